package app.capture4;

/**
 * Gives, for one contested WebView id, what is known about it in the frame being resolved; the
 * band answers (CompatUtils.resolveBandAnswers) decide from it whether the frame may lock.
 */
public interface EvidenceProvider {

    BandEvidence invoke(int webViewId);
}
