/*
 * Hosts a side drawer menu whose items swap fragments into content_frame. onCreate shows
 * ViewExperience, sets up the toolbar and drawer toggle, and builds the menu list from the "mypre"
 * preferences. It then passes the list and itself, as the listener, to ViewAnimator. onSwitch
 * dispatches on the item name to per-screen helpers. Each helper runs a circular reveal on
 * content_frame and replaces it with a new fragment on the back stack. The stored email and
 * password decide whether the login or logout item appears, and whether two screens first ask for
 * login through a dialog.
 */
package yalantis.com.sidemenu.xina.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.model.SlideMenuItem;
import yalantis.com.sidemenu.util.ViewAnimator;
import yalantis.com.sidemenu.xina.R;
import yalantis.com.sidemenu.xina.fragment.AboutUs;
import yalantis.com.sidemenu.xina.fragment.ContentFragment;
import yalantis.com.sidemenu.xina.fragment.HomeFrag;
import yalantis.com.sidemenu.xina.fragment.LoginFrag;
import yalantis.com.sidemenu.xina.fragment.Profile;
import yalantis.com.sidemenu.xina.fragment.Settings;
import yalantis.com.sidemenu.xina.fragment.ShareExperience;
import yalantis.com.sidemenu.xina.fragment.ViewExperience;

public class MainActivity extends AppCompatActivity implements ViewAnimator.ViewAnimatorListener{

