/*
 * Drives the download screens end to end under Robolectric against the server held by the rule.
 * Each hand-off is checked by reading the next started Intent, and the following activity is built
 * from it. Data moves from the category grid through the group list (extra mType) and the document
 * list (extras download_id and title) into the viewer (extra strUrl), which renders a PDF or shows
 * an image. The list screens are tested after logging in, and the viewer tests pass a URL
 * directly. One test skips login and then stops the server, to cover the refused and offline
 * paths.
 */
package com.teltetix.study.learning.ui.downloads;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static com.teltetix.study.learning.ui.videos.VideoScreensTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    /**
     * JUnit creates a new instance of this class for each test, so each test gets its own rule
     * object; stopping the server in one test is done on that test's instance.
     */
    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    @Test
    public void aCategoryListsItsGroupsAndAGroupOpensItsDocuments() throws Exception {
        server.logIn("student1", "pass1234");
        DownloadsActivity categories = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        RecyclerView grid = categories.findViewById(R.id.rvList);
        // The grid has four category cards, and waiting until all four are laid out keeps the
        // reads below from seeing a partly filled grid.
        waitUntil(() -> grid.getChildCount() == 4);
        assertEquals(List.of("Syllabus", "5 Year papers", "Notes", "Other"), rowTexts(grid, R.id.tv_title));

        // The third card, Notes, sends mType "2"; the Syllabus test below sends "0" for the first
        // category.
        grid.getChildAt(2).findViewById(R.id.card_view).performClick();
        Intent tab = shadowOf(categories).getNextStartedActivity();
        assertEquals("2", tab.getStringExtra("mType"));

        // Robolectric only records started activities, so the recorded Intent is passed to
        // buildActivity to carry on with exactly the extras the previous screen sent.
        TabDownloadActivity groups = Robolectric.buildActivity(TabDownloadActivity.class, tab).setup().get();
        assertEquals("Notes", ((TextView) groups.findViewById(R.id.tv_heading)).getText().toString());
        RecyclerView list = groups.findViewById(R.id.rv_listing);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals(List.of("Mechanics notes", "Thermodynamics notes"), rowTexts(list, R.id.tv_title));
        // Group rows show their creation date as a two-digit day, a short month name and a year.
        assertEquals(List.of("05 Jun 2024", "07 Jun 2024"), rowTexts(list, R.id.tv_created));

        // The first row's rl_viewall opens the documents of Mechanics notes, whose group id is
        // "721".
        list.getChildAt(0).findViewById(R.id.rl_viewall).performClick();
        Intent documents = shadowOf(groups).getNextStartedActivity();
        assertEquals(ViewAllDownloadActivity.class.getName(), documents.getComponent().getClassName());
        assertEquals("721", documents.getStringExtra("download_id"));
    }

    @Test
    public void theSyllabusCategoryOpensItsFirstGroupStraightAway() throws Exception {
        server.logIn("student1", "pass1234");
        TabDownloadActivity groups = Robolectric.buildActivity(TabDownloadActivity.class,
                new Intent().putExtra("mType", "0")).setup().get();
        waitUntil(groups::isFinishing);

        Intent documents = shadowOf(groups).getNextStartedActivity();
        assertEquals("701", documents.getStringExtra("download_id"));
        assertEquals("Syllabus 2024-25", documents.getStringExtra("title"));
    }

    @Test
    public void aGroupListsItsDocumentsAndADocumentOpensInTheViewer() throws Exception {
        server.logIn("student1", "pass1234");
        // download_id picks the group, and title fills the heading, as the tv_heading assertion
        // shows.
        Intent intent = new Intent().putExtra("download_id", "721").putExtra("title", "Mechanics notes");
        ViewAllDownloadActivity screen = Robolectric.buildActivity(ViewAllDownloadActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_listing);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Mechanics notes", ((TextView) screen.findViewById(R.id.tv_heading)).getText().toString());
        assertEquals(List.of("Unit 1 notes - Kinematics", "Free-body diagram"), rowTexts(list, R.id.tv_title));
        // In document rows tv_created holds the subject, Physics for both here, rather than a date
        // as in group rows.
        assertEquals(List.of("Physics", "Physics"), rowTexts(list, R.id.tv_created));

        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer URL is the TLS base URL plus the first document's path, files/notes.pdf.
        assertEquals(server.server().tlsBaseUrl() + "files/notes.pdf", viewer.getStringExtra("strUrl"));
    }

    @Test
    public void aDocumentIsFetchedOverTlsAndOpensInThePdfViewerWithItsPages() throws Exception {
        // A PDF URL keeps pdfView visible and hides the image view, and a loading dialog appears
        // at once; it is captured first so the wait follows that exact dialog until the download
        // ends.
        String url = server.server().tlsBaseUrl() + "files/syllabus.pdf";
        PdfViewerActivity screen = Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent().putExtra("strUrl", url).putExtra("title", "Class XII Science syllabus")).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_fullimage).getVisibility());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        waitUntil(() -> !loading.isShowing());

        // The page count is read only after the loading dialog has closed.
        assertEquals("the two pages of syllabus.pdf", 2, ((PDFView) screen.findViewById(R.id.pdfView)).getPageCount());

        // The imgDownload button hands the same URL on as an ACTION_VIEW Intent with the URL as
        // its data.
        screen.findViewById(R.id.imgDownload).performClick();
        Intent handedOn = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals(url, handedOn.getDataString());
    }

    @Test
    public void anImageUrlIsShownAsAZoomableImageInsteadOfADocument() {
        // The extension is uppercase and followed by a query string, yet the URL is still treated
        // as an image: the image view shows, pdfView and the download button hide, and no loading
        // dialog is created.
        String url = server.server().baseUrl() + "files/diagram.JPG?v=1";
        PdfViewerActivity screen = Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent().putExtra("strUrl", url)).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_fullimage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imgDownload).getVisibility());
        assertNull("no document fetch started", ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSyllabusLoaderGoesWhenTheServerRefusesOrCannotBeReached() throws Exception {
        // Without logging in the server refuses the request; the syllabus screen then shows
        // ll_noresult and hides llLoader.
        Intent syllabus = new Intent().putExtra("mType", "0");
        TabDownloadActivity refused = Robolectric.buildActivity(TabDownloadActivity.class, syllabus).setup().get();
        waitUntil(() -> refused.findViewById(R.id.ll_noresult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.findViewById(R.id.llLoader).getVisibility());

        // With the server stopped the same Intent cannot connect; a dialog is shown instead and
        // llLoader is hidden on this path too.
        server.server().stop();
        TabDownloadActivity offline = Robolectric.buildActivity(TabDownloadActivity.class, syllabus).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, offline.findViewById(R.id.llLoader).getVisibility());
    }

    @Test
    public void aDocumentOverPlainHttpOpensAndAMissingOneEndsTheLoading() throws Exception {
        // Plain http through baseUrl loads the same two-page file that the TLS test loads.
        PdfViewerActivity screen = Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent().putExtra("strUrl", server.server().baseUrl() + "files/syllabus.pdf")).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        assertEquals(2, ((PDFView) screen.findViewById(R.id.pdfView)).getPageCount());

        // assertNotSame proves the missing file opened its own dialog, so the wait watches this
        // fetch and not the first, already closed one; the dialog still closes although the file
        // does not exist.
        Robolectric.buildActivity(PdfViewerActivity.class,
                new Intent().putExtra("strUrl", server.server().tlsBaseUrl() + "files/missing.pdf")).setup();
        Dialog missing = ShadowDialog.getLatestDialog();
        assertNotSame(loading, missing);
        waitUntil(() -> !missing.isShowing());
    }
}
