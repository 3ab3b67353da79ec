package com.obveria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import stub.SchoolServer;

/** Starts the server stand-in on a free port for each test and drives the app as its users do. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0);
        Class_Global.BASE_URL = "http://localhost:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in through the launcher and returns the home screen that it opens. */
    protected Activity_Home signIn(String userName, String password) {
        final Activity_Login login = signInAttempt(userName, password);
        Intent home = waitFor(() -> shadowOf(login).getNextStartedActivity());
        return Robolectric.buildActivity(Activity_Home.class, home).setup().get();
    }

    protected Activity_Login signInAttempt(String userName, String password) {
        Activity_Login login = Robolectric.setupActivity(Activity_Login.class);
        ((EditText) login.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Opens a menu entry and waits for its list to show the given number of rows. */
    protected RecyclerView openList(Activity_Home home, int menuId, int listId, int rows) {
        shadowOf(home).clickMenuItem(menuId);
        return waitForRows(home, listId, rows);
    }

    protected RecyclerView waitForRows(Activity home, int listId, int rows) {
        return waitFor(() -> {
            RecyclerView list = home.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getChildCount() == rows ? list : null;
        });
    }

    /** Runs the main looper until the value is there (non-null, not false). */
    protected static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            pause();
        }
    }

    /** Runs the main looper until no loading dialog shows, and a little longer. */
    protected static void settle() {
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            quiet = dialog != null && dialog.isShowing() ? 0 : quiet + 1;
            pause();
        }
    }

    /** Picks a date with the date picker that a click on the field opens. */
    protected static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
