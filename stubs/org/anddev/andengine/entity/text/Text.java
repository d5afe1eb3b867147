// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** Text in a font, lines split at \n (not drawn). Width is the widest line's, height the lines times the line height. */
public class Text extends RectangularShape {
	protected final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) { this(pX, pY, pFont, pText, HorizontalAlign.LEFT); }

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		this(pX, pY, pFont, pText, measure(pFont, pText));
	}

	private Text(final float pX, final float pY, final Font pFont, final String pText, final float[] pSize) {
		super(pX, pY, pSize[0], pSize[1]);
		mFont = pFont;
		mText = pText;
	}

	public String getText() { return mText; }

	protected void updateText(final String pText) {
		mText = pText;
		final float[] size = measure(mFont, pText);
		setSize(size[0], size[1]);
	}

	private static float[] measure(final Font pFont, final String pText) {
		final String[] lines = pText.split("\n", -1);
		float width = 0;
		for (final String line : lines) width = Math.max(width, pFont.getStringWidth(line));
		return new float[] { width, lines.length * pFont.getLineHeight() };
	}
}
