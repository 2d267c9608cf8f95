package com.lannezo.dsm.ejb.service.installationchange;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import java.sql.Connection;
import java.util.Date;
import java.util.Iterator;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.installation.histinstallation.HistInstallationData;
import se.melritix.kss.ejb.dao.installation.histinstallation.OracleHistInstallationDAO;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

/**
 * Session bean that reverses or applies the data changes of an installation change case: meter
 * readings, voltage and current transformers, measurands and their export settings.
 */
public class InstallationChangesServiceBean implements SessionBean {
    /**
     * Deletes the reading stored for each case meter reading at the case date-time. Rows without a
     * measurand id are skipped, since no reading can be matched to them.
     */
    public void rollbackMeterReadings(InstallationChangeCase caseData) throws ApplicationException {
        Iterator meterReadingIter = caseData.getCaseMeterReadingList().iterator();
        MeterReadingServicesLocal meterReadingService = getMeterReadingService();
        while (meterReadingIter.hasNext()) {
            CaseMeterReadingInfoData cmrData = (CaseMeterReadingInfoData) meterReadingIter.next();
            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setMeasurandId(cmrData.getMeasurandId());
            mrvo.setReadDateTime(caseData.getCaseDateTime());
            mrvo.setIdReadingType(cmrData.getReadingType());
            if ((mrvo.getMeasurandId() != null) && !(mrvo.getMeasurandId().equals(""))) {
                meterReadingService.deleteMeterReading(mrvo, true, true);
            }
        }
    }

    /**
     * Undoes transformer changes in two passes: first ended transformers are reopened, then newly
     * added ones are detached and returned to stock.
     */
    public void rollbackVoltageTransf(InstallationChangeCase caseData) throws ApplicationException {
        Iterator it = caseData.getCaseVoltageTransfInfoList("CHANGED").iterator();

        while (it.hasNext()) {
            CaseVoltageTransfInfoData cData = (CaseVoltageTransfInfoData) it.next();

            // Only transformers flagged as ended ("1") had their link closed by the case, so only
            // those get the end date cleared and the status set back to "Aktiv".
            if ("1".equals(cData.getEndVoltageTransf())) {
                MeterVoltageTransfBeanData data = getMeterVoltageTransf(cData.getMeterno(), cData.getVoltageTransfId(),
                        caseData.getCaseDate());
                data.setMvtEndDate("");
                updateMeterVoltageTransf(data);

                VoltageTransfBeanData tData = getVoltageTransf(cData.getVoltageTransfId());
                tData.setVtStatus("Aktiv");
                updateVoltageTransf(tData);
            }
        }

        // New transformers may sit on a replacement meter. When the changed meter was ended ("1"),
        // the link is looked up under the new meter number instead.
        it = caseData.getCaseVoltageTransfInfoList("NEW").iterator();

        while (it.hasNext()) {
            CaseVoltageTransfInfoData cData = (CaseVoltageTransfInfoData) it.next();

            String meterNo = cData.getMeterno();
            CaseMeterInfoData cmData = caseData.getCaseMeter("CHANGED", meterNo);

            if ("1".equals(cmData.getEndMeter())) {
                meterNo = cmData.getNewMeterno();
            }

            // A new transformer may never have been linked to a meter. A missing link is
            // tolerated, but the status is still reset to "Lager".
            try {
                MeterVoltageTransfBeanData data = getMeterVoltageTransf(meterNo, cData.getVoltageTransfId(),
                        caseData.getCaseDate());
                deleteMeterVoltageTransf(data);
            } catch (DataNotFoundException e) {
                //ignore - transformer is not connected to a meter
            }

            VoltageTransfBeanData tData = getVoltageTransf(cData.getVoltageTransfId());
            tData.setVtStatus("Lager");
            updateVoltageTransf(tData);
        }
    }

