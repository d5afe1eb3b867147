// Stand-in for the banner ad SDK's ad (AdMob legacy).
package com.google.ads;

public interface Ad {
}
