// Stand-in for the score service's achievement (Scoreloop model): achieved once its award is awarded.
package com.scoreloop.client.android.core.model;

public class Achievement {
	private final Award award;
	private boolean achieved;

	public Achievement(String awardId) {
		award = new Award(awardId);
	}

	public boolean isAchieved() {
		return achieved;
	}

	public void setAchieved() {
		achieved = true;
	}

	public Award getAward() {
		return award;
	}
}
