package com.eltevio.dgc.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.dnvlang.R;

/**
 * The title bar of a screen: a back button that closes the screen, and the title.
 */
public class OCTitleLayout extends LinearLayout {
    private final TextView leftBtn;
    private final TextView titleText;
    private final TextView rightBtn;

    public OCTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.title_bg);
        leftBtn = new TextView(context);
        leftBtn.setText(R.string.back);
        leftBtn.setTextColor(0xFFFFFFFF);
        leftBtn.setPadding(24, 24, 24, 24);
        leftBtn.setOnClickListener(new TitleBackListener(context));
        addView(leftBtn);
        titleText = new TextView(context);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(18);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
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
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
