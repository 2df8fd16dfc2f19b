package app.util;

import java.util.List;

import dispatch.HashBuilder;

/** Data-class hashCode and toString steps for list fields, under the name the timeline payloads use. */
public final class ListHelpers {

    private ListHelpers() {
    }

    /** (hash + list's hash) * factor; HashBuilder.mixList. */
    public static int mixList(int hash, int factor, List<?> list) {
        return HashBuilder.mixList(hash, factor, list);
    }

    /** Appends the list (or "null") and the closing character; returns the text. */
    public static String finishWithList(StringBuilder sb, List<?> list, char close) {
        return HashBuilder.appendList(sb, list, close);
    }
}
