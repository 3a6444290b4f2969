/*
 * Each test starts from the same static state. resetApp clears main's process-wide fields and the
 * billing and ad stubs' switches, and start builds main through Robolectric's full lifecycle and
 * drains the main looper. answerModal must be armed before start, because the "Disable Ads" dialog
 * holds the main thread during setup. The other helpers find dialog buttons and menu rows, run the
 * looper until a condition holds, and serve one loopback HTTP reply.
 */
package syrovia.primeros_auxilios.english;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.inappbilling3.BillingManager3;

// What the tests share: a fresh start of main as the launcher gives it, and a user's hand on its dialogs.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    main app;
    /**
     * Flag of the newest helper thread. stopHelper sets it so that a helper left without a dialog
     * stops posting into the next test.
     */
    private static AtomicBoolean helperDone;

    @Before
    public void resetApp() {
        // main keeps these in statics, which outlive each built activity; without this a test
        // would see the unlocks, purchases or network state of the one before.
        main.processBA = null;
        main.isFirst = true;
        main.backPending = 0;
        main.internetOn = false;
        BillingManager3.owned.clear();
        BillingManager3.sells = false;
        AdViewWrapper.failure = null;
    }

    @After
    public void stopHelper() {
        if (helperDone != null)
            helperDone.set(true);
    }

    /** Starts main; answer, when given, is pressed on the modal "Disable Ads" prompt. */
    main start(String answer) {
        if (answer != null)
            answerModal(answer, false);
        // setup() runs create, start and resume, while the helper armed above presses the prompt's
        // button.
        app = Robolectric.buildActivity(main.class).setup().get();
        idle(0);
        return app;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every message due by then; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Presses button on the next modal dialog from a helper thread, as a user would while the main thread waits
     * in the dialog; fails when none comes within 30 seconds while the test runs.
     */
    static void answerModal(String button, boolean print) {
        Handler handler = Handler.createAsync(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 30000;
        AtomicBoolean pressed = new AtomicBoolean();
        helperDone = pressed;
        Thread helper = new Thread(() -> {
            // Polls every 50 ms until a press or until a second past the deadline. This lets a
            // post made after the deadline still run and fail the test on the main thread.
            while (!pressed.get() && System.currentTimeMillis() < deadline + 1000) {
                handler.post(() -> {
                    if (pressed.get())
                        return;
                    if (System.currentTimeMillis() > deadline)
                        throw new AssertionError("no dialog with " + button);
                    // No matching button yet, so the next post, 50 ms later, tries again.
                    Button b = button(button);
                    if (b == null)
                        return;
                    pressed.set(true);
                    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                    if (print)
                        System.out.println("Dialog: " + shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage()
                                + " -> pressed " + button);
                    b.performClick();
                });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        helper.setDaemon(true);
        helper.start();
    }

    /** The button with this text on the dialog on top, or null. */
    static Button button(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // which runs over -3, -2 and -1, the platform's neutral, negative and positive button ids.
        // Visibility 0 is View.VISIBLE, so hidden buttons are skipped.
        for (int which = -3; d != null && d.isShowing() && which <= -1; which++) {
            Button b = d.getButton(which);
            if (b != null && b.getVisibility() == 0 && text.equals(b.getText().toString()))
                return b;
        }
        return null;
    }

    /** Presses the button with this text on the dialog on top. */
    static void press(String text) {
        Button b = button(text);
        if (b == null)
            throw new AssertionError("no button " + text);
        b.performClick();
        idle(0);
    }

    /** Runs the main thread's messages until the condition holds, for up to ten seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms make the ten seconds. On timeout it returns quietly, and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(0);
        }
    }

    /** Waits for the connectivity check's answer in the log. */
    static void waitForJob() throws InterruptedException {
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith(" internet")));
    }

    /** Taps the menu row whose value this is. */
    void tap(Object value) {
        ListView list = app.menuList.getObject();
        for (int i = 0; i < list.getCount(); i++) {
            if (value.equals(list.getItemAtPosition(i))) {
                // Position and id are both i. The row's view is passed as null, so the click
                // handler gets no view.
                list.performItemClick(null, i, i);
                idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + value);
    }

    /** The first line of the menu row whose value this is. */
    String rowText(Object value) {
        ListView list = app.menuList.getObject();
        for (int i = 0; i < list.getCount(); i++)
            if (value.equals(list.getItemAtPosition(i)))
                return ((TextView) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0)).getText().toString();
        throw new AssertionError("no row " + value);
    }

    /** A loopback HTTP server for one request: it answers status and keeps the request line in line[0]. */
    static int serveOnce(int status, String[] line) throws IOException {
        // Port 0 picks a free port, and backlog 1 holds one pending client, on loopback only. The
        // port is returned at once while the thread waits.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Both sockets close after the one reply, so a second request to this port is refused.
            try (ServerSocket s = server; Socket c = s.accept()) {
                line[0] = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
                // Content-Length 0 with Connection: close lets the client finish reading at once.
                c.getOutputStream().write(("HTTP/1.1 " + status + " X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
            } catch (IOException e) {
                // On failure the exception text fills line[0], so a waitUntil on it still ends.
                line[0] = e.toString();
            }
        }).start();
        return server.getLocalPort();
    }
}
