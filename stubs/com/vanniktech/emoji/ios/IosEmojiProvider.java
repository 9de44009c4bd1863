// Small replacement for the vanniktech Emoji library's iOS provider: a short set of common emojis
// (the real one ships several thousand as images).
package com.vanniktech.emoji.ios;

import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.EmojiCategory;

public class IosEmojiProvider {

    public EmojiCategory[] getCategories() {
        Emoji[] smileys = {
                new Emoji("\uD83D\uDE00"), new Emoji("\uD83D\uDE02"), new Emoji("\uD83D\uDE0A"),
                new Emoji("\uD83D\uDE0D"), new Emoji("\uD83D\uDE18"), new Emoji("\uD83D\uDE09"),
                new Emoji("\uD83D\uDE22"), new Emoji("\uD83D\uDE21"), new Emoji("\uD83D\uDE0E"),
                new Emoji("\u2764\uFE0F"), new Emoji("\uD83C\uDF39"),
                new Emoji("\uD83D\uDC4D", new Emoji("\uD83D\uDC4D\uD83C\uDFFB"),
                        new Emoji("\uD83D\uDC4D\uD83C\uDFFD"), new Emoji("\uD83D\uDC4D\uD83C\uDFFF")),
        };
        return new EmojiCategory[]{() -> smileys};
    }
}
