/*
 * Fetches an ad response for a site address and JSON parameters, failing with JsonParseException.
 */
package ir.tapsell.plus;

import org.json.JSONObject;

public interface ResponseFetcher {

    AdResponse fetch(String siteAddress, JSONObject adParams) throws JsonParseException;

}
