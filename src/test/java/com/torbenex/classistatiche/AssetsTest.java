/*
 * Plain JUnit checks of the Assets string helpers. They split "A - B" fixtures and "x-y" scores by
 * a 1-based index, with the text "null" shown as "-". They cut the date and the time out of
 * formatted timestamps, including "HH:mm:ss". BubbleSort must order a float array in place from
 * largest to smallest while keeping duplicates.
 */
package com.torbenex.classistatiche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AssetsTest {
    @Test
    public void splitsTeamsAndScores() {
        assertEquals("Roma", Assets.getSquadra("Roma - Lazio", 1));
        assertEquals("Lazio", Assets.getSquadra("Roma - Lazio", 2));
        assertEquals("2", Assets.getRisultato("2-10", 1));
        assertEquals("10", Assets.getRisultato("2-10", 2));
        assertEquals("-", Assets.getRisultato("null", 1));
    }

    @Test
    public void cutsDateAndTime() {
        assertEquals("3 mag", Assets.getData("3 mag, 2015 20:45 "));
        assertEquals("20:45", Assets.getOra("3 mag, 2015 20:45 "));
        assertEquals("09:05", Assets.getOra("09:05:00"));
    }

    @Test
    public void bubbleSortIsDescendingInPlace() {
        float[] a = {2.5f, 9f, 1f, 4f, 9f};
        Assets.BubbleSort(a);
        assertArrayEquals(new float[]{9f, 9f, 4f, 2.5f, 1f}, a, 0);
    }
}
