// Stand-in for NewbieGuide's com.app.hubert.guide.core.Builder (not served on Maven Central):
// collects a guide's pages and listeners; show() puts the guide up.
package com.app.hubert.guide.core;

import android.app.Activity;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    OnGuideChangedListener onGuideChangedListener;
    OnPageChangedListener onPageChangedListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The guide's name, for a guide that shows once per label; the app's guide is alwaysShow(true) and keeps its own record. */
    public Builder setLabel(String label) {
        return this;
    }

    /**
     * This is ignored here, so the guide comes up on every show(), unlike NewbieGuide, which by
     * default shows it once per label.
     */
    public Builder alwaysShow(boolean b) {
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        onGuideChangedListener = listener;
        return this;
    }

    public Builder setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
