package app.gesture;

/**
 * Details waiting for the gesture on the item they belong to (groupId, itemId); the gesture's
 * screen action takes the payload once such a gesture is dispatched.
 */
public final class PendingAction {
    public final int groupId;
    public final int itemId;
    public final Object payload;

    public PendingAction(int groupId, int itemId, Object payload) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.payload = payload;
    }
}
