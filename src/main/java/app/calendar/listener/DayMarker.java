package app.calendar.listener;

/**
 * 多选接口
 *
 */
public interface DayMarker {
}
