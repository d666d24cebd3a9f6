/*
 * Sets the backend address first, because it must be in place before launch, then starts the
 * Firebase service and launches MainActivity. It waits for the post list, lays that list out by
 * hand, prints the toolbar title and each visible row, and finally draws the window into a PNG.
 */
package yalantis.com.sidemenu.xina;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.io.FileOutputStream;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.Services.FirebaseServiceClass;

/**
 * Starts the app as its host would (not part of the test suite): mvn -q test -Dtest=StartApp.
 * Uses the backend at -Dapi.base.url when given, else starts one; prints the first screen and
 * saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which getPort then reads back to build the
        // address.
        if (System.getProperty("api.base.url") == null) {
            BackendServer server = new BackendServer(0);
            server.start();
            System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
        }
        Robolectric.buildService(FirebaseServiceClass.class).create().startCommand(0, 1);
        MainActivity activity = AppTestSupport.launch();
        RecyclerView posts = activity.findViewById(R.id.recyclerview);
        AppTestSupport.waitFor(() -> posts.getAdapter() != null);
        // The qualifiers give 360dp × 640dp at xhdpi, which is 2 px per dp, so the list is 720 px
        // wide exactly and at most 1280 px high; laying it out creates the row views that are
        // printed below.
        posts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        posts.layout(0, 0, 720, posts.getMeasuredHeight());

        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", toolbar "
                + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle() + ", "
                + posts.getAdapter().getItemCount() + " posts (backend " + System.getProperty("api.base.url") + ")");
        // Only rows that fit in the laid-out height become children, so fewer rows may print than
        // the adapter count.
        for (int i = 0; i < posts.getChildCount(); i++) {
            View row = posts.getChildAt(i);
            System.out.println("  " + AppTestSupport.text(row, R.id.textnickname) + ": " + AppTestSupport.text(row, R.id.textpost)
                    + " (" + AppTestSupport.text(row, R.id.textdate) + ", " + AppTestSupport.text(row, R.id.textcomment) + ")");
        }
        View screen = activity.getWindow().getDecorView();
        // Draws the whole decor view, toolbar included, into an ARGB bitmap of the window's size;
        // the class's NATIVE graphics mode renders real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
