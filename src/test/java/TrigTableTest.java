/*
 * Checks TrigTable's sign in each quadrant and its folding of negative and out-of-range angles,
 * where 8192 is half the 1<<14 scale.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrigTableTest {

	@Test
	public void eachQuadrantHasItsSign() {
		assertEquals(0, TrigTable.sin(0));
		assertEquals(8192, TrigTable.sin(30));
		assertEquals(16384, TrigTable.sin(90));
		assertEquals(8192, TrigTable.sin(150));
		assertEquals(0, TrigTable.sin(180));
		assertEquals(-8192, TrigTable.sin(210));
		assertEquals(-16384, TrigTable.sin(270));
		assertEquals(-8192, TrigTable.sin(330));
		assertEquals(16384, TrigTable.cos(0));
		assertEquals(0, TrigTable.cos(90));
		assertEquals(-8192, TrigTable.cos(120));
		assertEquals(-16384, TrigTable.cos(180));
		assertEquals(8192, TrigTable.cos(300));
	}

	@Test
	public void negativeAnglesAndAnglesPast360Fold() {
		assertEquals(-8192, TrigTable.sin(-30));
		assertEquals(-16384, TrigTable.sin(-90));
		assertEquals(8192, TrigTable.cos(-60));
		assertEquals(8192, TrigTable.sin(390));
		assertEquals(-8192, TrigTable.sin(-390));
		assertEquals(16384, TrigTable.cos(720));
		// MAX_VALUE % 360 is 127, and MIN_VALUE % 360 is -128, which folds to 232; both extremes
		// must fold without overflow.
		assertEquals(TrigTable.cos(127), TrigTable.cos(Integer.MAX_VALUE));
		assertEquals(TrigTable.sin(232), TrigTable.sin(Integer.MIN_VALUE));
	}
}
