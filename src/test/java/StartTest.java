/*
 * Checks the start sequence: menuState 0 while the logo and splash run on tickCount, then the main
 * menu at state 1 without any key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void logoAndSplashPassToTheMainMenuByThemselves() throws Exception {
		final BasketCanvas canvas = Phone.canvas(Phone.start());
		assertTrue(canvas.inMenu);
		assertEquals(0, canvas.menuState);
		Phone.draw(canvas);
		Phone.waitFor("the splash", new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.number(canvas, "tickCount") >= 40;
			}
		});
		Phone.draw(canvas);
		Phone.waitFor("the main menu", new Phone.Condition() {
			public boolean holds() {
				return canvas.menuState == 1;
			}
		});
		assertEquals("six entries without a game", 6, Phone.number(canvas, "tickCount"));
		Phone.draw(canvas);
	}

	@Test
	public void fireAndLeftSoftKeySkipOnlyPastHalf() throws Exception {
		final BasketCanvas canvas = Phone.canvas(Phone.start());
		// Before tickCount passes 40, half the splash, fire and the left soft key are ignored.
		canvas.keyPressed(53);
		canvas.keyPressed(-6);
		assertTrue("skipped before half", Phone.number(canvas, "tickCount") < 40);
		Phone.waitFor("half the splash", new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.number(canvas, "tickCount") > 40;
			}
		});
		canvas.keyPressed(-6);
		// Past half, the left soft key either reaches the menu at once or sets tickCount to 80,
		// from which the menu follows.
		assertTrue(canvas.menuState == 1 || Phone.number(canvas, "tickCount") == 80);
		Phone.waitFor("the main menu", new Phone.Condition() {
			public boolean holds() {
				return canvas.menuState == 1;
			}
		});
	}
}
