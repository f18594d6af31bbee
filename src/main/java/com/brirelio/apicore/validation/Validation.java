/*
 * Static checks on three XML configurations, platform definitions, application and deployment, and
 * on how they fit together. The single-document checks parse a string and compare the root
 * element's local name. The dependency checks parse two documents, build DeploymentMappings,
 * QueueRequirements or the platform's queue name list, and throw on the first mismatch. Parse
 * errors become Invalid...Exception for single documents but ValidationSystemException for
 * dependency checks. validateApplicationForUpdate instead compares two parsed documents and
 * gathers every difference into one exception.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.config.ApplicationUpdateDifferenceHandler;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.XMLDifferenceException;
import com.brirelio.apicore.xml.XMLDifferencer;
import com.brirelio.apicore.xml.XMLHelper;
import com.brirelio.apicore.xml.XMLParsingException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Validation
{
    /**
     * Requires the root "platformDefinitions"; a parse error becomes
     * InvalidPlatformDefinitionsException carrying the raw XML, with the parse exception as cause.
     */
    public static void validatePlatformDefinitions(String platformXML)
        throws IncorrectRootElementException, InvalidPlatformDefinitionsException
    {
        try
        {
            Document platform = XMLHelper.parseXML(platformXML);
            validateRootElementName("platformDefinitions", platform);
        }
        catch (XMLParsingException e)
        {
            throw new InvalidPlatformDefinitionsException(platformXML, e);
        }
    }

    public static void validateApplication(String applicationXML)
        throws IncorrectRootElementException, InvalidApplicationException
    {
        try
        {
            Document application = XMLHelper.parseXML(applicationXML);
            validateRootElementName("application", application);
        }
        catch (XMLParsingException e)
        {
            throw new InvalidApplicationException(applicationXML, e);
        }
    }

    public static void validateApplicationForUpdate(Document newApplication, Document oldApplication)
            throws InvalidApplicationForUpdateException
    {
        // The differencer reports each difference to the handler while comparing the documents.
        ApplicationUpdateDifferenceHandler handler = new ApplicationUpdateDifferenceHandler();
        XMLDifferencer differencer = null;

          // No other call is made on the differencer, so the handler's differences are read
          // straight after construction.
          differencer = new XMLDifferencer(oldApplication, newApplication, handler);
          final int violationCount = handler.getDifferences().size();
          if (violationCount > 0)
          {
              final InvalidApplicationForUpdateException e = new InvalidApplicationForUpdateException();
              final Iterator it = handler.getDifferences().iterator();
              while(it.hasNext())
              {
                  // All differences are added before throwing, so callers see every violation, not
                  // just the first.
                  e.addDetail((XMLDifferenceException) it.next());
              }
              throw e;
          }
    }

    public static void validateDeployment(String deploymentXML)
        throws IncorrectRootElementException, InvalidDeploymentException
    {
        try
        {
            Document deployment = XMLHelper.parseXML(deploymentXML);
            validateRootElementName("deployment", deployment);
        }
        catch (XMLParsingException e)
        {
            throw new InvalidDeploymentException(deploymentXML, e);
        }
    }

    /**
     * Checks that every event trigger the application defines can reach a queue through the
     * deployment, and that the deployment maps no enabled trigger or group the application lacks.
     */
    public static void validateApplicationDeploymentDependencies(String applicationName,
                                                                 String applicationXML, String deploymentXML)
        throws DeploymentConfigurationNotSetException,
        MissingEventTriggerRequirementMappingException, UndefinedGroupRequirementMappingException,
        UndefinedEventTriggerRequirementMappingException
    {
        // A null deployment is reported before any parsing.
        if (deploymentXML == null)
        {
            throw new DeploymentConfigurationNotSetException(applicationName);
        }
        Document application;
        Document deployment;

        try
        {
            application = XMLHelper.parseXML(applicationXML);
            deployment = XMLHelper.parseXML(deploymentXML);
        }
        catch (XMLParsingException e)
        {
            // Parse failures here are raised as system errors tagged with the method name; the
            // throws clause does not list this type.
            throw new ValidationSystemException("validateApplicationDeploymentDependencies", e);
        }

        QueueRequirements QRs = new QueueRequirements(application);
        List requirements = QRs.getRequirements();
        DeploymentMappings mappings = new DeploymentMappings(deployment);

        Iterator itRequirement = requirements.iterator();
        while (itRequirement.hasNext())
        {
            QueueRequirement requirement = (QueueRequirement)itRequirement.next();
            // A requirement passes if its trigger name is mapped, or its group is mapped, or a
            // default queue exists. Example: trigger ET1 in group G1 with only G1 mapped passes;
            // trigger ET2 with no group, no ET2 mapping and no default throws. With a default
            // queue, every requirement passes.
            if (!mappings.getEventTriggerMappings().containsKey(requirement.getRequirementName()) &&
                (!requirement.hasGroupName() ||
                 !mappings.getGroupMappings().containsKey(requirement.getGroupName())) &&
                (!mappings.hasDefaultQueueDefinition()))
            {
                throw new MissingEventTriggerRequirementMappingException(
                    applicationXML, deploymentXML, requirement.getRequirementName(), requirement.getGroupName());
            }
        }
        // This pass removes every mapping the application accounts for, leaving only mappings for
        // unknown triggers or groups; it mutates the mapping maps, so the requirement check above
        // must run first.
        itRequirement = requirements.iterator();
        while (itRequirement.hasNext())
        {
            QueueRequirement requirement = (QueueRequirement)itRequirement.next();
            mappings.getEventTriggerMappings().remove(requirement.getRequirementName());
            // For an ungrouped requirement the group name is null, and HashMap.remove(null)
            // removes nothing unless a null key is present.
            mappings.getGroupMappings().remove(requirement.getGroupName());
        }
        // Leftover group mappings fail only when enabled. The first enabled one in HashMap
        // iteration order is reported, so the reported name is not fixed.
        Iterator itGroupMapping = mappings.getGroupMappings().entrySet().iterator();
        while (itGroupMapping.hasNext())
        {
            Map.Entry entry = (Map.Entry)itGroupMapping.next();
            if (!((DeploymentMappings.QueueEntry)entry.getValue())._disabled) {
                throw new UndefinedGroupRequirementMappingException(applicationXML, deploymentXML, (String)entry.getKey());
            }
        }
        // Same rule for leftover event-trigger mappings, checked after all groups.
        Iterator itEventTriggerMapping = mappings.getEventTriggerMappings().entrySet().iterator();
        while (itEventTriggerMapping.hasNext())
        {
            Map.Entry entry = (Map.Entry)itEventTriggerMapping.next();
            if (!((DeploymentMappings.QueueEntry)entry.getValue())._disabled) {
                throw new UndefinedEventTriggerRequirementMappingException(applicationXML, deploymentXML, (String)entry.getKey());
            }
        }
    }

    /**
     * Checks that every queue definition name the deployment uses, from trigger mappings, group
     * mappings, the default and batch control, is among the platform's named queue definitions;
     * disabled mappings are checked too.
     */
    public static void validateDeploymentPlatformDependencies(String applicationName,
                                                              String deploymentXML, String platformXML)
        throws PlatformConfigurationNotSetException, DeploymentConfigurationNotSetException,
        UndefinedQueueMappingException
    {
        // Platform is tested before deployment, so when both are null,
        // PlatformConfigurationNotSetException is thrown.
        if (platformXML == null)
        {
            throw new PlatformConfigurationNotSetException();
        }
        if (deploymentXML == null)
        {
            throw new DeploymentConfigurationNotSetException(applicationName);
        }

        Document platform;
        Document deployment;

        try
        {
            platform = XMLHelper.parseXML(platformXML);
            deployment = XMLHelper.parseXML(deploymentXML);
        }
        catch (XMLParsingException e)
        {
            throw new ValidationSystemException("validateDeploymentPlatformDependencies", e);
        }
        List definitions = getQueueDefinitions(platform);

        DeploymentMappings mappings = new DeploymentMappings(deployment);

        Iterator itMapping = mappings.getEventTriggerMappings().entrySet().iterator();
        while (itMapping.hasNext())
        {
            Map.Entry entry = (Map.Entry) itMapping.next();
            DeploymentMappings.QueueEntry qe = (DeploymentMappings.QueueEntry) entry.getValue();
            String queueDefName = qe._queueDefName;
            // List.contains uses equals, so names must match exactly; mapping names are not
            // trimmed, unlike default and batch-control names.
            if (!definitions.contains(queueDefName))
            {
                throw new UndefinedQueueMappingException(
                    deploymentXML, platformXML, queueDefName);
            }
        }
        itMapping = mappings.getGroupMappings().entrySet().iterator();
        while (itMapping.hasNext())
        {
            Map.Entry entry = (Map.Entry) itMapping.next();
            DeploymentMappings.QueueEntry qe = (DeploymentMappings.QueueEntry)entry.getValue();
            String queueDefName = qe._queueDefName;
            if (!definitions.contains(queueDefName))
            {
                throw new UndefinedQueueMappingException(
                    deploymentXML, platformXML, queueDefName);
            }
        }

        // Optional definitions are checked only when present and non-blank.
        if (mappings.hasDefaultQueueDefinition() && !definitions.contains(mappings.getDefaultQueueDefinition()))
        {
            final String queueDefName = mappings.getDefaultQueueDefinition();
            throw new UndefinedQueueMappingException(deploymentXML, platformXML, queueDefName);
        }

        if (mappings.hasBatchControlQueueDefinition() && !definitions.contains(mappings.getBatchControlQueueDefinition()))
        {
            final String queueDefName = mappings.getBatchControlQueueDefinition();
            throw new UndefinedQueueMappingException(deploymentXML, platformXML, queueDefName);
        }
    }

    private static void validateRootElementName(String expectedName, Document doc)
        throws IncorrectRootElementException
    {
        // Only the local name is compared, so a namespace prefix on the root is ignored.
        Node appNode = doc.getDocumentElement();
        String rootName = appNode.getLocalName();
        if (!rootName.equals(expectedName))
        {
            throw new IncorrectRootElementException(expectedName, rootName);
        }
    }

    /**
     * Names come back in document order with duplicates kept, which does not affect the contains
     * checks.
     */
    private static List getQueueDefinitions(Document platformDefinitions)
    {
        List list = new ArrayList();
        LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
        LifeTimeCoreSchemas._PlatformDefinitions plat =
            (LifeTimeCoreSchemas._PlatformDefinitions)binderFactory.fromXML(platformDefinitions);
        List defs = plat.getNamedQueueDefinitions().getNamedQueueDefinitionList();
        Iterator it = defs.iterator();
        while (it.hasNext()) {
            LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition def =
                (LifeTimeCoreSchemas._PlatformDefinitionsNamedQueueDefinitionsNamedQueueDefinition)it.next();
            list.add(def.getName().toString());
        }
        return list;
    }
}
