/*
 * Shows the user's name, nickname and e-mail, and the state of four packages (drug, drink, gamble,
 * smoke), all fetched from the server using the e-mail saved in the "mypre" preferences.
 * onCreateView binds the views and click listeners. It then either calls getData or, when no
 * e-mail was saved, shows a dialog that sends the user to LoginFrag or HomeFrag. getData's
 * callback keeps each raw package value in a toast field, maps it to a "Not Active", "Expired" or
 * "Active" label, and passes the labels to setData. Tapping a state shows the raw value followed
 * by " left", but only when that package is neither not active nor expired.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.DetailUserModel;
import yalantis.com.sidemenu.xina.R;

public class Profile extends Fragment implements ScreenShotable {
    TextView textViewDrugState, textViewDrinkState, textViewGambleState, textViewSmokeState,textViewLog,textViewName,textViewNickName,textViewEmail;
    /**
     * The four toast fields keep the raw server values for the click listeners, while the matching
     * state fields end up holding the display labels.
     */
    String name, nickname, email, drugState, drinkState, gambleState, smokeState,toastDrug,toastSmoke,toastDrink,toastGamble;
    public static String TAG="001";
    String user_email;
    SharedPreferences sharedPreferences;
    public Profile() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Sets the same static ViewExperience field that LoginFrag sets.
        ViewExperience.awayFromPosts=1;
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        sharedPreferences=getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);

        textViewName = view.findViewById(R.id.profilename);
        textViewNickName = view.findViewById(R.id.profilenickname);
        textViewEmail = view.findViewById(R.id.profileemail);
        textViewDrugState = view.findViewById(R.id.drugState);
        textViewDrinkState = view.findViewById(R.id.drinkState);
        textViewGambleState = view.findViewById(R.id.gambleState);
        textViewSmokeState = view.findViewById(R.id.smokeState);
        // Falls back to the literal string "null" when no e-mail was ever saved; the check below
        // treats that as logged out.
        user_email=sharedPreferences.getString("email","null");
        // the toast values stay null until the profile data has loaded
        textViewDrugState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If toastDrug holds a value such as "5 days", the toast reads "5 days left".
                // Nothing is shown before the data arrives, or when the package is not active or
                // expired.
                if(toastDrug!=null&&!toastDrug.equals("not_active")&&!toastDrug.equals("expired"))
                    StyleableToast.makeText(getActivity(), toastDrug +" left",
                            Toast.LENGTH_LONG, R.style.mytoast).show();
            }
        });

        textViewDrinkState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the drug listener, applied to the drink package.
                if(toastDrink!=null&&!toastDrink.equals("not_active")&&!toastDrink.equals("expired"))
                    StyleableToast.makeText(getActivity(), toastDrink +" left",
                            Toast.LENGTH_LONG, R.style.mytoast).show();
            }
        });
        textViewGambleState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the drug listener, applied to the gamble package.
                if(toastGamble!=null&&!toastGamble.equals("not_active")&&!toastGamble.equals("expired"))
                    StyleableToast.makeText(getActivity(), toastGamble +" left",
                            Toast.LENGTH_LONG, R.style.mytoast).show();
            }
        });

        textViewSmokeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the drug listener, applied to the smoke package.
                if(toastSmoke!=null&&!toastSmoke.equals("not_active")&&!toastSmoke.equals("expired"))
                    StyleableToast.makeText(getActivity(), toastSmoke +" left",
                            Toast.LENGTH_LONG, R.style.mytoast).show();
            }
        });
        Log.d(TAG, "onCreateView: user_email_id = "+user_email);
        // Data is requested only for a real saved address; otherwise the login prompt is shown
        // instead.
        if(user_email!=null&&!user_email.equals("null")) {
            getData();
        }
        else {
            loginAlert();
        }
        return view;
    }
    public void loginAlert(){
        //=====================================alert dialog=====================================
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please Perform Login First");
            // Not cancelable, so Back or a tap outside cannot close it; the user must choose Login
            // or Cancel.
            builder.setCancelable(false)
                .setPositiveButton("Login",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LoginFrag loginFrag = new LoginFrag();
                                // Swaps in a new LoginFrag and keeps this step on the back stack.
                                getFragmentManager().beginTransaction().replace(R.id.content_frame, loginFrag).addToBackStack("MainActivity").commit();
                                }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Cancel leaves the profile for HomeFrag, also through the back
                                // stack.
                                HomeFrag homeFrag = new HomeFrag();
                                getFragmentManager().beginTransaction().addToBackStack("MainActivity").replace(R.id.content_frame, homeFrag).commit();
                                }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    //====================get data=====================================
    public void getData(){
        Log.d(TAG, "onCreateView: user_email_id = "+user_email);
        // The request is keyed only by the saved e-mail address.
        Call<DetailUserModel> call=ApiClient.getClient().create(ApiInterface.class).userPackageInfoForProfile(user_email);
        Log.d(TAG, "onCreateView: (value) user_email_id = "+user_email);
        call.enqueue(new Callback<DetailUserModel>() {
            @Override
            public void onResponse(Call<DetailUserModel> call, Response<DetailUserModel> response) {
                // An empty body is handed to onFailure, which only shows a toast, so the views
                // keep whatever they were showing.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                name=response.body().getName();
                nickname=response.body().getNickname();
                email=response.body().getEmail();
                // The numbered packages map as follows: pkg1 is smoke, pkg2 drug, pkg3 gamble and
                // pkg4 drink. Changing this mapping would put states under the wrong labels.
                gambleState=response.body().getPkg3();
                drugState=response.body().getPkg2();
                drinkState=response.body().getPkg4();
                smokeState=response.body().getPkg1();
                // A reply without the package states, as for an unknown e-mail, is a failed load.
                if (drugState == null || gambleState == null || drinkState == null || smokeState == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Raw values are copied here, before the switches below overwrite the state fields
                // with labels. That way the listeners still compare against "expired" rather than
                // "Expired".
                toastDrink=drinkState;
                toastDrug=drugState;
                toastGamble=gambleState;
                toastSmoke=smokeState;
                Log.d(TAG, "onResponse: data=>"+response.body().toString());
                // Only the exact strings "not_active" and "expired" get their own labels; any
                // other string is shown as "Active".
                switch (drugState) {
                    case "not_active":
                        drugState = "Not Active";
                        break;
                    case "expired":
                        drugState = "Expired";
                        break;
                    default:
                        drugState = "Active";
                }

                switch (gambleState) {
                    case "not_active":
                        gambleState = "Not Active";
                        break;
                    case "expired":
                        gambleState = "Expired";
                        break;
                    default:
                        gambleState = "Active";
                }
                switch (smokeState) {
                    case "not_active":
                        smokeState = "Not Active";
                        break;
                    case "expired":
                        smokeState = "Expired";
                        break;
                    default:
                        smokeState = "Active";
                }
                switch (drinkState) {
                    case "not_active":
                        drinkState = "Not Active";
                        break;
                    case "expired":
                        drinkState = "Expired";
                        break;
                    default:
                        drinkState = "Active";
                }
                // The argument order here is drug, drink, smoke, gamble, which matches setData's
                // parameter order rather than the order in which the values were read.
                setData(name,nickname,email,drugState,drinkState,smokeState,gambleState);
            }
            @Override
            public void onFailure(Call<DetailUserModel> call, Throwable t) {
                // Skips the toast once the fragment is detached, since there is no activity to
                // show it in.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //===================================set data=============================================
    public void setData(String name,String nickname,String email,String drugState,String drinkState,String smokeState,String gambleState){
        // Each view gets its matching parameter, so callers must pass the seven values in the
        // declared order.
        textViewName.setText(name);
        textViewNickName.setText(nickname);
        textViewEmail.setText(email);
        textViewSmokeState.setText(smokeState);
        textViewGambleState.setText(gambleState);
        textViewDrinkState.setText(drinkState);
        textViewDrugState.setText(drugState);
    }
    public void getshareddata(){
        // Loads name, nickname and e-mail from preferences into the fields, each falling back to
        // the string "null" when its key is absent.
        name=sharedPreferences.getString("name","null");
        nickname=sharedPreferences.getString("nickname","null");
        email=sharedPreferences.getString("email","null");
    }
    @Override
    public Bitmap getBitmap() {
        // Returns no bitmap, and takeScreenShot below does nothing.
        return null;
    }

    @Override
    public void takeScreenShot() {

    }
}
