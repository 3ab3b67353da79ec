/*
 * Shows a per-student outstanding-amount table in a RecyclerView, with groups of columns for
 * regular fees, bus fees, fines and discounts that are shown or hidden by boolean arguments. The
 * host hands over the rows through setStudentOutstandingArrayList and supplies the arguments
 * before the view is created. onCreateView inflates the layout and calls init, which reads five
 * flags from getArguments() and hides the matching header columns. The inner adapter reads the
 * same flags and list to fill and hide the matching cells in each row, so headers and rows stay
 * aligned. The last list entry gets header styling, and the other rows alternate two background
 * colours.
 */
package com.obveria.teacher;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveria.R;
import com.obveria.model.StudentOutstanding;

import java.util.ArrayList;

/**
 * The Fragment owns the flags and the row list. The inner adapter and holder are non-static inner
 * classes, so they read these fields directly instead of receiving copies.
 */
public class Fragment_StudentOutstandingReport extends Fragment {
    View rootview;
    /**
     * The adapter is created with the fragment, before any list or flags exist. getItemCount
     * returns 0 while the list is null, so attaching it early is harmless.
     */
    StudentOutstandingReportAdapter recyclerAdapter = new StudentOutstandingReportAdapter();
    RecyclerView recyclerView;
    /**
     * The flags are filled in init from the arguments and read again on every bind. isRegBusFee
     * turns on both the regular-fee group and the bus-fee group.
     */
    Boolean isBusFee;
    Boolean isRegularFee;
    Boolean isRegBusFee;
    Boolean showDiscount;
    Boolean showFine;

    /**
     * The last element is drawn as the summary row, so callers are expected to append it after the
     * student entries.
     */
    private ArrayList<StudentOutstanding> studentOutstandingArrayList;

    /**
     * These are the header cells, one per optional column, toggled once in init. The roll number
     * and name headers are not held here because they are never hidden.
     */
    TextView tvTotalFeesHeader, tvFineHeader, tvBusFeesHeader, tvPaidFeeHeader, tvPaidFineHeader, tvPaidBusFeeHeader,
             tvBalanceFeeHeader, tvBalanceFineHeader, tvBalanceBusFeeHeader, tvDiscountHeader, tvBusDiscountHeader,
            tvPaidBusFineHeader;

    /**
     * The separator lines sit beside their columns and are hidden together with them, so a hidden
     * column leaves no orphan divider.
     */
    View totalFeeSeperator, fineSeperator, busFeeSeparator, paidFeeSeparator, paidFineSeparator, paidBusFeeSeparator,
         balanceFeeSeparator, balanceFineSeparator, discountSeparator, busDiscountSeparator, paidBusFineSeparator,
         busDueSeparator;

    public Fragment_StudentOutstandingReport() {
        // Required empty public constructor
    }

    /**
     * The setter stores the caller's list reference and does not notify the adapter. A list set
     * after the view is shown appears only when something else triggers a rebind.
     */
    public void setStudentOutstandingArrayList(ArrayList<StudentOutstanding> studentOutstandingArrayList) {
        this.studentOutstandingArrayList = studentOutstandingArrayList;
    }

