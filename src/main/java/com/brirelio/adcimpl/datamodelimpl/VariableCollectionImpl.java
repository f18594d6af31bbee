/*
 * Keeps a table of variable definitions looked up and removed by name, with a customer flag that
 * is passed to each variable it creates. Each create method builds a typed definition, names it,
 * registers it with EVS and adds it to the table; removal asks the variables validator first, then
 * deregisters and drops the entry. Trend variables can be created only when the flag marks a
 * customer collection. toXML writes each variable under its own element tagged with an xsi:type,
 * and fromXML maps that type back to a concrete class before letting the variable read itself.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.EnumValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLAttributeValueException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.BooleanVarDefinition;
import com.brirelio.adc.datamodel.DateTimeVarDefinition;
import com.brirelio.adc.datamodel.FloatVarDefinition;
import com.brirelio.adc.datamodel.IntegerVarDefinition;
import com.brirelio.adc.datamodel.InvalidTrendVariableDefinitionException;
import com.brirelio.adc.datamodel.StringVarDefinition;
import com.brirelio.adc.datamodel.VarTrendDefinition;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adcimpl.ADCDescribableImpl;
import com.brirelio.adcimpl.ADCHashTable;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.VariableDefinitionTypes;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class VariableCollectionImpl
    extends ADCDescribableImpl
{
    /**
     * Passed to every variable built here, through both the create methods and fromXML.
     */
    private boolean _isCustomer;
    private ADCHashTable _variables = new ADCHashTable();


    public VariableCollectionImpl(ApplicationImpl application, ADCObject parent, boolean isCustomer)
    {
        super(application, parent);

        _isCustomer = isCustomer;
    }


    public String[] getVariableNames()
    {
        return _variables.getNames();
    }


    public VariableDefinition findVariableByName(String name)
    {
        return (VariableDefinition)_variables.get(name);
    }


    public int size()
    {
        return _variables.size();
    }


    public BooleanVarDefinition createBooleanVarDefinition(String name)
        throws InvalidApplicationException
    {
        // The name is set before addToEVS and the table insert, so both use the final name; if
        // either setName or addToEVS throws, nothing is added to the table.
        BooleanVarDefinitionImpl booleanVariableDefinition = new BooleanVarDefinitionImpl(_application, this, _isCustomer);
        booleanVariableDefinition.setName(name);

        booleanVariableDefinition.addToEVS();

        _variables.add(booleanVariableDefinition);

        return booleanVariableDefinition;
    }


    public IntegerVarDefinition createIntegerVarDefinition(String name)
        throws InvalidApplicationException
    {
        IntegerVarDefinitionImpl integerVariableDefinition = new IntegerVarDefinitionImpl(_application, this, _isCustomer);
        integerVariableDefinition.setName(name);

        integerVariableDefinition.addToEVS();

        _variables.add(integerVariableDefinition);

        return integerVariableDefinition;
    }


    public FloatVarDefinition createFloatVarDefinition(String name)
        throws InvalidApplicationException
    {
        FloatVarDefinitionImpl floatVariableDefinition = new FloatVarDefinitionImpl(_application, this, _isCustomer);
        floatVariableDefinition.setName(name);

        floatVariableDefinition.addToEVS();

        _variables.add(floatVariableDefinition);

        return floatVariableDefinition;
    }


    public DateTimeVarDefinition createDateTimeVarDefinition(String name)
        throws InvalidApplicationException
    {
        DateTimeVarDefinitionImpl dateTimeVariableDefinition = new DateTimeVarDefinitionImpl(_application, this, _isCustomer);
        dateTimeVariableDefinition.setName(name);

        dateTimeVariableDefinition.addToEVS();

        _variables.add(dateTimeVariableDefinition);

        return dateTimeVariableDefinition;
    }


    public StringVarDefinition createStringVarDefinition(String name)
        throws InvalidApplicationException
    {
        StringVarDefinitionImpl stringVariableDefinition = new StringVarDefinitionImpl(_application, this, _isCustomer);
        stringVariableDefinition.setName(name);

        stringVariableDefinition.addToEVS();

        _variables.add(stringVariableDefinition);

        return stringVariableDefinition;
    }


    /**
     * Every variable type can be created the same way, but trend variables must also pass the
     * customer check first.
     */
    public VarTrendDefinition createVarTrendDefinition(String name)
        throws InvalidApplicationException
    {
        // make sure its not a global request
        if (!_isCustomer)
            throw new InvalidTrendVariableDefinitionException(_application.getName(), "Global Trends are illegal!", name);

        // Reached only when _isCustomer is true, so the new trend variable is always a customer
        // variable.
        TrendVarDefinitionImpl trendVariableDefinition = new TrendVarDefinitionImpl(_application, this, _isCustomer);
        trendVariableDefinition.setName(name);
        trendVariableDefinition.addToEVS();
        _variables.add(trendVariableDefinition);

        return trendVariableDefinition;
    }


    public void removeVariableDefinition(String name)
        throws InvalidApplicationException
    {
        // Tell the validator we are removing this variable.
        getValidator().getVariablesValidator().testRemoveVariable(name, _isCustomer);

        ((VariableDefinitionImpl)findVariableByName(name)).removeFromEVS();

        // Deregistration comes before removal because the variable is looked up in the table to
        // call removeFromEVS.
        _variables.remove(name);
    }


    public boolean validate()
        throws InvalidApplicationException
    {
        // The &= keeps validating every variable after a failure, so all problems are reported.
        boolean valid = super.validate();
        VariableDefinitionImpl variableDefinition = null;
        for (Iterator i = _variables.iterator(); i.hasNext(); )
        {
            variableDefinition = (VariableDefinitionImpl)i.next();
            valid &= variableDefinition.validate();
        }

        return valid;
    }


    public void toXML(Document dom, Element root)
    {
        super.toXML(dom, root);

        VariableDefinitionImpl variableDefinition = null;
        for (Iterator i = _variables.iterator(); i.hasNext(); )
        {
            // Each variable gets its own child element, tagged with its XML type name plus the
            // target namespace prefix, before it writes its own attributes into that element.
            Element variableDefinitionRoot = ADCXMLHelper.createChildElement(dom, root, "variableDefinition");
            variableDefinition = (VariableDefinitionImpl)i.next();
            ADCXMLHelper.setAttributeValue(variableDefinitionRoot, "xsi:type", ADCXMLHelper.addTargetNamespacePrefix(variableDefinition.getXMLTypeName()));
            variableDefinition.toXML(dom, variableDefinitionRoot);
        }
    }


    public void fromXML(Element root)
        throws InvalidXMLException, InvalidApplicationException
    {
        super.fromXML(root);

        for (Iterator i = ADCXMLHelper.getChildElements(root, "variableDefinition").iterator();
             i.hasNext();)
        {
            Element variableDefinitionRoot = (Element)i.next();
            // The namespace prefix is stripped so that parse receives the bare type name that
            // toXML wrote.
            String typeString = ADCXMLHelper.removeNamespacePrefix(ADCXMLHelper.getStringAttributeValue(variableDefinitionRoot, "xsi:type", false, null));

            VariableDefinitionImpl variableDefinition = null;
            try
            {
                // codes of VariableDefinitionTypes
                switch (VariableDefinitionTypes.parse(typeString).intValue())
                {
                    case 0: // boolean
                        variableDefinition = new BooleanVarDefinitionImpl(_application, this, _isCustomer);
                        break;
                    case 1: // integer
                        variableDefinition = new IntegerVarDefinitionImpl(_application, this, _isCustomer);
                        break;
                    case 2: // float
                        variableDefinition = new FloatVarDefinitionImpl(_application, this, _isCustomer);
                        break;
                    case 3: // date/time
                        variableDefinition = new DateTimeVarDefinitionImpl(_application, this, _isCustomer);
                        break;
                    case 4: // string
                        variableDefinition = new StringVarDefinitionImpl(_application, this, _isCustomer);
                        break;
                    case 5: // trend
                        variableDefinition = new TrendVarDefinitionImpl(_application, this, _isCustomer);
                        break;
                    default:
                        throw new ADCSystemException("Invalid Type not caught!!");
                }
            }
            catch (EnumValueOutOfRangeException e)
            {
                throw new InvalidXMLAttributeValueException("xsi:type", typeString, e.getMessage());
            }

            // Variables read from XML are added to the table without the addToEVS call that the
            // create methods make.
            variableDefinition.fromXML(variableDefinitionRoot);

            _variables.add(variableDefinition);
        }
    }


    /**
     * Returns null when rebuild is false or when no referenced variable yields references. For
     * example, two variables where only one is referenced and has 3 references give a 3-element
     * array; references are gathered in the order of getNames.
     */
    public ADCObject[] getReferences(boolean rebuild)
    {
        ADCObject[] references = null;

        if (rebuild)
        {
            Vector referenceVector = new Vector();
            VariableDefinition variableDefinition = null;
            String[] varNames = _variables.getNames();
            for (int i = 0; i < varNames.length; ++i)
            {
                variableDefinition = (VariableDefinition)_variables.get(varNames[i]);

                if (variableDefinition.isReferenced(rebuild))
                {
                    ADCObject[] varReferences = variableDefinition.getReferences();
                    for(int j = 0; j < varReferences.length; j++)
                    {
                        referenceVector.addElement(varReferences[j]);
                    }
                }
            }

            if (referenceVector.size() > 0)
                references = (ADCObject[])referenceVector.toArray(new ADCObject[referenceVector.size()]);
        }

        return references;
    }
}
