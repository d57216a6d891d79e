package com.evteza.GoldenFlower;

final class LogoCountdownTask extends TimedTask {

	final LogoActivity activity;

	LogoCountdownTask(LogoActivity logoActivity, final String name) {
		super(name);

		this.activity = logoActivity;
	}

	@Override
	public void onTick() {
		// The login view opens on the tick where progress reaches 0, unless the login dialog is
		// showing. Starting from -3, that is the third tick.
		this.activity.progress++;

		if (this.activity.progress >= 0) {
			if (!this.activity.loginShown) {
				LogoActivity.onCountdownFinished(this.activity);
				this.activity.handler.sendEmptyMessage(2);

				// Cancel so the login view message is sent only once.
				this.activity.logoThread.cancel();
			}
		}
	}
}
