/*
 * Search criteria for PRODAT data. It extends BaseProdatData with a date interval held as strings
 * and a code choosing which date that interval applies to.
 */
package com.lannezo.wms.integration.ediel.prodat;

public class ProdatSearchData extends BaseProdatData {

    /**
     * Allowed values for intervalDateType, each a one-character string; ALL_DATE_TYPES is "0".
     */
    public static final String ALL_DATE_TYPES = "0";
    public static final String CONTRACT_START_DATE_TYPE = "1";
    public static final String CONTRACT_END_DATE_TYPE = "2";
    public static final String VALIDITY_DATE_TYPE = "3";

    /**
     * Expected to hold one of the codes above, but the setter accepts any string unchecked.
     */
    private String intervalDateType;
    /**
     * Both interval bounds stay unparsed strings, so their date format is up to whoever builds and
     * reads the search.
     */
    private String intervalStartDate;
    private String intervalStopDate;

    public String getIntervalDateType() {
        return intervalDateType;
    }

    public void setIntervalDateType(String intervalDateType) {
        this.intervalDateType = intervalDateType;
    }

    public String getIntervalStartDate() {
        return intervalStartDate;
    }

    public void setIntervalStartDate(String intervalStartDate) {
        this.intervalStartDate = intervalStartDate;
    }

    public String getIntervalStopDate() {
        return intervalStopDate;
    }

    public void setIntervalStopDate(String intervalStopDate) {
        this.intervalStopDate = intervalStopDate;
    }
}
