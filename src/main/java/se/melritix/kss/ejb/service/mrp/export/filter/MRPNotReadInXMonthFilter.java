/*
 * Keeps only export readings whose previous reading dates lie before a check date, which is the
 * current time shifted by nrOfMonth months. The check applies only when the export criteria carry
 * a year reading; otherwise processExecute returns the input untouched. When the check is active,
 * it runs the inherited loop. Because the default constructor makes the command its own filter,
 * that loop calls this class's init, accept and end.
 */
package se.melritix.kss.ejb.service.mrp.export.filter;

import com.lannezo.exception.LogicException;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.util.KSSUtil;

/**
 * This filter is used to remove items whose previous reading date is not before
 * todays date shifted by <code>nrOfMonth</code> (default -11).
 * This condition only applies if the export criteria contain a year reading.
 *
 * @brief MRPNotReadInXMonthFilter
 */
public class MRPNotReadInXMonthFilter extends MRPExportFilterCommand {

    /**
     * Date format of the previous reading dates.
     */
    private static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Static, so every instance shares this calendar. calculateCheckdate sets it from the current
     * time before each use.
     */
    private static Calendar cal = Calendar.getInstance();
    int nrOfMonth = -11;
    /**
     * Set at construction or by setNrOfMonth and not recomputed per run, so a long-lived instance
     * keeps comparing against the time the date was last set.
     */
    private Date checkDate = null;

    public MRPNotReadInXMonthFilter() {
        calculateCheckdate(nrOfMonth);
    }

    public int getNrOfMonth() {
        return nrOfMonth;
    }

    /**
     * Set which interval is handled in the filter and recalculates the check date.
     *
     * @param nrOfMonth
     */
    public void setNrOfMonth(int nrOfMonth) {
        this.nrOfMonth = nrOfMonth;
        calculateCheckdate(nrOfMonth);
    }


    /**
     * Create a date that is the comparable date.
     *
     * @param nrOfMonth
     */
    private void calculateCheckdate(int nrOfMonth) {
        Date now = new Date(System.currentTimeMillis());
        cal.setTime(now);
        cal.add(Calendar.MONTH, nrOfMonth);
        checkDate = cal.getTime();
    }

    @Override
    protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input)
            throws Exception, SQLException {
        ExportMeterReadingVO criteria = input.getCriteria();
        // The check runs only when the year reading is non-empty. The criteria and their year
        // reading must be non-null for this line to evaluate.
        boolean checkIfNotReadIn11Month = !criteria.getYearReading().equals("");
        logInformation("processAccept", "filtering " + checkIfNotReadIn11Month);
        if (checkIfNotReadIn11Month) {
            return super.processExecute(input);
        }
        return input;
    }

    /**
     * Check if interval is ok.
     *
     * @param input
     * @param item
     * @return true if interval is ok
     * @throws LogicException
     */
    @Override
    public boolean accept(MrpExportProcessCompositeData input, CompositeExportReadingVO item)
            throws LogicException {

        boolean accepted = false;
        Vector measurands = item.getExportMeasurandVec();

        if (measurands == null || measurands.isEmpty()) {
            throw new LogicException("Fel uppstod vid kontroll om avläsning gjorts inom " + nrOfMonth +
                " månader. " +
                "Inga mätpunkter fanns för denna anläggning");
        }

        // Each measurand overwrites accepted, so the result is that of the last measurand only.
        // Earlier measurands are still parsed, and a bad date in any of them aborts the item.
        for (int j = 0; j < measurands.size(); j++) {
            accepted = true;
            CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
            try {
                accepted = checkIfValid(measurand.getPrevMeterReadingDate());
            } catch (ParseException e) {
                // An unparsable date becomes a LogicException that names it, and the command's
                // loop turns that into an error post.
                throw new LogicException("Fel uppstod vid kontroll om avläsning gjorts inom " + nrOfMonth +
                    " månader. " +
                    "F.g. avläsningsdatum=" + measurand.getPrevMeterReadingDate() +
                    " Meddelande=" + e.getMessage());
            }
        }
        logInformation("accept()", "accepted " + accepted);

        return accepted;
    }


    private boolean checkIfValid(String dateString) throws ParseException {
        Date d = df.parse(dateString);
        logInformation("processAccept", "PrevReadingDate=" + KSSUtil.formatDateToDateTime(d));
        logInformation("processAccept", "checkDate=" + KSSUtil.formatDateToDateTime(checkDate));
        // The reading date must be strictly before the check date. With nrOfMonth -11, a previous
        // reading dated twelve months ago is accepted, and one dated ten months ago is rejected.
        boolean accepted = checkDate.after(d);
        logInformation("processAccept", "accepted=" + accepted);

        return accepted;
    }

    @Override
    public void init() throws Exception {
        logInformation("init", "checkDate=" + checkDate);
    }

    @Override
    public void end() throws Exception {
    }


    /**
     * Runs one check against a fixed date and only logs the outcome.
     */
    public static void main(String args[]) throws ParseException {
        MRPNotReadInXMonthFilter f = new MRPNotReadInXMonthFilter();
        String PrevReadingDate = "2004-08-01";
        f.checkIfValid(PrevReadingDate);
    }

}
