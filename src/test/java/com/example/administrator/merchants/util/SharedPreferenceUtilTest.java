/*
 * Checks that the settings singleton keeps each value it is given and that a later set overwrites
 * an earlier one. It also checks that, before any location is stored, latitude reads 32.0 and
 * longitude reads 118.0.
 */
package com.example.administrator.merchants.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {
    @Test
    public void eachSettingKeepsTheValueItWasGiven() {
        SharedPreferenceUtil settings = SharedPreferenceUtil.getInstence();
        settings.setDayShow(true);
        settings.setKey("abc");
        assertTrue(settings.getDayShow());
        settings.setAddIndex(2);
        settings.setMainIndex(5);
        // The value given to setAddIndex is read back through getIndex.
        assertEquals(2, settings.getIndex());
        assertEquals(5, settings.getMainIndex());
        settings.setShow(true);
        settings.setShow(false);
        // Setting false after true must leave false, so the last write wins.
        assertFalse(settings.getShow());
    }

    @Test
    public void locationBeforeAnyFixIsTheDefault() {
        // A delta of 0 means the default must match exactly.
        assertEquals(32.0, SharedPreferenceUtil.getInstence().getLat(), 0);
        assertEquals(118.0, SharedPreferenceUtil.getInstence().getLon(), 0);
    }
}
