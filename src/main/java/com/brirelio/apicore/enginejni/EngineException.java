/*
 * Base for the engine exceptions. It holds an optional message parameter, which is the identifier
 * the error concerns, and an error message text, and exposes both through getters.
 */
package com.brirelio.apicore.enginejni;

import com.brirelio.apicore.BrirelioException;

public class EngineException extends BrirelioException {
	public String _messageParameter;
	public String _errorMessage;
	
	/**
	 * This constructor leaves _messageParameter null, so callers of getMessageParameter must
	 * handle null.
	 */
	public EngineException(String errorMessage) {
		_errorMessage = errorMessage;
	}

	public EngineException(String messageParameter, String errorMessage) {

        _messageParameter = messageParameter;
		_errorMessage = errorMessage;
        
	}

    public String getMessageParameter() {

        return _messageParameter;

    }
    
	public String getErrorMessage() {
		
		return _errorMessage;
		
	}

}
