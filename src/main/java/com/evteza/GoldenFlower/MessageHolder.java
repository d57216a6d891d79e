package com.evteza.GoldenFlower;

/**
 * A message for the lobby to show in a dialog when it next comes to the front.
 */
final class MessageHolder {

	private boolean pending;

	private String message;

	void setPending(boolean pending) {
		this.pending = pending;
	}

	boolean isPending() {
		return pending;
	}

	void setMessage(String message) {
		this.message = message;
	}

	String getMessage() {
		return message;
	}
}
