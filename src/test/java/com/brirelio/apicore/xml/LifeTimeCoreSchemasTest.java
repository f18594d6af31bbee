/*
 * Parses small XML strings with a namespace-aware DOM parser and passes each document to
 * LifeTimeCoreSchemas.fromXML, which returns a binding object whose type follows the root element.
 * The tests cast that object and walk its getters to check attributes, nested elements and element
 * lists. NS puts every root element in the namespace the binder reads. One test checks that CDATA
 * content is read as the element's text, and another calls XsDateTime.fromString directly to check
 * fractional seconds of fewer than three digits.
 */
package com.brirelio.apicore.xml;

import static org.junit.Assert.*;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas.*;

public class LifeTimeCoreSchemasTest
{
    /**
     * The leading space lets NS be appended straight after an element name inside a start tag, so
     * "<tpSpec" + NS + " pollInterval='500'" becomes one well-formed start tag.
     */
    static final String NS = " xmlns='http://www.brirelio.com/2001/LifeTime'";

    static Object bind(String xml) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the DOM keeps no namespace URI on elements, and
        // getNamespaceURI returns null for them.
        f.setNamespaceAware(true);
        // The string is read as characters through a StringReader, so no byte-encoding detection
        // takes part.
        Document d = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        return new LifeTimeCoreSchemas().fromXML(d);
    }

    @Test
    public void bindsServerInstanceConfiguration() throws Exception
    {
        _ServerInstanceConfiguration c = (_ServerInstanceConfiguration) bind(
            "<serverInstanceConfiguration" + NS + "><databaseConnectionInformation><schemaName>dbo</schemaName>"
            + "<odbcConnectionString>DSN=x</odbcConnectionString><jdbcConnectionInfo><className>org.h2.Driver</className>"
            + "<connectionString>jdbc:h2:mem:x</connectionString></jdbcConnectionInfo></databaseConnectionInformation>"
            + "<namingServiceContext namePrefix='lt_' protocol='JRMP'><initialContextFactory>icf</initialContextFactory>"
            + "<providerURL>rmi://localhost:1099</providerURL></namingServiceContext>"
            + "<engineInstances><engineInstance engineInstanceId='1'/></engineInstances><appLogDir>logs</appLogDir>"
            + "</serverInstanceConfiguration>");
        assertEquals("dbo", c.getDatabaseConnectionInformation().getSchemaName().getValue());
        assertEquals("jdbc:h2:mem:x", c.getDatabaseConnectionInformation().getJdbcConnectionInfo().getConnectionString().getValue());
        assertEquals("lt_", c.getNamingServiceContext().getNamePrefix().getValue());
        // Protocol is compared through toString, not through getValue as the other fields are.
        assertEquals("JRMP", c.getNamingServiceContext().getProtocol().toString());
        assertEquals("rmi://localhost:1099", c.getNamingServiceContext().getProviderURL().getValue());
        // One engineInstance element inside engineInstances must give a list of size 1.
        assertEquals(1, c.getEngineInstances().getEngineInstanceList().size());
        assertEquals("logs", c.getAppLogDir().getValue());
    }

    @Test
    public void bindsTpSpecAndExportSpec() throws Exception
    {
        _TpSpec tp = (_TpSpec) bind("<tpSpec" + NS + " pollInterval='500' timeControls='Performance'>"
            + "<data source='Purchases'><file name='a.csv'/><file name='b.csv'/></data></tpSpec>");
        // The attribute text '500' must come back as a number equal to the int 500.
        assertEquals(500, tp.getPollInterval().getValue());
        assertEquals("Performance", tp.getTimeControls().toString());
        // List entries come back as Object and need a cast; index 0 is the only data element.
        _TpSpecData data = (_TpSpecData) tp.getDataList().get(0);
        assertEquals("Purchases", data.getSource().getValue());
        // Index 1 is the second file element, so the list must keep document order.
        assertEquals("b.csv", ((_File) data.getFileList().get(1)).getName().getValue());

        _ExportSpec ex = (_ExportSpec) bind("<exportSpec" + NS + " exportJMSProperties='true'>"
            + "<txnResponse file='r.csv'/>"
            + "<customerQuery file='c.csv'><variables><outputFieldDefinition name='Total'>"
            + "<outputExpression>Total</outputExpression></outputFieldDefinition></variables></customerQuery>"
            + "</exportSpec>");
        assertTrue(ex.getExportJMSProperties().getValue());
        assertEquals("r.csv", ex.getTxnResponse().getFile().getValue());
        // The customerQuery element is expected at index 0 of getExportItemsList, while
        // txnResponse is read through its own getter.
        CustomerQuery q = (CustomerQuery) ex.getExportItemsList().get(0);
        assertEquals("c.csv", q.getFile().getValue());
        OutputFieldDefinition f = (OutputFieldDefinition) q.getVariables().getOutputFieldDefinitionList().get(0);
        assertEquals("Total", f.getName().getValue());
    }

    @Test
    public void keepsTextInCDATA() throws Exception
    {
        // The root customersInSegment binds to XsNonNegativeInteger, and the digits inside the
        // CDATA section must become its value.
        XsNonNegativeInteger n = (XsNonNegativeInteger) bind("<customersInSegment" + NS + "><![CDATA[7]]></customersInSegment>");
        assertEquals("7", n.toString());
    }

    @Test
    public void readsShortSecondFractionsAsThousandths() throws Exception
    {
        XsDateTime t = new XsDateTime();
        t.fromString("2004-01-02T03:04:05.25Z");
        // getTime() % 1000 gives the millisecond part; ".25" must be read as 250 ms, not 25. A
        // zone offset is whole minutes, so the second case without "Z" still yields 500 for ".5".
        assertEquals(250, t.getValue().getTime() % 1000);
        t.fromString("2004-01-02T03:04:05.5");
        assertEquals(500, t.getValue().getTime() % 1000);
    }
}
