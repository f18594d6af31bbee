package com.brirelio.apicore.config;

import com.brirelio.apicore.jdbc.DDLTypes;
import com.brirelio.apicore.jdbc.SQLGenerator;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

/**
 * Turns an application XML into a database schema. It starts from the base schema for the
 * application and adds the Customer and Global variables, plus the exported BehaviorObject fields
 * when the XML asks for them. It also produces the DDL that moves an older application's schema to
 * this one.
 */
public class ApplicationConfigurationManager extends BaseConfigurationManager
{
    private String  _applicationXML;
    private boolean _isBehaviorPathInRecord;
    private boolean _exportBehaviorObjectFields;
    private int     _lengthOfBehaviorPathVariable;
    private int     _lengthOfBehaviorPathStateVariable;
    private String  _applicationName;

    public static final String CUSTOMER_CATEGORY   = "Customer";
    public static final String GLOBAL_CATEGORY     = "Global";

    public static final String BEHAVIORPATH_NAME   = "LtBehaviorPath";
    public static final String BEHAVIORPATH_TYPE   = "LtBehaviorPath";
    public static final String TREND_TYPE          = "TrendVarDefinition";


    /**
     * The steps run in a fixed order. The state-variable length must be known before the
     * BehaviorPath fields are built, the base schema must exist before variables are added to its
     * categories, and the exported fields come last so the scan sees every Customer variable.
     */
    public ApplicationConfigurationManager(String schemaName, String applicationXML, boolean isBehaviorPathInRecord, int lengthOfBehaviorPathVariable) 
    {
        _applicationXML             = applicationXML;
        _isBehaviorPathInRecord     = isBehaviorPathInRecord;
        _lengthOfBehaviorPathVariable = lengthOfBehaviorPathVariable;

        // Read the application XML and figure out the name and the primary key variable
        LifeTimeCoreSchemas._Application application = (LifeTimeCoreSchemas._Application)this.parseXMLAndHandleErrors(applicationXML);
        _applicationName                            = application.getName().getValue();
        String primaryKeyVariableName               = application.getDataModel().getCustomerVariables().getPrimaryKeyVariableName().getValue();

        // Calculate the length of the BehaviorPathState variable. Used to create the exported BehaviorPath fields
        _lengthOfBehaviorPathStateVariable = calculateLengthOfBehaviorPathStateVariable(application.getBehaviorMap().getNonConcurrentSubmap());

        // See if we need to export BehaviorObject fields
        _exportBehaviorObjectFields = false;
        // The export setting is optional in the XML. When it is absent, no fields are exported.
        if ( application.getDataModel().getExportBehaviorObjectFields() != null )
            _exportBehaviorObjectFields = application.getDataModel().getExportBehaviorObjectFields().getValue();

        // Get the base schema for the application
        LifeTimeCoreSchemas.DBSchema applicationSchema = (LifeTimeCoreSchemas.DBSchema)this.parseXMLAndHandleErrors(InternalSettingsManager.getApplicationSchemaXML(schemaName, _applicationName, _isBehaviorPathInRecord, _lengthOfBehaviorPathVariable, primaryKeyVariableName));
        _sqlGenerator = new SQLGenerator(applicationSchema);

        // Add in the Customer variables
        Collection applicationVariables = application.getDataModel().getCustomerVariables().getVariableDefinitionList();
        // The base schema must already hold a Customer and a Global category; the variables from
        // the XML are appended to those lists in place.
        Collection schemaVariables      = _sqlGenerator.findCategoryByName(CUSTOMER_CATEGORY).getDBVariableList();

        this.addApplicationVariables(applicationVariables, schemaVariables, primaryKeyVariableName);

        // Add in the Global variables
        // Note: the Global variables have no primary key
        applicationVariables = application.getDataModel().getGlobalVariables().getVariableDefinitionList();
        schemaVariables      = _sqlGenerator.findCategoryByName(GLOBAL_CATEGORY).getDBVariableList();
        // With a null key name getNullable never matches, so every Global variable becomes
        // nullable.
        primaryKeyVariableName = null;
        this.addApplicationVariables(applicationVariables, schemaVariables, primaryKeyVariableName);

        // Finally, inject the exported BO fields
        if ( _exportBehaviorObjectFields )
        {
            // Only the Customer category is scanned, so BehaviorPath or Trend variables among the
            // Globals export nothing.
            addExportedBehaviorObjectFieldsVariables(_sqlGenerator.findCategoryByName(CUSTOMER_CATEGORY).getDBVariableList());
        }
    }

