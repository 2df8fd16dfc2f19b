// Stand-in: the compiled Kotlin lambda of Firebase Sessions that names the file of its session
// store from the app context, under the invented name app.startup.ContextRef (kind 0: the
// session data file under filesDir/datastore/).
package app.startup;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class ContextRef implements Function0 {
    public final Context context;
    public final int kind;

    public ContextRef(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new File(new File(context.getFilesDir(), "datastore"), "firebase_session_data.preferences_pb");
    }
}
