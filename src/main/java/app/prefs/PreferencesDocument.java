/*
 * Holds one preferences file as a value map plus a sorted list of its entries, and converts
 * between that and bytes. Format 2 uses a protobuf-style map encoding; any other format value uses
 * XML, and detectFormat picks 2 only for names ending in .preferences_pb. fromBytes parses into
 * the map, setValues rebuilds and sorts the list, and toBytes writes the map back in the
 * document's format. putValue and removeKey edit the map and the list together, so the two stay in
 * step only through these methods.
 */
package app.prefs;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n.AppUtils;

import xml.XmlPrefsWriter;

import org.xmlpull.v1.XmlPullParserException;

public final class PreferencesDocument {
    public final int format;
    public HashMap values;
    public ArrayList entries;
    public boolean valid = true;

    public PreferencesDocument(int format) {
        this.format = format;
        values = new HashMap();
        entries = new ArrayList();
    }

    public static PreferencesDocument fromBytes(byte[] bytes, int format) {

        PreferencesDocument preferencesDocument = new PreferencesDocument(format);
        // Null or empty bytes, or XML input that is only whitespace, produce an empty document
        // that stays valid.
        if (bytes != null && bytes.length != 0 && (format != 1 || !new String(bytes, StandardCharsets.UTF_8).trim().isEmpty())) {
            try {
                HashMap map = null;
                if (format == 2) {
                    map = AppUtils.decodeProtoMap(bytes);
                } else {
                    map = AppUtils.readXmlMap(new ByteArrayInputStream(bytes));
                }
                if (map != null) {
                    preferencesDocument.setValues(map);
                    return preferencesDocument;
                }
            } catch (XmlPullParserException | IOException | RuntimeException e) {
            }

            // Reached when parsing throws or yields a null map: the document is returned empty
            // with valid set to false.
            preferencesDocument.valid = false;
        }
        return preferencesDocument;
    }

    public static int detectFormat(String fileName) {
        return (fileName == null || !fileName.endsWith(".preferences_pb")) ? 1 : 2;
    }

    public final List getEntries() {
        if (entries == null) {
            entries = new ArrayList();
        }
        return entries;
    }

