// Stand-in: androidx.media3's Consumer (media3.common.util; an AAR no registry here serves) under
// the invented name playback.ItemConsumer: takes one item.
package playback;

public interface ItemConsumer {
    void accept(Object item);
}
