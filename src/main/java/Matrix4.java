/**
 * Holds a 4x4 integer transform; the constructor sets the plain identity, while rotateX and
 * rotateY rebuild it as a rotation scaled so 1<<14 stands for one, and Point.transform divides by
 * entry [3][3] to undo that scale.
 */
public final class Matrix4 {

	int[][] matrix = new int[4][4];

	public Matrix4() {
		identity();
	}

	private void identity() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (i == j)
					matrix[i][j] = 1;
				else
					matrix[i][j] = 0;
			}
		}
	}

	public final void rotateX(int degs) {
		int sin = TrigTable.sin(degs);
		int cos = TrigTable.cos(degs);
		identity();
		for (int i = 0; i < 4; i++)
			matrix[i][i] = 1 << 14;
		matrix[1][1] = cos;
		matrix[2][2] = cos;
		matrix[1][2] = -sin;
		matrix[2][1] = sin;
	}

	public final void rotateY(int degs) {
		int sin = TrigTable.sin(degs);
		int cos = TrigTable.cos(degs);
		identity();
		for (int i = 0; i < 4; i++)
			matrix[i][i] = 1 << 14;
		matrix[0][0] = cos;
		matrix[2][2] = cos;
		matrix[0][2] = sin;
		matrix[2][0] = -sin;
	}
}
