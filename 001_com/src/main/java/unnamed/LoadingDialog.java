/*
 * Shows a dialog whose image plays a frame animation while it is visible. show sets the animated
 * drawable and starts it, and dismiss stops it and drops the reference before closing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public final class LoadingDialog extends Dialog {
	private ImageView imageView;

	public LoadingDialog(Context context) {
		super(context, 2131361792);
	}

	@Override
	public final void dismiss() {
		if (animation != null) {
			if (animation.isRunning()) {
				animation.stop();
			}

			animation = null;
		}
		
		super.dismiss();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903185);
		imageView = (ImageView) findViewById(2131231665);
	}

	private AnimationDrawable animation;

	public boolean canceledOnTouchOutside = true;

	@Override
	public final void show() {
		// super.show() runs onCreate on the first call, so imageView is already bound when it is
		// used below.
		super.show();

		if (imageView != null) {
			imageView.setImageResource(2130838132);
			animation = (AnimationDrawable) imageView.getDrawable();

			if (animation != null) {
				animation.start();
			}
		}
		
		// The flag is read at every show, so changing the field takes effect the next time the
		// dialog is shown.
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
}
