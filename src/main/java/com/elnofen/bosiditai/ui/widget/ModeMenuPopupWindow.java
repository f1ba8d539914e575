/*
 * Pops up a 150dp square menu centred on a given point, in which moon, sun and snow icons fan out
 * from the centre while fading in, and fold back when it closes. showAtLocation() stores the fan
 * direction, shows the window and starts the open animation. dismiss() only starts the close
 * animation; the window really goes away when that animation ends or is cancelled. Tapping an icon
 * reports its mode number to the listener and then closes the menu, and tapping elsewhere in the
 * content only closes it.
 */
package com.elnofen.bosiditai.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elnofen.bosiditai.R;

public class ModeMenuPopupWindow extends PopupWindow implements ValueAnimator.AnimatorListener, View.OnClickListener {

    private ImageView ivMoon, ivSun, ivSnow;
    private FrameLayout flRoot;

    private ValueAnimator openAnim, closeAnim;

    /**
     * Direction of the fan in radians. An angle of 0 points straight down, because positive Y is
     * downward on screen.
     */
    private double angle;
    private int maxR;

    private OnModeClickListener onModeClickListener;

    private int offsetX;
    private int offsetY;


    /**
     * Both animators share this listener and drive value between 0 and maxR. For example, with
     * angle 0 and value equal to maxR (50dp), the sun lands at about (-43.3dp, 25dp). The moon
     * lands at (0, 15dp) because its offset is scaled by 0.3, and the snow lands at (43.3dp,
     * 25dp). Alpha follows value/maxR, so 0 is invisible and maxR is fully opaque.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            float percent = value * 1.0F / maxR;
            ivSun.setTranslationY((float) (value * Math.cos(angle + Math.PI / 3)));
            ivSun.setTranslationX((float) (-value * Math.sin(angle + Math.PI / 3)));
            ivSun.setAlpha(percent);
            ivMoon.setTranslationY((float) (value * Math.cos(angle)) * 0.3f);
            ivMoon.setTranslationX((float) (-value * Math.sin(angle)) * 0.3f);
            ivMoon.setAlpha(percent);
            ivSnow.setTranslationY((float) (value * Math.cos(angle - Math.PI / 3)));
            ivSnow.setTranslationX((float) (-value * Math.sin(angle - Math.PI / 3)));
            ivSnow.setAlpha(percent);
        }
    };

    public ModeMenuPopupWindow(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.popup_mode_menu, null);
        setContentView(contentView);
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, context.getResources().getDisplayMetrics()));
        setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, context.getResources().getDisplayMetrics()));
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setTouchable(true);
        setOutsideTouchable(true);
        // These offsets are the negative of half the 150dp width and height, so the x and y passed
        // to showAtLocation become the window's centre.
        offsetX = -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, context.getResources().getDisplayMetrics());
        offsetY = -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, context.getResources().getDisplayMetrics());
        ivMoon = contentView.findViewById(R.id.iv_moon);
        ivSun = contentView.findViewById(R.id.iv_sun);
        ivSnow = contentView.findViewById(R.id.iv_snow);
        flRoot = contentView.findViewById(R.id.root);
        flRoot.setOnClickListener(this);
        ivMoon.setOnClickListener(this);
        ivSun.setOnClickListener(this);
        ivSnow.setOnClickListener(this);

        maxR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics());
        openAnim = ValueAnimator.ofInt(0, maxR);
        openAnim.setDuration(300);

        closeAnim = ValueAnimator.ofInt(maxR, 0);
        closeAnim.setDuration(300);
        // Only the close animator reports to this class, so onAnimationEnd and onAnimationCancel
        // fire only when the menu is closing.
        closeAnim.addListener(this);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, double angle) {
        this.angle = angle;
        // Clearing the listeners before adding keeps exactly one update listener on each animator
        // across repeated shows.
        openAnim.removeAllUpdateListeners();
        openAnim.addUpdateListener(animatorUpdateListener);
        closeAnim.removeAllUpdateListeners();
        closeAnim.addUpdateListener(animatorUpdateListener);
        super.showAtLocation(parent, gravity, x + offsetX, y + offsetY);
        openAnim.start();
    }

    @Override
    public void dismiss() {
        // Outside touches and onClick both arrive here, so each way of closing animates before the
        // window is removed.
        closeAnim.start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.dismiss();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onClick(View v) {
        // Modes are 0 for moon, 1 for sun and 2 for snow. Any other id, such as the root frame,
        // picks no mode but still closes the menu.
        switch (v.getId()) {
            case R.id.iv_moon:
                if (onModeClickListener != null) {
                    onModeClickListener.onModeClick(0);
                }
                break;
            case R.id.iv_sun:
                if (onModeClickListener != null) {
                    onModeClickListener.onModeClick(1);
                }
                break;
            case R.id.iv_snow:
                if (onModeClickListener != null) {
                    onModeClickListener.onModeClick(2);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    public interface OnModeClickListener {
        void onModeClick(int mode);
    }

    public void setOnModeClickListener(OnModeClickListener onModeClickListener) {
        this.onModeClickListener = onModeClickListener;
    }
}
