package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This is the notification trigger response: the schedules whose reminder is due now
 */

public class NotificationServer {

    @SerializedName("detail")
    @Expose
    private List<Detail> detail;

    public List<Detail> getDetail() {
        return detail;
    }
}
