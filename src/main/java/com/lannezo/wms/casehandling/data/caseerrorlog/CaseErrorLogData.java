/*
 * Carries one CaseErrorLog entry as eight string properties with plain getters and setters.
 * Nothing is validated or derived, and each setter stores its argument as given.
 */
package com.lannezo.wms.casehandling.data.caseerrorlog;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CaseErrorLogData extends KSSSerializer implements Serializable {

    /**
     * Each field starts as "", so an entry built with the no-argument constructor returns empty
     * strings, not null, until a setter runs.
     */
    private String logId = "";
    private String installationId = "";
    private String caseId = "";
    /**
     * The log date is held as an unparsed string, and no format is checked here.
     */
    private String logdate = "";
    private String message = "";
    private String sign = "";
    private String useCase = "";
    /**
     * The exception is kept as text rather than as a Throwable, so only its string form is carried
     * with the entry.
     */
    private String exception = "";

    public CaseErrorLogData() {
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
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

    public String getLogdate() {
        return this.logdate;
    }

    public void setLogdate(String logdate) {
        this.logdate = logdate;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUseCase() {
        return useCase;
    }

    public void setUseCase(String useCase) {
        this.useCase = useCase;
    }

    public String getException() {
        return this.exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
