// Stand-in: PickVisualMediaRequest of androidx.activity (an AAR no registry here puts on a class
// path) as app.support.PickOptions, the name the first commit calls it by: the options of a photo
// picker request; maxItems is the requested count, or null for the default.
package app.support;

public final class PickOptions {

    public final Long maxItems;

    public PickOptions(Long maxItems) {
        this.maxItems = maxItems;
    }
}
