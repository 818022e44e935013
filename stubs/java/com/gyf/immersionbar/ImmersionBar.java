// Stand-in for the ImmersionBar status-bar library (not served on Maven Central): makes the status
// bar transparent so the screen's own top bar shows under it, with dark or light status icons.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.wx.calendar.lightand.util.StatusBarUtil;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private int titleBarId;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * This stub ignores statusAlpha, while ImmersionBar uses it to dim the status bar where dark
     * icons are not supported.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        return this;
    }

    /** The view with this id gets the status bar's height added on top. */
    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (titleBarId != 0) {
            View bar = activity.findViewById(titleBarId);
            // As the library: a fixed-height bar grows by the status bar, its content padded below it.
            if (bar != null) StatusBarUtil.setPaddingSmart(activity, bar);
        }
    }
}
