/*
 * Shows each post's nickname, text, date and comment text in rows from users_post and turns taps
 * into actions. Tapping the comment text or the comment icon replaces content_frame with a
 * ShowComment fragment that gets the post id as "postid". Tapping the like icon either asks the
 * user to log in or shows a progress dialog and posts a like. The user id is read from the "mypre"
 * preferences on each bind, and each tap first stores the post's id in a shared field that
 * sendLike reads.
 */
package yalantis.com.sidemenu.xina.Adapters;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.Getpostdetailmodel;
import yalantis.com.sidemenu.xina.ModelClass.Likemodelsuccess;
import yalantis.com.sidemenu.xina.R;
import yalantis.com.sidemenu.xina.fragment.HomeFrag;
import yalantis.com.sidemenu.xina.fragment.LoginFrag;
import yalantis.com.sidemenu.xina.fragment.ShowComment;
import yalantis.com.sidemenu.xina.fragment.ViewExperience;

public class ViewPostAdapter extends RecyclerView.Adapter<ViewPostAdapter.ViewHolder> {
    /**
     * After construction this holds the caller's list; getItemCount and every bind read from it.
     */
    List<Getpostdetailmodel>postlist=new ArrayList<>();
    public static  String TAG="ViewPostAdapter";
    List<Getpostdetailmodel>list=new ArrayList<>();
    /**
     * Static, so every adapter instance shares it. sendLike sends it as the like value, and
     * nothing shown changes it from 1.
     */
    private static  int count=1;

    Context context;

    ViewExperience viewExperience;
    /**
     * Built once for each adapter, when it is created, and reused for every like.
     */
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

    private ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;
    String userid,postid;


    /**
     * The fragment must be a ViewExperience, or the cast throws ClassCastException.
     */
    public ViewPostAdapter(Context context, List<Getpostdetailmodel> postlist, Fragment fragment) {
        this.context=context;
        this.postlist=postlist;
        this.viewExperience = (ViewExperience) fragment;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.users_post, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textViewnickname.setText(postlist.get(position).getNickname());
        holder.textViewpost.setText(postlist.get(position).getPost());
        holder.textViewdate.setText(postlist.get(position).getDate());
        holder.textViewcomment.setText(postlist.get(position).getComment());

        Log.d(TAG, "onBindViewHolder: PostId=>"+postlist.get(position).getPostId());
        Log.d(TAG, "onBindViewHolder: Like=>"+postlist.get(position).getLike());
        Log.d(TAG, "onBindViewHolder: Action=>"+postlist.get(position).getOwnAction());
        //////////////////getting user id/////////////
        sharedPreferences=context.getSharedPreferences("mypre",Context.MODE_PRIVATE);
        // The literal string "null" is the default, and the like handler treats it as not logged
        // in.
        userid=sharedPreferences.getString("userid","null");


        // Uses the position captured at bind time, so the rows must be rebound after the list
        // changes. The tapped post's id is kept in the shared postid field, which sendLike also
        // sends.
        holder.textViewcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postid=postlist.get(position).getPostId();

                // The row's context must be an AppCompatActivity for this cast; the framework
                // fragment manager is used, which matches the android.app Fragment types imported
                // here.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                Fragment showComment = new ShowComment();
                FragmentTransaction fragmentTransaction =activity.getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("postid", postid);
                showComment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content_frame, showComment).addToBackStack("MainActivity").commit();

            }
        });

        // A like needs a logged-in user; the tapped post's id goes in postid for sendLike.
        holder.imageViewlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postid=postlist.get(position).getPostId();
                if (userid.equals("null")) {
                    loginalert();
                } else {
                    // Each tap creates a new dialog and replaces the field; sendLike dismisses it
                    // when the body code is 200.
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Liking...");
                    progressDialog.show();
                    sendLike();
                }
            }
        });

        // Does the same as tapping the comment text: opens ShowComment for this post.
        holder.imageViewcomments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postid=postlist.get(position).getPostId();

                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                Fragment showComment = new ShowComment();
                FragmentTransaction fragmentTransaction =activity.getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("postid", postid);
                showComment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content_frame, showComment).addToBackStack("MainActivity").commit();

            }
        });



    }

    /**
     * The dialog can't be cancelled, so the user must pick a button. Login swaps in LoginFrag and
     * Cancel swaps in HomeFrag, both in content_frame and both added to the back stack. The
     * context must be a FragmentActivity for these casts.
     */
    private void loginalert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage("Please Perform Login First");
        alert.setCancelable(false).setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LoginFrag loginFrag = new LoginFrag();
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, loginFrag);
                fragmentTransaction.addToBackStack("MainActivity");
                fragmentTransaction.commit();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
                HomeFrag homeFrag = new HomeFrag();
                ((FragmentActivity) context).getFragmentManager().beginTransaction().addToBackStack("MainActivity").replace(R.id.content_frame, homeFrag).commit();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    /**
     * Sends a like for postid and userid with count. Only a body code of 200 counts as
     * success. Any other code is shown as a toast, and network failures are only logged.
     */
    private void sendLike() {
        Log.d("count", String.valueOf(count));
        Log.d("postid", postid);
        Log.d("userid", userid);
        apiInterface.postlikes(postid, userid, count).enqueue(new Callback<Likemodelsuccess>() {
            @Override
            public void onResponse(Call<Likemodelsuccess> call, Response<Likemodelsuccess> response) {
                if (response.body().getSuccess() == 200) {

                    progressDialog.dismiss();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());

                } else {
                    Toast.makeText(context, response.body().getSuccess() + "", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResponse: " + response.body().getSuccess());
                }

            }

            @Override
            public void onFailure(Call<Likemodelsuccess> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.toString());

            }
        });
    }


    @Override
    public int getItemCount() {
        return postlist.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets text and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewnickname, textViewpost, textViewdate, textViewcomment;
        ImageView imageViewcomments, imageViewlike;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewnickname = itemView.findViewById(R.id.textnickname);
            textViewdate = itemView.findViewById(R.id.textdate);
            textViewpost = itemView.findViewById(R.id.textpost);
            textViewcomment = itemView.findViewById(R.id.textcomment);
            imageViewcomments = itemView.findViewById(R.id.imagecomment);
            imageViewlike = itemView.findViewById(R.id.imagelike);

            cardView = itemView.findViewById(R.id.card);


        }
    }
}
