/*
 * Builds dialogs whose whole content is the given layout, with no title bar and a transparent
 * window background so the layout's own shapes show. createPayDialog also docks the window to the
 * bottom at full width and content height. None of the factories calls show().
 */
package com.evnotro.hxdfoa.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以给定布局为内容的提示框；支付框贴底显示
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context);
    }

    private static TipsDialog create(Context context, int layout) {
        TipsDialog dialog = new TipsDialog(context);
        // The no-title feature has to be requested before setContentView, otherwise the platform
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static TipsDialog createTipsDialog(Context context, int layout) {
        return create(context, layout);
    }

    public static TipsDialog createPayDialog(Context context, int layout) {
        TipsDialog dialog = create(context, layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
