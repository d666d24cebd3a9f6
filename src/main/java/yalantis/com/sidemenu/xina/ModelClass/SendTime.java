package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the schedule response class; the app reads none of its keys
 */

public class SendTime {
}
