package com.evteza.db.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen's speaker box: its container, its button, and the view that takes the focus so that
 * nothing in the box holds it.
 */
public final class SpeakerPanel {

	private ViewGroup container;

	private View button;

	private View focusView;

	private SpeakerStyle style;

	public SpeakerPanel setContainer(ViewGroup container) {
		this.container = container;
		return this;
	}

	public SpeakerPanel setButton(View button) {
		this.button = button;
		return this;
	}

	public SpeakerPanel setFocusView(View focusView) {
		this.focusView = focusView;
		return this;
	}

	public SpeakerPanel setStyle(SpeakerStyle style) {
		this.style = style;
		return this;
	}

	/** Shows the box on the activity's screen; its button hands the focus to the focus view. */
	public void attach(Activity activity) {
		container.setVisibility(View.VISIBLE);
		focusView.setFocusableInTouchMode(true);
		focusView.requestFocus();
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				focusView.requestFocus();
			}
		});
	}
}
