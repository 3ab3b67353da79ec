/*
 * Provides the filter screen for the student outstanding report: a fee-type spinner and fine and
 * discount checkboxes. Submit checks the connection and posts only the stored credentials. The
 * filter choices are not sent; they are read once the response arrives and passed as boolean
 * arguments to the report fragment, along with the returned list. The report replaces this screen
 * with a back-stack entry, so back returns here, and choosing another home menu entry clears that
 * entry.
 */
package com.obveria.teacher;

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
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.obveria.Class_Global;
import com.obveria.R;
import com.obveria.model.StudentOutstanding;
import com.obveria.utils.Class_ConnectionDetector;
import com.obveria.utils.RetrofitAPI;
import com.obveria.utils.RetrofitService;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Starts the student outstanding report: fee type, fine and discount columns, then the teacher's rows. */
public class Fragment_StudentOutstandingReportFilter extends Fragment {

    View rootView;
    Spinner spFeeType;
    CheckBox cbShowFine, cbShowDiscount;
    Class_ConnectionDetector cd;
    String userId, userName, password;
    /**
     * The service is built at construction, using the BASE_URL in effect at that moment.
     */
    RetrofitAPI apiService = RetrofitService.getRetrofit().create(RetrofitAPI.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_student_outstanding_report_filter, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        init();
        return rootView;
    }

    private void init() {
        getActivity().setTitle("OUTSTANDING REPORT");
        SharedPreferences pref = getActivity().getSharedPreferences(Class_Global.PREFERENCES, Context.MODE_PRIVATE);
        userId = pref.getString("userId", "");
        userName = pref.getString("userName", "");
        password = pref.getString("password", "").trim();

        spFeeType = rootView.findViewById(R.id.spFeeType);
        cbShowFine = rootView.findViewById(R.id.cbShowFine);
        cbShowDiscount = rootView.findViewById(R.id.cbShowDiscount);

        ArrayAdapter<String> arrayAdapterFeeType = new ArrayAdapter<String>(getActivity(), R.layout.spinner_dropdown);
        arrayAdapterFeeType.setDropDownViewResource(R.layout.spinner_dropdown);
        // The positions 0, 1 and 2 of these labels map to isRegularFee, isBusFee and isRegBusFee
        // in parseResponse, so reordering the labels changes which flag is set.
        arrayAdapterFeeType.addAll("Regular", "Bus", "Regular + Bus");
        spFeeType.setAdapter(arrayAdapterFeeType);

        Button btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field validation is needed because the spinner always has a selection and the
                // checkboxes have defaults.
                if (cd.isConnectingToInternet()) {
                    getStudentOutstandingReport();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection.!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getStudentOutstandingReport() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        // The dialog cannot be cancelled, so it blocks the controls until a callback dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("password", password);

        apiService.getStudentOutstandingReport(map).enqueue(new Callback<ArrayList<StudentOutstanding>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentOutstanding>> call, Response<ArrayList<StudentOutstanding>> response) {
                dialog.dismiss();
                // A non-2xx status gives a null body here, and parseResponse turns it into the
                // server-error toast.
                parseResponse(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<StudentOutstanding>> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void parseResponse(ArrayList<StudentOutstanding> list) {
        // A null list shows the server-error toast, an empty list shows no records, and only a
        // non-empty list opens the report.
        if (list == null) {
            Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
        } else if (list.size() == 0) {
            Toast.makeText(getActivity(), "No Records Found.!", Toast.LENGTH_SHORT).show();
        } else {
            // The controls are read when the response arrives; the modal dialog keeps them as they
            // were at submit.
            int feeType = spFeeType.getSelectedItemPosition();
            Bundle args = new Bundle();
            // Exactly one of the three flags is true; for example, position 2 sets isRegBusFee and
            // clears the other two.
            args.putBoolean("isRegularFee", feeType == 0);
            args.putBoolean("isBusFee", feeType == 1);
            args.putBoolean("isRegBusFee", feeType == 2);
            args.putBoolean("showFine", cbShowFine.isChecked());
            args.putBoolean("showDiscount", cbShowDiscount.isChecked());

            Fragment_StudentOutstandingReport report = new Fragment_StudentOutstandingReport();
            // The rows go through the setter rather than the Bundle, which carries only the five
            // flags.
            report.setStudentOutstandingArrayList(list);
            report.setArguments(args);
            // addToBackStack lets back return to this filter from the report.
            getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_home, report).commit();
        }
    }
}