    public final void removeKey(String key) {
        values.remove(key);
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((String) entry.getKey()).equals(key)) {
                // Returning straight after the removal keeps the iterator from advancing over the
                // changed list, which would throw ConcurrentModificationException; only the first
                // matching entry is removed.
                entries.remove(entry);
                return;
            }
        }
    }

    public final void setValues(HashMap map) {
        values = map;
        // The list holds the map's own entry objects, so setValue on them writes through to the
        // map.
        entries = new ArrayList(values.entrySet());
        sortEntries();
    }

    public final void sortEntries() {
        List entries = getEntries();
        EntryComparator entryComparator = new EntryComparator();
        // The sort mode is read from the static PreferencesActivity.sortType on every sort, so a
        // changed mode applies at the next call.
        entryComparator.sortMode = PreferencesActivity.sortType;
        Collections.sort(entries, entryComparator);
    }

    public final byte[] toBytes() throws IOException {
        if (format == 2) {
            return PreferencesDocument.encodeProtoBytes(values);
        }
        return PreferencesDocument.encodeXmlBytes(values);
    }

    static byte[] encodeXmlBytes(HashMap map) throws IOException {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            XmlPrefsWriter serializer = new XmlPrefsWriter();
            serializer.setOutput(byteArrayOutputStream, "utf-8");
            serializer.startDocument(null, Boolean.valueOf(true));
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            AppUtils.writeMapXml(map, null, serializer);
            serializer.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (XmlPullParserException e) {
            // Wrapping the parser exception lets callers handle a single IOException type.
            throw new IOException(e);
        }
    }

    /**
     * Each map entry becomes a length-delimited field 1 holding a nested message with the UTF-8
     * key as field 1 and the encoded value as field 2. One unsupported value aborts the whole
     * encoding with an IOException naming its key, so no partial output is returned.
     */
    static byte[] encodeProtoBytes(Map map) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            byte[] encodedValue = encodeProtoMapValue(entry.getValue());
            if (encodedValue == null) {
                throw new IOException("Unsupported value type for key " + entry.getKey());
            }
            ByteArrayOutputStream entryStream = new ByteArrayOutputStream();
            AppUtils.writeBytesField(entryStream, 1, ((String) entry.getKey()).getBytes(StandardCharsets.UTF_8));
            AppUtils.writeBytesField(entryStream, 2, encodedValue);
            AppUtils.writeBytesField(byteArrayOutputStream, 1, entryStream.toByteArray());
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Encodes one value as a single field whose number marks its type: 1 boolean, 2 float, 3 int,
     * 4 long, 5 string, 6 string set, 7 double, 8 byte array. Any other type returns null, which
     * the caller turns into an error.
     */
    private static byte[] encodeProtoMapValue(Object value) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        long doubleToRawLongBits;
        int i = 0;
        if (value instanceof Boolean) {
            AppUtils.writeTag(byteArrayOutputStream, 1, 0);
            AppUtils.writeVarint(byteArrayOutputStream, ((Boolean) value).booleanValue() ? 1L : 0L);
        } else if (value instanceof Float) {
            AppUtils.writeTag(byteArrayOutputStream, 2, 5);
            int floatToRawIntBits = Float.floatToRawIntBits(((Float) value).floatValue());
            for (long byteIndex = 0L; byteIndex < 4; byteIndex++) {
                // Writes the low byte first, so 1.0f with bits 0x3F800000 is written as 00 00 80
                // 3F.
                byteArrayOutputStream.write((int) (((long) floatToRawIntBits) >>> ((int) (8 * byteIndex)) & 255));
            }
        } else if (value instanceof Integer) {
            AppUtils.writeTag(byteArrayOutputStream, 3, 0);
            AppUtils.writeVarint(byteArrayOutputStream, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            AppUtils.writeTag(byteArrayOutputStream, 4, 0);
            AppUtils.writeVarint(byteArrayOutputStream, ((Long) value).longValue());
        } else if (value instanceof String) {
            AppUtils.writeBytesField(byteArrayOutputStream, 5, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof Set) {
            ByteArrayOutputStream setStream = new ByteArrayOutputStream();
            Iterator it = ((Set) value).iterator();
            while (it.hasNext()) {
                // Set elements go through String.valueOf, so non-string elements are stored as
                // their text form and a null element as "null".
                AppUtils.writeBytesField(setStream, 1, String.valueOf(it.next()).getBytes(StandardCharsets.UTF_8));
            }
            AppUtils.writeBytesField(byteArrayOutputStream, 6, setStream.toByteArray());
        } else if (value instanceof Double) {
            AppUtils.writeTag(byteArrayOutputStream, 7, 1);
            doubleToRawLongBits = Double.doubleToRawLongBits(((Double) value).doubleValue());
            while (i < 8) {
                // Same low-byte-first order as the float branch, across eight bytes.
                byteArrayOutputStream.write((int) ((doubleToRawLongBits >>> (i * 8)) & 255));
                i++;
            }
        } else if (value instanceof byte[]) {
            AppUtils.writeBytesField(byteArrayOutputStream, 8, (byte[]) value);
        } else {
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Updates the first matching entry in place, or adds an entry for a new key, stores the value
     * in the map, then re-sorts.
     */
    public final void putValue(String key, Serializable value) {
        boolean found = false;
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((String) entry.getKey()).equals(key)) {
                // Entries built by setValues are the map's own entries, so this also updates the
                // map.
                entry.setValue(value);
                found = true;
                break;
            }
        }
        values.put(key, value);
        if (!found) {
            // A new SimpleEntry is separate from the map, which is why values.put above runs in
            // every case.
            entries.add(new AbstractMap.SimpleEntry(key, value));
        }
        sortEntries();
    }
}
