/*
 * Feeds small CSV texts through CSVParser into a LineProcessor that records every field, then
 * checks the recorded lines, the final line number and the exception a stray quote raises. Each
 * test chains the processor before the first parseLine call, and the first test reads lines while
 * hasMoreLines is true.
 */
package com.brirelio.adc.runutils;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CSVParserTest
{
    /** Collects each line's fields; a null field is kept as null. */
    static class Lines implements LineProcessor
    {
        List<List<String>> lines = new ArrayList<>();
        /**
         * beginField replaces this builder, so put and endField work on the field opened last,
         * while endNullField adds a null without touching it.
         */
        StringBuilder field;

        public void beginLine(int lineNo) { lines.add(new ArrayList<>()); }
        public void endLine() { }
        public void beginField(int fieldNo) { field = new StringBuilder(); }
        /**
         * Appends to the line beginLine added last, so each field lands on the line it was read
         * in.
         */
        public void endField() { lines.get(lines.size() - 1).add(field.toString()); }
        public void endNullField() { lines.get(lines.size() - 1).add(null); }
        public void put(char c) { field.append(c); }
    }

    @Test
    public void readsQuotedEmptyAndNullFields() throws Exception
    {
        // The first line ends in CRLF and the second in LF; the second holds a quoted field with a
        // comma and doubled quotes, and its trailing comma is expected to give a null field.
        CSVParser parser = new CSVParser(new StringReader("id,name\r\n7,\"a, \"\"b\"\"\",\n"), "t.csv");
        Lines lines = new Lines();
        parser.chain(lines);
        while (parser.hasMoreLines())
            parser.parseLine();
        assertEquals(List.of("id", "name"), lines.lines.get(0));
        // Arrays.asList is needed here because List.of rejects a null element.
        assertEquals(java.util.Arrays.asList("7", "a, \"b\"", null), lines.lines.get(1));
        assertEquals(2, parser.getLineNo());
    }

    @Test
    public void rejectsQuoteInsideField()
    {
        CSVParser parser = new CSVParser(new StringReader("ab\"c\n"), "t.csv");
        parser.chain(new Lines());
        try {
            parser.parseLine();
            fail();
        } catch (InvalidLineException e) {
            // The cast also checks that the InvalidLineException thrown is an InvalidCharException
            // carrying the quote.
            assertEquals('"', ((InvalidCharException) e).getChar());
        }
    }
}
