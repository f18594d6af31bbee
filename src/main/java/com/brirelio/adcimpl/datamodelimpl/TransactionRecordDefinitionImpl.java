/*
 * Models one record definition inside a transaction message format, holding a field-definition
 * manager and a load-statement manager that the constructor creates with the same master flag.
 * Validation, XML writing and reading, reference collection and EVS registration are delegated to
 * those two managers in turn, after the inherited describable behaviour where one exists. The
 * parent must be a TransactionMessageFormatImpl, because the format name and the global flag are
 * read by casting it.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.LoadStatementManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import com.brirelio.adcimpl.ADCDescribableImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransactionRecordDefinitionImpl
    extends ADCDescribableImpl
    implements TransactionRecordDefinition
{
    private boolean _isMaster;
    private FieldDefinitionManagerImpl _fieldDefinitionManager;
    private LoadStatementManagerImpl _loadStatementManager;


    /**
     * Constructs a <CODE>TransactionRecordDefinitionImpl</CODE> instance.
     *
     * @param application the parent <CODE>Application</CODE> object
     * @param parent the parent <CODE>ADCObject</CODE> object
     * @param master true if this is the master record definition
     */
    public TransactionRecordDefinitionImpl(ApplicationImpl application, ADCObject parent, boolean master)
    {
        super(application, parent);
        // _isMaster is assigned before the managers are built because they receive isMaster(),
        // which reads this field.
        _isMaster = master;
        // Both managers get this record as their parent, so their objects hang below the record
        // rather than below the format.
        _fieldDefinitionManager = new FieldDefinitionManagerImpl(application, this, isMaster());
        _loadStatementManager = new LoadStatementManagerImpl(application, this, isMaster());
    }


    public FieldDefinitionManager getFieldDefinitionManager()
    {
        return _fieldDefinitionManager;
    }


    public LoadStatementManager getLoadStatementManager()
    {
        return _loadStatementManager;
    }


    public String getTransactionMessageFormatName()
    {
        // The cast throws ClassCastException if the parent passed to the constructor is any other
        // ADCObject; isGlobal relies on the same cast.
        return ((TransactionMessageFormatImpl)_parent).getName();
    }


    public boolean isMaster()
    {
        return _isMaster;
    }


    public boolean isGlobal()
    {
        return ((TransactionMessageFormatImpl)_parent).isGlobal();
    }


    public boolean validate()
        throws InvalidApplicationException
    {
        // The non-short-circuit & runs every validation even after one fails, so each problem is
        // reported, not only the first.
        return
            super.validate() &
            _fieldDefinitionManager.validate() &
            _loadStatementManager.validate();
    }


    public void toXML(Document dom, Element root)
    {
        super.toXML(dom, root);

        Element fieldDefinitionsRoot = ADCXMLHelper.createChildElement(dom, root, "fieldDefinitions");
        _fieldDefinitionManager.toXML(dom, fieldDefinitionsRoot);

        // Field definitions are written before load statements, so the XML children appear in that
        // order.
        Element loadDefinitionsRoot = ADCXMLHelper.createChildElement(dom, root, "loadStatements");
        _loadStatementManager.toXML(dom, loadDefinitionsRoot);
    }


    public void fromXML(Element xmlElement)
        throws InvalidXMLException, InvalidApplicationException
    {
        super.fromXML(xmlElement);

        Element fieldDefinitionsRoot = ADCXMLHelper.getChildElement(xmlElement, "fieldDefinitions", false);
        _fieldDefinitionManager.fromXML(fieldDefinitionsRoot);

        Element loadStatementsRoot = ADCXMLHelper.getChildElement(xmlElement, "loadStatements", false);
        _loadStatementManager.fromXML(loadStatementsRoot);
    }


    /**
     * Returns null when rebuild is false or when neither manager has references; otherwise field
     * references come first. For example, 2 field references and 3 load-statement references give
     * a 5-element array with the load-statement ones at indexes 2 to 4.
     */
    public ADCObject[] getReferences(boolean rebuild)
     {
        ADCObject[] references = null;

        if (rebuild)
        {
            references = _fieldDefinitionManager.getReferences(rebuild);

            ADCObject[] loadStatemenReferences = _loadStatementManager.getReferences(rebuild);

            if (loadStatemenReferences != null)
            {
                // When only the load-statement manager has references, its array is returned as
                // is, with no copy.
                if (references == null)
                   references = loadStatemenReferences;
                else
                {
                    int offset = references.length;
                    int loadStatementLength = loadStatemenReferences.length;

                    ADCObject[] temp = new ADCObject[offset + loadStatementLength];

                    System.arraycopy(references, 0, temp, 0, offset);
                    System.arraycopy(loadStatemenReferences, 0, temp, offset, loadStatementLength);

                    references = temp;
                }
            }

        }

        return references;
    }


    public void addToEVS()
   {
       _fieldDefinitionManager.addToEVS();
       _loadStatementManager.addToEVS();
    }


    public void removeFromEVS()
    {
        // Deregistration runs in the reverse order of addToEVS, so load statements leave before
        // the fields.
        _loadStatementManager.removeFromEVS();
        _fieldDefinitionManager.removeFromEVS();
    }

}
