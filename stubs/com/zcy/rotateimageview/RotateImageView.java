/*
 * Stand-in for the RotateImageView library, which no registry here serves: an ImageView that
 * keeps turning its image while setRotate(true).
 */
package com.zcy.rotateimageview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class RotateImageView extends ImageView {

    private final ObjectAnimator turning = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        turning.setInterpolator(new LinearInterpolator());
        turning.setRepeatCount(ValueAnimator.INFINITE);
        setSpeed(90);
    }

    /** Degrees a second. */
    public void setSpeed(int degreesPerSecond) {
        turning.setDuration(360_000L / Math.max(1, degreesPerSecond));
    }

    public void setRotate(boolean rotate) {
        if (!rotate) {
            turning.cancel();
            setRotation(0f);
        } else if (!turning.isStarted()) {
            turning.start();
        }
    }
}
