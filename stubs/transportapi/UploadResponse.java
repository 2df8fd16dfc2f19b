// Stand-in: Google's datatransport CCT LogResponse under the invented name
// transportapi.UploadResponse: read from the backend's JSON answer, how long to wait before the
// next request ("nextRequestWaitMillis", a number or a numeric string; 0 when absent).
package transportapi;

import java.io.IOException;
import java.io.Reader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public final class UploadResponse {
    public final long nextRequestDelay;

    public UploadResponse(long nextRequestDelay) {
        this.nextRequestDelay = nextRequestDelay;
    }

    public static UploadResponse fromReader(Reader reader) throws IOException {
        try {
            JsonElement root = JsonParser.parseReader(reader);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                JsonElement wait = object.get("nextRequestWaitMillis");
                if (wait != null && wait.isJsonPrimitive()) {
                    return new UploadResponse(Long.parseLong(wait.getAsString()));
                }
            }
            return new UploadResponse(0L);
        } catch (JsonParseException | NumberFormatException e) {
            throw new IOException(e);
        }
    }
}
