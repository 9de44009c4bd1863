package ir.tapsell.plus;

/**
 * A {@link BuilderBase} for a {@link ProtoMessage}.
 */
public final class BuilderWrapper extends BuilderBase {
    public BuilderWrapper(ProtoMessage message) {
        super(message);
    }
}
