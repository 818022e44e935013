/*
 * isUpdata compares dotted versions segment by segment as numbers, so 1.10.0 is newer than 1.9.2;
 * 1.0.1 is newer than 1.0, while 1.0 is not newer than 1.0.0.
 */
package com.wx.calendar.lightand.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppSizeUtilsTest {
    @Test
    fun offersUpdateOnlyForHigherDottedVersion() {
        assertTrue(AppSizeUtils.isUpdata("1.0.0", "1.1.0"))
        assertTrue(AppSizeUtils.isUpdata("1.9.2", "1.10.0"))
        assertTrue(AppSizeUtils.isUpdata("1.0", "1.0.1"))
        assertFalse(AppSizeUtils.isUpdata("1.0.0", "1.0"))
        assertFalse(AppSizeUtils.isUpdata("1.10.0", "1.9.9"))
        assertFalse(AppSizeUtils.isUpdata("2.0.0", "1.9.9"))
    }
}
