/*
 * Checks the rules the job tests rest on, without driving any screen. These are
 * APIController.getSvaluue's native table, CryptoHelper's round trip with the key at index 2, and
 * ComplaintXmlHandler turning each Table element of a SAX parse into one row.
 */
package com.selteza.mygrievance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.selteza.mygrievance.Model.APIController;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import app.grievance.handlers.ComplaintXmlHandler;
import app.models.CryptoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The rules every job rests on: the native value table, the stored-value cipher and the row parser. */
@RunWith(AppTestRunner.class)
public class CoreRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own controller and
     * helper.
     */
    private final APIController api = new APIController();
    private final CryptoHelper crypto = new CryptoHelper();

    @Test
    public void nativeTableAnswersEveryIndexTheCodeReadsAndIndexZeroIsTheSetting() {
        // Index 0 must equal the system property service.url, the same value AppTestSupport passes
        // when it starts the service.
        assertEquals(System.getProperty("service.url"), api.getSvaluue(0));
        Set<String> prefKeys = new HashSet<>();
        // Indices 18 and 19 are not read. Indices 3 to 17 plus 20 and 21 make 17 preference keys;
        // a set of size 17 shows no two collide, so no stored value overwrites another.
        for (int i : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 20, 21}) {
            assertFalse("index " + i, api.getSvaluue(i).isEmpty());
            if (i >= 3) {
                prefKeys.add(api.getSvaluue(i));
            }
        }
        assertEquals("preference keys are distinct", 17, prefKeys.size());
    }

    @Test
    public void storedValuesDecryptBackAndForeignTextDecryptsToEmpty() {
        // Index 2 is the key that AppTestSupport.stored decrypts with.
        String key = api.getSvaluue(2);
        String sealed = crypto.encrypt("9876543210", key);
        assertNotEquals("9876543210", sealed);
        assertEquals("9876543210", crypto.decrypt(sealed, key));
        // Text that was never encrypted, or a wrong key, decrypts to an empty string instead of
        // throwing. That empty result is what signIn waits on before it uses stored(20).
        assertEquals("", crypto.decrypt("9876543210", key));
        assertEquals("", crypto.decrypt(sealed, "another key 1234"));
    }

    /**
     * The reader is namespace-aware and feeds SAX events to the handler, whose rows are read after
     * the parse returns.
     */
    private ComplaintXmlHandler parse(String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        ComplaintXmlHandler handler = new ComplaintXmlHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        return handler;
    }

    @Test
    public void eachTableIsOneRowAndChildNamesIgnoreCase() throws Exception {
        // The two Table elements use child names in different cases. The unknown element is
        // skipped, and a field with no element, such as name, stays null.
        ComplaintXmlHandler handler = parse("<NewDataSet>"
                + "<Table><REGISTRATION_NO>MGR/1</REGISTRATION_NO><status>Pending</status><state_name>Goa</state_name></Table>"
                + "<Table><registration_no>MGR/2</registration_no><Status>closed</Status><unknown>x</unknown></Table>"
                + "</NewDataSet>");
        assertEquals(2, handler.rows.size());
        assertEquals("MGR/1", handler.rows.get(0).registrationNo);
        assertEquals("Pending", handler.rows.get(0).status);
        assertEquals("Goa", handler.rows.get(0).stateName);
        assertNull(handler.rows.get(0).name);
        assertEquals("closed", handler.rows.get(1).status);
    }

    @Test
    public void tableItselfMatchesOnlyInExactCase() throws Exception {
        // <TABLE> starts no row, so only the exact-case <Table> counts and the row count is 1.
        ComplaintXmlHandler handler = parse("<NewDataSet><TABLE></TABLE><Table></Table></NewDataSet>");
        assertEquals(1, handler.rows.size());
    }
}
