/*
 * Response of the user-package call. Gson reads a single detail object, a Long status code and a
 * message from the keys "detail", "success" and "message".
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is the user package response class got from the user package api call
 */

public class UserPackageSuccess {

    /**
     * This is one object, not a list. If the JSON has an array under "detail", Gson cannot bind it
     * here.
     */
    @SerializedName("detail")
    @Expose
    private UserPackageDetail detail;
    @SerializedName("success")
    @Expose
    private Long success;
    @SerializedName("message")
    @Expose
    private String message;

    public UserPackageDetail getDetail() {
        return detail;
    }

    public void setDetail(UserPackageDetail detail) {
        this.detail = detail;
    }

    public Long getSuccess() {
        return success;
    }

    public void setSuccess(Long success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
