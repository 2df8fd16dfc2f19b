// Stand-in: a parsed manifest of media3 (an AAR no registry here puts on a class path) under the
// invented package manifest: an XML element with its attributes, text and child elements.
package manifest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ParsedResult {

    public final String baseUri;
    public final String name;
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<ParsedResult> children = new ArrayList<>();
    public final StringBuilder text = new StringBuilder();

    public ParsedResult(String baseUri, String name) {
        this.baseUri = baseUri;
        this.name = name;
    }
}
