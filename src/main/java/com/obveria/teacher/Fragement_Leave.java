/*
 * Provides the leave application form: a spinner of three leave types, a reason field, and two
 * date fields filled only through a date picker. init reads the stored credentials and wires the
 * listeners. selectDate writes each picked date into both its text field and the fromDate or
 * toDate string, which the submit check tests and applyLeave sends. applyLeave posts the form
 * behind a modal progress dialog and, on a successful status, pops the back stack.
 */
package com.obveria.teacher;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.obveria.Class_Global;
import com.obveria.R;
import com.obveria.utils.Class_ConnectionDetector;
import com.obveria.utils.RetrofitAPI;
import com.obveria.utils.RetrofitService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The leave application form that the leave list's Add opens; on success it goes back to the list. */
public class Fragement_Leave extends Fragment {

    View rootview;
    Spinner spLeaveType;
    EditText etReason, etFromDate, etToDate;
    Class_ConnectionDetector cd;
    /**
     * fromDate and toDate start empty, and the submit check tests these strings, not the text
     * fields, so only a date set through selectDate counts.
     */
    String userId, userName, password, fromDate = "", toDate = "";
    /**
     * The service is created when the fragment is constructed, so it uses the BASE_URL in effect
     * at that moment.
     */
    RetrofitAPI apiService = RetrofitService.getRetrofit().create(RetrofitAPI.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_leave, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        init();
        return rootview;
    }

    private void init() {
        getActivity().setTitle("APPLY LEAVE");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Class_Global.PREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        userName = sharedPreferences.getString("userName", "");
        password = sharedPreferences.getString("password", "").trim();

        spLeaveType = rootview.findViewById(R.id.spLeaveType);
        etReason = rootview.findViewById(R.id.etReason);
        etFromDate = rootview.findViewById(R.id.etFromDate);
        etToDate = rootview.findViewById(R.id.etToDate);

        ArrayAdapter<String> arrayAdapterLeaveType = new ArrayAdapter<String>(getActivity(), R.layout.spinner_dropdown);
        arrayAdapterLeaveType.setDropDownViewResource(R.layout.spinner_dropdown);
        // The selected label itself is sent as leaveType, so these exact strings are what the
        // server receives.
        arrayAdapterLeaveType.addAll("Casual Leave", "Sick Leave", "Earned Leave");
        spLeaveType.setAdapter(arrayAdapterLeaveType);

        etFromDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectDate(etFromDate);
            }
        });
        etToDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectDate(etToDate);
            }
        });

        Button btnSubmit = rootview.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: reason, from date, to date, then connection. The first one
                // to fail shows its toast and nothing is sent.
                if (etReason.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Reason.!", Toast.LENGTH_SHORT).show();
                } else if (fromDate.equals("")) {
                    Toast.makeText(getActivity(), "Please Select From Date.!", Toast.LENGTH_SHORT).show();
                } else if (toDate.equals("")) {
                    Toast.makeText(getActivity(), "Please Select To Date.!", Toast.LENGTH_SHORT).show();
                } else if (cd.isConnectingToInternet()) {
                    applyLeave();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection.!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void applyLeave() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        // The dialog cannot be cancelled, which blocks a second submit while the request runs;
        // both callbacks dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", userId);
        map.put("userName", userName);
        map.put("password", password);
        // The cast holds because the adapter contains only Strings.
        map.put("leaveType", (String) spLeaveType.getSelectedItem());
        map.put("reason", etReason.getText().toString().trim());
        map.put("fromDate", fromDate);
        map.put("toDate", toDate);

        apiService.applyLeave(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                // Any 2xx status counts as success, and the body is never read.
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Leave Applied Successfully.!", Toast.LENGTH_SHORT).show();
                    // Pops one back-stack entry, returning to the screen shown before the form.
                    getFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void selectDate(final EditText etDate) {
        // The calendar starts at the current date, which becomes the picker's initial selection
        // before being overwritten with the picked date.
        final Calendar myCalendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar's month, so it passes through unchanged:
                // day 7 with monthOfYear 0 formats as 07-01 followed by the four-digit year.
                myCalendar.set(year, monthOfYear, dayOfMonth);
                // Locale.US keeps the digits ASCII whatever the device locale is.
                String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar.getTime());
                // The reference comparison picks the target string, and any field other than
                // etToDate sets fromDate.
                if (etDate == etToDate) {
                    toDate = date;
                } else {
                    fromDate = date;
                }
                etDate.setText(date);
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
