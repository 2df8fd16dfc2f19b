// Stand-in: androidx.fragment's DialogFragment (an AAR no registry here serves) under the invented
// name fragments.ContainerFragment: a fragment shown as a dialog, which screen tagging skips.
package fragments;

public class ContainerFragment extends FragmentNode {
}
