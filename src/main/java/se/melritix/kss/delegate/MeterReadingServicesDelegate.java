/*
 * Wraps three remote session services, for meter readings, equipment installations and cases,
 * behind plain method calls, so a caller works with one object instead of homes and remote stubs.
 * init looks up each home under a fixed name and creates one service object per home. It stores
 * them in fields that every later method reads, so init must succeed before anything else is
 * called. Each other method forwards its arguments to one of those service objects and returns the
 * result as it is. Container failures (EJBException) and communication failures (RemoteException)
 * become a ClientException with a Swedish user message and the calling method's name; every other
 * exception propagates untouched.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServices;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHome;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServices;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The three service references are set once by init and then shared by all methods of the
 * instance; the class adds no caching, retry or re-lookup, so a broken remote reference stays
 * broken until init is called again.
 */
public class MeterReadingServicesDelegate extends BaseDelegate {

    /**
     * Serves findInstallations and getCase; it is null until the first lookup and create in init
     * have completed.
     */
    EquipInstallationServices equipService;
    /**
     * Target of most of the delegating calls. It is assigned only after the equipment service has
     * been created, so a failure in its own lookup leaves equipService set and this field null.
     */
    MeterReadingServices meterReadingService;
    /**
     * Used only by getSubCases. It is created last in init, so it stays null if any earlier lookup
     * or create call fails.
     */
    CaseService caseService;

    /**
     * Initiation method, to be called first before reading records
     *
     * @param usePrincipal security info for log purpose
     */
    @Override
    public void init(FortumGenericPrincipal usePrincipal) throws ClientException {
        // Must be called before any other method: each delegating method dereferences a service
        // field, so calling one first ends in a NullPointerException, which none of the catch
        // blocks handle. The base class is initialised with the principal first, then the three
        // homes are looked up and created in a fixed order; a failure at any step skips all later
        // steps.
        try {
            super.init(usePrincipal);

            // lookup the EquipInstallationServices Home
            EquipInstallationServicesHome sessionHome =
                    (EquipInstallationServicesHome)lookUpHome(EquipInstallationServicesHome.class,
                            "ejb/service/installation/equip/EquipInstallationServices");

            // create the Service Object
            equipService = sessionHome.create();

            // lookup the MeterReadingServices Home
            MeterReadingServicesHome sessionHome2 =
                    (MeterReadingServicesHome)lookUpHome(MeterReadingServicesHome.class,
                            "ejb/service/installation/meterreading/MeterReadingServices");

            // create the Service Object
            meterReadingService = sessionHome2.create();

            // lookup the CaseService Home
            CaseServiceHome caseHome =
                    (CaseServiceHome)lookUpHome(CaseServiceHome.class,
                            "ejb/service/cases/CaseService");

            //create the Service Object
            caseService = caseHome.create();

        } catch (ClientException ce) {
            // A ClientException raised anywhere inside the try is passed on as it is, so it is
            // neither logged here nor wrapped a second time.
            throw ce;
        } catch (Exception ex) {
            // Any other failure, such as a create call that throws or a cast that does not match
            // the returned home, is logged with the full exception before being replaced.
            BaseLogHandler.error("se.melritix.kss.delegate.MeterReadingServicesDelegate", true, ex);
            // Only the message text of the original exception survives in the new ClientException;
            // its type and stack trace are kept only in the log entry written just above.
            throw new ClientException("Exception in EquipmentServicesDelegate, could not look up a Home: " +
                    ex.getMessage());
        }
    }

