package yalantis.com.sidemenu.xina.ModelClass;

/**
 * This is the like detail response class; the app reads none of its keys
 */

public class GetLikeDetailModel {
}
