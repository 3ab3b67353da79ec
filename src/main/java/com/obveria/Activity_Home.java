/*
 * Builds the home screen, whose options menu shows one of two item groups depending on the stored
 * login type and swaps the chosen screen into content_home. onCreate reads the preferences written
 * at sign-in and derives isStaff, so it must run before the menu is built or an entry is handled.
 * Most entries create a fragment and pass it to show, which clears the back stack first. For
 * management, the leave list entry first fetches every staff member's leaves from the server and
 * shows the list only once they arrive, with a toast instead if the call fails or brings no body.
 */
package com.obveria;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.obveria.management.Fragment_CollectionSummaryReportFilterBK;
import com.obveria.model.LeaveList;
import com.obveria.teacher.Fragement_Feedback;
import com.obveria.teacher.Fragment_HolidayList;
import com.obveria.teacher.Fragment_LeaveList;
import com.obveria.teacher.Fragment_StudentOutstandingReportFilter;
import com.obveria.utils.RetrofitAPI;
import com.obveria.utils.RetrofitService;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The home screen: its options menu opens the signed-in user's screens in content_home. */
public class Activity_Home extends AppCompatActivity {

    SharedPreferences pref;
    /**
     * True only when the stored loginType is exactly "staff"; a missing key reads as "" and so
     * selects the management menu.
     */
    boolean isStaff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xml_home);
        pref = getSharedPreferences(Class_Global.PREFERENCES, MODE_PRIVATE);
        isStaff = pref.getString("loginType", "").equals("staff");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Exactly one of the two groups is visible, because the two calls take opposite values of
        // the same flag.
        menu.setGroupVisible(R.id.group_staff, isStaff);
        menu.setGroupVisible(R.id.group_management, !isStaff);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_holiday_list:
                show(new Fragment_HolidayList());
                return true;
            case R.id.menu_feedback:
                show(new Fragement_Feedback());
                return true;
            case R.id.menu_outstanding_report:
                show(new Fragment_StudentOutstandingReportFilter());
                return true;
            case R.id.menu_collection_summary_report:
                show(new Fragment_CollectionSummaryReportFilterBK());
                return true;
            case R.id.menu_leave_list:
                // Staff get an empty list fragment; for management the list is filled by the
                // server call before the fragment is shown.
                if (isStaff) {
                    show(new Fragment_LeaveList());
                } else {
                    getAllStaffLeaveList();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        // Popping with a null name and the inclusive flag removes every back-stack entry, for
        // example a report pushed by the outstanding filter, so back never returns to a screen of
        // the previous menu entry.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager().beginTransaction().replace(R.id.content_home, fragment).commit();
    }

    /** Management sees every staff member's leaves, handed to the leave list. */
    private void getAllStaffLeaveList() {
        HashMap<String, String> map = new HashMap<>();
        // Keys missing from the preferences are sent as empty strings rather than omitted.
        map.put("userId", pref.getString("userId", ""));
        map.put("userName", pref.getString("userName", ""));
        map.put("password", pref.getString("password", ""));
        RetrofitAPI apiService = RetrofitService.getRetrofit().create(RetrofitAPI.class);
        apiService.getAllStaffLeaveList(map).enqueue(new Callback<ArrayList<LeaveList>>() {
            @Override
            public void onResponse(Call<ArrayList<LeaveList>> call, Response<ArrayList<LeaveList>> response) {
                if (response.body() == null) {
                    // Retrofit gives a null body for a non-2xx status, so that case reuses the
                    // failure path and shows the same toast; onFailure ignores its Throwable, so
                    // passing null is harmless.
                    onFailure(call, null);
                    return;
                }
                Fragment_LeaveList fragment = new Fragment_LeaveList();
                fragment.setLeaveArrayList(response.body());
                show(fragment);
            }

            @Override
            public void onFailure(Call<ArrayList<LeaveList>> call, Throwable t) {
                Toast.makeText(Activity_Home.this, "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
