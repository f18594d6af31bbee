/*
 * Checks application XML by building it with ApplicationBuilder and gathering every problem into
 * one details context instead of stopping at the first. validate() checks the held document alone.
 * validateForUpdate() builds the held document and a new one, then compares their primary key and
 * trend variables. Both register a fresh ExHandler with ApplicationBuilder before building and
 * feed caught build failures to the same handler. When any conflict was recorded, they throw one
 * exception that holds all of them.
 */
package com.brirelio.server.config.validation;

import com.brirelio.adc.ADCConflictHandler;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adcimpl.datamodelimpl.StringVarDefinitionImpl;
import com.brirelio.adcimpl.datamodelimpl.TrendVarDefinitionImpl;
import com.brirelio.apicore.DetailsContext;
import com.brirelio.apicore.config.InternalSettingsManager;

public class ADCApplicationValidator
{
    /**
     * Only stores the XML; nothing is parsed until validate or validateForUpdate runs.
     */
    public ADCApplicationValidator(String applicationXML)
    {
        _applicationXML = applicationXML;
    }

    public void validate() throws ADCApplicationException
    {
        // A new handler on each call keeps conflicts from earlier calls out of this result.
        ExHandler handler = new ExHandler(this);

        try
        {
            ApplicationBuilder.setConflictHandler(handler);
            // The built application is discarded; only conflicts recorded while building matter,
            // and the EVS flag comes from InternalSettingsManager.
            ApplicationBuilder.createApplicationFromXMLString(_applicationXML,
                    InternalSettingsManager.getValidateUsingEVS());
        }
        catch (InvalidApplicationException e)
        {
            // A thrown failure is recorded like any other conflict so it ends up in the single
            // exception below.
            handler.handleConflict(e);
        }
        catch (InvalidXMLException e)
        {
            handler.handleConflict(e);
        }

        // Zero details means the XML built without problems, and the method returns normally.
        if (handler.getConflicts().getDetailCount() != 0)
        {
            throw new ADCApplicationException(_applicationXML, handler.getConflicts());
        }
    }

    /**
     * Validates that the updated application keeps the primary key and trend configurations of this application.
     *
     * @param updatedApplicationXML Updated Application XML
     * @throws ADCApplicationUpdateException Application doesn't support online update
     */
    public void validateForUpdate(String updatedApplicationXML) throws ADCApplicationUpdateException
    {
        ExHandler handler = new ExHandler(this);

        ApplicationBuilder.setConflictHandler(handler);
        try
        {
            // Build both applications so their customer variables can be compared.
            Application initialApplication = ApplicationBuilder.createApplicationFromXMLString(_applicationXML,
                    InternalSettingsManager.getValidateUsingEVS());
            // If the held XML fails to build, control jumps to the catch, so neither the updated
            // build nor any comparison runs.
            Application updatedApplication = ApplicationBuilder.createApplicationFromXMLString(updatedApplicationXML,
                    InternalSettingsManager.getValidateUsingEVS());

            // Verify that important customer variables are unchanged.
            // Primary key changes aren't supported.
            CustomerVariablesManager initialCustomerVariables = initialApplication.getDataModel().getCustomerVariablesManager();
            CustomerVariablesManager updatedCustomerVariables = updatedApplication.getDataModel().getCustomerVariablesManager();

            // primary key must match
            String primaryKeyVariableName = initialCustomerVariables.getPrimaryKeyVariableName();
            // The comparison ignores case, so renaming "CustID" to "custid" counts as the same
            // key; a null updated key name counts as a mismatch.
            if ( primaryKeyVariableName.equalsIgnoreCase(updatedCustomerVariables.getPrimaryKeyVariableName()) )
            {
                // the primary key matches
                // the maximum length of a string primary key must match as well
                VariableDefinition initialPK = initialCustomerVariables.findVariableByName(primaryKeyVariableName);
                VariableDefinition updatedPK = updatedCustomerVariables.findVariableByName(primaryKeyVariableName);

                // The length is compared only when both keys are string variables; other key types
                // get no further check here.
                if ( initialPK instanceof StringVarDefinitionImpl && updatedPK instanceof StringVarDefinitionImpl )
                {
                    StringVarDefinitionImpl initialStringPK = (StringVarDefinitionImpl)initialPK;
                    StringVarDefinitionImpl updatedStringPK = (StringVarDefinitionImpl)updatedPK;

                    // Example: a max length of 32 before and 64 after records a conflict, while 32
                    // and 32 records nothing.
                    if ( initialStringPK.getMaxLength() != updatedStringPK.getMaxLength() )
                    {
                        handler.handleConflict(new PrimaryKeyChangesNotSupportedException(updatedApplication.getName(), primaryKeyVariableName ));
                    }
                }
            }
            else
            {
                // The conflict names the key as it was in the held application, not the updated
                // one.
                handler.handleConflict(new PrimaryKeyChangesNotSupportedException(updatedApplication.getName(), primaryKeyVariableName ));
            }

            // verify trends present in both applications are unchanged
            for (String name : initialCustomerVariables.getVariableNames() )
            {
                VariableDefinition initialVariable = initialCustomerVariables.findVariableByName(name);
                if ( initialVariable instanceof TrendVarDefinitionImpl )
                {
                    VariableDefinition updatedVariable = updatedCustomerVariables.findVariableByName(name);
                    if ( updatedVariable != null && updatedVariable instanceof TrendVarDefinitionImpl )
                    {
                        // initialVariable and updatedVariable are both trends
                        TrendVarDefinitionImpl initialTrend = (TrendVarDefinitionImpl)initialVariable;
                        TrendVarDefinitionImpl updatedTrend = (TrendVarDefinitionImpl)updatedVariable;

                        // Configuration strings must match exactly, so any textual difference,
                        // even in case or spacing, is reported as a change.
                        if ( ! initialTrend.getConfigurationString().equals(updatedTrend.getConfigurationString()) )
                        {
                            handler.handleConflict(new TrendChangesNotSupportedException(updatedApplication.getName(), name));
                        }
                    }
                }
            }
        }
        catch (InvalidApplicationException e)
        {
            handler.handleConflict(e);
        }
        catch (InvalidXMLException e)
        {
            handler.handleConflict(e);
        }

        // Build failures, primary key conflicts and trend conflicts are thrown together, and the
        // exception carries the held XML rather than the updated one.
        if (handler.getConflicts().getDetailCount() != 0)
        {
            throw new ADCApplicationUpdateException(_applicationXML, handler.getConflicts());
        }
    }

    /**
     * Records each conflict as a detail keyed by the exception's class name with its message,
     * whether it came from the builder or from the checks above.
     */
    public static class ExHandler extends ADCConflictHandler
    {
        ExHandler(ADCApplicationValidator validator)
        {
            this.validator = validator;
            _conflicts = new DetailsContext(DETAILS_CONTEXT_NAME);
        }

        public DetailsContext getConflicts()
        {
            return _conflicts;
        }

        @Override
        public void handleConflict(InvalidApplicationException ex)
        {
            this._conflicts.addDetail(ex.getClass().getName(), ex.getMessage());
        }

        @Override
        public void handleConflict(InvalidXMLException ex)
        {
            this._conflicts.addDetail(ex.getClass().getName(), ex.getMessage());
        }

        private final ADCApplicationValidator validator;
        private DetailsContext _conflicts;
    }

    private String _applicationXML;

    /**
     * Name given to every conflict context the handler creates.
     */
    private static final String DETAILS_CONTEXT_NAME = "ApplicationExceptionDetails";
}
