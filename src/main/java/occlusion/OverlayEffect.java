package occlusion;

/** Paints the covered screens with one color; gestures says whether touches stay visible. */
public final class OverlayEffect extends OcclusionEffect {
    public final int color;
    public final boolean gestures;

    public OverlayEffect(int color, boolean gestures) {
        super(OcclusionType.OVERLAY);
        this.color = color;
        this.gestures = gestures;
    }
}
