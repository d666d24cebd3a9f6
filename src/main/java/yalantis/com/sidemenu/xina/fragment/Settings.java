/*
 * Settings menu with two entries, profile editing and password change, both gated on a logged-in
 * user. The "email" and "userid" preferences are read when the view is created. When both are
 * non-empty, the chosen screen replaces the content frame and is added to the back stack;
 * otherwise a non-cancelable dialog offers LoginFrag or returns to HomeFrag.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.xina.R;

public class Settings extends Fragment implements  ScreenShotable, View.OnClickListener {
    TextView textViewprofile, textViewchangepassword;
    SharedPreferences sharedPreferences;
    String email, userid;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewExperience.awayFromPosts = 1;
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        textViewprofile = view.findViewById(R.id.settingprofile);
        textViewchangepassword = view.findViewById(R.id.settingchangepassword);

        textViewprofile.setOnClickListener(this);
        textViewchangepassword.setOnClickListener(this);

        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        // Captured only at view creation, so a login that happens while this view exists is not
        // reflected until the view is rebuilt.
        email = sharedPreferences.getString("email", "");
        userid = sharedPreferences.getString("userid", "");


        return view;
    }

    public void changePassword(){

        // Both values must be non-empty; a missing userid alone is enough to ask for login.
        if(!email.isEmpty() && !userid.isEmpty()){
            ChangePassword changePassword = new ChangePassword();
            getFragmentManager().beginTransaction().replace(R.id.content_frame, changePassword).addToBackStack("MainActivity").commit();
        }
        else{
            loginAlert();
        }

    }

    @Override
    public void takeScreenShot() {

    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    private void loginAlert(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please Perform Login First");
        // Not cancelable, so the user must pick Login or Cancel; each choice replaces the content
        // frame and pushes a back-stack entry named "MainActivity".
        builder.setCancelable(false).setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LoginFrag loginFrag = new LoginFrag();
                getFragmentManager().beginTransaction().replace(R.id.content_frame, loginFrag).addToBackStack("MainActivity").commit();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Cancel does not stay on Settings but moves to HomeFrag.
                HomeFrag homeFrag = new HomeFrag();
                getFragmentManager().beginTransaction().addToBackStack("MainActivity").replace(R.id.content_frame, homeFrag).commit();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void profile(){

        if(!email.isEmpty() && !userid.isEmpty()){
            EditProfileFrag editProfileFrag = new EditProfileFrag();
            getFragmentManager().beginTransaction().replace(R.id.content_frame, editProfileFrag).addToBackStack("MainActivity").commit();
        }
        else{
            loginAlert();
        }

    }

    @Override
    public void onClick(View view) {
    // Identity comparison picks which of the two text views was tapped; any other view is ignored.
    if (view == textViewprofile){
            profile();
        }
    else if(view == textViewchangepassword){
        changePassword();
        }

    }


}
