// Small replacement for the vanniktech Emoji library (not served at the versions asked): one
// emoji and its variants (skin tones).
package com.vanniktech.emoji;

import java.util.Arrays;
import java.util.List;

public class Emoji {
    public final String unicode;
    public final List<Emoji> variants;

    public Emoji(String unicode, Emoji... variants) {
        this.unicode = unicode;
        this.variants = Arrays.asList(variants);
    }
}
