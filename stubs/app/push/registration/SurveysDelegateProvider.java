// Stand-in: the BrimeLio SDK's serializer (an outside SDK the first commit bundles, no registry
// here serves it) under the invented name app.push.registration.SurveysDelegateProvider: reads
// and writes the SDK's JSON with Gson, for one config.
package app.push.registration;

import app.core.SdkConfig;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

public final class SurveysDelegateProvider {

    public final SdkConfig config;
    public final Delegate delegate = new Delegate(new Gson());

    public SurveysDelegateProvider(SdkConfig config) {
        this.config = config;
    }

    /** The JSON reader and writer. */
    public static final class Delegate {
        private final Gson gson;

        Delegate(Gson gson) {
            this.gson = gson;
        }

        public <T> T deserialize(Reader reader, Type type) {
            return gson.fromJson(reader, type);
        }

        public String serialize(Object value) {
            return gson.toJson(value);
        }
    }
}
