package com.uxcam.datamodel;

/**
 * A recorded event as the public API hands it out: its name.
 */
public final class EventData {
    public final String name;

    public EventData(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        return "EventData(name=" + this.name + ')';
    }
}
