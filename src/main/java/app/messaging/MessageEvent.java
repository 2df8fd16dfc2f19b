/*
 * Numbered message events; a() returns each one's fixed code, with 0 meaning unknown.
 */
package app.messaging;

import T4.c_2;

public enum MessageEvent implements c_2 {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int code;

    MessageEvent(int code) {
        this.code = code;
    }

    @Override
    public final int a() {
        return this.code;
    }
}
