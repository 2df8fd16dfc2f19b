// Stand-in: Firebase's FirebaseApp (no registry here serves Firebase) under the obfuscated name
// s4.f: an app's name and Firebase application id, with its Context in a. h() is the persistence
// key, which names the app's files: name and application id, each in URL-safe Base64, joined by
// '+'. a() checks the app was not deleted; this stand-in has no delete, so it always passes.
package s4;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class f {
    /** the application context */
    public final Context a;

    private final String name;
    private final String applicationId;

    public f(Context context, String name, String applicationId) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.applicationId = applicationId;
    }

    /** checkNotDeleted */
    public void a() {
    }

    /** getPersistenceKey */
    public String h() {
        return encode(name) + "+" + encode(applicationId);
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
