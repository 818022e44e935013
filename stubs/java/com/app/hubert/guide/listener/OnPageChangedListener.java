// Stand-in for NewbieGuide's com.app.hubert.guide.listener.OnPageChangedListener (not served on Maven Central).
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
