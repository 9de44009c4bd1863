/*
 * Holds a list of exception wrappers, serialized under the JSON name "values" and taken from a
 * builder.
 */
package ir.tapsell.plus;

import java.util.ArrayList;
import java.util.List;

public class ValuesHolder {

    @JsonName("values")
    private List<ExceptionWrapper> values;

    public ValuesHolder(MapBuilder builder) {
        values = (ArrayList) builder.values;
    }

}
