// Stand-in: androidx.appcompat's menu model (MenuBuilder) under the invented name menu.MenuModel
// (appcompat is an AAR no registry here serves). The first commit only passes it to callbacks.
package menu;

public class MenuModel {
}
