/*
 * Declares the app's HTTP calls to the server as Retrofit methods, each bound to one path from
 * Constants. The POST methods send their arguments as form-encoded fields whose names must match
 * exactly what the server expects, and the two GET methods send no parameters. A Retrofit instance
 * turns this interface into an implementation. Each returned Call does nothing until execute or
 * enqueue is called and cannot be run again without clone; its response body is converted into the
 * named model class.
 */
package yalantis.com.sidemenu.xina.Interface;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import yalantis.com.sidemenu.xina.ModelClass.Changepasswordsuccess;
import yalantis.com.sidemenu.xina.ModelClass.DetailUserModel;
import yalantis.com.sidemenu.xina.ModelClass.EditUserProfileSuccess;
import yalantis.com.sidemenu.xina.ModelClass.Likemodelsuccess;
import yalantis.com.sidemenu.xina.ModelClass.Loginsuccess;
import yalantis.com.sidemenu.xina.ModelClass.NotificationServer;
import yalantis.com.sidemenu.xina.ModelClass.PostCommentSuccess;
import yalantis.com.sidemenu.xina.ModelClass.Postexperiencesuccess;
import yalantis.com.sidemenu.xina.ModelClass.Registersuccess;
import yalantis.com.sidemenu.xina.ModelClass.Resetpasswordsuccess;
import yalantis.com.sidemenu.xina.ModelClass.SendTime;
import yalantis.com.sidemenu.xina.ModelClass.Sendotpsuccess;
import yalantis.com.sidemenu.xina.ModelClass.Showcommentsuccess;
import yalantis.com.sidemenu.xina.ModelClass.StopNotifications;
import yalantis.com.sidemenu.xina.ModelClass.UserPackageSuccess;
import yalantis.com.sidemenu.xina.ModelClass.Verifyotpsuccess;
import yalantis.com.sidemenu.xina.ModelClass.getpostsuperdetailmodel;

import static yalantis.com.sidemenu.xina.Constant.Constants.ALARM_SERVER;
import static yalantis.com.sidemenu.xina.Constant.Constants.CHANGE_PASSWORD;
import static yalantis.com.sidemenu.xina.Constant.Constants.COMMENT;
import static yalantis.com.sidemenu.xina.Constant.Constants.COMPARE_OTP;
import static yalantis.com.sidemenu.xina.Constant.Constants.EDIT_USER_PROFILE;
import static yalantis.com.sidemenu.xina.Constant.Constants.GET_SEND_TIME;
import static yalantis.com.sidemenu.xina.Constant.Constants.GET_USER_PACKAGE_DETAIL;
import static yalantis.com.sidemenu.xina.Constant.Constants.GET_USER_PACKAGE_DETAIL_FOR_PROFILE;
import static yalantis.com.sidemenu.xina.Constant.Constants.INSERT_POST;
import static yalantis.com.sidemenu.xina.Constant.Constants.LIKE;
import static yalantis.com.sidemenu.xina.Constant.Constants.LOG_IN;
import static yalantis.com.sidemenu.xina.Constant.Constants.REGISTER;
import static yalantis.com.sidemenu.xina.Constant.Constants.RESET_PASSWORD;
import static yalantis.com.sidemenu.xina.Constant.Constants.SEND_OTP;
import static yalantis.com.sidemenu.xina.Constant.Constants.SHOW_COMMENT;
import static yalantis.com.sidemenu.xina.Constant.Constants.SHOW_POST;
import static yalantis.com.sidemenu.xina.Constant.Constants.STOP_ALARM_SERVER;

public interface ApiInterface {

    /**
     * Fields go in the body as email=...&password=...&token_id=...; a null argument is left out of
     * the body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST(LOG_IN)
    public Call<Loginsuccess> getlogin(@Field("email") String email,
                                       @Field("password") String password,
                                       @Field("token_id") String token);

    /**
     * Arguments are matched by position, so a caller must pass the token fourth and the password
     * fifth, unlike getlogin, where the password comes second.
     */
    @FormUrlEncoded
    @POST(REGISTER)
    public Call<Registersuccess> getregister(@Field("name") String name,
                                             @Field("nickname") String nickname,
                                             @Field("email") String email,
                                             @Field("token_id") String tokenid,
                                             @Field("password") String password);

