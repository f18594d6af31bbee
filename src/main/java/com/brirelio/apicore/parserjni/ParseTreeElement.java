package com.brirelio.apicore.parserjni;

/**
 * One node of the parse tree the native parser builds; ParseTree holds the root.
 */
public class ParseTreeElement
{
}
