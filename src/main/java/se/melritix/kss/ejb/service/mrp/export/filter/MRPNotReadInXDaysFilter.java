package se.melritix.kss.ejb.service.mrp.export.filter;

import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This filter is used to remove items whose previous reading date is not before
 * a check date, which is a date shifted by <code>nrOfDays</code> (default -30).
 * If <code>compareWithCaseDate</code> is false the shift is applied to todays date.
 * If <code>compareWithCaseDate</code> is set to true then the shift is applied to the
 * caseDate of each item instead.
 *
 *
 * @brief MRPNotReadInXDaysFilter
 */
public class MRPNotReadInXDaysFilter extends MRPExportFilterCommand {

    /**
     * Date format of the previous reading dates.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The calendar is shared per instance and mutated by every shift calculation, so one instance
     * is not usable from several threads at once.
     */
    private Calendar cal = Calendar.getInstance();
    int nrOfDays = -30;
    private Date shiftedCheckDate = null;
    /**
     * The base date is fixed when the filter is created, so a long-lived instance keeps comparing
     * against that day.
     */
    Date origionDate = new Date(System.currentTimeMillis());
    private boolean compareWithCaseDate = false;

    public MRPNotReadInXDaysFilter() {
        origionDate = new Date(System.currentTimeMillis());
        // With the default of -30, a filter created on 2024-03-31 gets a check date of 2024-03-01.
        shiftedCheckDate = calculateshiftedCheckDate(origionDate, nrOfDays);
    }

    public int getNrOfDays() {
        return nrOfDays;
    }

    public void setCompareWithCaseDate(boolean compareWithCaseDate) {
        this.compareWithCaseDate = compareWithCaseDate;
    }

    /**
     * Set which interval is handled in the filter and recalculates the check date.
     *
     * @param nrOfDays
     */
    public void setNrOfDays(int nrOfDays) {
        this.nrOfDays = nrOfDays;
        // Recomputed from the creation date, not from the current time.
        shiftedCheckDate = calculateshiftedCheckDate(origionDate, nrOfDays);
    }

    /**
     * Create a date that is the comparable date.
     *
     * @param compareDate
     * @param nrOfDays
     * @return The calcuated date
     */
    private Date calculateshiftedCheckDate(String compareDate, int nrOfDays)
         throws ParameterException {
        Date d = KSSUtil.formatStringToDate(compareDate);
        return calculateshiftedCheckDate(d, nrOfDays);
    }


    private Date calculateshiftedCheckDate(Date compareDate, int nrOfDays) {
        cal.setTime(compareDate);
        cal.add(Calendar.DATE, nrOfDays);
        shiftedCheckDate = cal.getTime();
        return shiftedCheckDate;
    }

    /**
     * Check if interval is ok.
     *
     * @param input
     * @param reading
     * @return true if interval is ok
     * @throws LogicException
     */
    @Override
    public boolean accept(MrpExportProcessCompositeData input,
                          CompositeExportReadingVO reading)
            throws LogicException {

        boolean accepted = false;
        try {
            if (compareWithCaseDate) {
                // In case-date mode the shared check date is overwritten for every item, so it
                // always reflects the last item checked.
                shiftedCheckDate = calculateshiftedCheckDate(reading.getCaseDate(), getNrOfDays());
            }

            Vector measurands = reading.getExportMeasurandVec();
            // An item without measurands counts as a failure rather than as accepted.
            if (measurands == null || measurands.isEmpty()) {
                throw new LogicException("Fel uppstod vid kontroll om avläsning gjorts inom " + nrOfDays +
                    " dagar. " +
                    "Inga mätpunkter fanns för denna anläggning");
            }
            // Each pass overwrites the result, so only the last measurand decides acceptance.
            for (int j = 0; j < measurands.size(); j++) {
                accepted = false;
                CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                accepted = checkIfValid(measurand.getPrevMeterReadingDate());
                logInformation(reading, "accept", "Kontroll över föregående registrerad mätarställning utförd.");
            }
            return accepted;
        } catch (Exception e) {
            logInformation(reading, "accept", "Kontroll över föregående registrerad mätarställning misslyckades.", e);
            // Every failure, including a parse error, is rethrown as a LogicException, so the
            // command moves the item to the error posts.
            throw new LogicException("Fel uppstod vid kontroll om avläsning gjorts inom " + nrOfDays +
                " dagar. ");
        }
    }

    protected boolean checkIfValid(String dateString) throws ParseException {
        Date d = df.parse(dateString);
        BaseLogHandler.debug(getClass().getName(), "processAccept", "PrevReadingDate=" + KSSUtil.formatDateToDateTime(d));
        BaseLogHandler.debug(getClass().getName(), "processAccept", "shiftedCheckDate=" + KSSUtil.formatDateToDateTime(shiftedCheckDate));
        // Strictly before: with a check date of 2024-03-01, a previous reading on 2024-02-29 is
        // accepted, while one on 2024-03-01 or later is rejected.
        boolean accepted = shiftedCheckDate.after(d);
        BaseLogHandler.debug(getClass().getName(), "MRPNotReadInXDaysFilter.processAccept", "accepted=" + accepted);

        return accepted;
    }

    @Override
    public void init() throws Exception {
        logInformation("init", "shiftedCheckDate=" + shiftedCheckDate);
    }

    @Override
    public void end() throws Exception {
    }


    public static void main(String args[]) throws ParseException {
        MRPNotReadInXDaysFilter f = new MRPNotReadInXDaysFilter();
        String PrevReadingDate = "2005-05-03";
        f.checkIfValid(PrevReadingDate);
    }

}
