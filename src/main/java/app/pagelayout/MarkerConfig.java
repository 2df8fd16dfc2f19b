/*
 * Fieldless description of the corner markers: every instance equals every other, hashes to one
 * constant and prints fixed values that match the numbers the overlay's draw code hard-codes
 * (alpha 40, 2 by 4 pixels, insets 12 and 4).
 */
package app.pagelayout;

import files.FileNames;

public final class MarkerConfig {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarkerConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int partial = FileNames.hashStep(12, FileNames.hashStep(2, FileNames.hashStep(4, FileNames.hashStep(12, Integer.hashCode(40) * 31))));
        return Integer.hashCode(4) + partial;
    }

    @Override
    public final String toString() {
        return "MarkerConfig(markerAlpha=40, markerThreshold=12, markerHeight=4, markerWidth=2, markerInsetPx=12, markerOuterInsetPx=4)";
    }
}
