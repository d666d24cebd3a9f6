/*
 * Shows a login form, checks the e-mail and password locally, and sends them with a saved device
 * token to the login endpoint through Retrofit. A tap on the login button runs loginbutton, which
 * validates and, only if both checks pass, shows the progress dialog and calls login. The
 * asynchronous callback then dismisses the dialog and either saves the user id and e-mail to the
 * "mypre" preferences and opens MainActivity, or shows the server message and clears the form. The
 * register and forgot-password links replace this fragment in content_frame with RegisterFrag or
 * ForgetPassword, keeping it on the back stack.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.Loginsuccess;
import yalantis.com.sidemenu.xina.R;

public class LoginFrag extends Fragment implements View.OnClickListener, ScreenShotable {
    TextView textViewRegister,textViewforget;
    Button loginButton;
    EditText editTextemail, editTextpassword;
    String email, password;
    /**
     * Static, so it keeps the last e-mail submitted even across fragment instances; it is set
     * before the request goes out, so it holds the address even when the login then fails.
     */
    public static String user_email;
    public static String TAG="001";
    /**
     * Read once in onCreateView from the "token_id" preference; it is an empty string when nothing
     * was saved, and it is sent as is with every login request.
     */
    String token_id;
    ProgressDialog progressDialog;
    /**
     * Scratch state for emailvalidation, rebuilt on every call.
     */
    String EMAIL_PATTERN;
    Pattern pattern;
    Matcher matcher;
    SharedPreferences sharedPreferences;
    public LoginFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the static field that ViewExperience exposes, as Profile also does when it creates
        // its view.
        ViewExperience.awayFromPosts=1;
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        progressDialog=new ProgressDialog(getActivity());
        textViewRegister = view.findViewById(R.id.rgstr);
        loginButton = view.findViewById(R.id.login);
        editTextemail = view.findViewById(R.id.loginemail);
        editTextpassword = view.findViewById(R.id.loginpassword);
        textViewforget=view.findViewById(R.id.gotoforget);
        // Profile reads the saved e-mail from this same preferences file.
        sharedPreferences=getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        textViewRegister.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        textViewforget.setOnClickListener(this);
        token_id=sharedPreferences.getString("token_id","");
        return view;
    }

    @Override
    public Bitmap getBitmap() {
        // Returns no bitmap, and takeScreenShot below does nothing.
        return null;
    }

    @Override
    public void takeScreenShot() {

    }
    @Override
    public void onClick(View view) {
        if (view == textViewRegister) {
            callRegister();
        } else if (view == loginButton) {
           loginbutton();
        }else if (view == textViewforget) {
            callForgetPassword();
        }
    }
    //===================== email and password validation=============================================================

    public boolean emailvalidation(String emailstring) {
        EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*" + "(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(emailstring);
        if (!matcher.matches()) {
            editTextemail.setError("Email Is Not Valid");
        }
        // Runs the match a second time; it gives the same result as the check above.
        return matcher.matches();
    }

    public boolean passwordvalidation(String name) {
        boolean ispassword = true;
        // Only the length is checked, so any six characters pass.
        if (name.length() < 6) {
            ispassword = false;
            editTextpassword.setError("Password length should not be less than 6");
        }
        return ispassword;
    }
//===========================================================================================================================

    //=======================login button===========================================================================
    public void loginbutton(){
        email = editTextemail.getText().toString();
        password = editTextpassword.getText().toString();
        // These empty-field messages are set before validation runs. Validation then replaces the
        // e-mail message with "Email Is Not Valid", because an empty string never matches.
        if (email.equals("")) {
            editTextemail.setError("Please fill email");
        }
        if (password.equals("")) {
            editTextpassword.setError("Please fill password");
        }
        // && short-circuits, so with a bad e-mail passwordvalidation does not run, and a short
        // password gets no message until the e-mail passes.
        if (emailvalidation(email) && passwordvalidation(password)) {
            progressDialog.setMessage("loading....");
            progressDialog.show();
            login();
        }
    }
    public void login() {
        email = editTextemail.getText().toString();
        password = editTextpassword.getText().toString();
        //============saving email to show only email specific data to user=========================================================
     user_email=email;
        Log.d(TAG, "login: user_email="+user_email);
        Log.d(TAG, "login: user_token_id="+token_id);
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<Loginsuccess> result = service.getlogin(email, password, token_id);
        result.enqueue(new Callback<Loginsuccess>() {
            @Override
            public void onResponse(Call<Loginsuccess> call, Response<Loginsuccess> response) {
                Log.d(TAG, "login: user_email="+user_email);
                Log.d(TAG, "login: user_token_id="+token_id);
                // The reply can arrive after the fragment is detached; in that case this returns
                // before any UI work.
                if (getActivity() == null) return;
                if (response.body() == null) {
                    // A reply with no body, such as one with an HTTP error status, is handed to
                    // onFailure, which dismisses the dialog and shows the network toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                // Login counts as successful only when the body's success code is exactly 200,
                // whatever the HTTP status.
                if (response.body().getSuccess()==200) {
                    String userid = response.body().getDetail().getId();
                    // Each value is written in its own edit; Profile later loads its data using
                    // the "email" value saved here.
                    sharedPreferences.edit().putString("userid",userid).apply();
                    //======================email===================
                    sharedPreferences.edit().putString("email",user_email).apply();
                    sharedPreferences.edit().putString("userlogin","0").apply();
                    Log.d(TAG, "onResponse: login=>" + response.body().getSuccess());
                    sendToHome();
                } else {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: login=>" + response.body().getSuccess()+" "+response.body().getMessage());
                    // Both fields are cleared after a rejected login, so the user must retype
                    // both.
                    editTextemail.setText("");
                    editTextpassword.setText("");
                }
            }

            @Override
            public void onFailure(Call<Loginsuccess> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Network Error ", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: login=>" + t.toString());
            }
        });
    }
    //======================on response===============================================================================
    public void sendToHome(){
        // Starts MainActivity; this fragment's activity is not finished here.
        Intent intent=new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    //======================on click register button=====================================================================
    public void callRegister() {
        RegisterFrag registerFrag = new RegisterFrag();
        // Replaces the content of content_frame and adds the step to the back stack, so Back
        // returns to the login form.
        getFragmentManager().beginTransaction().addToBackStack("MainActivity").replace(R.id.content_frame, registerFrag).commit();
    }

    //======================on click forget password======================================================================
    public void callForgetPassword(){
        ForgetPassword forgetPassword = new ForgetPassword();
        getFragmentManager().beginTransaction().addToBackStack("MainActivity").replace(R.id.content_frame, forgetPassword).commit();
    }

}
