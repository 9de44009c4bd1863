/*
 * State for one waterfall ad request on a zone: zone id and model are fixed, state starts at
 * SEND_REQUEST and may change, and responses is a LinkedHashMap so entries iterate in insertion
 * order.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.WaterfallModel;

import java.util.LinkedHashMap;

public final class WaterfallRequest {
    public final String zoneId;
    public final WaterfallModel model;
    public RequestStateEnum state;
    public final LinkedHashMap responses;

    public WaterfallRequest(String zoneId, WaterfallModel model) {
        this.zoneId = zoneId;
        this.model = model;
        this.state = RequestStateEnum.SEND_REQUEST;
        this.responses = new LinkedHashMap();
    }
}
