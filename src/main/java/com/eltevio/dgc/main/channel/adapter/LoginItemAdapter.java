/*
 * Builds a LoginItem row that shows its login text; the click listener is made once per holder
 * with the holder itself, so binding only updates the text.
 */
package com.eltevio.dgc.main.channel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.entity.LoginItem;
import com.eltevio.dgc.main.channel.base.BaseItemProvider;

import selnotia.dnvlang.R;

public class LoginItemAdapter extends BaseItemProvider {
    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Object o) {
        // Only LoginItem items may be routed here, or the cast throws.
        bindItem((LoginItemHolder) holder, (LoginItem) o);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createItemHolder(inflater, viewGroup);
    }

    @NonNull
    protected LoginItemHolder createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LoginItemHolder(inflater.inflate(R.layout.item_login, parent, false));
    }

    protected void bindItem(@NonNull LoginItemHolder holder, @NonNull LoginItem item) {
        // The text is the only per-item state, so it is all a recycled holder needs to reset.
        holder.loginView.setText(item.getLogin());
    }

    public static class LoginItemHolder extends RecyclerView.ViewHolder {
        private TextView loginView;

        public LoginItemHolder(View itemView) {
            super(itemView);
            loginView = (TextView) itemView.findViewById(R.id.tv_login);
            // Made once with the holder, so this listener does not change when the holder is
            // rebound.
            itemView.setOnClickListener(new LoginItemClickListener(this));
        }
    }
}
