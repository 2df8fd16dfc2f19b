// Stand-in: ParsingLoadable.Parser of media3 (an AAR no registry here puts on a class path) under
// the invented package loading: turns loaded data from a uri into a result.
package loading;

import android.net.Uri;

import java.io.IOException;

import upstream.LoadableInputStream;

public interface XmlParserSource {

    Object parseXml(Uri uri, LoadableInputStream inputStream) throws IOException;
}
