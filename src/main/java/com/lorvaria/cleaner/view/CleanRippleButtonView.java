package com.lorvaria.cleaner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The home tab's clean button: a text that the tab sets, clickable as a whole.
 */
public class CleanRippleButtonView extends FrameLayout {

    private final TextView tvBtn;

    public CleanRippleButtonView(Context context) {
        this(context, null);
    }

    public CleanRippleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvBtn = new TextView(context);
        tvBtn.setText("正在扫描");
        tvBtn.setTextColor(Color.WHITE);
        tvBtn.setTextSize(17);
        tvBtn.setGravity(Gravity.CENTER);
        addView(tvBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
    }

    public TextView getTvBtn() {
        return tvBtn;
    }

    public void setTvBtnText(String text) {
        tvBtn.setText(text);
    }

    /** color as "#rrggbb". */
    public void setTvBtnTextColor(String color) {
        tvBtn.setTextColor(Color.parseColor(color));
    }

    /** Pulses the button: it shrinks a little and springs back. */
    public void clickAnimAndStart() {
        animate().cancel();
        setScaleX(0.9f);
        setScaleY(0.9f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
