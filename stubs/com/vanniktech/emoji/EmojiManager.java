// Small replacement for the vanniktech Emoji library: the registry that the application fills
// with the provider's categories, the emoji map and the patterns that find emojis in text.
package com.vanniktech.emoji;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class EmojiManager {
    public static final EmojiManager INSTANCE = new EmojiManager();
    public static final Object DEFAULT_EMOJI_REPLACER = new Object();
    /** Longest first, so that a sequence wins over the shorter one it begins with. */
    public static final Comparator<String> STRING_LENGTH_COMPARATOR = (a, b) -> b.length() - a.length();

    public final Map<String, Emoji> emojiMap = new HashMap<>();
    public EmojiCategory[] categories;
    public Object emojiReplacer;
    public Pattern emojiPattern;
    public Pattern emojiRepetitivePattern;

    private EmojiManager() {
    }
}
