package com.evteza.GoldenFlower;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the host that starts the stand-in servers, runs the app from its launcher activity and takes typed commands from standard input:
 * tap ID | type ID TEXT | touch X Y | back | wait [MS] | show [FILE.png] | quit. ID is a view's id name.
 * As on a phone, external storage is mounted, each new toast is printed and a wait draws the screen's frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * The activity that commands act on, kept as the head of shown.
     */
    Activity top;
    /**
     * Stack of launched activities, newest first; the bottom one is never popped.
     */
    final java.util.ArrayDeque<Activity> shown = new java.util.ArrayDeque<Activity>();
    /**
     * Number of toasts already printed, compared against the shadow's running count.
     */
    int toasts;

    public static void main(String[] args) {
        standin.StandInServer.start();
        // Prints failures as stack traces; the exit code tells a calling script whether the
        // session ended cleanly.
        org.junit.runner.Result r = JUnitCore.runClasses(AppHost.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Music plays as silence, a day long: each loop of a looping player doubles Robolectric's pending events.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
        // Code that checks the storage state before writing files sees the storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // visible() attaches the window so that views get sizes and can be drawn and touched.
        top = Robolectric.buildActivity(LogoActivity.class).setup().visible().get();
        shown.push(top);
        // Reads standard input as UTF-8 so that typed Chinese text reaches type commands intact.
        BufferedReader in = new BufferedReader(new InputStreamReader(new java.io.FileInputStream(java.io.FileDescriptor.in), "UTF-8"));
        System.out.println("ready: " + top.getClass().getSimpleName());
        for (String line; (line = in.readLine()) != null;) {
            // Splits into at most three words, so type keeps the rest of the line, spaces
            // included, as its text: "type name a b" sets "a b".
            String[] w = line.trim().split(" ", 3);
            try {
                // An exception from any command is printed as "! ..." and the loop goes on with
                // the next line.
                if (w[0].equals("quit")) {
                    break;
                } else if (w[0].equals("tap")) {
                    // view resolves the name against the top dialog when one is showing, else
                    // against the activity.
                    view(w[1]).performClick();
                } else if (w[0].equals("type")) {
                    ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                } else if (w[0].equals("touch")) {
                    // Coordinates are pixels in the root window; missing or malformed values throw
                    // and are reported.
                    float x = Float.parseFloat(w[1]), y = Float.parseFloat(w[2]);
                    long t = SystemClock.uptimeMillis();
                    // A down and an up at the same time and place make a tap at that point.
                    root().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    root().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
                } else if (w[0].equals("back")) {
                    // Back closes the top dialog first, as on a phone; only when none is showing
                    // does the key go to the activity.
                    Dialog d = dialog();
                    if (d != null) {
                        d.onBackPressed();
                    } else {
                        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                } else if (w[0].equals("wait")) {
                    // Defaults to 1000 ms and steps in 100 ms: 250 runs three steps (t = 0, 100,
                    // 200), so a wait rounds up to the next 100.
                    long ms = w.length > 1 ? Long.parseLong(w[1]) : 1000;
                    for (long t = 0; t < ms; t += 100) {
                        // The real sleep lets network threads reply while the looper's clock
                        // advances by the same 100 ms.
                        Thread.sleep(100);
                        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                        draw(); // a frame: scrolls and animations move on as they are drawn
                        printToasts();
                    }
                } else if (w[0].equals("show")) {
                    show(w.length > 1 ? w[1] : "target/screen.png");
                } else if (!w[0].isEmpty()) {
                    // Unknown commands are echoed with "?"; blank lines are ignored but still go
                    // through the steps below.
                    System.out.println("? " + line);
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            // After every line, including failed or unknown ones, pending main-thread work runs
            // before the stack is checked.
            ShadowLooper.idleMainLooper();
            printToasts();
            follow();
            System.out.println("ok: " + top.getClass().getSimpleName());
        }
    }

    /** Moves to the activity the top one started, or back to the one below a finished one, as the system would. */
    void follow() {
        // Pops finished activities but keeps at least one, so top is never left null.
        while (top.isFinishing() && shown.size() > 1) {
            shown.pop();
            top = shown.peek();
        }
        Intent next;
        // Consumes each start request recorded by the shadow application once; an activity started
        // during another's setup is picked up by a later pass of this loop.
        while ((next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = Robolectric.buildActivity(c, next).setup().visible().get();
                shown.push(top);
            } catch (ClassNotFoundException e) {
                System.out.println("! no activity " + next.getComponent());
            }
        }
    }

    /** The top dialog that is showing, else null. */
    static Dialog dialog() {
        Dialog top = null;
        // The last showing dialog in the shadow's list counts as the top one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            top = d.isShowing() ? d : top;
        }
        return top;
    }

    View root() {
        Dialog d = dialog();
        // Commands act on a showing dialog's window in preference to the activity's.
        return d != null ? d.getWindow().getDecorView() : top.getWindow().getDecorView();
    }

    View view(String name) {
        // getIdentifier returns 0 for an unknown name; in that case, or when the id is not in the
        // window, the view is looked up by its text.
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        View v = id != 0 ? root().findViewById(id) : null;
        if (v == null) {
            v = find(root(), name);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        return v;
    }

    /** Views built in code have no id name: they are found by their text or hint instead. */
    static View find(View v, String text) {
        // Matches only shown TextViews, buttons and edit fields included, by exact text or hint;
        // the first match in depth-first order wins.
        if (v instanceof TextView && v.isShown() && (text.contentEquals(((TextView) v).getText())
                || ((TextView) v).getHint() != null && text.contentEquals(((TextView) v).getHint()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    void show(String file) throws Exception {
        View root = root();
        // Prints the screen as indented text lines before it saves the image.
        System.out.println("screen " + top.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
        print(root, "  ");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Bitmap bmp = draw();
        try (OutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + file);
    }

    /** Draws the top window, dialog or screen, into a new bitmap. */
    Bitmap draw() {
        View root = root();
        // Uses at least 1x1, since a bitmap cannot be created with a zero size before layout.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return bmp;
    }

    /** Prints the newest toast when one was shown since the last call. */
    void printToasts() {
        // Prints only the newest toast, so several toasts shown between two calls appear as one
        // line.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Resource ids carry a package byte above 0xffffff, while generated ids stay below it, so
        // only resource ids are printed by name.
        String id = v.getId() > 0xffffff ? idName(v) : "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Every visible TextView that has text prints one line; the indent never grows, so the
            // output is flat.
            System.out.println(indent + id + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    static String idName(View v) {
        // Returns the entry name followed by a space to prefix the text, or an empty string when
        // the id is not a resource.
        try {
            return v.getResources().getResourceEntryName(v.getId()) + " ";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
