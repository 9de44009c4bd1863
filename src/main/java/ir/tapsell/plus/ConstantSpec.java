/*
 * Defines four shared ConstantSpec instances, all created with the same argument 19, so callers
 * tell them apart by identity.
 */
package ir.tapsell.plus;

public final class ConstantSpec extends BaseSpec {
    public static final ConstantSpec SPEC_FIRST;
    public static final ConstantSpec SPEC_SECOND;
    public static final ConstantSpec SPEC_THIRD;
    public static final ConstantSpec SPEC_FOURTH;

    static {
        SPEC_FIRST = new ConstantSpec(19);
        SPEC_SECOND = new ConstantSpec(19);
        SPEC_THIRD = new ConstantSpec(19);
        SPEC_FOURTH = new ConstantSpec(19);
    }

    public ConstantSpec(int n) {
        super(n);
    }
}
