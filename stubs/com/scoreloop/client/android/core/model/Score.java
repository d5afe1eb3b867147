// Stand-in for the score service's score (Scoreloop model): holds a result and its context.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double result;
	private final Map<String, Object> context;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
		this.context = context;
	}
}
