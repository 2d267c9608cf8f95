package com.norlelor.wms.core.model.casehandling.casetype;

public class CaseTypeMiscParameter {

    /**
     * Enum with parameters that can be set on a case type
     */
    public static enum ParameterType {
        /**
         * Specifies how many days after work order is started, that it will be marked as late
         */
        WORK_DELAYED_DAYS,

        /**
         * Specifies the amount which will trigger a work order deviation when the actual work order components are different than the ones in the original work order
         */
        COMPONENT_DEVIATION_AMOUNT,

        /**
         * Specifies which dates to search for meter readings received
         */
        METER_READING_RECEIVED_START_DAYS,
        METER_READING_RECEIVED_END_DAYS,

        /**
         * Boolean used to decide if not read readings should be ignored
         */
        IGNORE_NOT_READ_READINGS,

        /**
         * Boolean used to set if a case type requires or doesn't require manual approval before being finished
         */
        REQUIRES_MANUAL_APPROVAL,

        /**
         * Used to set if a case type should wait after notification before starting the work
         */
        DELAY_AFTER_NOTIFICATION,

        /**
         * Defines an email address to use instead of the normal supplier address for ordering components at case stop
         */
        REJLERS_MAIL_ADDRESS,

        /**
         * This parameter defines if mail of component orders should NOT be sent at case stop for the specific case type
         */
        STOP_MAIL_TO_REJLERS
    };

    /**
     * The boolean parameters treat exactly this string as true; any other value, including "true",
     * reads as false.
     */
    public static final String TRUE_VALUE = "1";

    private Long id;
    private Integer caseTypeId;
    private Integer relatedCaseTypeId;

    private ParameterType parameterType;
    /**
     * This field has package-private access, unlike the other private fields, so classes in this
     * package can write it directly and skip setValue.
     */
    String value = "";

    /**
     * @return the caseTypeId
     */
    public Integer getCaseTypeId() {
        return caseTypeId;
    }

    /**
     * @param caseTypeId the caseTypeId to set
     */
    public void setCaseTypeId(Integer caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    /**
     * @return the relatedCaseTypeId
     */
    public Integer getRelatedCaseTypeId() {
        return relatedCaseTypeId;
    }

    /**
     * @param relatedCaseTypeId the relatedCaseTypeId to set
     */
    public void setRelatedCaseTypeId(Integer relatedCaseTypeId) {
        this.relatedCaseTypeId = relatedCaseTypeId;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns false for null or for any value other than "1", for example "0", "" or " 1".
     */
    public boolean getBooleanValue() {
        return value != null && TRUE_VALUE.equals(value);
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the parameterType
     */
    public ParameterType getParameterType() {
        return parameterType;
    }

    /**
     * @param parameterType the parameterType to set
     */
    public void setParameterType(ParameterType parameterType) {
        this.parameterType = parameterType;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }
}
