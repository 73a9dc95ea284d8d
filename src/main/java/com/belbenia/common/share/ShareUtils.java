/*
 * Builds a bottom sheet from share_popwindow and dims the given window to 0.7 alpha while the
 * sheet is showing. Each of its three buttons dismisses the sheet; two of them first pass the list
 * to Share.onShare. The dismiss listener brings the alpha back to 1 whichever way the sheet
 * closes.
 */
package com.belbenia.common.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belbenia.rrmmp.common.R;

import java.util.List;

/**
 * Bottom share sheet: WeChat chat or Moments, then hands the item to Share.onShare.
 */
public class ShareUtils {

    /**
     * list holds [url, title, description] as Share.onShare expects. The activity window is dimmed
     * while the sheet is up.
     */
    public static void showPopwindow(Activity activity, final Window window, final List<String> list) {
        // Inflated with no parent, so the sheet's width and height come from the PopupWindow
        // below, not from the layout's root.
        View view = LayoutInflater.from(activity).inflate(R.layout.share_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable, even a transparent one, together with focusable and
        // outside-touchable lets a tap outside the sheet or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        view.findViewById(R.id.wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 0 for the wx_friend button; the sheet closes after the call returns.
                Share.Companion.onShare(0, activity, list);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 1 for the wx_circle button; otherwise the same as above.
                Share.Companion.onShare(1, activity, list);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is dimmed before the sheet is shown and undone only in onDismiss.
        lp.alpha = 0.7f;
        window.setAttributes(lp);
        // Dismissal by a button, an outside tap or back all pass through here, so the window alpha
        // is always restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp2 = window.getAttributes();
                lp2.alpha = 1f;
                window.setAttributes(lp2);
            }
        });
        // Anchored to the decor view at the bottom with no offset, spanning the full width.
        popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
