/*
 * Holds the relative server paths that ApiInterface places in its Retrofit annotations, plus one
 * value, IS_USER_LOGIN, that is not a path.
 */
package yalantis.com.sidemenu.xina.Constant;

public class Constants {

    /**
     * These paths have no leading slash, so Retrofit appends them to the base URL's own path
     * rather than resolving them from the host root. They must stay compile-time constants to be
     * usable inside annotations.
     */
    public static  final String LOG_IN= "globalchange/log_in.php";

    public static  final String REGISTER= "globalchange/register.php";

    public static  final String ALARM_SERVER= "globalchange/notification.php";

    public static  final String SHOW_POST= "globalchange/show_post.php";

    public static  final String LIKE= "globalchange/like.php";

    public static  final String COMMENT= "globalchange/comment.php";

    public static  final String SHOW_COMMENT= "globalchange/show_comment.php";

    public static  final String INSERT_POST= "globalchange/insert_post.php";

    /**
     * Unlike every other entry this is not a server path, and ApiInterface does not import it.
     */
    public static  final String IS_USER_LOGIN= "userlogin";

    public static  final String SEND_OTP= "globalchange/send_otp.php";

    public static  final String COMPARE_OTP= "globalchange/compare_otp.php";

    public static  final String STOP_ALARM_SERVER= "globalchange/stop_notification.php";

    public static  final String CHANGE_PASSWORD= "globalchange/change_password.php";

    public static  final String RESET_PASSWORD= "globalchange/reset_password.php";

    public static  final String EDIT_USER_PROFILE= "globalchange/update_profile.php";


    public static  final String GET_USER_PACKAGE_DETAIL= "globalchange/user_pkg.php";

    public static  final String GET_SEND_TIME= "globalchange/schedule.php";

    public static  final String GET_USER_PACKAGE_DETAIL_FOR_PROFILE= "globalchange/detail_user.php";
}
