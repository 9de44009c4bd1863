/*
 * Holds a protobuf-lite style message with a type URL string, a byte payload and a key material
 * type kept as its integer number. One default instance is built and registered when the class
 * loads, and handleMethod hands the lite runtime this instance, fresh instances, builders and
 * message info by operation number. The static setters change a given instance in place and reject
 * null strings or byte data, because calling getClass on null throws NullPointerException.
 */
package ir.tapsell.plus;

public final class KeyDataProto extends LiteMessage {
    private static final KeyDataProto DEFAULT_INSTANCE;
    private int keyMaterialType_;
    /**
     * typeUrl_ and value_ start non-null, and the setters here reject null.
     */
    private String typeUrl_ = "";
    private ByteData value_ = ByteData.EMPTY;

    static {
        KeyDataProto keyDataProto = new KeyDataProto();
        DEFAULT_INSTANCE = keyDataProto;
        LiteMessage.registerDefaultInstance(KeyDataProto.class, keyDataProto);
    }

    public static void setTypeUrl(KeyDataProto keyDataProto, String str) {
        str.getClass();
        keyDataProto.typeUrl_ = str;
    }

    public static void setValue(KeyDataProto keyDataProto, ByteData value) {
        value.getClass();
        keyDataProto.value_ = value;
    }

    public static void setKeyMaterialType(KeyDataProto keyDataProto, KeyMaterialType type) {
        // Only the enum's number is stored, so getKeyMaterialType must map it back; a null type
        // throws NullPointerException here.
        keyDataProto.keyMaterialType_ = type.getNumber();
    }

    public static KeyDataBuilder newBuilder() {
        return (KeyDataBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyDataProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final Object handleMethod(int i, LiteMessage message) {
        // The operation number is shifted down by one: i of 1 returns byte 1, 2 and any unlisted
        // value return null, 3 gives message info built on the default instance, 4 a new empty
        // message, 5 a builder, and 6 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", ""};
                KeyDataProto keyDataProto = DEFAULT_INSTANCE;
                return new MessageInfo(keyDataProto, "", objArr);
            case 3:
                return new KeyDataProto();
            case 4:
                return new KeyDataBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final KeyMaterialType getKeyMaterialType() {
        KeyMaterialType type;
        // Stored numbers 0 to 4 map to the known constants; any other number, for example 7, falls
        // to null below and is reported as UNRECOGNIZED, so this getter never returns null.
        int i = this.keyMaterialType_;
        switch (i) {
            case 0:
                type = KeyMaterialType.UNKNOWN_KEYMATERIAL;
                break;
            case 1:
                type = KeyMaterialType.SYMMETRIC;
                break;
            case 2:
                type = KeyMaterialType.ASYMMETRIC_PRIVATE;
                break;
            case 3:
                type = KeyMaterialType.ASYMMETRIC_PUBLIC;
                break;
            case 4:
                type = KeyMaterialType.REMOTE;
                break;
            default:
                type = null;
                break;
        }
        if (type == null) {
            return KeyMaterialType.UNRECOGNIZED;
        }
        return type;
    }

    public final ByteData getValue() {
        return this.value_;
    }

    public final String getTypeUrl() {
        return this.typeUrl_;
    }
}
