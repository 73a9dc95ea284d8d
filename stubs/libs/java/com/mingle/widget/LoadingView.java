// Stand-in for com.mingle shapeLoadingView LoadingView (not served here): a spinning progress indicator with a "loading" text (layout attribute loadingText, else "加载中...").
package com.mingle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {

    private final TextView mText;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // An indeterminate ProgressBar spins here, unlike the library's LoadingView, which
        // animates a shape that jumps and changes form above a shadow.
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#757575"));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        String text = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("loadingText".equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    text = res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
                }
            }
        }
        mText.setText(text != null ? text : "加载中...");
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
