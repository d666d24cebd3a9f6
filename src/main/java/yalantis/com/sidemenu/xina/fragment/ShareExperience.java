/*
 * Lets a logged-in user type and upload a text post. The view reads the stored user id from the
 * "mypre" preferences. The submit button checks that id and the text, then postexperience sends
 * both through the Retrofit API and reports the result in a toast. When no user id is stored,
 * loginalert offers to switch the content frame to the login screen or to the home screen. The
 * click handler shows the progress dialog before calling postexperience, and the request callbacks
 * dismiss it while the fragment is still attached.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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

import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.Postexperiencesuccess;
import yalantis.com.sidemenu.xina.R;

public class ShareExperience extends Fragment implements ScreenShotable {


    /**
     * Tag for this fragment's log lines.
     */
    public static String TAG = "ShareExperience";

    EditText editText;
    Button button;
    ApiInterface apiInterface;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    String userid;
    String post;


    public ShareExperience() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set to 1 here so the flag shared with ViewExperience records that this screen has
        // replaced the posts list.
        ViewExperience.awayFromPosts=1;

        View view = inflater.inflate(R.layout.fragment_share_views, container, false);

        editText = view.findViewById(R.id.view);
        button = view.findViewById(R.id.submit);
        progressDialog = new ProgressDialog(getActivity());

        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        // A missing id comes back as the literal string "null", which the click handler treats as
        // logged out. The id is read only when the view is built, so a later login is seen only
        // after the view is rebuilt.
        userid = sharedPreferences.getString("userid", "null");
        Log.d("userid", userid);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged out means either the "null" default or an empty stored id. The typed text
                // is cleared before the dialog appears.
                if (userid.equals("null") || userid.isEmpty()) {
                    editText.setText("");
                    loginalert();
                }
                else {
                    post = editText.getText().toString();
                    // Text is trimmed as postexperience sends it, so whitespace-only text is
                    // rejected here too.
                    if (post.trim().isEmpty()){
                        editText.setError("Enter your post first");
                    } else {
                        progressDialog.setMessage("Uploading....");
                        // The dialog stays up until a callback in postexperience dismisses it.
                        progressDialog.show();
                        postexperience();
                    }
                }
            }
        });
        return view;
    }

    //login alert dialog if user has not login yet
    public void loginalert() {
        // The dialog cannot be cancelled, so the user must pick a button. Each button replaces
        // content_frame and adds the transaction to the back stack.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set dialog message
        alertDialogBuilder
                .setMessage("Please Perform Login First")
                .setCancelable(false)
                .setPositiveButton(
                        "Login",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                LoginFrag loginFrag = new LoginFrag();
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.content_frame, loginFrag)
                                        .addToBackStack("MainActivity")
                                        .commit();
                            }
                        })

                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();

                        HomeFrag hf = new HomeFrag();
                        getFragmentManager()
                                .beginTransaction()
                                .addToBackStack("MainActivity")
                                .replace(R.id.content_frame, hf)
                                .commit();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    //method to take screenshot
    @Override
    public void takeScreenShot() {

    }

    @Override
    public Bitmap getBitmap() {
        // No screenshot is captured for this screen, so the bitmap is null.
        return null;
    }

    //method to post experience
    public void postexperience() {
        // The field is read again at send time instead of reusing the click handler's value, so "
        // hello  " reaches the server as "hello".
        post = editText.getText().toString().trim();
        // A new service proxy is built for every post request.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<Postexperiencesuccess> call = apiInterface.postexperience(userid, post);
        call.enqueue(new Callback<Postexperiencesuccess>() {

            @Override
            public void onResponse(Call<Postexperiencesuccess> call, Response<Postexperiencesuccess> response) {
                // A detached fragment has no activity for toasts, so all UI work is skipped.
                if (getActivity() == null) return;
                if (response.body() == null) {
                    // A missing body, such as one from an error status, is wrapped in an
                    // HttpException and sent down the failure path. That path dismisses the dialog
                    // and toasts the exception text.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                // An HTTP error status has no body and goes to onFailure. Otherwise success means
                // getSuccess() in the body equals 200; any other code is shown as-is in a toast.
                if (response.body().getSuccess() == 200) {
                    Toast.makeText(getActivity(), "Your post uploaded successfully", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());

                    // The Handler is bound to the calling thread's looper, and it clears the field
                    // two seconds after a successful upload.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText("");
                        }
                    }, 2000);
                } else {
                    Toast.makeText(getActivity(), "" + response.body().getSuccess(), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());
                }
            }

            @Override
            public void onFailure(Call<Postexperiencesuccess> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                // The user sees the raw Throwable text, for example the HttpException message
                // built from the status.
                Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: " + t.toString());
            }
        });
    }
}
