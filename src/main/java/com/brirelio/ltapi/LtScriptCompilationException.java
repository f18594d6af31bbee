/*
 * Query exception that records an output variable name with the message, returned by
 * getOutputVariableName.
 */
package com.brirelio.ltapi;

public class LtScriptCompilationException extends QueryException {

	private String _outputVariableName;
	
	public LtScriptCompilationException(String outputVariableName, String message) {
		super(message);
		_outputVariableName = outputVariableName;
	}

	public String getOutputVariableName() {
		return _outputVariableName;
	}
}