    /**
     * Appends one schema variable per application variable to the given list, in XML order.
     * Duplicate names are not checked.
     */
    private void addApplicationVariables(Collection applicationVariables, Collection schemaVariables, String primaryKeyVariableName)
    {
        Iterator it = applicationVariables.iterator();
        while(it.hasNext()) 
        {
            LifeTimeCoreSchemas.VariableDefinition avd = (LifeTimeCoreSchemas.VariableDefinition)it.next();
            LifeTimeCoreSchemas.DBVariable svd = new LifeTimeCoreSchemas.DBVariable();

            svd.setName(avd.getName());
            svd.setLtScriptType(getLtScriptType(avd));
            svd.setLength(getLength(avd));
            svd.setInRecord(getInRecord(avd));
            svd.setNullable(getNullable(avd, primaryKeyVariableName));
            svd.setDefaultValue(getDefaultValue(avd));

            schemaVariables.add(svd);
        }
    }

    /**
     * Appends the exported fields for every BehaviorPath and Trend variable to the given list.
     * BehaviorPath fields are always built under the fixed name BEHAVIORPATH_NAME and sized by the
     * state-variable length; Trend fields are built under the variable's own name.
     */
    private void addExportedBehaviorObjectFieldsVariables(Collection schemaVariables)
    {
        LifeTimeCoreSchemas.DBCategory category = new LifeTimeCoreSchemas.DBCategory();
        Iterator it = schemaVariables.iterator();

        // Go through all the app fields and add the exported BO's. Note: we must add them
        // after the fact otherwise the colleciton gets messed up.
        while(it.hasNext()) 
        {
            LifeTimeCoreSchemas.DBVariable svd = (LifeTimeCoreSchemas.DBVariable)it.next();
            String ltScriptType                = svd.getLtScriptType().getValue();

            if ( ltScriptType.equalsIgnoreCase(BEHAVIORPATH_TYPE) )
            {
                LifeTimeCoreSchemas.DBCategory exportedFields;

                exportedFields       = (LifeTimeCoreSchemas.DBCategory)parseXMLAndHandleErrors(InternalSettingsManager.getExportedBehaviorPathBOSchemaXML(BEHAVIORPATH_NAME, _lengthOfBehaviorPathStateVariable));
                category.getDBVariableList().addAll(exportedFields.getDBVariableList());
            }
            else if ( ltScriptType.equalsIgnoreCase(TREND_TYPE) )
            {
                LifeTimeCoreSchemas.DBCategory exportedFields;

                exportedFields       = (LifeTimeCoreSchemas.DBCategory)parseXMLAndHandleErrors(InternalSettingsManager.getExportedTrendBOSchemaXML(svd.getName().getValue()));
                category.getDBVariableList().addAll(exportedFields.getDBVariableList());
            }
        }

        // New entries are gathered in a scratch category and added only after the loop, because
        // adding to the list while its iterator is still open would break the iteration.
        schemaVariables.addAll(category.getDBVariableList());
    }

    public String getApplicationName()
    {
        return _applicationName;
    }

    public String getApplicationXML()
    {
        return _applicationXML;
    }

    public LifeTimeCoreSchemas.DBSchema getApplicationSchema()
    {
        return _sqlGenerator.getSchema();
    }

