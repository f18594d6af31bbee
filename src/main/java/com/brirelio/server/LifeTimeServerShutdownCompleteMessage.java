/*
 * Marker message with no fields of its own; the lone semicolon is an empty member declaration.
 */
package com.brirelio.server;

import com.brirelio.apicore.BrirelioMessageBase;

public class LifeTimeServerShutdownCompleteMessage extends BrirelioMessageBase{
	;
}
