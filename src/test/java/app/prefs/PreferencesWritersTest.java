package app.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeysKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesWritersTest {

    @Test
    public void writersStoreValuesThatReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesStore store = new PreferencesStore(context);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> BooleanPreferenceReaderKt.write("opt_out", store, true, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> LongPreferenceReaderKt.write("sessions", store, 42L, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> DoublePreferenceWriterKt.write("ratio", store, 0.5, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> StringPreferenceWriterKt.write(store, "app_key", "first", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> StringPreferenceUpdaterKt.update(store, "app_key", "second", c));

        Preferences prefs = (Preferences) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(PreferencesStoreKt.getDataStore(context).getData(), c));
        assertEquals(Boolean.TRUE, prefs.get(PreferencesKeysKt.booleanPreferencesKey("opt_out")));
        assertEquals(Long.valueOf(42L), prefs.get(PreferencesKeysKt.longPreferencesKey("sessions")));
        assertEquals(Double.valueOf(0.5), prefs.get(PreferencesKeysKt.doublePreferencesKey("ratio")));
        assertEquals("second", prefs.get(PreferencesKeysKt.stringPreferencesKey("app_key")));
    }
}