    /**
     * Plain GET with no parameters; unlike stopAlarmService it sends no user_id.
     */
    @GET(ALARM_SERVER)
    public Call<NotificationServer> notificationServer();

    @GET(SHOW_POST)
    public Call<getpostsuperdetailmodel> getposts();

    /**
     * counter is an int and is sent as its decimal text, so for example 1 becomes counter=1.
     */
    @FormUrlEncoded
    @POST(LIKE)
    public  Call<Likemodelsuccess> postlikes(@Field("post") String postid ,
                                             @Field("user") String userid,
                                             @Field("counter") int counter);




    /**
     * The keys here are user and post, while showcomment uses post_id and postexperience uses
     * user_id, so each method must keep its own key names.
     */
    @FormUrlEncoded
    @POST(COMMENT)
    public  Call<PostCommentSuccess> postcomments(@Field("user") String userid,
                                                  @Field("post") String postid,
                                                  @Field("comment") String postcomment);

    @FormUrlEncoded
    @POST(SHOW_COMMENT)
    public  Call<Showcommentsuccess> showcomment(@Field("post_id") String postid);

    @FormUrlEncoded
    @POST(INSERT_POST)
    public  Call<Postexperiencesuccess> postexperience(@Field("user_id") String userid,
                                                       @Field("post") String message);

    @FormUrlEncoded
    @POST(SEND_OTP)
    public  Call<Sendotpsuccess> sendOTP(@Field("email") String emailid);

    /**
     * The OTP travels as a String, so leading zeros such as 0427 are kept as typed.
     */
    @FormUrlEncoded
    @POST(COMPARE_OTP)
    public  Call<Verifyotpsuccess> compareOTP(@Field("email") String emailid,
                                              @Field("otp") String otp);

    @FormUrlEncoded
    @POST(STOP_ALARM_SERVER)
    public Call<StopNotifications> stopAlarmService(@Field("user_id") String user_id);

    /**
     * The old and new passwords are both sent with the email, while resetpassword below sends only
     * the new one.
     */
    @FormUrlEncoded
    @POST(CHANGE_PASSWORD)
    public Call<Changepasswordsuccess> changepassword(@Field("email") String email,
                                                      @Field("old_password") String old_password,
                                                      @Field("new_password") String new_password);

    @FormUrlEncoded
    @POST(RESET_PASSWORD)
    public Call<Resetpasswordsuccess> resetpassword(@Field("email") String email,
                                                    @Field("new_password") String new_password);

    @FormUrlEncoded
    @POST(EDIT_USER_PROFILE)
    public Call<EditUserProfileSuccess> editUserProfile(@Field("email") String email,
                                                        @Field("name") String name,
                                                        @Field("nickname") String nickname);

    /**
     * Neither this method nor the two after it is declared public; interface methods are public
     * anyway, so this makes no difference.
     */
    @FormUrlEncoded
    @POST(GET_USER_PACKAGE_DETAIL)
    Call<UserPackageSuccess> userPackageInfo(@Field("user_id") String userId,
                                          @Field("package_id") String packageId);

    @FormUrlEncoded
    @POST(GET_USER_PACKAGE_DETAIL_FOR_PROFILE)
    Call<DetailUserModel> userPackageInfoForProfile(@Field("email") String email);

    /**
     * Despite the GET_SEND_TIME name this is a POST; start, end and interval are passed through as
     * strings, so their format is set entirely by the caller.
     */
    @FormUrlEncoded
    @POST(GET_SEND_TIME)
    Call<SendTime> setTime(@Field("package_id") String packageId,
                           @Field("user_id") String userId,
                           @Field("start") String start,
                           @Field("end") String end,
                           @Field("interval") String interval);

}
