/*
 * Static About Us screen. It inflates a fixed layout and implements ScreenShotable without
 * producing any image.
 */
package yalantis.com.sidemenu.xina.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.xina.R;

/*
This is the About Us page
 */

public class AboutUs extends Fragment implements ScreenShotable {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This sets the shared static ViewExperience.awayFromPosts to 1 each time the view is
        // built. This class never resets it.
        ViewExperience.awayFromPosts = 1;
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        return view;
    }

    @Override
    public void takeScreenShot() {}

    /**
     * Every call returns null, so any ScreenShotable user gets no bitmap from this screen.
     */
    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
