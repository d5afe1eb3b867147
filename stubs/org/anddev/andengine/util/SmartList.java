// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.util;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
	public SmartList() { }
	public SmartList(final int pCapacity) { super(pCapacity); }
}
