/*
 * RecyclerView adapter for mixed items. register pairs each item class with a provider in two
 * parallel lists, and an item's view type is the index of its exact class in those lists.
 * onCreateViewHolder and onBindViewHolder use that index to pick the provider that makes the row
 * and fills it.
 */
package com.eltevio.dgc.main.channel.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of mixed items: each item is drawn by the provider registered for its class.
 */
public class ItemProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * types and providers stay index-aligned because register appends to both.
     */
    private final List<Class<?>> types = new ArrayList<>();
    private final List<BaseItemProvider> providers = new ArrayList<>();
    private List<Object> items = new ArrayList<>();

    public void register(Class<?> type, BaseItemProvider provider) {
        types.add(type);
        providers.add(provider);
    }

    public void setItems(List<Object> items) {
        // The list is held and not copied, so a later change to it shows only after another
        // setItems or notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // getClass must match exactly: a subclass or an unregistered class gives -1, and
        // providers.get then throws. For a class registered twice, the first registration wins.
        return types.indexOf(items.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return providers.get(viewType).createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        providers.get(getItemViewType(position)).bindHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