    /**
     * Builds the DDL to run before the stored data moves to the new application. The order
     * matters: retyped columns appear both in the deleted and in the added set, so they are
     * dropped first and re-added with the new type after the widen/default step. Shrinking columns
     * are left out here and produced only by getPostUpdateSchemaSQL, so a column is narrowed after
     * its data is already in the new form. Each helper builds its own manager from the old XML, so
     * the old application is parsed once per step.
     */
    public String getPreUpdateSchemaSQL(String oldApplicationXML, int lengthOfOldBehaviorPathVariable)
    {
        StringBuffer sb               = new StringBuffer();
        LifeTimeCoreSchemas.DBSchema  schema;
        SQLGenerator        sqlGenerator;

        // Get SQL script for columns that are in the old schema but missing or retyped in the updated one
        schema       = this.getDeletedVariables(oldApplicationXML, lengthOfOldBehaviorPathVariable);
        sqlGenerator = new SQLGenerator(schema);
        sb.append(sqlGenerator.generateDDL(DDLTypes.DELETECOLUMNS));

        // Get SQL script for columns that grew or whose default value changed
        schema       = this.getModifiedVariablesNoTruncates(oldApplicationXML, lengthOfOldBehaviorPathVariable);
        sqlGenerator = new SQLGenerator(schema);
        sb.append(sqlGenerator.generateDDL(DDLTypes.UPDATECOLUMNS));

        // Get SQL script for columns that are new or retyped in the updated schema
        schema       = this.getAddedVariables(oldApplicationXML, lengthOfOldBehaviorPathVariable);
        sqlGenerator = new SQLGenerator(schema);
        sb.append(sqlGenerator.generateDDL(DDLTypes.ADDCOLUMNS));

        return sb.toString();
    }

    /**
     * Holds only the shrink DDL. Run it after the pre-update script.
     */
    public String getPostUpdateSchemaSQL(String oldApplicationXML, int lengthOfOldBehaviorPathVariable)
    {
        StringBuffer sb               = new StringBuffer();
        LifeTimeCoreSchemas.DBSchema  schema;
        SQLGenerator        sqlGenerator;

        // Get SQL script for columns that shrank in the updated schema
        schema       = this.getModifiedVariablesTruncatesOnly(oldApplicationXML, lengthOfOldBehaviorPathVariable);
        sqlGenerator = new SQLGenerator(schema);
        sb.append(sqlGenerator.generateDDL(DDLTypes.SHRINKCOLUMNS));

        return sb.toString();
    }

     public long getTimePrecisionInMilliseconds()
     {
         return InternalSettingsManager.getTimePrecisionInMilliseconds();
     }

    public String getQualifiedTableName(String categoryName)
    {
        return _sqlGenerator.generateQualifiedTableName(categoryName);
    }

    public String getTableName(String categoryName)
    {
        return _sqlGenerator.generateTableName(categoryName);
    }

    public boolean getExportBehaviorObjectFields()
    {
        return _exportBehaviorObjectFields;
    }

