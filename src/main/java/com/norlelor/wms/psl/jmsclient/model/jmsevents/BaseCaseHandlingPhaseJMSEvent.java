package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.casehandling.model.PhaseInfo;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying base case handling phase data.
 */
public class BaseCaseHandlingPhaseJMSEvent extends JMSEvent<PhaseInfo> {

    /**
     * Keep fixed; subclasses and senders serialize this class into object messages.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both ids travel beside the PhaseInfo payload, not inside it. They are boxed, so either may
     * be null when the phase was not started by a timestamp.
     */
    private Integer initiatedByTimestampTypeId;
    private Integer initiatedByErrandTimestampTypeId;

    public Integer getInitiatedByTimestampTypeId() {
        return initiatedByTimestampTypeId;
    }

    public void setInitiatedByTimestampTypeId(Integer initiatedByTimestampTypeId) {
        this.initiatedByTimestampTypeId = initiatedByTimestampTypeId;
    }

    public Integer getInitiatedByErrandTimestampTypeId() {
        return initiatedByErrandTimestampTypeId;
    }

    public void setInitiatedByErrandTimestampTypeId(Integer initiatedByErrandTimestampTypeId) {
        this.initiatedByErrandTimestampTypeId = initiatedByErrandTimestampTypeId;
    }

}
