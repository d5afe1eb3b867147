// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
	private final List<Font> mFonts = new ArrayList<>();

	public FontManager() { }
	public void loadFont(final Font pFont) { mFonts.add(pFont); }
}
