package com.uxcam.screenshot.model;

import builders.BlurBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Blurs the screens it applies to with the builder's radius, in dp. The screen list is copied.
 */
public final class UXCamBlur implements UXCamOcclusion {
    private final int blurRadius;
    private final boolean withoutGesture;
    private final List<String> screens;
    private final boolean excludeMentionedScreens;

    public UXCamBlur(BlurBuilder builder, DefaultConstructorMarker marker) {
        this.blurRadius = builder.radius;
        this.withoutGesture = builder.withoutGesture;
        this.screens = new ArrayList<>(builder.screens);
        this.excludeMentionedScreens = builder.excludeScreens;
    }

    public int getBlurRadius() {
        return blurRadius;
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
