package app.capture4;

import app.pagelayout.DomStateOnset;

import java.util.List;

/**
 * What is known about one WebView when a frame's band answers are resolved: the state of its page
 * agent, of the view scanner and of the pixels on screen.
 */
public final class BandEvidence {
    /** The page's collector speaks a protocol the SDK understands. */
    public final boolean collectorCompatible;
    /** The WebView's pixels are being handed over to a new document. */
    public final boolean pixelsPending;
    /** An earlier frame of the WebView can be shown meanwhile. */
    public final boolean ghostAvailable;
    /** The view scanner found rects for the WebView. */
    public final boolean scannerHasRects;
    /** The scanner is still scanning the WebView. */
    public final boolean scannerActive;
    /** The agent reported rects for the WebView. */
    public final boolean agentHasRects;
    /** The agent has pushed a layout since the document started. */
    public final boolean agentPushed;
    /** The agent's last layout was measured on settled geometry. */
    public final boolean agentGeometryStable;
    /** No answer came from the agent yet. */
    public final boolean awaitingFirstAnswer;
    /** A geometry change was reported and not measured yet. */
    public final boolean geometryPending;
    /** Protocol version of the agent's latest layout. */
    public final int latestAgentProtocolVersion;
    /** DOM epoch of the agent's latest layout; null when unknown. */
    public final Integer latestAgentDomEpoch;
    /** Sequence number of the agent's latest layout; null when unknown. */
    public final Integer latestAgentSeq;
    /** When each DOM epoch was first seen. */
    public final List<DomStateOnset> domStateOnsets;

    public BandEvidence(boolean collectorCompatible, boolean pixelsPending, boolean ghostAvailable, boolean scannerHasRects,
            boolean scannerActive, boolean agentHasRects, boolean agentPushed, boolean agentGeometryStable,
            boolean awaitingFirstAnswer, boolean geometryPending, int latestAgentProtocolVersion, Integer latestAgentDomEpoch,
            Integer latestAgentSeq, List<DomStateOnset> domStateOnsets) {
        this.collectorCompatible = collectorCompatible;
        this.pixelsPending = pixelsPending;
        this.ghostAvailable = ghostAvailable;
        this.scannerHasRects = scannerHasRects;
        this.scannerActive = scannerActive;
        this.agentHasRects = agentHasRects;
        this.agentPushed = agentPushed;
        this.agentGeometryStable = agentGeometryStable;
        this.awaitingFirstAnswer = awaitingFirstAnswer;
        this.geometryPending = geometryPending;
        this.latestAgentProtocolVersion = latestAgentProtocolVersion;
        this.latestAgentDomEpoch = latestAgentDomEpoch;
        this.latestAgentSeq = latestAgentSeq;
        this.domStateOnsets = domStateOnsets;
    }
}
