// Stand-in: the datatransport SDK's wall-time clock (no registry here serves it) under the
// invented name app.webview.FileAccess; kind is the factory index it was made by.
package app.webview;

public final class FileAccess {
    public final int kind;

    public FileAccess(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
