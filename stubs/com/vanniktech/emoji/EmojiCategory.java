// Small replacement for the vanniktech Emoji library: a category of emojis.
package com.vanniktech.emoji;

public interface EmojiCategory {
    Emoji[] getEmojis();
}
