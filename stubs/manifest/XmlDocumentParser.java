// Stand-in: the XML manifest parser of media3 (an AAR no registry here puts on a class path) under
// the invented package manifest: reads the document's root element, with its attributes, text and
// children, resolving nothing.
package manifest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlDocumentParser {

    public final String baseUri;

    public XmlDocumentParser(String baseUri) {
        this.baseUri = baseUri;
    }

    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.getEventType();
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
            event = parser.next();
        }
        if (event == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("No root element");
        }
        return readElement(parser);
    }

    private ParsedResult readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        ParsedResult element = new ParsedResult(baseUri, parser.getName());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                element.children.add(readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                element.text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                return element;
            }
        }
    }
}
