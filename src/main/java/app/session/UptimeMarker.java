/*
 * SessionMarker carrying one uptime value, fixed at construction.
 */
package app.session;

public final class UptimeMarker extends SessionMarker {
    public final long uptime;

    public UptimeMarker(long uptime) {
        this.uptime = uptime;
    }
}
