/*
 * Immutable width, height and fluid-height flag for one size, plus a parser that reads a JSON
 * array of such objects through android.util.JsonReader.
 */
package ir.tapsell.plus;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

public final class SizeInfo {

    public final int width;
    public final int height;
    public final boolean isFluidHeight;

    public SizeInfo(int width, int height, boolean isFluidHeight) {
        this.width = width;
        this.height = height;
        this.isFluidHeight = isFluidHeight;
    }

    /**
     * Reads the whole array into a list in source order. Keys may come in any order, unknown keys
     * are skipped, and absent keys leave 0 or false. For example, {"height":50,"width":320,"x":1}
     * yields SizeInfo(320, 50, false). An empty array gives an empty list, and an element that is
     * not an object makes beginObject throw.
     */
    public static ArrayList parseList(JsonReader jsonReader) throws IOException {
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            jsonReader.beginObject();
            boolean z = false;
            int i = 0;
            int i2 = 0;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("width".equals(nextName)) {
                    i2 = jsonReader.nextInt();
                } else if ("height".equals(nextName)) {
                    i = jsonReader.nextInt();
                } else if ("is_fluid_height".equals(nextName)) {
                    z = jsonReader.nextBoolean();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            arrayList.add(new SizeInfo(i2, i, z));
        }
        jsonReader.endArray();
        return arrayList;
    }
}
