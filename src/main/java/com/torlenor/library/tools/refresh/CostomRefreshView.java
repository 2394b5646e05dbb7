/*
 * Pull-to-refresh header that shows one centred image. The image grows with the pull fraction,
 * stays at full size while refreshing, and hides on reset. If the drawable is Animatable, it runs
 * from startAnim to onFinish.
 */
package com.torlenor.library.tools.refresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Refresh header: one image, scaled with the pull and shown while pulled or refreshing.
 */
public class CostomRefreshView extends FrameLayout implements IHeaderView {

    private final ImageView mImage;

    public CostomRefreshView(Context context) {
        super(context);
        mImage = new ImageView(context);
        // The image is centred and keeps its natural size before scaling.
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The header starts hidden until a pull begins.
        reset();
    }

    public void setArrowResource(int drawable) {
        // An Animatable drawable set here is the one startAnim and onFinish control.
        mImage.setImageResource(drawable);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // The image follows the pull: fraction 0.5 draws it at half size.
        scale(fraction);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // While the header springs back, the image shrinks with the same fraction.
        scale(fraction);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        // During a refresh, the image is at full size whatever the last pull fraction was.
        scale(1);
        Drawable d = mImage.getDrawable();
        // Other drawables stay static while refreshing.
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }

    @Override
    public void onFinish(OnAnimEndListener listener) {
        Drawable d = mImage.getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
        // The listener is always called, even with a static drawable, so the layout can finish its
        // close.
        listener.onAnimEnd();
    }

    @Override
    public void reset() {
        // Only visibility is reset; the next pull sets the scale again.
        mImage.setVisibility(INVISIBLE);
    }

    private void scale(float fraction) {
        // Pulls past the maximum header height (fraction above 1) are capped, so the image never
        // grows past its natural size.
        float s = Math.min(fraction, 1f);
        mImage.setScaleX(s);
        mImage.setScaleY(s);
        // A fraction of 0 or less hides the image instead of drawing it at zero size.
        mImage.setVisibility(s > 0 ? VISIBLE : INVISIBLE);
    }
}
