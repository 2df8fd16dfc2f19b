package probes;

import occlusion.ProbeRequest;

/** Answers which occlusion rules apply to a screen. */
public interface ProbeSource {
    ProbeMatch lookup(ProbeRequest request);
}
