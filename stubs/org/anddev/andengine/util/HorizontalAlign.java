// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.util;

public enum HorizontalAlign { LEFT, CENTER, RIGHT }
