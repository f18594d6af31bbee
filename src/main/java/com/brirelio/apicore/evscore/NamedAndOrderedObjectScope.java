/*
 * Marker interface that combines the named and ordered scope contracts and adds no methods.
 */
package com.brirelio.apicore.evscore;

public interface NamedAndOrderedObjectScope extends NamedObjectScope, OrderedObjectScope {
    
}
