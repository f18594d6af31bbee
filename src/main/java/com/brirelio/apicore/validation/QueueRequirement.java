/*
 * Holds one event trigger's name from an application document and, if the trigger belongs to a
 * group, that group's name; a null group name means ungrouped, as hasGroupName reports.
 */
package com.brirelio.apicore.validation;

class QueueRequirement
{
    QueueRequirement(String requirementName)
    {
        _requirementName = requirementName;
    }

    QueueRequirement(String requirementName, String groupName)
    {
        _requirementName = requirementName;
        _groupName = groupName;
    }

    public String getRequirementName()
    {
        return _requirementName;
    }

    public String getGroupName()
    {
        return _groupName;
    }

    public boolean hasGroupName()
    {
        return _groupName != null;
    }

    private String _requirementName;
    private String _groupName;
}
