package app.session;

/**
 * What an occlusion change did: a rule or view occlusion was applied or removed, or all of them
 * were cleared. The session tracker and the view tracking task branch on the ordinal.
 */
public enum OcclusionAction {
    APPLIED,
    REMOVED,
    CLEARED
}
