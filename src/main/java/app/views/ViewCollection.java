package app.views;

import com.uxcam.screenaction.models.UXCamView;

import java.util.ArrayList;

/**
 * Views gathered across several passes; each pass appends what it found.
 */
public final class ViewCollection {
    public final ArrayList<UXCamView> views = new ArrayList<>();
}
