/*
 * Handles a click in the dropdown of a Material auto-complete field by putting the chosen item
 * into the field and passing the click to the field's own item-click listener if one is set. It
 * then closes the popup.
 */
package ir.tapsell.plus;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {

    public final MaterialAutoCompleteTextView textView;

    public AutoCompleteItemClickListener(MaterialAutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // A negative position means the click came without a row, so the popup's current selection
        // is used instead of an adapter item.
        textView.updateText(position < 0 ? textView.modalListPopup.getSelectedItem() : textView.getAdapter().getItem(position));
        AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
        if (onItemClickListener != null) {
            // When the click lacked a view or a position, the popup's selected view, position and
            // id are sent together, so the listener gets one coherent row with the popup's list
            // view as parent.
            if (view == null || position < 0) {
                view = textView.modalListPopup.getSelectedView();
                position = textView.modalListPopup.getSelectedItemPosition();
                id = textView.modalListPopup.getSelectedItemId();
            }
            onItemClickListener.onItemClick(textView.modalListPopup.getListView(), view, position, id);
        }
        // Dismissal comes last so the popup's selection can still be read above.
        textView.modalListPopup.dismiss();
    }

}
