public final class Point {

	public int[] coords = new int[4];

	public Point() {
		coords[0] = coords[1] = coords[2] = 0;
		coords[3] = 1;
	}

	public Point(int x, int y, int z) {
		coords[0] = x;
		coords[1] = y;
		coords[2] = z;
		coords[3] = 1;
	}

	public final void setCoords(int x, int y, int z) {
		coords[0] = x;
		coords[1] = y;
		coords[2] = z;
		coords[3] = 1;
	}

	public final void transform(Matrix4 m) {
		// Result goes to a temp array first because every output row reads all four old
		// coordinates.
		int[] temp = new int[4];
		for (int i = 0; i < 4; i++) {
			temp[i] = 0;
			for (int j = 0; j < 4; j++) {
				temp[i] += coords[j] * m.matrix[i][j];
			}
			// Dividing the whole sum by matrix[3][3] undoes the fixed-point scale. With 1<<14 =
			// 16384 and cos 16384, x=10 gives 10*16384/16384 = 10.
			temp[i] /= m.matrix[3][3];
		}
		for (int i = 0; i < 4; i++) {
			coords[i] = temp[i];
		}
	}
}
