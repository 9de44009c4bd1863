/*
 * Accessibility delegate for two kinds of image view, chosen by mode. In mode 1 the target is a
 * CheckableImageButton, and its checked and checkable state is copied into accessibility events
 * and node info. In mode 0 the target is a BottomSheetDragHandleView that expands or collapses its
 * sheet when an accessibility click event is populated. Every other pairing of mode and method
 * runs only the default handling.
 */
package ir.tapsell.plus;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.internal.CheckableImageButton;

public final class CheckableAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * mode decides which class target is cast to, so it must match the target's real class or the
     * cast throws ClassCastException.
     */
    public final int mode;
    public final ImageView target;

    public CheckableAccessibilityDelegate(ImageView imageView, int i) {
        this.mode = i;
        this.target = imageView;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 1:
                // The default handling runs first, so the checked flag set afterwards is the value
                // the event keeps.
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).isChecked());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        switch (this.mode) {
            case 1:
                // The default node info is filled first and then overridden with the button's own
                // checkable and checked state.
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setCheckable(((CheckableImageButton) this.target).isCheckable());
                accessibilityNodeInfoCompat.setChecked(((CheckableImageButton) this.target).isChecked());
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                return;
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 0:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                // Event type 1 is AccessibilityEvent.TYPE_VIEW_CLICKED, so only an accessibility
                // click toggles the sheet; other event types are just populated.
                if (accessibilityEvent.getEventType() == 1) {
                    ((BottomSheetDragHandleView) this.target).expandOrCollapseBottomSheetIfPossible();
                    return;
                }
                return;
            default:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }
}
