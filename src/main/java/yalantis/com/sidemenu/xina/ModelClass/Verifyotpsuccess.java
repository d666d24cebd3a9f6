package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the compare OTP response class: success and message, as in the register response
 */

public class Verifyotpsuccess extends Registersuccess {
}
