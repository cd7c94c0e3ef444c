/*
 * Checks that Point.transform with a Matrix4 turned 45 degrees about Y adds the fixed-point
 * products before scaling them down.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PointTest {

	@Test
	public void rotationSumsTheScaledTermsBeforeDividing() {
		Matrix4 m = new Matrix4();
		m.rotateY(45);
		Point p = new Point(1, 0, 1);
		p.transform(m);
		// x = (11585 + 11585) / 16384 = 1, where dividing each term first gives 0 + 0.
		assertArrayEquals(new int[] { 1, 0, 0, 1 }, p.coords);
	}
}
