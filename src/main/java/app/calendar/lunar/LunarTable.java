package app.calendar.lunar;

/**
 * Lunar month lengths 1900..2100 in the form ChineseCalendar reads, built from
 * LunarTables.LUNAR_INFO: two ints a year from 1900, [2i] with bit 12 - m set when month m has 30
 * days, [2i + 1] with the leap month in bits 4..7 and bit 0 set when the leap month has 30 days.
 */
public class LunarTable {
    public static final int[] yearInfo = new int[LunarTables.LUNAR_INFO.length * 2];

    static {
        for (int i = 0; i < LunarTables.LUNAR_INFO.length; i++) {
            int info = LunarTables.LUNAR_INFO[i];
            // Bits 15..4 move down to 11..0, so month m sits at bit 12 - m, e.g. month 1 at bit
            // 11.
            yearInfo[i * 2] = info >> 4 & 0xfff;
            // The leap month goes to bits 4..7 and the leap-size flag from bit 16 to bit 0.
            yearInfo[i * 2 + 1] = (info & 0xf) << 4 | info >> 16;
        }
    }

    /** Days (29 or 30) of a month of a lunar year; a negative month is the leap month. */
    public static int monthDays(int year, int month) {
        int i = (year - 1900) * 2;
        int big = month < 0 ? yearInfo[i + 1] & 1 : yearInfo[i] >> 12 - month & 1;
        return big != 0 ? 30 : 29;
    }
}
