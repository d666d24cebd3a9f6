/*
 * Tests the posts wall against the backend: sharing a post, the post list, and comments and likes,
 * each of which needs a login. The share helper registers, logs in and posts through the share
 * screen. The wall helper returns the laid-out rows of a launch, and posts reads the list straight
 * from the API to check what the backend stored. Error cases switch one endpoint to status 500 and
 * expect a toast, then switch it back.
 */
package yalantis.com.sidemenu.xina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.ModelClass.Getpostdetailmodel;
import yalantis.com.sidemenu.xina.fragment.ShareExperience;
import yalantis.com.sidemenu.xina.fragment.ShowComment;

public class WallTest extends AppTestSupport {

    private static void assertLoginAlert() {
        assertEquals("Please Perform Login First", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static List<Getpostdetailmodel> posts() throws Exception {
        // Asks show_post.php directly; the backend puts new posts at the front, so index 0 is the
        // newest post.
        return api().getposts().execute().body().getDetail();
    }

    /** A post written through the share screen by a logged-in user; returns the screen after it. */
    private MainActivity share(String email, String text) throws Exception {
        register(email, "secret1");
        MainActivity home = logIn(email, "secret1");
        tapMenu(home, 3);
        View form = content(home).getView();
        type(form, R.id.view, text);
        click(form, R.id.submit);
        // Waits for the success toast, so the post is stored before callers read it.
        waitFor(() -> "Your post uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        return home;
    }

    /** The post list of a fresh launch, laid out. */
    private static List<View> wall(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Rows are collected only after the adapter is attached.
        waitFor(() -> list.getAdapter() != null);
        return rows(list);
    }

    @Test
    public void shareNeedsLoginAndTextThenPosts() throws Exception {
        MainActivity visitor = launch();
        tapMenu(visitor, 3);
        // A visitor gets a login prompt when opening the share screen, with different wording from
        // the other prompts.
        assertEquals("Please perform login for the further operation",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        register("ann@example.com", "secret1");
        MainActivity home = logIn("ann@example.com", "secret1");
        tapMenu(home, 3);
        assertTrue(content(home) instanceof ShareExperience);
        View form = content(home).getView();
        // An empty post is rejected with an error on the field.
        click(form, R.id.submit);
        assertEquals("Enter your post first", error(form, R.id.view));

        type(form, R.id.view, "Day one without a cigarette");
        server.setStatus("insert_post.php", 500);
        // While insert_post.php answers 500, the toast must carry the HTTP status and the typed
        // text must stay, so it can be sent again.
        click(form, R.id.submit);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("HTTP 500"));
        assertEquals("Day one without a cigarette", text(form, R.id.view));
        server.setStatus("insert_post.php", 200);
        click(form, R.id.submit);
        waitFor(() -> "Your post uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the field is cleared and the post is first in the server's list.
        waitFor(() -> text(form, R.id.view).isEmpty());
        assertEquals("Day one without a cigarette", posts().get(0).getPost());
    }

    @Test
    public void postsListShowsTheServersRows() throws Exception {
        share("ann@example.com", "Day one");

        View row = wall(launch()).get(0);

        // The row shows the show_post.php fields as sent: the nickname, the text, the count as "0
        // Comments" and a date in the backend's yyyy-MM-dd HH:mm format.
        assertEquals("nick", text(row, R.id.textnickname));
        assertEquals("Day one", text(row, R.id.textpost));
        assertEquals("0 Comments", text(row, R.id.textcomment));
        assertTrue(text(row, R.id.textdate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // The last step makes show_post.php fail and recreates the screen; nothing further about
        // the result is asserted.
        server.setStatus("show_post.php", 500);
        launch().recreate();
        waitForReplies();
    }

    @Test
    public void commentsOfAPostListAndTakeNewOnesFromLoggedInUsers() throws Exception {
        MainActivity home = share("ann@example.com", "Day one");
        String postId = posts().get(0).getPostId();
        // One comment is added through the API first, so the comment screen has a row to show.
        api().postcomments(prefs().getString("userid", null), postId, "Well done").execute();

        MainActivity activity = launch();
        wall(activity).get(0).findViewById(R.id.textcomment).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(content(activity) instanceof ShowComment);
        View screen = content(activity).getView();
        RecyclerView list = screen.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Well done", text(rows(list).get(0), R.id.showcomment));

        type(screen, R.id.entercomment, "Keep going");
        click(screen, R.id.buttoncomment);
        waitFor(() -> "Your comment posted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment is added after the earlier one, so it is row 1, and the post now counts
        // "2 Comments".
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Keep going", text(rows(list).get(1), R.id.showcomment));
        assertEquals("2 Comments", posts().get(0).getComment());

        server.setStatus("comment.php", 500);
        type(screen, R.id.entercomment, "Once more");
        click(screen, R.id.buttoncomment);
        // The two failures are told apart by their exact toast text: posting a comment gives
        // "Network Error " with a trailing space, and loading comments gives "Network Error".
        waitFor(() -> "Network Error ".equals(ShadowToast.getTextOfLatestToast()));
        server.setStatus("show_comment.php", 500);
        MainActivity reopened = launch();
        wall(reopened).get(0).findViewById(R.id.textcomment).performClick();
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentWithoutLoginAsksToLogIn() throws Exception {
        share("ann@example.com", "Day one");
        // Clearing preferences logs the user out for the next launch, while the post stays on the
        // backend.
        prefs().edit().clear().commit();

        MainActivity activity = launch();
        wall(activity).get(0).findViewById(R.id.imagecomment).performClick();
        activity.getFragmentManager().executePendingTransactions();
        View screen = content(activity).getView();
        type(screen, R.id.entercomment, "Hello");
        click(screen, R.id.buttoncomment);

        assertLoginAlert();
        assertEquals("0 Comments", posts().get(0).getComment());
    }

    @Test
    public void likeCountsOncePerUserAndNeedsLogin() throws Exception {
        share("ann@example.com", "Day one");

        MainActivity activity = launch();
        View like = wall(activity).get(0).findViewById(R.id.imagelike);
        like.performClick();
        // Each tap waits for the latest dialog to close, so the second like is sent only after the
        // first has been answered.
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        like.performClick();
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The backend keeps likes as a set of user ids, so two likes from one user count as 1.
        assertEquals("1", posts().get(0).getLike());

        prefs().edit().clear().commit();
        // A logged-out tap gets the login prompt and leaves the count at 1.
        wall(launch()).get(0).findViewById(R.id.imagelike).performClick();
        assertLoginAlert();
        assertEquals("1", posts().get(0).getLike());
    }
}
