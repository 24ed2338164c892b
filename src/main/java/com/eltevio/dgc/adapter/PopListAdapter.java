package com.eltevio.dgc.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eltevio.dgc.entity.ItemEntity;

import java.util.List;

/**
 * Shows the entries of a pop-up menu by their names.
 */
public class PopListAdapter extends ArrayAdapter<String> {
    public PopListAdapter(Context context, List<ItemEntity> items) {
        // Names are added in the order of items, so entry i is items.get(i). A null list throws.
        super(context, android.R.layout.simple_list_item_1);
        for (ItemEntity item : items) {
            add(item.getItemName());
        }
    }
}
