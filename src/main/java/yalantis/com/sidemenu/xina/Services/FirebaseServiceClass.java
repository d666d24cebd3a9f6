package yalantis.com.sidemenu.xina.Services;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * this is the FirebaseServiceClass class to get the refreshed token id
 * its a service class which runs in background without user interaction
 */

public class FirebaseServiceClass extends FirebaseInstanceIdService {

    //TAG variable to be used for Log purpose
    final String TAG = "001";

    //declared the shred preferences object for private accessibility
    SharedPreferences sharedPreferences;

    //this variable takes the refreshed token value
    String refreshedTokenId;


    /**
     * This runs whenever the token changes. The value goes to the shared "mypre" file under
     * token_id. ChangePassword clears that same file on logout, so a logout also drops the stored
     * token. apply writes asynchronously.
     */
    @Override
    public void onTokenRefresh() {
        //this will initialize the sharedpreferences object value
        sharedPreferences = getSharedPreferences("mypre", MODE_PRIVATE);

        //gets  the refreshed token id and storing  it in refreshtoken variable
        refreshedTokenId = FirebaseInstanceId.getInstance().getToken();
        //just a log that a refreshed token arrived
        Log.d(TAG, "Refreshed token received");

        //storing the refreshed token value in shared preferences
        sharedPreferences.edit().putString("token_id", refreshedTokenId).apply();

    }

}
