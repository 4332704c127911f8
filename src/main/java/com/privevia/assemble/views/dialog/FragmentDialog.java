/*
 * Shows a general-purpose dialog whose title, message and up to two buttons come from a Builder.
 * Builder.create stores the builder in the arguments Bundle, and onCreate copies its fields onto
 * the fragment. onCreateView then picks and inflates layouts based on which fields are set, and
 * onViewCreated fills the views and wires the buttons. The fields must be set before onCreateView
 * runs, because the layout choice reads them there.
 */
package com.privevia.assemble.views.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrirel.asmr.R;

import java.io.Serializable;

/**
 * 通用Dialog
 */
public class FragmentDialog extends DialogFragment {

	/**
	 * Receives the dialog and the button pressed: 1 for positive, -1 for negative.
	 */
	public interface ButtonClickListener {
		void onClick(FragmentDialog dialog, int which);
	}

	public View rootView;
	public ViewStub contentViewStub, buttonsViewStub;

	@Nullable
	public TextView titleTextView, messageTextView;
	@Nullable
	public Button positiveButton, negativeButton;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Removes the window's own title bar, since any title is drawn by the content layout
		// instead.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootView = inflater.inflate(R.layout.bm_fragment_dialog_layout, null);
		contentViewStub = rootView.findViewById(R.id.content_view_stub);
		buttonsViewStub = rootView.findViewById(R.id.buttons_view_stub);

		// An empty or null title selects the no-title content layout, where titleTextView may not
		// exist and so stays null.
		final int contentViewLayoutResID = TextUtils.isEmpty(title) ? R.layout.bm_fragment_dialog_content_no_title_layout : R.layout.bm_fragment_dialog_content_layout;
		contentViewStub.setLayoutResource(contentViewLayoutResID);
		// Both listeners select the pair layout and one listener selects the single-button layout.
		// With no listener the value stays 0, and the stub keeps whatever layout it already had.
		int buttonLayoutResID = 0;
		if (positiveListener != null && negativeListener != null) {
			buttonLayoutResID = R.layout.bm_fragment_dialog_pair_buttons_layout;
		} else if (positiveListener != null || negativeListener != null) {
			buttonLayoutResID = R.layout.bm_fragment_dialog_single_button_layout;
		}
		if (buttonLayoutResID != 0) {
			buttonsViewStub.setLayoutResource(buttonLayoutResID);
		}

		// Inflating replaces the stub, and views the chosen layout lacks come back null, which is
		// why these fields are @Nullable.
		final View contentView = contentViewStub.inflate();
		titleTextView = contentView.findViewById(R.id.title_text_view);
		messageTextView = contentView.findViewById(R.id.message_text_view);

		final View buttonsView = buttonsViewStub.inflate();
		// With the single-button layout one of these can be null, so onViewCreated checks each
		// before using it.
		positiveButton = buttonsView.findViewById(R.id.positive_button);
		negativeButton = buttonsView.findViewById(R.id.negative_button);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Text is applied only when non-empty, so an empty value leaves the layout's own text in
		// place.
		if (!TextUtils.isEmpty(title)) {
			titleTextView.setText(title);
		}
		if (!TextUtils.isEmpty(message)) {
			messageTextView.setText(message);
		}
		// A button is wired only when it has both a listener and a view; with one listener, only
		// that side's button is used.
		if (positiveListener != null && positiveButton != null) {
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveListener.onClick(FragmentDialog.this, 1);
				}
			});
		}
		if (negativeListener != null && negativeButton != null) {
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeListener.onClick(FragmentDialog.this, -1);
				}
			});
		}
	}

	/**
	 * Copied from the Builder in onCreate, then read by onCreateView for layout choice and by
	 * onViewCreated for content.
	 */
	public String title, message, positiveText, negativeText;
	public ButtonClickListener positiveListener, negativeListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The builder arrives through the arguments Bundle, so its fields and listeners must be
		// Serializable to survive being saved and restored. It stays in the arguments, so a dialog
		// recreated after a rotation or a restore reads it again.
		final Builder builder = (Builder) getArguments().getSerializable("builder");
		// With no builder these fields stay null, which gives the no-title layout and sets no
		// button layout.
		if (builder != null) {
			title = builder.title;
			message = builder.message;
			positiveText = builder.positiveText;
			positiveListener = builder.positiveListener;
			negativeText = builder.negativeText;
			negativeListener = builder.negativeListener;
		}
	}

	/**
	 * Collects the dialog's settings; each setter returns the builder so calls can chain before
	 * create().
	 */
	public static class Builder implements Serializable {

		public String title, message, positiveText, negativeText;
		public ButtonClickListener positiveListener, negativeListener;

		public FragmentDialog create() {
			final Bundle bundle = new Bundle();
			// The key must match the one onCreate reads back.
			bundle.putSerializable("builder", this);
			final FragmentDialog fragmentDialog = new FragmentDialog();
			fragmentDialog.setArguments(bundle);
			return fragmentDialog;
		}

		public Builder setTitle(@NonNull String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(@NonNull String message) {
			this.message = message;
			return this;
		}

		/**
		 * Text and listener are set together, because whether a button appears in the layout
		 * depends on its listener.
		 */
		public Builder setPositiveButton(@NonNull String positiveText, @NonNull ButtonClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public Builder setNegativeButton(@NonNull String negativeText, @NonNull ButtonClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

	}

}
