package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class WMSCaseConfigurationType: the case configuration document, a Header, the custom operations, the case types and the templates.
 */
@SuppressWarnings("serial")
public class WMSCaseConfigurationType implements java.io.Serializable {

    /**
     * Each of the four parts stays null until it is set or unmarshalled. The setters accept null
     * and check nothing, and the getters return the held objects themselves.
     */
    private Header _header;
    private CustomOperations _customOperations;
    private CaseConfiguration _caseConfiguration;
    private TemplateConfiguration _templateConfiguration;

    public WMSCaseConfigurationType() {
        super();
    }

    public CaseConfiguration getCaseConfiguration() {
        return this._caseConfiguration;
    }

    public void setCaseConfiguration(final CaseConfiguration caseConfiguration) {
        this._caseConfiguration = caseConfiguration;
    }

    public CustomOperations getCustomOperations() {
        return this._customOperations;
    }

    public void setCustomOperations(final CustomOperations customOperations) {
        this._customOperations = customOperations;
    }

    public Header getHeader() {
        return this._header;
    }

    public void setHeader(final Header header) {
        this._header = header;
    }

    public TemplateConfiguration getTemplateConfiguration() {
        return this._templateConfiguration;
    }

    public void setTemplateConfiguration(final TemplateConfiguration templateConfiguration) {
        this._templateConfiguration = templateConfiguration;
    }
}
