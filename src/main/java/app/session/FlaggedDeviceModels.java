/*
 * Holds two public static sets of device model strings, each seeded with one entry when the class
 * loads.
 */
package app.session;

import java.util.HashSet;

public final class FlaggedDeviceModels {

    public static final HashSet flaggedModelsA = new HashSet();
    public static final HashSet flaggedModelsB = new HashSet();

    static {
        flaggedModelsA.add("SM-G93");
        flaggedModelsB.add("Nexus 10");
    }
}
