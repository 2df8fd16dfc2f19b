// Stand-in: PermissionRequestListener of the flutter_local_notifications plugin (no registry here
// serves Flutter plugins) under the obfuscated name com.talralin.flutterlocalnotifications.h_2:
// told how a permission request ended. i(granted) completes it; f() fails it because another
// request is already in progress.
package com.talralin.flutterlocalnotifications;

public interface h_2 {

    /** fail: a permission request is already in progress */
    void f();

    /** complete(granted) */
    void i(boolean granted);
}
