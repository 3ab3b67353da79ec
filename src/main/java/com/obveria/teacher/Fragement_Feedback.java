/*
 * Shows a teacher the feedback entries fetched from the server as a scrolling list. When the view
 * is created, init reads the saved credentials and, if the device is online, calls getFeedback.
 * getFeedback posts the credentials through Retrofit and passes the reply to parseResponse, which
 * switches the EmptyRecyclerView to its list, empty or error state. The inner adapter and view
 * holder read the shared feedbackArrayList field to draw one row per entry.
 */
package com.obveria.teacher;

import android.app.Fragment;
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
import android.widget.TextView;
import android.widget.Toast;

import com.obveria.Class_Global;
import com.obveria.R;
import com.obveria.model.FeedbackList;
import com.obveria.utils.Class_ConnectionDetector;
import com.obveria.utils.EmptyRecyclerView;
import com.obveria.utils.RetrofitAPI;
import com.obveria.utils.RetrofitService;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragement_Feedback extends Fragment {

    View rootview;
    EmptyRecyclerView rv_feedback;
    LinearLayout xml_feedback;

    RetrofitAPI apiService;
    String admissionId = "0";

    Class_ConnectionDetector cd;
    /**
     * Filled from shared preferences in init and sent as the request body on every fetch.
     */
    String userId, userName, password;

    /**
     * Shared with the adapter, which reads this field on each call, so parseResponse only has to
     * repoint it.
     */
    ArrayList<FeedbackList> feedbackArrayList = new ArrayList<>();

    /**
     * Built in the constructor so the API client exists before any fetch runs.
     */
    public Fragement_Feedback() {
        apiService = RetrofitService.getRetrofit().create(RetrofitAPI.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.xml_feedback, container, false);
        // Created before init, because init checks connectivity straight away.
        cd = new Class_ConnectionDetector(getActivity());

        init();

        return rootview;
    }

    private void init() {

        getActivity().setTitle("FEEDBACK");

        // Missing keys come back as empty strings and are still sent; the password is trimmed of
        // surrounding whitespace.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Class_Global.PREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        userName = sharedPreferences.getString("userName", "");
        password = sharedPreferences.getString("password", "");
        password = password.trim();

        rv_feedback = rootview.findViewById(R.id.rv_feedback);
        xml_feedback = rootview.findViewById(R.id.xml_leave_list);

        // When offline, only a Snackbar appears and the list keeps its current state until the
        // retry button is used.
        if(cd.isConnectingToInternet()) {
            getFeedback();
        } else {
            Snackbar.make(xml_feedback, "No Internet Connection", Snackbar.LENGTH_LONG).show();
        }


        /** Error layout retry button click listener **/
        Button btn_retry = rootview.findViewById(R.id.btn_empty_layout);
        // The retry button does nothing at all while offline; it gives no message.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( cd.isConnectingToInternet()) {
                    getFeedback();
                }
            }
        });

    }

    private void getFeedback() {
        // The dialog cannot be cancelled, so it stays up until one of the two callbacks dismisses
        // it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();

        // The request body is a map with three keys: userId, userName and password.
        HashMap<String, String> jsonValues = new HashMap<>();
        jsonValues.put("userId",userId);
        jsonValues.put("userName", userName);
        jsonValues.put("password", password);

        Call<ArrayList<FeedbackList>> feedback = apiService.getFeedback(jsonValues);
        feedback.enqueue(new Callback<ArrayList<FeedbackList>>() {
            @Override
            public void onResponse(Call<ArrayList<FeedbackList>> call, Response<ArrayList<FeedbackList>> response) {
                dialog.dismiss();
                // An unsuccessful HTTP status gives a null body, and parseResponse then falls into
                // its error branch.
                parseResponse(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<FeedbackList>> call, Throwable t) {
                // Reached on network or conversion errors; the dialog is closed first so the error
                // view and toast can be seen.
                dialog.dismiss();
                rv_feedback.setErrorView();
                Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void parseResponse(ArrayList<FeedbackList> feedbackLists) {

        try {
            feedbackArrayList.clear();
            // After this line the field points to the server's list, not to the list that was just
            // cleared.
            feedbackArrayList = feedbackLists;

            // An empty list (size 0) shows the empty view plus a toast, so no adapter is attached.
            if (feedbackArrayList.size() == 0) {
                Toast.makeText(getActivity(), "No Records Found.!", Toast.LENGTH_SHORT).show();
                rv_feedback.setEmptyView();
            } else {
                rv_feedback.setRecyclerView();
                // A new adapter and layout manager are attached on every successful load, so
                // repeated retries replace the old ones rather than adding rows.
                FeedbackRecyclerAdapter adapter = new FeedbackRecyclerAdapter(getActivity());
                rv_feedback.setLayoutManager(new LinearLayoutManager(getActivity()));
                rv_feedback.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // Also catches a null list from a failed response, because calling size() on it
            // throws.
            rv_feedback.setErrorView();
            Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-static inner class, so it reads the fragment's current feedbackArrayList directly
     * instead of holding its own copy.
     */
    public class FeedbackRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;

        public FeedbackRecyclerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView draws nothing instead of
            // throwing.
            return feedbackArrayList != null ? feedbackArrayList.size() : 0;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder( final ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_feedback, parent, false);
            return new RecyclerViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

            // All three fields come from the same entry, fetched by the binding position.
            holder.tv_date.setText(feedbackArrayList.get(position).getFld_send_date());
            holder.tv_feedback_details.setText(feedbackArrayList.get(position).getFld_feedback());
            holder.tv_student_name.setText(feedbackArrayList.get(position).getFld_send_by_name());

        }
    }

    /**
     * Looks up the three row TextViews once per inflated row, so binding only sets their text.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView tv_date, tv_feedback_details, tv_student_name;

        public RecyclerViewHolder(View itemView) {

            super(itemView);
            view = itemView;

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_feedback_details = itemView.findViewById(R.id.tv_feedback_details);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);

        }
    }
}
