package ir.tapsell.plus;

import java.util.HashMap;
import java.util.Map;

/** Collects entries by key and by class; RegistrySnapshot copies both maps. */
public class RegistryBuilder {
    public final Map byKey = new HashMap();
    public final Map byClass = new HashMap();
}
