/*
 * Writes a SharedPreferences XML document by forwarding each call to one XmlSerializer made by
 * XmlPullParserFactory. Calls follow serializer order: setOutput, then startDocument, then
 * matching startTag and endTag pairs with attributes and text between, then flush.
 */
package xml;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a SharedPreferences XML document through the platform's XML serializer.
 */
public final class XmlPrefsWriter {
    public final XmlSerializer serializer;

    public XmlPrefsWriter() throws XmlPullParserException {
        // newInstance throws XmlPullParserException when no pull parser factory can be found.
        serializer = XmlPullParserFactory.newInstance().newSerializer();
    }

    public void setOutput(OutputStream out, String encoding) throws IOException {
        serializer.setOutput(out, encoding);
    }

    public void startDocument(String encoding, Boolean standalone) throws IOException {
        serializer.startDocument(encoding, standalone);
    }

    public void setFeature(String name, boolean state) {
        // Feature names the serializer does not support make it throw IllegalArgumentException.
        serializer.setFeature(name, state);
    }

    public void startTag(String namespace, String name) throws IOException {
        serializer.startTag(namespace, name);
    }

    public void attribute(String namespace, String name, String value) throws IOException {
        serializer.attribute(namespace, name, value);
    }

    public void text(String text) throws IOException {
        serializer.text(text);
    }

    public void endTag(String namespace, String name) throws IOException {
        serializer.endTag(namespace, name);
    }

    public void flush() throws IOException {
        // Output the serializer buffers reaches the stream only after flush.
        serializer.flush();
    }
}
