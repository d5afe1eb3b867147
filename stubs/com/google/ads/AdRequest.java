// Stand-in for the banner ad SDK's request (AdMob legacy).
package com.google.ads;

public class AdRequest {
	public enum ErrorCode { NETWORK_ERROR }
}
