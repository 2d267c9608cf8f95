package se.melritix.kss.ejb.service.hourlymeasurements;

import com.lannezo.exception.ParameterException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;

import se.melritix.kss.util.KSSUtil;

/**
 * One day of 24 hourly readings built from a fixed-width database row.
 */
public class HMRaw24ValueList implements Serializable {
    protected String measurandId;
    protected String fromDate;
    protected String created;
    protected String createdBy;
    protected String sumValues;
    protected Object[] values;

    // Type-compatible start and end hour constants.
    public static final int DAY_START_HOUR = 1;
    /**
     * Hours are numbered 1 to 24, so index into values is hour minus one.
     */
    public static final int DAY_END_HOUR = 24;

    public HMRaw24ValueList(Object[] columns) throws ParameterException {

        // The first thing we need to do is to perform a length check of the
        // array of objects so that we know it contains exactly the correct amount
        // information.
        if (columns == null || columns.length != 53) {
            // Layout is 2 header columns, 24 status/value pairs (48), then created, createdBy and
            // sum: 2+48+3 = 53.
            throw new ParameterException("The object array must be exactly 53 elements large.");
        }

        // At this stage everything looks to be OK so we may now try to convert them to
        // strings understood by this class.

        // Get the measurand-ID and the fromdate timestamp
        measurandId = getOracleNumberAsString(columns[0]);
        fromDate = KSSUtil.getOracleDateAsString(columns[1]);

        // Create a new array and fill it with discrete status and value
        // information for each hour.
        values = new Object[24];
        int i = 2;
        int j = 3;
        int h = 1;
        String status;
        String value;
        String hourString;
        HMRaw24ValueVO vo;
        // Runs while i < 50, so i takes 2,4,...,48: 24 pairs, h from 1 to 24.
        while (i < (columns.length - 3)) {
            status = ((columns[i] == null) ? "" : (String) columns[i]);
            value = ((columns[j] == null) ? "" : getOracleDecimalAsString(columns[j]));

            hourString = String.valueOf(h);
            vo = new HMRaw24ValueVO(hourString, status, value);
            values[h - 1] = vo;

            i = i + 2;
            j = j + 2;
            h++;
        }

        // The data from the database contain three more elements that we output below.
        created = (columns[50] == null) ? "" : KSSUtil.getOracleDateTimeAsString(columns[50]);
        createdBy = (columns[51] == null) ? "" : (String) columns[51];
        // The sum column is cast straight to String, unlike the numeric value columns.
        sumValues = (columns[52] == null) ? "" : (String) columns[52];
    }

    /**
     * Throws ParameterException for hours outside 1 to 24 before indexing.
     */
    public HMRaw24ValueVO getHourValue(int hour) throws ParameterException {
        checkHour(hour);
        return (HMRaw24ValueVO) values[hour - 1];
    }

    /**
     * Goes through float, so precision is limited, e.g. 1.5 becomes "1,5" with a decimal comma; a
     * null argument throws.
     */
    protected String getOracleDecimalAsString(Object object) {
        BigDecimal bd = (BigDecimal) object;
        String str = String.valueOf(bd.floatValue());
        str = str.replace('.', ',');
        return str;
    }

    protected String getOracleNumberAsString(Object object) {
        BigDecimal bd = (BigDecimal) object;
        // Drops any fraction: 12.9 gives "12".
        String str = String.valueOf(bd.intValue());
        return str;
    }

    /**
     * Creates a new instance of HMRaw24ValueList
     */
    public HMRaw24ValueList() {
        // created, createdBy and sumValues stay null with this constructor.
        measurandId = "";
        fromDate = "";
        values = null;
    }

    public HMRaw24ValueList(String measurandId, String fromDate, Object[] values) {
        this.measurandId = measurandId;
        this.fromDate = fromDate;
        this.values = values;
    }

    public String getMeasurandId() {
        return measurandId;
    }

    public void setMeasurandId(String measurandId) {
        this.measurandId = measurandId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getSumValues() {
        return sumValues;
    }

    public void setSumValues(String sumValues) {
        this.sumValues = sumValues;
    }

    static void checkHour(String hour) throws ParameterException {
        // A non-numeric string throws NumberFormatException, not ParameterException.
        checkHour(Integer.parseInt(hour));
    }

    static void checkHour(int hour) throws ParameterException {
        if (hour < DAY_START_HOUR || hour > DAY_END_HOUR) {
            throw new ParameterException("Timv\u00e4rdets timme m\u00e5ste vara inom intervallet " + DAY_START_HOUR + "-" + DAY_END_HOUR);
        }
    }

    public Iterator iterator() {
        return (Iterator) new HM24RawIterator(values);
    }
}
