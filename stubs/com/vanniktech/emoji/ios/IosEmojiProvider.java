// Small replacement for com.vanniktech:emoji-ios (not served by any registry), built on the real
// emoji library's EmojiProvider and EmojiCategory: one category with a short set of common emojis
// (the real one ships several thousand as images). Each emoji draws its own unicode glyph in place
// of the real set's image.
package com.vanniktech.emoji.ios;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ralvato.bodochat.R;
import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public class IosEmojiProvider implements EmojiProvider {
    private static final Emoji[] SMILEYS = {
            glyph(0x1F600), glyph(0x1F602), glyph(0x1F60A), glyph(0x1F60D), glyph(0x1F618), glyph(0x1F609),
            glyph(0x1F622), glyph(0x1F621), glyph(0x1F60E), glyph(0x2764, 0xFE0F), glyph(0x1F339),
            new GlyphEmoji(new int[]{0x1F44D}, glyph(0x1F44D, 0x1F3FB), glyph(0x1F44D, 0x1F3FD), glyph(0x1F44D, 0x1F3FF)),
    };

    @Override
    public EmojiCategory[] getCategories() {
        return new EmojiCategory[]{new EmojiCategory() {
            @Override
            public Emoji[] getEmojis() {
                return SMILEYS;
            }

            @Override
            public int getIcon() {
                return R.drawable.ic_baseline_insert_emoticon_24;
            }

            @Override
            public int getCategoryName() {
                return R.string.emoji_category_smileys;
            }
        }};
    }

    private static Emoji glyph(int... codePoints) {
        return new GlyphEmoji(codePoints);
    }

    /** An emoji whose picture is its own glyph, drawn to fit the bounds it is given. */
    static final class GlyphEmoji extends Emoji {
        GlyphEmoji(int[] codePoints, Emoji... variants) {
            super(codePoints, new String[0], 0, false, variants);
        }

        @Override
        public Drawable getDrawable(Context context) {
            String text = getUnicode();
            return new Drawable() {
                private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                @Override
                public void draw(Canvas canvas) {
                    Rect bounds = getBounds();
                    paint.setTextSize(bounds.height() * 0.8f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    Paint.FontMetrics metrics = paint.getFontMetrics();
                    canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
                }

                @Override
                public void setAlpha(int alpha) {
                    paint.setAlpha(alpha);
                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {
                    paint.setColorFilter(colorFilter);
                }

                @Override
                public int getOpacity() {
                    return PixelFormat.TRANSLUCENT;
                }
            };
        }
    }
}
