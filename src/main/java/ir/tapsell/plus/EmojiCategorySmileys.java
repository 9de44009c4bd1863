/*
 * Emoji category for smileys and people. Its emoji array is built once, when the class loads, by
 * merging FlowUtils.defaults() with ClassUtil.people(), and the same array is returned on every
 * call.
 */
package ir.tapsell.plus;

public final class EmojiCategorySmileys implements Encoder {

    public static final Emoji[] categoryEmojis;

    static {
        categoryEmojis = SlotTypeOne.merge(FlowUtils.defaults(), new Emoji[][]{ClassUtil.people()});
    }

    @Override
    public final EmojiInfo[] getEmojis() {
        return categoryEmojis;
    }

    @Override
    public final int getNameRes() {
        return com.vanniktech.emoji.ios.R.string.emoji_ios_category_smileysandpeople;
    }

    @Override
    public final int getIcon() {
        return com.vanniktech.emoji.ios.R.drawable.emoji_ios_category_smileysandpeople;
    }

}
