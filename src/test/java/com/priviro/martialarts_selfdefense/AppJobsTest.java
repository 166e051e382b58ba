/*
 * Robolectric tests that drive the app through its screens as a user would: they start it from the
 * launcher intent, touch rows of its RecyclerViews, pick toolbar menu items and type into the
 * SearchView. They then check the intents each step started and the titles left on screen. Each
 * screen is reached by touching a row, taking the intent the touch started and building that
 * activity from it, so every test depends on `startApp` finishing the lesson load first. Static
 * state in `TopicsActivity.counter` and `UnityAds`' lists outlives a single test, so it is reset
 * before each one.
 */
package com.priviro.martialarts_selfdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each job of the app, tried through its screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Category title used both as the third card's text and as the key whose query must return two
     * lessons.
     */
    static final String GRABBING = "Defense Against Grabbing";

    /**
     * Statics keep their values from one test to the next; the placement test counts on the
     * counter starting at 0 and on both `UnityAds` lists starting empty.
     */
    @Before
    public void resetAds() {
        TopicsActivity.counter = 0;
        UnityAds.askedPlacements.clear();
        UnityAds.listeners.clear();
    }

    /**
     * Checks the loaded database and the seven card titles, in order; the println only logs them.
     */
    @Test
    public void startShowsTheSevenCategoriesFromTheLauncher() {
        MainActivity main = startApp();
        assertEquals(2, main.dbHelper.queryByCategory(GRABBING).size());
        List<String> titles = shownTitles(main, R.id.cardrecycler_view);
        System.out.println(main.getTitle() + ": " + titles);
        assertEquals(Arrays.asList("Defense Against Surprise Attack", "Defense Against An Unarmed Assailant",
                GRABBING, "Defense Against Choke Holds and Hugs", "Defense Against An Armed Assailant",
                "Defense Against Multiple Assailants", "Defense From A Vulnerable Position"), titles);
    }

    @Test
    public void tapAndLongPressOnACategoryOpenOnlyItsTopics() {
        MainActivity main = startApp();
        // A long press on card 4 must open "Defense Against An Armed Assailant"; the category
        // travels in the "Master" extra.
        touch(main, R.id.cardrecycler_view, 4, true);
        Intent longPressed = shadowOf(main).getNextStartedActivity();
        assertEquals("Defense Against An Armed Assailant", longPressed.getStringExtra("Master"));
        // Only cards 0 to 6 exist, so position 7 gives no child and `touch` presses just above the
        // list's bottom edge; neither a long press nor a tap there may start anything.
        touch(main, R.id.cardrecycler_view, 7, true);
        touch(main, R.id.cardrecycler_view, 7, false);
        assertNull("a press below the cards opens nothing", shadowOf(main).getNextStartedActivity());

        TopicsActivity topics = openTopics(main, 2);
        assertEquals(GRABBING, topics.getTitle());
        assertEquals(Arrays.asList("Wrist Grab Release", "Shirt Grab Release"),
                shownTitles(topics, R.id.topicsrecycler_view));
    }

    @Test
    public void menuSharesAndOpensStoreLinksWithWebFallback() {
        MainActivity main = startApp();
        String details = "details?id=" + main.getPackageName(), web = "https://play.google.com/store/apps/" + details;
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that nothing resolves throws, so the menu
        // must fall back to whatever `handle` registered; at first only the https links resolve,
        // so "rate" has to open the web link.
        shadowOf(app).checkActivities(true);
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio&c=apps")));

        assertTrue(menuItem(main, R.id.rate));
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(menuItem(main, R.id.more_apps));
        assertEquals("https", shadowOf(main).getNextStartedActivity().getData().getScheme());

        // Once the market link resolves too, "rate" must prefer it over the web link.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + details)));
        assertTrue(menuItem(main, R.id.rate));
        assertEquals("market://" + details, shadowOf(main).getNextStartedActivity().getDataString());

        // Checking is turned off before sharing, because no handler is registered for the chooser
        // intent.
        shadowOf(app).checkActivities(false);
        assertTrue(menuItem(main, R.id.share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Martial Arts - Self Defense", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(web, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The up arrow is the ImageButton inside the Toolbar; clicking it must finish the topics and
     * lesson screens, and back on the first screen must finish the app.
     */
    @Test
    public void backClosesTheAppAndUpClosesTopicsAndLesson() {
        MainActivity main = startApp();
        TopicsActivity topics = openTopics(main, 2);
        LessonActivity lesson = openLesson(topics, 0);
        for (Activity activity : Arrays.asList(topics, lesson)) {
            findView(activity.getWindow().getDecorView(), Toolbar.class, ImageButton.class).performClick();
            assertTrue(activity.isFinishing());
        }
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Filtering ignores case and matches inside titles: "GRAB REL" keeps both rows, "kick" none,
     * an empty query restores both, and "irt" leaves only "Shirt Grab Release" at row 0, so
     * tapping row 0 must open the filtered row.
     */
    @Test
    public void searchFiltersAsYouTypeAndTapOpensTheFilteredRow() {
        TopicsActivity topics = openTopics(startApp(), 2);
        SearchView search = findView(topics.getWindow().getDecorView(), SearchView.class);
        search.setQuery("GRAB REL", false);
        assertEquals(Arrays.asList("Wrist Grab Release", "Shirt Grab Release"), shownTitles(topics, R.id.topicsrecycler_view));
        search.setQuery("kick", false);
        assertEquals(0, shownTitles(topics, R.id.topicsrecycler_view).size());
        search.setQuery("", false);
        assertEquals(2, shownTitles(topics, R.id.topicsrecycler_view).size());
        search.setQuery("irt", false);
        assertEquals("Shirt Grab Release", openLesson(topics, 0).getTitle());
    }

    /**
     * The lesson text keeps its single and double line breaks; only images a lesson names are
     * shown, and the other image views are GONE.
     */
    @Test
    public void lessonShowsItsFormattedTextAndOnlyNamedImages() {
        TopicsActivity topics = openTopics(startApp(), 1);
        LessonActivity lesson = openLesson(topics, 0);
        assertEquals("Blocking A Straight Punch", lesson.getTitle());
        assertEquals("Stand with your lead hand open in front of your face.\nPush the punch aside with your palm."
                + "\n\nStep off the line of the attack.", ((TextView) lesson.findViewById(R.id.lessontxtvw)).getText().toString());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.GONE, lesson.findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.GONE, lesson.findViewById(R.id.imageView3).getVisibility());

        // Row 1 is opened with a long press to show that it opens the lesson too.
        lesson = open(LessonActivity.class, topics, R.id.topicsrecycler_view, 1, true);
        assertEquals("Stopping A Front Kick", lesson.getTitle());
        assertEquals(View.GONE, lesson.findViewById(R.id.imageView1).getVisibility());
    }

    @Test
    public void everySecondTapAsksForAllPlacementsAndTheLessonStillOpens() {
        // Opening a topics screen initializes ads with the game id and registers a
        // `TopicsAdsListener`.
        TopicsActivity topics = openTopics(startApp(), 0);
        assertEquals("YOUR_UNITY_GAME_ID", UnityAds.gameId);
        assertTrue(UnityAds.listeners.get(0) instanceof TopicsAdsListener);
        // A second topics screen is set up, recreated and destroyed; the list must shrink back to
        // the first screen's single listener.
        Robolectric.buildActivity(TopicsActivity.class, topics.getIntent()).setup().recreate().destroy();
        assertEquals("a rotated, then closed topics screen lets go of its listeners", 1, UnityAds.listeners.size());

        // The first lesson tap asks for no placement, and neither does the press on row 1 after
        // it; the following tap must ask for all ten placements, MartialInter1 to MartialInter10,
        // in that order, and still open its lesson.
        openLesson(topics, 0);
        touch(topics, R.id.topicsrecycler_view, 1, true);
        assertEquals(0, UnityAds.askedPlacements.size());
        assertEquals("Covering Up Against A Sudden Swing", openLesson(topics, 1).getTitle());
        List<String> placements = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            placements.add("MartialInter" + i);
        }
        assertEquals(placements, UnityAds.askedPlacements);
    }

    /**
     * On a second start the progress bar must already be gone right after setup, and the rows must
     * still be there after the main looper idles.
     */
    @Test
    public void secondStartKeepsTheDatabaseWithoutLoadingTwice() {
        startApp();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, again.dbHelper.queryByCategory(GRABBING).size());
    }

    /** Starts the activity that the launcher starts and waits until the lessons are loaded. */
    static MainActivity startApp() {
        // Also checks that the launcher intent resolves to `MainActivity`.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Waits at most 500 × 10 ms, about five seconds: sleeping gives the load time to run, and
        // idling runs the main-thread work it posts, such as hiding the progress bar.
        for (int i = 0; i < 500 && main.progressBar.getVisibility() != View.GONE; i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, main.progressBar.getVisibility());
        return main;
    }

    static TopicsActivity openTopics(MainActivity main, int position) {
        return open(TopicsActivity.class, main, R.id.cardrecycler_view, position, false);
    }

    static LessonActivity openLesson(TopicsActivity topics, int position) {
        return open(LessonActivity.class, topics, R.id.topicsrecycler_view, position, false);
    }

    /** Touches a row and starts the screen that the touch asked for, which must be the given one. */
    static <T extends Activity> T open(Class<T> screen, Activity from, int listId, int position, boolean longPress) {
        touch(from, listId, position, longPress);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap, or a press held past the long-press timeout, on the row at the position, or below the rows. */
    static void touch(Activity activity, int listId, int position, boolean longPress) {
        RecyclerView list = laidOut(activity, listId);
        View row = list.getChildAt(position);
        // x is the list's horizontal centre, 240; y is the row's middle, or 1599, one pixel above
        // the bottom, when the position has no child.
        float x = list.getWidth() / 2f, y = row == null ? list.getHeight() - 1 : row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Advances the looper's clock past the long-press timeout, plus 500 ms, so the pending
            // long-press callback runs before the finger lifts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        }
        // The up event keeps the down time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads `cardtitle` from each attached child only, so rows laid out beyond the 1600 px height
     * are not counted.
     */
    static List<String> shownTitles(Activity activity, int listId) {
        RecyclerView list = laidOut(activity, listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.cardtitle)).getText().toString());
        }
        return titles;
    }

    /**
     * Idles first so that pending adapter updates are applied, then forces a 480 × 1600 layout so
     * the rows get real positions for `touch` to aim at.
     */
    static RecyclerView laidOut(Activity activity, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Picks the item from the options menu that AppCompat put in the action bar. */
    static boolean menuItem(Activity activity, int itemId) {
        // Finds the first Toolbar under the decor view, which holds the options menu.
        Toolbar bar = findView(activity.getWindow().getDecorView(), Toolbar.class);
        return bar.getMenu().performIdentifierAction(itemId, 0);
    }

    /**
     * Registers a made-up "store.Viewer" activity for the intent, so the package manager resolves
     * it and starting it does not throw.
     */
    static void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The first view of the last type, found inside views of the types before it in turn. */
    @SuppressWarnings("unchecked")
    static <T extends View> T findView(View root, Class<?>... path) {
        if (path[0].isInstance(root)) {
            if (path.length == 1) {
                return (T) root;
            }
            // A root matching the next type consumes it, and only the remaining types are searched
            // for below it.
            path = Arrays.copyOfRange(path, 1, path.length);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
