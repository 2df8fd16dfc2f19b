/*
 * Reacts only to scroll-state changes, since onScroll is empty. It shares listPopup's runnable U,
 * handler Y and popup c0 with PopupTouchListener.
 */
package sensitive.view;

import android.widget.AbsListView;

/**
 * Runs the popup's pending runnable right away when a touch scroll starts,
 * unless the popup's input method mode is 2.
 */
public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final androidx.appcompat.widget.f listPopup;

    public PopupScrollListener(androidx.appcompat.widget.f listPopup) {
        this.listPopup = listPopup;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The runnable is read once so that the same instance is removed from Y and then run.
        final Runnable runnable = this.listPopup.U;
        if (scrollState == 1) {
            if (this.listPopup.c0.getInputMethodMode() == 2) {
                return;
            }
            // With no content view the runnable is neither removed nor run, so a delayed post from
            // PopupTouchListener stays pending.
            if (this.listPopup.c0.getContentView() != null) {
                this.listPopup.Y.removeCallbacks(runnable);
                runnable.run();
            }
        }
    }
}
