/*
 * Plays through the game loop with key 53 and Phone.shoot, reading private fields such as score,
 * yp and netFrameTick by reflection. frameMode 2 is the swinging height, 1 the swinging power
 * after the first fire, and 3 the shot after the second. A height of 12 with power 11 scores and 0
 * with 0 misses; each shot raises shotCompleted, shown as BALLS 50 minus it, and the tenth ball
 * ends the first court while the fiftieth ends the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PlayTest {

	private static BasketCanvas newGame() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		canvas.keyPressed(53);
		assertFalse(canvas.inMenu);
		return canvas;
	}

	private static int score(BasketCanvas canvas) throws Exception {
		return Phone.number(canvas, "score");
	}

	/**
	 * Built as a Condition so waitFor can poll it as well as a test checking it once.
	 */
	private static Phone.Condition levelCompleted(final BasketCanvas canvas) {
		return new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.field(canvas, "levelCompleted").getBoolean(canvas);
			}
		};
	}

	@Test
	public void missedShotJumpsFliesBouncesAndSetsUpTheNextBall() throws Exception {
		final BasketCanvas canvas = newGame();
		assertEquals("BALLS 50", 0, canvas.shotCompleted);
		Phone.draw(canvas);
		canvas.keyPressed(53);
		assertEquals("height locked, power swings", 1, canvas.frameMode);
		canvas.keyPressed(53);
		assertEquals(3, canvas.frameMode);
		// The shot passes through a jump (playerFrame above 4), flight and a bounce (shotState 9),
		// each phase painted, before the next ball returns to frameMode 2.
		Phone.waitFor("the jump", new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.number(canvas, "playerFrame") > 4;
			}
		});
		Phone.draw(canvas);
		Phone.waitFor("the bounce", new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.number(canvas, "shotState") == 9;
			}
		});
		Phone.draw(canvas);
		Phone.waitFor("the next ball", new Phone.Condition() {
			public boolean holds() throws Exception {
				return canvas.shotCompleted == 1 && canvas.frameMode == 2;
			}
		});

		Phone.shoot(canvas, 0, 0);
		assertEquals(2, canvas.shotCompleted);
		assertEquals("a miss scores nothing", 0, score(canvas));
	}

	@Test
	public void basketAnimatesTheNetAndAddsOneToTheScore() throws Exception {
		final BasketCanvas canvas = newGame();
		Phone.shoot(canvas, 12, 11);
		assertEquals(1, canvas.shotCompleted);
		assertEquals(1, score(canvas));
		assertEquals("the net ran to its last frame", 5, Phone.number(canvas, "netFrameTick"));
	}

	@Test
	public void tenthBallEndsTheLevelAndFireMovesToTheNextCourt() throws Exception {
		final BasketCanvas canvas = newGame();
		// Nine balls already taken make this miss the tenth, which ends the level and raises
		// currentLevel to 1.
		canvas.shotCompleted = 9;
		Phone.shoot(canvas, 0, 0);
		Phone.waitFor("the next-level picture", levelCompleted(canvas));
		assertEquals(1, canvas.currentLevel);
		Phone.draw(canvas);
		// Fire clears the picture and sets up the second court, whose yp is 106 against 103 on the
		// first.
		canvas.keyPressed(53);
		assertFalse(levelCompleted(canvas).holds());
		assertEquals("second court", 106, Phone.number(canvas, "yp"));
		Phone.shoot(canvas, 0, 0);
		// Balls count on across courts: eleven taken, still on level 1.
		assertEquals(11, canvas.shotCompleted);
		assertEquals(1, canvas.currentLevel);
	}

	@Test
	public void lowScoreAtGameOverReturnsToTheMenuAndTheNextGameStartsAfresh() throws Exception {
		final BasketCanvas canvas = newGame();
		basketMidlet midlet = (basketMidlet) MIDletBridge.getCurrentMIDlet();
		// A missed final shot leaves score 0, which does not beat the table, so no name box opens
		// and the menu returns directly.
		Phone.endGame(canvas, midlet, 0, 0);
		Phone.assertMenuAfterGame(canvas, midlet);

		// The test waits until tickCount shows the six-entry menu before firing, as StartTest also
		// checks.
		Phone.waitFor("six entries", new Phone.Condition() {
			public boolean holds() throws Exception {
				return Phone.number(canvas, "tickCount") == 6;
			}
		});
		canvas.keyPressed(53);
		assertFalse(canvas.inMenu);
		assertEquals("BALLS 50", 0, canvas.shotCompleted);
		assertEquals(0, canvas.currentLevel);
		assertEquals("first court", 103, Phone.number(canvas, "yp"));
	}

	@Test
	public void pauseOffersContinueWhichResumesAndNewGameResets() throws Exception {
		final BasketCanvas canvas = newGame();
		Phone.shoot(canvas, 12, 11);
		// Level and ball count jump forward so the pause must keep values other than the defaults.
		canvas.currentLevel = 2;
		canvas.shotCompleted = 25;
		// Fire locks the height, so CONTINUE must come back with the power still swinging.
		canvas.keyPressed(53);
		canvas.keyPressed(-7);
		assertTrue(canvas.inMenu);
		assertTrue("CONTINUE listed", canvas.gameInProgress);
		canvas.keyPressed(53);
		assertFalse(canvas.inMenu);
		assertEquals("the same shot, power swinging", 1, canvas.frameMode);
		assertEquals(1, score(canvas));
		assertEquals(25, canvas.shotCompleted);

		// Key 35 pauses from play; one down from CONTINUE selects NEW GAME, which resets score,
		// balls and level and returns to frameMode 2.
		canvas.keyPressed(35);
		assertTrue(canvas.inMenu);
		canvas.keyPressed(56);
		canvas.keyPressed(53);
		assertFalse(canvas.inMenu);
		assertFalse(canvas.gameInProgress);
		assertEquals(0, score(canvas));
		assertEquals(0, canvas.shotCompleted);
		assertEquals(0, canvas.currentLevel);
		assertEquals(2, canvas.frameMode);
	}

	private static void assertFreshGame(BasketCanvas canvas) throws Exception {
		assertFalse(canvas.inMenu);
		assertEquals(0, canvas.currentLevel);
		assertEquals("BALLS 50", 0, canvas.shotCompleted);
		assertEquals(0, score(canvas));
		assertEquals("first court", 103, Phone.number(canvas, "yp"));
	}

	@Test
	public void leftSoftKeyNewGameStartsAfreshFromPauseAndAfterGameOver() throws Exception {
		final BasketCanvas canvas = newGame();
		basketMidlet midlet = (basketMidlet) MIDletBridge.getCurrentMIDlet();
		canvas.shotCompleted = 9;
		Phone.shoot(canvas, 0, 0);
		Phone.waitFor("the next-level picture", levelCompleted(canvas));
		// Fire moves to the second court, then pausing, one down and the left soft key start a NEW
		// GAME from there.
		canvas.keyPressed(53);
		canvas.keyPressed(-7);
		canvas.keyPressed(56);
		canvas.keyPressed(-6);
		assertFreshGame(canvas);

		Phone.endGame(canvas, midlet, 12, 11);
		assertSame("a score of 1 asks for a name", midlet.textbox, Display.getDisplay(midlet).getCurrent());
		// Cancelling the name box leaves NEW GAME selected, so the left soft key starts afresh
		// after game over too.
		midlet.commandAction(midlet.cancel, midlet.textbox);
		Phone.settle(midlet);
		assertEquals("NEW GAME", 0, Phone.number(canvas, "currentSelection"));
		canvas.keyPressed(-6);
		assertFreshGame(canvas);
	}

	@Test
	public void hidingTheCanvasPausesTheGame() throws Exception {
		final BasketCanvas canvas = newGame();
		basketMidlet midlet = (basketMidlet) MIDletBridge.getCurrentMIDlet();
		// Making a Form current hides the canvas, which must pause the game into the main menu
		// with CONTINUE.
		Display.getDisplay(midlet).setCurrent(new Form("call"));
		Phone.waitFor("the pause menu", new Phone.Condition() {
			public boolean holds() {
				return canvas.inMenu && canvas.gameInProgress && canvas.menuState == 1;
			}
		});
	}
}
