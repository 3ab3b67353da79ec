/*
 * Drives the collection summary report for three signed-in users with different organisation and
 * branch setups, checking which filter rows show, what the spinners hold and which fee-head sums
 * the report lists. Each test calls openFilter, fills the filter with select and pickDate, then
 * calls submit, which clicks the button and reads the rows once the report fragment occupies the
 * coordinator layout. Popping the back stack returns to the filter, so a second submit can change
 * a single field and rely on the other choices staying as they were. The expected sums are the
 * server's per-fee-head totals of the payments that match every filter field and fall between the
 * two dates.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.obveria.management.Fragment_CollectionSummaryReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionSummaryTest extends AppTest {

    @Test
    public void reportShowsTheSumsForTheChosenOrganisationBranchYearMediumAndDates() {
        Activity_Home home = openFilter("meera", "meera@123");
        Spinner organisations = home.findViewById(R.id.spOrgnization);
        assertEquals("Obveria Education Trust", organisations.getSelectedItem().toString());
        assertEquals("Pune", ((Spinner) home.findViewById(R.id.spBranch)).getSelectedItem().toString());
        // The year spinner is already filled with six entries for the default organisation and
        // branch, before the test picks anything.
        assertEquals(6, ((Spinner) home.findViewById(R.id.spAcademicyear)).getCount());

        // Picking the second organisation reloads the branch spinner, which is why its selection
        // is now Satara.
        select(home, R.id.spOrgnization, 1);
        assertEquals("Satara", ((Spinner) home.findViewById(R.id.spBranch)).getSelectedItem().toString());
        select(home, R.id.spAcademicyear, 2);
        select(home, R.id.spMedium, 3);
        pickDate(home.findViewById(R.id.etFromDate), 2026, 6, 1);
        pickDate(home.findViewById(R.id.etToDate), 2026, 6, 30);
        // The order of the rows follows the first appearance of each fee head, because the server
        // sums into a LinkedHashMap.
        assertEquals(Arrays.asList("Tuition Fee 7000", "Exam Fee 500"), submit(home, 2));

        // Back on the filter, only the medium is changed, so the second request differs from the
        // first in that field alone.
        home.getFragmentManager().popBackStack();
        select(home, R.id.spMedium, 2);
        assertEquals(Arrays.asList("Tuition Fee 6500"), submit(home, 1));
    }

    /**
     * A user with one organisation and one branch gets both rows hidden, yet the year spinner is
     * filled; the missing medium is caught before any request for the report.
     */
    @Test
    public void singleOrganisationAndBranchGoStraightToTheYearsAndFiltersAreChecked() {
        Activity_Home home = openFilter("suresh", "suresh@123");
        assertEquals(View.GONE, home.findViewById(R.id.llOrganisation).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llBranch).getVisibility());
        Spinner years = home.findViewById(R.id.spAcademicyear);
        assertEquals(6, years.getCount());
        select(home, R.id.spAcademicyear, 2);
        pickDate(home.findViewById(R.id.etFromDate), 2026, 6, 1);
        pickDate(home.findViewById(R.id.etToDate), 2026, 8, 31);

        // Submitting without a medium shows the toast and opens no report fragment, as the null
        // lookup below confirms.
        home.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("Please Select Medium.!", ShadowToast.getTextOfLatestToast());
        assertNull(home.getFragmentManager().findFragmentById(R.id.coordinatorLayout));

        select(home, R.id.spMedium, 3);
        assertEquals(Arrays.asList("Tuition Fee 20000", "Bus Fee 3000"), submit(home, 2));

        home.getFragmentManager().popBackStack();
        // With the range cut to 1 to 9 June, no payment falls inside it, and the empty answer ends
        // in the no-records toast rather than a report.
        pickDate(home.findViewById(R.id.etToDate), 2026, 6, 9);
        home.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("No Records Found.!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only the branch row is hidden for this user, and the years load without any organisation or
     * branch being picked by the test.
     */
    @Test
    public void severalOrganisationsWithOneBranchLoadTheYearsAndSendBranchOne() {
        Activity_Home home = openFilter("kavita", "kavita@123");
        assertEquals(View.GONE, home.findViewById(R.id.llBranch).getVisibility());
        assertEquals(6, ((Spinner) home.findViewById(R.id.spAcademicyear)).getCount());
        select(home, R.id.spAcademicyear, 2);
        select(home, R.id.spMedium, 1);
        pickDate(home.findViewById(R.id.etFromDate), 2026, 6, 1);
        pickDate(home.findViewById(R.id.etToDate), 2026, 6, 30);
        assertEquals(Arrays.asList("Tuition Fee 6000"), submit(home, 1));
    }

    /**
     * Signs in, opens the report from the menu, and settles so that the spinners are loaded before
     * the caller reads them.
     */
    private Activity_Home openFilter(String userName, String password) {
        Activity_Home home = signIn(userName, password);
        shadowOf(home).clickMenuItem(R.id.menu_collection_summary_report);
        settle();
        return home;
    }

    /**
     * Settling after each selection matters because the asserts that follow read spinners that the
     * selection reloads, as the Satara check shows.
     */
    private static void select(Activity_Home home, int spinnerId, int position) {
        ((Spinner) home.findViewById(spinnerId)).setSelection(position);
        settle();
    }

    /** Submits the filter and reads the report's rows as "fee head amount". */
    private List<String> submit(Activity_Home home, int rows) {
        home.findViewById(R.id.btnSubmit).performClick();
        // Waits until the report fragment has replaced the filter in coordinatorLayout.
        waitFor(() -> home.getFragmentManager().findFragmentById(R.id.coordinatorLayout) instanceof Fragment_CollectionSummaryReport);
        // The root view of the report fragment is itself the RecyclerView.
        View report = home.getFragmentManager().findFragmentById(R.id.coordinatorLayout).getView();
        // The list is returned only once its child count equals rows, so a report with a different
        // number of rows never satisfies the wait.
        RecyclerView list = waitFor(() -> ((RecyclerView) report).getChildCount() == rows ? (RecyclerView) report : null);
        List<String> sums = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            // The fee head and the amount are joined by one space, so "Tuition Fee" and "7000"
            // become "Tuition Fee 7000".
            sums.add(text(row(list, i), R.id.tvFeeHead) + " " + text(row(list, i), R.id.tvAmount));
        }
        return sums;
    }
}
