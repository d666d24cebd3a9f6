/*
 * Drives sign-up as a chain of asynchronous Retrofit calls: register() checks the form and calls
 * registerUser(), a 200 success code triggers sendOTP(), a successful OTP request opens the dialog
 * built by alert(), and that dialog's submit button runs compareOTP(). Once the code is verified,
 * the server's profile for the email is fetched and written into the "mypre" SharedPreferences,
 * and then the screen is replaced with LoginFrag. Form values, the OTP field and the dialogs are
 * kept in fields so that each callback can reach what the step before it set up, which means
 * compareOTP() depends on alert() having run first. Every callback returns early when the fragment
 * is no longer attached.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.DetailUserModel;
import yalantis.com.sidemenu.xina.ModelClass.Registersuccess;
import yalantis.com.sidemenu.xina.ModelClass.Sendotpsuccess;
import yalantis.com.sidemenu.xina.ModelClass.Verifyotpsuccess;
import yalantis.com.sidemenu.xina.R;

public class RegisterFrag extends Fragment implements View.OnClickListener {
    public static String TAG = "001";
    Button reg_button;
    TextView textView;
    EditText editTextname, editTextnickname, editTextemail, editTextpassword, editTextcnfrmpassword, editTextotp;
    /**
     * token_id is loaded from preferences once in onCreateView and sent with the registration
     * request; otp holds the text of the OTP field.
     */
    String  token_id, otp;
    String name, nickname, email, password, confirmpassword;
    CheckBox checkBox;
    LinearLayout linearLayout;
    /**
     * progressDialog spans the registration and OTP-request calls; otpProgressDialog spans only
     * verification, so each is dismissed by its own callbacks.
     */
    ProgressDialog progressDialog, otpProgressDialog;
    SharedPreferences sharedPreferences;
    private Button cancelBtn, submitBtn;
    /**
     * Kept as a field so the profile callback nested inside compareOTP() can close the OTP dialog
     * after verification.
     */
    private AlertDialog alertDialog;

    /**
     * pattern is rebuilt on every register() call; matcher keeps the last match run against the
     * email.
     */
    Pattern pattern;
    Matcher matcher;
    String EMAIL_PATTERN;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewExperience.awayFromPosts = 1;
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // The same preferences instance is used later to save the verified profile.
        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());
        otpProgressDialog = new ProgressDialog(getActivity());

        reg_button = view.findViewById(R.id.register);
        textView = view.findViewById(R.id.textlogin);
        editTextname = view.findViewById(R.id.name);
        editTextnickname = view.findViewById(R.id.nickname);
        editTextemail = view.findViewById(R.id.email);
        editTextpassword = view.findViewById(R.id.password);
        editTextcnfrmpassword = view.findViewById(R.id.confirmpassword);
        linearLayout = view.findViewById(R.id.layout);

        checkBox = view.findViewById(R.id.checkbox);

        reg_button.setOnClickListener(this);
        textView.setOnClickListener(this);

        // An empty string is sent to the server when no token has been stored.
        token_id = sharedPreferences.getString("token_id", "");

        return view;
    }

    @Override
    public void onClick(View view) {
        // Compares view identity because the register button and the login link share this one
        // listener.
        if (view == reg_button)
            register();
        else if (view == textView)
            gotoLogin();
    }

    /**
     * Each check sets its own field error, so the user sees every problem at once rather than one
     * at a time.
     */
    public void register() {

        name = editTextname.getText().toString();
        nickname = editTextnickname.getText().toString();
        email = editTextemail.getText().toString();
        password = editTextpassword.getText().toString();
        confirmpassword = editTextcnfrmpassword.getText().toString();
        
        EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);

        if (name.isEmpty()) {
            editTextname.setError("Fill name");
        }

        if (nickname.isEmpty()) {
            editTextnickname.setError("Fill nickname");
        }

        if (email.isEmpty()) {
            editTextemail.setError("Fill email");
        }

        //validate email
        if (!email.equals("")) {
            // Skipped for an empty address, which already carries the "Fill email" error.
            matcher = pattern.matcher(email);
            if (!matcher.matches())
                editTextemail.setError("Email is not valid");
        }

        if (password.isEmpty()) {
            editTextpassword.setError("Fill password");
        }

        // An empty password also has length 0, so this message replaces "Fill password" on that
        // field.
        if (password.length() < 6) {
            editTextpassword.setError("Password length should not be less than 6 characters");
        }

        if (confirmpassword.isEmpty()) {
            editTextcnfrmpassword.setError("Fill confirm password");

        }

        // This chain decides whether to send: a mismatched or empty confirmation stops here, then
        // an unchecked terms box, and only then the remaining field checks. Example: password and
        // confirmation both "abc" with the box checked pass the first two tests but fail the
        // length test, so no request is made and only the password error shows.
        if (!confirmpassword.equals(password) || confirmpassword.length() < 1) {
            editTextcnfrmpassword.setError("Password does not match");
        } else if (!checkBox.isChecked()) {
            Toast.makeText(getActivity(), "Terms and Condition are mandatory", Toast.LENGTH_SHORT).show();
        } else if (!name.isEmpty() && !nickname.isEmpty() && pattern.matcher(email).matches() && password.length() >= 6) {

            // The dialog stays up until registerUser()'s callback dismisses it.
            progressDialog.setMessage("Processing...");
            progressDialog.show();

            registerUser();
        }
    }

    /**
     * The fields are read again from the views, giving the same values register() has just
     * validated.
     */
    public void registerUser() {

        name = editTextname.getText().toString();
        nickname = editTextnickname.getText().toString();
        email = editTextemail.getText().toString();
        password = editTextpassword.getText().toString();
        confirmpassword = editTextcnfrmpassword.getText().toString();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Registersuccess> call = apiInterface.getregister(name, nickname, email, token_id, password);
        call.enqueue(new Callback<Registersuccess>() {
            @Override
            public void onResponse(Call<Registersuccess> call, Response<Registersuccess> response) {
                // The callback can arrive after the fragment is detached, when getActivity() is
                // null and Toasts or dialogs would have no context.
                if (getActivity() == null) return;
                // A response without a body, such as an HTTP error, is routed to onFailure so it
                // gets the same dismiss-and-toast handling.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();

                // Only a success code of 200 continues to the OTP step; 201 and any other code
                // just show the server's message and leave the user on the form.
                if (response.body().getSuccess() == 200) {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    sendOTP();
                } else if (response.body().getSuccess() == 201) {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Registersuccess> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to email an OTP to the entered address and, on an HTTP success, opens the
     * OTP entry dialog.
     */
    private void sendOTP() {
        email = editTextemail.getText().toString();
        Log.d(TAG, "sendOTP: email=" + email);

        //request an OTP for the entered email
        retrofit2.Call<Sendotpsuccess> call = ApiClient.getClient().create(ApiInterface.class).sendOTP(email);
        call.enqueue(new Callback<Sendotpsuccess>() {
            @Override
            public void onResponse(retrofit2.Call<Sendotpsuccess> call, Response<Sendotpsuccess> response) {
                Log.d(TAG, "sendOTP: email=" + email);
                if (getActivity() == null) return;
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), "OTP sent on your email", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: sendOTP=>" + response.body().getSuccess());

                    alert();
                } else if (response.body().getSuccess() == 100) {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: sendOTP=>" + response.body().getSuccess());
                } else {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: sendOTP=>" + response.body().getSuccess());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Sendotpsuccess> call, Throwable t) {
                if (getActivity() == null) return;
                // This handler does not dismiss progressDialog; the registration callback closed
                // it before sendOTP() ran.
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: sendOTP=>" + t);
            }
        });
    }

    /**
     * Builds the OTP dialog and stores its field, buttons and the dialog itself in fields, which
     * compareOTP() and its callbacks read later.
     */
    public void alert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        android.view.LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.custom_alert, null);
        alertDialogBuilder.setView(view);
        // Not cancelable, so a back press or an outside touch cannot close it; only Cancel or a
        // completed verification does.
        alertDialogBuilder.setCancelable(false);

        cancelBtn = view.findViewById(R.id.cancelOTP);
        submitBtn = view.findViewById(R.id.submitOTP);
        editTextotp = view.findViewById(R.id.edit1);

        otp = editTextotp.getText().toString();

        alertDialog = alertDialogBuilder.create();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry gets a field error and sends no request; otherwise the blocking
                // progress dialog is shown before compareOTP() reads the same field.
                otp = editTextotp.getText().toString();
                if (otp.isEmpty()) {
                    editTextotp.setError("Please enter OTP");
                } else {
                    otpProgressDialog.setMessage("Verifying OTP");
                    otpProgressDialog.setCancelable(false);
                    otpProgressDialog.show();
                    compareOTP();


                }
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the email and the entered OTP for verification; on a 200 code it chains a profile
     * fetch whose result is cached before moving to login.
     */
    public void compareOTP() {
        email = editTextemail.getText().toString();
        otp = editTextotp.getText().toString();

        Log.d(TAG, "compareOTP: email=" + email);

        retrofit2.Call<Verifyotpsuccess> call = ApiClient.getClient().create(ApiInterface.class).compareOTP(email, otp);
        call.enqueue(new Callback<Verifyotpsuccess>() {
            @Override
            public void onResponse(retrofit2.Call<Verifyotpsuccess> call, Response<Verifyotpsuccess> response) {
                if (getActivity() == null) return;
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Dismissed before branching so the spinner closes for every server answer; on any
                // other code the OTP dialog stays open for another attempt.
                otpProgressDialog.dismiss();
                if (response.body().getSuccess() == 200) {
                    Toast.makeText(getActivity(), "Otp verified", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: compareOTP=>" + response.body().getSuccess());

                    // Fetches the account's profile for the same email; in this class this is the
                    // only path that writes the user's details into preferences.
                    ApiClient.getClient().create(ApiInterface.class).userPackageInfoForProfile(email).enqueue(new Callback<DetailUserModel>() {
                        @Override
                        public void onResponse(retrofit2.Call<DetailUserModel> call, Response<DetailUserModel> response) {
                            if (getActivity() == null) return;
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }

                            // These locals hide the fields of the same name, so the saved values
                            // come from the server, not from what was typed in the form.
                            String emailLogin = response.body().getEmail();
                            String name = response.body().getName();
                            String nickname = response.body().getNickname();
                            String package1 = response.body().getPkg1();
                            String package4 = response.body().getPkg4();
                            String package3 = response.body().getPkg3();
                            String package2 = response.body().getPkg2();


                            // Each key is written by its own apply() call; pkg1 to pkg4 go to
                            // packageStateOne to packageStateFour in matching order.
                            sharedPreferences.edit().putString("name", name).apply();
                            sharedPreferences.edit().putString("nickname", nickname).apply();
                            sharedPreferences.edit().putString("email", emailLogin).apply();
                            sharedPreferences.edit().putString("packageStateOne", package1).apply();
                            sharedPreferences.edit().putString("packageStateTwo", package2).apply();
                            sharedPreferences.edit().putString("packageStateThree", package3).apply();
                            sharedPreferences.edit().putString("packageStateFour", package4).apply();

                            // The OTP dialog is closed here, after the profile has been saved, and
                            // then the screen moves to login.
                            alertDialog.dismiss();
                            gotoLogin();
                            Log.d(TAG, "onResponse: (login)data=>" + response.body().toString());

                        }

                        @Override
                        public void onFailure(retrofit2.Call<DetailUserModel> call, Throwable t) {
                            if (getActivity() == null) return;
                            // Only a Toast is shown; the OTP dialog remains open and nothing is
                            // saved.
                            Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if (response.body().getSuccess() == 300) {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: compareOTP=>" + response.body().getSuccess());
                } else {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: compareOTP=>" + response.body().getMessage());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Verifyotpsuccess> call, Throwable t) {
                if (getActivity() == null) return;
                otpProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: compareOTP=>" + t.toString());
            }
        });

    }


    /**
     * Replaces the content frame without adding to the back stack, so Back does not return to this
     * form.
     */
    public void gotoLogin() {
        LoginFrag loginFrag = new LoginFrag();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, loginFrag);
        fragmentTransaction.commit();
    }

}
