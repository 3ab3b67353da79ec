/*
 * Shows the collection summary rows in a RecyclerView, one item per FeeCollectionSummery with its
 * fee head and amount. The caller hands the list in through the setter before the view is built.
 * The adapter reads that field on every bind, so the list is shared with the caller, not copied.
 */
package com.obveria.management;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveria.R;
import com.obveria.model.FeeCollectionSummery;

import java.util.ArrayList;

/** The collection summary report: one row per fee head with the amount collected, over the filter. */
public class Fragment_CollectionSummaryReport extends Fragment {

    View rootview;
    private ArrayList<FeeCollectionSummery> feeCollectionSummeryArrayList;

    /**
     * The list lives only in this field, not in the arguments, so it must be set before the view
     * is created; a fragment the system recreates has a null list and shows no rows.
     */
    public void setFeeCollectionSummeryArrayList(ArrayList<FeeCollectionSummery> feeCollectionSummeryArrayList) {
        this.feeCollectionSummeryArrayList = feeCollectionSummeryArrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_collection_summary_report, container, false);
        RecyclerView recyclerView = rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created once here; setting a new list later does not notify it.
        recyclerView.setAdapter(new CollectionSummaryAdapter());
        return rootview;
    }

    /**
     * Declared as an inner, non-static class so that it can read the outer fragment's list field
     * directly.
     */
    public class CollectionSummaryAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_collection_summary, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.tvFeeHead.setText(feeCollectionSummeryArrayList.get(position).getFld_fee_head());
            holder.tvAmount.setText(feeCollectionSummeryArrayList.get(position).getAmount());
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of a NullPointerException in the binder.
            return feeCollectionSummeryArrayList != null ? feeCollectionSummeryArrayList.size() : 0;
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeeHead, tvAmount;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvFeeHead = itemView.findViewById(R.id.tvFeeHead);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }
    }
}
