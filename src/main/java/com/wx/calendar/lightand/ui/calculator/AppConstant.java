package com.wx.calendar.lightand.ui.calculator;

/**
 * The calculators' settings: fraction digits of a result (0 means SciencePresenter's default of
 * up to 10), key sounds with the read-aloud of results, and key vibration.
 */
public class AppConstant {
    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static final AppConstant INSTANCE = new AppConstant();

    public static AppConstant getInstance() {
        return INSTANCE;
    }

    public int getDecimalPoint() {
        // There is no setter, so every caller gets these fixed values: 0, true, true.
        return 0;
    }

    public boolean getVoice() {
        return true;
    }

    public boolean getVibration() {
        return true;
    }
}
