/*
 * Checks the parsing, writing and sorting rules of a single preferences document, with no screen
 * involved. Format 1 is the XML layout of shared preferences and format 2 the protobuf layout of
 * DataStore files; detectFormat picks one from a path. A document keeps its data in a values map
 * with a valid flag. getEntries lists those values in the order set by the preferences screen's
 * static sort setting, which the last test changes.
 */
package inc.trilokia.addon.preference.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.prefs.EntryComparator;
import app.prefs.PreferencesDocument;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules the preferences screen and the raw editor rest on: reading, writing and sorting a file. */
public class PreferencesDocumentTest extends AppScenario {

    static PreferencesDocument xml(String text) {
        // Null text becomes null bytes, so a missing file can be tested; the 1 selects the XML
        // format.
        return PreferencesDocument.fromBytes(text == null ? null : text.getBytes(StandardCharsets.UTF_8), 1);
    }

    static List<String> keys(List entries) {
        List<String> keys = new ArrayList<>();
        // Raw entries are cast to Map.Entry to read their keys in list order.
        for (Object entry : entries) keys.add((String) ((Map.Entry) entry).getKey());
        return keys;
    }

    @Test
    public void xmlReadsAndWritesEveryType() throws Exception {
        PreferencesDocument document = xml("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"text\">a &lt; b &amp; &quot;c&quot;</string>\n"
                + "    <string name=\"empty\"></string>\n"
                + "    <int name=\"int\" value=\"-7\" />\n"
                + "    <long name=\"long\" value=\"9000000000\" />\n"
                + "    <float name=\"float\" value=\"1.5\" />\n"
                + "    <double name=\"double\" value=\"0.25\" />\n"
                + "    <boolean name=\"bool\" value=\"true\" />\n"
                + "    <set name=\"set\">\n        <string>x</string>\n        <string>y</string>\n    </set>\n"
                + "</map>\n");
        assertTrue(document.valid);
        Map<String, Object> expected = new HashMap<>();
        // The entities for <, & and the quotes are decoded in the stored string.
        expected.put("text", "a < b & \"c\"");
        expected.put("empty", "");
        expected.put("int", -7);
        expected.put("long", 9000000000L);
        expected.put("float", 1.5f);
        expected.put("double", 0.25d);
        expected.put("bool", true);
        expected.put("set", new HashSet<>(Arrays.asList("x", "y")));
        assertEquals(expected, document.values);
        // The file's own order is not kept; entries come back sorted by name.
        assertEquals(Arrays.asList("bool", "double", "empty", "float", "int", "long", "set", "text"), keys(document.getEntries()));

        byte[] written = document.toBytes();
        String text = new String(written, StandardCharsets.UTF_8);
        // The written text begins with the standard XML declaration line.
        assertTrue(text, text.startsWith("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>"));
        // 9000000000 is beyond the int range, so it must be written as a long to survive.
        assertTrue(text, text.contains("<long name=\"long\" value=\"9000000000\" />"));
        PreferencesDocument again = PreferencesDocument.fromBytes(written, 1);
        assertTrue(again.valid);
        // Reading the written bytes yields the same values, so writing and reading agree for every
        // type here.
        assertEquals(expected, again.values);
    }

