package com.belbenia.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbenia.rrmmp.main.R;

/**
 * The screens' title bar: back arrow, title and an optional right icon (id imageView). The static
 * members act on the most recently inflated BackView (none before the first one), so each screen sets its title and back
 * action in onResume.
 */
public class BackView extends RelativeLayout {

    private static TextView title;
    private static ImageView back;

    /** The right icon of the most recently inflated BackView (hidden until setImageView). */
    public static ImageView imageView;

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.back_view, this, true);
        // Each new BackView replaces the static views, so earlier bars no longer respond to the
        // static setters.
        title = findViewById(R.id.back_view_title);
        back = findViewById(R.id.back_view_back);
        imageView = findViewById(R.id.imageView);
    }

    public static void setTitle(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    /** The back arrow finishes the given activity. */
    public static void onActivity(final Activity activity) {
        if (back == null) {
            return;
        }
        // The listener holds the given activity; a later call on the same bar replaces it.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** Shows the right icon with the given drawable. */
    public static void setImageView(int resId) {
        if (imageView != null) {
            // Nothing here hides the icon again; it stays visible on this bar once shown.
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(resId);
        }
    }
}
