package se.melritix.kss.ejb.service.hourlymeasurements;

import com.lannezo.exception.ParameterException;

import se.melritix.kss.util.KSSUtil;

/**
 * Hourly value list from a history table; its row layout shifts by one column against the parent
 * because of the extra created timestamp.
 */
public class HMRaw24HistoryValueList extends HMRaw24ValueList {
    private String historyCreated;

    /**
     * Constructor that processes an array of Objects that contain information
     * about a measurement value list as returned from a database query. It has
     * to be in a fairly strict order for this information and this order will
     * be exactly as follows: <P /> Each element contained in the
     * array will be converted as follows: <P /> <ul> <li>MEASURAND-ID: Oracle
     * NUMBER <li>FROMDATE: Oracle DATE <li>CREATED: Oracle
     * DATE <li>24 * Status followed by Value <li>HISTORY_CREATED: Oracle
     * Date <li>CREATED_BY: String </ul>
     *
     * @param columns An array of objects that have been fetched from the database,
     *                either directly or using an InfoBean.
     * @throws ParameterException Thrown if the array of column objects is in any way illegal and hence
     *                            cannot be parsed into a proper value-list object.
     */
    public HMRaw24HistoryValueList(Object[] columns) throws ParameterException {

        // The first thing we need to do is to perform a length check of the
        // array of objects so that we know it contains exactly the correct amount
        // information.
        if (columns == null || columns.length != 53) {
            // Layout is 3 header columns, 24 status/value pairs (48), then 2 trailing columns:
            // 3+48+2 = 53.
            throw new ParameterException("The object array must be exactly 53 elements large.");
        }

        // At this stage everything looks to be OK so we may now try to convert them to
        // strings understood by this class.

        // Get the measurand-ID, the fromdate and the created timestamps
        measurandId = getOracleNumberAsString(columns[0]);
        fromDate = KSSUtil.getOracleDateAsString(columns[1]);
        created = KSSUtil.getOracleDateTimeAsString(columns[2]);

        // Create a new array and fill it with dicrete status and value
        // information for each hour.
        values = new Object[24];
        // Value columns start at 4, one after each status column starting at 3.
        int j = 4;
        String status;
        String value;
        String hourString;
        HMRaw24ValueVO vo;
        // Runs while i < 50, so i takes 3,5,...,49: exactly 24 hours, h from 1 to 24.
        for (int i = 3, h = 1; i < (columns.length - 3); i = i + 2, j = j + 2, h++) {
            status = ((columns[i] == null) ? "" : (String) columns[i]);
            value = ((columns[j] == null) ? "" : getOracleDecimalAsString(columns[j]));

            hourString = String.valueOf(h);
            vo = new HMRaw24ValueVO(hourString, status, value);
            values[h - 1] = vo;
        }

        // The data from the database contain two more elements that we output below.
        historyCreated = (columns[51] == null) ? "" : KSSUtil.getOracleDateTimeAsString(columns[51]);
        // History rows keep no sum column, so sumValues stays null here.
        createdBy = (columns[52] == null) ? "" : (String) columns[52];
    }

    public String getHistoryCreated() {
        return historyCreated;
    }

    public void setHistoryCreated(String historyCreated) {
        this.historyCreated = historyCreated;
    }
}
