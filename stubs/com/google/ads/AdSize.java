// Stand-in for the banner ad SDK's banner sizes (AdMob legacy).
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(), IAB_BANNER = new AdSize();
}
