/*
 * Contract for objects that have a name; renaming may throw ItemAlreadyDefinedException.
 */
package com.brirelio.apicore.evscore;

public interface NamedObject {

	public String getName();

	public void setName(String name) throws ItemAlreadyDefinedException;
    
}