    /**
     * The view is inflated with attachToRoot false because the framework attaches the returned
     * view itself. init has to run after rootview is assigned, since every lookup goes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.xml_student_outstanding_report, container, false);

        init();

        return rootview;
    }

    public void init() {

        // Sets the host activity's title each time the view is created.
        getActivity().setTitle("OUTSTANDING REPORT");

        recyclerView = rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recyclerAdapter);
        // Forces a rebind against whatever list the setter stored before the view existed.
        recyclerAdapter.notifyDataSetChanged();

        tvTotalFeesHeader = rootview.findViewById(R.id.tvTotalFeesHeader);
        tvFineHeader = rootview.findViewById(R.id.tvFineHeader);
        tvBusFeesHeader = rootview.findViewById(R.id.tvBusFeesHeader);
        tvPaidFeeHeader = rootview.findViewById(R.id.tvPaidFeeHeader);
        tvPaidFineHeader = rootview.findViewById(R.id.tvPaidFineHeader);
        tvPaidBusFeeHeader = rootview.findViewById(R.id.tvPaidBusFeeHeader);
        tvBalanceFeeHeader = rootview.findViewById(R.id.tvBalanceFeeHeader);
        tvBalanceFineHeader = rootview.findViewById(R.id.tvBalanceFineHeader);
        tvBalanceBusFeeHeader = rootview.findViewById(R.id.tvBalanceBusFeeHeader);
        tvDiscountHeader = rootview.findViewById(R.id.tvDiscount);
        tvBusDiscountHeader = rootview.findViewById(R.id.tvBusDiscount);
        tvPaidBusFineHeader = rootview.findViewById(R.id.tvPaidBusFineHeader);

        totalFeeSeperator = rootview.findViewById(R.id.totalFeeSeperator);
        fineSeperator = rootview.findViewById(R.id.fineSeperator);
        busFeeSeparator = rootview.findViewById(R.id.busFeeSeparator);
        paidFeeSeparator = rootview.findViewById(R.id.paidFeeSeparator);
        paidFineSeparator = rootview.findViewById(R.id.paidFineSeparator);
        paidBusFeeSeparator = rootview.findViewById(R.id.paidBusFeeSeparator);
        balanceFeeSeparator = rootview.findViewById(R.id.balanceFeeSeparator);
        balanceFineSeparator = rootview.findViewById(R.id.balanceFineSeparator);
        discountSeparator = rootview.findViewById(R.id.discountSeparator);
        busDiscountSeparator = rootview.findViewById(R.id.busDiscountSeparator);
        paidBusFineSeparator = rootview.findViewById(R.id.paidBusFineSeparator);
        busDueSeparator = rootview.findViewById(R.id.busDueSeparator);

        // Each flag defaults to false when its key is absent. With no arguments set, every
        // optional header and column is hidden.
        isBusFee = getArguments().getBoolean("isBusFee", false);
        isRegularFee = getArguments().getBoolean("isRegularFee", false);
        isRegBusFee = getArguments().getBoolean("isRegBusFee", false);
        showFine = getArguments().getBoolean("showFine", false);
        showDiscount = getArguments().getBoolean("showDiscount", false);

        tvBusFeesHeader.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
        tvPaidBusFeeHeader.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
        tvBalanceBusFeeHeader.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
        busFeeSeparator.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
        paidBusFeeSeparator.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
        busDueSeparator.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);

        // The fine columns depend on showFine alone, whatever fee type is chosen.
        tvFineHeader.setVisibility(showFine ? View.VISIBLE : View.GONE);
        tvPaidFineHeader.setVisibility(showFine ? View.VISIBLE : View.GONE);
        tvBalanceFineHeader.setVisibility(showFine ? View.VISIBLE : View.GONE);
        fineSeperator.setVisibility(showFine ? View.VISIBLE : View.GONE);
        paidFineSeparator.setVisibility(showFine ? View.VISIBLE : View.GONE);
        balanceFineSeparator.setVisibility(showFine ? View.VISIBLE : View.GONE);

        // The paid-bus-fine column needs both a bus flag and showFine. With isRegularFee and
        // showFine true, the other fine columns appear but this one stays GONE.
        tvPaidBusFineHeader.setVisibility(isBusFee || isRegBusFee ? (showFine ? View.VISIBLE : View.GONE) : View.GONE);
        paidBusFineSeparator.setVisibility(isBusFee || isRegBusFee ? (showFine ? View.VISIBLE : View.GONE) : View.GONE);

        tvTotalFeesHeader.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
        tvPaidFeeHeader.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
        tvBalanceFeeHeader.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
        totalFeeSeperator.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
        paidFeeSeparator.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
        balanceFeeSeparator.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);

        // The general discount column needs only showDiscount, while the bus discount column also
        // needs a bus flag, mirroring the paid-bus-fine rule.
        tvDiscountHeader.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
        discountSeparator.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
        tvBusDiscountHeader.setVisibility(isRegBusFee || isBusFee ? (showDiscount ? View.VISIBLE : View.GONE) : View.GONE);
        busDiscountSeparator.setVisibility(isRegBusFee || isBusFee ? (showDiscount ? View.VISIBLE : View.GONE) : View.GONE);

    }

    /**
     * Binds each StudentOutstanding to a row, applying the same visibility rules as init so that
     * cells line up under the visible headers.
     */
    public class StudentOutstandingReportAdapter extends RecyclerView.Adapter<StudentOutstandingRecyclerViewHolder> {

