/*
 * Shows a text label inside a floating action button by setting a TextDrawable as its image. The
 * label's text, colour, size and style come from the standard android text attributes in XML. The
 * public setters update both the stored field and the drawable afterwards. The drawable is only
 * created when attributes are supplied.
 */
package com.brabenia.dianjing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.util.DisplayUtil;

public class TextFloatingActionButton extends FloatingActionButton {

    private String mText;
    private int mTextColor;
    private int mTextSize;
    private int mTextStyle;
    private TextDrawable mTextDrawable;

    /**
     * With no attributes, initView returns early and mTextDrawable stays null. The setters below
     * need that drawable.
     */
    public TextFloatingActionButton(Context context) {
        super(context);
        initView(null);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextFloatingActionButton);

        mText = typedArray.getString(R.styleable.TextFloatingActionButton_android_text);
        // Missing attributes fall back to black text, a size of 12dp converted to pixels, and
        // style 0.
        mTextColor = typedArray.getColor(R.styleable.TextFloatingActionButton_android_textColor, Color.BLACK);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.TextFloatingActionButton_android_textSize, DisplayUtil.dp2px(getContext(), 12.0F));
        mTextStyle = typedArray.getInt(R.styleable.TextFloatingActionButton_android_textStyle, 0);
        typedArray.recycle();

        mTextDrawable = new TextDrawable(getContext());
        mTextDrawable.setText(mText);
        mTextDrawable.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // getDimensionPixelSize has already turned the size into pixels. It is therefore passed
        // with COMPLEX_UNIT_PX so it is not scaled a second time.
        mTextDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextDrawable.setTextStyle(mTextStyle);
        mTextDrawable.setTextColor(mTextColor);
        // Setting the drawable as the image puts the text where the button's icon would normally
        // be.
        setImageDrawable(mTextDrawable);
    }

    public void setText(String text) {
        mText = text;
        mTextDrawable.setText(mText);
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        mTextDrawable.setTextColor(mTextColor);
    }

    /**
     * Expects a value in pixels, the same unit used at construction.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    public void setTextStyle(int textStyle) {
        mTextStyle = textStyle;
        mTextDrawable.setTextStyle(mTextStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
