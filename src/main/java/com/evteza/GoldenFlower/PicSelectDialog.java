/*
 * Builds a vertical column in code: the current head picture, then a gallery button and a camera
 * button. Either button closes the dialog and then hands the choice to InformationActivity, which
 * does the picking. setHeadDrawable lets the activity swap in the new picture while it still holds
 * the dialog.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evteza.callback.ResponseListener;

/**
 * Shows the player's head picture and lets him take a new one from the gallery or the camera.
 */
final class PicSelectDialog extends Dialog implements View.OnClickListener {

	final InformationActivity activity;
	/**
	 * Kept as a field so setHeadDrawable can replace the picture after construction.
	 */
	private final ImageView headView;
	private final Button galleryButton;

	PicSelectDialog(InformationActivity activity, Bitmap head, ResponseListener listener) {
		super(activity);
		this.activity = activity;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		headView = new ImageView(activity);
		headView.setImageBitmap(head);
		layout.addView(headView);
		galleryButton = new Button(activity);
		galleryButton.setText("从相册选择");
		galleryButton.setOnClickListener(this);
		layout.addView(galleryButton);
		Button cameraButton = new Button(activity);
		cameraButton.setText("拍照");
		cameraButton.setOnClickListener(this);
		layout.addView(cameraButton);
		setContentView(layout);
	}

	void setHeadDrawable(BitmapDrawable drawable) {
		headView.setImageDrawable(drawable);
	}

	@Override
	public void onClick(View view) {
		dismiss();
		// Only the gallery button is kept for comparison, so any other view that reaches this
		// listener, here the camera button, takes the camera branch.
		if (view == galleryButton) {
			activity.pickPictureFromGallery();
		} else {
			activity.takePictureWithCamera();
		}
	}
}
