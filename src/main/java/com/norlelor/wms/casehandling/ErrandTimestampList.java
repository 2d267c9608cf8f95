package com.norlelor.wms.casehandling;

import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The timestamps of an errand.
 */
public class ErrandTimestampList  implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<TimestampInfo> timestampList;

    public ErrandTimestampList() {
        this.timestampList = new ArrayList<TimestampInfo>();
    }

    public ErrandTimestampList(List<TimestampInfo> timestampList) {
        // Keeps the given list as is; a null list is allowed and makes getTimestamp return null.
        this.timestampList = timestampList;
    }

    public List<TimestampInfo> getTimestampList() {
        return timestampList;
    }

    public void setTimestampList(List<TimestampInfo> timestampList) {
        this.timestampList = timestampList;
    }

    /**
     * The timestamp with the given case timestamp id (the id of the timestamp instance on the
     * errand), null when the list has none.
     */
    public TimestampInfo getTimestamp(Long caseTimestampId) {
        if (caseTimestampId == null || timestampList == null) {
            return null;
        }
        // Compared as strings, since timestamp ids are strings: 42L matches "42" but not "042".
        String id = caseTimestampId.toString();
        for (TimestampInfo timestamp : timestampList) {
            // equals is called on the built id, so a timestamp with a null id does not throw; a
            // null entry in the list still does.
            if (id.equals(timestamp.getId())) {
                return timestamp;
            }
        }
        return null;
    }

}
