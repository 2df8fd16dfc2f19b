// Stand-in: DialogFragment of androidx.fragment under the obfuscated name q0.r_2 (an AAR no registry
// here puts on a class path): a fragment shown as a dialog rather than in the activity's screen.
package q0;

public class r_2 extends v_2 {
}