    /**
     * Searches by installation id alone: the other two search arguments of the service call are
     * always passed as empty strings, so what they select is left entirely to the service.
     */
    public Vector findInstallations(String iInstallationId) throws ApplicationException {

        try {
            return equipService.findInstallations(iInstallationId, "", "");
        } catch ( EJBException ejbe) {
            // EJBException is unchecked and signals a failure inside the container or bean, so it
            // is reported as an unexpected error. The method name is built with getClass(), so a
            // subclass would show its own class name in the error.
            throw (new ClientException("Ett oväntat fel uppstod när sökning efter anläggning utfördes.",
                    "Oväntat fel", this.getClass().getName() +
                            ".findInstallations()", "Focus", ejbe));
        } catch (RemoteException re){
            // RemoteException covers failures of the remote call itself. This branch uses the
            // message about a data communication error instead of the generic one used above.
            throw (new ClientException("Ett datakommunikationsfel uppstod när sökning efter anläggning utfördes.",
                    "Oväntat fel", this.getClass().getName() +
                            ".findInstallations()", "Focus", re));
        }
    }



    /**
     * Returns whatever configuration object the service produces for the given composite; the
     * delegate neither checks nor copies it, so callers must use the returned value.
     */
    public CompositeMeterReadingVO getMeterReadingConfiguration(CompositeMeterReadingVO conf) throws ApplicationException {
        try {
            return meterReadingService.getMeterReadingConfiguration(conf);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när informationen för mätarställningsbilden skulle visas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getMeterReadingConfiguration()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när informationen för mätarställningsbilden skulle visas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getMeterReadingConfiguration()", "Focus", re));
        }
    }

    /**
     * The HashMap comes straight from the service without inspection, so a null or empty result
     * reaches the caller unchanged.
     */
    public HashMap getMeterReadingHistory(CompositeMeterReadingVO composite) throws ApplicationException {
        try {
            return meterReadingService.getMeterReadingHistory(composite);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när avläsningshistoriken skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getMeterReadingHistory()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när avläsningshistoriken skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getMeterReadingHistory()", "Focus", re));
        }
    }

    /**
     * Same pattern as getMeterReadingHistory, but the service returns a Collection limited to the
     * installed meter described by the composite.
     */
    public Collection getMeterReadingHistoryForInstMeter(CompositeMeterReadingVO composite) throws ApplicationException {
        try {
            return meterReadingService.getMeterReadingHistoryForInstMeter(composite);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när avläsningshistoriken för aktiv mätare skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getMeterReadingHistoryForInstMeter()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när avläsningshistoriken aktiv mätare skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getMeterReadingHistoryForInstMeter()", "Focus", re));
        }
    }

    /**
     * ApplicationException and DAOException are not caught here, so any the service throws reach
     * the caller unchanged; only EJBException and RemoteException are converted.
     */
    public Collection getInactiveMeterReadingHistory(String installationId, String networkId) throws ApplicationException, DAOException  {
        try {
            return meterReadingService.getInactiveMeterReadingHistory(installationId, networkId);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när avläsningshistoriken för inaktiva mätare skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getInactiveMeterReadingHistory()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när avläsningshistoriken inaktiva mätare skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getInactiveMeterReadingHistory()", "Focus", re));
        }
    }

    /**
     * Forwards to the service's getMSConsStatus, whose capitalisation differs from this method's
     * name; this matters when searching the code for callers of either.
     */
    public HashMap getMsconsStatus(String installationId, String networkId) throws ApplicationException, DAOException  {
        try {
            return meterReadingService.getMSConsStatus(installationId, networkId);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när mscons-status för anläggning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getMsconsStatus()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när mscons-status för anläggning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getMsconsStatus()", "Focus", re));
        }
    }

    /**
     * Two-argument form; the overload below adds an assignedPowerSupplier and forwards to the
     * matching three-argument service method. Both report errors under the same method name, so a
     * log entry does not show which overload failed.
     */
    public Collection getUtiltsStatus(String installationId, String networkId) throws ApplicationException, DAOException  {
        try {
            return meterReadingService.getUtiltsStatus(installationId, networkId);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när Utilts-status för anläggning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getUtiltsStatus()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när Utilts-status för anläggning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getUtiltsStatus()", "Focus", re));
        }
    }

