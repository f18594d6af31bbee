/*
 * Tests that run the two SQL generator mains with no arguments while capturing System.out. Each
 * test checks that the output holds table SQL in the bracketed, mixed-case form and in the
 * upper-case form.
 */
package com.brirelio.apicore.jdbc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SQLGeneratorTest
{
    /**
     * Lets static mains that throw be passed as method references.
     */
    interface Main { void run(String[] args) throws Exception; }

    /** What the main prints on System.out. */
    static String printed(Main main) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(out, true));
        try {
            main.run(new String[0]);
        } finally {
            // In finally, the real stdout and the SQLSERVER database type are restored even if the
            // main throws. The main may leave another type set, which would change the output of
            // later tests.
            System.setOut(stdout);
            SQLGeneratorHelper.setDatabaseType(DatabaseTypes.SQLSERVER);
        }
        return out.toString();
    }

    @Test
    public void generatorMainPrintsTheSQLOfBothDatabaseTypes() throws Exception
    {
        String printed = printed(SQLGenerator::main);
        assertTrue(printed, printed.contains("CREATE TABLE dbo.RetailSampleGlobal ([HighValueThreshold] FLOAT NULL, [IMSystemTime] DATETIME NULL);"));
        assertTrue(printed, printed.contains("CREATE TABLE DBO.RETAILSAMPLEGLOBAL (HIGHVALUETHRESHOLD FLOAT NULL, IMSYSTEMTIME DATE NULL);"));
    }

    @Test
    public void helperMainPrintsTheSQLOfBothDatabaseTypes() throws Exception
    {
        String printed = printed(SQLGeneratorHelper::main);
        assertTrue(printed, printed.contains("CREATE TABLE dbo.RetailSampleCustomer ([CustomerID] VARCHAR(14) NOT NULL"));
        assertTrue(printed, printed.contains("CREATE TABLE DBO.RETAILSAMPLECUSTOMER (CUSTOMERID VARCHAR2(14) NOT NULL"));
        assertTrue(printed, printed.contains("UPDATE dbo.RetailSampleGlobal SET [IMSystemTime] = ?"));
    }
}
