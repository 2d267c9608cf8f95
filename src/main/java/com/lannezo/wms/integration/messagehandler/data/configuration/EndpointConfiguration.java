package com.lannezo.wms.integration.messagehandler.data.configuration;

/**
 * The configuration of one endpoint an event sends to or receives from.
 */
@SuppressWarnings("serial")
public class EndpointConfiguration implements java.io.Serializable {

    /**
     * No serialVersionUID is declared and the warning is suppressed, so adding or renaming a field
     * changes the computed one and breaks older serialized forms.
     */
    private String endpointName;

    /**
     * Defaults to true: every endpoint is logged unless doLog(false) is called.
     */
    private boolean log = true;

    public EndpointConfiguration() {
        super();
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    /**
     * @return true when the messages through this endpoint are written to the message log
     */
    public boolean doLog() {
        return log;
    }

    /**
     * Neither doLog method follows the get/set bean naming, so bean introspection sees no "log"
     * property.
     */
    public void doLog(boolean log) {
        this.log = log;
    }
}
