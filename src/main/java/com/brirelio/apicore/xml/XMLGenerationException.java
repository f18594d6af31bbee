/*
 * Exception with no state of its own, optionally wrapping a cause passed to BrirelioException.
 */
package com.brirelio.apicore.xml;

import com.brirelio.apicore.BrirelioException;

public class XMLGenerationException extends BrirelioException {

	public XMLGenerationException() {
		super();
	}

	public XMLGenerationException(Throwable t) {
		super(t);
	}
}
