// Stand-in for androidx.work's NetworkType (an AAR no registry here puts on a class path).
package androidx.work;

/** The network a request asks for. The stand-in records it; it runs no constraints engine. */
public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED
}
