/*
 * Checks sign-in: the preferences saved for a staff user and then a management user, which menu
 * items each login type sees, and the toasts for an empty field or a wrong password, after which
 * no home activity is started. menu builds a MenuBuilder and has the activity fill it through
 * onCreateOptionsMenu, so item visibility can be read without a displayed action bar.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void staffAndManagementOpenHomeWithTheirMenus() {
        Activity_Home home = signIn("asha", "asha@123");
        // The same pref object is read again after the second sign-in, so the management values
        // must have replaced the staff ones in that preference file.
        SharedPreferences pref = home.getSharedPreferences(Class_Global.PREFERENCES, 0);
        // userId, loginType and both statuses come from the server's login reply, while userName
        // and password are the values that were typed.
        assertEquals("11", pref.getString("userId", null));
        assertEquals("asha", pref.getString("userName", null));
        assertEquals("asha@123", pref.getString("password", null));
        assertEquals("staff", pref.getString("loginType", null));
        assertEquals("No", pref.getString("organisationStatus", null));
        assertEquals("No", pref.getString("branchStatus", null));
        Menu menu = menu(home);
        // Staff see all four of these items but not the collection summary report.
        for (int id : new int[]{R.id.menu_holiday_list, R.id.menu_leave_list, R.id.menu_feedback, R.id.menu_outstanding_report}) {
            assertTrue(menu.findItem(id).isVisible());
        }
        assertFalse(menu.findItem(R.id.menu_collection_summary_report).isVisible());

        home = signIn("meera", "meera@123");
        assertEquals("management", pref.getString("loginType", null));
        assertEquals("Yes", pref.getString("organisationStatus", null));
        assertEquals("Yes", pref.getString("branchStatus", null));
        menu = menu(home);
        // Management gets the collection summary report and the leave list, but not the holiday
        // list or the outstanding report.
        assertTrue(menu.findItem(R.id.menu_collection_summary_report).isVisible());
        assertTrue(menu.findItem(R.id.menu_leave_list).isVisible());
        assertFalse(menu.findItem(R.id.menu_holiday_list).isVisible());
        assertFalse(menu.findItem(R.id.menu_outstanding_report).isVisible());
    }

    @Test
    public void emptyFieldsSendNothingAndAWrongPasswordIsRefused() {
        Activity_Login login = signInAttempt("", "asha@123");
        settle();
        assertEquals("Please Enter User Name.!", ShadowToast.getTextOfLatestToast());

        login = signInAttempt("asha", "");
        settle();
        assertEquals("Please Enter Password.!", ShadowToast.getTextOfLatestToast());
        // No activity is started when a field is left blank.
        assertNull(shadowOf(login).getNextStartedActivity());

        final Activity_Login refused = signInAttempt("asha", "wrong");
        // waitFor is used here instead of settle because the refusal depends on the server's
        // reply, which is a 401 with no body.
        waitFor(() -> "Invalid User Name or Password.!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    private static Menu menu(Activity_Home home) {
        // A fresh MenuBuilder on each call means items hidden for one user do not carry over to
        // the next.
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        return menu;
    }
}