    /**
     * Returns, per category of the new schema, the variables missing from the old schema plus
     * those whose script type changed. Every category is copied into the result even when it ends
     * up with no variables. Script types are compared without regard to case.
     */
    private LifeTimeCoreSchemas.DBSchema getAddedVariables(String oldApplicationXML, int lengthOfOldBehaviorPathVariable)
    {
        // Get the old application as a configuration manager and grab its application schema
        ApplicationConfigurationManager oldAcm    = new ApplicationConfigurationManager(_sqlGenerator.getSchema().getName().getValue(), oldApplicationXML, _isBehaviorPathInRecord, lengthOfOldBehaviorPathVariable);
        LifeTimeCoreSchemas.DBSchema newSchema = this.getApplicationSchema();
        LifeTimeCoreSchemas.DBSchema oldSchema = oldAcm._sqlGenerator.getSchema();
        LifeTimeCoreSchemas.DBSchema resultSchema;
        Iterator        itCat;
        Iterator        itVar;

        // Generate the base of the difference
        resultSchema = new LifeTimeCoreSchemas.DBSchema();
        resultSchema.setName(newSchema.getName());
        resultSchema.setTablePrefix(newSchema.getTablePrefix());

        // Go through each category loaded schema
        itCat = newSchema.getDBCategoryList().iterator();

        while(itCat.hasNext()) 
        {
            LifeTimeCoreSchemas.DBCategory newCategory  = (LifeTimeCoreSchemas.DBCategory)itCat.next();
            LifeTimeCoreSchemas.DBCategory oldCategory  = oldAcm._sqlGenerator.findCategoryByName(newCategory.getName().getValue());
            LifeTimeCoreSchemas.DBCategory resultCategory = new LifeTimeCoreSchemas.DBCategory();
            
            // Generate the category's base of any difference
            resultCategory.setName(newCategory.getName());
            resultCategory.setStorageLocation(newCategory.getStorageLocation());
            resultSchema.getDBCategoryList().add(resultCategory);

            // Go through each variable in the loaded category
            itVar = newCategory.getDBVariableList().iterator();

            while(itVar.hasNext()) 
            {
                LifeTimeCoreSchemas.DBVariable newVariable = (LifeTimeCoreSchemas.DBVariable)itVar.next();
                LifeTimeCoreSchemas.DBVariable oldVariable = oldAcm._sqlGenerator.findVariableByName(oldCategory, newVariable.getName().getValue());

                if ( oldVariable != null )
                {
                    // Add variable if type has changed
                    if (!newVariable.getLtScriptType().getValue().equalsIgnoreCase(oldVariable.getLtScriptType().getValue()) )
                    {
                        resultCategory.getDBVariableList().add(newVariable);
                    }
                }
                else
                {
                    resultCategory.getDBVariableList().add(newVariable);
                }
            }
        }

        return resultSchema; 
    }

    /**
     * Mirror of getAddedVariables over the old schema: old variables that are gone or retyped. The
     * result keeps the old schema's name, prefix and variable definitions, so the drop targets the
     * columns as they exist now.
     */
    private LifeTimeCoreSchemas.DBSchema getDeletedVariables(String oldApplicationXML, int lengthOfOldBehaviorPathVariable)
    {
        // Get the old application as a configuration manager and grab its application schema
        ApplicationConfigurationManager oldAcm    = new ApplicationConfigurationManager(_sqlGenerator.getSchema().getName().getValue(), oldApplicationXML, _isBehaviorPathInRecord, lengthOfOldBehaviorPathVariable);
        LifeTimeCoreSchemas.DBSchema newSchema = this.getApplicationSchema();
        LifeTimeCoreSchemas.DBSchema oldSchema = oldAcm._sqlGenerator.getSchema();
        LifeTimeCoreSchemas.DBSchema resultSchema;
        Iterator        itCat;
        Iterator        itVar;

        // Generate the base of the difference
        resultSchema = new LifeTimeCoreSchemas.DBSchema();
        resultSchema.setName(oldSchema.getName());
        resultSchema.setTablePrefix(oldSchema.getTablePrefix());

        // Go through each catgory in the old schema
        itCat = oldSchema.getDBCategoryList().iterator();

        while(itCat.hasNext()) 
        {
            LifeTimeCoreSchemas.DBCategory oldCategory  = (LifeTimeCoreSchemas.DBCategory)itCat.next();
            LifeTimeCoreSchemas.DBCategory newCategory  = _sqlGenerator.findCategoryByName(oldCategory.getName().getValue());
            LifeTimeCoreSchemas.DBCategory resultCategory = new LifeTimeCoreSchemas.DBCategory();

            // Generate the category's base of any difference
            resultCategory.setName(oldCategory.getName());
            resultCategory.setStorageLocation(oldCategory.getStorageLocation());
            resultSchema.getDBCategoryList().add(resultCategory);

            // Go through each variable in the loaded category
            itVar = oldCategory.getDBVariableList().iterator();

            while(itVar.hasNext()) 
            {
                LifeTimeCoreSchemas.DBVariable oldVariable = (LifeTimeCoreSchemas.DBVariable)itVar.next();
                LifeTimeCoreSchemas.DBVariable newVariable = _sqlGenerator.findVariableByName(newCategory, oldVariable.getName().getValue());

                if ( newVariable != null )
                {
                    // Add variable if type has changed
                    if (!newVariable.getLtScriptType().getValue().equalsIgnoreCase(oldVariable.getLtScriptType().getValue()) )
                    {
                        resultCategory.getDBVariableList().add(oldVariable);
                    }
                }
                else
                {
                    resultCategory.getDBVariableList().add(oldVariable);
                }
            }
        }

        return resultSchema; 
    }

