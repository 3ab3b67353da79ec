/*
 * Checks the holiday list and feedback screens: row text, serial numbers and striped backgrounds,
 * the empty view for a user with no feedback, the error view and retry while the server is down,
 * and the snackbar when there is no network. Most tests open a screen from the home menu and wait
 * until the RecyclerView shows a given number of rows. The retry test replaces the inherited
 * server field with a new SchoolServer on the same port, so that the app's next call reaches it.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.SchoolServer;

public class HolidayFeedbackTest extends AppTest {

    @Test
    public void holidayListShowsNumberedStripedRows() {
        Activity_Home home = signIn("asha", "asha@123");
        // openList takes the menu item, the list id and the expected row count.
        RecyclerView list = openList(home, R.id.menu_holiday_list, R.id.recyclerView, 4);
        assertEquals("Republic Day", text(row(list, 0), R.id.tv_holiday_title));
        assertEquals("26-01-2026", text(row(list, 0), R.id.tv_holiday_date));
        // Serial numbers count from 1, while the stripe uses the zero-based position: positions 1
        // and 3 get colorRowBackground, and positions 0 and 2 get white.
        for (int i = 0; i < 4; i++) {
            assertEquals(String.valueOf(i + 1), text(row(list, i), R.id.tv_srno));
            int colour = home.getColor(i % 2 != 0 ? R.color.colorRowBackground : R.color.colorWhite);
            assertEquals(colour, ((ColorDrawable) row(list, i).getBackground()).getColor());
        }
    }

    @Test
    public void feedbackShowsOnlyTheSignedInUsersFeedback() {
        Activity_Home home = signIn("asha", "asha@123");
        // Three rows come back because the server's getFeedback keeps only the entries whose
        // toUserId is the signed-in user's id.
        RecyclerView list = openList(home, R.id.menu_feedback, R.id.rv_feedback, 3);
        List<String> senders = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            senders.add(text(row(list, i), R.id.tv_student_name));
        }
        assertEquals(Arrays.asList("Aarav Shinde", "Diya Pawar", "Kabir More"), senders);
        assertEquals("Thank you for the extra maths class.", text(row(list, 0), R.id.tv_feedback_details));
    }

    @Test
    public void noFeedbackShowsTheEmptyView() {
        // For this user the feedback list comes back empty, so the screen shows the empty view
        // with a toast and hides the list.
        Activity_Home home = signIn("ravi", "ravi@123");
        shadowOf(home).clickMenuItem(R.id.menu_feedback);
        waitFor(() -> home.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("No Records Found.!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.rv_feedback).getVisibility());
    }

    @Test
    public void unreachableServerShowsTheErrorViewAndRetryFillsTheList() throws Exception {
        Activity_Home home = signIn("asha", "asha@123");
        // The port is read before the server is stopped, so the restarted server answers at the
        // address the app already calls.
        int port = server.port();
        // Each entry holds a menu item, a list id and the expected row count, and both screens go
        // through the same stop, fail, restart and retry cycle.
        int[][] screens = {{R.id.menu_holiday_list, R.id.recyclerView, 4}, {R.id.menu_feedback, R.id.rv_feedback, 3}};
        for (int[] screen : screens) {
            // Stopping the server before the click makes the request fail, and the screen reports
            // the failure with the error view and a toast.
            server.stop();
            shadowOf(home).clickMenuItem(screen[0]);
            waitFor(() -> home.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertEquals("Internal Server Error.!\nPlease Try Later.!", ShadowToast.getTextOfLatestToast());

            // Reassigning the field lets the next pass of the loop stop this new instance.
            server = new SchoolServer(port);
            // The retry button on the error view must refill the list to its full row count and
            // hide the error view.
            home.findViewById(R.id.btn_empty_layout).performClick();
            waitForRows(home, screen[1], screen[2]);
            assertEquals(View.GONE, home.findViewById(R.id.error_view).getVisibility());
        }
    }

    @Test
    public void noConnectionShowsTheSnackbarAndSendsNothing() {
        Activity_Home home = signIn("asha", "asha@123");
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(home).clickMenuItem(R.id.menu_feedback);
        // waitFor is given a view lookup here, so it waits until the snackbar's text view exists.
        waitFor(() -> home.findViewById(android.support.design.R.id.snackbar_text));
        assertEquals("No Internet Connection", text(home.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        // After settling, the list has no adapter and no toast was shown, so no reply was ever
        // handled.
        settle();
        assertNull(((RecyclerView) home.findViewById(R.id.rv_feedback)).getAdapter());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
