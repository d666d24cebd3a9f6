/*
 * Shows the list of posts fetched from the server. onCreateView resets the shared awayFromPosts
 * flag to 0 and sets up a vertical RecyclerView and the API proxy. It then reads the stored user
 * id and email from "mypre" and starts getPosts. The getPosts callback installs a ViewPostAdapter
 * built from the returned list and this fragment. ScreenShotable is implemented with an empty
 * capture and a null bitmap.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.xina.Adapters.ViewPostAdapter;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.Getpostdetailmodel;
import yalantis.com.sidemenu.xina.ModelClass.getpostsuperdetailmodel;
import yalantis.com.sidemenu.xina.R;

public class ViewExperience extends Fragment implements ScreenShotable {

    /**
     * Tag for this fragment's log lines.
     */
    public static String TAG = "ViewExperience";
    /**
     * 1 while another screen is shown, so MainActivity's Back brings the posts back: this fragment
     * sets it to 0 when its view is built, and the other screens set it to 1.
     */
    public static int awayFromPosts;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager linearLayoutManager;
    //list
    List<Getpostdetailmodel> list;
    ApiInterface apiInterface;
    String userid;
    String email;
    SharedPreferences sharedPreferences;

    public ViewExperience() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_view_experience, container, false);

        // Reset every time the view is built, before the posts start loading.
        awayFromPosts = 0;

        recyclerView = view.findViewById(R.id.recyclerview);

        //linear layout manager
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is set up front because the adapter only arrives later from the
        // asynchronous callback.
        recyclerView.setLayoutManager(linearLayoutManager);

        //retrofit
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        //list
        list = new ArrayList<>();

        //shared preference
        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "null");
        email = sharedPreferences.getString("email", "null");

        //getting posts calling
        getPosts();
        return view;
    }

    //method to get posts
    public void getPosts() {
        // Requests every post. The call takes no user or post parameters.
        final Call<getpostsuperdetailmodel> postcall = apiInterface.getposts();
        postcall.enqueue(new Callback<getpostsuperdetailmodel>() {
            @Override
            public void onResponse(Call<getpostsuperdetailmodel> call, Response<getpostsuperdetailmodel> response) {
                if (getActivity() == null) return;

                // isSuccessful means a 2xx status. The body's detail list then goes straight into
                // a new adapter, which also receives this fragment.
                if (response.isSuccessful()) {

                    list = response.body().getDetail();
                    recyclerView.setAdapter(new ViewPostAdapter(getActivity(), list,ViewExperience.this));

                } else {
                    // For a non-2xx status, the HTTP reason phrase is shown.
                    Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<getpostsuperdetailmodel> call, Throwable t) {
                // Skips UI work if the fragment was detached while the request was in flight.
                if (getActivity() == null) return;
                Log.d(TAG, "onFailure: " + t.toString());
                Toast.makeText(getActivity(), " Network Error", Toast.LENGTH_SHORT).show();
            }
        });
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
}