    /**
     * Only variables present in both schemas with the same script type are looked at; retyped and
     * new ones belong to the drop/add steps. A variable goes in when its length grows or its
     * default changes. If its length shrinks, it is left out here entirely, even when its default
     * also changed. Example: old length 20, new 40 gives an update; 40 to 20 gives nothing here
     * and a shrink in getModifiedVariablesTruncatesOnly.
     */
    private LifeTimeCoreSchemas.DBSchema getModifiedVariablesNoTruncates(String oldApplicationXML, int lengthOfOldBehaviorPathVariable)
    {
        // Get the old application as a configuration manager and grab its application schema
        ApplicationConfigurationManager oldAcm    = new ApplicationConfigurationManager(_sqlGenerator.getSchema().getName().getValue(), oldApplicationXML, _isBehaviorPathInRecord, lengthOfOldBehaviorPathVariable);
        LifeTimeCoreSchemas.DBSchema newSchema = this.getApplicationSchema();
        LifeTimeCoreSchemas.DBSchema resultSchema;
        Iterator        itCat;
        Iterator        itVar;

        // Generate the base of the difference (just need shell as changes could be anywhere)
        resultSchema = new LifeTimeCoreSchemas.DBSchema();
        resultSchema.setName(_sqlGenerator.getSchema().getName());
        resultSchema.setTablePrefix(_sqlGenerator.getSchema().getTablePrefix());

        // Go through each catgory in the new schema
        itCat = newSchema.getDBCategoryList().iterator();

        while(itCat.hasNext()) 
        {
            LifeTimeCoreSchemas.DBCategory newCategory  = (LifeTimeCoreSchemas.DBCategory)itCat.next();
            LifeTimeCoreSchemas.DBCategory oldCategory  = oldAcm._sqlGenerator.findCategoryByName(newCategory.getName().getValue());
            LifeTimeCoreSchemas.DBCategory resultCategory = new LifeTimeCoreSchemas.DBCategory();

            // Generate the category's base of any difference
            resultCategory.setName(newCategory.getName());
            resultCategory.setStorageLocation(newCategory.getStorageLocation());
            resultSchema.getDBCategoryList().add(resultCategory);

            // Go through each variable in the new category
            itVar = newCategory.getDBVariableList().iterator();

            while(itVar.hasNext()) 
            {
                LifeTimeCoreSchemas.DBVariable newVariable = (LifeTimeCoreSchemas.DBVariable)itVar.next();
                LifeTimeCoreSchemas.DBVariable oldVariable = oldAcm._sqlGenerator.findVariableByName(oldCategory, newVariable.getName().getValue());

                //
                // If the types match...
                //
                if ( oldVariable != null &&  newVariable.getLtScriptType().getValue().equalsIgnoreCase(oldVariable.getLtScriptType().getValue()) )
                {
                    boolean added = false;
                    LifeTimeCoreSchemas.DBVariable updateVariable = new LifeTimeCoreSchemas.DBVariable();

                    updateVariable.setName(newVariable.getName());
                    updateVariable.setLtScriptType(newVariable.getLtScriptType());
                    updateVariable.setNullable(newVariable.getNullable());
                    updateVariable.setInRecord(newVariable.getInRecord());
                    updateVariable.setLength(newVariable.getLength());

                    updateVariable.setDefaultValue(newVariable.getDefaultValue());
                    // The old default travels with the update so the generated DDL can see both
                    // values.
                    updateVariable.setOldDefaultValue(oldVariable.getDefaultValue());

                    //
                    // grab the lengths so they can be compared
                    int oldLength = Integer.parseInt(oldVariable.getLength().toString());
                    int newLength = Integer.parseInt(newVariable.getLength().toString());

                    //
                    // We only want to perform the field type change if we are going to make it bigger... else we'll cause data loss
                    if(newLength >= oldLength) 
                    {
                        //
                        // if the field width has changed regenerate the sql
                        if(newLength > oldLength) 
                        {
                            resultCategory.getDBVariableList().add(updateVariable);
                            added = true;
                        }

                        //
                        // Mitigate the scenario where either side is initially null
                        if ( 
                            (newVariable.getDefaultValue() == null && oldVariable.getDefaultValue() != null) || 
                            (newVariable.getDefaultValue() != null && oldVariable.getDefaultValue() == null) )
                        {
                            // The added flag keeps a variable that both grew and changed its
                            // default from being listed twice.
                            if (!added)
                                resultCategory.getDBVariableList().add(updateVariable);           
                        }
                        //
                        // When neither side is null, we compare the new data to the old 
                        // if (they do not match update the sql_type
                        else if ((newVariable.getDefaultValue() != null && oldVariable.getDefaultValue() != null) && 
                            !newVariable.getDefaultValue().getValue().equals(oldVariable.getDefaultValue().getValue()))
                        {
                            if (!added)
                                resultCategory.getDBVariableList().add(updateVariable);           
                        }
                    }
                }
            }
        }

        return resultSchema; 
    }

