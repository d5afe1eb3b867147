// Stand-in for the AndEngine GLES1 MultiTouch extension, written from the game's callers.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends RuntimeException {
}
