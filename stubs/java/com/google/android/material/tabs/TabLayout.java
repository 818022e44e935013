// Stand-in for Material Components' com.google.android.material.tabs.TabLayout (not served on Maven Central): the tab strip as a horizontally scrolling view; the app only shows or hides it.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TabLayout extends HorizontalScrollView {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
