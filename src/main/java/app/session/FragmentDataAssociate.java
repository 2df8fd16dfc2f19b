/*
 * Mutable holder pairing a screen tag name with a SessionPayload; both start null until assigned,
 * and toString prints them.
 */
package app.session;

public final class FragmentDataAssociate {
    public SessionPayload fragmentData;
    public String tagScreenName;

    @Override // java.lang.Object
    public final String toString() {
        return "UXCamFragmentDataAssociate{tagScreenName='" + this.tagScreenName + "', uxCamFragmentData=" + this.fragmentData + "}";
    }
}
