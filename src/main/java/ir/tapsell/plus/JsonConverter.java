/*
 * Declares one method that turns a JSONObject into an object of any type.
 */
package ir.tapsell.plus;

import org.json.JSONObject;

public interface JsonConverter {
    Object parse(JSONObject jsonObject);
}
