/*
 * Loads a keyboard skin, made of a JPEG image and a space-separated text layout, from a plain file
 * pair, a zip archive or an app resource. Each loader scales the image to the view width into
 * skinBitmap and then calls parseLayout. parseLayout sizes a grid of cells, builds a Layer for
 * each layout line and places it with layoutKey, paints key frames into skinBitmap itself, and
 * rescales the icon bitmaps. Later, the draw methods copy skin regions and overlays into
 * backBuffer through canvas, and the hit-test methods map view coordinates to key numbers or
 * values. A loader must run first, because canvas, skinBitmap and every grid size are set there;
 * scrollMode and scrollOffset shift the rows below topRows for both drawing and hit testing.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garberex.android.files.FileUtils;
import com.garberex.android.tools3.AndroidUtils;

import java.util.ArrayList;

final class SkinRenderer {
	/**
	 * Grid defaults that stay in force until a layout is parsed; parseLayout overwrites all of
	 * them from the second layout line.
	 */
	int columns = 15;
	int topRows = 6;
	int groupSize = 2;
	int octaves = 1;
	int maxKeys = 50;
	int defaultHeight = 80;
	int defaultUnits = 15;
	int defaultSpacing = 10;
	/**
	 * Layers in layout order; parseLayout clears and refills this list.
	 */
	ArrayList<Layer> keys = new ArrayList<Layer>();
	/**
	 * In scrollMode 1 only one group of groupSize rows below topRows is shown, picked by
	 * scrollOffset; isKeyVisible also treats scrollMode 2 as showing every row.
	 */
	int scrollOffset = 0;
	int scrollMode = 0;
	/**
	 * Set when the centre pixel of the head layer has a channel sum above 256, out of a maximum of
	 * 765.
	 */
	boolean lightBackground;
	/**
	 * Fractions of the head layer's pixel height: 1/16, 1/13 and 1/8.
	 */
	int cutoffA, cutoffB, cutoffC;
	/**
	 * skinResourceId stays 0 for file and archive skins, and reloadSkin uses that to pick a
	 * loader.
	 */
	int skinResourceId, skinSmooth;
	Resources resources;
	/**
	 * Draws into backBuffer; it is bound only when parseLayout recreates the buffer.
	 */
	Canvas canvas;
	/**
	 * Draws into skinBitmap and is non-null only while parseLayout paints frames.
	 */
	private Canvas tempCanvas;
	Paint paint;
	Bitmap backBuffer = null;
	Bitmap skinBitmap = null;
	Bitmap joyVipBitmap = null;
	Bitmap joyBitmap = null;
	Bitmap blackIconBitmap = null;
	Bitmap loopIconBitmap = null;
	Bitmap ledBitmap = null;
	Bitmap ledHighlightBitmap = null;
	/**
	 * Two tinting paints for the LED bitmap, indexed by part type minus 1 in drawKeyPart.
	 */
	Paint[] filterPaints = new Paint[2];
	Bitmap[] sliderBitmaps = new Bitmap[2];
	/**
	 * The order matters: partBitmaps[i] is the scaled copy of partResourceIds[i], and all of them
	 * share one square size.
	 */
	int[] partResourceIds = new int[] {
		R.drawable.icm_save, R.drawable.icm_open, R.drawable.icm_info, R.drawable.icm_mp3, R.drawable.icm_filter,
		R.drawable.icm_more, R.drawable.icm_record, R.drawable.icm_play, R.drawable.icm_first, R.drawable.icm_end,
		R.drawable.icm_ff, R.drawable.icm_rew, R.drawable.icm_pause, R.drawable.icm_stop, R.drawable.icm_midi0,
		R.drawable.icm_midi1, R.drawable.icm_mic0, R.drawable.icm_mic1, R.drawable.icm_metronome0, R.drawable.icm_metronome1,
		R.drawable.icm_metronome2, R.drawable.icm_setting, R.drawable.icm_skin, R.drawable.icm_menu, R.drawable.icm_exit,
		R.drawable.icm_back,
		R.drawable.icm_default, R.drawable.icm_cancel, R.drawable.icm_prev, R.drawable.icm_next, R.drawable.icm_begin,
		R.drawable.icm_plus, R.drawable.icm_minus, R.drawable.icm_inst0, R.drawable.icm_inst1, R.drawable.icm_inst2,
		R.drawable.icm_inst3, R.drawable.icm_inst4, R.drawable.icm_inst5, R.drawable.icm_inst6, R.drawable.icm_1,
		R.drawable.icm_2,
		R.drawable.icm_back_save };
	Bitmap[] partBitmaps = new Bitmap[partResourceIds.length];
	/**
	 * fromArchive, skinPath and archiveKey record the last source so that reloadSkin can open it
	 * again.
	 */
	boolean fromArchive = false;
	String skinPath, archiveKey = "";
	/**
	 * Pixel size of the skin and back buffer; the loaders set it to the target size before
	 * scaling.
	 */
	int bitmapWidth, bitmapHeight;
	int viewWidth, viewHeight;
	int viewWidthScaled, viewHeightScaled;
	int blackKeyHeight, blackKeyTopScaled, blackKeyBottomScaled;
	/**
	 * viewKeyWidth and viewKeyHeight give a grid cell's size in view pixels, while keyWidth and
	 * keyHeight give it in skin pixels.
	 */
	float viewKeyWidth, viewKeyHeight;
	float keyWidth, keyHeight;
	/**
	 * References to the special layers, found by type code; each layout clears them and sets them
	 * again.
	 */
	Layer headKey, tailKey;
	Layer lowerBoundKey, upperBoundKey;
	Layer leftEdgeKey, rightEdgeKey;
	/**
	 * Reused for every region copy so that drawing allocates no rectangles.
	 */
	Rect srcRect = new Rect(), dstRect = new Rect();

	public boolean layoutParsed = false;

	public SkinRenderer(Activity activity, int width, int height) {
		resources = activity.getResources();
		canvas = null;
		paint = new Paint();
		filterPaints[0] = new Paint();
		filterPaints[1] = new Paint();
		viewWidth = width;
		viewHeight = height;
		// A height of 2 or less counts as unknown, so half the width is used instead; for example,
		// width 800 gives 400.
		if (viewHeight <= 2) {
			viewHeight = viewWidth / 2;
		}
	}

	// The second line holds the grid settings, every further line describes one layer.
	private synchronized void parseLayout(String layout) {
		// The first layout line (index 0) is skipped. The settings line holds columns, topRows,
		// groupSize, octaves, maxKeys, defaultHeight and defaultUnits, then an optional spacing
		// and two optional ARGB tint colours written as decimal integers.
		layoutParsed = true;
		String[] lines = layout.split("\\r?\\n");
		String[] parts = lines[1].split(" ");
		columns = Integer.parseInt(parts[0]);
		topRows = Integer.parseInt(parts[1]);
		groupSize = Integer.parseInt(parts[2]);
		octaves = Integer.parseInt(parts[3]);
		// Keeps the scroll position inside the new octave count; for example, offset 5 with 3
		// octaves becomes 2.
		scrollOffset = Math.min(scrollOffset, octaves - 1);
		maxKeys = Integer.parseInt(parts[4]);
		defaultHeight = Integer.parseInt(parts[5]);
		defaultUnits = Integer.parseInt(parts[6]);
		defaultSpacing = parts.length > 7 ? Integer.parseInt(parts[7]) : 10;
		int dColorA = 0xFFFF4000;
		int dColorB = 0xFF00FFFF;
		// A 4x5 colour matrix in row-major order: entries 0, 6 and 12 scale red, green and blue,
		// and entry 18 keeps alpha. Below, the diagonal is set to each colour's components; for
		// example, 0xFFFF4000 gives red 1.0, green about 0.25 and blue 0.
		float[] filterColors = new float[] { 1, 0, 0, 0, 0, 0, 0.4f, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0 };
		if (parts.length > 8) {
			dColorA = Integer.parseInt(parts[8]);
		}
		if (parts.length > 9) {
			dColorB = Integer.parseInt(parts[9]);
		}
		// Tint matrices for the two highlight colours
		filterColors[0] = Color.red(dColorA) / (float) 0xFF;
		filterColors[6] = Color.green(dColorA) / (float) 0xFF;
		filterColors[12] = Color.blue(dColorA) / (float) 0xFF;
		filterPaints[0].setColorFilter(new ColorMatrixColorFilter(filterColors));
		filterColors[0] = Color.red(dColorB) / (float) 0xFF;
		filterColors[6] = Color.green(dColorB) / (float) 0xFF;
		filterColors[12] = Color.blue(dColorB) / (float) 0xFF;
		filterPaints[1].setColorFilter(new ColorMatrixColorFilter(filterColors));
		// skinBitmap must already be loaded here. The back buffer is replaced, and canvas rebound,
		// only when the skin size has changed.
		if (backBuffer == null
				|| backBuffer.getWidth() != skinBitmap.getWidth()
				|| backBuffer.getHeight() != skinBitmap.getHeight()) {
			if (backBuffer != null) {
				backBuffer.recycle();
			}
			backBuffer = Bitmap.createBitmap(skinBitmap.getWidth(),
					skinBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas();
			canvas.setBitmap(backBuffer);
		}
		bitmapWidth = backBuffer.getWidth();
		bitmapHeight = backBuffer.getHeight();
		// Example: a 1120x300 skin with 15 columns and 6 + 2*1 = 8 rows gives cells of about 74.67
		// by 37.5 px and a blackKeyHeight of 225.
		keyWidth = (float) bitmapWidth / columns;
		keyHeight = (float) bitmapHeight / (topRows + groupSize * octaves);
		blackKeyHeight = (int) (keyHeight * topRows);
		viewWidthScaled = viewWidth;
		// The view height keeps the skin's aspect ratio over the full view width.
		viewHeightScaled = viewWidthScaled * bitmapHeight / bitmapWidth;
		viewKeyWidth = (float) viewWidthScaled / columns;
		viewKeyHeight = (float) viewHeightScaled / (topRows + groupSize
				* octaves);
		blackKeyTopScaled = (int) (viewKeyHeight * topRows);
		blackKeyBottomScaled = (int) (viewKeyHeight * (topRows + groupSize));
		headKey = tailKey = null;
		lowerBoundKey = upperBoundKey = null;
		leftEdgeKey = rightEdgeKey = null;
		keys.clear();
		// Each layer line needs at least nine integer fields, or parsing throws. Fields 9 to 13
		// are optional and default to 1, maxKeys, defaultHeight, defaultUnits and defaultSpacing.
		for (int i = 2; i < lines.length; i++) {
			parts = lines[i].split(" ");
			Layer key = new Layer(Integer.parseInt(parts[0]),
					Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
					Integer.parseInt(parts[3]), Integer.parseInt(parts[4]),
					Integer.parseInt(parts[5]), Integer.parseInt(parts[6]),
					Integer.parseInt(parts[7]), Integer.parseInt(parts[8]),
					parts.length < 10 ? 1 : Integer.parseInt(parts[9]),
					parts.length < 11 ? maxKeys : Integer.parseInt(parts[10]),
					parts.length < 12 ? defaultHeight : Integer
							.parseInt(parts[11]), parts.length < 13 ? defaultUnits
							: Integer.parseInt(parts[12]),
					parts.length < 14 ? defaultSpacing : Integer
							.parseInt(parts[13]));
			keys.add(key);
			// layoutKey depends on the grid sizes computed above, so the settings line must be
			// parsed first.
			layoutKey(key);
			// When several lines share a special type, the last one wins.
			switch (key.type) {
			case 30:
			case 31:
				headKey = key;
				break;
			case 60:
				tailKey = key;
				break;
			case 70:
				lowerBoundKey = key;
				break;
			case 90:
				upperBoundKey = key;
				break;
			case 121:
				leftEdgeKey = key;
				break;
			case 136:
				rightEdgeKey = key;
				break;
			}
		}
		// With more than one octave, one more layer is appended from min(octaves - 1, 2) and the
		// full grid height. It is not passed through layoutKey, so its pixel rectangle keeps the
		// Layer's initial values.
		if (octaves > 1) {
			keys.add(new Layer(1, Math.min(octaves - 1, 2), Math.min(
					octaves - 1, 2), 1, Math.min(octaves - 1, 2), 0, topRows,
					Math.min(octaves - 1, 2), topRows + octaves * groupSize, 1,
					0, 0, 0, 0));
		}
		// Frames are painted into the skin image itself, so later drawRegion copies include them.
		tempCanvas = new Canvas();
		tempCanvas.setBitmap(skinBitmap);
		for (int i = 0; i < keys.size(); i++) {
			Layer key = keys.get(i);
			switch (key.type) {
			case 30:
			case 31:
				int pixel = skinBitmap.getPixel(
						(int) ((key.col1 + key.col0) * keyWidth / 2f),
						(int) ((key.row1 + key.row0) * keyHeight / 2f));
				lightBackground = (Color.red(pixel) + Color.green(pixel) + Color
						.blue(pixel)) > 256;
				// Example: a head layer 4 rows tall at 37.5 px per row is 150 px, which gives
				// cutoffs of 9, 11 and 18.
				cutoffA = (int) ((key.row1 - key.row0) * keyHeight / 16f);
				cutoffB = (int) ((key.row1 - key.row0) * keyHeight / 13f);
				cutoffC = (int) ((key.row1 - key.row0) * keyHeight / 8f);
				break;
			case 10:
			case 11:
			case 12:
			case 40:
			case 41:
			case 44:
			case 45:
			case 50:
			case 62:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 74:
			case 75:
			case 77:
			case 78:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 110:
			case 120:
			case 133:
			case 139:
			case 150:
			case 160:
			case 161:
			case 165:
			case 166:
			case 174:
			case 190:
			case 196:
			case 198:
				// One frame for each key number from first to first + count - 1, at the layer's
				// centre offset within each cell.
				for (int j = 0; j < key.count; j++) {
					drawKeyAt(key.first + j, key);
				}
				break;
			case 42:
			case 43:
			case 51:
			case 71:
			case 73:
			case 100:
			case 162:
			case 164:
			case 180:
				for (int j = 0; j < key.count; j++) {
					int n = key.first + j;
					// Layers with centreX above 0.7 get two frames stacked spanY above and below;
					// all others get two frames side by side, spanX left and right.
					if (key.centreX > 0.7f) {
						drawKeyFrame(n, key.centreX, key.centreY - key.spanY, key);
						drawKeyFrame(n, key.centreX, key.centreY + key.spanY, key);
					} else {
						drawKeyFrame(n, key.centreX - key.spanX, key.centreY, key);
						drawKeyFrame(n, key.centreX + key.spanX, key.centreY, key);
					}
				}
				break;
			case 79:
			case 96:
				for (int j = 0; j < key.count; j++) {
					// For these types, only key numbers below 5 get a frame; for type 170 the
					// limit is 4.
					if (key.first + j < 5) {
						drawKeyAt(key.first + j, key);
					}
				}
				break;
			case 170:
				for (int j = 0; j < key.count; j++) {
					if (key.first + j < 4) {
						drawKeyAt(key.first + j, key);
					}
				}
				break;
			}
		}
		// Cleared here so that drawKeyFrame works only during this parse.
		tempCanvas = null;
		// Without a tail layer, the joy bitmaps are sized from the smaller grid cell side; with
		// one, they are 40% of its smaller cell side.
		int bitmapSize = tailKey == null ? (int) Math.min(keyWidth, keyHeight)
				: (int) (0.4f * Math.min(tailKey.cellW, tailKey.cellH));
		// The joy bitmaps are square, so checking the width alone is enough. The decoded source is
		// recycled unless createScaledBitmap returned that same object.
		if (joyBitmap == null || joyBitmap.getWidth() != bitmapSize) {
			Bitmap decoded = BitmapFactory.decodeResource(resources,
					R.drawable.joy);
			if (joyBitmap != null) {
				joyBitmap.recycle();
			}
			joyBitmap = Bitmap.createScaledBitmap(decoded, bitmapSize,
					bitmapSize, true);
			if (decoded != joyBitmap) {
				decoded.recycle();
			}
		}
		if (joyVipBitmap == null || joyVipBitmap.getWidth() != bitmapSize) {
			Bitmap decoded = BitmapFactory.decodeResource(resources,
					R.drawable.joy_vip);
			if (joyVipBitmap != null) {
				joyVipBitmap.recycle();
			}
			joyVipBitmap = Bitmap.createScaledBitmap(decoded, bitmapSize,
					bitmapSize, true);
			if (decoded != joyVipBitmap) {
				decoded.recycle();
			}
		}
		// These locals shadow the grid fields; this.keyWidth and this.keyHeight still refer to the
		// grid cell.
		int keyWidth;
		int keyHeight;
		// Icon bitmaps take their size from the left edge layer first, then the right edge layer,
		// then the grid cell.
		if (leftEdgeKey != null) {
			keyWidth = (int) leftEdgeKey.cellW;
			keyHeight = (int) leftEdgeKey.cellH;
		} else if (rightEdgeKey != null) {
			keyWidth = (int) rightEdgeKey.cellW;
			keyHeight = (int) rightEdgeKey.cellH;
		} else {
			keyWidth = (int) this.keyWidth;
			keyHeight = (int) this.keyHeight;
		}
		if (blackIconBitmap == null
				|| blackIconBitmap.getWidth() != keyWidth
				|| blackIconBitmap.getHeight() != keyHeight) {
			Bitmap decoded = BitmapFactory.decodeResource(resources,
					R.drawable.icc_black);
			if (blackIconBitmap != null) {
				blackIconBitmap.recycle();
			}
			blackIconBitmap = Bitmap.createScaledBitmap(decoded, keyWidth,
					keyHeight, true);
			if (decoded != blackIconBitmap) {
				decoded.recycle();
			}
		}
		// The loop icon bitmap is square at keyWidth and is checked only against its width.
		if (loopIconBitmap == null
				|| loopIconBitmap.getWidth() != keyWidth) {
			Bitmap decoded = BitmapFactory.decodeResource(resources,
					R.drawable.icc_loop);
			if (loopIconBitmap != null) {
				loopIconBitmap.recycle();
			}
			loopIconBitmap = Bitmap.createScaledBitmap(decoded, keyWidth,
					keyWidth, true);
			if (decoded != loopIconBitmap) {
				decoded.recycle();
			}
		}
		// LED and LED highlight sizes follow the skin width: a width of 1120 gives 28 and 40
		// pixels.
		bitmapSize = bitmapWidth / 40;
		if (ledBitmap == null || ledBitmap.getWidth() != bitmapSize) {
			Bitmap decoded = BitmapFactory.decodeResource(resources,
					R.drawable.led);
			if (ledBitmap != null) {
				ledBitmap.recycle();
			}
			ledBitmap = Bitmap.createScaledBitmap(decoded, bitmapSize, bitmapSize,
					true);
			if (decoded != ledBitmap) {
				decoded.recycle();
			}
		}
		bitmapSize = bitmapWidth / 28;
		if (ledHighlightBitmap == null
				|| ledHighlightBitmap.getWidth() != bitmapSize) {
			Bitmap decoded = BitmapFactory.decodeResource(resources,
					R.drawable.ledlf);
			if (ledHighlightBitmap != null) {
				ledHighlightBitmap.recycle();
			}
			ledHighlightBitmap = Bitmap.createScaledBitmap(decoded, bitmapSize,
					bitmapSize, true);
			if (decoded != ledHighlightBitmap) {
				decoded.recycle();
			}
		}
		// The slider bitmaps are decoded once at their natural size and then kept across layouts.
		if (sliderBitmaps[0] == null) {
			sliderBitmaps[0] = BitmapFactory.decodeResource(resources,
					R.drawable.slider_h);
		}
		if (sliderBitmaps[1] == null) {
			sliderBitmaps[1] = BitmapFactory.decodeResource(resources,
					R.drawable.slider_v);
		}
		// Part icons are square: the smaller grid cell side when there is no head layer, half the
		// head layer's smaller cell side for type 30, and 70% of it for type 31.
		bitmapSize = headKey == null ? (int) Math.min(this.keyWidth, this.keyHeight)
				: headKey.type == 30 ? (int) (0.5f * Math.min(
						headKey.cellW, headKey.cellH))
						: headKey.type == 31 ? (int) (0.7f * Math.min(
								headKey.cellW, headKey.cellH)) : bitmapSize;
		// Only the first bitmap's width is checked, and then every part bitmap is rebuilt
		// together.
		if (partBitmaps[0] == null || partBitmaps[0].getWidth() != bitmapSize) {
			for (int i = 0; i < partResourceIds.length; i++) {
				Bitmap decoded = BitmapFactory.decodeResource(resources,
						partResourceIds[i]);
				if (partBitmaps[i] != null) {
					partBitmaps[i].recycle();
				}
				partBitmaps[i] = Bitmap.createScaledBitmap(decoded, bitmapSize,
						bitmapSize, true);
				if (decoded != partBitmaps[i]) {
					decoded.recycle();
				}
			}
		}
	}

	/**
	 * Computes the layer's rectangle from its grid columns and rows in skin pixels and in view
	 * pixels, plus the size of each of its key cells. Insets are multiples of the cell height on
	 * every side. They shrink the rectangle, and the cell sizes are then recomputed. Example: col0
	 * 2, col1 5, 3 key columns and a grid cell of 74.67 px give a left of 149.3, a right of 373.3
	 * and a cellW of 74.67. An insetLeft of 0.1 with a cellH of 37.5 moves the left edge 3.75 px
	 * inward.
	 */
	public final void layoutKey(Layer key) {
		key.left = key.col0 * keyWidth;
		key.top = key.row0 * keyHeight;
		key.right = key.col1 * keyWidth;
		key.bottom = key.row1 * keyHeight;
		key.scaledLeft = key.col0 * viewKeyWidth;
		key.scaledTop = key.row0 * viewKeyHeight;
		key.scaledRight = key.col1 * viewKeyWidth;
		key.scaledBottom = key.row1 * viewKeyHeight;
		key.cellW = (key.right - key.left) / key.columns;
		key.cellH = (key.bottom - key.top) / key.rows;
		key.scaledCellW = (key.col1 - key.col0) * viewKeyWidth / key.columns;
		key.scaledCellH = (key.row1 - key.row0) * viewKeyHeight / key.rows;
		key.insetPxLeft = key.insetLeft * key.cellH;
		key.insetPxTop = key.insetTop * key.cellH;
		key.insetPxRight = key.insetRight * key.cellH;
		key.insetPxBottom = key.insetBottom * key.cellH;
		key.scaledInsetLeft = key.insetLeft * key.scaledCellH;
		key.scaledInsetTop = key.insetTop * key.scaledCellH;
		key.scaledInsetRight = key.insetRight * key.scaledCellH;
		key.scaledInsetBottom = key.insetBottom * key.scaledCellH;
		key.left += key.insetPxLeft;
		key.top += key.insetPxTop;
		key.right -= key.insetPxRight;
		key.bottom -= key.insetPxBottom;
		key.scaledLeft += key.scaledInsetLeft;
		key.scaledTop += key.scaledInsetTop;
		key.scaledRight -= key.scaledInsetRight;
		key.scaledBottom -= key.scaledInsetBottom;
		key.cellW = (key.right - key.left) / key.columns;
		key.cellH = (key.bottom - key.top) / key.rows;
		// The scaled cell sizes are reduced by each cell's share of the insets instead of being
		// recomputed from the edges; the result is the same.
		key.scaledCellW -= (key.scaledInsetLeft + key.scaledInsetRight)
				/ key.columns;
		key.scaledCellH -= (key.scaledInsetTop + key.scaledInsetBottom)
				/ key.rows;
	}

	/**
	 * Records the start point and value that dragValue and swipeDirection then update step by
	 * step.
	 */
	public static void beginDrag(float x, float y, int value, Layer key) {
		key.dragX = x;
		key.dragY = y;
		key.dragValue = value;
	}

	/**
	 * Turns a touch point into a slider value. The marker is 80% of the smaller cell side,
	 * converted to view pixels. A layer wider than tall slides along x, otherwise along y,
	 * starting at the layer's first grid column or row. The start end gives max: with min 0, max
	 * 100, a 200 px gate and a position 50 px along, dragValue is 25 and the result is 75, clamped
	 * to the range.
	 */
	public final int positionToValue(float x, float y, int min, int max, Layer key) {
		float markerSize = 0.8f * (Math.min(key.cellW, key.cellH) * viewWidthScaled)
				/ bitmapWidth;
		float norm, gate;
		x -= markerSize / 2;
		y -= markerSize / 2;
		if (key.cellW > key.cellH) {
			x -= key.col0 * viewKeyWidth;
			gate = key.scaledCellW - markerSize;
			norm = x;
		} else {
			y -= key.row0 * viewKeyHeight;
			gate = key.scaledCellH - markerSize;
			norm = y;
		}
		key.dragValue = (max - min) / gate * norm;
		return Math.min(Math.max(max - Math.round(key.dragValue), min), max);
	}

	/**
	 * Returns a key number starting at key.first, or 0 when the point is outside the layer or past
	 * the last key. The point is first converted to fractional grid units inside the layer with
	 * the insets removed. Example: a layer 4 grid columns wide with 8 key columns maps x = 2.5 to
	 * column 5.
	 */
	public final int keyAtPoint(float x, float y, Layer key) {
		int columns = key.col1 - key.col0, rows = key.row1 - key.row0;
		x = (x - key.scaledInsetLeft - viewKeyWidth * key.col0)
				/ (viewKeyWidth - (key.scaledInsetLeft + key.scaledInsetRight)
						/ columns);
		y = (y - key.scaledInsetTop - viewKeyHeight * key.row0)
				/ (viewKeyHeight - (key.scaledInsetTop + key.scaledInsetBottom)
						/ rows);
		// In scroll mode 1, rows below the top area are shifted down to the visible group so that
		// touches hit the key shown there.
		if (scrollMode == 1 && key.row0 > topRows) {
			y += scrollOffset * groupSize;
		}
		int num;
		if (x < 0 || x > columns || y < 0 || y > rows)
			num = 0;
		else {
			num = (int) (x * key.columns / columns)
					+ (int) (y * key.rows / rows) * key.columns + key.first;
			if (num >= key.count + key.first) {
				num = 0;
			}
		}
		return num;
	}

	/**
	 * Maps the layer's width onto -150 to 150: the left edge gives -150 and the centre gives 0.
	 * Points outside the layer give values beyond that range, since nothing clamps them.
	 */
	public final int xToOffset(float x, Layer key) {
		return (int) ((x - viewKeyWidth * key.col0) * 300f / (viewKeyWidth * (key.col1 - key.col0)))
				- 150;
	}

	public final int yToOffset(float y, Layer key) {
		return (int) ((y - viewKeyHeight * key.row0) * 300f / (viewKeyHeight * (key.row1 - key.row0)))
				- 150;
	}

	/**
	 * A difference between x and y equal to twice the layer's view width gives 300.
	 */
	public final int dragToPitch(float x, float y, Layer key) {
		return (int) ((x - y) * 300f / (viewKeyWidth * (key.col1 - key.col0) * 2f));
	}

	/**
	 * Rightward plus upward movement adds to the value, and one cellW of movement covers the whole
	 * range. Example: min 0, max 100 and cellW 200 give one unit per 2 px. The drag point moves
	 * each time, so increments add up.
	 */
	public static int dragValue(float x, float y, int min, int max, Layer key) {
		key.dragValue += (x - key.dragX + (key.dragY - y))
				/ (key.cellW / (max - min));
		key.dragX = x;
		key.dragY = y;
		return Math.min(Math.max(Math.round(key.dragValue), min), max);
	}

	// Reports one step each time the accumulated swipe passes 10 units.
	public static int swipeDirection(float x, float y, Layer key) {
		float range = Math.abs(key.dragY - y) > Math.abs(key.dragX - x) ? (x > (key.right + key.left) / 2 ? -1
				: 1)
				* ((key.dragY - y) / (key.cellW / 100f))
				: (y < (key.bottom + key.top) / 2 ? -1 : 1)
						* ((key.dragX - x) / (key.cellW / 100f));
		key.dragX = x;
		key.dragY = y;
		key.dragValue += range;
		key.dragAccum += range;
		int res = 0;
		if (key.dragAccum > 10) {
			key.dragAccum = 0;
			res = 1;
		} else if (key.dragAccum < -10) {
			key.dragAccum = 0;
			res = -1;
		}
		return res;
	}

	/**
	 * Clears the step accumulator but keeps dragValue.
	 */
	public static void resetDrag(float x, float y, Layer key) {
		key.dragX = x;
		key.dragY = y;
		key.dragAccum = 0;
	}

	/**
	 * Uses paint's current text size. Characters are removed from the end until text plus ".."
	 * fits, then trailing spaces are trimmed before the ".." is added. Text that already fits is
	 * returned unchanged.
	 */
	public final String ellipsize(String text, float maxWidth) {
		boolean chopped = false;
		if (paint.measureText(text) > maxWidth) {
			while (paint.measureText(text + "..") > maxWidth) {
				text = text.subSequence(0, text.length() - 1).toString();
				chopped = true;
			}
			if (chopped) {
				text = text.trim() + "..";
			}
		}
		return text;
	}

	/**
	 * num is the absolute key number; frames are drawn only for first to first + count - 1. x and
	 * y are offsets in cell units. The frame's half-width is keyScaleX percent of cellW divided by
	 * 200; for example, 80 with a cellW of 74 gives 29, so the frame is 58 px wide. It is a dark
	 * fill outlined in grey, and the paint style is set back to FILL afterwards.
	 */
	private void drawKeyFrame(int num, float x, float y, Layer key) {
		if (!((num -= key.first) >= 0 && num < key.count))
			return;
		x += num % key.columns;
		y += num / key.columns;
		paint.setColor(0xFF303030);
		int w2 = (int) (key.keyScaleX * key.cellW / 200f), ht2 = (int) (key.keyScaleY
				* key.cellH / 200f);
		tempCanvas.drawRect(key.left + key.cellW * x - w2, key.top + key.cellH
				* y - ht2, key.left + key.cellW * x + w2, key.top + key.cellH
				* y + ht2, paint);
		paint.setColor(0xFFa0a0a0);
		paint.setStyle(Paint.Style.STROKE);
		tempCanvas.drawRect(key.left + key.cellW * x - w2, key.top + key.cellH
				* y - ht2, key.left + key.cellW * x + w2, key.top + key.cellH
				* y + ht2, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Unlike drawKeyFrame, num here counts from 1 within the layer and is not offset by key.first.
	 * The 0.5 moves to the cell centre, and the bitmap is centred on that point in the back
	 * buffer.
	 */
	public final void drawKeyBitmap(int num, float x, float y, Bitmap bitmap,
			Layer key) {
		x += 0.5f + (num - 1) % key.columns;
		y += 0.5f + (num - 1) / key.columns;
		if (scrollMode == 1 && key.row0 > topRows) {
			y -= scrollOffset * groupSize;
		}
		canvas.drawBitmap(bitmap,
				key.left + key.cellW * x - bitmap.getWidth() / 2, key.top + key.cellH
						* y - bitmap.getHeight() / 2, paint);
	}

	/**
	 * Redraws the layer's whole grid rectangle from the skin, which erases any pressed-state
	 * overlays there.
	 */
	public final void drawKeyArea(Layer key) {
		drawRegion(key.col0, key.row0, key.col1, key.row1);
	}

	private void drawKeyAt(int num, Layer key) {
		drawKeyFrame(num, key.centreX, key.centreY, key);
	}

	/**
	 * The copy is grown by 1 px on every side, clamped to the canvas, to cover rounding at the
	 * edges. Source and destination are the same rectangle because backBuffer matches the skin's
	 * size.
	 */
	public final void drawRegion(int x0, int y0, int x1, int y1) {
		int left = Math.max(0, (int) (keyWidth * x0) - 1);
		int top = Math.max(0, (int) (keyHeight * y0) - 1);
		int right = Math.min(canvas.getWidth(), (int) (keyWidth * x1) + 1);
		int bottom = Math.min(canvas.getHeight(), (int) (keyHeight * y1) + 1);
		srcRect.set(left, top, right, bottom);
		canvas.drawBitmap(skinBitmap, srcRect, srcRect, paint);
	}

	/**
	 * Copies one grid rectangle of the skin onto another and stretches it to fit; both are given
	 * in grid units.
	 */
	public final void drawRegionScaled(int x0, int y0, int x1, int y1, int dx0,
			int dy0, int dx1, int dy1) {
		srcRect.set((int) (keyWidth * x0), (int) (keyHeight * y0),
				(int) (keyWidth * x1), (int) (keyHeight * y1));
		dstRect.set((int) (keyWidth * dx0), (int) (keyHeight * dy0),
				(int) (keyWidth * dx1), (int) (keyHeight * dy1));
		canvas.drawBitmap(skinBitmap, srcRect, dstRect, paint);
	}

	/**
	 * Only a pressed part of type 0 skips the rectangle. Otherwise a pressed part gets translucent
	 * white and an unpressed one grey. paint.reset afterwards also clears any text settings on the
	 * shared paint.
	 */
	private void drawKeyPart(int num, int type, boolean press, float x, float y,
			Layer key) {
		if (!((num -= key.first) >= 0 && num < key.count))
			return;
		x += num % key.columns;
		y += num / key.columns;
		if (scrollMode == 1 && key.row0 > topRows) {
			y -= scrollOffset * groupSize;
		}
		// Only types 1 and 2 get the tinted LED, which uses filterPaints[type - 1], plus the
		// highlight.
		if (press && (type == 1 || type == 2)) {
			canvas.drawBitmap(ledBitmap, key.left + key.cellW * x
					- ledBitmap.getWidth() / 2, key.top + key.cellH * y
					- ledBitmap.getHeight() / 2, filterPaints[type - 1]);
			canvas.drawBitmap(ledHighlightBitmap, key.left + key.cellW * x
					- ledHighlightBitmap.getWidth() / 2, key.top + key.cellH * y
					- ledHighlightBitmap.getHeight() / 2, paint);
		}
		if (type != 0 || !press) {
			if (press) {
				paint.setColor(0x90FFFFFF);
			} else {
				paint.setColor(0xFFa0a0a0);
			}
			int w2 = (int) (key.keyScaleX * key.cellW / 200f), ht2 = (int) (key.keyScaleY
					* key.cellH / 200f);
			canvas.drawRect(key.left + key.cellW * x - w2, key.top + key.cellH
					* y - ht2, key.left + key.cellW * x + w2, key.top + key.cellH
					* y + ht2, paint);
			paint.reset();
		}
	}

	public final void drawKeyState(int num, int type, boolean press, Layer key) {
		drawKeyPart(num, type, press, key.centreX, key.centreY, key);
	}

	/**
	 * Uses the same split rule as the frames painted in parseLayout, so both parts land on those
	 * frames.
	 */
	public final void drawKeyParts(int num, int typeA, int typeB, boolean pressA,
			boolean pressB, Layer key) {
		if (key.centreX > 0.7f) {
			drawKeyPart(num, typeA, pressA, key.centreX, key.centreY - key.spanY,
					key);
			drawKeyPart(num, typeB, pressB, key.centreX, key.centreY + key.spanY,
					key);
		} else {
			drawKeyPart(num, typeA, pressA, key.centreX - key.spanX, key.centreY,
					key);
			drawKeyPart(num, typeB, pressB, key.centreX + key.spanX, key.centreY,
					key);
		}
	}

	/**
	 * Black text is used when isKeyDark reports a sampled channel sum above 384, otherwise white.
	 */
	public final void drawKeyLabel(int num, String label, boolean detached, Layer key) {
		drawLabelText(num, label, "",
				isKeyDark(num, key) ? Color.BLACK : Color.WHITE, detached, key);
	}

	/**
	 * num counts from 1 within the layer. The text size is 25% of the smaller cell side, and the
	 * label is shortened to 70% of the cell width and centred horizontally. A label that is not
	 * detached sits a further 0.1 cell lower. The suffix is not shortened; it is drawn 0.42 cell
	 * above the label at a 1.35 horizontal scale, and the scale is set back to 1 at the end.
	 */
	public final void drawLabelText(int num, String label, String suffix, int color,
			boolean detached, Layer key) {
		int x = (num - 1) % key.columns, y = (num - 1) / key.columns;
		if (scrollMode == 1 && key.row0 > topRows) {
			y -= scrollOffset * groupSize;
		}
		if (detached) {
			paint.setTextScaleX(1.35f);
		}
		paint.setTextSize(Math.min(key.cellW, key.cellH) * 0.25f);
		label = ellipsize(label, 0.7f * key.cellW);
		float xPos = key.left + key.cellW * x
				+ (key.cellW - paint.measureText(label)) / 2;
		float yPos = key.top
				+ key.cellH
				* (y + 0.1f)
				+ (key.cellH - (paint.descent() + paint.ascent())) / 2;
		if (!detached) {
			yPos += key.cellH * 0.1f;
		}
		paint.setColor(color);
		canvas.drawText(label, xPos, yPos, paint);
		if (!suffix.isEmpty()) {
			if (!detached) {
				paint.setTextScaleX(1.35f);
			}
			xPos = key.left + key.cellW * x
					+ (key.cellW - paint.measureText(suffix)) / 2;
			yPos -= key.cellH * 0.42f;
			yPos = Math.round(yPos);
			canvas.drawText(suffix, xPos, yPos, paint);
		}
		paint.setTextScaleX(1);
	}

	/**
	 * Needs both the layout file and a file of the same name with a jpg extension, and returns
	 * false otherwise. When smooth is set, the image is stretched to the view height minus 1.
	 * Otherwise it keeps its aspect ratio under that cap; for example, a 2240x600 image on a
	 * 1120x500 view becomes 1120x300.
	 */
	private boolean loadSkinFile(String path, boolean smooth) {
		if (FileUtils.isFile(path)
				&& FileUtils.isFile(FileUtils.replaceExtension(path, "jpg"))) {
			Bitmap decoded = BitmapFactory.decodeFile(FileUtils
					.replaceExtension(path, "jpg"));
			bitmapWidth = viewWidth;
			if (smooth) {
				bitmapHeight = viewHeight - 1;
			} else {
				bitmapHeight = Math.min(viewHeight - 1, bitmapWidth
						* decoded.getHeight() / decoded.getWidth());
			}
			if (skinBitmap != null) {
				skinBitmap.recycle();
			}
			skinBitmap = Bitmap.createScaledBitmap(decoded, bitmapWidth,
					bitmapHeight, true);
			if (decoded != skinBitmap) {
				decoded.recycle();
			}
			parseLayout(FileUtils.readTextFile(path));
			skinResourceId = 0;
			skinSmooth = 0;
			skinPath = path;
			fromArchive = false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads "<mode>.jpg" from the zip, and "0.Skin" for mode 0 or "<mode>.Part" for other modes.
	 * The decoded image is recycled when the layout check fails. The password is kept so that
	 * reloadSkin can open the same archive again.
	 */
	private boolean loadPackedSkin(String path, int mode, String password, boolean smooth) {
		if (FileUtils.isFile(path)) {
			Bitmap decoded = FileUtils.readZipBitmap(path, mode + ".jpg",
					password);
			if (decoded != null) {
				String text = FileUtils.readZipEntryText(path, mode == 0 ? "0.Skin"
						: mode + ".Part", password);
				if (text != "") {
					bitmapWidth = viewWidth;
					if (smooth) {
						bitmapHeight = viewHeight - 1;
					} else {
						bitmapHeight = Math.min(viewHeight - 1, bitmapWidth
								* decoded.getHeight() / decoded.getWidth());
					}
					if (skinBitmap != null) {
						skinBitmap.recycle();
					}
					skinBitmap = Bitmap.createScaledBitmap(decoded, bitmapWidth,
							bitmapHeight, true);
					if (decoded != skinBitmap) {
						decoded.recycle();
					}
					parseLayout(text);
					skinResourceId = 0;
					skinSmooth = 0;
					skinPath = path;
					fromArchive = true;
					archiveKey = password;
					return true;
				} else {
					decoded.recycle();
				}
			}
		}
		return false;
	}

	// Locked archives may be bound to the device id.
	public final boolean openLockedSkin(MainActivity activity, String path, boolean smooth) {
		boolean res = false;
		if (FileUtils.hasExtension(path, ".Skinz")) {
			boolean cont = false;
			String key = "SKIN_ARCHIVE_PASSWORD";
			if (FileUtils.testZipArchive(path, key) >= 0) {
				cont = true;
			}
			if (!cont && AndroidUtils.checkPermission(activity,
					"android.permission.READ_PHONE_STATE", true, activity.permissionReason)) {
				key += AndroidUtils.getDeviceId2(activity);
				if (FileUtils.testZipArchive(path, key) >= 0) {
					cont = true;
				}
				if (!cont) {
					AndroidUtils
							.showAlert(
									activity,
									"Sorry",
									"This file is locked and is only usable by selected users."
											+ AndroidUtils.lineSeparator
											+ "Please contact to the producer of this file.",
									R.drawable.ic_error);
				}
			}
			if (cont) {
				res = loadPackedSkin(path, 0, key, smooth);
			}
		} else {
			res = loadSkinFile(path, smooth);
		}
		return res;
	}

	/**
	 * The image comes from a drawable resource and the layout from asset text at path. fillHeight
	 * stretches the image to the view height minus 1. The smooth value is only stored here; it
	 * does not affect scaling.
	 */
	public final void loadSkinResource(Context context, String path, int resourceId, int smooth,
			boolean fillHeight) {
		Bitmap decoded = BitmapFactory.decodeResource(resources, resourceId);
		bitmapWidth = viewWidth;
		if (fillHeight) {
			bitmapHeight = viewHeight - 1;
		} else {
			bitmapHeight = Math.min(viewHeight - 1, bitmapWidth
					* decoded.getHeight() / decoded.getWidth());
		}
		if (skinBitmap != null) {
			skinBitmap.recycle();
		}
		skinBitmap = Bitmap.createScaledBitmap(decoded, bitmapWidth,
				bitmapHeight, true);
		if (decoded != skinBitmap) {
			decoded.recycle();
		}
		parseLayout(FileUtils.readAssetText(context, path));
		// A resource skin keeps its resource id and smooth value for reloading; a file skin keeps
		// skinResourceId at 0.
		skinResourceId = resourceId;
		skinSmooth = smooth;
		skinPath = path;
		fromArchive = false;
	}

	/**
	 * mode 0 loads the main skin, and any other mode loads the part file named from the base name,
	 * '#', the mode and ".Part". Archive reloads always use false for smooth, and the loaders'
	 * success results are ignored here.
	 */
	public final void reloadSkin(Context context, int mode) {
		if (fromArchive) {
			loadPackedSkin(skinPath, mode, archiveKey, false);
		} else {
			// Anything after '#', and the extension, are removed so that files are built from the
			// base name.
			skinPath = FileUtils.replaceExtension(skinPath.split("#")[0], "");
			if (skinResourceId == 0) {
				if (mode == 0) {
					loadSkinFile(skinPath + ".Skin", false);
				} else {
					loadSkinFile(skinPath + "#"
							+ mode + ".Part", false);
				}
			} else {
				if (mode == 0) {
					loadSkinResource(context, skinPath + ".Skin", skinResourceId, skinSmooth, false);
				} else {
					loadSkinResource(context, skinPath
							+ "#" + mode + ".Part", skinResourceId, skinSmooth, false);
				}
			}
		}
	}

	/**
	 * Returns the grid row of a key numbered from 1, moved up by the visible group offset in
	 * scroll mode 1.
	 */
	public final int keyToX(int num, Layer key) {
		int x = key.row0 + (num - 1) / key.columns;
		if (scrollMode == 1 && key.row0 > topRows) {
			x -= scrollOffset * groupSize;
		}
		return x;
	}

	/**
	 * num 0 samples the layer's centre, and any other num samples the centre of that key's cell,
	 * counting from 1. The result is true when the channel sum exceeds 384 out of 765.
	 */
	public final boolean isKeyDark(int num, Layer key) {
		int pixel = num == 0 ? skinBitmap.getPixel(
				(int) ((key.col1 + key.col0) * keyWidth / 2f),
				(int) ((key.row1 + key.row0) * keyHeight / 2f)) : skinBitmap
				.getPixel(
						(int) (key.left + key.cellW * ((num - 1) % key.columns + 0.5f)),
						(int) (key.top + key.cellH * ((num - 1) / key.columns + 0.5f)));
		return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) > 384;
	}

	/**
	 * Example: with topRows 6, groupSize 2 and scrollOffset 1, scroll mode 1 shows layers starting
	 * on rows 8 or 9.
	 */
	public final boolean isKeyVisible(Layer key) {
		return key.row0 < topRows || scrollMode == 2 || key.type == 1
				|| scrollMode == 1
				&& key.row0 >= topRows + scrollOffset * groupSize
				&& key.row0 < topRows + (scrollOffset + 1) * groupSize;
	}

	/**
	 * Returns the first match in layout order, while the special-layer references in parseLayout
	 * keep the last one.
	 */
	public final Layer findKeyByType(int type) {
		for (int i = 0; i < keys.size(); i++) {
			if (keys.get(i).type == type)
				return keys.get(i);
		}
		return null;
	}

	/**
	 * Returns "+3" for 3, "-3" for -3 and " 0" for zero.
	 */
	public static String signedText(int value) {
		return value > 0 ? "+" + value : value < 0 ? "" + value : " 0";
	}

	/**
	 * Copies the whole skin into the back buffer at the origin, covering every earlier overlay.
	 */
	public final void drawBackground() {
		canvas.drawBitmap(skinBitmap, 0, 0, paint);
	}
}