    /**
     * Lists only same-type variables whose length went down, for the post-update step. Defaults
     * are not compared here. Example: old length 40, new 20 is listed; 20 to 40 is not.
     */
    private LifeTimeCoreSchemas.DBSchema getModifiedVariablesTruncatesOnly(String oldApplicationXML, int lengthOfOldBehaviorPathVariable)
    {
        // Get the old application as a configuration manager and grab its application schema
        ApplicationConfigurationManager oldAcm    = new ApplicationConfigurationManager(_sqlGenerator.getSchema().getName().getValue(), oldApplicationXML, _isBehaviorPathInRecord, lengthOfOldBehaviorPathVariable);
        LifeTimeCoreSchemas.DBSchema newSchema = this.getApplicationSchema();
        LifeTimeCoreSchemas.DBSchema resultSchema;
        Iterator        itCat;
        Iterator        itVar;

        // Generate the base of the difference (just need shell as changes could be anywhere)
        resultSchema = new LifeTimeCoreSchemas.DBSchema();
        resultSchema.setName(_sqlGenerator.getSchema().getName());
        resultSchema.setTablePrefix(_sqlGenerator.getSchema().getTablePrefix());

        // Go through each catgory in the New schema
        itCat = newSchema.getDBCategoryList().iterator();

        while(itCat.hasNext()) 
        {
            LifeTimeCoreSchemas.DBCategory newCategory  = (LifeTimeCoreSchemas.DBCategory)itCat.next();
            LifeTimeCoreSchemas.DBCategory oldCategory  = oldAcm._sqlGenerator.findCategoryByName(newCategory.getName().getValue());
            LifeTimeCoreSchemas.DBCategory resultCategory = new LifeTimeCoreSchemas.DBCategory();

            // Generate the category's base of any difference
            resultCategory.setName(newCategory.getName());
            resultCategory.setStorageLocation(newCategory.getStorageLocation());
            resultSchema.getDBCategoryList().add(resultCategory);

            // Go through each variable in the new category
            itVar = newCategory.getDBVariableList().iterator();

            while(itVar.hasNext()) 
            {
                LifeTimeCoreSchemas.DBVariable newVariable = (LifeTimeCoreSchemas.DBVariable)itVar.next();
                LifeTimeCoreSchemas.DBVariable oldVariable = oldAcm._sqlGenerator.findVariableByName(oldCategory, newVariable.getName().getValue());

                //
                // If the types match...
                //
                if ( oldVariable != null &&  newVariable.getLtScriptType().getValue().equalsIgnoreCase(oldVariable.getLtScriptType().getValue()) )
                {
                    boolean added = false;
                    LifeTimeCoreSchemas.DBVariable updateVariable = new LifeTimeCoreSchemas.DBVariable();

                    updateVariable.setName(newVariable.getName());
                    updateVariable.setLtScriptType(newVariable.getLtScriptType());
                    updateVariable.setNullable(newVariable.getNullable());
                    updateVariable.setInRecord(newVariable.getInRecord());
                    updateVariable.setLength(newVariable.getLength());

                    updateVariable.setDefaultValue(newVariable.getDefaultValue());
                    updateVariable.setOldDefaultValue(oldVariable.getDefaultValue());

                    //
                    // if the field width has changed
                    if ( !newVariable.getLength().toString().equalsIgnoreCase(oldVariable.getLength().toString()) )
                    {
                        //
                        // grab the lengths so they can be compared
                        int oldLength = Integer.parseInt(oldVariable.getLength().toString());
                        int newLength = Integer.parseInt(newVariable.getLength().toString());

                        //
                        // We only want to perform the field type change if we are going to shrink it
                        if(newLength < oldLength) 
                        {
                            resultCategory.getDBVariableList().add(updateVariable);           
                            added = true;
                        }
                    }
                }
            }
        }

        return resultSchema; 
    }

