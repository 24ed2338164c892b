/*
 * Chooses one of seven renderers for each post by its k_status and lets that renderer build the
 * row. typeOf returns one index that serves both as the list's view type and as the slot in
 * RENDERERS. Because the list recycles views by type, each renderer only gets back views of its
 * own kind. The two must stay in step.
 */
package com.eltevio.dgc.channel.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.main.recommend.ItemRenderer;
import com.eltevio.dgc.main.recommend.PhotoItemRenderer;
import com.eltevio.dgc.main.recommend.PublicItemRenderer;
import com.eltevio.dgc.main.recommend.RcmdCommonItem;
import com.eltevio.dgc.main.recommend.RcmdDateItem;
import com.eltevio.dgc.main.recommend.RcmdFileItem;
import com.eltevio.dgc.main.recommend.RcmdFmItem;
import com.eltevio.dgc.main.recommend.RcmdScoreItem;

/**
 * A channel's posts, each drawn by the renderer of its k_status; the rows leave out the channel's name.
 */
public class ChannelListAdapter extends BaseListAdapter {
    /**
     * The order matters: slot i must hold the renderer for the index typeOf returns as i. Adding a
     * renderer means adding a case there too.
     */
    static final ItemRenderer[] RENDERERS = {RcmdCommonItem.getInstance(), PhotoItemRenderer.getInstance(),
            PublicItemRenderer.getInstance(), RcmdFmItem.getInstance(), RcmdScoreItem.getInstance(),
            RcmdDateItem.getInstance(), RcmdFileItem.getInstance()};

    public ChannelListAdapter(Context context) {
        super(context);
    }

    /**
     * The renderer of a k_status: 2 pictures, 8 official account, 4 long audio, 32/64 purchase or
     * points, 256/512 appointment or goods, 1024 file share, any other the default style.
     */
    public static ItemRenderer rendererOf(int kStatus) {
        return RENDERERS[typeOf(kStatus)];
    }

    /**
     * Example: k_status 64 falls into the 32 case and returns 4, RcmdScoreItem; an unlisted value
     * such as 16 returns 0, RcmdCommonItem.
     */
    static int typeOf(int kStatus) {
        switch (kStatus) {
            case 2:
                return 1;
            case 8:
                return 2;
            case 4:
                return 3;
            case 32:
            case 64:
                return 4;
            case 256:
            case 512:
                return 5;
            case 1024:
                return 6;
            default:
                return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value typeOf can return, 0 to 6, or the list would get a view type out
        // of range.
        return RENDERERS.length;
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(dataList.get(position).getK_status());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same type the list recycles by, so a convertView passed in came from a row of
        // this same renderer.
        return RENDERERS[getItemViewType(position)].getView(position, convertView, parent, dataList, context, this);
    }
}
