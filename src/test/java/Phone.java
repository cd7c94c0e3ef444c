import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts basketMidlet in MicroEmulator's Headless host, as the phone would, and waits on its state. */
final class Phone {

	/**
	 * Declared to throw so conditions can read private fields by reflection.
	 */
	interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts on a 240x320 screen, or on the width and height given; the host keeps the last size for the next start. */
	static basketMidlet start(String... screen) throws Exception {
		// The last test's MIDlet may still be current; waiting for another one keeps it from being
		// returned.
		final MIDlet before = MIDletBridge.getCurrentMIDlet();
		// Only a width and height pair replaces indices 1 and 2; any other count keeps 240x320.
		final String[] args = { "--resizableDevice", "240", "320", "--usesystemclassloader", "basketMidlet" };
		if (screen.length == 2) {
			args[1] = screen[0];
			args[2] = screen[1];
		}
		Thread host = new Thread() {
			public void run() {
				Headless.main(args);
			}
		};
		// A daemon, so the host thread does not keep the JVM alive after the tests.
		host.setDaemon(true);
		host.start();
		waitFor("the MIDlet to start", new Condition() {
			public boolean holds() {
				MIDlet now = MIDletBridge.getCurrentMIDlet();
				// Waits for the canvas to be on screen, not only for the MIDlet to register.
				return now != null && now != before && Display.getDisplay(now).getCurrent() instanceof BasketCanvas;
			}
		});
		return (basketMidlet) MIDletBridge.getCurrentMIDlet();
	}

	static void ended(final MIDlet midlet) throws Exception {
		waitFor("the MIDlet to end", new Condition() {
			public boolean holds() {
				// Holds once the current MIDlet is null or another one.
				return MIDletBridge.getCurrentMIDlet() != midlet;
			}
		});
	}

	/** Waits until the host has handled the display events queued so far, such as hideNotify. */
	static void settle(MIDlet midlet) throws Exception {
		// An array, so the anonymous Runnable can set a value the final local holds.
		final boolean[] done = new boolean[1];
		Display.getDisplay(midlet).callSerially(new Runnable() {
			public void run() {
				done[0] = true;
			}
		});
		waitFor("the display events", new Condition() {
			public boolean holds() {
				return done[0];
			}
		});
	}

	static BasketCanvas canvas(basketMidlet midlet) {
		return (BasketCanvas) Display.getDisplay(midlet).getCurrent();
	}

	/** Starts the game and waits for the splash to hand over to the main menu. */
	static BasketCanvas mainMenu(String... screen) throws Exception {
		final BasketCanvas canvas = canvas(start(screen));
		waitFor("the main menu", new Condition() {
			public boolean holds() {
				return canvas.inMenu && canvas.menuState == 1;
			}
		});
		return canvas;
	}

	static void waitFor(String what, Condition condition) throws Exception {
		// A 30 s limit; the condition is checked again every millisecond.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(1);
		}
	}

	/** A private field of the game, for state that it only shows on screen. */
	static Field field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		// The game's fields are private.
		field.setAccessible(true);
		return field;
	}

	static int number(Object owner, String name) throws Exception {
		// Through Number, so any numeric field type reads as int.
		return ((Number) field(owner, name).get(owner)).intValue();
	}

	static int musicState(BasketCanvas canvas) throws Exception {
		return ((Player) field(canvas, "midiPlayer").get(canvas)).getState();
	}

	/** Paints the canvas as the phone would, off screen. */
	static void draw(BasketCanvas canvas) {
		// Always 240x320, whatever size the host was started with.
		canvas.paint(Image.createImage(240, 320).getGraphics());
	}

	/** Waits while the height cursor swings, one step a loop pass. */
	static void passes(final BasketCanvas canvas, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// A pass shows only as a change of height, so this needs the height cursor to be
			// swinging.
			final int height = number(canvas, "height");
			waitFor("a loop pass", new Condition() {
				public boolean holds() throws Exception {
					return number(canvas, "height") != height;
				}
			});
		}
	}

	/** Locks the height, then the power, each once the swinging value is there, and waits for the ball to be done. */
	static void shoot(final BasketCanvas canvas, final int height, final int power) throws Exception {
		// The count before the shot, to tell when the next ball has come.
		final int ball = canvas.shotCompleted;
		waitFor("height " + height, new Condition() {
			public boolean holds() throws Exception {
				// frameMode 2 is the mode in which the height swings.
				return canvas.frameMode == 2 && number(canvas, "height") == height;
			}
		});
		canvas.keyPressed(53);
		waitFor("power " + power, new Condition() {
			public boolean holds() throws Exception {
				return number(canvas, "power") == power;
			}
		});
		canvas.keyPressed(53);
		// Fails loudly if the loop moved the value between the wait and the key, rather than
		// playing another shot.
		if (number(canvas, "height") != height || number(canvas, "power") != power) {
			throw new AssertionError("the swing moved on before fire");
		}
		waitFor("the next ball", new Condition() {
			public boolean holds() {
				// After the fiftieth ball currentLevel becomes 5 and frameMode need not return to
				// 2, so level 5 also ends the wait.
				return canvas.shotCompleted != ball && (canvas.frameMode == 2 || canvas.currentLevel == 5);
			}
		});
	}

	/** Plays the fiftieth ball with the given shot, then fires at the game-over picture. */
	static void endGame(final BasketCanvas canvas, basketMidlet midlet, int height, int power) throws Exception {
		// Level 4 with 49 balls taken makes the next shot the fiftieth.
		canvas.currentLevel = 4;
		canvas.shotCompleted = 49;
		shoot(canvas, height, power);
		waitFor("the game-over picture", new Condition() {
			public boolean holds() throws Exception {
				return field(canvas, "levelCompleted").getBoolean(canvas);
			}
		});
		Assert.assertEquals(5, canvas.currentLevel);
		// Paints the game-over picture before fire, as the phone would.
		draw(canvas);
		canvas.keyPressed(53);
		// Lets the switch to the name box or the menu land.
		settle(midlet);
	}

	/** The main menu after a game: no CONTINUE, and the next game on the first court with 50 balls. */
	static void assertMenuAfterGame(BasketCanvas canvas, basketMidlet midlet) {
		Assert.assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		Assert.assertTrue(canvas.inMenu);
		Assert.assertEquals(1, canvas.menuState);
		Assert.assertFalse("no CONTINUE", canvas.gameInProgress);
		Assert.assertEquals(0, canvas.currentLevel);
		Assert.assertEquals(0, canvas.shotCompleted);
	}
}
