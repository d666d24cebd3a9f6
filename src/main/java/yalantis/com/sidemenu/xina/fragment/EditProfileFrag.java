/*
 * Profile edit form. Clicking submit validates that the name and nickname are both filled, then
 * shows a progress dialog and posts them with the saved email through editProfile. A 200 status
 * opens MainActivity. Any other status, or a missing body, dismisses the dialog and shows the
 * server message or "Network Error". The fields below carry the values from the click handler to
 * the request.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.EditUserProfileSuccess;
import yalantis.com.sidemenu.xina.R;

public class EditProfileFrag extends Fragment {

    //TAG variable is used for LOG purpose
    private static final String TAG = "001";

    private EditText editTextUserName,editTextUserNickname;
    private Button buttonSubmitUserProfile;
    private SharedPreferences sharedPreferences;
    /**
     * These are filled on each click and read later by editProfile, so the click must set them
     * before the call.
     */
    private String email, updatedName, updatedNickName;
    ProgressDialog progressDialog;
    /**
     * This works as a validation flag: 0 means both inputs are filled, 1 means at least one is
     * empty.
     */
    private int flag = 0;

    public EditProfileFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());

        editTextUserName = view.findViewById(R.id.userProfileName);
        editTextUserNickname = view.findViewById(R.id.userProfileNickName);
        buttonSubmitUserProfile = view.findViewById(R.id.submitUserProfile);
        // If no email was saved, the literal text "null" is sent.
        email = sharedPreferences.getString("email","null");
        buttonSubmitUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatedName = editTextUserName.getText().toString();
                updatedNickName = editTextUserNickname.getText().toString();
                // Resetting here matters: without it, one failed attempt would leave the flag at 1
                // and block every later valid submit.
                flag = 0;
                if (updatedName.isEmpty()) {
                    editTextUserName.setError("Please enter name");
                    flag = 1;
                }
                // This is a separate if rather than else-if, so both empty fields show their
                // errors at once.
                if (updatedNickName.isEmpty()) {
                    editTextUserNickname.setError("Please enter nick name");
                    flag = 1;
                }
                if (flag == 0) {
                    progressDialog.setMessage("Updating....");
                    progressDialog.show();
                    Log.d(TAG, "onClick: newName=" + updatedName + " newNickName=" + updatedNickName + " email=" + email);

                    editProfile();
                }
            }
        });
        return view;
    }

    private void editProfile() {
        //EditProfile API is called over here in this fragment
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<EditUserProfileSuccess> call = apiInterface.editUserProfile(email, updatedName, updatedNickName);
        call.enqueue(new Callback<EditUserProfileSuccess>() {
            @Override
            public void onResponse(Call<EditUserProfileSuccess> call, Response<EditUserProfileSuccess> response) {
                // A late callback after the fragment detaches has no activity to toast into or
                // start from, so it returns.
                if (getActivity() == null) return;
                // A bodiless response, for example an HTTP error, is handled like a network
                // failure. This also dismisses the dialog.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                // Only 200 navigates away. Both 202 and every other code just show the server
                // message, and the ""+ turns a null message into the text "null".
                if(response.body().getSuccess()==200) {
                    sendToHome();
                } else if(response.body().getSuccess()==202) {
                    Toast.makeText(getActivity(),""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getActivity(),""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditUserProfileSuccess> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(),"Network Error ",Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: login=>" + t.toString());
            }
        });
    }

    /**
     * MainActivity is started without flags, so the current activity stays beneath it on the back
     * stack.
     */
    public void sendToHome() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

}
