/*
 * Checks the student outstanding report: which column headers show for each fee type and each
 * setting of the fine and discount check boxes, the per-student amounts, and the closing totals
 * row with its header background. openReport sets the filter and waits for four rows, which are
 * three students plus the totals row that the server appends whenever at least one student
 * matches. assertColumns checks all six header groups on each call, so an extra visible header
 * fails the test just as a missing one does.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;

public class OutstandingReportTest extends AppTest {

    @Test
    public void busWithFineShowsBalancesAndTotalsLast() {
        Activity_Home home = signIn("asha", "asha@123");
        // Fee type position 1 shows only the bus columns, and checking the fine box adds the fine
        // and paid-bus-fine headers.
        RecyclerView list = openReport(home, 1, true, false);
        assertColumns(home, R.id.tvBusFeesHeader, R.id.tvFineHeader, R.id.tvPaidBusFineHeader);

        View aarav = row(list, 0);
        assertEquals("Aarav Shinde", text(aarav, R.id.tvStudentName));
        assertEquals("6000.0", text(aarav, R.id.tvBusFees));
        assertEquals("4000.0", text(aarav, R.id.tvPaidBusFee));
        // The server derives the balances: bus fee to pay minus bus fee paid minus bus discount,
        // and fine to pay minus fine paid; they reach the screen with one decimal place, as
        // "1500.0".
        assertEquals("1500.0", text(aarav, R.id.tvBalanceBusFee));
        assertEquals("200.0", text(aarav, R.id.tvFine));
        assertEquals("100.0", text(aarav, R.id.tvBalanceFine));
        assertEquals("50.0", text(aarav, R.id.tvPaidBusFine));
        // The regular total-fee column is hidden for each row when only bus columns apply.
        assertEquals(View.GONE, aarav.findViewById(R.id.tvTotalFees).getVisibility());

        // The last row is the server's totals row, named Total, holding the sum of every amount
        // across the students.
        View total = row(list, 3);
        assertEquals("Total", text(total, R.id.tvStudentName));
        assertEquals("5500.0", text(total, R.id.tvBalanceBusFee));
        assertEquals("400.0", text(total, R.id.tvBalanceFine));
        assertEquals("150.0", text(total, R.id.tvPaidBusFine));
        // The totals row uses the header background instead of a stripe colour.
        assertEquals(home.getColor(R.color.colorHeaderBackground), ((ColorDrawable) total.getBackground()).getColor());
    }

    @Test
    public void feeTypeFineAndDiscountChooseTheColumns() {
        Activity_Home home = signIn("asha", "asha@123");
        // Fee type position 2 shows the regular and bus columns together.
        RecyclerView list = openReport(home, 2, false, false);
        assertColumns(home, R.id.tvTotalFeesHeader, R.id.tvBusFeesHeader);
        assertEquals("11000.0", text(row(list, 3), R.id.tvBalanceFee));
        // Without the fine box checked, the paid-bus-fine cell stays hidden even though bus
        // columns show.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvPaidBusFine).getVisibility());

        // Position 0 shows only the regular columns, and the discount box adds the discount header
        // but not the bus discount header.
        list = openReport(home, 0, false, true);
        assertColumns(home, R.id.tvTotalFeesHeader, R.id.tvDiscount);
        assertEquals("2000.0", text(row(list, 2), R.id.tvDiscount));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tvBusDiscount).getVisibility());
    }

    /**
     * Clicking the menu item on each call lets one test open the report twice with different
     * filter settings.
     */
    private RecyclerView openReport(Activity_Home home, int feeType, boolean showFine, boolean showDiscount) {
        shadowOf(home).clickMenuItem(R.id.menu_outstanding_report);
        settle();
        ((Spinner) home.findViewById(R.id.spFeeType)).setSelection(feeType);
        ((CheckBox) home.findViewById(R.id.cbShowFine)).setChecked(showFine);
        ((CheckBox) home.findViewById(R.id.cbShowDiscount)).setChecked(showDiscount);
        home.findViewById(R.id.btnSubmit).performClick();
        return waitForRows(home, R.id.recyclerView, 4);
    }

    /** Of the column groups (regular, bus, fine, paid bus fine, discount, bus discount), only these headers show. */
    private static void assertColumns(Activity_Home home, int... shown) {
        int[] headers = {R.id.tvTotalFeesHeader, R.id.tvBusFeesHeader, R.id.tvFineHeader, R.id.tvPaidBusFineHeader,
                R.id.tvDiscount, R.id.tvBusDiscount};
        for (int header : headers) {
            boolean expected = false;
            for (int id : shown) {
                // expected becomes true when the header appears anywhere in shown, and the |=
                // keeps it true once it is set.
                expected |= id == header;
            }
            // Every header not passed in shown must be GONE.
            assertEquals(expected ? View.VISIBLE : View.GONE, home.findViewById(header).getVisibility());
        }
    }
}
