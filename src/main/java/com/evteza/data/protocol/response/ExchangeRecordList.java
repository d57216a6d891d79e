/*
 * Collects ExchangeRecord items from a reply's "exchanges" array. parse appends, so call clear()
 * first to replace the list rather than extend it.
 */
package com.evteza.data.protocol.response;

import com.evteza.data.protocol.entity.ExchangeRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The exchange records of a GetMyPropsRsp: "exchanges": [{"name": ..., "status": 0 | 1}, ...]. */
public class ExchangeRecordList {

    private final List<ExchangeRecord> records = new ArrayList<ExchangeRecord>();

    public void clear() {
        records.clear();
    }

    public void parse(JSONObject body) {
        JSONArray exchanges = body.optJSONArray("exchanges");
        // A missing "exchanges" array adds nothing.
        for (int i = 0; exchanges != null && i < exchanges.length(); i++) {
            JSONObject item = exchanges.optJSONObject(i);
            // Absent keys give name "" and status 0, so a record without a status reads as not
            // shipped.
            records.add(new ExchangeRecord(item.optString("name"), item.optInt("status")));
        }
    }

    public List<ExchangeRecord> getRecords() {
        // The live list, not a copy.
        return records;
    }
}
