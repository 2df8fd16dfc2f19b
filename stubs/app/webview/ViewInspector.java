// Stand-in: the datatransport SDK's uptime clock (no registry here serves it) under the invented
// name app.webview.ViewInspector; kind is the factory index it was made by.
package app.webview;

public final class ViewInspector {
    public final int kind;

    public ViewInspector(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
