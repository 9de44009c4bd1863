/*
 * Builds a lookup table indexed by JsonTokenKind ordinal. It gives BEGIN_ARRAY through NULL the
 * numbers 1 to 6 in that order, so for example the slot at BEGIN_OBJECT.ordinal() holds 2.
 */
package ir.tapsell.plus;

// Maps JsonTokenKind ordinals to the case labels of switches over JsonTokenKind
public abstract class JsonTokenTypeMap {
    /**
     * The table is sized to the current number of constants, so every ordinal is a valid index;
     * constants not listed keep the default 0.
     */
    public static final int[] $SwitchMap$ir$tapsell$plus$JsonTokenKind = new int[JsonTokenKind.values().length];

    static {
        // Each store has its own try block, so a constant that does not exist at run time leaves
        // only its own slot at 0 and the rest are still filled.
        try {
            $SwitchMap$ir$tapsell$plus$JsonTokenKind[JsonTokenKind.BEGIN_ARRAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ir$tapsell$plus$JsonTokenKind[JsonTokenKind.BEGIN_OBJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ir$tapsell$plus$JsonTokenKind[JsonTokenKind.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ir$tapsell$plus$JsonTokenKind[JsonTokenKind.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ir$tapsell$plus$JsonTokenKind[JsonTokenKind.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ir$tapsell$plus$JsonTokenKind[JsonTokenKind.NULL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
