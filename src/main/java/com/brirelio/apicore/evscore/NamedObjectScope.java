package com.brirelio.apicore.evscore;

/**
 *  A Scope of a list of NamedObjects. These are object which can be
 *  uniquely identified by a name within the scope.
 */
public interface NamedObjectScope
    extends Scope
{
    /**
     * Names in this scope are registered in, and checked for uniqueness against, this namespace.
     */
    Namespace getNamespace();
    
    void clearNamespace();
}
