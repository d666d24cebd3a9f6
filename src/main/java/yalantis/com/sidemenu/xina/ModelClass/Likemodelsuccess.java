package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the like response class: success, as in the change password response
 */

public class Likemodelsuccess extends Changepasswordsuccess {
}
