/*
 * Adds a labeled-by link to the accessibility node of the view this delegate is attached to,
 * pointing at the owner's text input field.
 */
package ir.tapsell.plus;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabelAccessibilityDelegate extends View.AccessibilityDelegate {
    public final LabelOwner owner;

    public LabelAccessibilityDelegate(LabelOwner labelOwner) {
        this.owner = labelOwner;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // The field is looked up on every call, so a field attached after the delegate was set is
        // still found. With no field, the node keeps only its default information.
        EditText editText = this.owner.textInputLayout.getEditText();
        if (editText != null) {
            accessibilityNodeInfo.setLabeledBy(editText);
        }
    }
}
