// Stand-in for the vanniktech Emoji library's listener (not served by any registry): told when the
// emoji popup opens.
package com.vanniktech.emoji.listeners;

public interface OnEmojiPopupShownListener {
    void onEmojiPopupShown();
}
