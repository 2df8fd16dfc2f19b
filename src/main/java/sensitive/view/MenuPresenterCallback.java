/*
 * Declares callbacks that receive a menu model with either a MenuItem or a MenuEntry.
 */
package sensitive.view;

import android.view.MenuItem;

import menu.MenuEntry;
import menu.MenuModel;

public interface MenuPresenterCallback {
    void onMenuItem(MenuModel menu, MenuItem item);

    void onMenuEntry(MenuModel menu, MenuEntry entry);
}
