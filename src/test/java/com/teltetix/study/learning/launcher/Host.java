/*
 * Drives the app the way a device and its user would, around one list of activity controllers with
 * the front activity last. start and command each end with settle. settle runs the main looper and
 * turns every started intent into a launch, or records it in handedOn when it belongs to another
 * app. It also tears down finishing activities and resumes the new front. waitFor moves time
 * forward in small slices, drawing every window at each step. Every view lookup goes through
 * windows(), which lays out the front activity and each showing dialog at full screen size.
 * shownViews then searches those windows front-most first.
 */
package com.teltetix.study.learning.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.teltetix.study.learning.services.MyFirebaseMessagingService;
import com.teltetix.study.learning.ui.reviews.custimratings.SmileyRatingBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device for the app under Robolectric: keeps the activity stack, starts what the app starts (an intent for
 * another app is only recorded), finishes what the app finishes, and carries out a user's commands:
 * show, type &lt;id&gt; &lt;text&gt;, click &lt;id&gt; [n], tap &lt;text&gt;, scroll &lt;id&gt;, back, wait [ms], quit; and as the push
 * service and the system: push key=value ... (a data message; key="a value" for one with spaces), notification
 * &lt;title&gt; (taps a posted notification).
 */
public class Host {

    static final String START_PROPERTY = "launcher.start";
    static final String EXTRAS_PROPERTY = "launcher.extras";
    /**
     * waitFor advances in 20 ms slices and rounds up. "wait 1000" runs 50 steps, and "wait 30"
     * runs 2 steps, or 40 ms.
     */
    private static final long STEP_MS = 20;

    /**
     * Field initializers read the Robolectric application, so a Host can only be built inside a
     * running Robolectric environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is a controller rather than a bare activity, so lifecycle steps can be driven
     * later. The last entry is the front.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Descriptions of intents meant for other apps. Nothing clears it, so show prints every one
     * recorded since this Host began.
     */
    private final List<String> handedOn = new ArrayList<>();
    /**
     * A display-sized bitmap canvas reused for every draw in waitFor. What is drawn on it is never
     * read.
     */
    private final Canvas frame = new Canvas(Bitmap.createBitmap(
            app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels,
            Bitmap.Config.ARGB_8888));

    /** Boots the manifest's launcher activity, or the named one with string extras "key=value" one a line. */
    public void start(String activity, String extras) throws Exception {
        Intent intent;
        if (activity.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A name containing a dot is taken as the full class name. Otherwise the manifest is
            // searched for an activity ending in that simple name.
            String name = activity.contains(".") ? activity : findActivity(activity);
            intent = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
        }
        // Extras come one per line, each split at its first '=', so "q=a=b" gives key q with value
        // "a=b". eq > 0 skips empty lines, lines without '=' and lines starting with '='. Every
        // value is put as a String.
        for (String pair : extras.split("\n")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        launch(intent);
        // Settling right after the first launch applies anything that activity starts or finishes
        // while it is being set up.
        settle();
    }

    /** Carries out one command line; false on quit. */
    public boolean command(String line) throws Exception {
        // The limit of 3 keeps spaces in the last part, so "type edName two words" gives words[2]
        // = "two words".
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "show": show(); break;
            // "type" with no text after the id sets the field to an empty string.
            case "type": type(find(words[1], 1), words.length > 2 ? words[2] : ""); break;
            // With no count the first matching view is clicked. A non-numeric count throws
            // NumberFormatException.
            case "click": find(words[1], words.length > 2 ? Integer.parseInt(words[2].trim()) : 1).performClick(); break;
            // tap takes the whole rest of the line rather than one word, so "tap Log In" looks for
            // the text "Log In".
            case "tap": tap(line.substring(line.indexOf(' ') + 1).trim()); break;
            // Scrolls the view down by its own height, about one screenful of that list.
            case "scroll": View list = find(words[1], 1); list.scrollBy(0, list.getHeight()); break;
            case "back": back(); break;
            // A bare "push" delivers a message with an empty data bundle.
            case "push": push(words.length > 1 ? line.substring(line.indexOf(' ') + 1) : ""); break;
            case "notification": tapNotification(line.substring(line.indexOf(' ') + 1).trim()); break;
            case "wait": waitFor(words.length > 1 ? Long.parseLong(words[1]) : 1000); break;
            case "quit": return false;
            // An unknown command is only reported. It still settles and returns true, so the
            // session goes on.
            default: System.out.println("unknown command: " + words[0]);
        }
        // Settling after every command applies the starts and finishes it caused before the next
        // command reads the screen.
        settle();
        return true;
    }

    /**
     * Lets the main looper and the network replies run for about {@code ms} of real and device time, drawing a frame
     * at each step as a screen would (animations such as the drawer's advance when drawn).
     */
    public void waitFor(long ms) throws Exception {
        for (long done = 0; done < ms; done += STEP_MS) {
            // Real sleep gives network replies on other threads time to arrive. idleFor then moves
            // the looper's clock by the same slice, so delayed posts due in that slice run too.
            Thread.sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            for (View root : windows()) {
                root.draw(frame);
            }
            // Settling at every step lets an activity started by a reply appear within that slice
            // instead of at the end of the wait.
            settle();
        }
    }

