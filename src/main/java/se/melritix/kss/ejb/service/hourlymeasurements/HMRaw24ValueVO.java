/*
 * Holds the status and value for one hour of a day. The hour must lie within 1 to 24 and the value
 * must be empty or numeric.
 */
package se.melritix.kss.ejb.service.hourlymeasurements;

import com.lannezo.exception.ParameterException;

import java.io.Serializable;
import java.math.BigDecimal;

import se.melritix.kss.logging.BaseLogHandler;

public class HMRaw24ValueVO implements Serializable {
    String hour;
    String status;
    String value;

    /**
     * The hour goes through checkHour, so "0" or "25" raise ParameterException, while a
     * non-numeric hour fails earlier in Integer.parseInt. An empty value skips the numeric check,
     * and a null value throws at equalsIgnoreCase.
     */
    public HMRaw24ValueVO(String hour, String status, String value) throws ParameterException {
        setHour(hour);
        this.status = status;
        if (!value.equalsIgnoreCase("")) {
            setValue(value);
        } else {
            this.value = value;
        }
    }

    public HMRaw24ValueVO() {
        hour = "";
        status = "";
        value = "";
    }

    public String getHour() {
        return hour;
    }

    /**
     * Validation runs before the assignment, so a rejected hour leaves the previous one in place.
     */
    public void setHour(String hour) throws ParameterException {
        HMRaw24ValueList.checkHour(hour);
        this.hour = hour;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    /**
     * The comma is swapped for a point only for the check, so "12,5" passes as 12.5 but is stored
     * as "12,5". Input such as "abc" raises ParameterException and leaves the old value.
     */
    public void setValue(String value) throws ParameterException {
        try {
            Double.parseDouble(value.replace(',', '.').trim());
        } catch (NumberFormatException e) {
            throw new ParameterException("Felaktigt angivet v\u00e4rde \"" + value + "\".");
        }
        this.value = value;
    }

    /**
     * Bypasses the numeric check entirely, so getValueAsDouble may later fail on what is stored
     * here.
     */
    public void setValueNoCheck(String value) {
        this.value = value;
    }

    /**
     * Parses the stored text each time it is called. An empty value, which the constructor allows,
     * makes Double.parseDouble throw NumberFormatException.
     */
    public double getValueAsDouble() {
        return Double.parseDouble(value.replace(',', '.').trim());
    }

    /**
     * Equality is plain string comparison on hour, status and value, so "12,5" and "12.5" count as
     * different values.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HMRaw24ValueVO)) {
            return false;
        }

        final HMRaw24ValueVO hmRaw24ValueVO = (HMRaw24ValueVO) o;

        if (!hour.equals(hmRaw24ValueVO.hour)) {
            return false;
        }
        if (!status.equals(hmRaw24ValueVO.status)) {
            return false;
        }
        if (!value.equals(hmRaw24ValueVO.value)) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same three fields as equals with a factor of 29, which keeps hashCode
     * consistent with equals.
     */
    public int hashCode() {
        int result = hour.hashCode();
        result = 29 * result + status.hashCode();
        result = 29 * result + value.hashCode();
        return result;
    }

    public static void main(String[] args) {
        BigDecimal bd = new BigDecimal("");
        String value = String.valueOf(bd.floatValue());
        BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueVO", true, "value = " + value);
        value = String.valueOf(bd.floatValue());
        BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueVO", true, "value = " + value);
    }
}
