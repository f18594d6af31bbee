package com.brirelio.apicore;

import java.util.StringTokenizer;

class ProcessReturnCode
{
	public ProcessReturnCode( String msgID )
	{
		initialize( msgID );
	}

	public int get_code()
	{
		return m_processReturnCode;
	}

	public String getMsgID()
	{
		return m_msgID;
	}

	private static String requiredPrefix = "ProcessReturnCode";
	private static int defaultCode = 1001;
	
	private String m_msgID;
	private int m_processReturnCode;
	
	/**
	 * Defaults to code 1001, ID "ProcessReturnCode_1001". Only a "ProcessReturnCode_n" string with
	 * n of 2 or more replaces both. For example, "ProcessReturnCode_42" gives 42.
	 */
	private void initialize( String msgID )
	{
		// set defaults
		m_processReturnCode = defaultCode;
		m_msgID = requiredPrefix + "_" + m_processReturnCode;

		// tokenize string to cull prefix
		StringTokenizer str = new StringTokenizer( msgID, "_" );
		
		// expected string pattern is "xxx_yyyy", otherwise, return below
		if (str.countTokens() != 2)
			return;
	
		// get prefix and return code from string
		String prefix = str.nextToken();
		String processReturnCodeString = str.nextToken();
		// Parsing runs before the prefix check; a non-numeric second token
		// keeps the default.
		int processReturnCode;
		try
		{
			processReturnCode = Integer.parseInt( processReturnCodeString );
		}
		catch (NumberFormatException e)
		{
			return;
		}

		// validate prefix
		if (!requiredPrefix.equals( prefix ))
			return;

		// codes below 2 keep the default
		if (processReturnCode < 2)
			return;

		// Valid ProcessReturnCode!
		m_processReturnCode = processReturnCode;
		m_msgID = requiredPrefix + "_" + processReturnCode;
	}
}
