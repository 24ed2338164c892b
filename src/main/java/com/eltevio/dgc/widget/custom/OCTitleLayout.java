package com.eltevio.dgc.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import selnotia.dnvlang.R;

/**
 * The title bar of a screen: a back button that closes the screen, and the title.
 */
public class OCTitleLayout extends LinearLayout {
    private final TextView leftBtn;
    private final TextView titleText;
    private final LinearLayout rightExpandLL;
    private final TextView rightBtn;

    public OCTitleLayout(Context context, AttributeSet attrs) {
        // Children are added left to right: back, title, the right expand area, then the right
        // button.
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.title_bg);
        leftBtn = new TextView(context);
        leftBtn.setText(R.string.back);
        leftBtn.setTextColor(0xFFFFFFFF);
        leftBtn.setPadding(24, 24, 24, 24);
        // Back closes the screen only when the context is an Activity.
        leftBtn.setOnClickListener(new TitleBackListener(context));
        addView(leftBtn);
        titleText = new TextView(context);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(18);
        titleText.setGravity(Gravity.CENTER);
        // Zero width with weight 1 lets the title take all the space the buttons leave.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightExpandLL = new LinearLayout(context);
        rightExpandLL.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightExpandLL);
        rightBtn = new TextView(context);
        rightBtn.setTextColor(0xFFFFFFFF);
        rightBtn.setPadding(24, 24, 24, 24);
        addView(rightBtn);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    /** The place at the right end for a screen's own buttons. */
    public LinearLayout getRightExpandLL() {
        return rightExpandLL;
    }

    /** A double tap on the title scrolls the list back to its top. */
    public void setDoubleClickListener(ListView listView) {
        // Replaces any click listener already set on the title.
        titleText.setOnClickListener(new TitleDoubleClickListener(listView));
    }
}

/**
 * Scrolls a list to its top on the second of two taps within half a second.
 */
class TitleDoubleClickListener implements View.OnClickListener {
    final ListView listView;
    long lastClick;

    TitleDoubleClickListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // uptimeMillis counts from boot and does not jump with wall-clock changes, so the gap
        // between taps stays correct.
        long now = SystemClock.uptimeMillis();
        // lastClick starts at 0, so the first tap never scrolls. Taps at 1000 and 1300 ms are 300
        // ms apart, so the second one scrolls.
        if (now - lastClick < 500) {
            listView.setSelection(0);
        }
        // Stored on every tap, so each further quick tap scrolls again.
        lastClick = now;
    }
}

/**
 * Closes the screen that holds the title bar.
 */
class TitleBackListener implements View.OnClickListener {
    final Context context;

    TitleBackListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A title bar built with a non-Activity context gets no back action.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
