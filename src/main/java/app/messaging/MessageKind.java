/*
 * Numbered message kinds; a() returns each one's fixed code, with 0 meaning unknown.
 */
package app.messaging;

import T4.c_2;

public enum MessageKind implements c_2 {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int code;

    MessageKind(int code) {
        this.code = code;
    }

    @Override
    public final int a() {
        return this.code;
    }
}
