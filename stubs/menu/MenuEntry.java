// Stand-in: androidx.appcompat's menu item (MenuItemImpl) under the invented name menu.MenuEntry
// (appcompat is an AAR no registry here serves). The first commit only passes it to callbacks.
package menu;

public class MenuEntry {
}
