/*
 * Lists leave records, with the source and columns depending on the saved login type. init reads
 * the credentials and loginType from shared preferences. For staff with a connection, init fetches
 * leaves through getLeaveList; for any other type, it shows leaveArrayList as it stands and hides
 * the add area. getLeaveList sends staffId, userName and password and passes the body to
 * parseResponse, which replaces leaveArrayList and picks the empty, error or list view. The inner
 * adapter reads leaveArrayList and login_type from the fragment on each bind, and the add button
 * puts Fragement_Leave into content_home.
 */
package com.obveria.teacher;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.obveria.Class_Global;
import com.obveria.R;
import com.obveria.model.LeaveList;
import com.obveria.utils.Class_ConnectionDetector;
import com.obveria.utils.EmptyRecyclerView;
import com.obveria.utils.RetrofitAPI;
import com.obveria.utils.RetrofitService;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_LeaveList extends Fragment {

    /**
     * login_type defaults to an empty string, so its equals checks evaluate to false rather than
     * throwing if no value has been read yet.
     */
    String userId, userName, password, login_type = "", admissionId = "0";
    Class_ConnectionDetector cd;
    EmptyRecyclerView recyclerView;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    Button btn_add;
    LinearLayout xml_leave_list, llAdd;
    View rootview;
    /**
     * Read by the adapter whenever it counts or binds rows; it can be supplied through
     * setLeaveArrayList or replaced by parseResponse.
     */
    ArrayList<LeaveList> leaveArrayList = new ArrayList<LeaveList>();
    RetrofitAPI apiService = RetrofitService.getRetrofit().create(RetrofitAPI.class);

    /**
     * Keeps the given reference rather than a copy; for non-staff logins this is the list that
     * init displays.
     */
    public void setLeaveArrayList(ArrayList<LeaveList> leaveArrayList) {
        this.leaveArrayList = leaveArrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_leave_list, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        init();
        return rootview;
    }

    public void init() {
        getActivity().setTitle("LEAVE LIST");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Class_Global.PREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        userName = sharedPreferences.getString("userName", "");
        password = sharedPreferences.getString("password", "");
        // loginType decides the paths below: "staff" fetches from the server, and "management"
        // also fills the teacher and designation rows of each item.
        login_type = sharedPreferences.getString("loginType", "");
        password = password.trim();
        fragmentManager = getFragmentManager();
        recyclerView = rootview.findViewById(R.id.recyclerView);
        xml_leave_list = rootview.findViewById(R.id.xml_leave_list);

        btn_add = rootview.findViewById(R.id.btn_add);
        llAdd = rootview.findViewById(R.id.llAdd);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops every back stack entry first, so after this commit the stack holds a single
                // entry, for the Fragement_Leave replacement.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.content_home, new Fragement_Leave());
                fragmentTransaction.commit();
            }
        });


        if (cd.isConnectingToInternet()) {
            // Only staff load from the server. Any other type binds the already-held
            // leaveArrayList without a request and hides the add area.
            if (login_type.equals("staff")) {
                getLeaveList();
            } else {
                recyclerView.setRecyclerView();
                LeaveRecyclerAdapter adp = new LeaveRecyclerAdapter(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adp);
                adp.notifyDataSetChanged();
                llAdd.setVisibility(View.GONE);
            }
        } else {
            // When offline, nothing is loaded and only a snackbar reports it.
            Snackbar.make(xml_leave_list, "No Internet Connection", Snackbar.LENGTH_LONG).show();
        }

        Button button = rootview.findViewById(R.id.btn_empty_layout);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    // The retry button calls getLeaveList for every login type, not only staff.
                    getLeaveList();
                }
            }
        });
    }

    public void getLeaveList() {
        // The dialog cannot be cancelled and is dismissed in both callbacks.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        HashMap<String, String> qry_param = new HashMap<String, String>();
        // The user id is sent under the staffId key for this request.
        qry_param.put("staffId", userId);
        qry_param.put("userName", userName);
        qry_param.put("password", password);

        Call<ArrayList<LeaveList>> call = apiService.getLeaveList(qry_param);
        call.enqueue(new Callback<ArrayList<LeaveList>>() {
            @Override
            public void onResponse(Call<ArrayList<LeaveList>> call, Response<ArrayList<LeaveList>> response) {
                dialog.dismiss();
                // A non-2xx response has a null body, which parseResponse turns into the error
                // view.
                parseResponse(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<LeaveList>> call, Throwable t) {
                dialog.dismiss();
                recyclerView.setErrorView();
                Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null body makes size() throw, and the catch turns it into the error view and a toast. Zero
     * items gives the empty view and a toast, and otherwise a new adapter and layout manager are
     * attached.
     */
    public void parseResponse(ArrayList<LeaveList> response) {
        try {
            // The list is null after a response without a body
            if (leaveArrayList != null) {
                leaveArrayList.clear();
            }
            // Kept by reference; the clear above also empties any list that was handed in through
            // setLeaveArrayList.
            leaveArrayList = response;
            if (leaveArrayList.size() == 0) {
                Toast.makeText(getActivity(), "No Records Found.!", Toast.LENGTH_SHORT).show();
                recyclerView.setEmptyView();
            } else {
                recyclerView.setRecyclerView();
                LeaveRecyclerAdapter adp = new LeaveRecyclerAdapter(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adp);
                adp.notifyDataSetChanged();
            }
        } catch (Exception e) {
            recyclerView.setErrorView();
            Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
        }
    }

    public class LeaveRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;

        public LeaveRecyclerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Returns zero when the list is null, so a null body never produces rows.
            return (leaveArrayList != null) ? leaveArrayList.size() : 0;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.list_item_leave, parent, false);
            return new RecyclerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            holder.tv_organization.setText(leaveArrayList.get(position).getFld_organaisation_name());
            holder.tv_branch.setText(leaveArrayList.get(position).getFld_branch_code());
            // Joins the two raw date strings as the server sends them, for example from-date
            // followed by " To " and the to-date.
            holder.tv_date.setText(leaveArrayList.get(position).getFld_from_date() + " To " + leaveArrayList.get(position).getFld_to_date());
            holder.tv_reson_name.setText(leaveArrayList.get(position).getFld_rea_name());
            holder.tv_leave_type.setText(leaveArrayList.get(position).getFld_leave_type());
            // One is added to the server's count: a value of "2" shows 3, and "0" shows 1.
            // parseInt needs a whole-number string here.
            int days = Integer.parseInt(leaveArrayList.get(position).getNoofdays()) + 1;
            holder.tv_no_of_days.setText(String.valueOf(days));

            // Only "1", after trimming, reads as Approved in black; "0", null or any other value
            // shows Pending in red.
            String fld_isapprove = leaveArrayList.get(position).getFld_isapprove();
            if (fld_isapprove != null && fld_isapprove.trim().equals("1")) {
                holder.tv_leave_status.setText("Approved");
                holder.tv_leave_status.setTextColor(context.getResources().getColor(R.color.colorBlack));
            } else if (fld_isapprove != null && fld_isapprove.trim().equals("0")) {
                holder.tv_leave_status.setText("Pending");
                holder.tv_leave_status.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                holder.tv_leave_status.setText("Pending");
                holder.tv_leave_status.setTextColor(context.getResources().getColor(R.color.colorRed));
            }

            // The teacher and designation rows are made visible and filled only for management
            // logins; for other types their visibility is left untouched here.
            if (login_type.equals("management")) {
                holder.tr_teacher.setVisibility(View.VISIBLE);
                holder.tr_designation.setVisibility(View.VISIBLE);
                holder.tv_techer_name.setText(leaveArrayList.get(position).getFld_Name());
                holder.tv_designation_name.setText(leaveArrayList.get(position).getFld_desination_Name());
            }
        }
    }

    /**
     * Holds every row view, including the two table rows that are revealed only for management
     * logins.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_organization, tv_techer_name, tv_designation_name, tv_branch, tv_date, tv_reson_name, tv_leave_type, tv_no_of_days, tv_leave_status;
        TableRow tr_teacher, tr_designation;
        View view;

        public RecyclerViewHolder(View vw) {
            super(vw);
            this.view = vw;
            tv_organization = view.findViewById(R.id.tv_organization);
            tv_techer_name = view.findViewById(R.id.tv_techer_name);
            tv_designation_name = view.findViewById(R.id.tv_designation_name);
            tv_branch = view.findViewById(R.id.tv_branch);
            tv_date = view.findViewById(R.id.tv_date);
            tv_reson_name = view.findViewById(R.id.tv_reson_name);
            tv_leave_type = view.findViewById(R.id.tv_leave_type);
            tv_no_of_days = view.findViewById(R.id.tv_no_of_days);
            tv_leave_status = view.findViewById(R.id.tv_leave_status);
            tr_teacher = view.findViewById(R.id.tr_teacher);
            tr_designation = view.findViewById(R.id.tr_designation);
        }
    }

}
