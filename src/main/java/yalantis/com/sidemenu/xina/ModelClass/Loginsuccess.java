package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is the log in response class; detail holds the user's id
 */

public class Loginsuccess {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private Detail detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Detail getDetail() {
        return detail;
    }
}
