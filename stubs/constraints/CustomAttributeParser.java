// Stand-in: ConstraintLayout's ConstraintAttribute.parse (an AAR no registry here serves) under
// the invented name constraints.CustomAttributeParser: reads a CustomAttribute tag into the
// constraint's custom attributes, its attributeName mapped to its custom...Value.
package constraints;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class CustomAttributeParser {

    private CustomAttributeParser() {
    }

    public static void parse(Context context, XmlPullParser parser, HashMap<String, Object> custom) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        String name = null;
        String value = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attribute = attrs.getAttributeName(i);
            if ("attributeName".equals(attribute)) {
                name = attrs.getAttributeValue(i);
            } else if (attribute.startsWith("custom")) {
                value = attrs.getAttributeValue(i);
            }
        }
        if (name != null) {
            custom.put(name, value);
        }
    }
}
