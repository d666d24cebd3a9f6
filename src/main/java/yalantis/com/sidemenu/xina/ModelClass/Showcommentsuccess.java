/*
 * Response of the show-comment call. Gson reads a list of comment entries, an integer status and a
 * message from the keys "detail", "sucess" and "msg".
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This is the show comment success response get from showcomment api call
 */

public class Showcommentsuccess {

    @SerializedName("detail")
    @Expose
    private List<Showcommentdetail> detail = null;
    /**
     * The key string must match the server's JSON exactly. Changing its spelling would leave this
     * field null after parsing.
     */
    @SerializedName("sucess")
    @Expose
    private Integer sucess;
    @SerializedName("msg")
    @Expose
    private String msg;

    public List<Showcommentdetail> getDetail() {
        return detail;
    }

    public void setDetail(List<Showcommentdetail> detail) {
        this.detail = detail;
    }

    public Integer getSucess() {
        return sucess;
    }

    public void setSucess(Integer sucess) {
        this.sucess = sucess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
