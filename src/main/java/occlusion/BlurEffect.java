package occlusion;

/** Blurs the covered screens with the given radius; gestures says whether touches stay visible. */
public final class BlurEffect extends OcclusionEffect {
    public final int radius;
    public final boolean gestures;

    public BlurEffect(int radius, boolean gestures) {
        super(OcclusionType.BLUR);
        this.radius = radius;
        this.gestures = gestures;
    }
}
