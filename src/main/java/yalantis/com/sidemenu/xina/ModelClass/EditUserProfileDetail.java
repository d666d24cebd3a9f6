package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the edit profile detail response class; the app reads none of its keys
 */

public class EditUserProfileDetail {
}
