package com.wx.calendar.lightand.bean;

/**
 * Holder pairing an int code with a string; the constructor's log argument is stored in login.
 */
public class MessageEvent {
    public int code;
    public String login;

   public MessageEvent(int code, String log) {
        this.code = code;
        this.login = log;
    }

    public int getCode() {
        return code;
    }

    public String getLogin() {
        return login;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
