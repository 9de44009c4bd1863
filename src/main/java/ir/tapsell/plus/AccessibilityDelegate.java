/*
 * Adjusts a view's accessibility node info according to a type fixed at construction. Each case
 * first lets the base class fill the node and then changes one property. Type 1 marks the node as
 * not scrollable, while type 0 and every other value clear its collection info.
 */
package ir.tapsell.plus;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityDelegate extends AccessibilityDelegateCompat{

    public final int type;
    public AccessibilityDelegate(int type){
        this.type = type;
    }
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info)
    {
        // The base call comes first in every branch, so the change made afterwards is not
        // overwritten when the node is filled.
        switch (type){
            case 0:
            {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setCollectionInfo(null);
                break;
            }
            case 1:
            {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setScrollable(false);
                break;
            }
            default:
            {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setCollectionInfo(null);
                break;
            }

        }
    }
}
