package yalantis.com.sidemenu.xina.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * The content that MainActivity hands to the ViewAnimator as the current screen before any menu
 * item is picked.
 */
public class ContentFragment extends Fragment implements ScreenShotable {

    @Override
    public void takeScreenShot() {
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
