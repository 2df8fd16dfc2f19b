package com.uxcam.screenaction.models;

/**
 * A view hidden in recordings. manual is true when the app marked the view itself, false when an
 * occlusion rule picked it.
 */
public final class UXCamOccludeView extends UXCamView {
    private final boolean manual;

    public UXCamOccludeView(boolean manual) {
        this.manual = manual;
    }

    public boolean isManual() {
        return manual;
    }
}
