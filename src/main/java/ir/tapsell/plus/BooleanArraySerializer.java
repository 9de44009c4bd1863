/*
 * Serializes boolean arrays element by element: writeContent encodes the first size entries, and
 * decoding fills a BooleanArrayBuilder through readElement, which toBuilder can seed from an
 * existing array.
 */
package ir.tapsell.plus;

public final class BooleanArraySerializer extends PrimitiveArraySerializer {
    /**
     * Shared instance wired to BooleanSerializer.INSTANCE as its element serializer.
     */
    public static final BooleanArraySerializer INSTANCE;

    static {
        INSTANCE = new BooleanArraySerializer(BooleanSerializer.INSTANCE);
    }

    public BooleanArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int getSize(Object obj) {
        boolean[] zArr = (boolean[]) obj;
        ClassUtils.checkNotNullParameter(zArr, "<this>");
        return zArr.length;
    }

    @Override
    public final void readElement(Decoder decoder, int i, Object obj) {
        BooleanArrayBuilder booleanArrayBuilder = (BooleanArrayBuilder) obj;
        ClassUtils.checkNotNullParameter(booleanArrayBuilder, "builder");
        boolean decodeBooleanElement = decoder.decodeBooleanElement(this.descriptor, i);
        // Capacity is ensured before the write so values has room at position; position then
        // advances by one, appending the decoded value.
        ArrayBuilders.ensureCapacity(booleanArrayBuilder);
        boolean[] zArr = booleanArrayBuilder.values;
        int i2 = booleanArrayBuilder.position;
        booleanArrayBuilder.position = i2 + 1;
        zArr[i2] = decodeBooleanElement;
    }

    @Override
    public final Object toBuilder(Object obj) {
        boolean[] zArr = (boolean[]) obj;
        ClassUtils.checkNotNullParameter(zArr, "<this>");
        BooleanArrayBuilder booleanArrayBuilder = new BooleanArrayBuilder();
        booleanArrayBuilder.values = zArr;
        // Position is set to the array length so further elements append after the existing ones,
        // e.g. a 3-element array continues at index 3.
        booleanArrayBuilder.position = zArr.length;
        booleanArrayBuilder.ensureCapacity(10);
        return booleanArrayBuilder;
    }

    @Override
    public final Object emptyArray() {
        return new boolean[0];
    }

    @Override
    public final void writeContent(Encoder2 encoder2, Object obj, int i) {
        boolean[] zArr = (boolean[]) obj;
        ClassUtils.checkNotNullParameter(encoder2, "encoder");
        ClassUtils.checkNotNullParameter(zArr, "content");
        // Only the first i entries are encoded, so i must not exceed the array length; e.g. [true,
        // false] with i = 2 encodes index 0 as true and index 1 as false.
        for (int i2 = 0; i2 < i; i2++) {
            encoder2.encodeBooleanElement(this.descriptor, i2, zArr[i2]);
        }
    }
}
