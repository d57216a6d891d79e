package com.evteza.db.common;

/**
 * Where a speaker box sits.
 */
public enum SpeakerStyle {
	FOR_HALL;
}
