/*
 * Runs a password-recovery flow. The user enters an email, the server is asked to send a one-time
 * code to it, and a dialog collects that code and sends it back for checking. On success code 200
 * the ResetPassword fragment replaces this one. reset() stores the email in the "mypre"
 * preferences under "eml", and verifyotp() reads it back from there, so verification uses the
 * address last submitted rather than what the field holds now. Each network callback checks
 * getActivity() first, so replies that arrive after the fragment is detached do nothing.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.Sendotpsuccess;
import yalantis.com.sidemenu.xina.ModelClass.Verifyotpsuccess;
import yalantis.com.sidemenu.xina.R;

public class ForgetPassword extends Fragment implements View.OnClickListener{
    private Button submitBtn;
    private Button cancelBtn;
    Button button;
    EditText editText;
    EditText editTextotp;
    ApiInterface apiInterface;
    public static String TAG = "001";
    ProgressDialog progressDialog;
    ProgressDialog otpProgressDialog;
    /**
     * Email most recently read from the main field; sendmailtoserver() and reset() both overwrite
     * it before use.
     */
    String email;
    SharedPreferences sharedPreferences;
    ScrollView scroll;
    /**
     * Text last read from the code field; alert() reads it right after inflating the dialog, and
     * verifyotp() reads it again before sending.
     */
    String otp = "";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewExperience.awayFromPosts = 1;
        View v = inflater.inflate(R.layout.fragment_forget_password, container, false);
        editText = v.findViewById(R.id.emailtextforget);
        button = v.findViewById(R.id.chngpssforget);
        // Both progress dialogs are created once per view and reused; each is shown before a
        // request and dismissed only inside that request's callbacks.
        progressDialog = new ProgressDialog(getActivity());
        otpProgressDialog = new ProgressDialog(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        button.setOnClickListener(this);

        // Non-cancelable, so the user cannot dismiss the blocking dialog while a request is
        // pending.
        progressDialog.setCancelable(false);
        otpProgressDialog.setCancelable(false);

        return v;
    }

    /**
     * Puts a new ResetPassword into content_frame and adds the transaction to the back stack, so
     * Back returns to this screen.
     */
    public void sendToResetPasswordScreen() {
        ResetPassword resetPasswordFragment = new ResetPassword();
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, resetPasswordFragment)
                .addToBackStack("MainActivity")
                .commit();
    }

    /**
     * The caller must already have shown progressDialog, because both callbacks below dismiss it.
     */
    public void sendmailtoserver() {
        email = editText.getText().toString();
        apiInterface.sendOTP(email).enqueue(new Callback<Sendotpsuccess>() {
            @Override
            public void onResponse(Call<Sendotpsuccess> call, Response<Sendotpsuccess> response) {
                if (getActivity() == null) return;
                // A missing body, for example on an error status, is routed through onFailure so
                // the dialog closes and "Network Error" is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                // Server codes: 200 means the code was sent and 100 means the email is not
                // registered. Any other code closes the dialog without a message.
                if (response.body().getSuccess() == 200) {
                    Toast.makeText(getActivity(), "OTP sent on your email", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());
                    Handler handler = new Handler(); //to open the OTP dialog after a short delay
                    // The code dialog opens 1000 ms later. The activity is checked again inside
                    // run() because the fragment may be gone by then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            alert();
                        }
                    }, 1000);
                }

                else if(response.body().getSuccess() == 100){
                    Toast.makeText(getActivity(), "Please enter registered email address", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());
                }
            }

            @Override
            public void onFailure(Call<Sendotpsuccess> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onResponse: " + t.toString());
            }
        });
    }

    public void verifyotp() {
        // Falls back to the literal string "null" if reset() never stored an email.
        String email = sharedPreferences.getString("eml", "null");
        // editTextotp exists only after alert() has inflated the dialog, so this must only run
        // from that dialog's submit button.
        otp = editTextotp.getText().toString();
        apiInterface.compareOTP(email, otp).enqueue(new Callback<Verifyotpsuccess>() {
            @Override
            public void onResponse(Call<Verifyotpsuccess> call, Response<Verifyotpsuccess> response) {
                if (getActivity() == null) return;
                // Same null-body handling as the send request; here otpProgressDialog is the one
                // dismissed.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                otpProgressDialog.dismiss();
                // 200 means the code matched and 300 means the user does not exist. Other codes
                // close the dialog silently.
                if (response.body().getSuccess() == 200) {
                    Toast.makeText(getActivity(), "otp verified", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());
                    Handler handler = new Handler(); //to open next screen handler
                    // Waits 1300 ms so the toast is visible before the reset screen replaces this
                    // one.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            sendToResetPasswordScreen();
                        }
                    }, 1300);
                } else if(response.body().getSuccess() == 300) {
                    Toast.makeText(getActivity(), "User does not exist", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());
                }
            }

            @Override
            public void onFailure(Call<Verifyotpsuccess> call, Throwable t) {
                if (getActivity() == null) return;
                otpProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: " + t.toString());
            }
        });
    }

    public void reset(){
        email = editText.getText().toString();
        // The email is saved before it is checked, so it is stored even if it fails validation.
        // After that, an empty entry or one rejected by Patterns.EMAIL_ADDRESS only sets a field
        // error.
        sharedPreferences.edit().putString("eml", email).apply();
        validateemail(email);
        // when entered email by user is empty
        if (email.equals("")) {
            editText.setError("Enter email ");
        }

        //email entered by user is invalid type
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editText.setError("Enter valid email");
        } else {
            // Only a valid-looking address reaches here; the dialog is shown before the call
            // because the callbacks dismiss it.
            progressDialog.setMessage("Sending otp to your email");
            progressDialog.show();
            sendmailtoserver();
        }
    }

    //check whether email entered is valid or not
    public boolean validateemail(final String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Builds the code-entry dialog from custom_alert. It must not be dismissed by tapping outside.
     */
    public void alert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v1 = getActivity().getLayoutInflater().inflate(R.layout.custom_alert, null);
        builder.setView(v1);
        builder.setCancelable(false);
        // These fields are reassigned on every call, so verifyotp() reads the code field of the
        // most recently opened dialog.
        cancelBtn = v1.findViewById(R.id.cancelOTP);
        submitBtn = v1.findViewById(R.id.submitOTP);
        editTextotp = v1.findViewById(R.id.edit1);
        final AlertDialog dialog = builder.create();

        otp = editTextotp.getText().toString();
        Log.d(TAG, "alert: " + otp);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Submit rejects an empty code with a field error. Otherwise it closes this dialog, shows
        // the blocking progress dialog, and only then calls verifyotp().
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String validationOTP = editTextotp.getText().toString();
                if(validationOTP.equals("") || validationOTP.isEmpty()){
                    editTextotp.setError("Please enter OTP");
                }
                else{
                    dialog.dismiss();
                    otpProgressDialog.setMessage("Verifying OTP");
                    otpProgressDialog.setCancelable(false);
                    otpProgressDialog.show();
                    verifyotp();
                }
            }
        });
        dialog.show();
    }

    /**
     * The main button is the only view registered with this listener, so every click here starts
     * reset().
     */
    @Override
    public void onClick(View v) {
        reset();
    }
}
