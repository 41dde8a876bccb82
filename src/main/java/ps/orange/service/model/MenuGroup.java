package ps.orange.service.model;

/**
 * One row of HomeActivity's menu: icon and title resource ids, and the screen a tap opens.
 */
public class MenuGroup {

    private int icon;
    private int title;
    private Class<?> target;

    public MenuGroup(int icon, int title, Class<?> target) {
        this.icon = icon;
        this.title = title;
        this.target = target;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getTarget() {
        return target;
    }
}
