/*
 * Checks the canvas menu through raw key codes: 56 moves the selection down, 50 up, 53 fires the
 * selected entry, and -7 and -6 are the right and left soft keys. The selection is read from the
 * private currentSelection field. The main menu wraps over six entries, and over seven once a
 * paused game adds CONTINUE.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	private static void press(BasketCanvas canvas, int key, int times) {
		for (int i = 0; i < times; i++) {
			canvas.keyPressed(key);
		}
	}

	private static int selection(BasketCanvas canvas) throws Exception {
		return Phone.number(canvas, "currentSelection");
	}

	@Test
	public void upAndDownWrapRoundSixEntriesAndSeven() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		// Five downs from entry 0 reach EXIT at 5; one more wraps to 0.
		press(canvas, 56, 5);
		assertEquals(5, selection(canvas));
		press(canvas, 56, 1);
		assertEquals(0, selection(canvas));
		press(canvas, 50, 1);
		assertEquals("up from the first entry wraps to EXIT", 5, selection(canvas));
		press(canvas, 50, 5);
		assertEquals(0, selection(canvas));

		// Starting a game and pausing with the right soft key returns to the menu with the game
		// kept, which adds CONTINUE.
		canvas.keyPressed(53);
		canvas.keyPressed(-7);
		assertTrue("a paused game lists CONTINUE", canvas.gameInProgress);
		Phone.draw(canvas);
		press(canvas, 50, 1);
		assertEquals("up wraps to EXIT, the seventh entry", 6, selection(canvas));
		press(canvas, 56, 1);
		assertEquals(0, selection(canvas));
	}

	@Test
	public void highScoresShowTheStoredTableAndRightSoftKeyGoesBack() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		basketMidlet midlet = (basketMidlet) MIDletBridge.getCurrentMIDlet();
		// Index 1 is HIGH SCORES, menu state 2; on a first start its table holds eight default
		// rows of zero.
		press(canvas, 56, 1);
		canvas.keyPressed(53);
		assertEquals(2, canvas.menuState);
		for (int i = 0; i < 8; i++) {
			assertEquals(" - ", midlet.name[i]);
			assertEquals(0, midlet.scores[i]);
		}
		Phone.draw(canvas);
		canvas.keyPressed(-7);
		assertEquals(1, canvas.menuState);
	}

	@Test
	public void helpAndAboutOpenAndGoBack() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		// Three downs select HELP, state 4; one more selects ABOUT, state 5, which the left soft
		// key also leaves.
		press(canvas, 56, 3);
		canvas.keyPressed(53);
		assertEquals("HELP", 4, canvas.menuState);
		Phone.draw(canvas);
		canvas.keyPressed(-7);
		assertEquals(1, canvas.menuState);
		press(canvas, 56, 1);
		canvas.keyPressed(53);
		assertEquals("ABOUT", 5, canvas.menuState);
		Phone.draw(canvas);
		canvas.keyPressed(-6);
		assertEquals(1, canvas.menuState);
	}

	@Test
	public void exitEntryEndsTheMidlet() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		basketMidlet midlet = (basketMidlet) MIDletBridge.getCurrentMIDlet();
		// Up from entry 0 wraps to EXIT; ended waits until the emulator's current MIDlet is no
		// longer this one.
		press(canvas, 50, 1);
		canvas.keyPressed(53);
		Phone.ended(midlet);
	}

	@Test
	public void rightSoftKeyInTheMainMenuEndsTheMidlet() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		basketMidlet midlet = (basketMidlet) MIDletBridge.getCurrentMIDlet();
		canvas.keyPressed(-7);
		Phone.ended(midlet);
	}

	@Test
	public void soundToggleStartsMusicInPlayAndStopsItOff() throws Exception {
		final BasketCanvas canvas = Phone.mainMenu();
		// Music stays stopped in the menu and starts once a game begins, polled through the
		// player's state.
		assertFalse(Phone.musicState(canvas) == Player.STARTED);
		canvas.keyPressed(53);
		Phone.waitFor("the music", new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.musicState(canvas) == Player.STARTED;
			}
		});
		canvas.keyPressed(-7);
		Phone.waitFor("the music to stop in the menu", new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.musicState(canvas) != Player.STARTED;
			}
		});

		// In the pause menu CONTINUE is entry 0 and the sound switch sits three below it; firing
		// it turns sound OFF, then three ups and fire continue the game.
		press(canvas, 56, 3);
		canvas.keyPressed(53);
		press(canvas, 50, 3);
		canvas.keyPressed(53);
		assertFalse("CONTINUE", canvas.inMenu);
		// Five swings of the height cursor give the game time to start music, which OFF must
		// prevent.
		Phone.passes(canvas, 5);
		assertFalse("OFF keeps it silent", Phone.musicState(canvas) == Player.STARTED);

		// Pausing and firing the same entry again turns sound back ON, and continuing must restart
		// the music.
		canvas.keyPressed(-7);
		press(canvas, 56, 3);
		canvas.keyPressed(53);
		press(canvas, 50, 3);
		canvas.keyPressed(53);
		Phone.waitFor("the music back ON", new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.musicState(canvas) == Player.STARTED;
			}
		});
	}
}
