/*
 * Builds its content in code: a vertical layout with a horizontally scrolling share row above a
 * vertically scrolling action list. setShareItems and setMenuItems rebuild those rows and attach
 * ShareItemViewListener or MenuItemViewListener, which carry the item's index or raw label. The
 * listeners read the window's shareListener and menuListener fields at tap time, so the setters
 * work whether they are called before or after the items. Only the width depends on the mode.
 */
package selnotia.widget;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltevio.dgc.entity.ItemEntity;

import java.util.List;
import java.util.Map;

import selnotia.dnvlang.R;

/**
 * The menu of a post under the title bar: a row of share targets and, in mode 1, the list of
 * actions, which scrolls when it is higher than the screen. A tap closes the menu and tells the
 * listener.
 */
public class PostMenuWindow extends PopupWindow {
    final Activity activity;
    final LinearLayout shareRow;
    final LinearLayout menuList;
    OnShareItemClickListener shareListener;
    OnMenuItemClickListener menuListener;

    /**
     * Told the share target tapped, by its position.
     */
    public interface OnShareItemClickListener {
        void onShareItemClick(int position);
    }

    /**
     * Told the label of the action tapped.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(String label);
    }

    /** Mode 1 shows the share row and the actions, mode 3 only the share row across the screen. */
    public PostMenuWindow(Activity activity, int mode) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        // The share row sits in a HorizontalScrollView, so more items than fit across the screen
        // scroll sideways.
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        shareRow = new LinearLayout(activity);
        scroll.addView(shareRow);
        content.addView(scroll);
        menuList = new LinearLayout(activity);
        menuList.setOrientation(LinearLayout.VERTICAL);
        ScrollView listScroll = new ScrollView(activity);
        listScroll.addView(menuList);
        content.addView(listScroll);
        setContentView(content);
        // Mode 3 stretches the window to the parent's width; any other mode wraps the content.
        setWidth(mode == 3 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setShareItems(List<ItemEntity> items) {
        // Clearing first makes each call replace the row instead of adding to it.
        shareRow.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView item = itemView(items.get(i).getItemName());
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, items.get(i).getDrawableId(), 0, 0);
            // The loop index i becomes the position reported to OnShareItemClickListener.
            item.setOnClickListener(new ShareItemViewListener(this, i));
            shareRow.addView(item);
        }
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        shareListener = listener;
    }

    /**
     * Rows follow the map's iteration order: a LinkedHashMap keeps insertion order, while a
     * HashMap gives no fixed order. Each value is a drawable resource id, drawn at the left.
     */
    public void setMenuItems(Map<String, Integer> items) {
        menuList.removeAllViews();
        for (Map.Entry<String, Integer> entry : items.entrySet()) {
            TextView item = itemView(entry.getKey());
            item.setCompoundDrawablesWithIntrinsicBounds(entry.getValue(), 0, 0, 0);
            item.setCompoundDrawablePadding(16);
            item.setOnClickListener(new MenuItemViewListener(this, entry.getKey()));
            menuList.addView(item);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    public void showBelow(View anchor) {
        // Gravity.END aligns the popup with the anchor's end edge, with no offset.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    TextView itemView(String label) {
        TextView item = new TextView(activity);
        // The label is rendered as HTML, but the raw string, markup included, is what the menu
        // listener receives for matching.
        item.setText(Html.fromHtml(label));
        item.setTextColor(activity.getResources().getColor(R.color.text_content_787878));
        item.setPadding(24, 20, 24, 20);
        return item;
    }
}

/**
 * Closes the menu and tells the share target tapped.
 */
class ShareItemViewListener implements View.OnClickListener {
    final PostMenuWindow window;
    final int position;

    ShareItemViewListener(PostMenuWindow window, int position) {
        this.window = window;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The menu closes even when no listener is set.
        window.dismiss();
        if (window.shareListener != null) {
            window.shareListener.onShareItemClick(position);
        }
    }
}

/**
 * Closes the menu and tells the action tapped.
 */
class MenuItemViewListener implements View.OnClickListener {
    final PostMenuWindow window;
    final String label;

    MenuItemViewListener(PostMenuWindow window, String label) {
        this.window = window;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        if (window.menuListener != null) {
            window.menuListener.onMenuItemClick(label);
        }
    }
}
