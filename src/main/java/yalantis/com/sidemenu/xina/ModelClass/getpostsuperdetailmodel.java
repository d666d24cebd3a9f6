package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This is the get post super detail model class
 * it holds list of object get_post_detail_model
 */

public class getpostsuperdetailmodel {

    /**
     * Only the detail array is wrapped. Gson ignores any other keys in the response, and an absent
     * array leaves this null.
     */
    @SerializedName("detail")
    @Expose
    private List<Getpostdetailmodel> detail = null;

    public List<Getpostdetailmodel> getDetail() {
        return detail;
    }

    public void setDetail(List<Getpostdetailmodel> detail) {
        this.detail = detail;
    }

}
