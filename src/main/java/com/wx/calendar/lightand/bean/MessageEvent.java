package com.wx.calendar.lightand.bean;

/**
 * Holder pairing an int code with a string that names the event ("city_select" ...).
 */
public class MessageEvent {
    public int code;
    public String message;

   public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
