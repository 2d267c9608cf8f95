package com.norlelor.wms.psl.model;

import java.io.Serializable;
import java.util.List;

/**
 * The acknowledgements of the meter values of one request.
 */
public class MeterValueAcknowledgementVO  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list is null until set. It holds MeterValueAcknowledgements, each carrying its reading
     * as the payload.
     */
    private List<MeterValueAcknowledgement> acknowledgements;

    public List<MeterValueAcknowledgement> getAcknowledgements() {
        return acknowledgements;
    }

    public void setAcknowledgements(List<MeterValueAcknowledgement> acknowledgements) {
        this.acknowledgements = acknowledgements;
    }

}
