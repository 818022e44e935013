// Stand-in for NewbieGuide's com.app.hubert.guide.model.GuidePage (not served on Maven Central):
// one page of a guide, drawn from a layout.
package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

public class GuidePage {
    public int layoutRes;
    public int[] clickToNextIds = new int[0];
    public boolean everywhereCancelable = true;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** The page's layout; a click on a view with one of ids goes to the next page (or ends). */
    public GuidePage setLayoutRes(int resId, int... ids) {
        layoutRes = resId;
        clickToNextIds = ids;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }
}
