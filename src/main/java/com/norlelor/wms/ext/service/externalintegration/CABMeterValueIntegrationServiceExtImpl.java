/*
 * Serves CAB's meter value operations: saving a reading and deleting the latest one, each
 * answering with a CabMeterReadingResultVO. Saving fills in a missing meter number and counter
 * codes from the installation's meters, then stores the reading through the container's
 * MeterReadingService. If a forced save fails, it instead opens or updates an incorrect-reading
 * errand and reports code 11. Deleting first captures the annual consumption table, then deletes
 * the reading and reloads the now latest reading. It reports new annual consumption only where it
 * differs from the old value. Services come from ServiceLocator, ServiceContainer or fresh JNDI
 * lookups of local EJB homes on each call.
 */
package com.norlelor.wms.ext.service.externalintegration;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.additional.ErrandMeterReadingService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.impl.ShortLiveCacheUtil;
import com.norlelor.wms.ext.service.CABMeterValueIntegrationService;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;

import java.util.Collection;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.external.cab.CabMeterReadingResultVO;
import se.melritix.kss.external.cab.exception.FocusCABWSException;

/**
 * The implementation of the meter value services used towards the CAB system.
 *
 */
public class CABMeterValueIntegrationServiceExtImpl implements CABMeterValueIntegrationService {

    /**
     * Mutates the passed VO by defaulting its counter numbers before the delete.
     * ApplicationExceptions pass through unchanged, while any other exception is reduced to a
     * ClientException carrying only its message.
     */
    @Override
    public CabMeterReadingResultVO deleteLatestMeterReading(MeterReadingVO deleteMeterReading) throws ApplicationException {
        try {
            // The reading configuration, with its annual consumption table, is loaded before the
            // delete. The old values compared later are therefore read before the reading is
            // removed.
            CompositeMeterReadingVO cmrVO = getCompositeMeterReadingVO(deleteMeterReading);
            ImportsManagerLocal impService = getImportsManagerService();
            MeterReadingServicesLocal meterReadingService = getMeterReadingService();
            // The filter carries only installation id and network. It is used after the delete to
            // find the latest remaining reading.
            MeterReadingVO readingFilter = new MeterReadingVO();
            readingFilter.setInstallationId(deleteMeterReading.getInstallationId());
            readingFilter.setNetwork(deleteMeterReading.getNetwork());
            if (StringUtil.isBlank(deleteMeterReading.getCounterNo())) {
                // Default to counter number 1
                deleteMeterReading.setCounterNo("1");
            }
            // Counter 2 is defaulted only when a second reading value is present. With a blank LL
            // reading, the LL counter number stays blank.
            if (StringUtil.isBlank(deleteMeterReading.getCounterNoLL()) && !StringUtil.isBlank(deleteMeterReading.getMeterReadingLL())) {
                // Default to counter number 2
                deleteMeterReading.setCounterNoLL("2");
            }
            meterReadingService.deleteMeterReading(deleteMeterReading);
            // Load previous reading (now latest reading, which we might use as return values to CAB)
            new ShortLiveCacheUtil().getHandler().beginCacheLifeCycle();
            MeterReadingVO latestReading = impService.getLatestMeterReading(readingFilter);
            CabMeterReadingResultVO result = new CabMeterReadingResultVO();
            result.setPreviousMeterValue(latestReading.getMeterReading());
            result.setPreviousMeterValueLL(latestReading.getMeterReadingLL());
            result.setPreviousReadDate(latestReading.getReadDt());
            // New consumption is computed from the latest remaining reading's installation and
            // read date, using the counter-1 SVK description. It is reported only when an old
            // value exists and differs: old 1200 and new 1100 gives 1100, while a blank or equal
            // old value gives an empty string.
            String newYearlyConsumption = loadAnnualConsumption(latestReading, deleteMeterReading.getSVKDesc());
            String oldAnnualConsumption = getAnnualConsumption(cmrVO, "1");
            if (StringUtil.isBlank(oldAnnualConsumption) || oldAnnualConsumption.equals(newYearlyConsumption)) {
                result.setNewYearlyConsumption("");
            } else {
                result.setNewYearlyConsumption(newYearlyConsumption);
            }

            if (!StringUtil.isBlank(latestReading.getMeterReadingLL())) {
                // We have a counter no 2 to calculate annual consumption for
                String newYearlyConsumptionLL = loadAnnualConsumption(latestReading, deleteMeterReading.getSVKDescLL());
                // Uses the same rule as counter 1, with the LL SVK description and the table entry
                // keyed "2". When the latest reading has no LL value, the LL consumption field is
                // left unset rather than set to empty.
                String oldAnnualConsumptionLL = getAnnualConsumption(cmrVO, "2");
                if (StringUtil.isBlank(oldAnnualConsumptionLL) || oldAnnualConsumptionLL.equals(newYearlyConsumptionLL)) {
                    result.setNewYearlyConsumptionLL("");
                } else {
                    result.setNewYearlyConsumptionLL(newYearlyConsumptionLL);
                }
            }

            return result;
        } catch (ApplicationException ae) {
            throw ae; // Just forward these...
        } catch (Exception e) {
            throw new ClientException("Unhandled error: " + e.getMessage());
        }
    }

