package yalantis.com.sidemenu.interfaces;

/**
 * A side menu item: the name that onSwitch matches on and the image the menu shows for it.
 */
public interface Resourceble {
    int getImageRes();

    String getName();
}