    /**
     * Same two-pass undo as rollbackVoltageTransf, applied to current transformers.
     */
    public void rollbackCurrentTransf(InstallationChangeCase caseData) throws ApplicationException {
        Iterator it = caseData.getCaseCurrentTransfInfoList("CHANGED").iterator();

        while (it.hasNext()) {
            CaseCurrentTransfInfoData cData = (CaseCurrentTransfInfoData) it.next();

            if ("1".equals(cData.getEndCurrentTransf())) {
                MeterCurrentTransfBeanData data = getMeterCurrentTransf(cData.getMeterNo(),
                        cData.getCurrentTransfId(), caseData.getCaseDate());
                data.setMctEndDate("");
                updateMeterCurrentTransf(data);

                CurrentTransfBeanData tData = getCurrentTransf(cData.getCurrentTransfId());
                tData.setCtStatus("Aktiv");
                updateCurrentTransf(tData);
            }
        }

        it = caseData.getCaseCurrentTransfInfoList("NEW").iterator();

        while (it.hasNext()) {
            CaseCurrentTransfInfoData cData = (CaseCurrentTransfInfoData) it.next();

            String meterNo = cData.getMeterNo();
            CaseMeterInfoData cmData = caseData.getCaseMeter("CHANGED", meterNo);

            if ("1".equals(cmData.getEndMeter())) {
                meterNo = cmData.getNewMeterno();
            }

            try {
                MeterCurrentTransfBeanData data = getMeterCurrentTransf(meterNo, cData.getCurrentTransfId(),
                        caseData.getCaseDate());
                deleteMeterCurrentTransf(data);
            } catch (DataNotFoundException e) {
                //ignore - transformer is not connected to a meter
            }

            CurrentTransfBeanData tData = getCurrentTransf(cData.getCurrentTransfId());
            tData.setCtStatus("Lager");
            updateCurrentTransf(tData);
        }
    }

    /**
     * Calls undoMeterChange on the measurand of each original counter. The measurand is first
     * looked up at the case date and, if none exists there, at the counter's own start date.
     */
    public void undoMeterChange(InstallationChangeCase caseData) throws ApplicationException {
        boolean undoMeterChangeCalled = false;
        Iterator ccIter = caseData.getCaseCounterList("ORIGINAL").iterator();
        MeasurandServiceLocal measurandService = getMeasurandService();
        while (ccIter.hasNext()) {
            CaseCounterInfoData ccData = (CaseCounterInfoData) ccIter.next();
            CaseMeterInfoData caseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
            InstMeasurandBeanData imdData = null;

            try {
                imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                        caseMeter.getStartDate(), caseMeter.getMeterno(), ccData.getFunctionId(),
                        ccData.getCounterNo(), caseData.getCaseDate());
            } catch (DataNotFoundException e) {
                // Fallback lookup at the counter start date. A DataNotFoundException from this
                // second call propagates to the caller.
                imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                        caseMeter.getStartDate(), caseMeter.getMeterno(), ccData.getFunctionId(),
                        ccData.getCounterNo(), ccData.getStartDate());
            }

            EquipMeasurandVO emvo = measurandService.getMeasurand(imdData.getImdMeasurandId());

            // The original measurand qualifies when either its constant or its capacity still
            // matches the case data.
            if (imdData.getImdMeasurandId().equals(ccData.getMeasurandId())) {
                //orginal measurand
                if (emvo.getConstant().equals(ccData.getDebitConstant())
                        || emvo.getCapacity().equals(caseMeter.getCapacity())) {
                    measurandService.undoMeterChange(imdData.getImdMeasurandId());
                    undoMeterChangeCalled = true;
                }
            }

