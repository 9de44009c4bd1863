// Stand-in for the vanniktech Emoji library's EmojiEditText (not served by any registry): an
// EditText that can be kept from opening the soft keyboard.
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(@NonNull Context context) {
        super(context);
    }

    public EmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True when focusing this field does not bring up the soft keyboard. */
    public boolean isKeyboardInputDisabled() {
        return !getShowSoftInputOnFocus();
    }
}
