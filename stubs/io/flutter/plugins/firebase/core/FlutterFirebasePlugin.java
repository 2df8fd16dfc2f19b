// Stand-in for the FlutterFire core plugin's FlutterFirebasePlugin, the interface the FlutterFire
// plugins share, reached for its two shared values: the thread pool on which plugin work runs and
// the custom auth domains set per Firebase app.
package io.flutter.plugins.firebase.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface FlutterFirebasePlugin {

    /** The pool on which the plugins run their work off the calling thread. */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /** Custom auth domains, by Firebase app name. */
    Map<String, String> customAuthDomain = Collections.synchronizedMap(new HashMap<>());
}
