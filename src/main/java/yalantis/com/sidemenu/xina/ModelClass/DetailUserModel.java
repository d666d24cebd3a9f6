/*
 * Holds the user-detail reply that Gson fills by the keys in each SerializedName annotation. Every
 * field is a String, and a key missing from the reply leaves its field null. The class has getters
 * only, so the object stays as it was parsed.
 */
package yalantis.com.sidemenu.xina.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is the user detail response class: pkg1 smoke, pkg2 drug, pkg3 gamble, pkg4 drink
 */

public class DetailUserModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * These four fields are read as text; this class does not parse or check their values.
     */
    @SerializedName("pkg1")
    @Expose
    private String pkg1;
    @SerializedName("pkg2")
    @Expose
    private String pkg2;
    @SerializedName("pkg3")
    @Expose
    private String pkg3;
    @SerializedName("pkg4")
    @Expose
    private String pkg4;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getPkg1() {
        return pkg1;
    }

    public String getPkg2() {
        return pkg2;
    }

    public String getPkg3() {
        return pkg3;
    }

    public String getPkg4() {
        return pkg4;
    }

    @Override
    public String toString() {
        // Prints each field in quotes, and a null prints as the word null, so in a log a missing
        // key differs from an empty one.
        return "DetailUserModel{" +
                "name = '" + name + '\'' +
                ", nickname = '" + nickname + '\'' +
                ", email = '" + email + '\'' +
                ", pkg1 = '" + pkg1 + '\'' +
                ", pkg2 = '" + pkg2 + '\'' +
                ", pkg3 = '" + pkg3 + '\'' +
                ", pkg4 = '" + pkg4 + '\'' +
                "}";
    }
}