    public Activity front() {
        // Null once every activity has finished, which show reports as the app having closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    // --- activity stack ---

    private void settle() throws Exception {
        // Repeats until a whole pass changes nothing, because a launch or a teardown can itself
        // post more starts or finishes.
        boolean changed = true;
        while (changed) {
            // Posted tasks run first, so any start they queue is seen by the loop below in the
            // same pass.
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            // Drains every started intent. The update clause marks the pass as changed after each
            // one.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
                // Only an intent with no component that resolves to nothing, or to another
                // package, is recorded instead of launched. An intent with an explicit component
                // is always launched.
                if (next.getComponent() == null && (target == null || !app.getPackageName().equals(target.activityInfo.packageName))) {
                    handedOn.add(describe(next));
                } else {
                    launch(next);
                }
            }
            // Walks from the top down, so removing index i does not shift the entries still to be
            // visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    // Only when the removed activity was the front is the one now on top restarted
                    // and resumed. Finishing an activity lower in the stack leaves the front
                    // alone.
                    boolean top = i == stack.size() - 1;
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    gone.pause().stop().destroy();
                    if (top && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
        }
    }

    private void launch(Intent intent) throws Exception {
        // An explicit component is used as is. An implicit intent takes the class of the activity
        // the package manager resolves.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        int flags = intent.getFlags();
        // CLEAR_TASK empties the stack only together with NEW_TASK. On its own it is ignored here.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // The lowest instance of the same class, and everything above it, is destroyed, so a
            // fresh instance is built. For example, stack A, B, C with B launched under CLEAR_TOP
            // becomes A and a new B.
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass().getName().equals(name)) {
                    while (stack.size() > i) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    break;
                }
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // The old front is paused before the new activity is set up and stopped only after it is
        // running, the order in which a device switches activities.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // setup takes the new activity through create, start and resume before it joins the stack.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    private String findActivity(String simpleName) throws Exception {
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            // The first manifest entry with that ending wins, so two activities sharing a simple
            // name in different packages resolve to whichever the manifest lists first.
            if (info.name.endsWith("." + simpleName)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName + " in the manifest");
    }

