package selnotia.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.dnvlang.R;

/**
 * The foot of a paged list: says a page is loading, or offers the next one.
 */
public class LoadingStatusLayout extends LinearLayout {
    final TextView textView;

    public LoadingStatusLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        // Padding is in pixels, not dp, so the foot's height varies with screen density.
        textView.setPadding(0, 24, 0, 24);
        textView.setText(R.string.load_more);
        addView(textView);
    }

    public void showLoading() {
        textView.setText(R.string.oc_x_list_view_loading);
    }

    public void hideLoading() {
        // Puts back the label set in the constructor, so the foot offers the next page again.
        textView.setText(R.string.load_more);
    }
}
