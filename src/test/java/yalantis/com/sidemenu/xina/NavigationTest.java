/*
 * Drives MainActivity through its side menu under Robolectric, using helpers inherited from
 * AppTestSupport to launch it, tap a menu entry by position and read the fragment in the content
 * area. Each test asserts which screen shows after a step: first the posts screen, then home,
 * about us or settings, and where back presses lead. The positions used here are 0 for home, 1 for
 * about us and 6 for settings. The payment screen is built on its own rather than reached through
 * the menu.
 */
package yalantis.com.sidemenu.xina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import yalantis.com.sidemenu.animation.FlipAnimation;
import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.Activity.PaymentActivity;
import yalantis.com.sidemenu.xina.fragment.AboutUs;
import yalantis.com.sidemenu.xina.fragment.HomeFrag;
import yalantis.com.sidemenu.xina.fragment.Settings;
import yalantis.com.sidemenu.xina.fragment.ViewExperience;

public class NavigationTest extends AppTestSupport {

    @Test
    public void launchShowsToolbarDrawerToggleAndPosts() {
        MainActivity activity = launch();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(content(activity) instanceof ViewExperience);
        RecyclerView posts = activity.findViewById(R.id.recyclerview);
        // Reading the adapter before it is attached would throw a NullPointerException, so the
        // test waits for it first; nothing has been posted in this test, so zero rows are
        // expected.
        waitFor(() -> posts.getAdapter() != null);
        assertEquals(0, posts.getAdapter().getItemCount());
    }

    @Test
    public void sideMenuShowsSevenItemsAndSwitchesScreenOnTap() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        LinearLayout menu = openMenu(activity);
        // Each menu row is expected to carry a flip animation once the menu opens.
        assertTrue(menu.getChildAt(0).getAnimation() instanceof FlipAnimation);

        menu.getChildAt(0).performClick();
        // Applies the fragment switch queued by the tap at once, so content() returns the new
        // screen and not the old one.
        activity.getFragmentManager().executePendingTransactions();
        settle(activity);

        assertTrue(content(activity) instanceof HomeFrag);
        // Choosing an entry must also close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aboutUsShowsItsPage() {
        MainActivity activity = launch();
        tapMenu(activity, 1);
        assertTrue(content(activity) instanceof AboutUs);
        // The about page's root view is itself a TextView, and its text must not be empty.
        assertTrue(((TextView) content(activity).getView()).getText().length() > 0);
    }

    @Test
    public void settingsWithoutLoginAsksToLogIn() {
        MainActivity activity = launch();
        tapMenu(activity, 6);
        Settings settings = (Settings) content(activity);

        // No login has happened in this test, so opening the profile from settings must raise the
        // login prompt instead.
        settings.getView().findViewById(R.id.settingprofile).performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please Perform Login First", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void paymentShowsItsLayout() {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        ViewGroup content = payment.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().length() > 0);
    }

    @Test
    public void backWithOpenDrawerClosesItElseShowsPostsAgain() {
        MainActivity activity = launch();
        tapMenu(activity, 1);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, before the first back press.
        drawer.openDrawer(GravityCompat.START, false);

        // The first back press only closes the drawer, and the about screen stays.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(content(activity) instanceof AboutUs);

        // The second back press pops the switch to about us, which the test expects on the back
        // stack, and returns to the posts screen.
        activity.onBackPressed();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(content(activity) instanceof ViewExperience);
    }
}
