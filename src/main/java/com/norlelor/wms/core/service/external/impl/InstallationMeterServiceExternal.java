/*
 * Serves installation-meter lookups and the meter-installation step of an errand. Most reads go to
 * a locally located InstallationMeterServiceInterface, and temporary-meter load and save go to
 * InternalTemporaryMeterService; each is looked up per call, so the class keeps no state. Meter
 * history joins the installation's meters with address data from a local installation EJB.
 * saveNewMeterOnErrandInfo finds or creates the errand meter and fills it from a stock meter in
 * storage. It then clears that meter's earlier registers and readings, and on a function change
 * adds registers built from the function's counters.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.MeterStatus;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.casehandling.util.MeterReadingUtil;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;
import com.norlelor.wms.core.service.additional.FunctionCounterService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.InternalTemporaryMeterService;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ErrandInfoDataUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

public class InstallationMeterServiceExternal implements InstallationMeterService {

    public List<CompositeMeter> getInstMeters(String installationId, String network, String date) throws ApplicationException {
        // Every lookup resolves the integration service anew through ServiceLocator rather than
        // caching it in a field.
        InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator
                .getLocalService(InstallationMeterServiceInterface.class);
        return installationMeterServiceInterface.getInstMeters(installationId, network, date);
    }

    public CompositeMeter getInstMeter(String installationId, String network, String meterNo) throws ApplicationException {
        InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator
                .getLocalService(InstallationMeterServiceInterface.class);
        return installationMeterServiceInterface.getInstMeter(installationId, network, meterNo);
    }

    public CompositeMeter getLatestInstMeter(String installationId, String network) throws ApplicationException {
        InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator
                .getLocalService(InstallationMeterServiceInterface.class);
        return installationMeterServiceInterface.getLatestInstMeter(installationId, network);
    }

    public CompositeMeter getLatestInActiveInstMeter(String installationId, String network) throws ApplicationException {
        throw new UnsupportedOperationException("InstallationMeterServiceExternal.getLatestInActiveInstMeter() - not implemented!");
    }

    public CompositeMeter getInstMeterByMeterNo(String meterNo) throws ApplicationException {
        InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator
                .getLocalService(InstallationMeterServiceInterface.class);
        return installationMeterServiceInterface.getInstMeterByMeterNo(meterNo);
    }

    public boolean isVolumeMeter(String meterNo) throws ApplicationException {
        // Returns false for every meter number without consulting any service.
        return false;
    }

    public InternalTemporaryMeter loadInternalTemporaryMeter(String installationId) throws ApplicationException {
        InternalTemporaryMeterService internalTemporaryMeterService = ServiceLocator.getLocalService(InternalTemporaryMeterService.class);
        return internalTemporaryMeterService.loadInternalTemporaryMeter(installationId);
    }

    public void saveInternalTemporaryMeter(InternalTemporaryMeter internalTemporaryMeter) throws ApplicationException {
        InternalTemporaryMeterService internalTemporaryMeterService = ServiceLocator.getLocalService(InternalTemporaryMeterService.class);
        internalTemporaryMeterService.saveInternalTemporaryMeter(internalTemporaryMeter);
    }

    /**
     * @param instData
     * @return meterHistory
     */
    public Collection<CompositeHistoryVO> getInstMeterHistory(InstMeterBeanData instData) throws ApplicationException {
        InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator
                .getLocalService(InstallationMeterServiceInterface.class);
        // All meters of the installation and network are fetched in one call, and each becomes one
        // history row.
        List<CompositeMeter> instMeters = installationMeterServiceInterface.getInstMeters(instData.getImInstallationId(), instData
                .getImNetwork(), "");

        // When the meter lookup returns null, an empty collection is returned, never null.
        Collection<CompositeHistoryVO> historyMeters = new Vector<CompositeHistoryVO>();
        if (instMeters != null) {
            // The installation is fetched once, outside the loop, because every row shares the
            // same installation id and network. Its address fields are copied only when it exists;
            // otherwise the rows carry no address.
            InstallationServiceLocal installationService = getInstallationService();
            InstallationBeanData installation = installationService.getInstallation(instData.getImInstallationId(), instData
                    .getImNetwork());
            for (CompositeMeter instMeter : instMeters) {
                CompositeHistoryVO compVO = new CompositeHistoryVO();
                // Null meter number, status, start date and end date become empty strings on the
                // row. Address fields are copied as they are and may be null.
                compVO
                        .setMMeterNo(instMeter.getInstMeterBeanData().getImMeterNo() != null ? instMeter.getInstMeterBeanData()
                                .getImMeterNo() : "");
                compVO.setMStatus(instMeter.getMeterBeanData().getMStatus() != null ? instMeter.getMeterBeanData().getMStatus() : "");
                compVO.setIInstallationId(instData.getImInstallationId());
                compVO.setINetwork(instData.getImNetwork());
                compVO.setStartDate(instMeter.getInstMeterBeanData().getImStartDate() != null ? instMeter.getInstMeterBeanData()
                        .getImStartDate() : "");
                compVO.setEndDate(instMeter.getInstMeterBeanData().getImEndDate() != null ? instMeter.getInstMeterBeanData()
                        .getImEndDate() : "");
                if (installation != null) {
                    compVO.setIStreet(installation.getIStreet());
                    compVO.setIStreetNo(installation.getIStreetNo());
                    compVO.setILetter(installation.getILetter());
                    compVO.setPostCode(installation.getIPostCode());
                    compVO.setPostAddress(installation.getIPostAddress());
                }
                historyMeters.add(compVO);
            }
        }
        return historyMeters;
    }

    /**
     * @param installationId
     * @param meterNo
     * @return the installed meter, or else the meter from the meter storage
     */
    public CompositeMeter getMeter(String installationId, String meterNo) throws ApplicationException {
        InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator
                .getLocalService(InstallationMeterServiceInterface.class);
        // The installed meter is tried first, with a null network argument. Meter storage is
        // searched only when this returns null, using a CompositeMeterVO that carries just the
        // meter number.
        CompositeMeter meter = installationMeterServiceInterface.getInstMeter(installationId, null, meterNo);
        if (meter == null) {
            MeterStorageService meterStorageService = ServiceContainer.get(MeterStorageService.class);
            CompositeMeterVO meterVo = new CompositeMeterVO();
            meterVo.getMeterBeanData().setMMeterNo(meterNo);
            try {
                meterVo = meterStorageService.getMeter(meterVo);
                // A storage hit is wrapped in a new CompositeMeter holding only meter bean data
                // and no installation-meter data. A miss leaves the result null.
                if (meterVo != null) {
                    meter = new CompositeMeter();
                    meter.setMeterBeanData(meterVo.getMeterBeanData());
                }
            } catch (CreateException e) {
                // CreateException from the storage service is wrapped so that callers deal only
                // with ApplicationException.
                throw new ApplicationException(e);
            }
        }
        return meter;
    }

    public int getNumOfCounters(BaseCaseData caseData) throws ApplicationException {
        // caseData must be an InstallationChangeCase or the casts fail. Only the first non-null
        // list among NEW, CHANGED and ORIGINAL is examined, and its size is returned when
        // positive. Example: NEW empty but non-null, CHANGED with 3 items gives 0; NEW null,
        // CHANGED with 3 items gives 3.
        if (caseData != null) {
            List changedCounters = ((InstallationChangeCase) caseData).getCaseCounterList("CHANGED");
            List newCounters = ((InstallationChangeCase) caseData).getCaseCounterList("NEW");
            List originalCounters = ((InstallationChangeCase) caseData).getCaseCounterList("ORIGINAL");
            if (newCounters != null) {
                if (newCounters.size() > 0) {
                    return newCounters.size();
                }
            } else if (changedCounters != null) {
                if (changedCounters.size() > 0) {
                    return changedCounters.size();
                }
            } else if (originalCounters != null) {
                if (originalCounters.size() > 0) {
                    return originalCounters.size();
                }
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Creates a fresh local installation EJB on each call by looking up its home under a fixed
     * JNDI name. Any lookup or create failure is wrapped in ApplicationException.
     */
    private InstallationServiceLocal getInstallationService() throws ApplicationException {
        InstallationServiceLocal installationService;

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal serviceHome = ((InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                    InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal"));
            installationService = serviceHome.create();
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
        return installationService;
    }

    public void saveNewMeterOnErrandInfo(ErrandInfo errand, String oldMeterNo, String newMeterNo, String function, String functionOld)
            throws ApplicationException {
        ErrandMeter newMeter = null;
        ErrandMeter oldMeter = null;
        // A non-blank old meter number means an exchange. Each change item whose from-meter has
        // that number supplies both the old meter and its replacement; the loop does not stop at a
        // match, so the last match wins.
        if (!StringUtil.isBlank(oldMeterNo)) {
            // exchange
            ChangeSet<ChangeItem<ErrandMeter>> meterChangeList = errand.getChangeList(ErrandMeter.class);
            for (ChangeItem<ErrandMeter> meterChangeItem : meterChangeList) {
                if (!ErrandInfoDataUtil.isFromObjectEmpty(meterChangeItem)) {
                    if (oldMeterNo.equals(meterChangeItem.getFrom().getMeterNo())) {
                        oldMeter = meterChangeItem.getFrom();
                        newMeter = meterChangeItem.getTo();
                    }
                }
            }
        } else {
            // new
            List<ErrandMeter> addedMeters = errand.getAddDataList(ErrandMeter.class);
            if (addedMeters == null || addedMeters.isEmpty()) {
                if (addedMeters == null) {
                    addedMeters = new ArrayList<ErrandMeter>();
                }
                ChangeSet<ChangeItem<ErrandMeter>> meterChangeSet = errand.getChangeList(ErrandMeter.class);
                for (Iterator<ChangeItem<ErrandMeter>> iterator = meterChangeSet.iterator(); iterator.hasNext();) {
                    ChangeItem<ErrandMeter> item = iterator.next();
                    if (item.getTo() != null) {
                        addedMeters.add(item.getTo());
                    }
                }
            }
            if (addedMeters != null && newMeterNo != null) {
                // The first candidate whose number equals newMeterNo, or whose number is blank, is
                // taken. A blank placeholder meter on the errand is therefore reused. With a null
                // newMeterNo no candidate is chosen.
                for (ErrandMeter currentlyAddedMeter : addedMeters) {
                    if (newMeterNo.equals(currentlyAddedMeter.getMeterNo())
                            || (StringUtil.isBlank(currentlyAddedMeter.getMeterNo()))) {
                        // there is either a meter attached already
                        // or
                        // there is an empty meter attached on the errand
                        newMeter = currentlyAddedMeter;
                        break;
                    }
                }
            }
        }
        // The storage lookup runs before any meter is created on the errand or any register is
        // cleared. An unknown meter, or one not in stock, throws ParameterException at this point.
        Meter meter = findMeterInStorage(newMeterNo, errand);

        ErrandInfoDataFactory errandInfoFactory = CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
        if (newMeter == null) {
            // No existing errand meter matched, so the factory creates a new added meter on the
            // errand.
            newMeter = errandInfoFactory.createAdd(ErrandMeter.class, errand);
        }

        // Number, status, factory id and manufacturer code are always overwritten from the storage
        // meter, including on a reused placeholder.
        newMeter.setMeterNo(meter.getMeterNo());
        newMeter.setStatus(meter.getStatus());
        newMeter.setFactoryId(meter.getFactoryId());
        newMeter.setManufCode(meter.getManufCodeName());

        // Registers and readings left from an earlier call on the same meter are removed, so a
        // repeated call starts from an empty register list.
        if (newMeter.getRegisters() != null && !newMeter.getRegisters().isEmpty()) {
            clearNewRegistersAndReadings(newMeter, errand);
        }

        // Function change also goes to this method.
        // If the function has changed add the registers of the new function
        if (!StringUtil.isBlank(function) && !function.equals(functionOld)) {
            // with a new meter number the new meter is changed, otherwise the old one
            ErrandMeter meterToChange = oldMeter;
            // For a new installation oldMeter stays null. With a blank newMeterNo, meterToChange
            // is then null and the function change is not applied.
            if (!StringUtil.isBlank(newMeterNo)) {
                meterToChange = newMeter;
            }
            if (meterToChange != null) {
                meterToChange.setMeterFunctionId(function);

                // The storage meter is passed along so the new registers can take their capacity
                // and constant from its registers.
                addRegistersForTheNewFunction(errandInfoFactory, function, errand, meterToChange, meter);
            }
        }
    }

    /**
     * A DataNotFoundException from the lookup becomes a ParameterException naming the meter. When
     * a number was given, the found meter must have status STOCKS; with a null number the status
     * check is skipped.
     */
    private Meter findMeterInStorage(String meterNo, ErrandInfo errandInfo) throws ApplicationException {

        Meter meter;
        try {
            meter = getMeterFromStorage(meterNo, errandInfo);
        } catch (DataNotFoundException e) {
            throw new ParameterException("Meter: " + meterNo + " not found");
        }
        if (meter == null || (meterNo != null && !MeterStatus.STOCKS.equals(meter.getStatus()))) {
            throw new ParameterException("Meter with no. " + meterNo + " is not available.");
        }
        return meter;
    }

    /**
     * Marks each register of the meter with manipulation type REMOVE instead of deleting it. The
     * cast requires every register to implement ManipulationType.
     */
    private void removeOldRegisters(ErrandMeter oldMeter) {
        List<Register> originalRegisterList = oldMeter.getRegisters();
        for (Register origRegister : originalRegisterList) {
            ((ManipulationType) origRegister).setManipulationType(ManipulationType.Type.REMOVE);
        }
    }

    private void clearNewRegistersAndReadings(ErrandMeter newMeter, ErrandInfo errand) {
        // Clear previously added registers/readings.
        for (Register prevRegister : newMeter.getRegisters()) {
            List<Reading> prevReadings = prevRegister.getMeterValues();
            for (Reading prevReading : prevReadings) {
                ServiceLocator.getLocalService(TransactionHandlingService.class).removeChangedDataFromErrand(errand,
                        (ErrandMeterReadingInfo) prevReading);
            }
            ServiceLocator.getLocalService(TransactionHandlingService.class).removeChangedDataFromErrand(errand,
                    (ErrandRegisterInfo) (Object) prevRegister);
        }
        // A new empty list detaches the removed registers from the meter itself.
        newMeter.setRegisters(new ArrayList<Register>());
    }

    private void addRegistersForTheNewFunction(ErrandInfoDataFactory errandInfoFactory, String function, ErrandInfo errand,
            ErrandMeter meterData, Meter storageMeter) throws ApplicationException {
        Collection<FunctionCounterBeanData> functionCounterBeanDataList;
        FunctionCounterService functionCounterService = ServiceLocator.getLocalService(FunctionCounterService.class);
        try {
            if (CaseUtil.isDistrictHeatingCase(String.valueOf(errand.getErrandTypeId()))) {
                functionCounterBeanDataList = functionCounterService.getFunctionCountersForFunction(function,
                        UtilityType.DISTRICT_HEATING);
            } else {
                functionCounterBeanDataList = functionCounterService.getFunctionCountersForFunction(function, UtilityType.ELECTRICITY);
            }
        } catch (Exception e) {
            throw new LogicException("Error when getting function from the database. ");
        }
        for (FunctionCounterBeanData functionCounterBeanData : functionCounterBeanDataList) {
            // One new register is created on the errand for each function counter and attached to
            // the given meter through the factory.
            ErrandRegisterInfo newRegister = errandInfoFactory.createAdd(ErrandRegisterInfo.class, errand, meterData);
            // The counter type code starts as the counter description and is replaced by the code
            // for the meter's function, counter number and utility. If that lookup throws, the
            // description is kept.
            String counterTypeCode = functionCounterBeanData.getFcCounterNoDesc();
				try {
					if (CaseUtil
							.isDistrictHeatingCase(String.valueOf(errand.getErrandTypeId()))) {
						counterTypeCode = functionCounterService.getCounterCode(
								meterData.getMeterFunctionId(),
								functionCounterBeanData.getFcCounterNo(),
								UtilityType.DISTRICT_HEATING);
					} else {
						counterTypeCode = functionCounterService.getCounterCode(
								meterData.getMeterFunctionId(),
								functionCounterBeanData.getFcCounterNo(),
								UtilityType.ELECTRICITY);
					}
				} catch (Exception e) {
				}

            newRegister.setMeterNo(meterData.getMeterNo());
            newRegister.setMeteringUnit(functionCounterBeanData.getFcMeasurandUnit());
            newRegister.setCounterTypeCode(counterTypeCode);
            // The counter number is converted with Integer.valueOf and then drives the positional
            // match against the storage meter's registers.
            newRegister.setCounterNumber(Integer.valueOf(functionCounterBeanData.getFcCounterNo()));

            // Capacity, decimals, constant and unit come from the storage register at the same
            // position. Failing that, capacity, decimals and constant come from the first storage
            // register, keeping the counter's unit. With no storage registers, only the constant
            // is set, to 1.
            Register correspondingRegister = getCorrespondingRegister(newRegister.getCounterNumber(), storageMeter);
            if (correspondingRegister != null) {
                newRegister.setCapacity(correspondingRegister.getCapacity());
                newRegister.setCapacityDecimal(correspondingRegister.getCapacityDecimal());
                newRegister.setConstant(correspondingRegister.getConstant());
                newRegister.setMeteringUnit(correspondingRegister.getMeteringUnit());
            } else if (storageMeter != null && storageMeter.getRegisters() != null && !storageMeter.getRegisters().isEmpty()) {
                // Take the first register from meter and set its values to the new register.
                Register register = storageMeter.getRegisters().get(0);
                newRegister.setCapacity(register.getCapacity());
                newRegister.setCapacityDecimal(register.getCapacityDecimal());
                newRegister.setConstant(register.getConstant());
            } else {
                newRegister.setConstant(1);
            }
        }
    }

    /**
     * Matches by 1-based position in the register list sorted by counter number, not by the
     * counter number value. Example: with storage counters 1, 3 and 5, counterNumber 2 returns the
     * register for counter 3, and counterNumber 4 returns null.
     */
    private Register getCorrespondingRegister(Integer counterNumber, Meter meter) {
        if (meter != null && meter.getRegisters() != null) {
            List<Register> registerList = MeterReadingUtil.sortRegisterListByCounterNo(meter.getRegisters());
            int i = 1;
            for (Register register : registerList) {
                if (i == counterNumber.intValue()) {
                    return register;
                }
                i++;
            }
        }
        return null;
    }

    /**
     * A template meter of the errand type's data class is given the number and passed to storage.
     * A null result raises DataNotFoundException. ApplicationException and its subclasses pass
     * through unchanged, while any other exception is wrapped in a ClientException.
     */
    private Meter getMeterFromStorage(String meterNumber, ErrandInfo errandInfo) throws ApplicationException {
        try {
            MeterStorageService meterStorageService = ServiceContainer.get(MeterStorageService.class);
            Meter meter = ErrandInfoDataUtil.createMeterDataForErrandType(errandInfo).getData();
            meter.setMeterNo(meterNumber);
            meter = meterStorageService.findMeter(meter);
            if (meter == null) {
                throw new DataNotFoundException("Meter with id {0} not found in DB", meterNumber);
            }
            return meter;
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Error occurred when searching a meter", "", "", "", e);
        }
    }

    public MeterBeanData getLatestInstMeterAsMeterBeanData(String installationId, String network) throws ApplicationException {
        throw new UnsupportedOperationException("InstallationMeterServiceExternal.getLatestInstMeterAsMeterBeanData() - not implemented!");
    }

    public MeterBeanData getLatestInActiveInstMeterAsMeterBeanData(String installationId, String network) throws ApplicationException {
        throw new UnsupportedOperationException(
                "InstallationMeterServiceExternal.getLatestInActiveInstMeterAsMeterBeanData() - not implemented!");
    }
}
