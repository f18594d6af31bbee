package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.FunctionManager;
import com.brirelio.adc.datamodel.GlobalVariablesManager;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Owns the four managers, created once in the constructor. It saves them to, and loads them from,
 * four named child elements.
 */
public class DataModelImpl extends ADCObjectImpl implements DataModel {
    /**
     * An instance of the CustomerVariablesManager class which is stored by this
     * DataModel instance.
     */
    private CustomerVariablesManagerImpl _customerVariablesManager = null;
    /**
     * An instance of the GlobalVariablesManager class which is stored by this
     * DataModel instance.
     */
    private GlobalVariablesManagerImpl _globalVariablesManager = null;
    /**
     * An instance of the FunctionManager class which is stored by this
     * DataModel instance.
     */
    private FunctionManagerImpl _functionManager = null;
    /**
     * An instance of the TransactionMessageFormatManager class which is stored by this
     * DataModel instance.
     */
    private TransactionMessageFormatManagerImpl _transactionMessageFormatManager = null;

    /**
     * Constructs a DataModel object.
     *
     * @param app    reference to the application
     * @param parent this object's parent
     */
    public DataModelImpl(ApplicationImpl app, ADCObject parent) {
        super(app, parent);

        // Every manager is built here with this model as its parent, so the getters never return
        // null.
        _customerVariablesManager =
                new CustomerVariablesManagerImpl(_application, this);
        _globalVariablesManager =
                new GlobalVariablesManagerImpl(_application, this);
        _functionManager =
                new FunctionManagerImpl(_application, this);
        _transactionMessageFormatManager =
                new TransactionMessageFormatManagerImpl(_application, this);
    }

    /**
     * Gets the customer variables manager for this application.
     *
     * @return this application's customer variables manager
     */
    public CustomerVariablesManager getCustomerVariablesManager() {
        return _customerVariablesManager;
    }

    /**
     * Gets the global variables manager for this application.
     *
     * @return this application's global variables manager
     */
    public GlobalVariablesManager getGlobalVariablesManager() {
        return _globalVariablesManager;
    }

    /**
     * Gets the function manager for this application.
     *
     * @return this application's function manager
     */
    public FunctionManager getFunctionManager() {
        return _functionManager;
    }

    /**
     * Gets the transaction/message format manager for this application.
     *
     * @return this application's transaction/message format manager
     */
    public TransactionMessageFormatManager getTransactionMessageFormatManager() {
        return _transactionMessageFormatManager;
    }

    /**
     * Gets a variable by name
     * @param variableName the name of the variable
     * @return the variable with the given name or null if none is found
     */
    public VariableDefinition findVariableByName(String variableName) {
        // Customer variables are searched first, so a customer variable hides a global one with
        // the same name.
        VariableDefinition customerVariable = _customerVariablesManager.findVariableByName(variableName);
        if (customerVariable != null ) {
            return customerVariable;
        } else {
            return _globalVariablesManager.findVariableByName(variableName);
        }
    }

    /**
     * Gets a list of all variable names
     * @return an array of all variable names
     */
    public String[] getVariableNames() {

        // Customer names come first, then global names. With 2 customer and 3 global names the
        // result has length 5, and the globals sit at indices 2 to 4.
        String[] custVarNames = _customerVariablesManager.getVariableNames();
        String[] globalVarNames = _globalVariablesManager.getVariableNames();

        int custVarNamesLength = custVarNames.length;
        int globalVarNamesLength = globalVarNames.length;
        String[] temp = new String[custVarNamesLength + globalVarNamesLength];

        for (int i = 0; i < custVarNamesLength; i++) {
            temp[i] = custVarNames[i];
        }

        for (int i = 0; i < globalVarNamesLength; i++) {
            temp[i + custVarNamesLength] = globalVarNames[i];
        }

        return temp;
    }

    /**
     * Performs verification on this data model by calling
     * the validate method on each of the data model's sub-collections.
     * @return true if the data model's verified, false otherwise.
     */
    public boolean validate() throws InvalidApplicationException {
        // The non-short-circuit & validates every manager even after one has failed.
        boolean ret =
                _customerVariablesManager.validate() &
                _globalVariablesManager.validate() &
                _functionManager.validate() &
                _transactionMessageFormatManager.validate();
        return ret;
    }

