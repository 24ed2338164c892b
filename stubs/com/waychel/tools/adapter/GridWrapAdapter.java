/*
 * Stand-in for the outside tools library's grid adapter: shows the items of a list adapter
 * numColumns to a row of a ListView, with the given spacing between them.
 */
package com.waychel.tools.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class GridWrapAdapter extends BaseAdapter {
    final Context context;
    final BaseAdapter adapter;
    final int numColumns;
    final int spacing;

    public GridWrapAdapter(Context context, BaseAdapter adapter, int numColumns, int spacing) {
        this.context = context;
        this.adapter = adapter;
        this.numColumns = numColumns;
        this.spacing = spacing;
        adapter.registerDataSetObserver(new WrappedObserver(this));
    }

    @Override
    public int getCount() {
        return (adapter.getCount() + numColumns - 1) / numColumns;
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position * numColumns);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int column = 0; column < numColumns; column++) {
            int index = position * numColumns + column;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = column == 0 ? 0 : spacing;
            row.addView(index < adapter.getCount() ? adapter.getView(index, null, row) : new View(context), params);
        }
        return row;
    }
}

/**
 * Passes the wrapped adapter's changes on to the grid.
 */
class WrappedObserver extends DataSetObserver {
    final GridWrapAdapter owner;

    WrappedObserver(GridWrapAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.notifyDataSetChanged();
    }
}
