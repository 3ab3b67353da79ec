package com.obveria.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.obveria.R;

/**
 * A RecyclerView that shows either itself, the layout's empty view (R.id.empty_view) or its error
 * view (R.id.error_view, which holds the retry button btn_empty_layout); the two are its siblings.
 */
public class EmptyRecyclerView extends RecyclerView {

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView() {
        show(getId());
    }

    public void setEmptyView() {
        show(R.id.empty_view);
    }

    public void setErrorView() {
        show(R.id.error_view);
    }

    private void show(int id) {
        View parent = (View) getParent();
        setVisibility(id == getId() ? VISIBLE : GONE);
        parent.findViewById(R.id.empty_view).setVisibility(id == R.id.empty_view ? VISIBLE : GONE);
        parent.findViewById(R.id.error_view).setVisibility(id == R.id.error_view ? VISIBLE : GONE);
    }
}
