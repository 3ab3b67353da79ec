/*
 * Shows a numbered, striped list of holidays fetched from the server for the signed-in user.
 * onCreateView inflates the layout and calls init, which reads the saved userId, userName and
 * trimmed password from shared preferences. When a connection is present, init calls
 * getHolidayList, and the empty-layout button does the same. getHolidayList passes those three
 * values through Retrofit and hands the body to parseResponse, which swaps it into
 * holidayArrayList and switches the EmptyRecyclerView between its empty, error and list states.
 * The inner adapter reads holidayArrayList directly, so the list must be replaced before a new
 * adapter is attached.
 */
package com.obveria.teacher;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obveria.Class_Global;
import com.obveria.R;
import com.obveria.model.Holiday;
import com.obveria.utils.Class_ConnectionDetector;
import com.obveria.utils.EmptyRecyclerView;
import com.obveria.utils.RetrofitAPI;
import com.obveria.utils.RetrofitService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_HolidayList extends Fragment {

    /**
     * Read from shared preferences in init, with missing keys becoming empty strings, and sent
     * with every request.
     */
    String userId, userName, password;
    Class_ConnectionDetector cd;
    EmptyRecyclerView recyclerView;
    View rootview;
    /**
     * Shared with the inner adapter, which reads it on each count and bind; parseResponse replaces
     * the reference rather than copying elements into it.
     */
    ArrayList<Holiday> holidayArrayList = new ArrayList<Holiday>();
    Gson gson = new GsonBuilder().setLenient().create();
    /**
     * The Retrofit interface is built once, when the fragment instance is constructed.
     */
    RetrofitAPI apiService = RetrofitService.getRetrofit().create(RetrofitAPI.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_holiday_list, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        // init uses both rootview and cd, so it must run only after both are assigned.
        init();
        return rootview;
    }

    public void init() {
        getActivity().setTitle("HOLIDAY LIST");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Class_Global.PREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        userName = sharedPreferences.getString("userName", "");
        password = sharedPreferences.getString("password", "");
        // Trimmed so that whitespace stored around the password is not sent with the request.
        password = password.trim();

        recyclerView = rootview.findViewById(R.id.recyclerView);
        // With no connection nothing is requested and no message is shown; the button below is the
        // way to try again.
        if (cd.isConnectingToInternet()) {
            getHolidayList();
        }
        Button button = rootview.findViewById(R.id.btn_empty_layout);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    getHolidayList();
                }
            }
        });
    }


    public void getHolidayList() {
        // The dialog cannot be cancelled, so it blocks the screen until either callback dismisses
        // it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();

        HashMap<String, String> qry_param = new HashMap<String, String>();
        qry_param.put("userId", userId);
        qry_param.put("userName", userName);
        qry_param.put("password", password);
        // The map is passed whole to the API interface; enqueue runs the call in the background,
        // and Retrofit on Android delivers the callbacks on the main thread.
        Call<ArrayList<Holiday>> call = apiService.getHolidayList(qry_param);
        call.enqueue(new Callback<ArrayList<Holiday>>() {
            @Override
            public void onResponse(Call<ArrayList<Holiday>> call, Response<ArrayList<Holiday>> response) {
                dialog.dismiss();
                // Every HTTP status arrives here, and a non-2xx response has a null body, which
                // parseResponse turns into the error view.
                parseResponse(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Holiday>> call, Throwable t) {
                dialog.dismiss();
                // A network or conversion failure shows the error layout together with a toast.
                recyclerView.setErrorView();
                Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the list with the server's result and chooses the view state: zero items shows the
     * empty view and a toast, and one or more builds a fresh adapter. A null body makes size()
     * throw, so the catch shows the error view instead.
     */
    public void parseResponse(ArrayList<Holiday> response) {
        try {
            // The list is null after a response without a body
            if (holidayArrayList != null) {
                holidayArrayList.clear();
            }
            // The new list is used as it is, not copied; the clear above only empties the previous
            // object.
            holidayArrayList = response;
            if (holidayArrayList.size() == 0) {
                Toast.makeText(getActivity(), "No Records Found.!", Toast.LENGTH_SHORT).show();
                recyclerView.setEmptyView();
            } else {
                recyclerView.setRecyclerView();

                // A new adapter and layout manager are attached on every successful load, so
                // repeated refreshes never share adapter state.
                HolidayRecyclerAdapter adp = new HolidayRecyclerAdapter(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adp);
                adp.notifyDataSetChanged();
            }
        } catch (Exception e) {
            recyclerView.setErrorView();
            Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
        }
    }


    public class HolidayRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;

        public HolidayRecyclerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Returns zero when the list is null, so RecyclerView never asks for rows from a
            // missing list.
            return (holidayArrayList != null) ? holidayArrayList.size() : 0;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.list_item_holiday, parent, false);
            return new RecyclerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            // Serial numbers are one-based: position 0 shows 1.
            holder.tv_srno.setText(String.valueOf(position + 1));
            holder.tv_holiday_date.setText(holidayArrayList.get(position).getFld_hdate());
            holder.tv_holiday_title.setText(holidayArrayList.get(position).getFld_holy_desc());

            // Rows alternate colours: positions 1, 3 and 5 get the row background, while 0, 2 and
            // 4 get white. Both branches set a colour, so a recycled row never keeps the other
            // one.
            if (position % 2 != 0) {
                holder.view.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.colorRowBackground));
            } else {
                holder.view.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.colorWhite));
            }
        }
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_srno, tv_holiday_date, tv_holiday_title;
        View view;

        public RecyclerViewHolder(View vw) {
            super(vw);
            this.view = vw;
            tv_srno = view.findViewById(R.id.tv_srno);
            tv_holiday_date = view.findViewById(R.id.tv_holiday_date);
            tv_holiday_title = view.findViewById(R.id.tv_holiday_title);
        }
    }

}
