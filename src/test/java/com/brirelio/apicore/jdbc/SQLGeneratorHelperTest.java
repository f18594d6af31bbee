package com.brirelio.apicore.jdbc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SQLGeneratorHelperTest
{
    @Test
    public void mainPrintsTheSQLOfBothDatabaseTypes() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            SQLGeneratorHelper.main(new String[0]);
        } finally {
            System.setOut(stdout);
            SQLGeneratorHelper.setDatabaseType(DatabaseTypes.SQLSERVER);
        }
        String printed = out.toString();
        assertTrue(printed, printed.contains("CREATE TABLE dbo.RetailSampleCustomer ([CustomerID] VARCHAR(14) NOT NULL"));
        assertTrue(printed, printed.contains("CREATE TABLE DBO.RETAILSAMPLECUSTOMER (CUSTOMERID VARCHAR2(14) NOT NULL"));
        assertTrue(printed, printed.contains("UPDATE dbo.RetailSampleGlobal SET [IMSystemTime] = ?"));
    }
}
