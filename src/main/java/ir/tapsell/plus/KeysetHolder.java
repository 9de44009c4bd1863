package ir.tapsell.plus;

/**
 * Holds a {@link KeyMaterial}.
 */
public final class KeysetHolder {
    public final KeyMaterial keyset;

    public KeysetHolder(KeyMaterial keyset) {
        this.keyset = keyset;
    }
}
