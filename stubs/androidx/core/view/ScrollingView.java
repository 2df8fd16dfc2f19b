// Stand-in for androidx.core's ScrollingView (an AAR no registry here puts on a class path): a view
// that scrolls its content and reports how far.
package androidx.core.view;

public interface ScrollingView {
    int computeHorizontalScrollRange();

    int computeHorizontalScrollOffset();

    int computeHorizontalScrollExtent();

    int computeVerticalScrollRange();

    int computeVerticalScrollOffset();

    int computeVerticalScrollExtent();
}
