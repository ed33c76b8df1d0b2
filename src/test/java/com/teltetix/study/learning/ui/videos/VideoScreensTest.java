/*
 * Exercises the video screens against the rule's server: the paper list with a strip of videos and
 * a View All link per paper, one paper's video list filtered as the user types, and the detail
 * screen that cues the YouTube player and swaps in a tapped related video. Each screen test logs
 * in through the rule first, builds the activity, then waits on the list's child count, because
 * rows arrive only after setup returns. The last test calls getVideoId and AppGlobal's thumbnail
 * helper directly with the three URL forms the data uses.
 */
package com.teltetix.study.learning.ui.videos;

import static com.norletec.service.adapter.ListAdaptersTest.appendsAsInserted;
import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.notification.model.VideoBean;
import com.teltetix.study.learning.ui.videos.adapters.RelatedVideosAdapter;
import com.teltetix.study.learning.ui.videos.adapters.VideoAdapter;
import com.teltetix.study.learning.ui.videos.adapters.VideoPapersAdapter;
import com.teltetix.study.learning.ui.videos.model.VideoPapersData;
import com.teltetix.study.learning.utils.AppGlobal;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /**
     * Reads one TextView id from each child the list has attached, in child order. Rows scrolled
     * off or not yet laid out are not children, so a list longer than the screen gives a shorter
     * result. A child lacking the id throws NullPointerException at getText.
     */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Plays the device's part for the YouTube player: the network is up (the player waits for it before loading its
     * page) and its page, which can't run here, reports the player ready. Returns the player's web view.
     */
    public static WebView playerReady(View player) {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Calls every NetworkCallback the shadow has recorded with the active network; idling the
        // main looper afterwards runs whatever those callbacks posted, so the WebView exists
        // before it is searched for.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(network.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = findWebView(player);
        // The bridge is whatever the player registered on its WebView as a JavaScript interface
        // under this name; the cast throws ClassCastException if something else sits there. The
        // second idle lets the player's ready handling run before the caller checks the loaded
        // URL.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Depth-first search that checks the view itself before its children, in index order, and
     * returns the first WebView it meets, or null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only the id and name are set; the paper-list test relies on the heading showing this name.
     */
    private static VideoPapersData.InfoBean paper(String id, String name) {
        VideoPapersData.InfoBean paper = new VideoPapersData.InfoBean();
        paper.setId(id);
        paper.setPaper_name(name);
        return paper;
    }

    /**
     * Sets only the id, title and URL; the URL is where the detail screen takes the YouTube id
     * from.
     */
    private static VideoBean video(String id, String title, String url) {
        VideoBean video = new VideoBean();
        video.setId(id);
        video.setTitle(title);
        video.setVideo(url);
        return video;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void papersListTheClassVideosAndViewAllOpensThePaper() throws Exception {
        server.logIn("student1", "pass1234");
        VideoPapersActivity screen = Robolectric.buildActivity(VideoPapersActivity.class).setup().get();
        RecyclerView papers = screen.findViewById(R.id.rvVideoPapers);
        waitUntil(() -> papers.getChildCount() == 3);

        assertEquals(List.of("Physics Paper I - Mechanics", "Physics Paper II - Electricity", "Mathematics Paper I - Calculus"),
                rowTexts(papers, R.id.txtPaperName));
        // Each link shows its paper's video count: 3, 2 and 2 for the three papers.
        assertEquals(List.of("View All(3)", "View All(2)", "View All(2)"), rowTexts(papers, R.id.txtViewAll));
        RecyclerView strip = papers.getChildAt(0).findViewById(R.id.rvVideos);
        assertEquals("Motion in a Straight Line - Introduction",
                ((TextView) strip.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());

        // The second row's link starts AllVideosActivity with that row's paper serialized under
        // "data"; "22" is the second paper's id.
        papers.getChildAt(1).findViewById(R.id.txtViewAll).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllVideosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", ((VideoPapersData.InfoBean) next.getSerializableExtra("data")).getId());

        // A card in the first paper's strip opens the detail screen with the video (id 901) under
        // "data", while "strVideoId" carries the paper's id 21 rather than the video's.
        strip.getChildAt(0).findViewById(R.id.cardMain).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", ((VideoBean) next.getSerializableExtra("data")).getId());
        assertEquals("21", next.getStringExtra("strVideoId"));

        VideoPapersAdapter paperRows = (VideoPapersAdapter) papers.getAdapter();
        // A new list is built from the feed, so addData is not handed the same list object that
        // getFeedData returned.
        appendsAsInserted(papers, () -> paperRows.addData(new ArrayList<>(paperRows.getFeedData())));
    }

    @Test
    public void allVideosOfAPaperAreFilteredByTitleAsTheUserTypes() throws Exception {
        server.logIn("student1", "pass1234");
        Intent intent = new Intent().putExtra("data", paper("21", "Physics Paper I - Mechanics"));
        AllVideosActivity screen = Robolectric.buildActivity(AllVideosActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvVideoPapers);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Physics Paper I - Mechanics", ((TextView) screen.findViewById(R.id.tv_heading)).getText().toString());

        EditText search = screen.findViewById(R.id.etSearch);
        // The upper-case query still matches the mixed-case title, so matching ignores case; one
        // of the three rows remains.
        search.setText("LAW");
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("Newton's Laws Explained"), rowTexts(list, R.id.txtTitle));

        // An empty query brings all three rows back.
        search.setText("");
        waitUntil(() -> list.getChildCount() == 3);

        VideoAdapter videoRows = (VideoAdapter) list.getAdapter();
        appendsAsInserted(list, () -> videoRows.addData(new ArrayList<>(videoRows.getFeedData())));
    }

    @Test
    public void watchingCuesTheVideoAndATappedRelatedVideoTakesItsPlace() throws Exception {
        server.logIn("student1", "pass1234");
        // The URL is in the watch?v= form, and "strVideoId" again holds the paper id 21.
        Intent intent = new Intent()
                .putExtra("data", video("901", "Motion in a Straight Line - Introduction", "https://www.youtube.com/watch?v=Mot1Line001"))
                .putExtra("strVideoId", "21");
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView related = screen.findViewById(R.id.rv_vdo_listing);
        // Two related rows; the video being watched is not among them.
        waitUntil(() -> related.getChildCount() == 2);
        assertEquals(List.of("Newton's Laws Explained", "Work-Energy Theorem"), rowTexts(related, R.id.txtTitle));

        WebView page = playerReady(screen.findViewById(R.id.youtubeplayer));
        // The player was last told to cue the id taken from the URL, starting at 0.0 seconds.
        assertEquals("javascript:cueVideo('Mot1Line001',0.0)", shadowOf(page).getLastLoadedUrl());

        // Tapping a related card makes it the current video: the player cues its id, the title
        // changes, and the list is rebuilt with the previous video back in it and the tapped one
        // gone.
        related.getChildAt(0).findViewById(R.id.cardMain).performClick();
        waitUntil(() -> "javascript:cueVideo('NewtonLaw02',0.0)".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("Newton's Laws Explained", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        // The list is waited on again because it is refilled after the swap.
        waitUntil(() -> related.getChildCount() == 2);
        assertEquals(List.of("Motion in a Straight Line - Introduction", "Work-Energy Theorem"), rowTexts(related, R.id.txtTitle));

        RelatedVideosAdapter relatedRows = (RelatedVideosAdapter) related.getAdapter();
        appendsAsInserted(related, () -> relatedRows.addData(new ArrayList<>(relatedRows.getFeedData())));
    }

    @Test
    public void aVideoWhoseUrlHoldsNoVideoIdLeavesThePlayerUncued() throws Exception {
        server.logIn("student1", "pass1234");
        Intent intent = new Intent()
                .putExtra("data", video("990", "Guest lecture", "https://academy.example/lectures/guest.mp4"))
                .putExtra("strVideoId", "21");
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        WebView page = playerReady(screen.findViewById(R.id.youtubeplayer));
        // String.valueOf turns a null last URL into "null", so the check still runs when the page
        // was never told to load anything.
        assertFalse(String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("cueVideo"));
        assertEquals("Guest lecture", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void theVideoIdIsTakenFromEachUrlFormTheDataUses() {
        // Without setup() onCreate does not run, so the activity needs no intent; getVideoId works
        // on its argument alone.
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class).get();
        assertEquals("Mot1Line001", screen.getVideoId("https://www.youtube.com/watch?v=Mot1Line001"));
        assertEquals("NewtonLaw02", screen.getVideoId("https://youtu.be/NewtonLaw02"));
        assertEquals("WorkEnergy3", screen.getVideoId("https://www.youtube.com/embed/WorkEnergy3"));

        // The thumbnail URL puts the same extracted id into a fixed image path, the same for all
        // three URL forms.
        assertEquals("http://img.youtube.com/vi/Mot1Line001/0.jpg",
                AppGlobal.getYoutubeThumbnailUrlFromVideoUrl("https://www.youtube.com/watch?v=Mot1Line001"));
        assertEquals("http://img.youtube.com/vi/NewtonLaw02/0.jpg",
                AppGlobal.getYoutubeThumbnailUrlFromVideoUrl("https://youtu.be/NewtonLaw02"));
        assertEquals("http://img.youtube.com/vi/WorkEnergy3/0.jpg",
                AppGlobal.getYoutubeThumbnailUrlFromVideoUrl("https://www.youtube.com/embed/WorkEnergy3"));
    }
}
