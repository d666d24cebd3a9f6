/*
 * Declares how content captures itself and hands back a Bitmap.
 */
package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

public interface ScreenShotable {
    void takeScreenShot();

    Bitmap getBitmap();
}
