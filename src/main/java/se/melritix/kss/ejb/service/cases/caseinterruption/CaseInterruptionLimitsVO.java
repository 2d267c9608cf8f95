/*
 * Holds one set of case interruption limit values as text, each starting as an empty string, with
 * plain getters and setters.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption;

import java.io.Serializable;

public class CaseInterruptionLimitsVO implements Serializable {

    /**
     * Percentages and amounts are stored as strings and nothing here parses them, so a value like
     * "12.5" stays text until a caller converts it.
     */
    private String compensationPercent = "";
    private String minNetworkFeePercent = "";
    private String hour = "";
    private String baseAmount = "";

    /**
     * The from and to bounds are stored as given; no order between them is enforced here.
     */
    private String limitFrom = "";
    private String limitTo = "";


    public String getCompensationPercent() {
        return compensationPercent;
    }

    public void setCompensationPercent(String compensationPercent) {
        this.compensationPercent = compensationPercent;
    }

    public String getMinNetworkFeePercent() {
        return minNetworkFeePercent;
    }

    public void setMinNetworkFeePercent(String minNetworkFeePercent) {
        this.minNetworkFeePercent = minNetworkFeePercent;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(String baseAmount) {
        this.baseAmount = baseAmount;
    }

    public String getLimitFrom() {
        return limitFrom;
    }

    public void setLimitFrom(String limitFrom) {
        this.limitFrom = limitFrom;
    }

    public String getLimitTo() {
        return limitTo;
    }

    public void setLimitTo(String limitTo) {
        this.limitTo = limitTo;
    }
}
