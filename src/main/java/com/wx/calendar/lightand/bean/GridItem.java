/*
 * Plain mutable holder for one grid entry: an int drawable id, a text and a title flag, each
 * exposed both as a public field and through a getter and setter.
 */
package com.wx.calendar.lightand.bean;

public class GridItem {
    public int drawableId;
    public String text;
    public boolean isTitle;

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
