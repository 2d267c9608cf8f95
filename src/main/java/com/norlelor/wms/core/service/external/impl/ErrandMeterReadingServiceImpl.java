/*
 * Turns meter readings into case-handling errands, either creating new ones or updating existing
 * ones, as a stateless EJB. Readings in the MeterReadingVO form are checked and passed to the
 * imports manager. They can also become incorrect-reading cases, which hold the reading plus the
 * installation's active and inactive history, or export-error cases, which get a composed error
 * message and a refreshed error timestamp. Readings in the Reading/Register/Meter model are mapped
 * into ErrandInfo change items through ErrandInfoDataFactory and saved through
 * TransactionHandlingService. EJB homes are create()d on each call, and the only shared state is a
 * static map from system name to timestamp id that must be built before setErrorTimestamp reads
 * it.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingMethod;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ExtendedBeanUtils;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.springframework.beans.BeanUtils;

import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Implementation of methods defined in ErrandMeterReadingService.
 */
@Stateless(name = "ejb3/ErrandMeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ErrandMeterReadingServiceImpl implements ErrandMeterReadingService {

    /**
     * Home for the imports manager; only updateCasesForIncomingReading uses it, creating a fresh
     * local interface on each call.
     */
    @EJB
    private ImportsManagerHomeLocal importsManagerLocal;

    /**
     * Home for case handling; each method that saves a case calls create() for a new local
     * interface instead of keeping one.
     */
    @EJB
    private CaseHandlingServiceHomeLocal caseHandlingService;

    /**
     * Home for the installation service, used to load the installation and its customer.
     */
    @EJB
    private InstallationServiceHomeLocal installationService;

    /**
     * Key matched against MeterReadingVO.getExternalSystemName() in the error timestamp map.
     */
    private static final String CAB_SYSTEM_NAME = "CAB";

    /**
     * Static, so all bean instances share it; it stays null until
     * initExportMeterReadingErrorTimestampMap runs, and setErrorTimestamp reads it without a null
     * check, so that init call has to come first.
     */
    private static Map<String, String> exportMeterReadingErrorTimestampMap = null;

    /**
     * Builds the map only on the first call; later calls see a non-null map and return. It holds
     * one entry, so any system name other than CAB maps to null and setErrorTimestamp leaves the
     * case's timestamps alone.
     */
    private void initExportMeterReadingErrorTimestampMap() {
        if (exportMeterReadingErrorTimestampMap == null) {
            exportMeterReadingErrorTimestampMap = new HashMap<String, String>();
            exportMeterReadingErrorTimestampMap.put(CAB_SYSTEM_NAME, "849");
        }
    }

    @EJB(beanName = "EquipInstallationServicesBean", name = "ejb/EquipInstallationServicesBeanLocal", beanInterface = EquipInstallationServicesHomeLocal.class)
    EquipInstallationServicesHomeLocal equipInstallationServicesHome;

    @EJB(beanName = "CustomerBean", name = "ejb/CustomerBeanLocal", beanInterface = CustomerLocalHome.class)
    CustomerLocalHome customerHome;

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateCasesForIncomingReading(MeterReadingVO mrvo) throws ApplicationException, CreateException {
        // All four fields are checked with StringUtil.isBlank; if any one is blank, a
        // LogicException is thrown before the imports manager is created, so no case is touched.
        // For example, a VO with readDt "" fails here even when the meter and counter numbers are
        // set.
        if (StringUtil.isBlank(mrvo.getInstallationId()) || StringUtil.isBlank(mrvo.getReadDt())
                || StringUtil.isBlank(mrvo.getMeterNo()) || StringUtil.isBlank(mrvo.getCounterNo())) {
            throw new LogicException("ErrandMeterReadingServiceImpl.updateCasesForIncomingReading" +
                    " - missing one or more required parameters in MeterReadingVO!");
        }
        // The case update itself is done by the imports manager; this method only guards its
        // input.
        importsManagerLocal.create().updateCases(mrvo);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SimpleCaseData createIncorrectReadingErrand(BaseCaseData relatedCase, MeterReadingVO mrvo)
            throws ApplicationException, CreateException {

        // Both local interfaces are created at the start; the case-handling one is only used at
        // the end, to save the finished case.
        CaseHandlingServiceLocal caseHandlingServiceLocal = caseHandlingService.create();
        InstallationServiceLocal installationServiceLocal = installationService.create();

        // Create the Incorrect reading case
        MeterReadingCase incorrectReadingCase =
                (MeterReadingCase) CaseDataFactory.getInstance().getCaseData(339);
        // The case date comes from the reading's date/time, the case info from its error message
        // and the external user from its extra sign.
        incorrectReadingCase.setCaseDateTime(mrvo.getReadDateTime());
        incorrectReadingCase.setCaseInfo(mrvo.getErrorMsg());
        incorrectReadingCase.setExternalUser(mrvo.getExtraSign());

        // Fill in network and installation info
        InstallationBeanData installationBeanData = loadInstallation(mrvo, installationServiceLocal);

        // Installation id and network are taken from the loaded installation, not from the VO, and
        // the customer, history and constant lookups below reuse this same bean.
        incorrectReadingCase.setInstallationId(installationBeanData.getIInstallationId());
        incorrectReadingCase.setNetwork(installationBeanData.getINetwork());

        // Three outcomes: with no related case, the customer comes from the installation; with an
        // InstallationChangeCase, the new case is linked to it and takes its customer; any other
        // related case type sets neither the creator nor the customer.
        if (relatedCase == null) {
            // Find active customer and fill in customer info
            InstCustomerBeanData customer = findCustomer(installationBeanData);
            incorrectReadingCase.setCustomerId(customer.getIcCustomerId());
        } else if (relatedCase instanceof InstallationChangeCase) {
            incorrectReadingCase.setCreatedByCaseId(relatedCase.getCaseId());
            incorrectReadingCase.setCustomerId(relatedCase.getCustomerId());
        }

        // Fill active meter reading info to case
        fillCaseMeterReading(mrvo, false, incorrectReadingCase, true, installationBeanData);

        // The HL entry is always added above, while the LL entry is added as a second case-only
        // reading only when the VO carries an LL value; both ask for the counter constant.
        if (!StringUtil.isBlank(mrvo.getMeterReadingLL())) {
            fillCaseMeterReading(mrvo, true, incorrectReadingCase, true, installationBeanData);
        }

        // Find active meter reagings and insert them to case,
        // excluding the reading that caused the error
        Collection<MeterReadingHistoryEntryVO> activeMeterReadings = findActiveMeterReadings(installationBeanData);

        // History entries whose read date equals the VO's read date are skipped, because that
        // reading is already on the case as a case-only entry; the check is an equals on the date
        // value, so a differently formatted date will not match and will not be skipped.
        for (MeterReadingHistoryEntryVO historyReading : activeMeterReadings) {
            if (!historyReading.getReadDate().equals(mrvo.getReadDt())) {
                fillCaseMeterReading(historyReading, incorrectReadingCase);
            }
        }

        // Find inactive meter readings and insert them to case
        MeterReadingService readingService = ServiceContainer.get(MeterReadingService.class);
        // Inactive history is looked up by installation id and network and filtered with the same
        // read-date rule as the active history.
        Collection<MeterReadingHistoryEntryVO> inactiveMeterReadings = readingService
                .getInactiveMeterReadingHistory(installationBeanData.getIInstallationId(),
                        installationBeanData.getINetwork());

        for (MeterReadingHistoryEntryVO historyReading : inactiveMeterReadings) {
            if (!historyReading.getReadDate().equals(mrvo.getReadDt())) {
                fillCaseMeterReading(historyReading, incorrectReadingCase);
            }
        }

        // Persist the case
        SimpleCaseData caseData = caseHandlingServiceLocal.updateOrCreateCase(incorrectReadingCase);

        // The returned value is the result of updateOrCreateCase, not the locally built case
        // object.
        return caseData;
    }

    /**
     * Loads the first installation matching the installation id of the reading, or null if none is found.
     */
    private InstallationBeanData loadInstallation(MeterReadingVO mrvo,
                                                  InstallationServiceLocal installationServiceLocal)
            throws ApplicationException {
        // The search filter sets only the installation id, so every installation with that id
        // matches regardless of network.
        InstallationBeanData installationBeanData = null;
        InstallationBeanData installatinSearchFilter = new InstallationBeanData();
        installatinSearchFilter.setIInstallationId(mrvo.getInstallationId());

        Collection foundInstallations =
                installationServiceLocal.getInstallationByInstallationId(installatinSearchFilter);

        // With several matches, the first in the collection's iteration order is used; with none,
        // the method returns null.
        if (!foundInstallations.isEmpty()) {
            installationBeanData = (InstallationBeanData) foundInstallations.iterator().next();
        }
        return installationBeanData;
    }

    /**
     * Finds the customer of the given installation.
     */
    private InstCustomerBeanData findCustomer(InstallationBeanData installationBeanData)
            throws CreateException, ApplicationException {
        // Creates its own installation local interface instead of taking the caller's.
        InstallationServiceLocal installationServiceLocal = installationService.create();
        InstCustomerBeanData customerSearchFilter = new InstCustomerBeanData();
        customerSearchFilter.setIcInstallationId(installationBeanData.getIInstallationId());
        customerSearchFilter.setIcNetwork(installationBeanData.getINetwork());
        // The customer is found by installation id plus network from the loaded installation bean.
        return installationServiceLocal.getInstCustomer(customerSearchFilter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createExportMeterReadingErrand(String installationId, Date caseDate)
            throws ApplicationException, CreateException {
        // Create the export meter reading errand
        CustomerContactCase exportMeterReadingCase = (CustomerContactCase) CaseDataFactory
                .getInstance().getCaseData(338);
        // Only the installation id is set on the case type 338 object; a null caseDate keeps
        // whatever date the factory put on the case.
        exportMeterReadingCase.setInstallationId(installationId);
        if (caseDate != null) {
            exportMeterReadingCase.setCaseDateTime(caseDate);
        }

        // Persist the case
        caseHandlingService.create().updateOrCreateCase(exportMeterReadingCase);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createExportMeterReadingErrand(MeterReadingVO mrvo, String caseReason)
            throws ApplicationException, CreateException {
        // Create the export meter reading errand
        CustomerContactCase exportMeterReadingCase = (CustomerContactCase) CaseDataFactory
                .getInstance().getCaseData(338);
        // Same case type as the overload above, but filled from the VO.
        exportMeterReadingCase.setInstallationId(mrvo.getInstallationId());

        // The case date is taken from getReadDateTime only when the read-date string is non-blank;
        // otherwise the factory value is kept.
        if (!StringUtil.isBlank(mrvo.getReadDt())) {
            exportMeterReadingCase.setCaseDateTime(mrvo.getReadDateTime());
        }

        // A blank reason leaves the factory's reason on the case.
        if (!StringUtil.isBlank(caseReason)) {
            exportMeterReadingCase.setCaseReasonId(caseReason);
        }

        // Error message
        exportMeterReadingCase.setCaseInfo(getErrorMessageForExportMeterReadingErrand(mrvo));

        // Error timestamp
        this.initExportMeterReadingErrorTimestampMap();

        // Persist the case
        CaseHandlingServiceLocal caseHandlingServiceLocal = caseHandlingService.create();
        // The saved case replaces the local object, so setErrorTimestamp searches the timestamps
        // of the case returned by updateOrCreateCase.
        exportMeterReadingCase =
                (CustomerContactCase) caseHandlingServiceLocal.updateOrCreateCase(
                        exportMeterReadingCase);

        // The timestamp is written in a separate setTimestamp call after the case is saved,
        // through a new case-handling local interface.
        setErrorTimestamp(exportMeterReadingCase, mrvo);
    }

    /**
     * Follows the same steps as createExportMeterReadingErrand, but on an existing case: only the
     * case info is replaced before saving, and the error timestamp is refreshed afterwards.
     */
    @Override
    public void updateExportMeterReadingErrand(final BaseCaseData caseData, final MeterReadingVO mrvo)
            throws ApplicationException, CreateException {
        // Error message
        caseData.setCaseInfo(getErrorMessageForExportMeterReadingErrand(mrvo));

        // Error timestamp
        this.initExportMeterReadingErrorTimestampMap();

        // Persist the case
        CaseHandlingServiceLocal caseHandlingServiceLocal = caseHandlingService.create();
        BaseCaseData updatedCaseData = (CustomerContactCase) caseHandlingServiceLocal.updateOrCreateCase(caseData);
        // Uses the case returned by the save, not the caseData passed in, for the timestamp
        // lookup.
        setErrorTimestamp(updatedCaseData, mrvo);
    }

    /**
     * Does nothing when the system name is blank, when the map has no id for that name, or when
     * the case has no latest timestamp with that id; otherwise it signs the timestamp with the
     * VO's extra sign, dates it now and saves it. For example, system name CAB gives the mapped
     * id, and the latest timestamp of that id on the case gets updated.
     */
    private void setErrorTimestamp(BaseCaseData baseCaseData, MeterReadingVO mrvo)
            throws CreateException, ApplicationException {
        if (!StringUtil.isBlank(mrvo.getExternalSystemName())) {
            String errorTimestampId = exportMeterReadingErrorTimestampMap.get(mrvo
                    .getExternalSystemName());

            if (!StringUtil.isBlank(errorTimestampId)) {
                TimestampData timestamp = baseCaseData.getLatestTimestamp(errorTimestampId);

                if (timestamp != null) {
                    timestamp.setTimestampSignature(mrvo.getExtraSign());
                    timestamp.setTimestampDate(new Date());

                    caseHandlingService.create().setTimestamp(baseCaseData, timestamp);
                }
            }
        }
    }

    /**
     * The message is built by string concatenation, so null fields show up as "null". Example:
     * reading 1234, LL 567, system CAB and error X give "Error occured when trying to save the
     * meter reading 1234 and 567. Following error occured in CAB system: X"; with a blank LL, "
     * and 567" is left out.
     */
    private String getErrorMessageForExportMeterReadingErrand(MeterReadingVO mrvo) {
        // Error message
        String errorMessage = "";

        errorMessage = "Error occured when trying to save the meter reading ";
        errorMessage = errorMessage + mrvo.getMeterReading();

        if (!StringUtil.isBlank(mrvo.getMeterReadingLL())) {
            errorMessage = errorMessage + " and ";
            errorMessage = errorMessage + mrvo.getMeterReadingLL();
        }

        errorMessage = errorMessage + ". ";
        errorMessage =
                errorMessage + "Following error occured in " + mrvo.getExternalSystemName()
                        + " system: ";
        errorMessage = errorMessage + mrvo.getErrorMsg();

        return errorMessage;
    }

    /**
     * Adds a history reading to the meter reading list of the case.
     */
    private void fillCaseMeterReading(MeterReadingHistoryEntryVO meterReadingHistoryEntryVO,
                                      MeterReadingCase caseData) {
        // Maps one history entry onto a new compact reading. Unlike the VO overload, the constant
        // is copied from the entry, there is no constant lookup and the entry is not marked
        // case-only.
        CompactCaseMeterReadingData caseMeterReadingData = new CompactCaseMeterReadingData();
        caseMeterReadingData.setCaseId(caseData.getCaseId());
        // The reading goes through String.valueOf, so the history value is stored as text whatever
        // its type.
        caseMeterReadingData.setMeterReading(String.valueOf(meterReadingHistoryEntryVO
                .getMeterReading()));
        caseMeterReadingData.setReadingType(meterReadingHistoryEntryVO.getReadingType());
        caseMeterReadingData.setReadingDateTime(meterReadingHistoryEntryVO.getReadDateTime());
        caseMeterReadingData.setMeterReason(meterReadingHistoryEntryVO.getMeterReason());
        caseMeterReadingData.setMeterId(meterReadingHistoryEntryVO.getMeterNo());
        caseMeterReadingData.setConstant(meterReadingHistoryEntryVO.getConstant());
        caseMeterReadingData.setCounterNo(meterReadingHistoryEntryVO.getCounterNo());
        // The measurand id gets the same counter number as the counter field, as in the VO
        // overload.
        caseMeterReadingData.setMeasurandId(meterReadingHistoryEntryVO.getCounterNo());
        caseMeterReadingData.setCounterDesc(meterReadingHistoryEntryVO.getCounterDesc());
        caseMeterReadingData.setConsumption(meterReadingHistoryEntryVO.getConsumption());
        // Set to "1" here too, the same as for the entries built from the incoming VO.
        caseMeterReadingData.setBeforeChange("1");
        caseMeterReadingData.setReadBy(meterReadingHistoryEntryVO.getReadBy());
        // Appends to the case's list, so the case must already have a non-null meter reading list.
        caseData.getMeterReadingList().add(caseMeterReadingData);
    }

    /**
     * Adds the incoming reading (HL or LL counter) as a case-only reading to the case.
     */
    private void fillCaseMeterReading(MeterReadingVO meterReadingVO, boolean isLLReading,
                                      MeterReadingCase caseData, boolean addConstant,
                                      InstallationBeanData instBeanData) throws ApplicationException {
        CompactCaseMeterReadingData caseMeterReadingData = new CompactCaseMeterReadingData();
        caseMeterReadingData.setCaseId(caseData.getCaseId());

        // The flag picks the LL or HL fields. The counter number and measurand id come from
        // KSSUtil.NVL, with "2" as the second argument for LL and "1" for HL.
        // updateIncorrectReadingErrandWithReading later sends values to entries by exactly these
        // counter numbers "1" and "2".
        if (isLLReading) {
            caseMeterReadingData.setMeterReading(meterReadingVO.getMeterReadingLL());
            caseMeterReadingData.setCounterNo(KSSUtil.NVL(meterReadingVO.getCounterNoLL(), "2"));
            caseMeterReadingData.setMeasurandId(KSSUtil.NVL(meterReadingVO.getCounterNoLL(), "2"));
            caseMeterReadingData.setConsumption(meterReadingVO.getConsumptionLL());
            caseMeterReadingData.setCounterDesc(meterReadingVO.getCounterNoDescLL());
        } else {
            caseMeterReadingData.setMeterReading(meterReadingVO.getMeterReading());
            caseMeterReadingData.setCounterNo(KSSUtil.NVL(meterReadingVO.getCounterNo(), "1"));
            caseMeterReadingData.setMeasurandId(KSSUtil.NVL(meterReadingVO.getCounterNo(), "1"));
            caseMeterReadingData.setConsumption(meterReadingVO.getConsumption());
            caseMeterReadingData.setCounterDesc(meterReadingVO.getCounterNoDescHL());
        }

        caseMeterReadingData.setReadingType(meterReadingVO.getReadingType());
        caseMeterReadingData.setReadingDateTime(meterReadingVO.getReadDateTime());
        caseMeterReadingData.setMeterReason(meterReadingVO.getMeterReason());
        caseMeterReadingData.setMeterId(meterReadingVO.getMeterNo());
        caseMeterReadingData.setBeforeChange("1");
        // The case-only flag marks entries built from the incoming reading;
        // updateIncorrectReadingErrandWithReading only changes flagged entries, and the history
        // entries above are never flagged.
        caseMeterReadingData.setCaseOnlyReading(true);
        caseMeterReadingData.setReadBy(meterReadingVO.getReadBy());

        // The constant lookup comes after the counter number is set, because addConstant matches
        // on it.
        if (addConstant) {
            // Find and add the counter constant to the reading
            addConstant(caseMeterReadingData, instBeanData);
        }

        caseData.getMeterReadingList().add(caseMeterReadingData);
    }

    /**
     * Finds the meter reading history of the latest meter of the installation.
     */
    private Collection<MeterReadingHistoryEntryVO> findActiveMeterReadings(InstallationBeanData installationBean)
            throws ApplicationException {
        // The inst meter is left null so the configuration service picks the latest meter, as the
        // inline note says; the installation bean is set again on the returned composite so the
        // history query gets it whatever the configuration call returned.
        CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
        readingConfiguration.setInstBean(installationBean);
        readingConfiguration.setInstMeterBean(null); // Use the latest meter available

        MeterReadingService readingService = ServiceContainer.get(MeterReadingService.class);
        CompositeMeterReadingVO composite =
                readingService.getMeterReadingConfiguration(readingConfiguration);
        composite.setInstBean(installationBean);

        return readingService.getMeterReadingHistoryForInstMeter(composite);
    }

    /**
     * Sets the constant of the matching counter of the latest installation meter, if not already set.
     */
    private void addConstant(CompactCaseMeterReadingData caseMeterReadingData,
                             InstallationBeanData instBeanData) throws ApplicationException {
        // The constant is read from the installation's latest meter, not from the meter number on
        // the reading.
        InstallationMeterService instMeterService =
                ServiceContainer.get(InstallationMeterService.class);

        // Find the latest meter of the installation
        CompositeMeter compMeter =
                instMeterService.getLatestInstMeter(instBeanData.getIInstallationId(),
                        instBeanData.getINetwork());

        // Walks every counter of the latest meter and looks for one whose function-counter number
        // equals the reading's counter number and whose measurand has a non-blank constant. The
        // blank-constant check means the first matching counter wins. For example, counter "1"
        // takes the constant of the counter with fcCounterNo "1".
        for (CompositeCounter counter : compMeter.getCounterMap().values()) {
            if (null != counter.getFunctionCounterBean()) {
                if (StringUtil.isNotBlank(counter.getFunctionCounterBean().getFcCounterNo())) {
                    if (counter.getFunctionCounterBean().getFcCounterNo()
                            .equals(caseMeterReadingData.getCounterNo())) {
                        if (null != counter.getMeasurandBean()) {
                            if (StringUtil.isNotBlank(counter.getMeasurandBean().getConstant())) {
                                if (StringUtil.isBlank(caseMeterReadingData.getConstant())) {
                                    caseMeterReadingData
                                            .setConstant(counter.getMeasurandBean().getConstant());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the case-only readings of the errand with the values of the given reading.
     *
     * @param incorrectReadingErrand
     * @param mrvo
     * @throws com.lannezo.exception.ApplicationException
     */
    public void updateIncorrectReadingErrandWithReading(final MeterReadingCase incorrectReadingErrand,
                                                        MeterReadingVO mrvo)
            throws ApplicationException {
        // A null or empty list returns without saving anything.
        List<CompactCaseMeterReadingData> readingList = incorrectReadingErrand.getMeterReadingList();
        if (readingList != null && !readingList.isEmpty()) {
            boolean updated = false;
            for (CompactCaseMeterReadingData compactCaseMeterReadingData : readingList) {
                // Matches entries on read date equal to the VO's read date plus the case-only
                // flag. Counter "1" gets the HL value and "2" the LL value; an entry with any
                // other counter number still sets updated but keeps its value.
                if (compactCaseMeterReadingData.getReadingDate().equals(mrvo.getReadDt())
                        && compactCaseMeterReadingData.isCaseOnlyReading()) {
                    updated = true;
                    if (compactCaseMeterReadingData.getCounterNo()
                            .equals("1")) {
                        compactCaseMeterReadingData.setMeterReading(mrvo.getMeterReading());
                    }

                    if (compactCaseMeterReadingData.getCounterNo()
                            .equals("2")) {
                        compactCaseMeterReadingData.setMeterReading(mrvo.getMeterReadingLL());
                    }
                }
            }
            // The case is saved only when at least one entry matched, and its info is replaced
            // with the VO's error message before the save.
            if (updated) {
                try {
                    incorrectReadingErrand.setCaseInfo(mrvo.getErrorMsg());
                    ServiceProvider.getCaseHandlingService().updateOrCreateCase
                            (incorrectReadingErrand);
                } catch (final RemoteException e) {
                    // A RemoteException from the case-handling service is rethrown wrapped in a
                    // ClientException.
                    throw new ClientException(e);
                }
            }
        }
    }

    /**
     * Runs with REQUIRED, unlike the class-wide SUPPORTS, so the errand is built and saved inside
     * a transaction.
     */
    @SuppressWarnings("unchecked")
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ErrandInfo createIncorrectReadingErrand(Collection<? extends Reading> incorrectReadings,
                                                   Long createdByCaseId)
            throws ApplicationException {

        // A new errand object of type 10003 comes from the factory; it is returned unsaved if the
        // first reading has no register or meter.
        ErrandInfo incorrectReadingErrand = CaseHandlingServiceLocator
                .getService(ErrandInfoFactory.class).createErrandObject(
                        10003);

        // The first reading sets the meter and delivery site for the whole errand; the collection
        // must not be empty, or iterator().next() throws.
        Reading incorrectReading = incorrectReadings.iterator().next();
        Register register = incorrectReading.getRegister();

        ErrandInfoDataFactory errandInfoDataFactory = CaseHandlingServiceLocator.getService(
                ErrandInfoDataFactory.class);
        if (register != null) {
            final Meter meter = register.getMeter();
            if (meter != null) {

                ErrandMeter errandMeterInfo = errandInfoDataFactory.createChange(
                        ErrandMeter.class, incorrectReadingErrand).getFrom();
                // Copies the meter into the errand's "from" meter, leaving out its registers,
                // delivery point and id.
                ExtendedBeanUtils.copyProperties(meter, errandMeterInfo,
                        new String[] {"registers", "serviceDeliveryPoint", "id"});
                ServiceDeliveryPoint serviceDeliveryPoint = meter.getServiceDeliveryPoint();
                // Without a delivery point or a non-blank delivery site id, a LogicException is
                // thrown and nothing is saved.
                if (serviceDeliveryPoint == null ||
                        StringUtil.isBlank(serviceDeliveryPoint.getDeliverySiteId())) {
                    throw new LogicException("Cannot create Incorrect reading errand, "
                            + "delivery site ID is missing !");
                }

                ErrandServiceDeliveryPoint deliverySite = 
                        errandInfoDataFactory.createChange(ErrandServiceDeliveryPoint.class,
                                incorrectReadingErrand).getFrom();
                deliverySite.setDeliverySiteId(serviceDeliveryPoint.getDeliverySiteId());

                // Only readings on the same meter number as the first reading are added. Each one
                // gets its own register add item under the errand meter and a reading change item
                // under that register.
                for (Reading reading : incorrectReadings) {
                    Register registerInfo = reading.getRegister();
                    if (registerInfo != null && registerInfo.getMeter() != null) {

                        if (meter.getMeterNo().equals(registerInfo.getMeter().getMeterNo())) {

                            ErrandRegisterInfo errandRegisterInfo = 
                                    errandInfoDataFactory.createAdd(
                                            ErrandRegisterInfo.class, incorrectReadingErrand,
                                            errandMeterInfo);
                            ExtendedBeanUtils.copyProperties(registerInfo, errandRegisterInfo,
                                    new String[]{"meter", "id", "parentId"});

                            ErrandMeterReadingInfo incorrectCaseReading =
                                    errandInfoDataFactory.createChange(
                                            ErrandMeterReadingInfo.class,
                                            incorrectReadingErrand,
                                            errandRegisterInfo,
                                            errandRegisterInfo
                                    )
                                            .getFrom();
                            ExtendedBeanUtils.copyProperties(reading, incorrectCaseReading,
                                    new String[] {"register", "id", "manipulationType", "parentId"});
                            // When the copied reading has no method, it defaults to
                            // READ_BY_NETWORK_OWNER.
                            if (incorrectCaseReading.getReadingMethod() == null) {
                                incorrectCaseReading.setReadingMethod(ReadingMethod
                                        .READ_BY_NETWORK_OWNER);
                            }
                            incorrectCaseReading.setMeterNo(registerInfo.getMeter().getMeterNo());
                            // Marked case-only, which updateIncorrectReadingErrand later uses to
                            // find readings it may overwrite.
                            incorrectCaseReading.setCaseOnlyReading(true);
                        }
                    }
                }

                // The errand takes status "1", the first reading's date and createdByCaseId as its
                // parent, which may be null.
                incorrectReadingErrand.setStatus("1");
                incorrectReadingErrand.setErrandDate(incorrectReading.getReadingDate());
                incorrectReadingErrand.setParentId(createdByCaseId);

                // The saved errand returned by persistErrand replaces the local object, and that
                // is what the method returns.
                incorrectReadingErrand = ServiceLocator.getLocalService(
                        TransactionHandlingService.class).persistErrand(incorrectReadingErrand);
            }
        }

        return incorrectReadingErrand;

    }

    /**
     * Folds new readings into an errand built by createIncorrectReadingErrand and saves it; a
     * reading without a register, counter type code or meter is skipped.
     */
    public void updateIncorrectReadingErrand(final Collection<? extends Reading> incorrectReadings,
                                             final ErrandInfo incorrectReadingErrand)
            throws ApplicationException {
        ErrandInfoDataFactory errandInfoDataFactory = CaseHandlingServiceLocator.getService(
                ErrandInfoDataFactory.class);

        for (Reading reading : incorrectReadings) {
            Register registerInfo = reading.getRegister();
            if (registerInfo != null && registerInfo.getCounterTypeCode() != null
                    && registerInfo.getMeter() != null) {
                Reading existingReading = null;
                Register caseReadingRegister = null;
                Register correspondingRegister = null;
                Map<String , Register> registerMap = new HashMap<String, Register>();

                // Scans the errand's reading change items for a register with the same meter
                // number and counter type code. correspondingRegister keeps the last such register
                // seen, and the scan stops at the first match that is a case-only reading.
                for (ChangeItem<ErrandMeterReadingInfo> readingChangeItem : incorrectReadingErrand
                        .getChangeList(ErrandMeterReadingInfo.class)) {
                    ErrandMeterReadingInfo caseReading = readingChangeItem.getFrom();
                    caseReadingRegister = caseReading.getRegister();
                    registerMap.put(caseReadingRegister.getCounterTypeCode(), caseReadingRegister);

                    if (caseReadingRegister.getMeter() != null &&
                            caseReadingRegister.getMeter().getMeterNo() != null) {
                        Meter caseReadingMeter = caseReadingRegister.getMeter();
                        if (caseReadingMeter.getMeterNo().equals(registerInfo.getMeter().getMeterNo())) {
                            if (registerInfo.getCounterTypeCode().equals(
                                    caseReadingRegister.getCounterTypeCode())) {
                                correspondingRegister = caseReadingRegister;
                                if (caseReading.isCaseOnlyReading()) {
                                    existingReading = caseReading;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Three outcomes per reading: a matching case-only reading is overwritten in
                // place; a matching register with no case-only reading gets a new case-only
                // reading under it; no matching register means the reading is dropped.
                if (existingReading != null) {
                    // This uses Spring BeanUtils, while the add branch below uses
                    // ExtendedBeanUtils. Both exclude "parentId", so an in-place update keeps
                    // the existing parentId.
                    BeanUtils.copyProperties(reading, existingReading, new String[]
                            {"register", "id", "manipulationType", "correlationId", "parentId"});
                } else if (correspondingRegister != null) {
                    // The new reading is created as a change under the matched register, passed as
                    // both parent arguments, in the same way createIncorrectReadingErrand nests
                    // readings under their register.
                    ErrandMeterReadingInfo incorrectCaseReading =
                            errandInfoDataFactory.createChange(
                                    ErrandMeterReadingInfo.class,
                                            incorrectReadingErrand, (ErrandRegisterInfo) (Object) correspondingRegister,
                                            (ErrandRegisterInfo) (Object) correspondingRegister).getFrom();
                    ExtendedBeanUtils.copyProperties(reading, incorrectCaseReading, new String[] {
                            "register", "id", "manipulationType", "correlationId",  "parentId"});
                    incorrectCaseReading.setMeterNo(registerInfo.getMeter().getMeterNo());
                    incorrectCaseReading.setCaseOnlyReading(true);
                }
            }
        }

        // The errand is saved even when no reading matched anything.
        ServiceLocator.getLocalService(TransactionHandlingService.class)
                .persistErrand(incorrectReadingErrand);
    }
}
