// Stand-in for NewbieGuide's com.app.hubert.guide.core.Controller (not served on Maven Central):
// a dimmed layer over the activity's window showing the guide's pages one after another.
package com.app.hubert.guide.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private FrameLayout layer;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        layer = new FrameLayout(builder.activity);
        layer.setBackgroundColor(0xB2000000);
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = builder.pages.get(index);
        layer.removeAllViews();
        View view = LayoutInflater.from(builder.activity).inflate(page.layoutRes, layer, false);
        layer.addView(view);
        for (int id : page.clickToNextIds) view.findViewById(id).setOnClickListener(v -> next());
        // The layer takes every touch; only an everywhere-cancelable page goes on from any of them.
        layer.setOnClickListener(page.everywhereCancelable ? v -> next() : null);
        if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(view, this);
        if (builder.onPageChangedListener != null) builder.onPageChangedListener.onPageChanged(index);
    }

    private void next() {
        if (current < builder.pages.size() - 1) showPage(current + 1);
        else remove();
    }

    public void remove() {
        if (layer == null || layer.getParent() == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }
}
