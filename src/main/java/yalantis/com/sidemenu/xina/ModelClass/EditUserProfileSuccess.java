/*
 * Response for the edit-profile request. Gson reads the "detail", "success" and "message" keys
 * into these fields.
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is the edit profile response class
 */

public class EditUserProfileSuccess {

    @SerializedName("detail")
    @Expose
    private EditUserProfileDetail detail;
    /**
     * EditProfileFrag compares this Long with the int codes 200 and 202, which unboxes it before
     * comparing.
     */
    @SerializedName("success")
    @Expose
    private Long success;
    @SerializedName("message")
    @Expose
    private String message;

    public EditUserProfileDetail getEditUserProfileDetail() {
        return detail;
    }

    public void setEditUserProfileDetail(EditUserProfileDetail detail) {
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
