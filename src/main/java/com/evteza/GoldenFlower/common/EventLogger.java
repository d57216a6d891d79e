package com.evteza.GoldenFlower.common;

import com.dataeye.DCEvent;
import com.evteza.GoldenFlower.util.AppLogger;

/**
 * The game's analytics events: each goes to the log with its label and to DataEye by its id.
 */
public final class EventLogger {

	private EventLogger() {
	}

	public static void onEvent(String eventId, String label) {
		AppLogger.debug("Event", eventId + (label == null ? "" : ": " + label));
		DCEvent.onEvent(eventId);
	}
}
