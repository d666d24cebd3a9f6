/*
 * Form that changes the account password. A click runs changepass, which validates the three
 * fields and, only if all checks pass, shows a progress dialog and calls change. change sends the
 * saved email with the old and new passwords. A 200 status logs the user out by clearing "mypre"
 * and restarting at Splash. Every other outcome dismisses the dialog and shows a toast.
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

import yalantis.com.sidemenu.xina.Activity.Splash;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.Changepasswordsuccess;
import yalantis.com.sidemenu.xina.R;

/**
 * This screen changes the password. The email sent with the request is read from the "email" key
 * of "mypre", stored at log-in, when the view is created.
 */
public class ChangePassword extends Fragment implements View.OnClickListener {

    EditText editTextoldpassword,editTextnewpassword, editTextcnfrmpss;
    /**
     * The email and password fields are overwritten again in logoutUser. The confirm value is only
     * compared locally and is never sent.
     */
    String oldpass,newpass, cnfrmpass, email, password;
    ProgressDialog progressDialog;
    public static String TAG = "ChangePassword";
    ApiInterface apiInterface;
    Button button;
    SharedPreferences sharedPreferences;

    public ChangePassword() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewExperience.awayFromPosts = 1;
        final View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        progressDialog = new ProgressDialog(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        // If no email was saved, the literal text "null" is sent as the email.
        email= sharedPreferences.getString("email","null");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        editTextoldpassword = view.findViewById(R.id.oldpasswordtext);
        editTextnewpassword = view.findViewById(R.id.newpasswordtext);
        editTextcnfrmpss = view.findViewById(R.id.cnfrmpasswordtext);
        button = view.findViewById(R.id.chngpss);
        button.setOnClickListener(this);
        return view;
    }

    //ChangePassword API is being use over here in this ChangePasswordFragment
    public void change() {
        newpass = editTextnewpassword.getText().toString();
        oldpass = editTextoldpassword.getText().toString();
        cnfrmpass = editTextcnfrmpss.getText().toString();

        // Only the email, old and new passwords go to the server; the confirm field is checked in
        // changepass instead.
        Call<Changepasswordsuccess> call1=apiInterface.changepassword(email,oldpass,newpass);
        call1.enqueue(new Callback<Changepasswordsuccess>() {
            @Override
            public void onResponse(Call<Changepasswordsuccess> call, Response<Changepasswordsuccess> response) {
                // The callback may arrive after the fragment has detached. Without an activity
                // there is nothing to toast into, so it returns.
                if (getActivity() == null) return;
                // A response with no body, for example an HTTP error, is routed to onFailure. This
                // way the dialog is still dismissed and a toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                // Success is decided by the status code in the body, not by the HTTP code. Any
                // value other than 200 lands in the error branch.
                if(response.body().getSuccess()==200){
                    Toast.makeText(getActivity(), "Your password updated successfully", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());
                    // logoutUser has already started Splash with a cleared task before this
                    // LoginFrag transaction is committed.
                    logoutUser();
                    LoginFrag loginFrag = new LoginFrag();
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, loginFrag)
                            .addToBackStack(null)
                            .commit();
                }else{
                    Toast.makeText(getActivity(), "ChangePassword => Network Error", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());
                }
            }
            @Override
            public void onFailure(Call<Changepasswordsuccess> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: " + t.toString());
            }
        });
    }

    //this method clears the shared preferences and sends the user to the splash screen
    private void logoutUser() {
        // These two values are read before clear() wipes every key in "mypre". The token_id saved
        // by FirebaseServiceClass is wiped as well.
        email = sharedPreferences.getString("email", "null");
        password = sharedPreferences.getString("password", "null");
        sharedPreferences.edit().clear().apply();
        Intent intent = new Intent(getActivity(), Splash.class);
        // Together these flags close all existing activities, so Back cannot return to the
        // logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * All empty fields get their errors in one pass, but the request needs a non-empty confirm
     * equal to the new password and a non-empty old password. For example, new "a", confirm "a",
     * old "" marks only the old field and sends nothing. A request therefore never carries an
     * empty new password, since confirm must equal it and be non-empty.
     */
    public void changepass() {
        newpass = editTextnewpassword.getText().toString();
        oldpass = editTextoldpassword.getText().toString();
        cnfrmpass = editTextcnfrmpss.getText().toString();

        if(newpass.isEmpty()){
            editTextnewpassword.setError("Fill new password");
        }
        if(oldpass.isEmpty()){
            editTextoldpassword.setError("Fill old password");
        }
        if(cnfrmpass.isEmpty()){
            editTextcnfrmpss.setError("Fill confirm password");
        }
        else if(!(cnfrmpass.equals(newpass))){
            editTextcnfrmpss.setError("Password does not match");
        }
        else if(!oldpass.isEmpty()){
            progressDialog.setMessage("Updating your password");
            progressDialog.show();
            change();
        }

    }

    /**
     * The only click listener registered is the change-password button, so every click validates
     * and may submit.
     */
    @Override
    public void onClick(View view) {
        changepass();
    }
}
