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
        this.timestampList = timestampList;
    }

    public List<TimestampInfo> getTimestampList() {
        return timestampList;
    }

    public void setTimestampList(List<TimestampInfo> timestampList) {
        this.timestampList = timestampList;
    }

}
