package app.calendar.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.calendar.chinese.ChineseCalendar;
import com.wx.calendar.lightand.bean.TimeParameterBean;
import com.wx.calendar.lightand.util.ShiChenUtils;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import org.junit.Test;

/** Expected values come from published new moons, 节 dates and the traditional almanac rules. */
public class LunarDateTest {

    /**
     * Months are passed 1-based, as in the expected strings; GregorianCalendar counts them from 0,
     * so m - 1.
     */
    private static LunarDate lunar(int y, int m, int d) {
        return new LunarDate(new GregorianCalendar(y, m - 1, d).getTime());
    }

    private static String text(int y, int m, int d) {
        LunarDate l = lunar(y, m, d);
        return l.lunarYear + l.monthName() + "月" + l.dayName() + " " + l.year() + "年" + l.month() + "月" + l.day() + "日"
                + LunarTables.ZODIAC[l.zodiacIndex + 1];
    }

    @Test
    public void convertsAtNewYearsLeapMonthsAndBothEnds() {
        assertEquals("2024正月初一 甲辰年丙寅月甲辰日龙", text(2024, 2, 10));
        // The month pillar turns at 立春 (2024-02-04); the year and zodiac only at the new year.
        assertEquals("2023腊月廿五 癸卯年丙寅月戊戌日兔", text(2024, 2, 4));
        assertEquals("乙丑", lunar(2024, 2, 3).month());
        assertEquals("2023二月三十 癸卯年乙卯月戊寅日兔", text(2023, 3, 21));
        assertEquals("2023闰二月初一 癸卯年乙卯月己卯日兔", text(2023, 3, 22));
        assertEquals("2020闰四月初一 庚子年辛巳月丙寅日鼠", text(2020, 5, 23));
        // 1900-01-01 still belongs to lunar 1899, and lunar 1900 only begins on 01-31.
        assertEquals("1899腊月初一 己亥年丙子月甲戌日猪", text(1900, 1, 1));
        assertEquals("1900正月初一 庚子年丁丑月甲辰日鼠", text(1900, 1, 31));
        // 2049 立春 falls on 02-03, so the new year's day is still in 乙丑 month.
        assertEquals("2049正月初一 己巳年乙丑月戊申日蛇", text(2049, 2, 2));
        // A negative month stands for the leap month. -2 is 闰二月, whose first day is 2023-03-22
        // (month index 2 here is March), as in the text check above.
        assertEquals(new GregorianCalendar(2023, 2, 22), LunarDate.toSolar(2023, -2, 1));
        // ChineseCalendar reads the same table through LunarTable.
        assertEquals(-2, ChineseCalendar.getLeapMonth(2023));
        assertEquals(0, ChineseCalendar.getLeapMonth(2024));
        // This agrees with 二月三十 above: 2023's 二月 has 30 days.
        assertEquals(30, ChineseCalendar.getLeapMonthDays(2023, 2, false));
        assertEquals(29, ChineseCalendar.getLeapMonthDays(2023, 3, false));
    }

    @Test
    public void almanacOfTheDay() {
        LunarDate l = lunar(2000, 1, 1); // 己卯年 丙子月 戊午日, a Saturday
        assertEquals("己卯丙子戊午", l.year() + l.month() + l.day());
        // 子 month: 建 on 子 days, so a 午 day is 破; 青龙 on 申, so 午 is 司命 (黄道).
        assertEquals("破", LunarTables.SHICHEN[Math.floorMod(l.branchIndex - l.baseBranchIndex, 12) + 1]);
        assertEquals("司命", l.valueGod());
        assertEquals("胃土雉", LunarTables.XIU_FIRST[l.xiuIndex()] + LunarTables.XIU_SECOND[l.xiuIndex()]);
        assertTrue(l.ji().contains("嫁娶"));
    }

    @Test
    public void twelveHoursOfTheDay() {
        ArrayList<TimeParameterBean> hours = lunar(2000, 1, 1).hours();
        // 五鼠遁: a 戊 day starts at 壬子; on 午 days 青龙 is at 申, so 子丑卯午申酉 are 黄道.
        String[] gz = {"壬子", "癸丑", "甲寅", "乙卯", "丙辰", "丁巳", "戊午", "己未", "庚申", "辛酉", "壬戌", "癸亥"};
        StringBuilder luck = new StringBuilder();
        // The hours run 子 to 亥, so index 0 is the 子 hour.
        for (int h = 0; h < 12; h++) {
            assertEquals(gz[h], hours.get(h).getGan() + hours.get(h).getHour());
            luck.append(hours.get(h).getType());
        }
        assertEquals("吉吉凶吉凶凶吉凶吉吉凶凶", luck.toString());
        TimeParameterBean zi = hours.get(0);
        assertEquals("23:00-00:59 冲马 煞南", zi.getTime() + " " + zi.getChongType());
        assertEquals("财神正南 喜神正南 福神西北 阳贵正东", zi.getCs() + " " + zi.getXs() + " " + zi.getFs() + " " + zi.getYg());
        // 23:xx already counts as 子 (23:00-00:59), not 亥; 12:59 is still the last minute of 午.
        assertEquals("子", ShiChenUtils.INSTANCE.getTimeList().get(ShiChenUtils.INSTANCE.getShiChenType("23:30") + 1));
        assertEquals("午", ShiChenUtils.INSTANCE.getTimeList().get(ShiChenUtils.INSTANCE.getShiChenType("12:59") + 1));
    }
}
