// Stand-in: the BrimeLio SDK's session-replay recorder (an outside SDK the first commit bundles, no
// registry here serves it) under the invented package recording: whether it is recording now.
package recording;

public interface Recorder {

    boolean isActive();
}