    /**
     * Returns the table value for the counter key ("1" or "2"). It returns null when the table is
     * missing or that entry is blank, so callers cannot tell blank from absent.
     */
    private String getAnnualConsumption(CompositeMeterReadingVO cmrVO, String counterNumber) {
        String oldAnnualConsumption = null;
        if ((cmrVO.getFcAnnualConsumptionTable() != null) &&
            !StringUtil.isBlank(cmrVO.getFcAnnualConsumptionTable().get(counterNumber))) {
            oldAnnualConsumption = cmrVO.getFcAnnualConsumptionTable().get(counterNumber);
        }
        return oldAnnualConsumption;
    }

    /**
     * Asks the annual consumption service for the given installation, SVK code and read date, and
     * returns the consumption string. Callers pass the latest remaining reading here.
     */
    private String loadAnnualConsumption(MeterReadingVO deleteMeterReading, String svkCode) throws ApplicationException {
        return ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class).findAnnualConsumption(deleteMeterReading.getInstallationId(),
                                                                                                             svkCode,
                                                                                                             deleteMeterReading.getReadDt()).getConsumption();
    }

    /**
     * Mutates the passed VO (time frame, meter number, function id, counter codes) before saving.
     * The result is built from that same VO after the save, so whatever constant, consumption or
     * annual consumption it then holds is returned to CAB.
     */
    @Override
    public CabMeterReadingResultVO saveMeterValue(MeterReadingVO meterReading) throws ApplicationException {
        // Use the SVK description as time frame; if no meter is given, look it up for the installation
        meterReading.setMeterTimeFrame(meterReading.getSVKDesc());
        // The meter lookup runs only when CAB gave no meter number. If a meter number is given,
        // the time frames stay as CAB sent them, with counter 1 set to the SVK description.
        if (StringUtil.isBlank(meterReading.getMeterNo())) {
            InstallationMeterServiceInterface installationMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
            Collection<CompositeMeter> meters =
                installationMeterService.getInstMeters(meterReading.getInstallationId(), meterReading.getNetwork(), meterReading.getReadDt());
            if (meters != null && !meters.isEmpty()) {
                // Only the first meter the collection yields is used. If it or its meter data is
                // null, nothing is filled in and the save proceeds without a meter number.
                CompositeMeter compositeMeter = meters.iterator().next();
                if (compositeMeter != null && compositeMeter.getMeterBeanData() != null) {
                    meterReading.setMeterNo(compositeMeter.getMeterBeanData().getMMeterNo());
                    meterReading.setFunctionId(compositeMeter.getMeterBeanData().getMFunctionId());
                    // Replace the full SVK text with the code of the matching counter, when there is a reading
                    // or a billing time frame for that counter
                    if (!StringUtil.isBlank(meterReading.getMeterReading()) ||
                        (!StringUtil.isBlank(meterReading.getMeterTimeFrame()) && "B".equals(meterReading.getIdReadingType()))) {
                        // Counter 1's code comes from the meter's counter map under key "1". When
                        // that counter or its bean is missing, the time frame keeps the SVK
                        // description.
                        String svkCode = getCounterTypeCode(compositeMeter, "1");
                        if (svkCode != null) {
                            meterReading.setMeterTimeFrame(svkCode);
                        }
                    }
                    // For counter 2, the LL time frame is checked as CAB sent it, since only the
                    // counter-1 time frame was copied from the SVK description above.
                    if (!StringUtil.isBlank(meterReading.getMeterReadingLL()) ||
                        (!StringUtil.isBlank(meterReading.getMeterTimeFrameLL()) &&
                         "B".equals(meterReading.getIdReadingType()))) {
                        String svkCodeLL = getCounterTypeCode(compositeMeter, "2");
                        if (svkCodeLL != null) {
                            meterReading.setMeterTimeFrameLL(svkCodeLL);
                        }
                    }
                }
            } else {
                // An installation with no meters at the read date is rejected before any save is
                // attempted.
                throw new ClientException("Error - no meter found for the del. site and date");
            }
        }
        // Only a forced save catches failures, and it catches any Throwable, errors included. A
        // regular save lets its exceptions reach the caller.
        if ("Y".equals(meterReading.getForceMeterReading())) {
            try {
                MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
                meterReadingService.newMeterReadingSafeUpdateCases(meterReading);
            } catch (Throwable e) {
                // If opening or updating the errand itself throws, that exception propagates
                // instead of the code 11 exception. The original save failure is not kept in
                // either case.
                createMeterReadingCorrectionCase(meterReading);
                // Tell the caller that an errand was created instead (fault type 11)
                throw new FocusCABWSException("Unreasonable meter reading errand created", 11);
            }
        } else {
            // Regular save of meter value
            MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
            meterReadingService.newMeterReadingSafeUpdateCases(meterReading);
        }
        // When completed we return the resulting values to the caller
        CabMeterReadingResultVO result = new CabMeterReadingResultVO();
        // Constant, consumption and annual consumption are copied only when non-blank; otherwise
        // the result keeps its defaults. Both meter values are copied as they are, blank or not.
        if (!StringUtil.isBlank(meterReading.getConstant())) {
            result.setConstant(meterReading.getConstant());
        }
        result.setMeterValue(meterReading.getMeterReading());
        if (!StringUtil.isBlank(meterReading.getConsumption())) {
            result.setConsumption(meterReading.getConsumption());
        }
        result.setMeterValueLL(meterReading.getMeterReadingLL());
        // And the new annual consumption if any...
        if (!StringUtil.isBlank(meterReading.getAnnualConsumption())) {
            result.setNewYearlyConsumption(meterReading.getAnnualConsumption());
        }
        return result;
    }

    /**
     * Looks up the counter by its number key and returns its description text, which
     * saveMeterValue uses as the time frame. A null return means the current time frame is kept.
     */
    private String getCounterTypeCode(CompositeMeter compositeMeter, String counterNo) {
        if (compositeMeter != null && compositeMeter.getCounterMap() != null) {
            CompositeCounter compositeCounter = compositeMeter.getCounterMap().get(counterNo);
            if (compositeCounter != null && compositeCounter.getFunctionCounterBean() != null) {
                return compositeCounter.getFunctionCounterBean().getFcCounterNoDesc();
            }
        }
        return null;
    }

    /**
     * Copies reading type and reason from the id fields and builds an error text naming the forced
     * value or values. It then updates the errand already found for this installation and read
     * date, or creates one. A CreateException is rewrapped as an ApplicationException; other
     * exceptions pass through.
     */
    private void createMeterReadingCorrectionCase(final MeterReadingVO meterReadingVO) throws ApplicationException {
        ErrandMeterReadingService errandService = ServiceLocator.getLocalService(ErrandMeterReadingService.class);
        CaseHandlingService casehandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
        try {
            populateMeterNumber(meterReadingVO);
            meterReadingVO.setReadingType(meterReadingVO.getIdReadingType());
            meterReadingVO.setMeterReason(meterReadingVO.getIdMeterReason());
            // The test is for null, not blank, so an empty LL value still gets the two-reading
            // text with an empty second value.
            if (meterReadingVO.getMeterReadingLL() != null) {
                meterReadingVO.setErrorMsg("Meter readings " + meterReadingVO.getMeterReading() + " and " + meterReadingVO.getMeterReadingLL() +
                                           " forced from CAB");
            } else {
                meterReadingVO.setErrorMsg("Meter reading " + meterReadingVO.getMeterReading() + " forced from CAB");
            }
            // 339: incorrect meter reading errand type
            BaseCaseData existingIncorrectReadingErrand =
                casehandlingService.getErrandForDelSiteAndDate(meterReadingVO.getReadDt(), meterReadingVO.getInstallationId(),
                                                               String.valueOf(339));
            // Looking up first means a repeated forced save for the same installation and read
            // date updates one errand instead of creating another.
            if (existingIncorrectReadingErrand == null) {
                errandService.createIncorrectReadingErrand(null, meterReadingVO);
            } else {
                errandService.updateIncorrectReadingErrandWithReading((MeterReadingCase)existingIncorrectReadingErrand, meterReadingVO);
            }
        } catch (CreateException cex) {
            throw new ApplicationException(cex);
        }
    }

    /**
     * Fills a missing meter number from the installation's meter, passing no date. Unlike
     * saveMeterValue, it leaves the number unset when no meter is found rather than throwing.
     */
    private void populateMeterNumber(final MeterReadingVO meterReading) throws ApplicationException {
        if (StringUtil.isBlank(meterReading.getMeterNo())) {
            InstallationMeterServiceInterface installationMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
            CompositeMeter compositeMeter =
                installationMeterService.getInstMeter(meterReading.getInstallationId(), meterReading.getNetwork(), null);
            if (compositeMeter != null && compositeMeter.getMeterBeanData() != null) {
                meterReading.setMeterNo(compositeMeter.getMeterBeanData().getMMeterNo());
            }
        }
    }

    /**
     * Builds a query holding only installation id and network, and returns the configuration the
     * meter reading bean loads for it. deleteLatestMeterReading reads the annual consumption table
     * from this result.
     */
    private CompositeMeterReadingVO getCompositeMeterReadingVO(MeterReadingVO meterReadig) throws Exception {
        CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
        InstallationBeanData installation = new InstallationBeanData();
        installation.setIInstallationId(meterReadig.getInstallationId());
        installation.setINetwork(meterReadig.getNetwork());
        readingConfiguration.setInstBean(installation);
        return getMeterReadingService().getMeterReadingConfiguration(readingConfiguration);
    }

    /**
     * Each call looks up the home and creates a new bean, and any failure, including from create,
     * becomes a ClientException. deleteLatestMeterReading calls this twice: once for the
     * configuration and once for the delete.
     */
    private MeterReadingServicesLocal getMeterReadingService() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            MeterReadingServicesHomeLocal home =
                (MeterReadingServicesHomeLocal)hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class,
                                                                    "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }


    /**
     * Follows the same lookup-and-create pattern for the imports bean, which supplies the latest
     * reading after a delete.
     */
    private ImportsManagerLocal getImportsManagerService() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal home =
                (ImportsManagerHomeLocal)hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

}
