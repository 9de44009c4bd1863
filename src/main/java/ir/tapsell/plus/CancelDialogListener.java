/*
 * Dialog cancel listener that cancels a JsResult, a JsPromptResult or a zzl target, depending on
 * the type it was built with.
 */
package ir.tapsell.plus;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.google.android.gms.ads.internal.overlay.zzl;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
	public final int type;
	public final Object target;

	public CancelDialogListener(final Object target, final int type) {
		this.type = type;
		this.target = target;
	}

	// type selects how the target is cancelled
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		switch (this.type) {
			case 0: {
				((JsResult) this.target).cancel();
				return;
			}
			case 1: {
				((JsPromptResult) this.target).cancel();
				return;
			}
			// Any type other than 0 or 1 lands here; a null target is skipped. For type 0 or 1, a
			// target of the wrong class throws ClassCastException.
			default: {
				zzl overlay = (zzl) this.target;
				if (overlay != null) {
					overlay.zzb();
				}
				return;
			}
		}
	}
}
