/*
 * Checks the leave screens for a staff user and a management user: the user's own leaves with
 * dates, type, day count and coloured status, applying a new leave through the form, and the
 * all-staff list with names and designations and no add button. Row order follows the server's
 * leave data, and a newly applied leave is appended to the end of that data, which is why it shows
 * as the last row. Status checks go through assertStatus, which compares both the text and the
 * resolved colour.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obveria.teacher.Fragement_Leave;
import com.obveria.teacher.Fragment_LeaveList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LeaveTest extends AppTest {

    @Test
    public void staffSeeOwnLeavesWithDaysAndStatus() {
        Activity_Home home = signIn("asha", "asha@123");
        RecyclerView list = openList(home, R.id.menu_leave_list, R.id.recyclerView, 2);
        // The staff user's first leave is approved and the second is still pending.
        View approved = row(list, 0), pending = row(list, 1);
        assertEquals("02-03-2026 To 04-03-2026", text(approved, R.id.tv_date));
        assertEquals("Obveria Education Trust", text(approved, R.id.tv_organization));
        assertEquals("Family function", text(approved, R.id.tv_reson_name));
        assertEquals("Casual Leave", text(approved, R.id.tv_leave_type));
        assertEquals("3", text(approved, R.id.tv_no_of_days));
        assertStatus(home, approved, "Approved", R.color.colorBlack);
        assertEquals("1", text(pending, R.id.tv_no_of_days));
        assertStatus(home, pending, "Pending", R.color.colorRed);
        // Staff rows hide the teacher-name row; in the management test the same row is visible.
        assertEquals(View.GONE, approved.findViewById(R.id.tr_teacher).getVisibility());
        // Staff get the add button area; management does not, as the last test checks.
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAdd).getVisibility());
    }

    @Test
    public void appliedLeaveIsListedAsPending() {
        Activity_Home home = signIn("asha", "asha@123");
        // The list is waited for first, so that the add button is clicked on a loaded screen.
        openList(home, R.id.menu_leave_list, R.id.recyclerView, 2);
        home.findViewById(R.id.btn_add).performClick();
        // The add button replaces the list in content_home with the Fragement_Leave form.
        waitFor(() -> home.getFragmentManager().findFragmentById(R.id.content_home) instanceof Fragement_Leave);

        pickDate(home.findViewById(R.id.etFromDate), 2026, 12, 21);
        pickDate(home.findViewById(R.id.etToDate), 2026, 12, 23);
        // Submitting without a reason shows a toast, and the form stays in place instead of going
        // back to the list.
        home.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("Please Enter Reason.!", ShadowToast.getTextOfLatestToast());
        assertTrue(home.getFragmentManager().findFragmentById(R.id.content_home) instanceof Fragement_Leave);

        ((EditText) home.findViewById(R.id.etReason)).setText("Sister's wedding");
        home.findViewById(R.id.btnSubmit).performClick();
        // Once the leave is accepted, the list is shown again, now with three rows.
        RecyclerView list = waitForRows(home, R.id.recyclerView, 3);
        assertEquals("Leave Applied Successfully.!", ShadowToast.getTextOfLatestToast());
        // The server appends the applied leave to its leave data, so the new leave is the last
        // row.
        View applied = row(list, 2);
        assertEquals("21-12-2026 To 23-12-2026", text(applied, R.id.tv_date));
        assertEquals("Sister's wedding", text(applied, R.id.tv_reson_name));
        assertEquals("3", text(applied, R.id.tv_no_of_days));
        // The server stores a new leave with fld_isapprove set to "0", and the list shows it as
        // Pending in red.
        assertStatus(home, applied, "Pending", R.color.colorRed);
    }

    @Test
    public void managementSeeAllStaffLeavesWithNamesAndNoAdd() {
        Activity_Home home = signIn("meera", "meera@123");
        RecyclerView list = openList(home, R.id.menu_leave_list, R.id.recyclerView, 3);
        // For management, the same menu item opens Fragment_LeaveList, filled from the all-staff
        // leave call.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.content_home) instanceof Fragment_LeaveList);
        // The server adds the name and designation to each leave by looking up the user whose
        // userId matches its staffId.
        View ravi = row(list, 2);
        assertEquals("Ravi Kulkarni", text(ravi, R.id.tv_techer_name));
        assertEquals("Clerk", text(ravi, R.id.tv_designation_name));
        assertEquals("5", text(ravi, R.id.tv_no_of_days));
        assertEquals(View.VISIBLE, ravi.findViewById(R.id.tr_teacher).getVisibility());
        assertEquals(View.VISIBLE, ravi.findViewById(R.id.tr_designation).getVisibility());
        assertEquals("Asha Patil", text(row(list, 0), R.id.tv_techer_name));
        assertEquals(View.GONE, home.findViewById(R.id.llAdd).getVisibility());
    }

    private static void assertStatus(Activity_Home home, View row, String status, int colour) {
        TextView view = row.findViewById(R.id.tv_leave_status);
        assertEquals(status, view.getText().toString());
        // getCurrentTextColor gives the colour value itself, so the expected resource is resolved
        // through home.getColor before comparing.
        assertEquals(home.getColor(colour), view.getCurrentTextColor());
    }
}
