package com.lorrator.keyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImeSmokeTest {
    @Test
    public void types() {
        assertEquals("al ", new Ime().keys(161, 169, -32).text());
    }
}
