/*
 * Keeps only export readings whose previous reading dates fall strictly after a since date given
 * at construction, optionally limited to chosen concession areas. accept first lets items outside
 * the configured areas through, then checks each measurand's date. Every failure inside accept,
 * including a missing measurand list, is rethrown as a LogicException, which the inherited command
 * loop records as an error post. When no areas are configured, all items are checked.
 */
package se.melritix.kss.ejb.service.mrp.export.filter;

import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This filter is used to remove items that not fulfill the criteria that
 * the item has been read since date.
 *
 * @brief MRPNotReadSinceDateFilter
 */
public class MRPNotReadSinceDateFilter extends MRPExportFilterCommand {

    /**
     * Date format of the previous reading dates.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar cal = Calendar.getInstance();

    private String sinceDate = null;
    /**
     * Parsed once in the constructor. checkIfValid compares against this value, while the string
     * is kept for messages and logs.
     */
    private Date sinceDateDt = null;

    /**
     * Concession areas to check; items in other areas are accepted without checking.
     */
    protected Hashtable concessionList = new Hashtable();

    /**
     * Adds to any areas already set and never clears them. Repeated names collapse into one key,
     * and a null array changes nothing.
     */
    public void setConcessionsToCheck(String[] concessionAreas) {
        if (concessionAreas != null) {
            for (int i = 0; i < concessionAreas.length; i++) {
                String concessionArea = concessionAreas[i];
                concessionList.put(concessionArea, concessionArea);
            }
        }
    }

    /**
     * Any ParameterException from parsing the since date is thrown from the constructor.
     */
    public MRPNotReadSinceDateFilter(String sinceDate) throws ParameterException {
        this.sinceDate = sinceDate;
        sinceDateDt = KSSUtil.formatStringToDate(sinceDate);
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
            if (concessionList != null && !concessionList.isEmpty()) {
                CompositeExportInstallationVO instvo = reading.getCompositeExportInstallationVO();
                // Only a present installation outside the list skips the check, and a null
                // installation is checked like any other. A null concession area makes the
                // Hashtable lookup throw, which ends in the generic LogicException.
                if(instvo!=null && !concessionList.containsKey(instvo.getConcessionArea())){
                    return true;
                }
            }
            Vector measurands = reading.getExportMeasurandVec();
            if (measurands == null || measurands.isEmpty()) {
                throw new LogicException("Fel uppstod vid kontroll om avläsning inte gjorts efter " + sinceDate + ". " +
                        "Inga mätpunkter fanns för denna anläggning");
            }
            // Each measurand overwrites accepted, so the last measurand decides the result.
            for (int j = 0; j < measurands.size(); j++) {
                accepted = false;
                CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                accepted = checkIfValid(measurand.getPrevMeterReadingDate());
                logInformation(reading, "accept", "Kontroll över föregående registrerad mätarställning utförd.");
            }
            return accepted;
        } catch (Exception e) {
            // Logs the cause, then throws a message without it, so the detail appears only in the
            // log.
            logInformation(reading, "accept", "Kontroll över föregående registrerad mätarställning misslyckades.", e);
            throw new LogicException("Fel uppstod vid kontroll om avläsning inte gjorts efter " + sinceDate + ". ");
        }
    }

    protected boolean checkIfValid(String dateString) throws ParseException {
        Date readingDate = df.parse(dateString);
        BaseLogHandler.debug(getClass().getName(), "processAccept", "PrevReadingDate=" + KSSUtil.formatDateToDateTime(readingDate));
        BaseLogHandler.debug(getClass().getName(), "processAccept", "checkDate=" + sinceDate);
        // Strictly after, so a reading at exactly the since instant is rejected.
        boolean accepted = readingDate.after(sinceDateDt);
        BaseLogHandler.debug(getClass().getName(), "processAccept", "accepted=" + accepted);

        return accepted;
    }

    @Override
    public void end() throws Exception {
    }

    @Override
    public void init() throws Exception {
        logInformation("init", "sinceDate=" + sinceDate);
    }

    /**
     * Runs one check with fixed dates and only logs the outcome.
     */
    public static void main(String args[]) throws ParseException, ParameterException {
        MRPNotReadSinceDateFilter f = new MRPNotReadSinceDateFilter("2002-12-31");
        String PrevReadingDate = "2002-05-03";
        f.checkIfValid(PrevReadingDate);
    }

}
