/*
 * Holds one post of the show post reply, filled by Gson through each SerializedName key. Every
 * field is a String, so a missing key leaves it null.
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is the detail of one post in the show post response
 */

public class Getpostdetailmodel {

    /**
     * Read as text, even though the server sends it as an id.
     */
    @SerializedName("post_id")
    @Expose
    private String postId;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("post")
    @Expose
    private String post;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Like the like field below, this comes as text and is not converted to a number here.
     */
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("like")
    @Expose
    private String like;
    @SerializedName("own_action")
    @Expose
    private String ownAction;

    public String getPostId() {
        return postId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPost() {
        return post;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }

    public String getLike() {
        return like;
    }

    public String getOwnAction() {
        return ownAction;
    }
}
