// Stand-in: the config flags of Play services' measurement SDK under the obfuscated name G (no
// registry here serves Play services), the ones the first commit reads: D the delay of an upload
// that a trigger asks for, E the minimum latency of a server-side batch upload, N0 whether
// server-side uploads are on, u0 how old a stored trigger URI may be (0 turns pruning off). The
// values are this stand-in's defaults; the service that would send others can't be had here.
package G3;

public final class G {

    /** delay in ms of an upload that a trigger asks for */
    public static final F D = new F("upload.trigger_delay_millis", 5000L);
    /** minimum latency in ms of a server-side batch upload */
    public static final F E = new F("sgtm.batch_upload_latency_millis", 5000L);
    /** whether server-side uploads are on */
    public static final F N0 = new F("sgtm.upload_enabled", Boolean.FALSE);
    /** the age in ms past which a stored trigger URI is deleted; 0 keeps them */
    public static final F u0 = new F("trigger_uris.max_age_millis", 86400000L);

    private G() {
    }
}
