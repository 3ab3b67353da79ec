/*
 * Collects the filters for a fee collection summary report: organisation, branch, medium, academic
 * year and a date range. It then asks a Retrofit service for the report rows and opens
 * Fragment_CollectionSummaryReport with them. init reads the session from shared preferences and
 * the multi-organisation and multi-branch flags. Those flags decide which spinners are visible,
 * which lists are fetched and how each selection listener derives organisationId and branchId. The
 * listeners and the submit button write the shared ID and date fields, which getAcademicYear and
 * getCollectionSummaryReport then read. Each network call shows a non-cancelable progress dialog
 * that its callback dismisses.
 */
package com.obveria.management;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.obveria.Class_Global;
import com.obveria.R;
import com.obveria.model.AcademicYear;
import com.obveria.model.Branch;
import com.obveria.model.FeeCollectionSummery;
import com.obveria.model.Organisation;
import com.obveria.utils.Class_ConnectionDetector;
import com.obveria.utils.RetrofitAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fragment_CollectionSummaryReportFilterBK extends Fragment {

    View rootView;
    EditText etFromDate, etToDate;
    Button btnSubmit;
    Class_ConnectionDetector cd;
    /**
     * An empty string means "not chosen", and the listeners and submit checks test for exactly
     * that. "1" is assigned when the user's login has a single organisation or branch, so no
     * spinner supplies it. fromDate and toDate are day-month-year strings in the dd-MM-yyyy
     * pattern.
     */
    String organisationId = "", branchId = "", medium = "", fromDate = "", toDate = "",
            userId, userName, password, loginType;
    Spinner spAcademicyear, spBranch, spStandard, spOrgnization, spMedium;
    LinearLayout llOrganisation, llBranch;
    ArrayAdapter<Organisation> arrayAdapterOrganization;
    ArrayAdapter<String> arrayAdapterMedium;

    private ArrayAdapter<AcademicYear> arrayadapter_year;
    private String selectedYearId;
    private Calendar myCalendar;

    /**
     * Lenient mode lets the Retrofit converter accept JSON that strict Gson parsing would reject.
     */
    Gson gson = new GsonBuilder().setLenient().create();
    /**
     * With the level at NONE nothing is logged. A higher level would pass each request and
     * response line to Log.w under the "Retro" tag, and that includes the fields in the request
     * maps.
     */
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

        @Override
        public void log(String message) {
            Log.w("Retro", message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.NONE);

    /**
     * Five-minute connect and read timeouts mean a stalled call can keep the non-cancelable
     * progress dialog on screen for that long before onFailure runs.
     */
    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES).
            readTimeout(5, TimeUnit.MINUTES).addInterceptor(interceptor).build();

    Retrofit retrofit = new Retrofit.Builder().baseUrl(Class_Global.BASE_URL).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

    RetrofitAPI apiService = retrofit.create(RetrofitAPI.class);
    /**
     * Both flags are set from preferences in init before any listener is registered or any request
     * is sent. Every branch below depends on them.
     */
    boolean isMultiOrganisation = false, isMultiBranch = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init looks up all views through rootView, so the layout must be inflated first.
        rootView = inflater.inflate(R.layout.xml_collection_summary_report_filter, container, false);
        init();
        return rootView;
    }

    /**
     * The order of steps matters. Preferences and flags are read first, then spinners get
     * placeholder adapters, then requests start and listeners are attached. The organisation
     * adapter is created later in this method than the request, but responses arrive
     * asynchronously on a later callback, so the adapter exists by then.
     */
    private void init() {
        cd = new Class_ConnectionDetector(getActivity());

        spOrgnization = rootView.findViewById(R.id.spOrgnization);
        spBranch = rootView.findViewById(R.id.spBranch);
        spMedium = rootView.findViewById(R.id.spMedium);
        spStandard = rootView.findViewById(R.id.spStandard);
        spAcademicyear = rootView.findViewById(R.id.spAcademicyear);
        etFromDate = rootView.findViewById(R.id.etFromDate);
        etToDate = rootView.findViewById(R.id.etToDate);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);

        llOrganisation = rootView.findViewById(R.id.llOrganisation);
        llBranch = rootView.findViewById(R.id.llBranch);

        getActivity().setTitle("Collection Summary Report");

        SharedPreferences pref = getActivity().getSharedPreferences(Class_Global.PREFERENCES, Context.MODE_PRIVATE);
        userId = pref.getString("userId", "");
        userName = pref.getString("userName", "");
        password = pref.getString("password", "");
        loginType = pref.getString("loginType", "");

        String orgStatus = pref.getString("organisationStatus", "");
        String branchStatus = pref.getString("branchStatus", "");

        // Only "Yes" in any letter case enables a flag. A missing key falls back to "", which
        // gives false.
        isMultiOrganisation = orgStatus.equalsIgnoreCase("Yes");
        isMultiBranch = branchStatus.equalsIgnoreCase("Yes");

        password = password.trim();

        arrayadapter_year = new ArrayAdapter<AcademicYear>(getActivity(), R.layout.spinner_dropdown);
        arrayadapter_year.setDropDownViewResource(R.layout.spinner_dropdown);
        // The placeholder year has an empty ID, which the submit handler reports as "Please Select
        // Academic Year".
        arrayadapter_year.add(new AcademicYear("", "Select Year"));
        spAcademicyear.setAdapter(arrayadapter_year);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = dateFormat.format(c.getTime());

        //formattedDate have current date/time
        fromDate = formattedDate;
        toDate = formattedDate;

        etFromDate.setText(fromDate);
        etToDate.setText(toDate);

        // Without a connection nothing is fetched and no message is shown, so the spinners keep
        // only their placeholders.
        if (cd.isConnectingToInternet()) {
            // In the three multi modes, academic years are not loaded here. They wait until a
            // selection listener has produced the IDs.
            if (isMultiOrganisation && isMultiBranch) {
                getOrganisationAndBranches();
                llOrganisation.setVisibility(View.VISIBLE);
                llBranch.setVisibility(View.VISIBLE);
            } else if (isMultiOrganisation && !isMultiBranch) {
                getOrganisationAndBranches();
                llOrganisation.setVisibility(View.VISIBLE);
                llBranch.setVisibility(View.GONE);
            } else if (!isMultiOrganisation && isMultiBranch) {
                getOrganisationAndBranches();
                llOrganisation.setVisibility(View.GONE);
                llBranch.setVisibility(View.VISIBLE);
            } else if (!isMultiOrganisation && !isMultiBranch) {
                llOrganisation.setVisibility(View.GONE);
                llBranch.setVisibility(View.GONE);
                organisationId = "1";
                branchId = "1";
                getAcademicYear();
            }
        }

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

        // The placeholder organisation carries a single "Select Branch" entry. Choosing it in
        // multi-branch mode therefore fills the branch spinner with a placeholder whose empty ID
        // blocks the year request.
        if (isMultiOrganisation) {
            arrayAdapterOrganization = new ArrayAdapter<Organisation>(getActivity(), R.layout.spinner_dropdown);
            arrayAdapterOrganization.setDropDownViewResource(R.layout.spinner_dropdown);
            ArrayList<Branch> list = new ArrayList<>();
            list.add(new Branch("", "Select Branch"));
            arrayAdapterOrganization.add(new Organisation("", "Select Organisation", list));
            spOrgnization.setAdapter(arrayAdapterOrganization);

            spOrgnization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // In multi-branch mode the branch spinner is rebuilt from the chosen
                        // organisation's own branch list. Working out the IDs and loading the
                        // years is left to the branch spinner's listener.
                        if (isMultiBranch) {
                            Organisation org = (Organisation) spOrgnization.getSelectedItem();
                            ArrayAdapter<Branch> arrayadapterBranch = new ArrayAdapter<Branch>(getActivity(), R.layout.spinner_dropdown);
                            arrayadapterBranch.setDropDownViewResource(R.layout.spinner_dropdown);
                            arrayadapterBranch.addAll(org.getBranch());
                            spBranch.setAdapter(arrayadapterBranch);

                        } else {
                            Organisation org = (Organisation) spOrgnization.getSelectedItem();
                            // Falling back to "" for a null organisation or null ID means the
                            // placeholder, or a bad entry, skips the year request below.
                            organisationId = org != null && org.getFld_id() != null ? org.getFld_id() : "";
                            branchId = "1";
                            if (!organisationId.equals("")) {
                                getAcademicYear();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else if (isMultiBranch) {
            ArrayAdapter<Branch> arrayadapterBranch = new ArrayAdapter<Branch>(getActivity(), R.layout.spinner_dropdown);
            arrayadapterBranch.setDropDownViewResource(R.layout.spinner_dropdown);
            arrayadapterBranch.add(new Branch("", "Select Branch"));
            spBranch.setAdapter(arrayadapterBranch);
        }

        // The organisation and branch IDs are recomputed for the current mode on every branch
        // selection. Years are requested only when both IDs are non-empty, so the placeholder
        // branch never triggers a call.
        spBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (!isMultiOrganisation && isMultiBranch) {
                        organisationId = "1";
                        Branch branch = (Branch) spBranch.getSelectedItem();
                        branchId = branch != null && branch.getFld_branch_id() != null ? branch.getFld_branch_id() : "";
                    } else if (isMultiOrganisation && !isMultiBranch) {
                        branchId = "1";
                        Organisation org = (Organisation) spOrgnization.getSelectedItem();
                        organisationId = org != null && org.getFld_id() != null ? org.getFld_id() : "";
                    } else if (!isMultiOrganisation && !isMultiBranch) {
                        organisationId = "1";
                        branchId = "1";
                    } else if (isMultiOrganisation && isMultiBranch) {
                        Organisation org = (Organisation) spOrgnization.getSelectedItem();
                        Branch branch = (Branch) spBranch.getSelectedItem();
                        organisationId = org != null && org.getFld_id() != null ? org.getFld_id() : "";
                        branchId = branch != null && branch.getFld_branch_id() != null ? branch.getFld_branch_id() : "";
                    }

                    if (!organisationId.equals("") && !branchId.equals("")) {
                        getAcademicYear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The medium list is fixed. Its first entry contains "Select", and the listener maps that
        // to an empty medium, which submit rejects.
        arrayAdapterMedium = new ArrayAdapter<String>(getActivity(), R.layout.spinner_dropdown);
        arrayAdapterMedium.setDropDownViewResource(R.layout.spinner_dropdown);
        arrayAdapterMedium.addAll(new String[]{"Select Medium"});
        arrayAdapterMedium.addAll(new String[]{"Marathi"});
        arrayAdapterMedium.addAll(new String[]{"Semi-English"});
        arrayAdapterMedium.addAll(new String[]{"English"});
        spMedium.setAdapter(arrayAdapterMedium);

        // Besides setting medium, this listener refreshes the IDs for the current mode. It never
        // requests academic years, so changing the medium does not reload them.
        spMedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (!isMultiOrganisation && isMultiBranch) {
                        Branch branch = (Branch) spBranch.getSelectedItem();
                        String medi = (String) spMedium.getSelectedItem();
                        branchId = branch != null && branch.getFld_branch_id() != null ? branch.getFld_branch_id() : "";
                        medium = medi != null && !medi.contains("Select") ? medi : "";
                    } else if (isMultiOrganisation && !isMultiBranch) {
                        Organisation org = (Organisation) spOrgnization.getSelectedItem();
                        String medi = (String) spMedium.getSelectedItem();
                        organisationId = org != null && org.getFld_id() != null ? org.getFld_id() : "";
                        medium = medi != null && !medi.contains("Select") ? medi : "";
                    } else if (!isMultiOrganisation && !isMultiBranch) {
                        organisationId = "1";
                        branchId = "1";
                        String medi = (String) spMedium.getSelectedItem();
                        medium = medi != null && !medi.contains("Select") ? medi : "";
                    } else if (isMultiOrganisation && isMultiBranch) {
                        Organisation org = (Organisation) spOrgnization.getSelectedItem();
                        Branch branch = (Branch) spBranch.getSelectedItem();
                        String medi = (String) spMedium.getSelectedItem();
                        organisationId = org != null && org.getFld_id() != null ? org.getFld_id() : "";
                        branchId = branch != null && branch.getFld_branch_id() != null ? branch.getFld_branch_id() : "";
                        medium = medi != null && !medi.contains("Select") ? medi : "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected year's ID is read directly. For the placeholder it is "", which the
                // first check below catches.
                selectedYearId = ((AcademicYear) spAcademicyear.getSelectedItem()).getFld_Acyear_Id();

                // The IDs are recomputed from the spinners at submit time, so whatever a listener
                // last stored is overwritten. Unlike the listeners, there is no "" fallback here
                // when an organisation or branch has a null ID.
                if (isMultiOrganisation) {
                    Organisation org = (Organisation) spOrgnization.getSelectedItem();
                    organisationId = org != null ? org.getFld_id() : "";
                    if (isMultiBranch) {
                        Branch branch = (Branch) spBranch.getSelectedItem();
                        branchId = branch != null ? branch.getFld_branch_id() : "";
                    } else {
                        branchId = "1";
                    }
                } else if (isMultiBranch) {
                    Branch branch = (Branch) spBranch.getSelectedItem();
                    branchId = branch != null ? branch.getFld_branch_id() : "";
                } else {
                    organisationId = "1";
                    branchId = "1";
                }

                // Only the first failed check is reported. fromDate and toDate are set to today in
                // init and only ever replaced by a picked date, so in practice the two date checks
                // always pass.
                if (selectedYearId.equals("")) {
                    Toast.makeText(getActivity(), "Please Select Academic Year.!", Toast.LENGTH_SHORT).show();
                } else if (medium.equals("")) {
                    Toast.makeText(getActivity(), "Please Select Medium.!", Toast.LENGTH_SHORT).show();
                } else if (fromDate.equals("")) {
                    Toast.makeText(getActivity(), "Please Select From Date.!", Toast.LENGTH_SHORT).show();
                } else if (toDate.equals("")) {
                    Toast.makeText(getActivity(), "Please Select To Date.!", Toast.LENGTH_SHORT).show();
                } else {
                    if (cd.isConnectingToInternet()) {
                        getCollectionSummaryReport();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection.!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Sends the stored credentials, both flags and loginType. The response is read as a raw body
     * because its shape depends on the flags: a list of Organisation, each with its branches, in
     * multi-organisation mode, otherwise a list of Branch.
     */
    public void getOrganisationAndBranches() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("password", password);
        map.put("isMultiOrganisation", String.valueOf(isMultiOrganisation));
        map.put("isMultiBranch", String.valueOf(isMultiBranch));
        map.put("loginType", loginType);

        Call<ResponseBody> call = apiService.getOrganisationAndBranches(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before any parsing, so it closes on every path,
                // including a parse exception.
                dialog.dismiss();
                Gson gson = new Gson();
                String rsponse = null;
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            // The body can be read only once. If reading throws, rsponse stays
                            // null and the user sees the server-error toast.
                            rsponse = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (rsponse != null) {
                    if (isMultiOrganisation) {
                        ArrayList<Organisation> list = gson.fromJson(rsponse, new TypeToken<ArrayList<Organisation>>() {
                        }.getType());
                        // A null or empty list leaves the placeholder adapter in place, and no
                        // message is shown.
                        if (list != null && list.size() > 0) {
                            // Clearing removes the placeholder organisation, so the first fetched
                            // organisation becomes the selection, and its listener drives the
                            // branch and year loading.
                            arrayAdapterOrganization.clear();
                            arrayAdapterOrganization.addAll(list);
                            spOrgnization.setAdapter(arrayAdapterOrganization);
                        }
                    } else if (isMultiBranch) {
                        ArrayList<Branch> list = gson.fromJson(rsponse, new TypeToken<ArrayList<Branch>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            ArrayAdapter<Branch> arrayadapterBranch = new ArrayAdapter<Branch>(getActivity(), R.layout.spinner_dropdown);
                            arrayadapterBranch.setDropDownViewResource(R.layout.spinner_dropdown);
                            arrayadapterBranch.addAll(list);
                            spBranch.setAdapter(arrayadapterBranch);
                        }
                    }
                } else {
                    // A non-success HTTP response reaches this branch, because Retrofit then
                    // leaves body() null.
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

    /**
     * Only the user name and password are sent, so the list returned does not depend on the
     * organisation or branch that triggered the call. A new call follows each selection that
     * yields non-empty IDs.
     */
    public void getAcademicYear() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);

        Call<ArrayList<AcademicYear>> call = apiService.getAcademicYear(map);
        call.enqueue(new Callback<ArrayList<AcademicYear>>() {
            @Override
            public void onResponse(Call<ArrayList<AcademicYear>> call, Response<ArrayList<AcademicYear>> response) {
                dialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The placeholder year is dropped here. The selection then jumps to the entry
                    // flagged as the current year, or to the first entry if none is flagged.
                    arrayadapter_year.clear();
                    arrayadapter_year.addAll(response.body());
                    spAcademicyear.setAdapter(arrayadapter_year);
                    spAcademicyear.setSelection(getCurrentYearPosition(response.body()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AcademicYear>> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The request combines the submit-time selections with three literals, divisionId, standardId
     * and reportFor, which are sent unchanged on every submit.
     */
    public void getCollectionSummaryReport() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("password", password);
        map.put("medium", medium);
        map.put("branchId", branchId);
        map.put("divisionId", "19");
        map.put("orgId", organisationId);
        map.put("standardId", "69");
        map.put("fromDate", fromDate);
        map.put("toDate", toDate);
        map.put("academicYrId", selectedYearId);
        map.put("reportFor", "org");

        Call<ArrayList<FeeCollectionSummery>> call = apiService.getCollectionSummaryReport(map);

        call.enqueue(new Callback<ArrayList<FeeCollectionSummery>>() {
            @Override
            public void onResponse(Call<ArrayList<FeeCollectionSummery>> call, Response<ArrayList<FeeCollectionSummery>> response) {
                dialog.dismiss();
                // A missing body, as with a non-success HTTP status, gives the generic toast
                // instead of opening the report.
                if (response != null && response.body() != null) {
                    parseCollectionResponse(response.body());
                } else {
                    Toast.makeText(getActivity(), "Something went wrong.!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FeeCollectionSummery>> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * A non-empty list is handed to the report fragment through its setter before the transaction.
     * That fragment then replaces the content of coordinatorLayout, and the transaction is added
     * to the back stack so Back returns to these filters. An empty list only shows "No Records
     * Found".
     */
    private void parseCollectionResponse(ArrayList<FeeCollectionSummery> list) {
        try {
            if (list.size() > 0) {
                Fragment_CollectionSummaryReport fragmentCollectionSummaryReport = new Fragment_CollectionSummaryReport();
                fragmentCollectionSummaryReport.setFeeCollectionSummeryArrayList(list);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.replace(R.id.coordinatorLayout, fragmentCollectionSummaryReport);
                transaction.commit();
            } else {
                Toast.makeText(getActivity(), "No Records Found.!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a fresh Calendar, so the picker always opens on today's date, not on the
     * date already in the field. The chosen date is written to both the EditText and the matching
     * field.
     */
    public void selectDate(final EditText etDate) {
        myCalendar = Calendar.getInstance();
        DatePickerDialog date = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // The picker's zero-based month matches Calendar.MONTH, so no adjustment is
                // needed.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the digits ASCII on any device, so the string matches what init
                // produced.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                String date = sdf.format(myCalendar.getTime());
                // The target field is chosen by identity: only the etToDate instance updates
                // toDate, and any other EditText passed in updates fromDate.
                if (etDate == etToDate) {
                    toDate = date;
                } else {
                    fromDate = date;
                }
                etDate.setText(date);
            }

        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        date.show();
    }

    /**
     * Returns the index of the first entry flagged as the current year. If none is flagged, or the
     * list is empty, it returns 0. For example, with flags false, true, true it returns 1.
     */
    public int getCurrentYearPosition(ArrayList<AcademicYear> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCurrentYear()) {
                return i;
            }
        }

        return 0;
    }

}
