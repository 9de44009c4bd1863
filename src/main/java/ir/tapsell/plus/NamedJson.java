/*
 * Immutable pair of a name and a JSONObject, both stored as given, with no copying or validation.
 */
package ir.tapsell.plus;

import org.json.JSONObject;

public final class NamedJson {
    public final String name;
    public final JSONObject json;

    public NamedJson(String str, JSONObject jSONObject) {
        this.name = str;
        this.json = jSONObject;
    }
}
