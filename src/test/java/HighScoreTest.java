/*
 * Drives basketMidlet's eight-place high-score table through the running MIDlet. It covers naming
 * a winning score at game over, insertion by sort, the threshold in verifyScore, the default table
 * written on first start, and the empty-name and cancel paths. Persistence is checked by throwing
 * away the in-memory arrays and reading the record store back through restart.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class HighScoreTest {

	private static basketMidlet midlet() {
		return (basketMidlet) MIDletBridge.getCurrentMIDlet();
	}

	/** Reads the table back from the record store, as the next start of the MIDlet does. */
	private static void restart(basketMidlet midlet) {
		// Fresh arrays make the later assertions depend only on what getHighScores reads from the
		// store, not on values left in memory.
		midlet.scores = new int[8];
		midlet.name = new String[8];
		midlet.getHighScores();
	}

	@Test
	public void highScoreAtGameOverIsNamedSavedAndKept() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		basketMidlet midlet = midlet();
		// Fire on the first main-menu entry starts a new game.
		canvas.keyPressed(53);
		// A height of 12 with power 11 scores a basket, so the game ends with 1, above the
		// all-zero default table.
		Phone.endGame(canvas, midlet, 12, 11);
		assertSame("the name box", midlet.textbox, Display.getDisplay(midlet).getCurrent());

		midlet.textbox.setString("ACE");
		midlet.commandAction(midlet.ok, midlet.textbox);
		Phone.settle(midlet);
		Phone.assertMenuAfterGame(canvas, midlet);

		restart(midlet);
		assertEquals("ACE", midlet.name[0]);
		assertEquals(1, midlet.scores[0]);
		// The bottom row still holds a default entry after the insertion.
		assertEquals(" - ", midlet.name[7]);
	}

	@Test
	public void sortPutsTheNewScoreInPlaceBelowAnEqualOlderOne() throws Exception {
		Phone.start();
		basketMidlet midlet = midlet();
		// Worked case: a new 5 lands after both existing 5s at index 4, shifting E to G down one
		// and dropping the last 0 with H.
		midlet.scores = new int[] { 9, 7, 5, 5, 3, 2, 1, 0 };
		midlet.name = new String[] { "A", "B", "C", "D", "E", "F", "G", "H" };
		midlet.score_taken = 5;
		midlet.name_entered = "NEW";
		midlet.sort();
		assertArrayEquals(new int[] { 9, 7, 5, 5, 5, 3, 2, 1 }, midlet.scores);
		assertArrayEquals(new String[] { "A", "B", "C", "D", "NEW", "E", "F", "G" }, midlet.name);

		// A new best goes to index 0 and everything shifts down one, so NEW moves from 4 to 5 and
		// the 1 with G falls off.
		midlet.score_taken = 10;
		midlet.name_entered = "TOP";
		midlet.sort();
		assertArrayEquals(new int[] { 10, 9, 7, 5, 5, 5, 3, 2 }, midlet.scores);
		assertEquals("TOP", midlet.name[0]);
		assertEquals("NEW", midlet.name[5]);
	}

	@Test
	public void verifyScoreOpensTheNameBoxOnlyAboveTheEighthPlace() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		basketMidlet midlet = midlet();
		midlet.scores[7] = 3;
		// A score equal to the eighth entry does not qualify, so no name box is made and the
		// canvas stays current; 4 exceeds it and does.
		midlet.verifyScore(3);
		assertNull(midlet.textbox);
		Phone.settle(midlet);
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		midlet.verifyScore(4);
		Phone.settle(midlet);
		assertSame(midlet.textbox, Display.getDisplay(midlet).getCurrent());
	}

	@Test
	public void firstRunWritesTheDefaultTable() throws Exception {
		Phone.start();
		basketMidlet midlet = midlet();
		// Opening with create set to false passes only because starting the MIDlet already made
		// the store, holding one record.
		RecordStore store = RecordStore.openRecordStore("SCORE", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		restart(midlet);
		for (int i = 0; i < 8; i++) {
			assertEquals(" - ", midlet.name[i]);
			assertEquals(0, midlet.scores[i]);
		}
	}

	@Test
	public void emptyNameKeepsTheBoxOpenAndCancelSavesNothing() throws Exception {
		BasketCanvas canvas = Phone.mainMenu();
		basketMidlet midlet = midlet();
		midlet.verifyScore(5);
		midlet.textbox.setString("");
		// An empty name is refused: OK leaves the box open and current.
		midlet.commandAction(midlet.ok, midlet.textbox);
		Phone.settle(midlet);
		assertNotNull(midlet.textbox);
		assertSame(midlet.textbox, Display.getDisplay(midlet).getCurrent());

		// Cancel returns to the main menu without writing, so the reloaded table still has its
		// default top row.
		midlet.commandAction(midlet.cancel, midlet.textbox);
		Phone.settle(midlet);
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		assertEquals(1, canvas.menuState);
		restart(midlet);
		assertEquals(0, midlet.scores[0]);
		assertEquals(" - ", midlet.name[0]);
	}
}
