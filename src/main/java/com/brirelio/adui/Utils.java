package com.brirelio.adui;

import java.io.File;

/**
 * File name helpers for the file choosers.
 */
public class Utils
{
	/**
	 * Returns the text after the last dot of the file name, or null when the name has no
	 * extension: "orders.xml" gives "xml", "orders" and "orders." give null.
	 */
	public static String getExtension(File f)
	{
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if (i > 0 && i < name.length() - 1)
			return name.substring(i + 1);
		return null;
	}
}