    /**
     * Overload of the method above; the extra argument is passed through without checks, so a null
     * value reaches the service as null.
     */
    public Collection getUtiltsStatus (String installationId, String networkId, String assignedPowerSupplier)
            throws ApplicationException, DAOException {
        try {
            return meterReadingService.getUtiltsStatus(installationId, networkId, assignedPowerSupplier);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när Utilts-status för anläggning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getUtiltsStatus()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när Utilts-status för anläggning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getUtiltsStatus()", "Focus", re));
        }
    }

    /**
     * Which reading counts as the latest, and whether it may be deleted, is decided by the service
     * from the composite. Nothing is returned, so success shows only as the absence of an
     * exception.
     */
    public void deleteLatestReading(CompositeMeterReadingVO composite) throws ApplicationException {
        try {
            meterReadingService.deleteLatestReading(composite);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när senaste avläsningen skulle raderas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".deleteLatestReading()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när senaste avläsningen skulle raderas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".deleteLatestReading()", "Focus", re));
        }
    }

    /**
     * The force flag and both value objects are passed through unchanged; the delegate gives the
     * flag no meaning of its own, and any rule it relaxes lives in the service.
     */
    public void addNewMeterReading(CompositeMeterReadingVO composite, MeterReadingVO mrvo, boolean force)
            throws ApplicationException {
        try {
            meterReadingService.addNewMeterReading(composite, mrvo, force);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när mätarställning skulle sparas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".addNewMeterReading()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när mätarställning skulle sparas",
                    "Oväntat fel", this.getClass().getName() +
                            ".addNewMeterReading()", "Focus", re));
        }
    }

    /**
     * The Vector is the raw input for the service's calculation. Its size and element types are
     * not validated here, so an empty or mixed Vector is handled, or rejected, by the service.
     */
    public HashMap calculateAnnualConsumption(Vector data) throws ApplicationException {
        try {
            return meterReadingService.calculateAnnualConsumption(data);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när årsförbrukningen skulle kalkyleras.",
                    "Oväntat fel", this.getClass().getName() +
                            ".calculateAnnualConsumption()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när årsförbrukningen skulle kalkyleras.",
                    "Oväntat fel", this.getClass().getName() +
                            ".calculateAnnualConsumption()", "Focus", re));
        }
    }

    /**
     * Sends the single corrected reading to the service; nothing is returned, and any check of
     * what may be corrected happens on the service side.
     */
    public void correctMeterReading(MeterReadingVO reading) throws ApplicationException {
        try {
            meterReadingService.correctMeterReading(reading);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när mätarställningen skulle rättas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".correctMeterReading()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när mätarställningen skulle rättas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".correctMeterReading()", "Focus", re));
        }
    }

    /**
     * Builds a fresh CaseBeanData carrying only the parent case id and leaves every other field at
     * its default before querying the case service. The error texts here pass KSS where most other
     * methods pass Focus.
     */
    public Collection getSubCases(String parentCaseId) throws ApplicationException {
        try {
            CaseBeanData cbd = new CaseBeanData();
            cbd.setCaseId(parentCaseId);
            return caseService.getSubCases(cbd);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när ärendets underärenden skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getSubCases()", "KSS", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett datakommunikationsfel uppstod när ärendets underärenden skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getSubCases()", "KSS", re));
        }
    }

    /**
     * The case lookup goes through the equipment installation service, not caseService, and
     * returns its composite result unchanged.
     */
    public CompositeCaseVO getCase(String caseId) throws ApplicationException {
        try {
            return equipService.getCase(caseId);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när ärendet skulle hämtas." ,
                    "Oväntat fel", this.getClass().getName() +
                            ".getCase()", "KSS", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett datakommunikationsfel uppstod när ärendet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getCase()", "KSS", re));
        }
    }

    /**
     * The bean data and the activeOnly flag are both forwarded unchanged; which meters count as
     * active is decided by the service.
     */
    public Collection findInstMeters(InstMeterBeanData imbd, boolean activeOnly) throws ApplicationException {
        try {
            return meterReadingService.findInstMeters(imbd, activeOnly);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när information om mätare och anläggning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".findInstMeters()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när information om mätare och anläggning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".findInstMeters()", "Focus", re));
        }
    }

    /**
     * DataNotFoundException is declared but not caught, so when the service raises it the caller
     * receives that exception directly rather than a ClientException.
     */
    public Hashtable getLatestAnnualConsumptionsFull(CompositeMeterReadingVO composite)
            throws DataNotFoundException, ApplicationException {
        try {
            return meterReadingService.getLatestAnnualConsumptionsFull(composite);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när information om årsförbrukning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getLatestAnnualConsumptionsFull()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när information om årsförbrukning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getLatestAnnualConsumptionsFull()", "Focus", re));
        }
    }

    /**
     * Forwards to the service's insertAnnualConsumption, not to an update method. The Hashtable
     * that comes back is whatever the service builds from the composite, the table and the
     * from-date string.
     */
    public Hashtable updateAnnualConsumption(CompositeMeterReadingVO composite,
            Hashtable annualConsumptionTable, String annualFromDate) throws ApplicationException{
        try {
            return meterReadingService.insertAnnualConsumption(composite, annualConsumptionTable, annualFromDate);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när årsförbrukning skulle sparas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".updateAnnualConsumption()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när årsförbrukning skulle sparas",
                    "Oväntat fel", this.getClass().getName() +
                            ".updateAnnualConsumption()", "Focus", re));
        }
    }

    /**
     * Changes an existing entry. The table given here is passed on as counterNumbersTable, whereas
     * the insert and delete variants pass an annual consumption table.
     */
    public Hashtable updateAnnualConsumptionEntry(CompositeMeterReadingVO composite,
            Hashtable counterNumbersTable, String annualFromDate) throws ApplicationException{
        try {
            return meterReadingService.updateAnnualConsumptionEntry(composite, counterNumbersTable, annualFromDate);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när årsförbrukning skulle ändras.",
                    "Oväntat fel", this.getClass().getName() +
                            ".updateAnnualConsumptionEntry()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när årsförbrukning skulle sparas",
                    "Oväntat fel", this.getClass().getName() +
                            ".updateAnnualConsumptionEntry()", "Focus", re));
        }
    }

    /**
     * Removal counterpart of the two methods above, with the same three arguments; the service's
     * returned Hashtable is passed back unchanged.
     */
    public Hashtable deleteAnnualConsumptionEntry(CompositeMeterReadingVO composite,
            Hashtable annualConsumptionTable, String annualFromDate) throws ApplicationException{
        try {
            return meterReadingService.deleteAnnualConsumptionEntry(composite, annualConsumptionTable, annualFromDate);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när årsförbrukning skulle tas bort.",
                    "Oväntat fel", this.getClass().getName() +
                            ".deleteAnnualConsumptionEntry()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när årsförbrukning skulle sparas",
                    "Oväntat fel", this.getClass().getName() +
                            ".deleteAnnualConsumptionEntry()", "Focus", re));
        }
    }

    /**
     * The status string is forwarded without checks. Both error messages concatenate the reading's
     * read date, so with a null reading, building the message throws a NullPointerException that
     * replaces the original failure.
     */
    public void setElegansMeterReadingStatus(MeterReadingVO reading, String elegansTransferStatus)
            throws ApplicationException {
        try {
            meterReadingService.setElegansMeterReadingStatus(reading, elegansTransferStatus);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när när ställningen för avläsningsdatum "
                    + reading.getReadDt() + " skulle få uppdaterad status mot Elegans i FOCUS.",
                    "Oväntat fel", this.getClass().getName() +
                            ".setElegansMeterReadingStatus()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när när ställningen för avläsningsdatum "
                    + reading.getReadDt() + " skulle få uppdaterad status mot Elegans i FOCUS.",
                    "Oväntat fel", this.getClass().getName() +
                            ".setElegansMeterReadingStatus()", "Focus", re));
        }
    }

    /**
     * Asks the service to send the given reading again. The read date is written into both error
     * texts, so a user can tell which reading failed when several are retransferred in turn.
     */
    public void retransferReadingToElegans(MeterReadingVO reading) throws ApplicationException {
        try {
            meterReadingService.retransferReadingToElegans(reading);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när ställningen för avläsningsdatum "
                    + reading.getReadDt() + " skulle överföras till Elegans.",
                    "Oväntat fel", this.getClass().getName() +
                            ".retransferReadingToElegans()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när ställningen för avläsningsdatum "
                    + reading.getReadDt() + " skulle överföras till Elegans.",
                    "Oväntat fel", this.getClass().getName() +
                            ".retransferReadingToElegans()", "Focus", re));
        }
    }

    /**
     * Same shape as the reading retransfer, but for a case. The case id from the bean is embedded
     * in the error message, so a null bean likewise ends in a NullPointerException inside the
     * catch block.
     */
    public void retransferCaseToElegans(CaseBeanData caseToRetransfer) throws ApplicationException {
        try {
            meterReadingService.retransferCaseToElegans(caseToRetransfer);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när ärendet (bevakningen) med ärendeid "
                    + caseToRetransfer.getCaseId() + " skulle överföras till Elegans.",
                    "Oväntat fel", this.getClass().getName() +
                            ".retransferCaseToElegans()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när när ärendet (bevakningen) med ärendeid "
                    + caseToRetransfer.getCaseId() + " skulle överföras till Elegans.",
                    "Oväntat fel", this.getClass().getName() +
                            ".retransferCaseToElegans()", "Focus", re));
        }
    }
    
    /**
     * The list from the service is held in a local variable only to be returned; no filtering,
     * sorting or copying is done here.
     */
    public List getRemovedMeterReadingsForInstallation (String installationId) throws ApplicationException {
    	try {
    		List list = meterReadingService.getRemovedMeterReadingsForInstallation(installationId);
    		return list;
    	} catch ( EJBException ejbe) {
    		throw (new ClientException("Ett oväntat fel uppstod när borttagna mätarställningar skulle hämtas.",
    				"Oväntat fel", this.getClass().getName() +
    				".getRemovedMeterReadingsForInstallation()", "Focus", ejbe));
    	} catch (RemoteException re){
    		throw (new ClientException("Ett oväntat fel uppstod när borttagna mätarställningar skulle hämtas.",
    				"Oväntat fel", this.getClass().getName() +
    				".getRemovedMeterReadingsForInstallation()", "Focus", re));
    	}
    }

    /**
     * The second parameter is named network here and networkId in the other methods; either way it
     * is forwarded as a plain string.
     */
    public MeterReadingVO getLatestMeterReading(String installationId, String network) throws ApplicationException{
        try {
            return meterReadingService.getLatestMeterReading(installationId, network);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när mätarställning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getLatestMeterReading()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när mätarställning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".getLatestMeterReading()", "Focus", re));
        }
    }

    /**
     * Returns the estimation object that the service computes from the reading. The error texts
     * are the same as in getLatestMeterReading but carry calculateTermination as the method name.
     */
    public MeterReadingEstimationVO calculateTermination(MeterReadingVO data) throws ApplicationException {
        try {
            return meterReadingService.calculateTermination(data);
        } catch ( EJBException ejbe) {
            throw (new ClientException("Ett oväntat fel uppstod när mätarställning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".calculateTermination()", "Focus", ejbe));
        } catch (RemoteException re){
            throw (new ClientException("Ett oväntat fel uppstod när mätarställning skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() +
                            ".calculateTermination()", "Focus", re));
        }
    }

}
