/*
 * Checks that MoneyUtil.toChinese writes amounts in Chinese capital numerals, skipping the comma
 * grouping and writing 零 where zero places are skipped.
 */
package com.wx.calendar.lightand.ui.calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyUtilTest {
    @Test
    public void chineseCapitalAmounts() {
        assertEquals("壹拾万零贰佰零叁元", MoneyUtil.toChinese("100,203"));
        assertEquals("壹亿零壹元", MoneyUtil.toChinese("100000001"));
    }
}