            // The flag is never reset inside the loop. Once one counter has triggered
            // undoMeterChange, the capacity-only check is skipped for every later counter.
            if (!undoMeterChangeCalled) {
                //new measurand
                if (emvo.getCapacity().equals(caseMeter.getCapacity())) {
                    measurandService.undoMeterChange(imdData.getImdMeasurandId());
                }
            }
        }
    }

    /**
     * Recreates the export setting for each original measurand from the installation's latest
     * contract product and the measure method and unit.
     */
    public void undoMeasurandExport(InstallationChangeCase caseData) throws ApplicationException {
        Iterator ccIter = caseData.getCaseCounterList("ORIGINAL").iterator();
        MeasurandServiceLocal measurandService = getMeasurandService();
        while (ccIter.hasNext()) {
            CaseCounterInfoData ccData = (CaseCounterInfoData) ccIter.next();
            CaseMeterInfoData caseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
            InstMeasurandBeanData imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                    caseMeter.getStartDate(), caseMeter.getMeterno(), ccData.getFunctionId(), ccData.getCounterNo(),
                    ccData.getStartDate());

            EquipMeasurandVO emvo = measurandService.getMeasurand(imdData.getImdMeasurandId());
            ProductBeanData product = null;
            try {
                product = getProduct(caseData.getCompositeInstallation().getLatestContract().getProductId());
            } catch (javax.ejb.ObjectNotFoundException e) {
                // A missing product aborts the whole undo with a LogicException rather than
                // skipping the counter.
                throw new LogicException("Kunde ej hitta anl\u00ef\u00bf\u00bdggnings produkt");
            }

            ExportMeasurandVO exportVo = new ExportMeasurandVO();
            exportVo.setMeasurandId(emvo.getMeasurandId());
            exportVo.setStartDate(caseData.getCaseDate());
            exportVo.setTmpDate(caseData.getCaseDate());
            exportVo.setIdExternalSystem(product.getPrDebitSystemId());

            // Export value types apply only to debit system "1": "4" for Z02 volume, "2" for Z02
            // or Z01 position, "3" for function "27". Any other combination leaves the type unset.
            if ((product.getPrDebitSystemId()).equals("1") && (emvo.getMeasureMethod()).equals("Z02")
                    && (ccData.getMeasureUnit()).equals("Volym")) {
                exportVo.setIdExportValuetype("4");
            } else if ((product.getPrDebitSystemId()).equals("1") && (emvo.getMeasureMethod()).equals("Z02")
                    && (ccData.getMeasureUnit()).equals("St\u00ef\u00bf\u00bdllning")) {
                exportVo.setIdExportValuetype("2");

            } else if ((product.getPrDebitSystemId()).equals("1") && (emvo.getMeasureMethod()).equals("Z01")
                    && (ccData.getMeasureUnit()).equals("St\u00ef\u00bf\u00bdllning")) {
                exportVo.setIdExportValuetype("2");

            } else if ((product.getPrDebitSystemId()).equals("1") && (imdData.getImdFunctionId()).equals("27")) {
                exportVo.setIdExportValuetype("3");
            }

            // Nothing is exported when no rule above set a type. This relies on
            // getIdExportValuetype returning "" rather than null in that case.
            if (!(exportVo.getIdExportValuetype().equals(""))) {
                measurandService.updateOrCreateExportMeasurand(exportVo);
            }
        }
    }

    /**
     * Restores each original measurand's methods, consumption pattern, constant and capacity from
     * the installation, counter and meter data. Empty source values never overwrite existing ones.
     */
    public void undoMeasurand(InstallationChangeCase caseData) throws ApplicationException {
        Iterator ccIter = caseData.getCaseCounterList("ORIGINAL").iterator();
        MeasurandServiceLocal measurandService = getMeasurandService();
        CompositeInstallationVO iData = caseData.getCompositeInstallation();

        while (ccIter.hasNext()) {
            CaseCounterInfoData ccData = (CaseCounterInfoData) ccIter.next();
            CaseMeterInfoData caseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
            InstMeasurandBeanData imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                    caseMeter.getStartDate(), caseMeter.getMeterno(), ccData.getFunctionId(), ccData.getCounterNo(),
                    ccData.getStartDate());
            EquipMeasurandVO emvo = measurandService.getMeasurand(imdData.getImdMeasurandId());

            if (!iData.getIMeasureMethod().equals("")
                    && !iData.getIMeasureMethod().equals(emvo.getMeasureMethod())) {
                emvo.setMeasureMethod(iData.getIMeasureMethod());
            }

            if (!iData.getICalculationMethod().equals("")
                    && !iData.getICalculationMethod().equals(emvo.getCalculationMethod())) {
                emvo.setCalculationMethod(iData.getICalculationMethod());
            }

            // The consumption pattern and the debit constant belong only to the original
            // measurand, not to one the case created.
            if (imdData.getImdMeasurandId().equals(ccData.getMeasurandId())) {
                //orginal measurand

                if (!(ccData.getConsumptionPatt().equals("")))
                    if (!(ccData.getConsumptionPatt().equals(emvo.getConsmptPatt())))
                        emvo.setConsmptPatt(ccData.getConsumptionPatt());

                emvo.setConstant(imdData.getImdDebitConstant());
            }

            // If the meter no longer exists, the capacity stays unchanged and the measurand is
            // still updated.
            try {
                MeterBeanData meter = getMeter(imdData.getImdMeterNo());

                if (!(meter.getMCapacity().equals("")))
                    if (!(meter.getMCapacity().equals(emvo.getCapacity())))
                        emvo.setCapacity(meter.getMCapacity());
            } catch (DataNotFoundException onfe) {
            }

            measurandService.updateMeasurand(emvo);
        }
    }

    /**
     * Fetches the latest history row of the given type from "InstallationDB".
     * ApplicationExceptions pass through unchanged, and any other failure is wrapped in a
     * ClientException.
     */
    public HistInstallationData getHistInstallationData(String installationId, String network, String type)
            throws ApplicationException {
        Connection conn = null;

        try {
            OracleHistInstallationDAO histInstDao = new OracleHistInstallationDAO();
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

            return histInstDao.findLatestHistInstallation(installationId, network, type, conn);
        } catch (com.lannezo.exception.ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new com.lannezo.exception.ClientException(
                    "Ett fel uppstod n\u00ef\u00bf\u00bdr histinstallation skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        } finally {
            // If getting the connection failed, conn is null. The resulting exception from close()
            // is swallowed, so it does not mask the original error.
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates a measurand for a new counter, its export setting, and the installation link, then
     * starts it at the counter's start reading. Returns the new measurand id.
     */
    public String createMeasurand(InstallationChangeCase caseData, CaseCounterInfoData ccData,
            CaseMeterInfoData newCaseMeter, CaseMeterInfoData originalCaseMeter, CaseInstallationInfoData changedInst)
            throws ApplicationException {
        MeasurandServiceLocal measurandService = getMeasurandService();
        EquipMeasurandVO newEmvo = new EquipMeasurandVO();

        newEmvo.setInstallationId(caseData.getInstallationId());
        newEmvo.setNetwork(caseData.getNetwork());
        newEmvo.setMeasurandName(ccData.getMeasurandName());
        newEmvo.setUnitIdInternal(ccData.getMeasurandUnit());
        newEmvo.setStartDate(caseData.getCaseDate());

        // Methods from the changed installation take precedence only when changedInst is non-null
        // and the value is non-empty.
        newEmvo.setMeasureMethod(
                ((changedInst != null) && !changedInst.getMeasureMethod().equals(""))
                        ? changedInst.getMeasureMethod()
                        : caseData.getInstallationInfo().getIMeasureMethod());
        newEmvo.setCalculationMethod(
                ((changedInst != null) && !changedInst.getCalculationMethod().equals(""))
                        ? changedInst.getCalculationMethod()
                        : caseData.getInstallationInfo().getICalculationMethod());
        newEmvo.setConsmptPatt(ccData.getConsumptionPatt());

        // A blank pattern falls back to that of the first original counter, if the case has any.
        if (StringUtil.isBlank(newEmvo.getConsmptPatt())) {
            if (caseData.getCaseCounterList("ORIGINAL").size() > 0) {
                CaseCounterInfoData ccDataOld = (CaseCounterInfoData) caseData.getCaseCounterList("ORIGINAL").get(0);
                newEmvo.setConsmptPatt(ccDataOld.getConsumptionPatt());
            }
        }

        // Fills in a missing counter code on ccData itself, so the caller's object also gets the
        // derived code.
        if ((ccData.getCounterCode() == null) || ccData.getCounterCode().equals("")) {
            ccData.setCounterCode(getCounterCode(newCaseMeter.getFunctionId(), ccData.getCounterNo()));
        }
        newEmvo.setSvkCode(ccData.getCounterCode());

        newEmvo.setConstant(ccData.getDebitConstant());

        if ((newCaseMeter.getCapacity() != null) && !newCaseMeter.getCapacity().equals("")) {
            newEmvo.setCapacity(newCaseMeter.getCapacity());
        } else {
            newEmvo.setCapacity(originalCaseMeter.getCapacity());
        }

        // Function ids "30" and "31" mark calculated, aggregated measurands.
        if (ccData.getFunctionId().equals("30") || ccData.getFunctionId().equals("31")) {
            newEmvo.setCalculated("Y");
            newEmvo.setIsAggrFacility("Y");
        } else {
            newEmvo.setCalculated("N");
        }

        measurandService.createMeasurand(newEmvo);

        String tariff = ((CompositeInstallationVO) caseData.getInstallationInfo()).getLatestContract()
                .getProductId();
        // Product id "0" is treated as having no usable contract product. The tariff is then taken
        // from the changed installation info.
        if (tariff.equals("0")) {
            tariff = caseData.getCaseInstallationInfo("CHANGED").getTariff();
        }

        // build and save export measurand
        saveMeasurandExport(newEmvo.getMeasurandId(), tariff, newEmvo.getMeasureMethod(),
                ccData.getMeasureUnit(), ccData.getFunctionId(), caseData.getCaseDate());

        InstMeasurandBeanData imdData = new InstMeasurandBeanData();
        imdData.setImdInstallationId(caseData.getInstallationId());
        imdData.setImdNetwork(caseData.getNetwork());

        // The link keeps the original meter's start date so that it matches the key used by
        // getInstMeasurand. With no original meter, or an empty start date, the case date is used.
        if (originalCaseMeter != null) {
            imdData.setImdMeterStartDate(
                    !originalCaseMeter.getStartDate().equals("")
                    ? originalCaseMeter.getStartDate()
                    : caseData.getCaseDate());
        } else {
            imdData.setImdMeterStartDate(caseData.getCaseDate());
        }

        imdData.setImdMeterNo(ccData.getMeterNo());
        imdData.setImdFunctionId(ccData.getFunctionId());
        imdData.setImdCounterNo(ccData.getCounterNo());
        imdData.setImdMeasurandId(newEmvo.getMeasurandId());
        imdData.setImdStartDate(caseData.getCaseDate());
        imdData.setImdDebitConstant(ccData.getDebitConstant());

        createInstMeasurand(imdData);

        // A start reading is required. Marking it as handled keeps it from being processed a
        // second time as an ordinary reading.
        CaseMeterReadingInfoData cmrData = caseData
                .getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
        if (cmrData == null) {
            throw new LogicException(
                    "Startst\u00ef\u00bf\u00bdllning saknas f\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtare: " + newCaseMeter.getMeterno());
        }

        cmrData.setAlreadyHandled(true);

        measurandService.startMeasurand(newEmvo.getMeasurandId(), ccData.getConsumption(),
                cmrData.getMeterReading(), caseData.getCaseDate(), newCaseMeter.getCapacityDecimal());

        return newEmvo.getMeasurandId();
    }

    public MeterReadingVO endMeasurand(InstallationChangeCase caseData, CaseMeterInfoData caseMeter,
            CaseCounterInfoData caseCounter) throws ApplicationException {
        return endMeasurandOnSpecificDate(caseData, caseMeter, caseCounter, caseData.getCaseDateTime());
    }

    /**
     * Closes the installation-measurand link and stops the measurand at endDate. It also ends the
     * latest export setting and returns the resulting stop reading after the case data has been
     * attached.
     */
    public MeterReadingVO endMeasurandOnSpecificDate(InstallationChangeCase caseData,
            CaseMeterInfoData caseMeter, CaseCounterInfoData caseCounter, Date endDate)
            throws ApplicationException {
        String endDateStr = DateUtil.formatDate(endDate);
        MeasurandServiceLocal measurandService = getMeasurandService();
        InstMeasurandBeanData instMeasurand = getInstMeasurand(caseData.getInstallationId(),
                caseData.getNetwork(), caseMeter.getStartDate(), caseMeter.getMeterno(),
                caseMeter.getFunctionId(), caseCounter.getCounterNo(), caseCounter.getStartDate());

        instMeasurand.setImdEndDate(endDateStr);
        updateInstMeasurand(instMeasurand);

        CaseMeterReadingInfoData caseMeterReading = caseData
                .getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
        if (caseMeterReading == null) {
            throw new LogicException("End reading is missing for meter no:", caseMeter.getMeterno());
        }

        caseMeterReading.setAlreadyHandled(true);

        // For volume counters, a volume reading is saved as well when one was supplied.
        if (caseCounter.getMeasureUnit().equals("Volym")) {
            if (caseMeterReading.getVolumeReading() != null
                    && !caseMeterReading.getVolumeReading().equals("")) {
                saveVolumeReading(instMeasurand.getImdMeasurandId(), caseCounter.getCounterNo(),
                        caseMeterReading.getVolumeReading(), caseData.getCaseDate());
            }
        }

        String ignoreValidation;

        // Precedence runs from "S" when reading validation is ignored for the case, to "Y" when
        // forced type 10 equals 2, to the reading's own flag.
        if (ignoreReadingValidation(caseData)) {
            ignoreValidation = "S";
        } else if (caseData.getForcedType(10) == 2) {
            ignoreValidation = "Y";
        } else {
            ignoreValidation = caseMeterReading.getIgnoreValidation();
        }

        String meterReading = caseMeterReading.getMeterReading();

        measurandService.stopMeasurand(instMeasurand.getImdMeasurandId(), meterReading, endDateStr,
                ignoreValidation, caseCounter.getCounterNo(), caseMeterReading.getReadingType(),
                caseMeterReading.getNumberOfLaps());

        // End the latest export measurand, if there is one
        ExportMeasurandVO exmvo = measurandService.getLatestExportMeasurand(instMeasurand
                .getImdMeasurandId(), true);

        // An empty export id means no export setting exists, so there is nothing to end.
        if (!exmvo.getIdExportMeasurand().equals("")) {
            exmvo.setEndDate(endDateStr);
            measurandService.updateExportMeasurand(exmvo);
        }

        MeterReadingVO mrVO = measurandService.getLatestStopMeterReading(instMeasurand
                .getImdMeasurandId(), "", endDateStr);
        mrVO.setCreatedByCaseId(caseData.getCaseId());
        mrVO.setInstallationId(caseData.getInstallationId());
        mrVO.setNetwork(caseData.getNetwork());
        mrVO.setCreatedByCase(caseData);

        // Import cases are updated unless forced type 55 equals 2.
        if (caseData.getForcedType(55) != 2) {
            ImportsManagerLocal importManager = getImportsManager();
            importManager.updateCases(mrVO);
        }

        return mrVO;
    }
}
