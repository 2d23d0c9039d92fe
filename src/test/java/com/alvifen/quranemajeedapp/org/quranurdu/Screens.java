/*
 * Static helpers shared by the Robolectric tests to start activities, run the main looper, reach
 * list rows, dialogs, the clipboard and app preferences, and register a handler for mailto:
 * intents. Helpers that act call idle() afterwards, so queued dialogs, listeners and layout have
 * run before the caller checks state. dialog() and press() always work on the latest dialog.
 */
package com.alvifen.quranemajeedapp.org.quranurdu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for driving the app's screens under Robolectric.
 */
final class Screens {

    private Screens() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as Android does. */
    static Activity launch() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The class named in the launch intent's component is loaded by name and started like any
        // other activity.
        return start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /** Starts the activity that the given one asked for last. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the one
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static Intent reading(Class<? extends Activity> screen, int surah, int ayah) {
        // Reading screens take surah and ayah as String extras.
        return new Intent(app(), screen)
                .putExtra("surahNumber", String.valueOf(surah))
                .putExtra("ayahNumber", String.valueOf(ayah));
    }

    /** Runs what the main looper has queued, drawing frames included. */
    static void idle() {
        // Advances the main looper by 100 ms and runs whatever falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and idling first make the row laid out and bound; for a row that is not laid
        // out findViewHolderForAdapterPosition returns null, and this line then throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static androidx.appcompat.app.AlertDialog dialog() {
        // The cast works only when the latest dialog is an appcompat AlertDialog; framework
        // dialogs have to be read from ShadowDialog directly.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog and lets its handler run. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read, as text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Writes a value into the app's preferences file, as a stored state to start from. */
    static void store(String key, String value) {
        // The file name must match the one the app reads; commit() writes at once, so the value is
        // there before the next screen starts.
        app().getSharedPreferences("properties", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Installs an e-mail app, so that mailto: intents resolve. */
    static void installMailApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "mail.app";
        info.activityInfo.name = "mail.app.Compose";
        // A resolve entry for ACTION_SENDTO with a mailto: URI is enough for such intents to find
        // this activity.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), info);
    }

    /** The EditTexts of a dialog, in layout order. */
    static List<EditText> fields(Dialog dialog) {
        // Walks the whole dialog window, so fields come in view-tree order.
        return collect(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
    }

    /**
     * Depth-first walk that adds a matching view before its children into found, then returns that
     * same list.
     */
    static <T extends View> List<T> collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }
}
