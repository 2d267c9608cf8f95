package com.lannezo.wms.planrollout.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * The result of importing one installation whose fuse is to be downsized: the installation,
 * the case made for it, the import status and a message.
 */
public class AMMFuseDownsizeResultVO extends KSSSerializer implements Serializable {

    /**
     * All fields start as empty strings. Nothing here limits which status values or messages may
     * be set.
     */
    private String installationId = "";
    private String caseId = "";
    private String importStatus = "";
    private String importMessage = "";

    public AMMFuseDownsizeResultVO() {
        super();
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getImportStatus() {
        return importStatus;
    }

    public void setImportStatus(String importStatus) {
        this.importStatus = importStatus;
    }

    public String getImportMessage() {
        return importMessage;
    }

    public void setImportMessage(String importMessage) {
        this.importMessage = importMessage;
    }
}
