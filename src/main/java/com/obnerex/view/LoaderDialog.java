/*
 * Builds a non-cancelable loading dialog with an animated image and closes it later. Each create
 * call makes a new dialog and replaces the one held.
 */
package com.obnerex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.sqa.R;

/**
 * 加载中对话框
 */
public class LoaderDialog {
	private Context context;
	private Dialog loadingDialog;

	public LoaderDialog(Context context) {
		this.context = context;
	}

	public Dialog createLoadingDialog() {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Back cannot close it, so callers close it through dismsiDialog.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout);
		return loadingDialog;
	}

	public void dismsiDialog() {
		// Does nothing when no dialog was created or it is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
