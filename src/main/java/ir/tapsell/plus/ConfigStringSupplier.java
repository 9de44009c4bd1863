package ir.tapsell.plus;

/**
 * Supplies a non-null string read from the wrapped provider's value.
 */
public final class ConfigStringSupplier implements Supplier2 {

    public final Provider2 provider;

    public ConfigStringSupplier(Provider2 provider2) {
        this.provider = provider2;
    }

    /**
     * The provider result is cast to ConfigHolder on every call, so any other type throws
     * ClassCastException.
     */
    @Override
    public final Object get() {
        String value = ((ConfigHolder) provider.get()).config.value;
        NullChecks.checkNotNull(value);
        return value;
    }
}