    @Test
    public void protoReadsAndWritesEveryType() throws Exception {
        // The DataStore layout: entry = field 1 {key = 1, value = 2 {bool = 1}}.
        PreferencesDocument one = new PreferencesDocument(2);
        one.values.put("a", true);
        // Traced bytes: 0x0A is field 1, length-delimited, and 0x07 is the entry length. Inside,
        // 0x0A 0x01 'a' is the key, then 0x12 0x02 opens field 2 with length 2, and 0x08 0x01 is
        // field 1 as varint 1, meaning true. The 3 key bytes plus 4 value bytes make the 7.
        assertArrayEquals(new byte[]{0x0A, 0x07, 0x0A, 0x01, 'a', 0x12, 0x02, 0x08, 0x01}, one.toBytes());

        PreferencesDocument document = new PreferencesDocument(2);
        document.values.put("bool", false);
        document.values.put("float", -2.5f);
        document.values.put("int", -1);
        document.values.put("long", Long.MAX_VALUE);
        // Negative, maximum and non-ASCII values cover sign, width and UTF-8 handling in the
        // encoding.
        document.values.put("string", "é");
        document.values.put("set", new LinkedHashSet<>(Arrays.asList("x", "y")));
        document.values.put("double", Math.PI);
        document.values.put("bytes", new byte[]{0, (byte) 0xFF});
        // The .preferences_pb path makes detectFormat return 2, the format the document is read
        // back in.
        PreferencesDocument again = PreferencesDocument.fromBytes(document.toBytes(), PreferencesDocument.detectFormat("/x/datastore/a.preferences_pb"));
        assertTrue(again.valid);
        // Arrays compare by identity in Map.equals, so the byte array is checked on its own and
        // removed from both maps before the rest are compared.
        assertArrayEquals(new byte[]{0, (byte) 0xFF}, (byte[]) again.values.remove("bytes"));
        document.values.remove("bytes");
        assertEquals(document.values, again.values);
        assertEquals(2, again.format);
    }

    @Test
    public void invalidDocumentsAreMarked() {
        // Each text breaks one rule: a missing value, a non-numeric value, an unclosed tag, a
        // missing name, an unknown tag, a root other than map, and text that is not XML at all.
        for (String text : new String[]{
                "<map><int name=\"a\" /></map>",
                "<map><int name=\"a\" value=\"x\" /></map>",
                "<map><string name=\"a\">x</map>",
                "<map><string>no name</string></map>",
                "<map><color name=\"a\" value=\"1\" /></map>",
                "<string name=\"a\">not a map</string>",
                "a = 1"}) {
            assertFalse(text, xml(text).valid);
        }
        // The entry header claims 9 bytes but only one follows, so the protobuf read is marked
        // invalid.
        assertFalse(PreferencesDocument.fromBytes(new byte[]{0x0A, 0x09, 0x0A}, 2).valid);
        // No text at all is an empty, valid file.
        for (String text : new String[]{null, "", " \n "}) {
            assertTrue(xml(text).valid);
            assertTrue(xml(text).getEntries().isEmpty());
        }
        assertEquals(1, PreferencesDocument.detectFormat("/data/user/0/p/shared_prefs/a.xml"));
        // A null path falls back to XML.
        assertEquals(1, PreferencesDocument.detectFormat(null));
    }

    @Test
    public void entriesSortByNameOrByType() {
        List entries = new ArrayList(Arrays.asList(
                new SimpleEntry<>("b", 1), new SimpleEntry<>("C", "s"), new SimpleEntry<>("a", "t"),
                new SimpleEntry<>("D", true), new SimpleEntry<>("e", null)));
        EntryComparator comparator = new EntryComparator();
        // Mode 1 sorts by name, ignoring case, giving a, b, C, D, e.
        comparator.sortMode = 1;
        entries.sort(comparator);
        assertEquals(Arrays.asList("a", "b", "C", "D", "e"), keys(entries));
        comparator.sortMode = 2;
        entries.sort(comparator);
        // By the value's class name (none first), then by name.
        assertEquals(Arrays.asList("e", "D", "b", "a", "C"), keys(entries));

        // A document sorts by the screen's current order.
        PreferencesActivity.sortType = 2;
        // With sortType 2, the Integer b comes before the String a.
        PreferencesDocument document = xml("<map><string name=\"a\">x</string><int name=\"b\" value=\"1\" /></map>");
        assertEquals(Arrays.asList("b", "a"), keys(document.getEntries()));

        // putValue changes a key in place and lists a new one.
        document.putValue("a", 2);
        document.putValue("c", "y");
        // After the change a and b are both Integers and sort by name, while c is the only String,
        // so it comes last.
        assertEquals(Arrays.asList("a", "b", "c"), keys(document.getEntries()));
        // The key keeps its place in values, now holding the int 2.
        assertEquals(2, document.values.get("a"));
    }
}
