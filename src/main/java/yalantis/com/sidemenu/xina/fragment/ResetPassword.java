/*
 * Lets a user set a new password for the address saved under the "eml" preference. resetpass()
 * checks the two fields and, when they agree, shows a progress dialog and calls reset(), which
 * sends the request asynchronously. A 200 success code starts MainActivity and swaps in LoginFrag;
 * any other code or a network error shows a Toast and leaves the form as it is.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import yalantis.com.sidemenu.xina.ModelClass.Resetpasswordsuccess;
import yalantis.com.sidemenu.xina.R;

public class ResetPassword extends Fragment implements View.OnClickListener {
    EditText editTextnewpass, editTextcnfrmpass;
    String cnfrmpass, newpass;
    ApiInterface apiInterface;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    Button button;
    String email;
    public static String TAG="ResetPassword";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewExperience.awayFromPosts = 1;
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);

        progressDialog = new ProgressDialog(getActivity());
        // One client interface is created per view and reused for every reset request.
        apiInterface= ApiClient.getClient().create(ApiInterface.class);

        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);

      // Read once here, so the address must already be stored under "eml" when this screen opens;
      // later changes are not seen.
      email = sharedPreferences.getString("eml","null");


        editTextnewpass = view.findViewById(R.id.nwpss);
        editTextcnfrmpass = view.findViewById(R.id.cnfrmps);
        button = view.findViewById(R.id.chngps);
        button.setOnClickListener(this);

        return view;
    }

    /**
     * Expects progressDialog to be showing already; both the response path and the failure path
     * dismiss it.
     */
    public void reset() {
        newpass = editTextnewpass.getText().toString();


        Call<Resetpasswordsuccess> call = apiInterface.resetpassword(email,newpass);
        call.enqueue(new Callback<Resetpasswordsuccess>() {
            @Override
            public void onResponse(Call<Resetpasswordsuccess> call, Response<Resetpasswordsuccess> response) {
                if (getActivity() == null) return;
                // A body-less response, such as an HTTP error, goes through onFailure so the
                // dialog still closes.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();

                if (response.body().getSuccess() == 200)
                {
                    Toast.makeText(getActivity(), "Your Password Is Reset Successfully", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: "+response.body().getSuccess());

                    // Launches MainActivity and also replaces this fragment's frame with
                    // LoginFrag.
                    startActivity(new Intent(getActivity(),MainActivity.class));

                    LoginFrag loginFrag = new LoginFrag();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame , loginFrag).commit();

                } else {
                    Toast.makeText(getActivity(),"Try Again", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: "+response.body().getSuccess());
                }
            }

            @Override
            public void onFailure(Call<Resetpasswordsuccess> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: "+t.toString());

            }
        });
    }

    /**
     * All empty-field errors are set first; the request is sent only when the confirmation equals
     * the new password and the new password is not empty. Example: two empty fields match each
     * other, yet nothing is sent and each gets its "Fill" error. No minimum length is checked
     * here.
     */
    public void resetpass() {
        newpass = editTextnewpass.getText().toString();
        cnfrmpass = editTextcnfrmpass.getText().toString();

        if (newpass.equals("")) {
            editTextnewpass.setError("Fill new password");
        }

        if (cnfrmpass.equals("")) {
            editTextcnfrmpass.setError("Fill confirmpassword");
        }

        if(!cnfrmpass.equals(newpass))
        {
            editTextcnfrmpass.setError("Password does not match");
        }
        else if (!newpass.equals("")) {

            progressDialog.setMessage("Updating your new password...");
            progressDialog.show();

            reset();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the change-password button is registered with this listener, so every click
        // validates and submits.
        resetpass();
    }

}
