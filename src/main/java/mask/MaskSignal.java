package mask;

/**
 * What one poll of a WebView's agent answered: nothing yet (poll again), no mask to apply, or a
 * mask payload in JSON. The first two are single instances; a payload carries its text.
 */
public interface MaskSignal {
}