    /**
     * Unknown types keep their schema type name minus any prefix. Only the text after the first
     * colon is kept. Known types are named after their definition class.
     */
    private LifeTimeCoreSchemas.XsString getLtScriptType(LifeTimeCoreSchemas.VariableDefinition varDef) 
    {
        LifeTimeCoreSchemas.XsString ltScriptType = new LifeTimeCoreSchemas.XsString();
        if ( varDef instanceof LifeTimeCoreSchemas.VariableDefinition_UnknownType )
        {
            String xsiType = ((LifeTimeCoreSchemas.VariableDefinition_UnknownType)varDef).getType();
            int iPrefix = xsiType.indexOf(":");
            
            // Strip off any prefix; set value to type name without the prefix
            // For example, a type like "uu:DMDataType" will become "DMDataType"
            ltScriptType.setValue(iPrefix < 0 ? xsiType : xsiType.substring(iPrefix+1));
        }
        else
        {
            // Set the ltScriptType to the type of the current VariableDefinition implementation class
            String coreTypeName = IMScriptTypes.parseXmlSchemaClassName(varDef.getClass().getName()).toString();
            ltScriptType.setValue(coreTypeName);
        }
        return ltScriptType;
    }

    /**
     * Only string variables have a length. It comes from their declared maximum length.
     */
    private LifeTimeCoreSchemas.XsInt getLength(LifeTimeCoreSchemas.VariableDefinition varDef) 
    {
        LifeTimeCoreSchemas.XsInt length = new LifeTimeCoreSchemas.XsInt();
        //set the length to zero (0) if not a string
        length.setValue(varDef instanceof LifeTimeCoreSchemas.StringVarDefinition 
                        ? ((LifeTimeCoreSchemas.StringVarDefinition)varDef).getMaxLength().getValue() 
                        : 0);
        return length;
    }

    // Only return true if not an unknown type
    private LifeTimeCoreSchemas.XsBoolean getInRecord(LifeTimeCoreSchemas.VariableDefinition varDef) 
    {
        LifeTimeCoreSchemas.XsBoolean inRecord = new LifeTimeCoreSchemas.XsBoolean();
        if ( varDef instanceof LifeTimeCoreSchemas.VariableDefinition_UnknownType )
        {
            inRecord.setValue(false);
        }
        else
        {
            inRecord.setValue(true);
        }
        return inRecord;
    }

