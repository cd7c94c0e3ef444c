/*
 * Checks pointer input on the menu and play screens: a press selects a menu row, a release on it
 * activates it, releases near the side edges act as soft keys, and on a larger screen the 240x320
 * layout is centred.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TouchTest {

	private static void tap(BasketCanvas canvas, int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	@Test
	public void menuTapPicksARowItsReleaseActivatesAndEdgesActAsSoftKeys() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		// On 240x320, y 100 is row 1 and y 160 row 3; x 220 and x 10 lie in the right and left
		// edge zones, both going back.
		canvas.pointerPressed(120, 100);
		assertEquals(1, Phone.number(canvas, "currentSelection"));
		assertEquals(1, canvas.menuState);
		canvas.pointerReleased(120, 100);
		assertEquals("HIGH SCORES", 2, canvas.menuState);
		canvas.pointerReleased(220, 100);
		assertEquals(1, canvas.menuState);
		tap(canvas, 120, 160);
		assertEquals("HELP", 4, canvas.menuState);
		canvas.pointerReleased(10, 100);
		assertEquals(1, canvas.menuState);
	}

	@Test
	public void tapsOnALargerScreenHitTheCentredMenu() throws Exception {
		BasketCanvas canvas = Phone.mainMenu("280", "360");
		// A 280x360 screen centres the layout with a 20-pixel offset on each axis, (280-240)/2 and
		// (360-320)/2.
		tap(canvas, 20 + 120, 20 + 100);
		assertEquals("HIGH SCORES", 2, canvas.menuState);
		canvas.pointerReleased(20 + 30, 20 + 100);
		assertEquals("left edge", 1, canvas.menuState);
	}

	@Test
	public void playTapFiresAndTheLowerRightCornerPauses() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		// A tap at y 70 hits row 0, NEW GAME; in play a press fires, and one at (225, 300) pauses.
		tap(canvas, 120, 70);
		assertFalse("NEW GAME", canvas.inMenu);
		canvas.pointerPressed(120, 150);
		assertEquals("height locked", 1, canvas.frameMode);
		canvas.pointerPressed(225, 300);
		assertTrue(canvas.inMenu);
		assertTrue(canvas.gameInProgress);
	}
}