    /** The back key, as a device sends it to the window in front. */
    private void back() {
        // A showing dialog takes the key in place of the activity, as the front window would on a
        // device.
        Dialog dialog = frontDialog();
        // Both the down and the up event are sent, because the framework acts on back only after a
        // tracked down followed by its up.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(key);
            } else {
                front().dispatchKeyEvent(key);
            }
        }
    }

    /** Delivers a data message to the app's messaging service, as the push service would. */
    private void push(String pairs) {
        Bundle data = new Bundle();
        // Each pair is a word key and either a quoted value, taken without its quotes, or a run of
        // non-space text. For example, title="Exam today" id=7 gives title "Exam today" and id
        // "7", and "k=" gives k an empty value.
        Matcher pair = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|(\\S*))").matcher(pairs);
        while (pair.find()) {
            data.putString(pair.group(1), pair.group(2) != null ? pair.group(2) : pair.group(3));
        }
        // A new service instance is created for each push, and the bundle arrives as the message's
        // data.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /** Taps the posted notification showing that title: its intent is sent as the system would. */
    private void tapNotification(String title) throws Exception {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Takes the first notification whose title matches exactly. String.valueOf turns a
            // missing title into the text "null".
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                // Sending the tap's pending intent queues a start, which the settle after this
                // command then launches.
                n.contentIntent.send();
                return;
            }
        }
        throw new IllegalArgumentException("no notification titled " + title);
    }

    // --- what the user sees ---

    private List<View> windows() {
        // The front activity comes first, then each showing dialog in the order ShadowDialog lists
        // them.
        List<View> roots = new ArrayList<>();
        if (front() != null) {
            roots.add(front().getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // Every call measures and lays out each window at exactly the display size, so views have
        // real sizes and positions before they are searched, drawn or printed.
        for (View root : roots) {
            root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        }
        return roots;
    }

    private Dialog frontDialog() {
        Dialog front = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // The last showing dialog in the list is taken as the front one.
                front = dialog;
            }
        }
        return front;
    }

    /**
     * Types into a text field; on a rating bar, sets the stars as a user's touch does; on a spinner, picks the item
     * showing that text as a pick from its list does; on a row of faces, taps the n-th face.
     */
    private void type(View view, String text) {
        // The text is parsed as a float, so "3.5" sets three and a half stars.
        if (view instanceof RatingBar) {
            ((RatingBar) view).setRating(Float.parseFloat(text));
        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            SpinnerAdapter items = spinner.getAdapter();
            // A spinner with no adapter skips the loop and ends in the error below.
            for (int i = 0; items != null && i < items.getCount(); i++) {
                // Compares against the drop-down row that the list would show, built fresh with no
                // view to reuse.
                if (text.equals(shownText(items.getDropDownView(i, null, spinner)))) {
                    spinner.setSelection(i);
                    // Lays the windows out again so the spinner's shown item reflects the new
                    // selection before anything reads it.
                    windows();
                    return;
                }
            }
            throw new IllegalArgumentException("the spinner " + idName(view.getId()) + " has no item \"" + text + "\"");
        } else if (view instanceof SmileyRatingBar) {
            // Faces count from 1, so "1" picks the first Rating value. Text that is not a number
            // throws NumberFormatException.
            int face = Integer.parseInt(text.trim());
            if (face < 1 || face > SmileyRatingBar.Rating.values().length) {
                throw new IllegalArgumentException("a face from 1 to " + SmileyRatingBar.Rating.values().length);
            }
            ((SmileyRatingBar) view).ratingClicked(SmileyRatingBar.Rating.values()[face - 1]);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else {
            throw new IllegalArgumentException("can't type into " + idName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ")");
        }
    }

    /** The text a view shows: its own, or its first child's that shows one. */
    private static String shownText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        // Searches the children depth-first and returns the first non-empty trimmed text. A view
        // with no text anywhere gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = shownText(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                return text;
            }
        }
        return "";
    }

    private void show() {
        List<View> roots = windows();
        System.out.println("screen: " + (front() == null ? "(none: the app has closed)" : front().getClass().getName()));
        for (View root : roots) {
            // The first root is the activity unless no activity is left, in which case every root
            // printed is a dialog.
            if (root != roots.get(0) || front() == null) {
                System.out.println("dialog:");
            }
            print(root, 1);
        }
        // Prints the latest toast shown so far, which keeps being reported until another toast
        // replaces it.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("latest toast: " + toast);
        }
        for (String intent : handedOn) {
            System.out.println("handed to another app: " + intent);
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            Intent tap = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("notification: \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\""
                    + (tap == null ? "" : " tap opens " + tap.getComponent().getShortClassName()));
        }
    }

    private void print(View view, int depth) {
        // A view that is not VISIBLE is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? idName(view.getId()) : null;
        String text = null;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Newlines are escaped so each view stays on one line. The added quotes make an empty
            // text exactly 2 characters long.
            text = '"' + tv.getText().toString().replace("\n", "\\n") + '"';
            if (tv.getError() != null) {
                text += " error: " + tv.getError();
            }
        } else if (view instanceof RatingBar) {
            text = "rating " + ((RatingBar) view).getRating();
        } else if (view instanceof SmileyRatingBar) {
            text = "rating " + ((SmileyRatingBar) view).getRating();
        } else if (view instanceof Spinner) {
            View chosen = ((Spinner) view).getSelectedView();
            text = "chosen \"" + (chosen == null ? "" : shownText(chosen)) + '"';
        }
        // A view is printed only with an id or non-empty text. For example, an unnamed TextView
        // showing "" has a text of length 2 and is left out.
        if (id != null || (text != null && text.length() > 2)) {
            System.out.println("  ".repeat(depth) + (id == null ? "-" : id) + " " + view.getClass().getSimpleName()
                    + (text == null ? "" : " " + text));
        }
        // The children of a spinner or a face row are not listed, because the line above already
        // sums up their state.
        if (view instanceof ViewGroup && !(view instanceof Spinner || view instanceof SmileyRatingBar)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Indentation grows only under a view printed with an id, so unnamed layout groups
                // add no depth.
                print(group.getChildAt(i), depth + (id == null ? 0 : 1));
            }
        }
    }

    private String idName(int id) {
        try {
            // An id that has no resource name makes getResourceEntryName throw. The id is then
            // shown in hex after '#'.
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    /** The n-th shown view with that id, counting from 1 in the window in front first. */
    private View find(String idName, int n) {
        // An unknown name gives 0 here, which normally matches no view, so the error below names
        // the id that was asked for.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> found = shownViews(view -> view.getId() == id);
        if (n < 1 || n > found.size()) {
            throw new IllegalArgumentException(found.isEmpty() ? "no view with id " + idName + " on the screen"
                    : "only " + found.size() + (found.size() == 1 ? " view" : " views") + " with id " + idName
                    + " on the screen");
        }
        return found.get(n - 1);
    }

    private void tap(String text) {
        // The text must match a view's whole trimmed text exactly. The first match, front window
        // first, is used.
        List<View> found = shownViews(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view showing \"" + text + "\"");
        }
        View view = found.get(0);
        // Climbs to the nearest clickable ancestor, because a label often sits inside a clickable
        // row. If none is clickable, the climb stops at the window's root view and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown views that match, in the window in front first. */
    private List<View> shownViews(Predicate<View> match) {
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        // windows() lists the activity first, so walking it backwards searches the last dialog
        // first and the activity last.
        for (int i = roots.size() - 1; i >= 0; i--) {
            findShown(roots.get(i), match, found);
        }
        return found;
    }

    /** Adds the shown views in this tree that match, in order. */
    private static void findShown(View view, Predicate<View> match, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view is tested before its children, so matches come in the order the layout lists
        // them.
        if (match.test(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findShown(group.getChildAt(i), match, into);
            }
        }
    }

    private static String describe(Intent intent) {
        // A null action prints as "null". Data and extras are added only when they are present.
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.getExtras() != null ? " " + intent.getExtras() : "");
    }
}
