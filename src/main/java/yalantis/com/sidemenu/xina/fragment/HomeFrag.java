/*
 * Home screen with four tiles, each tied to a package number and a preference key: smoke
 * 1/packageStateOne, drug 2/packageStateTwo, gamble 3/packageStateThree and drink
 * 4/packageStateFour. When a user id is stored, packageInfo() fetches the profile and copies name,
 * nickname, email and the four package states into the "mypre" preferences. A tile click decides
 * from the stored state whether to ask for login, open PaymentActivity, offer the free purchase
 * dialog or open ReminderActivity. A purchase posts the user id and package number and, on success
 * code 200, marks that state "active" and opens the reminder.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.xina.Activity.PaymentActivity;
import yalantis.com.sidemenu.xina.Activity.ReminderActivity;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.DetailUserModel;
import yalantis.com.sidemenu.xina.ModelClass.UserPackageSuccess;
import yalantis.com.sidemenu.xina.R;

public class HomeFrag extends Fragment implements ScreenShotable {

    /**
     * The tiles layout1 to layout4 are bound to smoke, drink, gamble and drug in that order. This
     * does not follow their package numbers: drink is 4 and drug is 2.
     */
    LinearLayout linearLayoutSmoke;
    LinearLayout linearLayoutDrink;
    LinearLayout linearLayoutGamble;
    LinearLayout linearLayoutDrug;
    /**
     * Scratch value shared by all four click handlers; each handler refills it from preferences
     * just before testing it.
     */
    String packageState;
    public static String TAG = "001";
    /**
     * Package number sent with a purchase. It stays "0" until a purchase dialog sets it to "1" to
     * "4".
     */
    String package_id = "0";
    String email;
    /**
     * Holds the literal string "null" when no id is stored, and every handler treats that as
     * logged out.
     */
    String user_id;
    SharedPreferences sharedPreferences;



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewExperience.awayFromPosts = 1;
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        linearLayoutSmoke = v.findViewById(R.id.layout1);
        linearLayoutDrink = v.findViewById(R.id.layout2);
        linearLayoutGamble = v.findViewById(R.id.layout3);
        linearLayoutDrug = v.findViewById(R.id.layout4);

        // User id and email are read only here, so a login made after this view is created is not
        // seen until the view is rebuilt.
        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("userid", "null");
        email = sharedPreferences.getString("email", "null");
        Log.d(TAG, "onCreateView: user_id at homeFrag=" + user_id);
        // The tiles read the package states stored by packageInfo, so they are fetched on opening.
        if (!user_id.equals("null")) {
            packageInfo();
        }

        // Smoke tile: package 1, state key packageStateOne.
        linearLayoutSmoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if user has not logged in, the stored id is "null"
                if (user_id.equals("null")) {
                    loginAlert();
                }
                else {
                    Log.d(TAG, "onClick: id=" + user_id);
                    // The fetch runs asynchronously, so the state read on the next line is the one
                    // stored by an earlier fetch or purchase. This call only refreshes it for a
                    // later tap.
                    packageInfo();
                    packageState = sharedPreferences.getString("packageStateOne", "null");

                    // "expired" opens PaymentActivity and "not_active" offers the purchase dialog.
                    // Any other value opens the reminder, including a state never stored, which
                    // reads as "null". For example, once a purchase writes "active", the next tap
                    // goes straight to openReminder.
                    if (packageState.equals("not_active") || packageState.equals("expired")) {
                        if(packageState.equals("expired")) {
                            startActivity(new Intent(getActivity(), PaymentActivity.class));
                        }
                        // if package was not purchased by user
                        else {
                            alertSmoke();
                        }
                    }

                    // if package already purchased and still active
                    else {
                        openReminder("Smoke");
                    }
                }
            }
        });

        // Drink tile: package 4, state key packageStateFour, with the same three branches as
        // smoke.
        linearLayoutDrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user_id.equals("null")) {
                    loginAlert();
                }
                else {
                    packageInfo();
                    packageState = sharedPreferences.getString("packageStateFour", "null");
                    if (packageState.equals("not_active") || packageState.equals("expired")) {
                        if(packageState.equals("expired")) {
                            startActivity(new Intent(getActivity(), PaymentActivity.class));
                        }
                        else {
                            alertDrink();
                        }
                    }
                    else {
                            openReminder("Drink");
                    }
                }
            }
        });

        // Gamble tile: package 3, state key packageStateThree, with the same branches.
        linearLayoutGamble.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                if (user_id.equals("null")) {
                    loginAlert();
                }
                else {
                    packageInfo();
                    packageState = sharedPreferences.getString("packageStateThree", "null");
                    if (packageState.equals("not_active") || packageState.equals("expired")) {
                        if(packageState.equals("expired")) {
                            startActivity(new Intent(getActivity(), PaymentActivity.class));
                        }
                        else {
                            alertGamble();
                        }
                    } else {
                            openReminder("Gamble");
                    }
                }
            }
        });

        // Drug tile: package 2, state key packageStateTwo. The inner test names "not_active",
        // which under the outer condition is the only case left after "expired".
        linearLayoutDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user_id.equals("null")) {
                    loginAlert();
                }
                else {
                    packageInfo();
                    packageState = sharedPreferences.getString("packageStateTwo", "null");
                    if (packageState.equals("not_active") || packageState.equals("expired")) {
                        if(packageState.equals("expired")) {
                            startActivity(new Intent(getActivity(), PaymentActivity.class));
                        }
                        else if(packageState.equals("not_active")){
                            alertDrug();
                        }
                    } else {
                            openReminder("Drug");
                    }
                }
            }
        });
        return v;
    }

    /**
     * ScreenShotable requires these two members; this fragment supplies no bitmap and takes no
     * screenshot.
     */
    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public void takeScreenShot() {
    }

    /**
     * The dialog cannot be dismissed without a choice. Login swaps content_frame for LoginFrag;
     * Cancel replaces this fragment with a fresh HomeFrag. Both transactions go on the back stack.
     */
    public void loginAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please Perform Login First");
        builder.setCancelable(false).setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginFrag loginfrag = new LoginFrag();
                getFragmentManager().beginTransaction().replace(R.id.content_frame, loginfrag).addToBackStack("MainActivity").commit();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A new HomeFrag runs onCreateView again, so it re-reads user id and email from
                // preferences.
                HomeFrag homeFrag = new HomeFrag();
                getFragmentManager().beginTransaction().addToBackStack("MainActivity").replace(R.id.content_frame, homeFrag).commit();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Looks up the profile for the email read in onCreateView and returns nothing. Callers only
     * see the result later, through the preference keys written in onResponse.
     */
    public void packageInfo() {
        Call<DetailUserModel> modelCall = ApiClient.getClient().create(ApiInterface.class).userPackageInfoForProfile(email);
        Log.d(TAG, "packageInfo: email=" + email);
        modelCall.enqueue(new Callback<DetailUserModel>() {
            @Override
            public void onResponse(Call<DetailUserModel> call, Response<DetailUserModel> response) {
                // A missing body, for example on an error status, goes to onFailure, which shows
                // "Network Error" only while the fragment is attached.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String emailLogin = response.body().getEmail();
                String name = response.body().getName();
                String nickname = response.body().getNickname();
                // The server's pkg1 to pkg4 map by number to packageStateOne to packageStateFour,
                // which the tile handlers read.
                String packagestate1 = response.body().getPkg1();
                String packagestate4 = response.body().getPkg4();
                String packagestate3 = response.body().getPkg3();
                String packagestate2 = response.body().getPkg2();

                sharedPreferences.edit().putString("name", name).apply();
                sharedPreferences.edit().putString("nickname", nickname).apply();
                // Written back under "email", the key read in onCreateView; the email field itself
                // keeps its earlier value.
                sharedPreferences.edit().putString("email", emailLogin).apply();
                sharedPreferences.edit().putString("packageStateOne", packagestate1).apply();
                sharedPreferences.edit().putString("packageStateTwo", packagestate2).apply();
                sharedPreferences.edit().putString("packageStateThree", packagestate3).apply();
                sharedPreferences.edit().putString("packageStateFour", packagestate4).apply();

                Log.d(TAG, "onResponse: (login)data=>" + response.body().toString());
            }

            @Override
            public void onFailure(Call<DetailUserModel> call, Throwable t) {
                // A failure after the fragment is detached is dropped, since the toast needs the
                // activity.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Purchase dialog for drink, package 4. Cancel only closes it, and the dialog is
     * non-cancelable otherwise.
     */
    public void alertDrink() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do You Want To Purchase This Package, It is Free For 3 Months");
        builder.setCancelable(false).setPositiveButton("Purchase", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "You Have Successfully Purchased This Package", Toast.LENGTH_SHORT).show();
                // Stores a local "drnk" marker when Purchase is pressed, before the server
                // replies.
                sharedPreferences.edit().putString("drnk", "drink").apply();
                // Sets the shared package_id field; the request on the next lines sends this value
                // along with user_id.
                package_id = "4";
                Log.d(TAG, "onClick: user_id=" + user_id + " package_id=" + package_id);
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                Call<UserPackageSuccess> call = api.userPackageInfo(user_id, package_id);
                call.enqueue(new Callback<UserPackageSuccess>() {
                    @Override
                    public void onResponse(Call<UserPackageSuccess> call, Response<UserPackageSuccess> response) {
                        if (getActivity() == null) return;
                        // A missing body is passed to onFailure, which only logs; the user sees no
                        // message.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // Any code other than 200 is only logged. The stored state stays
                        // unchanged, so the next tap shows this dialog again.
                        if (response.body().getSuccess() == 200) {
                            Log.d(TAG, "run: " + response.body().getSuccess());
                            // Marking the state "active" locally lets the next tap open the
                            // reminder without waiting for a packageInfo refresh.
                            sharedPreferences.edit().putString("packageStateFour", "active").apply();
                            openReminder("Drink");
                        } else {
                            Log.d(TAG, "onResponse: " + response.body().getMessage() + " " + response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserPackageSuccess> call, Throwable t) {
                        // Network failures are logged only; no toast or state change follows.
                        Log.d(TAG, "onFailure: " + t);
                    }
                });
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same flow as alertDrink for smoke: marker key "smk", package "1", and on 200 packageStateOne
     * becomes "active" before opening the "Smoke" reminder.
     */
    public void alertSmoke() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do You Want To Purchase This Package, It is Free For 3 Months");
        builder.setCancelable(false).setPositiveButton("Purchase", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "You Have Successfully Purchased This Package", Toast.LENGTH_SHORT).show();
                sharedPreferences.edit().putString("smk", "smoke").apply();
                package_id = "1";
                Log.d(TAG, "onClick: user_id=" + user_id + " package_id=" + package_id);
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                Call<UserPackageSuccess> call = api.userPackageInfo(user_id, package_id);
                call.enqueue(new Callback<UserPackageSuccess>() {
                    @Override
                    public void onResponse(Call<UserPackageSuccess> call, Response<UserPackageSuccess> response) {
                        if (getActivity() == null) return;
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if (response.body().getSuccess() == 200) {
                            Log.d(TAG, "run: " + response.body().getSuccess());
                            // Without this write, an immediate second tap would still read the
                            // older "not_active" state.
                            sharedPreferences.edit().putString("packageStateOne", "active").apply();
                            openReminder("Smoke");
                        } else {
                            Log.d(TAG, "onResponse: " + response.body().getMessage() + " " + response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserPackageSuccess> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t);
                    }
                });
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same flow for drug: marker key "drug", package "2", and on 200 packageStateTwo becomes
     * "active" and the "Drug" reminder opens.
     */
    public void alertDrug() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do You Want To Purchase This Package, It is Free For 3 Months");
        builder.setCancelable(false).setPositiveButton("Purchase", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "You Have Successfully Purchased This Package", Toast.LENGTH_SHORT).show();
                sharedPreferences.edit().putString("drug", "drugs").apply();
                package_id = "2";
                Log.d(TAG, "onClick: user_id=" + user_id + " package_id=" + package_id);
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                Call<UserPackageSuccess> call = api.userPackageInfo(user_id, package_id);
                call.enqueue(new Callback<UserPackageSuccess>() {
                    @Override
                    public void onResponse(Call<UserPackageSuccess> call, Response<UserPackageSuccess> response) {
                        if (getActivity() == null) return;
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if (response.body().getSuccess() == 200) {
                            Log.d(TAG, "run: " + response.body().getSuccess());
                            sharedPreferences.edit().putString("packageStateTwo", "active").apply();
                            openReminder("Drug");
                        } else {
                            Log.d(TAG, "onResponse: " + response.body().getMessage() + " " + response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserPackageSuccess> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t);
                    }
                });
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same flow for gamble: marker key "gmbl", package "3", and on 200 packageStateThree becomes
     * "active" and the "Gamble" reminder opens.
     */
    public void alertGamble() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do You Want To Purchase This Package, It is Free For 3 Months");
        builder.setCancelable(false).setPositiveButton("Purchase", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "You Have Successfully Purchased This Package", Toast.LENGTH_SHORT).show();
                sharedPreferences.edit().putString("gmbl", "gamble").apply();
                package_id = "3";
                Log.d(TAG, "onClick: user_id=" + user_id + " package_id=" + package_id);
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                Call<UserPackageSuccess> call = api.userPackageInfo(user_id, package_id);
                call.enqueue(new Callback<UserPackageSuccess>() {
                    @Override
                    public void onResponse(Call<UserPackageSuccess> call, Response<UserPackageSuccess> response) {
                        if (getActivity() == null) return;
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if (response.body().getSuccess() == 200) {
                            Log.d(TAG, "run: " + response.body().getSuccess());
                            sharedPreferences.edit().putString("packageStateThree", "active").apply();
                            openReminder("Gamble");
                        } else {
                            Log.d(TAG, "onResponse: " + response.body().getMessage() + " " + response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserPackageSuccess> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t);
                    }
                });
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Starts ReminderActivity with the extra "PackageName". In this fragment that extra is always
     * "Smoke", "Drink", "Gamble" or "Drug".
     */
    private void openReminder(String packagename) {
        Intent in = new Intent(getActivity(), ReminderActivity.class);
        in.putExtra("PackageName", packagename);
        startActivity(in);
    }
}
