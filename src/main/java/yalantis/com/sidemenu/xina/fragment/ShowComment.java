/*
 * Lists the comments of one post and lets a logged-in user add one. The post id comes from the
 * fragment arguments under "postid", and the user id comes from the "mypre" preferences.
 * onCreateView calls showcomment right away to load the list. The comment button does one of three
 * things: it opens the login dialog, flags empty input, or shows a progress dialog and calls
 * postcomment. A successful post reloads the list through showcomment two seconds later. Both
 * requests use the single ApiInterface created in onCreateView, so it must be set before either
 * method runs.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import yalantis.com.sidemenu.xina.Adapters.ShowCommentAdapter;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.PostCommentSuccess;
import yalantis.com.sidemenu.xina.ModelClass.Showcommentdetail;
import yalantis.com.sidemenu.xina.ModelClass.Showcommentsuccess;
import yalantis.com.sidemenu.xina.R;

public class ShowComment extends Fragment {


    /**
     * Used as the log tag and as a prefix for the comment-list log.
     */
    public static String TAG = "001";
    /**
     * Each successful load replaces this with the server's detail list. The empty list set in
     * onCreateView never reaches an adapter.
     */
    List<Showcommentdetail> list;

    EditText editText;
    Button button;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Holds the text sent by the most recent postcomment call.
     */
    String commenttext;

    //Bundle
    Bundle bundle;
    String post_id;

    //authentication
    String userid;

    //interface
    ApiInterface apiInterface;

    //adapter
    ShowCommentAdapter showCommentAdapter;

    RecyclerView recyclerView;

    public ShowComment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set to 1 so the flag in ViewExperience records that this screen has replaced the posts
        // list.
        ViewExperience.awayFromPosts=1;

        View view = inflater.inflate(R.layout.fragment_show_comment, container, false);
        progressDialog = new ProgressDialog(getActivity());

        //shared preference
        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        // Read once per view. The literal "null" default marks a logged-out user.
        userid = sharedPreferences.getString("userid", "null");

        editText = view.findViewById(R.id.entercomment);
        button = view.findViewById(R.id.buttoncomment);

        recyclerView = view.findViewById(R.id.recycle);


        //list initialisation
        list = new ArrayList<>();

        //Bundle to receive post id
        bundle = this.getArguments();
        // The caller must supply arguments with a "postid" string. This id is used both to load
        // comments and to post them.
        post_id = bundle.getString("postid");
        Log.d("postidddd", post_id);

        //interface
        apiInterface = ApiClient.getClient().create(ApiInterface.class);


        //calling show comment method
        showcomment();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: Userid = " + userid);

                // An empty comment is not sent; any other text is sent as typed.
                if (userid.equals("null")) {
                    // Here only the "null" default counts as logged out. The field is cleared
                    // before the login dialog opens.
                    editText.setText("");
                    loginalert();
                } else if (editText.getText().toString().isEmpty()) {
                    editText.setError("Enter your comment first");
                } else {
                    progressDialog.setMessage("Posting...");
                    // Dismissed by the callbacks in postcomment.
                    progressDialog.show();
                    postcomment();
                }
            }
        });
        return view;
    }


    //dialog alert for login
    public void loginalert() {
        // Same dialog as on the posting screen: it cannot be cancelled, and either button replaces
        // content_frame and adds a back-stack entry.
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


    //method to show comment
    public void showcomment() {
        // Fetches the comments for post_id. Each successful reply builds a new layout manager and
        // adapter instead of updating the existing ones.
        final Call<Showcommentsuccess> showCommentCall = apiInterface.showcomment(post_id);

        showCommentCall.enqueue(new Callback<Showcommentsuccess>() {
            @Override
            public void onResponse(Call<Showcommentsuccess> call, Response<Showcommentsuccess> response) {
                if (getActivity() == null) return;
                if (response.body() == null) {
                    // A null body, including one from an error status, goes to onFailure, so the
                    // user sees the generic network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The field now refers to the response's list, and that same list object is handed
                // to the adapter.
                list = response.body().getDetail();
                Log.d(TAG + "listcomment", String.valueOf(list));

                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);

                showCommentAdapter = new ShowCommentAdapter(getActivity(), list);
                recyclerView.setAdapter(showCommentAdapter);

            }

            @Override
            public void onFailure(Call<Showcommentsuccess> call, Throwable t) {
                if (getActivity() == null) return;
                // Loading shows no progress dialog, so a failure only shows a toast.
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //method to post comment
    public void postcomment() {
        //variables for post comment

        commenttext = editText.getText().toString();

        // Sends the comment exactly as typed, without trimming, together with the user id and the
        // post id.
        final Call<PostCommentSuccess> postCommentCall = apiInterface.postcomments(userid, post_id, commenttext);
        postCommentCall.enqueue(new Callback<PostCommentSuccess>() {
            @Override
            public void onResponse(Call<PostCommentSuccess> call, Response<PostCommentSuccess> response) {
                if (getActivity() == null) return;
                if (response.body() == null) {
                    // Wrapping the response in an HttpException lets the failure path dismiss the
                    // dialog and report the error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                // An HTTP error status has no body and goes to onFailure. Otherwise success means
                // getSuccess() in the body equals 200, and any other code shows getMessage().
                if (response.body().getSuccess() == 200) {
                    Toast.makeText(getActivity(), "Your comment posted successfully", Toast.LENGTH_SHORT).show();
                    // Two seconds after success, the field is cleared and showcomment runs again,
                    // so the new comment appears in a freshly loaded list.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText("");
                            showcomment();
                        }
                    }, 2000);
                } else {
                    // A non-200 code shows the server's message text, not the numeric code.
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostCommentSuccess> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                // The user sees a fixed message, and the Throwable detail goes only to the log.
                Toast.makeText(getActivity(), "Network Error ", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onFailure: " + t.toString());
            }
        });
    }
}
