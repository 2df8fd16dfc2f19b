/*
 * Reports memory errors through Sdk.logError with a fixed site name and the caller's message as
 * the reason.
 */
package app.session;

import java.util.HashMap;

import app.uxcam.handlers.BitmapCacheHolder;

public final class MemoryPressureLogger {

    public final BitmapCacheHolder controller;

    public MemoryPressureLogger(BitmapCacheHolder controller) {
        this.controller = controller;
    }

    public static void logMemoryError(String message) {

        HashMap map = new HashMap();
        // The template replacement yields the event label "[ Memory ]".
        String event = "[ #event# ]".replace("#event#", "Memory");

        map.put("site_of_error", "ResourcePoolMemoryController");
        map.put("reason", message);

        Sdk.logError(event, map);
    }
}
