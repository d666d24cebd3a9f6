/*
 * Response wrapper that Gson fills with the list found under the "detail" key.
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This is the get like detail response class
 */

public class GetLikeDetailSuccess {

    /**
     * This stays null, not empty, when the JSON has no "detail" key.
     */
    @SerializedName("detail")
    @Expose
    private List<GetLikeDetailModel> detail = null;

    public List<GetLikeDetailModel> getDetail() {
        return detail;
    }

    public void setDetail(List<GetLikeDetailModel> detail) {
        this.detail = detail;
    }

}