    /**
     * Used only to tag the debug log in createMenuList.
     */
    private static final String TAG="001";
    /**
     * Menu entries in display order. createMenuList fills the list once, and onSwitch matches on
     * these names.
     */
    private List<SlideMenuItem> list = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private ViewAnimator viewAnimator;
    private LinearLayout linearLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ContentFragment contentFragment;
    private int res = R.drawable.content_music;
    ViewExperience viewExperience;
    AboutUs aboutUs;
    ShareExperience shareExperience;
    Profile profile;
    Settings settings;
    LoginFrag login;
    String email,password;
    /**
     * Preferences file "mypre", holding "email" and "password". It is assigned in onCreate before
     * createMenuList reads it, and logout clears it.
     */
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("mypre",MODE_PRIVATE);
        ViewExperience viewExperience = new ViewExperience();
        // The first screen is committed without addToBackStack, so it sits at the bottom of the
        // fragment stack.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, viewExperience).commit();
        drawerLayout = findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the content visible and undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        linearLayout = findViewById(R.id.left_drawer);
        // A tap on the drawer container itself, outside any menu item view, closes the drawers.
        linearLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        drawerLayout.closeDrawers();
                    }
                }
        );
        // The order matters: setActionBar uses drawerLayout and linearLayout set above,
        // createMenuList needs sharedPreferences, and ViewAnimator needs the filled list.
        setActionBar();
        createMenuList();
        viewAnimator = new ViewAnimator<>(this, list, contentFragment, drawerLayout, this);
    }

    /**
     * Appends seven items. The third depends on the stored email: with no email or an empty one it
     * is "Book" (login), otherwise "Shoes" (logout). The list is never cleared, so a second call
     * would duplicate every entry.
     */
    public void createMenuList() {
        list.add(new SlideMenuItem("Home", R.drawable.home));
        list.add(new SlideMenuItem("Building", R.drawable.abouts));

        email = sharedPreferences.getString("email","");
        Log.d(TAG, "createMenuList: email at home="+email);
        if (email.isEmpty()) {
            list.add(new SlideMenuItem("Book", R.drawable.lin));
        }else {
            list.add(new SlideMenuItem("Shoes", R.drawable.lout));
        }

        list.add(new SlideMenuItem("Paint", R.drawable.shareexperience));
        list.add(new SlideMenuItem("Case", R.drawable.viewothersexperience));
        list.add(new SlideMenuItem("Shop", R.drawable.profiles));

        list.add(new SlideMenuItem("Party", R.drawable.setting));
    }

    private ScreenShotable home(ScreenShotable screenShotable,int position){
        View contentView = findViewById(R.id.content_frame);
        // The circle grows from (0, position), the left edge at the chosen item's height. Its
        // radius goes from 0 to the larger side, so for 1080x1920 it ends at 1920 and covers the
        // whole view. It runs over 500 ms with acceleration and starts on the current view before
        // the replace below takes effect.
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(contentView, 0,position,0, contentView.getWidth()>contentView.getHeight()?contentView.getWidth():contentView.getHeight());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();

        HomeFrag homeFrag = new HomeFrag();
        android.app.FragmentManager fragmentManager = getFragmentManager();
        // Each selection pushes another entry named "MainActivity", so the back stack grows with
        // every menu choice.
        fragmentManager.beginTransaction().replace(R.id.content_frame,homeFrag).addToBackStack("MainActivity").commit();
        return homeFrag;
    }

    /**
     * Same reveal and replace as home, but it shows AboutUs and keeps the instance in aboutUs for
     * the return value.
     */
    private ScreenShotable aboutus(ScreenShotable screenShotable,int position){
        View contentView = findViewById(R.id.content_frame);
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(contentView, 0,position,0, contentView.getWidth()>contentView.getHeight()?contentView.getWidth():contentView.getHeight());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();

        aboutUs = new AboutUs();
        android.app.FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame,aboutUs).addToBackStack("MainActivity").commit();
        return aboutUs;
    }

    /**
     * Same reveal and replace as home, but it shows LoginFrag and keeps it in login.
     */
    private ScreenShotable login(ScreenShotable screenShotable,int position){
        View contentView = findViewById(R.id.content_frame);
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(contentView, 0,position,0, contentView.getWidth()>contentView.getHeight()?contentView.getWidth():contentView.getHeight());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();

        login = new LoginFrag();
        android.app.FragmentManager fragmentManager =getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame,login).addToBackStack("MainActivity").commit();
       return login;
    }

    /**
     * Wipes every key in "mypre" (apply writes asynchronously). It then starts Splash with
     * NEW_TASK and CLEAR_TASK, so this activity and the task's stack are removed. The email and
     * password are read before the clear.
     */
    private void logout(ScreenShotable screenShotable,int position){

        email = sharedPreferences.getString("email","null");
        password =  sharedPreferences.getString("password","null");
        sharedPreferences.edit().clear().apply();
        Intent intent = new Intent(this,Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The dialog shows only when both keys are missing, so both defaults ("null" and "abcd") come
     * back, or when the keys hold those literals. Storing either key skips it. With the dialog, no
     * reveal or fragment change happens, and the method returns whatever shareExperience holds
     * from an earlier call, which is null before the first one.
     */
    private ScreenShotable shareexperience(ScreenShotable screenShotable,int position){

        email = sharedPreferences.getString("email","null");
        password = sharedPreferences.getString("password","abcd");
        if(email.equals("null")&&password.equals("abcd"))
        {
            loginalert();
        }
        else
        {
            View contentView = findViewById(R.id.content_frame);
            SupportAnimator animator = ViewAnimationUtils.createCircularReveal(contentView, 0,position,0, contentView.getWidth()>contentView.getHeight()?contentView.getWidth():contentView.getHeight());
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(500);
            animator.start();

            shareExperience = new ShareExperience();
            android.app.FragmentManager fragmentManager =getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame,shareExperience).addToBackStack("MainActivity").commit();
        }
        return shareExperience;
    }

    /**
     * Uses the same guard as shareexperience. Past it, the method opens a new ViewExperience; with
     * the dialog, it returns the viewExperience field unchanged.
     */
    private ScreenShotable viewexperience(ScreenShotable screenShotable,int position){
        email = sharedPreferences.getString("email","null");
        password = sharedPreferences.getString("password","abcd");
        if(email.equals("null")&&password.equals("abcd"))
        {
            loginalert();
        }
        else
        {
            View contentView = findViewById(R.id.content_frame);
            SupportAnimator animator = ViewAnimationUtils.createCircularReveal(contentView, 0,position,0, contentView.getWidth()>contentView.getHeight()?contentView.getWidth():contentView.getHeight());
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(500);
            animator.start();

            viewExperience = new ViewExperience();
            android.app.FragmentManager fragmentManager =getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame,viewExperience).addToBackStack("MainActivity").commit();
        }
        return viewExperience;
    }

    /**
     * Same reveal and replace as home, but it shows Profile and keeps it in profile.
     */
    private ScreenShotable profile(ScreenShotable screenShotable,int position){
        View contentView = findViewById(R.id.content_frame);
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(contentView, 0,position,0, contentView.getWidth()>contentView.getHeight()?contentView.getWidth():contentView.getHeight());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();

        profile = new Profile();
        android.app.FragmentManager fragmentManager =getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame,profile).addToBackStack("MainActivity").commit();

        return profile;
    }

    /**
     * Same reveal and replace as home, but it shows Settings and keeps it in settings.
     */
    private ScreenShotable settings(ScreenShotable screenShotable,int position){
        View contentView = findViewById(R.id.content_frame);
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(contentView, 0,position,0, contentView.getWidth()>contentView.getHeight()?contentView.getWidth():contentView.getHeight());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();

        settings = new Settings();
        android.app.FragmentManager fragmentManager =getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame,settings).addToBackStack("MainActivity").commit();

        return settings;
    }

    /**
     * Names must match createMenuList exactly. An unmatched name falls to default, which keeps the
     * current screen. The value returned is the screen the caller works with next.
     */
    @Override
    public ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position) {
        switch (slideMenuItem.getName()) {
            case "Home":
                return home(screenShotable, position);
            case "Building":
                return aboutus(screenShotable, position);
            case "Book":
                return login(screenShotable,position);
            case "Shoes":
                // Logout drops this activity for a new task, so no screen or dialog opens here.
                logout(screenShotable, position);
                return screenShotable;
            case "Paint":
                return shareexperience(screenShotable,position);
            case "Case":
                return viewexperience(screenShotable,position);
            case "Shop":
                return profile(screenShotable,position);
            case "Party":
                 return settings(screenShotable,position);
            default:
            return screenShotable;
        }
    }

    /**
     * The toolbar becomes the action bar with home and up enabled, so the toggle's indicator
     * shows. The toggle is registered as the drawer listener, which makes the callbacks below run.
     */
    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Emptying the container on close makes onDrawerSlide rebuild the menu views on
                // the next opening.
                linearLayout.removeAllViews();
                linearLayout.invalidate();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Once the drawer is more than 60% open and the container is empty,
                // showMenuContent fills it. The child-count check stops this from repeating on
                // every later slide event.
                if (slideOffset > 0.6 && linearLayout.getChildCount() == 0)
                    viewAnimator.showMenuContent();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * super is never called, so a back press never pops the fragment back stack. An open start
     * drawer is closed first.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        else
        {
            // When ViewExperience.awayFromPosts is 1, ViewExperience is shown again. Otherwise this
            // activity finishes.
            if(ViewExperience.awayFromPosts==1)
            {
                viewExperience = new ViewExperience();
                android.app.FragmentManager fragmentManager =getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame,viewExperience).addToBackStack("MainActivity").commit();

            }
            else
                finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the toggle icon matches whether the drawer is open or
        // closed.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the toggle can update its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the drawer toggle handles items; for anything else its result is returned as is.
        return drawerToggle.onOptionsItemSelected(item);
    }

    @Override
    public void disableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(false);

    }

    @Override
    public void enableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerLayout.closeDrawers();

    }

    @Override
    public void addViewToContainer(View view) {
        linearLayout.addView(view);
    }

    /**
     * The dialog is not cancelable, so back or an outside tap won't dismiss it. Login shows
     * LoginFrag and Cancel shows HomeFrag. Both go on the back stack, and neither uses the reveal
     * animation.
     */
    public void loginalert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please perform login for the further operation");

        builder.setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        login=new LoginFrag();
                        getFragmentManager().beginTransaction().replace(R.id.content_frame,login).addToBackStack("MainActivity").commit();
                    }
                }).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                HomeFrag homeFrag = new HomeFrag();
                // Calling addToBackStack before replace has the same effect, since the whole
                // transaction is applied at commit.
                getFragmentManager().beginTransaction().addToBackStack("MainActivity").replace(R.id.content_frame, homeFrag).commit();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