    public void toXML(Document xmlDoc, Element xml) {
        Element e = null;

        // These element names must match the ones fromXML looks up.
        e = ADCXMLHelper.createChildElement(xmlDoc, xml, "customerVariables");
        _customerVariablesManager.toXML(xmlDoc, e);

        e = ADCXMLHelper.createChildElement(xmlDoc, xml, "globalVariables");
        _globalVariablesManager.toXML(xmlDoc, e);

        e = ADCXMLHelper.createChildElement(xmlDoc, xml, "functions");
        _functionManager.toXML(xmlDoc, e);

        e = ADCXMLHelper.createChildElement(xmlDoc, xml, "transactionMessageFormats");
        _transactionMessageFormatManager.toXML(xmlDoc, e);
    }

    public void fromXML(Element xml) throws InvalidXMLException, InvalidApplicationException {
        Element e = null;

        // Each manager reads from the child element with the name toXML wrote for it.
        e = ADCXMLHelper.getChildElement(
                xml, "customerVariables", false);
        _customerVariablesManager.fromXML(e);

        e = ADCXMLHelper.getChildElement(
                xml, "globalVariables", false);
        _globalVariablesManager.fromXML(e);

        e = ADCXMLHelper.getChildElement(
                xml, "functions", false);
        _functionManager.fromXML(e);

        e = ADCXMLHelper.getChildElement(
                xml, "transactionMessageFormats", false);
        _transactionMessageFormatManager.fromXML(e);
    }

    public void addToEVS() {
    }

    public void removeFromEVS() {
    }

    /**
     * Gets objects that have references to this object, collected from
     * the sub-managers, leaving out the data model's own definitions.
     *
     * @return array of references to this object, or null if none are found
     *         or the call is not from the dependency tracker
     */
    public ADCObject[] getReferences(boolean fromDependencyTracker) {
        // Only the dependency tracker gets references; every other caller gets null.
        if (fromDependencyTracker) {
            ADCObject[] temp = null;
            ADCObject[] temp2 = null;
            ADCObject[] temp3 = null;
            ADCObject[] temp4 = null;
            // A null result means a manager has no references to add. temp2 collects what has been
            // gathered so far and stays null until some manager reports one.
            if ((temp = _customerVariablesManager.getReferences(true)) != null) {
                temp2 = temp;
            }
            if ((temp = _globalVariablesManager.getReferences(true)) != null) {
                if (temp2 != null) {
                    // A new array holds both parts. With 3 earlier entries and 2 new ones, the
                    // length is 5 and the new entries are copied starting at index 3.
                    temp3 = new ADCObject[temp2.length + temp.length];

                    System.arraycopy(
                            temp2,
                            0,
                            temp3,
                            0,
                            temp2.length);
                    System.arraycopy(
                            temp,
                            0,
                            temp3,
                            temp2.length,
                            temp.length);
                    temp2 = temp3;
                } else {
                    temp2 = temp;
                }
            }
            if ((temp = _functionManager.getReferences(true)) != null) {
                if (temp2 != null) {
                    // temp4 is used again for the function merge and the format merge; each merge
                    // allocates a fresh array of the combined length.
                    temp4 = new ADCObject[temp2.length + temp.length];

                    System.arraycopy(
                            temp2,
                            0,
                            temp4,
                            0,
                            temp2.length);
                    System.arraycopy(
                            temp,
                            0,
                            temp4,
                            temp2.length,
                            temp.length);
                    temp2 = temp4;
                } else {
                    temp2 = temp;
                }
            }
            if ((temp = _transactionMessageFormatManager.getReferences(true)) != null) {
                if (temp2 != null) {
                    temp4 = new ADCObject[temp2.length + temp.length];

                    System.arraycopy(
                            temp2,
                            0,
                            temp4,
                            0,
                            temp2.length);
                    System.arraycopy(
                            temp,
                            0,
                            temp4,
                            temp2.length,
                            temp.length);
                    temp2 = temp4;
                } else {
                    temp2 = temp;
                }
            }
            // The filter can remove every entry, so the result may be an empty array rather than
            // null.
            if (temp2 != null) {
                Vector v = new Vector();
                for (int i = 0; i < temp2.length; i++) {
                    if (!(temp2[i] instanceof FunctionImpl ||
                            temp2[i] instanceof FieldDefinitionImpl ||
                            temp2[i] instanceof LoadStatementImpl ||
                            temp2[i] instanceof TransactionMessageFormatImpl ||
                            temp2[i] instanceof VariableDefinitionImpl)) {
                        v.addElement(temp2[i]);
                    }
                }
                temp2 = (ADCObject[]) v.toArray(new ADCObject[v.size()]);
            }
            // Null here means that no manager reported any reference.
            return temp2;
        } else {
            return null;
        }
    }
}
