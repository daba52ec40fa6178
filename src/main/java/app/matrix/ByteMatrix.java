/*
 * A fixed-size grid of bytes addressed by (x, y) and stored row by row, with a text dump for
 * inspecting it.
 */
package app.matrix;

public final class ByteMatrix {

	/**
	 * Indexed as cells[y][x]: the outer array holds the rows, so width is the length of each inner
	 * array.
	 */
	public final byte[][] cells;
	public final int width;
	public final int height;

	public ByteMatrix(int width, int height) {
		cells = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	public byte get(int x, int y) {
		return cells[y][x];
	}

	public void set(int x, int y, int value) {
		// The cast keeps only the low 8 bits: 300 is stored as 44, and 200 reads back from get as
		// -56.
		cells[y][x] = (byte) value;
	}

	public void setBit(int x, int y, boolean bit) {
		cells[y][x] = bit ? (byte) 1 : 0;
	}

	@Override
	public String toString() {
		// Each cell prints as two characters and each row ends with a newline; the capacity is
		// only a starting size, exact for a 3x2 grid (14 characters), and the builder grows for
		// taller grids.
		StringBuilder result = new StringBuilder(2 * width * height + 2);
		for (int y = 0; y < height; ++y) {
			byte[] bytes = this.cells[y];
			for (int x = 0; x < width; ++x) {
				switch (bytes[x]) {
					case 0:
						result.append(" 0");
						break;
					case 1:
						result.append(" 1");
						break;
					default:
						// Any value other than 0 or 1 prints as two spaces, so it shows up as a
						// blank.
						result.append("  ");
						break;
				}
			}
			result.append('\n');
		}
		return result.toString();
	}
}
