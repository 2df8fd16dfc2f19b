/*
 * Packs three unrelated two-argument functions into one Function2, and the kind value fixed at
 * construction picks which one runs. One rewrites an upload form's key so it carries a file
 * extension, one reads an object's field by reflection, and one asks whether a session record
 * exists. The three static instances cover kinds 0, 1 and 2.
 */
package app.session;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import files.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import reflect.FieldCache;
import text.StringUtils;

public final class LookupFunction extends Lambda implements Function2 {
    public static final LookupFunction APPEND_EXTENSION = new LookupFunction(2, 0);
    public static final LookupFunction REFLECTIVE_GET = new LookupFunction(2, 1);
    public static final LookupFunction EVENT_EXISTS = new LookupFunction(2, 2);
    public final int kind;

    public LookupFunction(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    /**
     * Arguments are cast according to kind, so wrong types throw ClassCastException. Kind 0
     * returns Unit, kind 1 returns the field value or null, and any other kind returns a Boolean.
     */
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        boolean z = false;
        switch (i) {
            case 0:
                Map formFields = (Map) p1;
                File file = (File) p2;
                Intrinsics.checkNotNullParameter(formFields, "formFields");
                Intrinsics.checkNotNullParameter(file, "file");
                String str = (String) formFields.get("key");
                if (str != null) {
                    // Keys that already contain a dot stay as they are. For key upload and a file
                    // whose extension helper yields mp4, the key becomes upload.mp4, and an empty
                    // extension leaves the key unchanged.
                    if (!StringUtils.contains(str, '.')) {
                        String extension = FileUtils.extension(file);
                        if (extension.length() > 0) {
                            formFields.put("key", str + "." + extension);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                String name = (String) p2;
                Intrinsics.checkNotNullParameter(p1, "target");
                Intrinsics.checkNotNullParameter(name, "name");
                ConcurrentHashMap concurrentHashMap = FieldCache.fields;
                Object obj = null;
                try {
                    Class clsM = p1.getClass();
                    // Any throwable, such as a missing field or denied access, is swallowed and
                    // gives null, so a missing field looks the same as a field holding null.
                    obj = FieldCache.findField(name, clsM, false).get(p1);
                } catch (Throwable unused) {
                }
                return obj;
            default:
                long longValue = ((Number) p1).longValue();
                String key = (String) p2;
                SessionLifecycle manager = SessionLifecycle.instance;
                // The session record is only tested for null, so any non-null record for this key
                // and number gives true.
                if (Sdk.getCore().getConfigResolver().getOrCreateSessionRecord(key, longValue) != null) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
