package app.calendar.listener;

import android.view.View;

import app.calendar.bean.DayInfo;

/**
 * @Explain 单选接口
 *
 */
public interface SingleChooseListener {

    /**
     * 单选回调
     * @param view 被选中的view
     * @param calendar 被点击的日期
     */
    void onSingleChoose(View view, DayInfo calendar);

}
