/*
 * Plain JUnit tests of ControllaPronostico: which bet labels a final score satisfies, the
 * catch-all "other score" labels, a match outcome seen from one team's side, the goal-count
 * helpers, random forecast generation with its approximate odds, and the cartesian product of odds
 * lists.
 */
package com.torbenex.classistatiche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ControllaPronosticoTest {
    private final ControllaPronostico cp = new ControllaPronostico();

    @Test
    public void controllaLabels() {
        // Each row holds a label, a score it must win on and a score it must lose on. For example,
        // 1H(-1) on 3-1 becomes 2-1 after the handicap, a home win, while 2-1 becomes 1-1 and
        // loses.
        String[][] trueFalse = {
                {"1", "2-1", "1-1"}, {"X", "1-1", "2-1"}, {"2", "0-1", "1-0"}, {"1X", "1-1", "0-1"},
                {"X2", "1-1", "1-0"}, {"12", "2-1", "0-0"}, {"GOAL", "1-1", "2-0"}, {"NOGOAL", "2-0", "1-1"},
                {"UNDER 2,5", "1-1", "2-1"}, {"OVER 3,5", "2-2", "2-1"}, {"1H(-1)", "3-1", "2-1"},
                {"2H(-2)", "0-3", "1-3"}, {"1 + OVER 2,5", "2-1", "1-0"}, {"X + NOGOAL", "0-0", "1-1"},
                {"2 + GOAL", "1-2", "0-1"}, {"3-2", "3-2", "2-3"}, {"0-0", "0-0", "1-0"}};
        for (String[] c : trueFalse) {
            assertTrue(c[0] + " on " + c[1], cp.controlla(c[1], c[0]));
            assertFalse(c[0] + " on " + c[2], cp.controlla(c[2], c[0]));
        }
        // An unrecognised label is never satisfied.
        assertFalse(cp.controlla("2-1", "NON ESISTE"));
    }

    @Test
    public void otherTakesEveryScoreWithASideAboveFour() {
        // OTHER and its Italian twin ALTRO win whenever either side scores five or more; 4-4 and
        // 4-0 do not qualify.
        for (String s : new String[]{"5-0", "0-5", "6-2", "5-5"}) {
            assertTrue(s, cp.controlla(s, "OTHER"));
            assertTrue(s, cp.controlla(s, "ALTRO"));
        }
        assertFalse(cp.controlla("4-4", "OTHER"));
        assertFalse(cp.controlla("4-0", "ALTRO"));
    }

    @Test
    public void checkEsitoPartita() {
        // Returns 2 when the named team won, 1 on a draw and 0 on a loss. A team not in the
        // fixture, such as Milan on 3-0, also gets 1, and an unplayed "null" result gets 0.
        assertEquals(2, cp.checkEsitoPartita("Roma - Lazio", "Lazio", "0-2"));
        assertEquals(0, cp.checkEsitoPartita("Roma - Lazio", "Roma", "0-2"));
        assertEquals(1, cp.checkEsitoPartita("Roma - Lazio", "Roma", "1-1"));
        assertEquals(1, cp.checkEsitoPartita("Roma - Lazio", "Milan", "3-0"));
        assertEquals(0, cp.checkEsitoPartita("Roma - Lazio", "Roma", "null"));
    }

    @Test
    public void goalHelpers() {
        assertTrue(cp.checkGoal("1-1"));
        assertFalse(cp.checkGoal("2-0"));
        assertTrue(cp.checkOver25("2-1"));
        assertFalse(cp.checkOver25("1-1"));
        assertEquals(5, cp.contaGoalPartita("3-2"));
        assertEquals(3, cp.contaGoalSquadra("Roma - Lazio", "Roma", "3-2"));
        assertEquals(2, cp.contaGoalSquadra("Roma - Lazio", "Lazio", "3-2"));
    }

    @Test
    public void generaPronosticoIsAlwaysRight() {
        // Generation is random, so fifty draws are checked. Each pick must win on the score it was
        // generated from, and its approximate odds must fall between 1.15 and 6.
        for (int i = 0; i < 50; i++) {
            String p = cp.generaPronostico("2-1");
            assertTrue(p, cp.controlla("2-1", p));
            float q = cp.approssima_quota(p);
            assertTrue(p + " " + q, q >= 1.15f && q <= 6f);
        }
    }

    @Test
    public void generateCombinations() {
        // The first list varies slowest: {1,2}x{3,4,5} gives {1,3},{1,4},{1,5},{2,3},{2,4},{2,5},
        // so index 2 is {1,5} and index 5 is {2,5}. Three pairs give 2^3 = 8 combinations, and no
        // lists at all give exactly one.
        float[][] c = ControllaPronostico.generateCombinations(new float[]{1, 2}, new float[]{3, 4, 5});
        assertEquals(6, c.length);
        assertArrayEquals(new float[]{1, 3}, c[0], 0);
        assertArrayEquals(new float[]{1, 5}, c[2], 0);
        assertArrayEquals(new float[]{2, 5}, c[5], 0);
        assertEquals(8, ControllaPronostico.generateCombinations(new float[][]{{1, 2}, {3, 4}, {5, 6}}).length);
        assertEquals(1, ControllaPronostico.generateCombinations().length);
    }
}
