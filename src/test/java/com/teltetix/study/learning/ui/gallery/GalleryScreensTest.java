/*
 * Robolectric tests of the gallery screens against the test server: the gallery activity's photo
 * and video tabs, the album pager opened from a photo album, and the gallery video player. Row
 * titles are read with rowTexts and the player's page with playerReady, both taken from
 * VideoScreensTest. Clicks are checked through the intents Robolectric records, not by launching
 * the next screen.
 */
package com.teltetix.study.learning.ui.gallery;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static com.teltetix.study.learning.ui.videos.VideoScreensTest.playerReady;
import static com.teltetix.study.learning.ui.videos.VideoScreensTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.gallery.videos.ViewMoreActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    @Test
    public void photoAndVideoTabsListTheirAlbumsAndOpenThem() throws Exception {
        server.logIn("student1", "pass1234");
        GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView photos = screen.findViewById(R.id.rv_photos);
        // Waits for exactly two laid-out album rows, the number the photo tab is expected to list.
        waitUntil(() -> photos.getChildCount() == 2);
        assertEquals(List.of("Annual Day 2024", "Sports Meet"), rowTexts(photos, R.id.tv_title));

        // Tapping the second album's image starts the album screen with that album's id. The id is
        // "3" for the row at position 1, so it is the server's id, not the row position.
        photos.getChildAt(1).findViewById(R.id.iv_photos).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewMoreActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("3", album.getStringExtra("gallery_id"));

        // Switching to the videos tab hides the photo list and loads the video list separately.
        screen.findViewById(R.id.ll_videos).performClick();
        RecyclerView videos = screen.findViewById(R.id.rv_vieos);
        waitUntil(() -> videos.getChildCount() == 1);
        assertEquals(View.GONE, photos.getVisibility());
        assertEquals(List.of("Science Fair Highlights"), rowTexts(videos, R.id.tv_title));

        videos.getChildAt(0).findViewById(R.id.iv_photos).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAlbumShowsOnePagePerPhotoInAZoomableView() throws Exception {
        server.logIn("student1", "pass1234");
        // The album id arrives as a string extra, the same form the gallery puts in its intent.
        ViewMoreActivity screen = Robolectric.buildActivity(ViewMoreActivity.class,
                new Intent().putExtra("gallery_id", "1")).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);

        // Album 1 has three photos and the pager makes one page for each. A photo page shows the
        // image view and hides the video thumbnail.
        assertEquals(3, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_media).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_video_thumb).getVisibility());
    }

    @Test
    public void theGalleryPlayerCuesTheFirstVideoAndATappedOneAfterIt() throws Exception {
        server.logIn("student1", "pass1234");
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        RecyclerView videos = screen.findViewById(R.id.rv_vdo_listing);
        waitUntil(() -> videos.getChildCount() == 2);

        // playerReady yields the player's WebView. The first listed video is cued at 0.0 seconds
        // without any tap.
        WebView page = playerReady(screen.findViewById(R.id.youtubeplayer));
        assertEquals("javascript:cueVideo('SciFair2024',0.0)", shadowOf(page).getLastLoadedUrl());

        videos.getChildAt(1).findViewById(R.id.iv_photos).performClick();
        // Tapping the second row cues its video in the same WebView. The test polls the last
        // loaded URL until it changes to that video.
        waitUntil(() -> "javascript:cueVideo('ModelRocket',0.0)".equals(shadowOf(page).getLastLoadedUrl()));
    }
}