    // Only return true if the variable is *NOT* the primary key
    private LifeTimeCoreSchemas.XsBoolean getNullable(LifeTimeCoreSchemas.VariableDefinition varDef, String primaryKeyVariableName) 
    {
        LifeTimeCoreSchemas.XsBoolean nullable = new LifeTimeCoreSchemas.XsBoolean();
        if ( varDef.getName().getValue().equalsIgnoreCase(primaryKeyVariableName) )
        {
            nullable.setValue(false);
        }
        else
        {
            nullable.setValue(true);
        }
        return nullable;
    }

    // Get the default value as a string by calling the variable definition's getDefault method via reflection.
    // Returns null if there is no such method, no default value, or the call fails
    private LifeTimeCoreSchemas.XsString getDefaultValue(LifeTimeCoreSchemas.VariableDefinition varDef) 
    {
        LifeTimeCoreSchemas.XsString defaultValue = new LifeTimeCoreSchemas.XsString();

        try
        {
            //
            // obtain the VarDef's class
            Class cls = varDef.getClass();

            //
            // create the param type list for the getDefault function to verify that the function exists (throws NoSuchMethodException if not Found)
            Class[] paramTypes = {};

            Method method = cls.getMethod ("getDefault", paramTypes);
            if(method == null) 
            {
                return null;
            }

            //
            // call the method as the method does exist as there were no exceptions thrown
            Object arglist[] = {};
            LifeTimeCoreSchemas.XsSimpleBase retobj = (LifeTimeCoreSchemas.XsSimpleBase)method.invoke(varDef, arglist);
            if(retobj == null) 
            {
                return null;
            }

            //
            // call was a success, covert the return value into a string
            defaultValue.setValue(retobj.toString());
        }
        catch(Throwable e) 
        {
            //
            // Swallow it
            return null;
        }

        return defaultValue;
    }

    /**
     * The submap must be a NonConcurrentSubmap or a ConcurrentSubmap. Each level adds the length
     * of its longest simple state name plus one separator, and each nested submap adds its own
     * total. Example: simple states "Idle" and "Running" (7) next to a submap holding "A" and
     * "Blocked" (7) give 8 + 8 = 16. An empty list gives 0.
     */
    private int calculateLengthOfBehaviorPathStateVariable(LifeTimeCoreSchemas.State submap)
    {
        int totalLen = 0;
        int maxSimpleStateLen = 0;
        Collection stateList = null;

        if ( submap instanceof LifeTimeCoreSchemas.NonConcurrentSubmap)
            stateList = ((LifeTimeCoreSchemas.NonConcurrentSubmap)submap).getStateList();
        else if ( submap instanceof LifeTimeCoreSchemas.ConcurrentSubmap)
            stateList = ((LifeTimeCoreSchemas.ConcurrentSubmap)submap).getNonConcurrentSubmapList();

        Iterator it = stateList.iterator();
        while(it.hasNext()) 
        {
            LifeTimeCoreSchemas.State state = (LifeTimeCoreSchemas.State)it.next();

            // Simple states count by their longest name; any other state is a submap and is measured recursively
            if ( state instanceof LifeTimeCoreSchemas.SimpleState)
            {
                LifeTimeCoreSchemas.Name name = state.getName();
                String strName                = name.getValue();

                if ( strName.length() > maxSimpleStateLen ) 
                     maxSimpleStateLen = strName.length();
            }
            else
            {
                totalLen += calculateLengthOfBehaviorPathStateVariable(state);
            }
        }

        // Add in one for the separator
        if ( 0 != maxSimpleStateLen )
            totalLen += maxSimpleStateLen + 1;

        return totalLen;
    }

    public int getLengthOfBehaviorPathVariable()
    {
        return _lengthOfBehaviorPathVariable;
    }

    public int getLengthOfBehaviorPathStateVariable()
    {
        return _lengthOfBehaviorPathStateVariable;
    }
}
