package com.norlelor.wms.core.model.casehandling.template;

import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

/**
 * A timestamp of a case template with its settings (the flags are "Y"/"N" texts): the timestamp
 * connection of a case type, as held by a template, with the id of its template row.
 */
public class TemplateTimestampConnection extends CaseTimestampConnectionData {

    private static final long serialVersionUID = 1L;

    /**
     * The only field of its own; getId and getTemplateTimestampConnectionId read it, and both
     * setters write it.
     */
    private Long templateTimestampConnectionId;

    public Long getId() {
        return templateTimestampConnectionId;
    }

    public void setId(Long id) {
        // Same effect as setTemplateTimestampConnectionId.
        this.templateTimestampConnectionId = id;
    }

    public Long getTemplateTimestampConnectionId() {
        return templateTimestampConnectionId;
    }

    public void setTemplateTimestampConnectionId(Long templateTimestampConnectionId) {
        this.templateTimestampConnectionId = templateTimestampConnectionId;
    }

}
