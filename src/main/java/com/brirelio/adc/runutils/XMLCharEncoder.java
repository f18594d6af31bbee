package com.brirelio.adc.runutils;

/**
 * Encodes the 5 characters that are special in XML.  These are sent on to
 * _nextProcessor
 */
public class XMLCharEncoder implements CharProcessor
{

    /**
     * Create a new XMLCharEncoder.
     * @param   parser  FieldParser
     */
    public XMLCharEncoder(FieldParser parser)
    {
        _parser = parser;
    }

    /**
     * @param   nextProcessor   CharProcessor
     * @see com.brirelio.adc.runutils.CharProcessor#chain(CharProcessor)
     */
    public void chain(CharProcessor nextProcessor)
    {
        // Must be called before put(), otherwise put() fails on a null _nextProcessor.
        _nextProcessor = nextProcessor;

    }

    /**
     * @param   value char
     * @exception   InvalidLineException
     * @see com.brirelio.adc.runutils.CharProcessor#put(char)
     */
    public void put(char value) throws InvalidLineException
    {
        // Each of the five characters is replaced by its predefined XML entity, e.g. a<b is
        // forwarded as a&lt;b. Both quote kinds are encoded, so the output can go in attribute
        // values as well as text. Every other char passes through unchanged.
        switch( value )
        {
            // Numeric case labels are the char codes of the characters named in the trailing
            // comments.
            case 60:    //'<'
                _nextProcessor.put('&');
                _nextProcessor.put('l');
                _nextProcessor.put('t');
                _nextProcessor.put(';');
                break;
            case 62:    //'>'
                _nextProcessor.put('&');
                _nextProcessor.put('g');
                _nextProcessor.put('t');
                _nextProcessor.put(';');
                break;
            case 38:    //'&'
                _nextProcessor.put('&');
                _nextProcessor.put('a');
                _nextProcessor.put('m');
                _nextProcessor.put('p');
                _nextProcessor.put(';');
                break;
            case '"':
                _nextProcessor.put('&');
                _nextProcessor.put('q');
                _nextProcessor.put('u');
                _nextProcessor.put('o');
                _nextProcessor.put('t');
                _nextProcessor.put(';');
                break;
            case 39:    //'\''
                _nextProcessor.put('&');
                _nextProcessor.put('a');
                _nextProcessor.put('p');
                _nextProcessor.put('o');
                _nextProcessor.put('s');
                _nextProcessor.put(';');
                break;
            default:
                _nextProcessor.put(value);
        }
    }

    /**
     * _parser is the FieldParser that feeds chars into this processor
     */
    protected FieldParser _parser;


    /**
     * _nextProcessor is the CharProcessor in the chain that accepts characters
     * from this processor
     */
    protected CharProcessor _nextProcessor = null;
}
