package com.uxcam.screenshot.model;

import builders.OverlayBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers the screens it applies to with one color. Built from an OverlayBuilder; the screen list
 * is copied, so later changes to the builder don't reach it.
 */
public final class UXCamOverlay implements UXCamOcclusion {
    private final int color;
    private final boolean withoutGesture;
    private final List<String> screens;
    private final boolean excludeMentionedScreens;

    public UXCamOverlay(OverlayBuilder builder) {
        this.color = builder.color;
        this.withoutGesture = builder.withoutGesture;
        this.screens = new ArrayList<>(builder.screens);
        this.excludeMentionedScreens = builder.excludeScreens;
    }

    public int getColor() {
        return color;
    }

    public boolean isWithoutGesture() {
        return withoutGesture;
    }

    @Override
    public boolean getWithoutGesture() {
        return withoutGesture;
    }

    @Override
    public List<String> getScreens() {
        return screens;
    }

    @Override
    public boolean getExcludeMentionedScreens() {
        return excludeMentionedScreens;
    }
}
