/*
 * Serializes long arrays one element at a time through the array serializer base. Decoding either
 * starts from an empty array or wraps an existing array with toBuilder, then appends each decoded
 * element to a growable builder. Encoding writes the first size elements in index order. A shared
 * instance is built on the long value serializer.
 */
package ir.tapsell.plus;

public final class LongArraySerializer extends ArraySerializerBase {

    public LongArraySerializer(SerialDescriptor2 primitiveSerializer) {
        super(primitiveSerializer);
    }

    @Override
    public final Object empty() { return new long[0]; }

    @Override
    public final void readElement(Decoder decoder, int index, Object builder) {
        // The cast comes before the null check, so an argument of the wrong type fails at the
        // cast.
        GrowableLongArray longBuilder = (GrowableLongArray) builder;
        ClassUtils.checkParam(longBuilder, "builder");
        long decodeLongElement = decoder.decodeLongElement(descriptor, index);
        // The builder grows before the write so that the size never goes past the backing array,
        // and size is incremented after the write.
        ArrayBuilders.growIfFull(longBuilder);
        longBuilder.items[longBuilder.size++] = decodeLongElement;
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] array = (long[]) obj;
        ClassUtils.checkParam(array, "<this>");
        GrowableLongArray longBuilder = new GrowableLongArray();
        // The builder takes the array itself as its items, with size equal to its length, so for a
        // 4-element array the next decoded element goes to index 4.
        longBuilder.items = array;
        longBuilder.size = array.length;
        longBuilder.ensureCapacity(10);
        return longBuilder;
    }

    @Override
    public final int getSize(Object obj) {
        long[] array = (long[]) obj;
        ClassUtils.checkParam(array, "<this>");
        return array.length;
    }

    @Override
    public final void writeContent(Encoder2 encoder, Object content, int size) {
        long[] values = (long[]) content;
        ClassUtils.checkParam(encoder, "encoder");
        ClassUtils.checkParam(values, "content");
        int index = 0;
        // Writes indexes 0 through size minus 1, so a size larger than the array throws
        // ArrayIndexOutOfBoundsException.
        while(index < size) {
            int next = index + 1;
            encoder.encodeLongElement(descriptor, index, values[index]);
            index = next;
        }
    }

    public static final LongArraySerializer instance = new LongArraySerializer(LongValueSerializer.instance);
}
