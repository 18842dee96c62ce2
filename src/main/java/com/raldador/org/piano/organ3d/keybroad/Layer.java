package com.raldador.org.piano.organ3d.keybroad;

/**
 * One layer of a skin: a block of the grid from (col0, row0) to (col1, row1), split into columns x
 * rows cells that hold the key numbers first .. first + count - 1. SkinRenderer.layoutKey fills in
 * the pixel sizes; the drag fields are kept by its drag helpers.
 */
final class Layer {
	int type, first, count, columns, rows;
	int col0, row0, col1, row1;
	// Position of a frame inside its cell (0.5 is the centre) and the offset of the two halves of
	// a split cell, both in cells; the frame size is in percent of the cell.
	float centreX, centreY, spanX, spanY, keyScaleX, keyScaleY;
	// Insets in cell heights, taken off every side of the layer.
	float insetLeft, insetTop, insetRight, insetBottom;
	float left, top, right, bottom;
	float scaledLeft, scaledTop, scaledRight, scaledBottom;
	float cellW, cellH, scaledCellW, scaledCellH;
	float insetPxLeft, insetPxTop, insetPxRight, insetPxBottom;
	float scaledInsetLeft, scaledInsetTop, scaledInsetRight, scaledInsetBottom;
	float dragX, dragY, dragValue, dragAccum;

	/**
	 * The arguments are the fourteen numbers of a layout line: type, first key, key count, columns,
	 * rows, the grid block col0 row0 col1 row1, the frame centre in half cells, the frame width and
	 * height in percent, the split offset and the inset in hundredths of a cell.
	 */
	Layer(int type, int first, int count, int columns, int rows, int col0, int row0, int col1,
			int row1, int centre, int scaleX, int scaleY, int span, int inset) {
		this.type = type;
		this.first = first;
		this.count = count;
		this.columns = columns;
		this.rows = rows;
		this.col0 = col0;
		this.row0 = row0;
		this.col1 = col1;
		this.row1 = row1;
		centreX = centreY = centre / 2f;
		keyScaleX = scaleX;
		keyScaleY = scaleY;
		spanX = spanY = span / 100f;
		insetLeft = insetTop = insetRight = insetBottom = inset / 100f;
	}
}
