package yalantis.com.sidemenu.xina;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.Activity.Splash;
import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;

/** Starts the backend stand-in for each test and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive in real time; the looper's
     * clock moves on too, for the screens' delayed steps.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request is in flight, then lets the screens take the replies. */
    protected static void waitForReplies() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** The app from its launcher: Splash, then the MainActivity it opens. */
    protected static MainActivity launch() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        return open(splash, MainActivity.class);
    }

    /** Builds the activity that the given one started last, checking its class. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the drawer and waits until its 7 items have turned in; returns the item container. */
    protected static LinearLayout openMenu(MainActivity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        LinearLayout menu = activity.findViewById(R.id.left_drawer);
        waitFor(() -> menu.getChildCount() == 7 && menu.getChildAt(6).getVisibility() == View.VISIBLE);
        return menu;
    }

    /** Opens the drawer and taps the menu item at that index. */
    protected static void tapMenu(MainActivity activity, int index) {
        openMenu(activity).getChildAt(index).performClick();
        activity.getFragmentManager().executePendingTransactions();
        settle(activity);
    }

    /** Lets a second of frames pass; the drawer slides in its draw pass, which is run here. */
    protected static void settle(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    protected static Fragment content(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypre", Context.MODE_PRIVATE);
    }

    /** An account made on the server, as RegisterFrag's first call makes it, with token "t0". */
    protected static void register(String email, String password) throws IOException {
        api().getregister("Name of " + email, "nick", email, "t0", password).execute();
    }

    /** Logs in through the menu's LoginFrag; returns the MainActivity that it opens. */
    protected static MainActivity logIn(String email, String password) {
        MainActivity activity = launch();
        tapMenu(activity, 2);
        View login = content(activity).getView();
        type(login, R.id.loginemail, email);
        type(login, R.id.loginpassword, password);
        click(login, R.id.login);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return open(activity, MainActivity.class);
    }

    /** Lays the list out and returns its row views. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }
}
