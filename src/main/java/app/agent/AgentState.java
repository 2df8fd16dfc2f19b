package app.agent;

import java.util.List;
import java.util.Objects;

/**
 * One layout that a WebView's agent reported: the rects to occlude and the page state they were
 * measured under. LayoutCache keeps the latest one per WebView.
 */
public final class AgentState {
    public final int webViewId;
    /** The agent's sequence number for this layout ("seq"). */
    public final int seq;
    /** The DOM epoch the layout belongs to ("de"); null when the agent sent none. */
    public final Integer domEpoch;
    /** Mask rects ("r"), in screen pixels. */
    public final List rects;
    /** Protocol version of the agent ("v"). */
    public final int version;
    /** Whether the page geometry had settled when measured ("gs"). */
    public final boolean stable;
    /** Why the agent measured or was superseded ("why"), for example "DOCUMENT_CHANGE". */
    public final String state;
    /** The token the agent was started with ("tok"); null when it sent none. */
    public final String token;
    public final int padX;
    public final int padY;
    public final int scrollX;
    public final int scrollY;
    /** Device pixels per CSS pixel, zoom included ("k"). */
    public final float scale;
    public final ViewState viewState;
    /** Uptime when the layout was received. */
    public final long updatedAt;
    /** Unmask rects ("u"). */
    public final List extraRects;
    /** The agent asks for the whole view to be occluded ("full"). */
    public final boolean flagged;
    /** The layout was pushed by the agent ("hp"), so a draw must prove it before it is dropped. */
    public final boolean pushed;

    public AgentState(int webViewId, int seq, Integer domEpoch, List rects, int version, boolean stable, String state, String token, int padX, int padY, int scrollX, int scrollY, float scale, ViewState viewState, long updatedAt, List extraRects, boolean flagged, boolean pushed) {
        this.webViewId = webViewId;
        this.seq = seq;
        this.domEpoch = domEpoch;
        this.rects = rects;
        this.version = version;
        this.stable = stable;
        this.state = state;
        this.token = token;
        this.padX = padX;
        this.padY = padY;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.scale = scale;
        this.viewState = viewState;
        this.updatedAt = updatedAt;
        this.extraRects = extraRects;
        this.flagged = flagged;
        this.pushed = pushed;
    }

    /**
     * A set bit in mask keeps the old field and a clear bit takes the argument: 8 rects, 0x20
     * stable (from flag), 0x40 state, 0x8000 extraRects, 0x10000 flagged (from flag). For
     * example, 163831 takes rects, extraRects and flagged, and 262047 takes stable and state.
     */
    public static AgentState copy(AgentState agentState, List rects, String state, List extraRects, boolean flag, int mask) {
        return new AgentState(agentState.webViewId, agentState.seq, agentState.domEpoch,
                (mask & 8) != 0 ? agentState.rects : rects,
                agentState.version,
                (mask & 0x20) != 0 ? agentState.stable : flag,
                (mask & 0x40) != 0 ? agentState.state : state,
                agentState.token, agentState.padX, agentState.padY, agentState.scrollX, agentState.scrollY, agentState.scale, agentState.viewState, agentState.updatedAt,
                (mask & 0x8000) != 0 ? agentState.extraRects : extraRects,
                (mask & 0x10000) != 0 ? agentState.flagged : flag,
                agentState.pushed);
    }

    public final boolean isStable() {
        return this.stable;
    }

    public final boolean isPushed() {
        return this.pushed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentState)) {
            return false;
        }
        AgentState o = (AgentState) other;
        return this.webViewId == o.webViewId && this.seq == o.seq && Objects.equals(this.domEpoch, o.domEpoch) && this.rects.equals(o.rects)
                && this.version == o.version && this.stable == o.stable && Objects.equals(this.state, o.state) && Objects.equals(this.token, o.token)
                && this.padX == o.padX && this.padY == o.padY && this.scrollX == o.scrollX && this.scrollY == o.scrollY
                && Float.compare(this.scale, o.scale) == 0 && Objects.equals(this.viewState, o.viewState) && this.updatedAt == o.updatedAt
                && this.extraRects.equals(o.extraRects) && this.flagged == o.flagged && this.pushed == o.pushed;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.webViewId, this.seq, this.domEpoch, this.rects, this.version, this.stable, this.state, this.token, this.padX, this.padY,
                this.scrollX, this.scrollY, this.scale, this.viewState, this.updatedAt, this.extraRects, this.flagged, this.pushed);
    }

    @Override
    public final String toString() {
        return "AgentState(webViewId=" + this.webViewId + ", seq=" + this.seq + ", domEpoch=" + this.domEpoch + ", rects=" + this.rects + ", version=" + this.version
                + ", stable=" + this.stable + ", state=" + this.state + ", token=" + this.token + ", padX=" + this.padX + ", padY=" + this.padY
                + ", scrollX=" + this.scrollX + ", scrollY=" + this.scrollY + ", scale=" + this.scale + ", viewState=" + this.viewState
                + ", updatedAt=" + this.updatedAt + ", extraRects=" + this.extraRects + ", flagged=" + this.flagged + ", pushed=" + this.pushed + ")";
    }
}
