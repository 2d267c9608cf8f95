package com.lannezo.wms.integration.messagehandler.data.configuration;

/**
 * An endpoint that reads and writes its messages as files.
 */
@SuppressWarnings("serial")
public class EndpointFileConfiguration extends EndpointConfiguration {

    /**
     * Adds only the file name; the endpoint name and log flag are inherited. The file name stays
     * null until it is set.
     */
    private String fileName;

    public EndpointFileConfiguration() {
        super();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
