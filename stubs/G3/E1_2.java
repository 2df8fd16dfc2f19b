// Stand-in: the session tracker of Play services' measurement SDK under the obfuscated name E1_2
// (no registry here serves Play services): K is whether the app is in the background, M the
// engagement timer (D1_2). Its BackgroundHandler is what the app-backgrounded event (B1_2) comes
// from.
package G3;

public final class E1_2 extends ScionComponent {

    /** whether the app is in the background */
    public boolean K;
    /** the engagement timer */
    public final D1_2 M;
    /** where the app-backgrounded events come from */
    public final BackgroundHandler handler;

    public E1_2(t0_2 host) {
        super(host);
        this.M = new D1_2(this);
        this.handler = new BackgroundHandler(this);
    }

    /** The tracker's handler of app-backgrounded events; J is the tracker. */
    public static final class BackgroundHandler {

        /** the tracker */
        public final E1_2 J;

        BackgroundHandler(E1_2 tracker) {
            this.J = tracker;
        }
    }
}
