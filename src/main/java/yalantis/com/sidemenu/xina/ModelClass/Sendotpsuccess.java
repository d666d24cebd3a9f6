package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the send OTP response class: success and message, as in the register response
 */

public class Sendotpsuccess extends Registersuccess {
}
