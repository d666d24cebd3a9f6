/*
 * Turns a list of Resourceble items into image views for the drawer and shows them one after
 * another. showMenuContent hands each view, hidden, to the listener's addViewToContainer, then
 * schedules animateView for item i at i times the animation length. A tap goes to switchItem,
 * which gives onSwitch the item, the current screen and the view's top, and keeps the screen it
 * returns for the next switch.
 */
package yalantis.com.sidemenu.util;

import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import yalantis.com.sidemenu.animation.FlipAnimation;
import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * Fills the side drawer with one image view per menu item, turning them in one after another with
 * FlipAnimation, and hands a tapped item to the listener, which switches the screen.
 */
public class ViewAnimator<T extends Resourceble> {
    /**
     * Used both as the length of one flip and as the gap between starts: with 7 items, the last
     * starts at 900 ms and ends at 1050 ms.
     */
    private static final int ANIMATION_DURATION = 150;

    private final AppCompatActivity activity;
    private final List<T> list;
    private final ViewAnimatorListener animatorListener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * delayed runnables run there.
     */
    private final Handler handler = new Handler();
    /**
     * Not final: each switch replaces it with what onSwitch returns.
     */
    private ScreenShotable screenShotable;

    public ViewAnimator(AppCompatActivity activity, List<T> items, ScreenShotable screenShotable,
                        DrawerLayout drawerLayout, ViewAnimatorListener animatorListener) {
        this.activity = activity;
        this.list = items;
        this.screenShotable = screenShotable;
        this.animatorListener = animatorListener;
    }

    /**
     * Adds the item views to the drawer, hidden, and shows them one by one. The home button stays
     * disabled until an item is tapped.
     */
    public void showMenuContent() {
        animatorListener.disableHomeButton();
        for (int i = 0; i < list.size(); i++) {
            final T item = list.get(i);
            final ImageView view = new ImageView(activity);
            view.setImageResource(item.getImageRes());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(0, 8, 0, 8);
            // INVISIBLE, unlike GONE, still takes part in layout, so animateView can read a real
            // height.
            view.setVisibility(View.INVISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchItem(item, v.getTop());
                }
            });
            animatorListener.addViewToContainer(view);
            // The cast to long comes before the multiply; item 0 starts at once, item 2 after 300
            // ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateView(view);
                }
            }, (long) ANIMATION_DURATION * i);
        }
    }

    private void animateView(View view) {
        view.setVisibility(View.VISIBLE);
        // The last argument is half the laid-out height, for example 48.0 for a 96-pixel row.
        FlipAnimation rotation = new FlipAnimation(90, 0, 0.0f, view.getHeight() / 2.0f);
        rotation.setDuration(ANIMATION_DURATION);
        // Keeps the end state of the animation once it finishes, so the item does not snap back.
        rotation.setFillAfter(true);
        view.startAnimation(rotation);
    }

    private void switchItem(Resourceble slideMenuItem, int topPosition) {
        // The returned screen becomes the one passed on the next tap, so each onSwitch gets the
        // screen of the previous switch.
        this.screenShotable = animatorListener.onSwitch(slideMenuItem, screenShotable, topPosition);
        animatorListener.enableHomeButton();
    }

    public interface ViewAnimatorListener {

        ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position);

        void disableHomeButton();

        void enableHomeButton();

        void addViewToContainer(View view);
    }
}
