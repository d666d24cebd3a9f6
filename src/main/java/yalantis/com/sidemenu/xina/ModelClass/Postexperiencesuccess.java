package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the post experience response class: success, as in the change password response
 */

public class Postexperiencesuccess extends Changepasswordsuccess {
}
