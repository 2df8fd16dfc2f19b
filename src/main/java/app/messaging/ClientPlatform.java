/*
 * Numbered client platforms; a() returns each one's fixed code, with 0 meaning unknown.
 */
package app.messaging;

import T4.c_2;

public enum ClientPlatform implements c_2 {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;

    ClientPlatform(int code) {
        this.code = code;
    }

    @Override
    public final int a() {
        return this.code;
    }
}
