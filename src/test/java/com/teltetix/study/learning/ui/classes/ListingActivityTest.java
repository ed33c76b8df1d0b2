/*
 * Tests the course screens, where ListingActivity shows one level at a time from a home subject
 * tile down through papers and units to chapters, against the institute server stub, and tests the
 * level adapters on their own. The public static helpers tap a row, open the screen it starts,
 * wait for its rows and read back texts, header and pie chart, so a test can walk the tree level
 * by level. Counts and percentages are checked as shown, along with progress colours, adapter
 * change notifications and row rebinding.
 */
package com.teltetix.study.learning.ui.classes;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.MainActivity;
import com.teltetix.study.learning.ui.classes.model.ChaptersListData;
import com.teltetix.study.learning.ui.classes.model.PapersListData;
import com.teltetix.study.learning.ui.classes.model.SubjectListData;
import com.teltetix.study.learning.ui.classes.model.UnitListData;
import com.teltetix.study.learning.ui.home.model.HomeListData;
import com.teltetix.study.learning.ui.reviews.StaffListData;
import com.teltetix.studyplanner.ui.staff.classes.adapters.ChaptersItemListAdapter;
import com.teltetix.studyplanner.ui.staff.classes.adapters.HomeSubectsItemListAdapter;
import com.teltetix.studyplanner.ui.staff.classes.adapters.PapersItemListAdapter;
import com.teltetix.studyplanner.ui.staff.classes.adapters.SubjectsItemListAdapter;
import com.teltetix.studyplanner.ui.staff.classes.adapters.UnitsItemListAdapter;
import com.teltetix.studyplanner.ui.syllabus.adapter.SyllabusSubjectsAdapter;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen qualifier lets every row of a list be laid out, since a RecyclerView only has
 * child views for rows that fit, and the helpers count and read those children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ListingActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /** The home screen with its subject tiles loaded. */
    public static MainActivity home() throws Exception {
        // Needs a logged-in session; the student in the stub data has three subject tiles, and the
        // wait fails after 10 seconds if they never appear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rv_subjects);
        waitUntil(() -> tiles.getChildCount() == 3);
        return main;
    }

    /** Taps row {@code row} of the screen's list (or a home tile) and opens the course level it starts. */
    public static ListingActivity tap(Activity from, int listId, int row, int rowsExpected) throws Exception {
        return open(tapIntent(from, listId, row), rowsExpected);
    }

    /** Taps row {@code row} of the list: the row's first view that takes taps. Returns the screen it starts. */
    public static Intent tapIntent(Activity from, int listId, int row) {
        // getChildAt counts laid-out children, which match adapter positions here only because the
        // list starts unscrolled and every row fits. The started intent is taken off Robolectric's
        // list, or is null if the tap started nothing.
        click(((RecyclerView) from.findViewById(listId)).getChildAt(row));
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Depth-first: the view itself if it has a click listener, else its children in order,
     * stopping at the first click that reports handled. For a row whose root has no listener but
     * whose inner card has one, the card is clicked.
     */
    private static boolean click(View view) {
        if (view.hasOnClickListeners()) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    public static ListingActivity open(Intent intent, int rowsExpected) throws Exception {
        // Fails at once if the intent is for another screen, then builds ListingActivity with it
        // and waits up to 10 seconds for exactly rowsExpected rows; more or fewer rows time out.
        assertEquals(ListingActivity.class.getName(), intent.getComponent().getClassName());
        ListingActivity screen = Robolectric.buildActivity(ListingActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_listing);
        waitUntil(() -> list.getChildCount() == rowsExpected);
        return screen;
    }

    /** Each row's shown texts joined by "|". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /**
     * Hidden views, GONE or INVISIBLE, give an empty string along with all their children, a
     * TextView gives its text, and other groups join their children's non-empty texts with "|", so
     * empty labels leave no stray separator. Nested RecyclerViews are skipped, keeping an inner
     * list out of its row's text; a paper row reads as "Physics Paper I - Mechanics|66%|Completed
     * : 4/6".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) all.append(all.length() == 0 ? "" : "|").append(t);
            }
        }
        return all.toString();
    }

    /** The header card: completed/total and percentage. */
    private static String header(Activity screen) {
        return text(screen, R.id.tv_completed) + " " + text(screen, R.id.tv_prcent);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The pie's slices as "value label", then its centre text. */
    public static List<String> pie(Activity screen) {
        PieChart chart = screen.findViewById(R.id.piechart);
        IPieDataSet slices = chart.getData().getDataSet();
        List<String> shown = new ArrayList<>();
        // Pie data holds a single data set; each slice value is rounded to a whole number, so 66.0
        // reads "66", and the centre text is added last.
        for (int i = 0; i < slices.getEntryCount(); i++) {
            PieEntry slice = slices.getEntryForIndex(i);
            shown.add(Math.round(slice.getValue()) + " " + slice.getLabel());
        }
        shown.add(chart.getCenterText().toString());
        return shown;
    }

    @Test
    public void theCourseTreeOpensFromAHomeSubjectDownToItsChapters() throws Exception {
        // Logs in first so home() finds the student's tiles.
        server.logIn("student1", "pass1234");
        ListingActivity papers = tap(home(), R.id.rv_subjects, 0, 2);
        assertEquals("Physics", text(papers, R.id.tv_heading));
        // 5 of 11 topics done is 45.45 %, shown as 45; the header reads completed/total, then the
        // percentage.
        assertEquals("5/11 45%", header(papers));
        assertEquals(List.of("Physics Paper I - Mechanics|66%|Completed : 4/6", "Physics Paper II - Electricity|20%|Completed : 1/5"),
                rows(papers.findViewById(R.id.rv_listing)));
        // The slices are the papers' own percentages, 66 and 20, not their topic counts; the
        // centre text is the subject's percentage over its count.
        assertEquals(List.of("66 Physics Paper I - Mechanics", "20 Physics Paper II - Electricity", "45%\n5/11"), pie(papers));

        ListingActivity units = tap(papers, R.id.rv_listing, 0, 2);
        assertEquals("Physics|Paper|Physics Paper I - Mechanics", text(units, R.id.tv_subject_name) + "|Paper|" + text(units, R.id.tv_paper_name));
        // The unit level repeats the paper's counts, 4/6, in its header and its pie centre.
        assertEquals("4/6 66%", header(units));
        assertEquals(List.of("Kinematics and Laws of Motion|100%|Completed : 3/3", "Work, Energy and Power|33%|Completed : 1/3"),
                rows(units.findViewById(R.id.rv_listing)));
        assertEquals(List.of("100 Kinematics and Laws of Motion", "33 Work, Energy and Power", "66%\n4/6"), pie(units));

        // The second unit, index 1, opens a chapter level with three rows.
        ListingActivity chapters = tap(units, R.id.rv_listing, 1, 3);
        assertEquals("Work, Energy and Power (Physics Paper I - Mechanics)", text(chapters, R.id.tv_heading));
        assertEquals("1/3 33%", header(chapters));
        // Only the completed first chapter shows a date after its numbered title; the chapter
        // level hides the chart card.
        assertEquals(List.of("1. Work and Kinetic Energy|12 Jun 2024", "2. Potential Energy and Conservation", "3. Power and Collisions"),
                rows(chapters.findViewById(R.id.rv_listing)));
        assertEquals(View.GONE, chapters.findViewById(R.id.ll_chart_view).getVisibility());

        // The home icon starts the dashboard, and the back icon finishes this screen.
        chapters.findViewById(R.id.iv_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(chapters).getNextStartedActivity().getComponent().getClassName());
        chapters.findViewById(R.id.iv_back).performClick();
        assertTrue(chapters.isFinishing());
    }

    @Test
    public void markingAChapterDoneShowsItDoneAndRaisesItsUnitPaperAndSubject() throws Exception {
        // A fixed clock on the server makes the completion date it stamps predictable, so the
        // row's text can be waited for exactly.
        server.server().setClock(Clock.fixed(Instant.parse("2026-03-14T06:00:00Z"), ZoneOffset.UTC));
        server.logIn("student1", "pass1234");
        // Opens the chapter level of one unit straight from extras, skipping the taps down from
        // home.
        Intent unit = new Intent().setClassName("com.teltetix.study.learning", ListingActivity.class.getName())
                .putExtra("view_type", "3").putExtra("subject_id", "11").putExtra("paper_id", "21").putExtra("unit_id", "32")
                .putExtra("sub_name", "Work, Energy and Power");
        ListingActivity chapters = open(unit, 3);
        RecyclerView list = chapters.findViewById(R.id.rv_listing);

        // Clicking a chapter that is already done must open no dialog, checked by the latest
        // dialog staying the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(0).performClick();
        assertSame("a done chapter asks nothing", before, ShadowDialog.getLatestDialog());
        list.getChildAt(1).performClick();
        // Cancelling the first confirmation marks nothing, so the chapter is clicked again to get
        // a fresh one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        list.getChildAt(1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btnSubmit).performClick();
        // The row changes only after the server's reply is handled on the main looper, so the test
        // waits for the text rather than checking at once.
        waitUntil(() -> rows(chapters.findViewById(R.id.rv_listing)).get(1).equals("2. Potential Energy and Conservation|14 Mar 2026"));
        assertEquals("\"Potential Energy and Conservation\" marked as completed", ShadowToast.getTextOfLatestToast());

        // Reopened from home, every level counts it: subject 6/11, paper 5/6, unit 2/3, each rounded down.
        Intent physics = tapIntent(home(), R.id.rv_subjects, 0);
        assertEquals("6/11 54", physics.getStringExtra("completed") + "/" + physics.getStringExtra("total_topic")
                + " " + physics.getStringExtra("percentage"));
        ListingActivity papers = open(physics, 2);
        assertEquals("Physics Paper I - Mechanics|83%|Completed : 5/6", rows(papers.findViewById(R.id.rv_listing)).get(0));
        // The pie centre follows the new subject count.
        assertEquals("54%\n6/11", pie(papers).get(2));
        ListingActivity units = tap(papers, R.id.rv_listing, 0, 2);
        assertEquals("5/6 83%", header(units));
        // The unit row is at index 1 of the paper's units, matching the unit opened above.
        assertEquals("Work, Energy and Power|66%|Completed : 2/3", rows(units.findViewById(R.id.rv_listing)).get(1));
    }

    @Test
    public void progressColoursAreRedUpTo25YellowUpTo75AndGreenAbove() {
        int red = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red);
        int yellow = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.yellow_eskills);
        int green = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.green);
        // Each pair is a percentage and its expected colour, taken on both sides of the 25 and 75
        // boundaries: 25 is still red, 26 already yellow, 75 still yellow and 76 green.
        int[][] bands = {{25, red}, {26, yellow}, {75, yellow}, {76, green}};
        for (int[] band : bands) {
            int perc = band[0];
            // A screen built only from a percentage extra shows it in the header bar, whose first
            // indicator colour is compared.
            ListingActivity screen = Robolectric.buildActivity(ListingActivity.class,
                    new Intent().setClassName("com.teltetix.study.learning", ListingActivity.class.getName())
                            .putExtra("view_type", "none").putExtra("percentage", String.valueOf(perc))).setup().get();
            LinearProgressIndicator header = screen.findViewById(R.id.subject_progress);
            assertEquals("header at " + perc, band[1], header.getIndicatorColor()[0]);
            // Paper rows are later bound with the stored review staff listing flag set to "false".
            LocalStorage.setShowReviewStaffListing(screen, "false");

            // Each of four adapters gets a single row at the same percentage, so its first row's
            // bar can be compared with the header's colour.
            SubjectListData.InfoBean subject = new SubjectListData.InfoBean();
            subject.setPerc(perc);
            SubjectsItemListAdapter subjects = new SubjectsItemListAdapter(screen);
            subjects.addData(List.of(subject));
            PapersListData.InfoBean paper = new PapersListData.InfoBean();
            paper.setPerc(perc);
            // Paper rows are given an empty staff list, as is every paper row built in these
            // tests.
            paper.setStaffs(List.of());
            PapersItemListAdapter papers = new PapersItemListAdapter(screen);
            papers.addData(List.of(paper));
            UnitListData.InfoBean unit = new UnitListData.InfoBean();
            unit.setPerc(perc);
            UnitsItemListAdapter units = new UnitsItemListAdapter(screen);
            units.addData(List.of(unit));
            HomeListData.SubjectsBean syllabusRow = new HomeListData.SubjectsBean();
            syllabusRow.setPerc(perc);
            SyllabusSubjectsAdapter syllabus = new SyllabusSubjectsAdapter(screen);
            syllabus.addData(List.of(syllabusRow));

            // One parent serves all four adapters; holders are created against it but never
            // attached.
            FrameLayout parent = new FrameLayout(screen);
            for (RecyclerView.Adapter<?> rows : List.of(subjects, papers, units, syllabus)) {
                assertEquals(rows.getClass().getSimpleName() + " at " + perc, band[1], rowColour(rows, parent));
            }
        }
    }

    /**
     * A ListingActivity with view_type "none" and nothing else, used only as the context the
     * adapters are built with.
     */
    private static ListingActivity blankScreen() {
        return Robolectric.buildActivity(ListingActivity.class, new Intent()
                .setClassName("com.teltetix.study.learning", ListingActivity.class.getName()).putExtra("view_type", "none")).setup().get();
    }

    /** What the adapter reports for a first row, two appended rows and a clear. */
    private static <T> List<String> appendThenClear(RecyclerView.Adapter<?> adapter, Consumer<List<T>> addData, Runnable clearData, Supplier<T> row) {
        // The observer records only full changes, range changes and insertions; removals or moves
        // would go unseen. Adding one row and then two should give "inserted 0+1" and then
        // "inserted 1+2", the two appended after the existing row, and a clear gives "changed".
        List<String> seen = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { seen.add("changed"); }
            @Override public void onItemRangeChanged(int start, int count) { seen.add("changed " + start + "+" + count); }
            @Override public void onItemRangeInserted(int start, int count) { seen.add("inserted " + start + "+" + count); }
        });
        // The supplier is called once per row, so each row is its own object.
        addData.accept(List.of(row.get()));
        addData.accept(List.of(row.get(), row.get()));
        clearData.run();
        return seen;
    }

    @Test
    public void theCourseAdaptersReportAppendedRowsAsInsertedAndAClearAsAChange() {
        ListingActivity screen = blankScreen();
        // Every adapter must report the same three events for the same sequence of calls.
        List<String> expected = List.of("inserted 0+1", "inserted 1+2", "changed");
        SubjectsItemListAdapter subjects = new SubjectsItemListAdapter(screen);
        assertEquals(expected, appendThenClear(subjects, subjects::addData, subjects::clearData, SubjectListData.InfoBean::new));
        PapersItemListAdapter papers = new PapersItemListAdapter(screen);
        assertEquals(expected, appendThenClear(papers, papers::addData, papers::clearData, () -> {
            PapersListData.InfoBean paper = new PapersListData.InfoBean();
            paper.setStaffs(List.of());
            return paper;
        }));
        UnitsItemListAdapter units = new UnitsItemListAdapter(screen);
        assertEquals(expected, appendThenClear(units, units::addData, units::clearData, UnitListData.InfoBean::new));
        ChaptersItemListAdapter chapters = new ChaptersItemListAdapter(screen);
        assertEquals(expected, appendThenClear(chapters, chapters::addData, chapters::clearData, ChaptersListData.InfoBean::new));
        HomeSubectsItemListAdapter home = new HomeSubectsItemListAdapter(screen);
        assertEquals(expected, appendThenClear(home, home::addData, home::clearData, HomeListData.SubjectsBean::new));
        SyllabusSubjectsAdapter syllabus = new SyllabusSubjectsAdapter(screen);
        assertEquals(expected, appendThenClear(syllabus, syllabus::addData, syllabus::clearData, HomeListData.SubjectsBean::new));
    }

    @Test
    public void aPaperRowReboundToAPaperWithoutStaffShowsNoStaffNames() {
        ListingActivity screen = blankScreen();
        LocalStorage.setShowReviewStaffListing(screen, "false");
        StaffListData.InfoBean teacher = new StaffListData.InfoBean();
        teacher.setName("Meena Iyer");
        PapersListData.InfoBean taught = new PapersListData.InfoBean();
        taught.setStaffs(List.of(teacher));
        PapersListData.InfoBean untaught = new PapersListData.InfoBean();
        untaught.setStaffs(List.of());
        PapersItemListAdapter papers = new PapersItemListAdapter(screen);
        papers.addData(List.of(taught, untaught));

        // One holder is created, bound to the staffed paper, then rebound to the unstaffed one, as
        // a recycled row would be; the staff names must be hidden rather than keep the last
        // paper's state.
        PapersItemListAdapter.ViewHolder row = papers.onCreateViewHolder(new FrameLayout(screen), 0);
        papers.onBindViewHolder(row, 0);
        assertEquals("Meena Iyer", row.getTvStaffs().getText().toString());
        assertEquals(View.VISIBLE, row.getTvStaffs().getVisibility());
        papers.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.getTvStaffs().getVisibility());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int rowColour(RecyclerView.Adapter rows, ViewGroup parent) {
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(parent, 0);
        rows.onBindViewHolder(holder, 0);
        return ((LinearProgressIndicator) holder.itemView.findViewById(R.id.progress1)).getIndicatorColor()[0];
    }
}
