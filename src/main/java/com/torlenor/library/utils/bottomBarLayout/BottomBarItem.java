/*
 * One bottom-bar tab built in code: an icon above a label. Icons, colours and text come from the
 * BottomBarItem XML attributes. setStatus swaps between the normal and selected icon and colour.
 * BottomBarLayout calls setStatus for each item whenever the selection changes.
 */
package com.torlenor.library.utils.bottomBarLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlenor.wypz.R;

/**
 * One tab of a {@link BottomBarLayout}: icon over label, normal or selected look.
 */
public class BottomBarItem extends LinearLayout {

    private final Drawable mIconNormal;
    private final Drawable mIconSelected;
    private final int mColorNormal;
    private final int mColorSelected;
    private final ImageView mIcon;
    private final TextView mText;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the item's attributes from its XML tag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        mIconNormal = a.getDrawable(R.styleable.BottomBarItem_iconNormal);
        mIconSelected = a.getDrawable(R.styleable.BottomBarItem_iconSelected);
        // A missing text colour falls back to gray for normal and black for selected.
        mColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, Color.GRAY);
        mColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, Color.BLACK);
        String text = a.getString(R.styleable.BottomBarItem_itemText);
        // The TypedArray is recycled once every value has been copied out.
        a.recycle();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The icon is 24 dp square, for example 72 px at density 3.0.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextSize(12);
        mText.setText(text);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Each item starts unselected until its layout selects one.
        setStatus(false);
    }

    public void setStatus(boolean selected) {
        // A missing icon attribute leaves a null drawable, so no icon shows in that state.
        mIcon.setImageDrawable(selected ? mIconSelected : mIconNormal);
        mText.setTextColor(selected ? mColorSelected : mColorNormal);
    }
}
