package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is the detail of one comment in the show comment response
 */

public class Showcommentdetail {

    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("date")
    @Expose
    private String date;

    public String getNickname() {
        return nickname;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
