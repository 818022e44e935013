// Stand-in for yanzhenjie SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.SwipeMenuItem (not served on Maven Central): one menu button: background, text, text colour and size in px.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class SwipeMenuItem {
    Drawable background;
    String text;
    Integer textColor;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
