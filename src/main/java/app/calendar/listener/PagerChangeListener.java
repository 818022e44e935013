package app.calendar.listener;

/**
 * Called on page selection; date holds year, month, last clicked day.
 */
public interface PagerChangeListener {
    /**
     * 换页返回
     * @param position 页面位置
     * @param date 年、月、日
     */
    void onPagerChanged(int position, int[] date);
}
