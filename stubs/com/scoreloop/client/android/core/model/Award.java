// Stand-in for the score service's award (Scoreloop model).
package com.scoreloop.client.android.core.model;

public class Award {
	private final String identifier;

	public Award(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}
