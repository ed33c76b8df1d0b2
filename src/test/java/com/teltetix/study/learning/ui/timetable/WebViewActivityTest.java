/*
 * WebViewActivity chooses its content from the "action_type" extra: with "1" it fetches and shows
 * the timetable list and hides the web view, with "5" it shows the web view and loads
 * "action_url". The tests cover the timetable as the server returns it and a pinch gesture built
 * from raw MotionEvents that must scale the table up. They also cover the about page's URL and the
 * handling of a link no app can open, and TimetableAdapter binding rows directly without the
 * activity.
 */
package com.teltetix.study.learning.ui.timetable;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.timetable.adapter.TimetableAdapter;
import com.teltetix.study.learning.ui.timetable.model.TimetableData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Two fingers that start 200 px apart and spread to 800 px apart. */
    private static void pinchOut(WebViewActivity screen) {
        // Every event shares one downTime; both fingers keep y at 400, so only the horizontal span
        // changes.
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].y = 400;
        }
        // ACTION_DOWN carries one pointer, so only the first entry of each array is read;
        // POINTER_DOWN then adds the second finger, with index 1 shifted into the action.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, props, place(coords, 200), 0, 0, 1, 1, 0, 0, 0, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, place(coords, 200), 0, 0, 1, 1, 0, 0, 0, 0));
        // Six moves 20 ms apart widen the span by 100 each time, from 300 to 800.
        for (int step = 1; step <= 6; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 + 20 * step, MotionEvent.ACTION_MOVE, 2, props, place(coords, 200 + 100 * step), 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /**
     * Centres both fingers on x 500: span 200 puts them at 400 and 600, span 800 at 100 and 900.
     */
    private static MotionEvent.PointerCoords[] place(MotionEvent.PointerCoords[] coords, float span) {
        coords[0].x = 500 - span / 2;
        coords[1].x = 500 + span / 2;
        return coords;
    }

    @Test
    public void timetableListsTheClassesLecturesInTimeOrderAndPinchZoomsTheTable() throws Exception {
        server.logIn("student1", "pass1234");
        Intent intent = new Intent().putExtra("action_type", "1");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        RecyclerView table = screen.findViewById(R.id.rvTimeTable);
        // More than one item and child are needed because position 0 is the header row.
        waitUntil(() -> table.getAdapter().getItemCount() > 1 && table.getChildCount() > 1);

        assertEquals("Timetable", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hlTimeTable).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.webview).getVisibility());
        // Six items: the header and five lectures.
        assertEquals(6, table.getAdapter().getItemCount());
        View first = table.getChildAt(1);
        assertEquals("09:00 - 09:50", text(first, R.id.txtTime));
        assertEquals("Dr. Kavita Rao", text(first, R.id.txtSubject));
        assertEquals("Physics Paper I - Mechanics", text(first, R.id.txtPaper));
        // The second lecture starting at 10:00 after the first at 09:00 checks time order.
        assertEquals("10:00 - 10:50", text(table.getChildAt(2), R.id.txtTime));

        pinchOut(screen);
        // The gesture must leave a ScaleAnimation on the table; sampling it at the current time
        // and reading MSCALE_X above 1 shows it enlarges, whereas 1 or less would mean unchanged,
        // shrunk or flipped.
        assertTrue(table.getAnimation() instanceof ScaleAnimation);
        Transformation zoom = new Transformation();
        table.getAnimation().getTransformation(SystemClock.uptimeMillis(), zoom);
        float[] matrix = new float[9];
        zoom.getMatrix().getValues(matrix);
        assertTrue("the table is enlarged, not inverted", matrix[Matrix.MSCALE_X] > 1);
    }

    @Test
    public void aboutPageGivesTheWebViewTheUrlItWasSent() {
        // No login here: the about page shows a URL taken from the intent.
        Intent intent = new Intent().putExtra("action_type", "5").putExtra("action_url", "https://academy.example/about-us");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.webview);
        assertEquals("Study Learning", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.hlTimeTable).getVisibility());
        assertEquals("https://academy.example/about-us", shadowOf(web).getLastLoadedUrl());

        // checkActivities(true) makes starting an activity that nothing resolves throw, so
        // returning true without the screen finishing shows the unopenable link is consumed
        // without a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue("a link no installed app opens is dropped", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "whatsapp://send?text=hi"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void headerRowShowsTheColumnNamesAndLectureRowsTheirStartAndEnd() {
        List<TimetableData.InfoBean> rows = new ArrayList<>();
        // The header row holds column names in its fields; the second row is a lecture whose start
        // and end times are "09:00" and "09:50".
        rows.add(new TimetableData.InfoBean("", "Time", "", "", "", "", "Lecture", "Staff Name", "Paper", "Class", ""));
        rows.add(new TimetableData.InfoBean("2", "09:00", "09:50", "201", "21", "3", "1", "Dr. Rao", "Mechanics", "XII", "1"));
        TimetableAdapter adapter = new TimetableAdapter(RuntimeEnvironment.getApplication(), rows);
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Both holders use view type 0, so any difference between the header and lecture rows
        // comes from binding alone.
        TimetableAdapter.MyViewHolder header = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(header, 0);
        assertEquals("Time", header.txtTime.getText().toString());
        assertEquals("Paper", header.txtPaper.getText().toString());
        assertEquals(View.GONE, header.txtLecture.getVisibility());
        assertEquals(View.GONE, header.txtClass.getVisibility());

        TimetableAdapter.MyViewHolder lecture = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(lecture, 1);
        // Start and end are joined as "09:00 - 09:50"; txtLecture stays hidden on lecture rows as
        // well as on the header.
        assertEquals("09:00 - 09:50", lecture.txtTime.getText().toString());
        assertEquals("Dr. Rao", lecture.txtSubject.getText().toString());
        assertEquals(View.GONE, lecture.txtLecture.getVisibility());
    }
}
