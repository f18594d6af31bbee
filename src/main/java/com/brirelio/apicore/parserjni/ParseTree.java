/*
 * Holds a root element and result data type, set only by the constructor.
 */
package com.brirelio.apicore.parserjni;

public class ParseTree
{
	public
	ParseTree(ParseTreeElement top, String resultDataType)
	{
		_top = top;
		_resultDataType = resultDataType;
	}

	private ParseTreeElement _top;
	private String _resultDataType;
}
