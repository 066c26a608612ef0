package menu;

/**
 * One entry of the home screen menus: its label, icon and id. Ids are fixed per entry, not list
 * positions.
 */
public final class MainMenuItem {
    public final String title;
    public final int icon;
    public final int id;

    public MainMenuItem(String title, int icon, int id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }
}
