package com.brirelio.apicore.jdbc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SQLGeneratorTest
{
    @Test
    public void mainPrintsTheSQLOfBothDatabaseTypes() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            SQLGenerator.main(new String[0]);
        } finally {
            System.setOut(stdout);
            SQLGeneratorHelper.setDatabaseType(DatabaseTypes.SQLSERVER);
        }
        String printed = out.toString();
        assertTrue(printed, printed.contains("CREATE TABLE dbo.RetailSampleGlobal ([HighValueThreshold] FLOAT NULL, [IMSystemTime] DATETIME NULL);"));
        assertTrue(printed, printed.contains("CREATE TABLE DBO.RETAILSAMPLEGLOBAL (HIGHVALUETHRESHOLD FLOAT NULL, IMSYSTEMTIME DATE NULL);"));
    }
}
