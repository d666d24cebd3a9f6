package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is the log in response class: success and message, as in the register response; detail
 * holds the user's id
 */

public class Loginsuccess extends Registersuccess {

    @SerializedName("detail")
    @Expose
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }
}
