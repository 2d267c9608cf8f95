package com.lannezo.wms.streamserve.data;

/**
 * The extra part of a StreamServe delivery site: tariff and reading cause.
 */
public class ExtraData {

    /**
     * Both are held as text, and the tariff number is not parsed as a number here, so leading
     * zeros are kept.
     */
    private String tariffNumber;
    private String readingCause;

    public String getTariffNumber() {
        return tariffNumber;
    }

    public void setTariffNumber(String tariffNumber) {
        this.tariffNumber = tariffNumber;
    }

    public String getReadingCause() {
        return readingCause;
    }

    public void setReadingCause(String readingCause) {
        this.readingCause = readingCause;
    }
}
