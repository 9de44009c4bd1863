package ir.tapsell.plus;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watcher of one login code box (LoginFragment3): a typed digit moves the focus to the next box,
 * a cleared box moves it back to the previous one. Boxes are matched by their place in the array.
 */
public final class OtpTextWatcher implements TextWatcher {
    public final EditText view;
    public final EditText[] editTexts;

    public OtpTextWatcher(EditText view, EditText[] editTexts) {
        this.view = view;
        this.editTexts = editTexts;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int index = 0;
        while (index < this.editTexts.length && this.editTexts[index] != this.view)
            index++;
        if (s.length() == 1 && index < this.editTexts.length - 1)
            this.editTexts[index + 1].requestFocus();
        else if (s.length() == 0 && index > 0)
            this.editTexts[index - 1].requestFocus();
    }
}
