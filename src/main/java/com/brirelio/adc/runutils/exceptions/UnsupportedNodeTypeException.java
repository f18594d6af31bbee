package com.brirelio.adc.runutils.exceptions;

/**
* The XmlReader method xmlToList does not support all node types, only
* Element nodes and Text/CDATA nodes. This exception will be thrown when
* xmlToList encounters a node of a different type.
*
*/
public class UnsupportedNodeTypeException extends UtilityException
{

	/**
	 * Error number 28. type is the numeric DOM node type, for example 3 for a text node.
	 */
	public UnsupportedNodeTypeException (String name, short type)
	{
		super(28, "UnsupportedNodeTypeException",
			"Bad node with name " + name + " and type " + type);
	}
}
