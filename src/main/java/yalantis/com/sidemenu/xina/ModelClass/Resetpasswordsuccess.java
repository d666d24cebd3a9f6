package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the reset password response class: success, as in the change password response
 */

public class Resetpasswordsuccess extends Changepasswordsuccess {
}