        @NonNull
        @Override
        public StudentOutstandingRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row layout is inflated without attaching it, which RecyclerView requires,
            // because it adds the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    list_item_student_outstanding_report, parent, false);
            return new StudentOutstandingRecyclerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull StudentOutstandingRecyclerViewHolder holder, int position) {
            // position always lies between 0 and size-1, because getItemCount reports the list
            // size.
            StudentOutstanding studentOutstanding = studentOutstandingArrayList.get(position);

            holder.tvRollNo.setText(studentOutstanding.getFld_Roll_No());
            holder.tvStudentName.setText(studentOutstanding.getFld_Name());

            // Each amount string is parsed to double and printed back, so "1200" is shown as
            // "1200.0". A non-numeric value throws NumberFormatException while binding. Text is
            // only written for enabled groups, so a recycled holder may keep old text in disabled
            // cells, but the visibility calls below hide those cells.
            if (isRegularFee || isRegBusFee) {
                holder.tvTotalFees.setText(String.valueOf(Double.parseDouble(studentOutstanding.getTotalFee())));
                holder.tvPaidFee.setText(String.valueOf(Double.parseDouble(studentOutstanding.getPaidFee())));
                holder.tvBalanceFee.setText(String.valueOf(Double.parseDouble(studentOutstanding.getBalanceFee())));
            }
            if (isBusFee || isRegBusFee) {
                holder.tvBusFees.setText(String.valueOf(Double.parseDouble(studentOutstanding.getBusFeeToPay())));
                holder.tvPaidBusFee.setText(String.valueOf(Double.parseDouble(studentOutstanding.getFeePaidBus())));
                holder.tvBalanceBusFee.setText(String.valueOf(Double.parseDouble(studentOutstanding.getBalanceBus())));
            }

            if (showFine) {
                holder.tvFine.setText(String.valueOf(Double.parseDouble(studentOutstanding.getFeePayFine())));
                holder.tvPaidFine.setText(String.valueOf(Double.parseDouble(studentOutstanding.getFeePaidFine())));
                holder.tvBalanceFine.setText(String.valueOf(Double.parseDouble(studentOutstanding.getBalanceFine())));
                holder.tvPaidBusFine.setText(String.valueOf(Double.parseDouble(studentOutstanding.getFeePaidBusFine())));
            }

            if (showDiscount) {
                holder.tvDiscount.setText(String.valueOf(Double.parseDouble(studentOutstanding.getDiscount())));
                holder.tvBusDiscount.setText(String.valueOf(Double.parseDouble(studentOutstanding.getBusDiscount())));
            }

            // The last row holds the totals; a recycled holder gets the default gravity back first
            holder.tvStudentName.setGravity(Gravity.TOP | Gravity.START);
            // Every branch sets a background, so a recycled holder never carries the previous
            // row's colour. With five entries, positions 0 and 2 are white, 1 and 3 use the row
            // colour, and 4 uses the header colour. With a single entry, that one row is styled as
            // the last row.
            if (position == studentOutstandingArrayList.size()-1) {
                holder.tvStudentName.setGravity(Gravity.RIGHT);
                holder.view.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.colorHeaderBackground));
            } else if (position % 2 != 0) {
                holder.view.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.colorRowBackground));
            } else {
                holder.view.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.colorWhite));
            }

            // Visibility is reapplied on every bind because holders move between positions.
            // Leaving it out would be safe only while the flags never change after init.
            holder.tvBusFees.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
            holder.tvPaidBusFee.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
            holder.tvBalanceBusFee.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
            holder.busFeeSeparator.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
            holder.paidBusFeeSeparator.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);
            holder.busDueSeparator.setVisibility(isRegBusFee || isBusFee ? View.VISIBLE : View.GONE);

            holder.tvFine.setVisibility(showFine ? View.VISIBLE : View.GONE);
            holder.tvPaidFine.setVisibility(showFine ? View.VISIBLE : View.GONE);
            holder.tvBalanceFine.setVisibility(showFine ? View.VISIBLE : View.GONE);
            holder.tvPaidBusFine.setVisibility(showFine ? View.VISIBLE : View.GONE);
            holder.fineSeperator.setVisibility(showFine ? View.VISIBLE : View.GONE);
            holder.paidFineSeparator.setVisibility(showFine ? View.VISIBLE : View.GONE);
            holder.balanceFineSeparator.setVisibility(showFine ? View.VISIBLE : View.GONE);
            holder.paidBusFineSeparator.setVisibility(showFine ? View.VISIBLE : View.GONE);

            holder.tvTotalFees.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
            holder.tvPaidFee.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
            holder.tvBalanceFee.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
            holder.totalFeeSeperator.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
            holder.paidFeeSeparator.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);
            holder.balanceFeeSeparator.setVisibility(isRegularFee || isRegBusFee ? View.VISIBLE : View.GONE);

            holder.tvDiscount.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
            holder.discountSeparator.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
            // As in the header, the bus discount requires a bus flag and showDiscount together.
            holder.tvBusDiscount.setVisibility(isRegBusFee || isBusFee ? (showDiscount ? View.VISIBLE : View.GONE) : View.GONE);
            holder.busDiscountSeparator.setVisibility(isRegBusFee || isBusFee ? (showDiscount ? View.VISIBLE : View.GONE) : View.GONE);
            holder.tvPaidBusFine.setVisibility(isBusFee || isRegBusFee ? (showFine ? View.VISIBLE : View.GONE) : View.GONE);
            holder.paidBusFineSeparator.setVisibility(isBusFee || isRegBusFee ? (showFine ? View.VISIBLE : View.GONE) : View.GONE);

        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so the adapter can be attached before
            // setStudentOutstandingArrayList is called.
            return studentOutstandingArrayList != null ? studentOutstandingArrayList.size() : 0;
        }
    }

    /**
     * Looks up each cell once per inflated row and keeps the references, so onBindViewHolder
     * avoids repeated findViewById calls when rows are recycled.
     */
    public class StudentOutstandingRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvRollNo, tvStudentName, tvTotalFees, tvPaidFee, tvBalanceFee, tvFine, tvBusFees, tvPaidFine, tvPaidBusFee,
                 tvBalanceFine, tvBalanceBusFee, tvDiscount, tvBusDiscount, tvPaidBusFine;
        View view;
        View totalFeeSeperator, fineSeperator, busFeeSeparator, paidFeeSeparator, paidFineSeparator, paidBusFeeSeparator,
                balanceFeeSeparator, balanceFineSeparator, discountSeparator, busDiscountSeparator, paidBusFineSeparator,
                busDueSeparator;

        public StudentOutstandingRecyclerViewHolder(View itemView) {
            super(itemView);
            // The whole row view is kept so that onBindViewHolder can set its background colour.
            this.view = itemView;
            tvRollNo = itemView.findViewById(R.id.tvRollNo);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            tvTotalFees = itemView.findViewById(R.id.tvTotalFees);
            tvPaidFee = itemView.findViewById(R.id.tvPaidFee);
            tvBalanceFee = itemView.findViewById(R.id.tvBalanceFee);
            tvFine = itemView.findViewById(R.id.tvFine);
            tvBusFees = itemView.findViewById(R.id.tvBusFees);
            tvPaidFine = itemView.findViewById(R.id.tvPaidFine);
            tvPaidBusFee = itemView.findViewById(R.id.tvPaidBusFee);
            tvBalanceFine = itemView.findViewById(R.id.tvBalanceFine);
            tvBalanceBusFee = itemView.findViewById(R.id.tvBalanceBusFee);
            // These ids match the fragment's header ids, but the lookup runs inside the row view
            // only, so it finds the row's own cells.
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvBusDiscount = itemView.findViewById(R.id.tvBusDiscount);
            tvPaidBusFine = itemView.findViewById(R.id.tvPaidBusFine);

            totalFeeSeperator = itemView.findViewById(R.id.totalFeeSeperator);
            fineSeperator = itemView.findViewById(R.id.fineSeperator);
            busFeeSeparator = itemView.findViewById(R.id.busFeeSeparator);
            paidFeeSeparator = itemView.findViewById(R.id.paidFeeSeparator);
            paidFineSeparator = itemView.findViewById(R.id.paidFineSeparator);
            paidBusFeeSeparator = itemView.findViewById(R.id.paidBusFeeSeparator);
            balanceFeeSeparator = itemView.findViewById(R.id.balanceFeeSeparator);
            balanceFineSeparator = itemView.findViewById(R.id.balanceFineSeparator);
            discountSeparator = itemView.findViewById(R.id.discountSeparator);
            busDiscountSeparator = itemView.findViewById(R.id.busDiscountSeparator);
            paidBusFineSeparator = itemView.findViewById(R.id.paidBusFineSeparator);
            busDueSeparator = itemView.findViewById(R.id.busDueSeparator);
        }
    }
}
