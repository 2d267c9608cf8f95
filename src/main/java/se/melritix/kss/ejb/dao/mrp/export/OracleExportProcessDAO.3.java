package se.melritix.kss.ejb.dao.mrp.export;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressDAOItf;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Filter and enrich steps for a meter-reading export. Each step walks the candidate list in place,
 * and a row that fails is added once to exportResult's error posts and removed from the
 * candidates. exportResult must be set before any step runs, and the prepared statements must be
 * ready before the step that uses them.
 */
public class OracleExportProcessDAO extends OracleBaseExportDAO {

    PreparedStatement pstmtAvlasningsarendeAlreadyCreated = null;
    PreparedStatement pstmtAnnualConsumption = null;
    PreparedStatement pstmtCustomerAddress = null;
    PreparedStatement pstmtCustomerCommunication = null;
    PreparedStatement pstmtArsavlasningsArendeCheck = null;
    CallableStatement pstmtCalculateConsumption = null;
    CallableStatement pstmtErrorCalculateConsumption = null;
    PreparedStatement pstmtMeasurandInfo = null;
    PreparedStatement stmt_key_information = null;

    CompositeExportVO exportResult = null;

    protected void removeReadWithin30Days(ArrayList foundBaseInstallations) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            Vector measurands = ereading.getExportMeasurandVec();
            if (measurands != null && !measurands.isEmpty()) {
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                    try {
                        // reading date
                        if (KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).after(KSSUtil.formatStringToDate(KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(), -30)))) {
                            // remove installation
                            foundBaseInstallations.remove(i);
                            // Step back after remove(i) so the next loop pass sees the element
                            // that slid into slot i. The break leaves the measurand loop, since
                            // this reading is gone.
                            i--;
                            break;
                        }
                    } catch (Exception e) {
                        // A measurand date that can't be parsed or compared sends the whole
                        // reading to the error posts, not just the measurand.
                        ereading.setErrorMsg("Fel uppstod när kontroll på avläst inom 30 dagar gjordes, mätpunkt=" + measurand.getMeasurandId() + ". " + e.getMessage());
                        // A reading can reach several steps' error paths, so this check keeps it
                        // in the list at most once. Only the latest message is kept on the
                        // reading.
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
    }

    protected void setExportResultNumbers(ExportMeterReadingVO meterVO, CompositeExportVO exportResults) {

        Vector exportReadingVec = exportResults.getExportReadingVec();
        ArrayList errorPosts = exportResults.getErrorPosts();

        // Rows that passed every filter count as correct and rows in the error posts count as
        // faults. Rows dropped by a filter with no error are counted in neither, so the total is
        // not the candidate count.
        int correct = exportReadingVec != null ? exportReadingVec.size() : 0;
        int fault = errorPosts != null ? errorPosts.size() : 0;

        exportResults.setTotalt("" + (correct + fault));
        exportResults.setCorrect("" + correct);
        exportResults.setFault(String.valueOf(fault));
    }

    protected void checkReadingInterval(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        int reading_interval_from = 0;
        int reading_interval_to = 0;

        // The interval applies only for selection "8". Both bounds are negated month offsets, so
        // from=3 and to=12 keeps readings strictly between 12 and 3 months ago. An empty "to"
        // bound means 300 months back.
        if (meterVO.getSelection1().equals("8")) {
            if (meterVO.getSelectionTo1().equals("")) {
                // A non-numeric "from" value throws NumberFormatException out of the method, not
                // into the error posts. A "from" of 0 or less, or any other selection, leaves the
                // interval check off.
                reading_interval_from = -Integer.parseInt(meterVO.getSelectionFrom1());
                reading_interval_to = -300;
            } else {
                reading_interval_from = -Integer.parseInt(meterVO.getSelectionFrom1());
                reading_interval_to = -Integer.parseInt(meterVO.getSelectionTo1());
            }

            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "----- reading_interval_from:" + reading_interval_from + ";reading_interval_to" + reading_interval_to);
        }

        if (reading_interval_from < 0) {
            for (int i = 0; i < foundBaseInstallations.size(); i++) {
                CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
                Vector measurands = ereading.getExportMeasurandVec();
                if (measurands != null && !measurands.isEmpty()) {
                    for (int j = 0; j < measurands.size(); j++) {
                        CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                        try {
                            // reading date
                            boolean readDateInReadInt = ((KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).after(KSSUtil.formatStringToDate(KSSUtil.rollDateMonthString(KSSUtil.getCurrentDateAsString(), reading_interval_to)))) && ((KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).before(KSSUtil.formatStringToDate(KSSUtil.rollDateMonthString(KSSUtil.getCurrentDateAsString(), reading_interval_from))))));
                            if (!readDateInReadInt) {
                                // remove installation
                                foundBaseInstallations.remove(i);
                                i--;
                                break;
                            }
                        } catch (Exception e) {
                            ereading.setErrorMsg("Fel uppstod när kontroll på avläsningsintervall gjordes, mätpunkt=" + measurand.getMeasurandId() + ". " + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            foundBaseInstallations.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
    }

    protected void checkNotReadIn11Months(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        // An empty yearReading turns this check off. getYearReading must not return null.
        boolean checkIfNotReadIn11Month = !meterVO.getYearReading().equals("");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // The cutoff is worked out once per call, so every installation in one run is measured
        // against the same instant.
        java.util.Date now = new java.sql.Date(System.currentTimeMillis());
        cal.setTime(now);
        cal.add(Calendar.MONTH, -11);
        java.util.Date nowMinus11Month = cal.getTime();

        if (checkIfNotReadIn11Month) {
            for (int i = 0; i < foundBaseInstallations.size(); i++) {
                CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
                CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
                Vector measurands = ereading.getExportMeasurandVec();
                if (measurands != null && !measurands.isEmpty()) {
                    for (int j = 0; j < measurands.size(); j++) {
                        CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                        try {
                            // reading date
                            java.util.Date d = df.parse(measurand.getPrevMeterReadingDate());
                            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getExportReading, PrevReadingDate=" + KSSUtil.formatDateToDateTime(d));
                            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getExportReading, nowMinus11Month=" + KSSUtil.formatDateToDateTime(nowMinus11Month));
                            // True only when the previous reading is strictly older than 11
                            // months. A measurand read within the last 11 months drops the
                            // installation, so only installations with no reading in that time
                            // remain.
                            boolean readIn11Months = nowMinus11Month.after(d);
                            if (!readIn11Months) {
                                // remove installation
                                foundBaseInstallations.remove(i);
                                i--;
                                break;
                            }
                            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getExportReading, installationid " + instvo.getInstallationId());
                        } catch (ParseException e) {
                            ereading.setErrorMsg("Fel uppstod vid kontroll om avläsning gjorts inom 11 månader. F.g. avläsningsdatum=" + measurand.getPrevMeterReadingDate() + " Meddelande=" + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            foundBaseInstallations.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
    }

    protected void getLatestAnnualConsumptions(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            Vector measurands = ereading.getExportMeasurandVec();
            if (measurands != null && !measurands.isEmpty()) {
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                    String measurandId = measurand.getMeasurandId();
                    try {
                        // Each measurand is filled in place through the shared statement. The
                        // first failure drops the whole reading and skips its remaining
                        // measurands.
                        getLatestAnnualConsumption(measurand, pstmtAnnualConsumption);
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när senaste årsförbrukning hämtades, mätpunkt=" + measurandId + ". " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
    }

    protected void calculateAnnualConsumptions(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            Vector measurands = ereading.getExportMeasurandVec();
            if (measurands != null && !measurands.isEmpty()) {
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                    String measurandId = measurand.getMeasurandId();
                    try {
                        // Add calculation date
                        measurand.setCalcDate(exportResult.getExportDate());
                        calculateAnnualConsumption(measurand, pstmtCalculateConsumption, pstmtErrorCalculateConsumption);
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när årsföbrukning beräknades, mätpunkt=" + measurandId + ". " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
    }

    // Hämta mätpunktsinfo
    protected void fetchMeasurandAndReadingInfo(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {
        ArrayList errorPosts = exportResult.getErrorPosts();
        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            Vector measurands = ereading.getExportMeasurandVec();
            // The vector holds the fresh objects that getMeasurandInfo returns, not the originals.
            // On failure the reading is removed before the swap, so it never gets a half-filled
            // vector.
            Vector newMeasurands = new Vector(measurands != null ? measurands.size() : 0);
            if (measurands != null && !measurands.isEmpty()) {
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                    String measurandId = measurand.getMeasurandId();
                    try {
                        measurand = getMeasurandInfo(pstmtMeasurandInfo, measurandId);
                        // Place updated measurands in new vector
                        newMeasurands.add(measurand);
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, mätpunkt=" + measurandId + ". " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                        break;
                    }
                }
                // Set new vector in reading
                ereading.setExportMeasurandVec(newMeasurands);
            }
        }
    }

// Hämta fastighetsbeteckning och ev. tillhörande nycklar
    protected void fetchKeyInformation(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        List networksThatHaveKeyInformation = new ArrayList();
        // Property keys are fetched only for installations on these network codes. Installations
        // on other networks keep their key fields as they are.
        networksThatHaveKeyInformation.add("STH");
        networksThatHaveKeyInformation.add("LDG");
        networksThatHaveKeyInformation.add("TBY");

        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
            CompositeExportCustomerVO cevo = ereading.getCompositeExportCustomerVO();
            if (networksThatHaveKeyInformation.contains(instvo.getNetwork())) {
                // A missing or empty property number skips the lookup with no error.
                if (instvo.getPropertyNo() != null && !instvo.getPropertyNo().equals("")) {
                    try {
                        ArrayList list = retrieveKeyInformation(instvo.getPropertyNo(), stmt_key_information);
                        instvo.setKeyInfos(list);
                        StringBuffer b = new StringBuffer();
                        for (int j = 0; j < list.size(); j++) {
                            KeyInfoBeanData ki = (KeyInfoBeanData) list.get(j);
                            // The key numbers are joined with a trailing space after each one. An
                            // empty result gives "".
                            b.append(ki.getKiKeyNo()).append(" ");
                        }
                        instvo.setKeyNo(b.toString());
                    } catch (DAOException e) {
                        ereading.setErrorMsg("Fel uppstod när fastighetsinformation skulle hämtas för kund " + cevo.getCustomerId() + " Felmeddelande: " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        // No break is needed here because there is no inner loop over measurands.
                        i--;
                    }
                }
            }
        }
    }

    protected void fetchInvoiceAddresses(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        // Only the value "1" turns address fetching on. Readings with no customer are skipped
        // without error.
        if (meterVO.getFetchInvoiceAddresses().equals("1")) {
            for (int i = 0; i < foundBaseInstallations.size(); i++) {
                CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
                CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
                CompositeExportCustomerVO cevo = ereading.getCompositeExportCustomerVO();

                if (cevo != null) {

                    // The invoice address comes from CAB when CAB is the active invoice system,
                    // and otherwise from Elegans.
                    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {

                        Connection CAB_cust_conn = null;
                        try {
                            AddressDAOItf cabDao = (AddressDAOItf) FocusDAOFactory
                                    .getInstance("ADDRESS_DAO_FACTORY").getDAO();
                            // The connection is opened per customer and closed in the finally
                            // block whatever the outcome. An error on close is ignored so it can't
                            // hide the result.
                            CAB_cust_conn = ConnectionFactory.getFactory()
                                    .getConnection(cabDao.getCustomerDBName());

                            try {
                                AddressBeanData address = cabDao.getCustomerInvoiceAddress(
                                        cevo.getCustomerId(),
                                        instvo.getInstallationId(), CAB_cust_conn);
                                // The street and street number are joined with one space. A null
                                // part shows up as the text "null".
                                cevo.setStreet(address.getAStreet() + " " + address.getAStreetNo());
                                cevo.setCo(address.getACo());
                                cevo.setPostCode(address.getAPostCode());
                                cevo.setPostAdress(address.getAPostAddress());
                            } catch (DataNotFoundException dataex) {
                                // no invoice address found, the customer keeps its current address
                            }
                        } catch (Exception e) {
                            ereading.setErrorMsg("Fel uppstod när fakturaadress för kund " + cevo.getCustomerId() + " skulle hämtas från CAB: " + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            foundBaseInstallations.remove(i);
                            i--;
                        } finally {
                            try {
                                if (CAB_cust_conn != null) {
                                    CAB_cust_conn.close();
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {

                        ElegansController elegans;
                        // The controller is fetched for each customer. A failure here is not an
                        // ApplicationException, so it leaves the method.
                        elegans = ElegansControllerFactory.getDefaultController("export");

                        try {
                            // The returned object is held only in the local variable and never
                            // stored back on the reading, so only changes Elegans makes to the
                            // passed-in object carry over.
                            cevo = elegans.getInvoiceAdress(cevo, instvo.getInstallationId());
                        } catch (ApplicationException e) {
                            ereading.setErrorMsg("Fel uppstod när fakturaadress för kund " + cevo.getCustomerId() + " skulle hämtas från Elegans: " + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            foundBaseInstallations.remove(i);
                            i--;
                        }
                    }
                }
            }
        }
    }

    protected void fetchCustomerAddresses(ArrayList foundbaseInstallations, ExportMeterReadingVO meterVO) throws Exception {

        ArrayList errorPosts = exportResult.getErrorPosts();

        for (int i = 0; i < foundbaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundbaseInstallations.get(i);
            try {
                // The loaded customer replaces the one on the reading. Only DataNotFoundException
                // is recorded per row. Any other failure stops the whole run.
                ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmtCustomerAddress, pstmtCustomerCommunication, ereading.getCompositeExportCustomerVO()));
            } catch (DataNotFoundException dnfe) {
                ereading.setErrorMsg("Fel uppstod när kund med kundnummer=" + ereading.getCompositeExportCustomerVO().getCustomerId() + " skulle läsas upp.");
                if (!errorPosts.contains(ereading)) {
                    errorPosts.add(ereading);
                }
                foundbaseInstallations.remove(i);
                i--;
            }
        }
    }

    protected ArrayList processForAlreadyExportedOptions(ArrayList foundBaseInstallations, ExportMeterReadingVO criteria) throws Exception {
        // A new list is returned while filtering, so the caller must use the return value.
        // Excluded rows are not added to the error posts.
        ArrayList includedList = new ArrayList(foundBaseInstallations.size());
        // Mode "2" keeps only installations for which a reading case was already created. Mode "1"
        // keeps only those not yet in an annual reading case. Any other value returns the same
        // list unfiltered.
        if (criteria.getNotWithdrawn().equals("1") || criteria.getNotWithdrawn().equals("2")) {
            for (int i = 0; i < foundBaseInstallations.size(); i++) {
                CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
                CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

                if (criteria.getNotWithdrawn().equals("2")) {
                    // avläsningsärende redan skapat
                    if (alreadyCreated(instvo, pstmtAvlasningsarendeAlreadyCreated)) {
                        includedList.add(ereading);
                    }

                } else if (criteria.getNotWithdrawn().equals("1")) {
                    // årsavläsningsärende redan skapat
                    if (!IsInCase(instvo.getInstallationId(), instvo.getNetwork(), pstmtArsavlasningsArendeCheck)) {
                        includedList.add(ereading);
                    }
                }
            }
        } else {
            return foundBaseInstallations;
        }
        return includedList;
    }
}
