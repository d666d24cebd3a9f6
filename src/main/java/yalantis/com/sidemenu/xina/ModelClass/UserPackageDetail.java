package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the user package detail response class; the app reads none of its keys
 */

public class UserPackageDetail {
}
