/*
 * Holds the text, images, colours, text size and minimum size of an ad attribution, and fills in
 * default colours and a text size of 12 when the caller passes null. It passes a fixed interface
 * name string to its superclass and overrides the getters for the text and the image list.
 */
package ir.tapsell.plus;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class AttributionInfo
extends AbstractAttributionInfo {
    public static final int DEFAULT_TEXT_COLOR;
    public static final int DEFAULT_BACKGROUND_COLOR;
    public final ArrayList allImages = new ArrayList();
    public final int backgroundColor;
    public final String attributionText;
    public final int minWidth;
    public final int minHeight;
    public final int textColor;
    public final int textSize;
    public final ArrayList images = new ArrayList();

    static {
        // The colour with components 12, 174, 206 goes to DEFAULT_BACKGROUND_COLOR, and the light
        // gray 204, 204, 204 goes to DEFAULT_TEXT_COLOR.
        int n = Color.rgb(12, 174, 206);
        DEFAULT_TEXT_COLOR = Color.rgb(204, 204, 204);
        DEFAULT_BACKGROUND_COLOR = n;
    }

    public AttributionInfo(String attributionText, List items, Integer textColor, Integer backgroundColor, Integer textSize, int minWidth, int minHeight) {
        super("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
        this.attributionText = attributionText;
        // items must be non-null. Each entry is cast to AttributionItem, failing with
        // ClassCastException otherwise, and is added to both allImages and images in the same
        // order, so an empty list leaves both empty.
        for (int i = 0; i < items.size(); ++i) {
            AttributionItem attributionItem = (AttributionItem)items.get(i);
            this.allImages.add(attributionItem);
            this.images.add(attributionItem);
        }
        // A null colour or size argument takes its default; for example, a null textSize gives 12.
        this.textColor = textColor != null ? textColor : DEFAULT_TEXT_COLOR;
        this.backgroundColor = backgroundColor != null ? backgroundColor : DEFAULT_BACKGROUND_COLOR;
        this.textSize = textSize != null ? textSize : 12;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public final String getText() {
        return this.attributionText;
    }

    /**
     * Returns the images list itself rather than a copy, so changes a caller makes are visible
     * through this object.
     */
    @Override
    public final ArrayList getImages() {
        return this.images;
    }
}
