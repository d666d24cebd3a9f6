package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the post comment response class: success and message, as in the register response
 */

public class PostCommentSuccess extends Registersuccess {
}
