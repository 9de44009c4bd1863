/*
 * Fills a serial descriptor builder with two elements, taken from the key and value descriptors.
 * Type 0 names them key and value, and any other type names them first and second. As a Mapper it
 * receives the builder in invoke and returns the unit instance.
 */
package ir.tapsell.plus;

public final class MapEntryDescriptor implements Mapper {

    public MapEntryDescriptor(SerialDescriptor2 keyDescriptor, SerialDescriptor2 valueDescriptor, int type) {
        this.type = type;
        this.keySerializer = keyDescriptor;
        this.valueSerializer = valueDescriptor;
    }

    @Override
    public final Object invoke(Object obj) {
        SerialDescriptorBuilder builder;

        switch (type) {
            case 0:
                builder = (SerialDescriptorBuilder) obj;
                // The string names the receiver in the null check's message.
                ClassUtils.checkParam(builder, "$this$buildSerialDescriptor");
                // The key (or first) element is added before the value (or second) element in both
                // branches.
                SerialDescriptorBuilder.addElement(builder, "key", keySerializer.getDescriptor());
                SerialDescriptorBuilder.addElement(builder, "value", valueSerializer.getDescriptor());
                break;
            default:
                builder = (SerialDescriptorBuilder) obj;
                ClassUtils.checkParam(builder, "$this$buildClassSerialDescriptor");
                SerialDescriptorBuilder.addElement(builder, "first", keySerializer.getDescriptor());
                SerialDescriptorBuilder.addElement(builder, "second", valueSerializer.getDescriptor());
                break;
        }
        return KotlinUnit.instance;
    }

    public final SerialDescriptor2 keySerializer;
    public final SerialDescriptor2 valueSerializer;
    public final int type;
}
