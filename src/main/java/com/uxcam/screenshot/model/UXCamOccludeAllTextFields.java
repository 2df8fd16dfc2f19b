package com.uxcam.screenshot.model;

import builders.TextFieldsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides every text field on the screens it applies to. Built from a TextFieldsBuilder; the screen
 * list is copied.
 */
public final class UXCamOccludeAllTextFields implements UXCamOcclusion {
    private final boolean withoutGesture;
    private final List<String> screens;
    private final boolean excludeMentionedScreens;

    public UXCamOccludeAllTextFields(TextFieldsBuilder builder) {
        this.withoutGesture = builder.withoutGesture;
        this.screens = new ArrayList<>(builder.screens);
        this.excludeMentionedScreens = builder.excludeScreens;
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
