/*
 * Single-method interface that maps a Request2 and an untyped list to an object.
 */
package ir.tapsell.plus;

import java.util.ArrayList;

public interface ParameterizedHandler {
    public abstract Object handle(Request2 request, ArrayList list);
}
