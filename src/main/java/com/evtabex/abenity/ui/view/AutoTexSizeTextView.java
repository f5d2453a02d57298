/*
 * Resizes a text view's text to the largest size that fits its padded content box. onLayout
 * records the box whenever the view's bounds change and refits; setText refits when the text
 * changes, but only once a box has been recorded.
 */
package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoTexSizeTextView extends AppCompatTextView {

    protected int textHeight;
    protected int textWidth;

    public AutoTexSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            textHeight = bottom - top - getPaddingBottom() - getPaddingTop();
            textWidth = right - left - getPaddingLeft() - getPaddingRight();
            fitTextToBounds();
        }
    }

    // Binary search for the largest text size that fits the available bounds
    protected void fitTextToBounds() {
        // The search starts with the larger side of the box as the upper bound and 0 as the lower
        // one.
        float high = (textHeight > textWidth) ? textHeight : textWidth;
        float low = 0f, estimate = 0f, pxSz;
        float lineWidth = 0f;
        int height = 0;

        TextPaint paint = getPaint();
        String text = getText().toString();
        StaticLayout copyLayout;
        // The gap halves on each pass, and the loop stops once half of it is 0.1 or less. With a
        // 100-high box, it tries 50, then 75 if 50 fit.
        while (((pxSz = (high - low) / 2) > 0.1f)) {
            estimate = low + pxSz;
            // getPaint returns the view's own paint, so each setTextSize changes what the
            // StaticLayout measures.
            setTextSize(estimate);
            copyLayout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_CENTER,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), true);

            lineWidth = copyLayout.getLineWidth(0);
            height = copyLayout.getHeight();
            boolean overflow = (lineWidth > textWidth) || height > textHeight;
            if (overflow) {
                high = estimate;
            } else {
                low = estimate;
            }
        }

        // The last tried size overflowed, fall back to the largest size that fit
        boolean overflow = (lineWidth > textWidth) || height > textHeight;
        if (overflow) {
            estimate = low;
            setTextSize(estimate);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        CharSequence oldText = getText();
        super.setText(text, type);
        // Box sizes of 0 mean no layout has happened yet, so fitting waits for onLayout.
        if (!TextUtils.equals(oldText, text) && textWidth != 0 && textHeight != 0) {
            fitTextToBounds();
        }
    }
}
