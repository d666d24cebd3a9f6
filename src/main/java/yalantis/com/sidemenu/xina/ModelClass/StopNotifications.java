package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the stop notification response class; the app reads none of its keys
 */

public class StopNotifications {
}
