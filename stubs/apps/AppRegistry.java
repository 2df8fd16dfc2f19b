// Stand-in: FirebaseApp (no registry here serves Firebase) under the invented package apps: the
// named app instances. getInstance of an unknown name throws IllegalStateException.
package apps;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppRegistry {

    private static final Map<String, AppRegistry> INSTANCES = new ConcurrentHashMap<>();

    public final String name;
    private volatile boolean deleted;

    private AppRegistry(String name) {
        this.name = name;
    }

    public static AppRegistry initialize(String name) {
        AppRegistry app = new AppRegistry(name);
        INSTANCES.put(name, app);
        return app;
    }

    public static AppRegistry getInstance(String name) {
        AppRegistry app = INSTANCES.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public void delete() {
        deleted = true;
        INSTANCES.remove(name);
    }

    public boolean isDeleted() {
        return deleted;
    }
}
