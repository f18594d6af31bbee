/*
 * Raised when a parsed document's root element local name differs from the required one; the
 * expected and actual names are kept in the two public fields.
 */
package com.brirelio.apicore.validation;

public class IncorrectRootElementException extends ValidationException
{
    public IncorrectRootElementException(String expectedName, String foundName)
    {
        _expectedName = expectedName;
        _foundName = foundName;
    }

    public IncorrectRootElementException(String expectedName, String foundName, Throwable cause)
    {
        super(cause);
        _expectedName = expectedName;
        _foundName = foundName;
    }

    public String _expectedName;
    public String _foundName;
}
