/*
 * Receives characters one at a time; put may reject one by throwing InvalidLineException.
 */
package com.brirelio.adc.runutils;

public interface CharProcessor {
    void put(char c) throws InvalidLineException;
}
