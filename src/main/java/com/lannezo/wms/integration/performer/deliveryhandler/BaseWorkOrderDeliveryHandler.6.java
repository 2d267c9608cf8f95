package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NetStation;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.InstallationStatusType;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {
    protected SessionContext objCtxt = null;
    protected BaseWorkOrderDataUtil dataUtil = new BaseWorkOrderDataUtil();

    private NewMeter getNewMeter(CaseMeterInfoData newMeter) {
        NewMeter out = new NewMeter();

        if(newMeter.getCapacity()!=null&&!newMeter.getCapacity().equals(""))
            out.setCapacity(Integer.parseInt(newMeter.getCapacity()));
        if(newMeter.getCapacityDecimal()!=null&&!newMeter.getCapacityDecimal().equals(""))
            out.setCapacityDecimal(Integer.parseInt(newMeter.getCapacityDecimal()));
        out.setMeterId(utf2xml(newMeter.getMeterno()));
        if(newMeter.getFunctionId()!=null&&!newMeter.getFunctionId().equals(""))
            out.setFunctionId(newMeter.getFunctionId());
        return out;
    }

    private DeliverySite getDeliverySite(InstallationBeanData instData) throws ApplicationException {
        DeliverySite out = new DeliverySite();
        out.setConcessionCode(instData.getIConcessionArea());
        out.setDeliverySiteId(instData.getIInstallationId());
        out.setDeliverySiteEANCode(instData.getIEanCountryCode() + instData.getIEanIndustryCode() + instData.getIEanCompanyCode() + instData.getIEanInstallationId());
        out.setGridArea(instData.getINetwork());
        out.setMainSwitchPosition(null);
        out.setReadingArea(instData.getIReadingArea());
        out.setReadingInfo(utf2xml(instData.getIReadingInfo()));
        if ("Y".equals(instData.getISelfReading())) {
            out.setSelfReading(true);
        } else {
            out.setSelfReading(false);
        }
        out.setAmmStatus(instData.getIAmmStatus());
        NetStation netStation = new NetStation(); //TODO fix real data
        netStation.setNetStationId("123654");
        out.setNetStation(netStation);
        out.setSiteStatus(utf2xml(instData.getIStatus()));
        out.setSiteStatusId(InstallationStatusType.valueOf(AmmDataConverter.convertWMSInstallationStatusToAMM(instData.getIStatus())));
        out.setTechnicalNumber(instData.getITechnicalNo());
        return out;
    }

    private String utf2xml(String s) {

        return s; // returned unchanged, without entity encoding
    }

    /**
     * Delegates to the shared data utility, so every handler built on this base draws message ids
     * from the same source.
     */
    protected String getWorkorderMessageId() throws ApplicationException {

        return dataUtil.getWorkorderMessageId();
    }

    /**
     * Links the work order case and its main case both ways, saves both from the incoming message,
     * then forces case items and applies the performer timestamps. Any failure marks the container
     * transaction for rollback, so no partial save is kept.
     */
    protected void handleWorkorder(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException {
        try {
            CaseHandlingServiceLocal caseService = getCaseHandlingService();
            // The task id on the message is the case id of the work order case; the main case is
            // then found through that case's main case id.
            BaseCaseData woCase = caseService.getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
            BaseCaseData mainCase = caseService.getCaseDataAll(woCase.getMainCaseId());
            // The relation is added on both sides before saving, so each saved case carries the
            // other as a related case.
            mainCase.addRelatedCase(woCase);
            woCase.addRelatedCase(mainCase);
            // The main case is populated first and the work order case second, both keyed by the
            // same task id string.
            getPerformerIntegrationService().populateAndSaveCase(workorder, mainCase, String.valueOf(workorder.getData().getTaskId()));
            getPerformerIntegrationService().populateAndSaveCase(workorder, woCase, String.valueOf(workorder.getData().getTaskId()));

            TimestampList timestampsFromPerfomer = getTimestampListFromWorkorderReport(workorder);

            // A missing or empty message version counts as "1.0", the same default
            // getPerformerTimestamps uses, so both look up the same timestamp configuration.
            String woVersion = workorder.getHeader().getMessageVersion();
            if (woVersion == null || woVersion.equals(""))
                woVersion = "1.0";
            forceItems(mainCase);
            //If the performer has reported the workorder as not performed and the main case could be closed, the workorder case is closed too
            TimestampInfo notPerformedTS = getTimestampInfo(workorder, "444");
            // Item 15 is forced on the work order case only when timestamp "444" has both a date
            // and a non-blank user and closeMainCase accepts the main case. closeMainCase is
            // evaluated last, so it runs only once the timestamp checks have passed.
            if (notPerformedTS != null && notPerformedTS.getTimestampDate() != null && !StringUtil.isBlank(notPerformedTS.getTimestampUser()) && closeMainCase(mainCase))
                woCase.forceItem(15);
            // Item 20 is forced with value 1 on every run, whether or not the case was closed
            // above.
            woCase.forceItem(20, 1);

            handlePerformerTimestamps(mainCase, woCase, timestampsFromPerfomer, woVersion);
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ApplicationException(e);
        }
    }

    /**
     * Copies the data reported on the work order into one case and saves it. Cases in type group 6
     * take a separate path: no field population, only the material list and task info.
     */
    public void populateAndSaveCase(Object workorderObject, BaseCaseData caseData) throws ApplicationException {
        com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder = (com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder) workorderObject;
        Date performedDate = null;
        try {

            Collection performerTimestamps = getPerformerTimestamps(workorder);
            // Type group 6 is compared as the string "6", so the group id must be held in that
            // exact textual form to take the else branch.
            if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {

                // Each configured performer timestamp is applied only when the same timestamp on
                // the message has a date and a positive fixed comment. More than one branch below
                // can match a single id, and they run in the order written.
                for (Iterator it = performerTimestamps.iterator(); it.hasNext(); ) {
                    CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();

                    TimestampInfo ts = getTimestampOnWorkorder(workorder, perfTS.getTimestampId());

                    if (fixedCommentOk(ts)) {

                        // For task type 151 a change-meter timestamp ("202") also checks the new
                        // meter, in addition to the "202" handling keyed on the WMS ok id further
                        // down.
                        if (workorder.getData().getTaskTypeId() == 151 && perfTS.getTimestampId().equals("202"))
                            validateNewMeter(workorder);
                        if (perfTS.getWmsOkTimestampId().equals("235"))
                            populateInstallationAddress(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("236"))
                            populateMeterAddress(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("222"))
                            populateMeterCapacityChange(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("229"))
                            populateMeterPlacement(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("228"))
                            populateMeterBoard(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("462"))
                            populateAndSaveCustomerInfo(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("500"))
                            populateAndSavePhase(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("501"))
                            populateAndSaveFuse(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("234"))
                            populateAndSaveSelfReading(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("204")) {
                            validateEndReading(workorder);
                            populateAndSaveNewFunction(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("498"))
                            populateAndSaveNewReadingInterval(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("201")) {
                            // The current meter is ended before the end reading is validated and
                            // saved, so the reading is stored against a meter already marked as
                            // ended.
                            populateEndCurrentMeter(workorder, caseData);
                            validateEndReading(workorder);
                            populateAndSaveReading(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("526"))
                            populateAndSaveServis(workorder, caseData);
                        // Validation of both end and start readings happens before anything is
                        // written, so an invalid reading stops the meter change before the new
                        // meter is saved.
                        if (perfTS.getWmsOkTimestampId().equals("202")) {
                            validateEndReading(workorder);
                            validateStartReading(workorder);
                            populateAndSaveNewMeter(workorder, caseData);
                            populateAndSaveNewReadingConfiguration(workorder, caseData);
                            populateAndSaveNewRegisterList(workorder, caseData);
                            populateEndCurrentMeter(workorder, caseData);
                            populateAndSaveReading(workorder, caseData);
                        }
                        // Unlike "202", the reading is saved before the new meter and the current
                        // meter is ended last.
                        if (perfTS.getWmsOkTimestampId().equals("528")) {
                            validateEndReading(workorder);
                            populateAndSaveReading(workorder, caseData);
                            populateAndSaveNewMeter(workorder, caseData);
                            populateAndSaveNewReadingConfiguration(workorder, caseData);
                            populateAndSaveNewRegisterList(workorder, caseData);
                            populateEndCurrentMeter(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("502")) {
                            validateEndReading(workorder);
                            populateAndSaveReading(workorder, caseData);
                        }

                        // A new meter is saved only while the work order is not reported as not
                        // performed, i.e. no "444" timestamp with a non-blank user.
                        if (perfTS.getWmsOkTimestampId().equals("459") && !workOrderIsNotFinished(workorder)) {
                            validateStartReading(workorder);
                            populateAndSaveNewMeter(workorder, caseData);
                            populateAndSaveNewReadingConfiguration(workorder, caseData);
                            populateAndSaveNewRegisterList(workorder, caseData);
                        }

                        if (perfTS.getWmsOkTimestampId().equals("225")) {
                            validateNewReading(workorder);
                            // The date is added to the meter reading before the reading is saved.
                            dataUtil.addDateToMeterReading(workorder, caseData);
                            populateAndSaveReading(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("210")) {
                            validateNewClock(workorder);
                            populateAndSaveNewClock(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("484"))
                            populateAndSaveServisConnection(workorder, caseData, ts);
                        if (perfTS.getWmsOkTimestampId().equals("581"))
                            populateAndSaveDismantelDate(workorder, caseData, ts);
                        if (perfTS.getWmsOkTimestampId().equals("563"))
                            populateAndSavePremisesType(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("596"))
                            ;
                        if (perfTS.getWmsOkTimestampId().equals("212"))
                            populateAndSaveVoltageTrafo(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("213"))
                            populateAndSaveCurrentTrafo(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("597"))
                            populateAndSaveTerminal(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("249"))
                            populateCaseMeterAmmInfo(workorder, caseData, perfTS.getWmsOkTimestampId());
                        if (perfTS.getWmsOkTimestampId().equals("250"))
                            populateCaseMeterAmmInfo(workorder, caseData, perfTS.getWmsOkTimestampId());
                        if (perfTS.getWmsOkTimestampId().equals("251"))
                            populateCaseMeterAmmInfo(workorder, caseData, perfTS.getWmsOkTimestampId());
                        if (perfTS.getWmsOkTimestampId().equals("230"))
                            populateThread(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("759"))
                            populateAndSaveServisDetails(workorder, caseData);

                        // When several closing timestamps are present, the last one iterated sets
                        // the performed date.
                        if (perfTS.getCloseWorkorder().equals("1"))
                            performedDate = ts.getTimestampDate();
                    }
                }

                // The agreed delivery date is stored only when it is present and its text form is
                // not blank.
                if (workorder.getData().getAgreedDeliveryDate() != null && !StringUtil.isBlank(workorder.getData().getAgreedDeliveryDate().toString()))
                    caseData.setAgreedCaseDate(DateUtil.getInstance().formatDate(workorder.getData().getAgreedDeliveryDate().toDate()));
            } else {
                for (Iterator it = performerTimestamps.iterator(); it.hasNext(); ) {
                    CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();

                    TimestampInfo ts = getTimestampOnWorkorder(workorder, perfTS.getTimestampId());
                    // Same check as fixedCommentOk, inlined; in this branch only the performed
                    // date is taken from the timestamps.
                    if (ts != null && ts.getTimestampDate() != null && OperationWorkOrderUtil.isRecievedFixedCommentPositive(ts.getTimestampFixedComment())) {

                        if (perfTS.getCloseWorkorder().equals("1"))
                            performedDate = ts.getTimestampDate();
                    }
                }
                handleMaterialList(workorder, caseData);
                if (!StringUtil.isBlank(workorder.getData().getTaskInfo()))
                    caseData.setCaseInfo(workorder.getData().getTaskInfo());
            }

            // An active installation change case takes the performed date as its case date only
            // when no activation timestamp ("336") with a date exists yet.
            if (caseData.isActiveInstallationChangeCase()) {
                TimestampData activateTS = caseData.getTimestampList().getLatestTimestampOfType("336");
                if ((activateTS == null || activateTS.getTimestampDate() == null) && performedDate != null)
                    caseData.setCaseDateTime(performedDate);
                forceItems((InstallationChangeCase) caseData);
            }
            // A task date on the message overrides any case date set above, because it is applied
            // afterwards.
            if (workorder.getData().getTaskDate() != null)
                caseData.setCaseDateTime(workorder.getData().getTaskDate());

            // The new meter reading is given the final case date, so it has to stay after every
            // case date assignment above.
            if (caseData.getNewMeterReading() != null) {
                MeterReadingVO newReading = caseData.getNewMeterReading();
                newReading.setReadDateTime(caseData.getCaseDateTime());
            }

            caseData.setExternalUser(workorder.getHeader().getRequestingUser());
            caseData.forceItem(20, 1);
            // The saved case is assigned back to the local only; the caller's reference is left
            // unchanged.
            caseData = (BaseCaseData) getCaseHandlingService().updateOrCreateCase(caseData);
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ApplicationException(e);
        }
    }

    /**
     * True when any timestamp of type "444" carries a non-blank user; a missing date does not
     * matter here.
     */
    private boolean workOrderIsNotFinished(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) {
        for(Enumeration timestamps = workorder.getData().getTimestampList().enumerateTimestampInfo(); timestamps.hasMoreElements();) {
            TimestampInfo timestampInfo = (TimestampInfo) timestamps.nextElement();
            if(String.valueOf(timestampInfo.getTimestampTypeId()).equals("444") && !StringUtil.isBlank(timestampInfo.getTimestampUser())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the work order case again to get its case type, then loads the performer timestamp
     * configuration for that type and message version.
     */
    protected Collection getPerformerTimestamps(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException {
        BaseCaseData woCase = getCaseHandlingService().getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
        String woVersion = workorder.getHeader().getMessageVersion();
        if (woVersion == null || woVersion.equals(""))
            woVersion = "1.0";
        return getCasePerformerTimestamps(woCase.getCaseTypeId(), woVersion, false);
    }

    /**
     * True only when the timestamp exists, has a date, and its fixed comment is positive; a null
     * timestamp gives false.
     */
    protected boolean fixedCommentOk(TimestampInfo ts) throws ApplicationException {
        // Check if Timestamp Date is set and the fixed comment is positive
        if (ts != null && ts.getTimestampDate() != null && OperationWorkOrderUtil.isRecievedFixedCommentPositive(ts.getTimestampFixedComment()))
            return true;
        return false;
    }

    /**
     * Builds a reading from the first register (HL) and, when present, the second (LL), both
     * rounded to whole numbers. For example 1234.5 becomes "1235". Nothing is stored when the
     * first register has no reading or reading date.
     */
    private void saveMeterReadingOnMainCase(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws NotValidDateException, ApplicationException, ParseException {

        //Save meter reading on main case

        if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {

            // Stays empty when there is no second register reading, so the LL value is passed as
            // "".
            String meterReadingLL = "";

            if (workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList() != null && workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegisterCount() > 0) {

                Register reg1 = workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegister()[0];
                if (reg1.getMeterReading() != null && reg1.getMeterReading().getReadingDate() != null) {

                    if (workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegisterCount() > 1 && workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegister()[1].getMeterReading() != null) {

                        meterReadingLL = String.valueOf(Math.round(workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegister()[1].getMeterReading().getReading()));

                    }
                    addMeterReadingToCase(caseData, reg1.getMeterReading().getReadingDate(), String.valueOf(Math.round(reg1.getMeterReading().getReading())), //HL reading, rounded
                            meterReadingLL, //LL reading, rounded
                            reg1.getMeterReading().getReadingType() != null ? reg1.getMeterReading().getReadingType().toString() : "");

                }
            }
        }
    }

    /**
     * Only active installation change cases are updated; the new delivery site address goes into
     * the "CHANGED" installation info.
     */
    protected void populateInstallationAddress(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
            AddressInfo aInfo = new AddressInfo();
            DeliverySiteAddress dsAddress = workorder.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress();
            aInfo.setApartmentno(dsAddress.getApartmentNo());
            aInfo.setEntrance(dsAddress.getEntrance());
            aInfo.setLetter(dsAddress.getLetter());
            aInfo.setStairs(dsAddress.getStairs());
            aInfo.setStreet(dsAddress.getStreet());
            aInfo.setStreetno(dsAddress.getStreetNo());
            ciData.setInstallationAddress(aInfo);
        }
    }

    /**
     * Same as the installation address but without an apartment number, written to the meter
     * address of the "CHANGED" info.
     */
    protected void populateMeterAddress(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
            AddressInfo aInfo = new AddressInfo();
            MeterAddress mAddress = workorder.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress();
            aInfo.setEntrance(mAddress.getEntrance());
            aInfo.setLetter(mAddress.getLetter());
            aInfo.setStairs(mAddress.getStairs());
            aInfo.setStreet(mAddress.getStreet());
            aInfo.setStreetno(mAddress.getStreetNo());
            ciData.setMeterAddress(aInfo);
        }
    }

    /**
     * Applies only a capacity change. It is skipped when a change meter ("202") or new meter
     * ("459") timestamp has a date, since those paths save a whole new meter, and also skipped
     * when no new meter is sent.
     */
    protected void populateMeterCapacityChange(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException {
        TimestampInfo changeMeterTS = getTimestampOnWorkorder(workorder, "202");
        TimestampInfo newMeterTS = getTimestampOnWorkorder(workorder, "459");
        if (changeMeterTS != null && changeMeterTS.getTimestampDate() != null)
            return;
        if (newMeterTS != null && newMeterTS.getTimestampDate() != null)
            return;
        if (workorder.getData().getDeliverySite().getNewMeter() == null)
            return;

        if (caseData.isActiveInstallationChangeCase()) {

            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            Collection orgMeterList = icCase.getCaseMeterList("ORIGINAL");
            // A capacity change is only accepted for exactly one original meter; zero or several
            // meters raise a LogicException.
            if (orgMeterList.size() != 1)
                throw new LogicException("Kan ej byte kapacitet på anläggning med " + orgMeterList.size() + " mätare");
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) orgMeterList.iterator().next();
            // The changed meter is looked up by the original meter's number.
            CaseMeterInfoData meterChange = icCase.getCaseMeter("CHANGED", orgMeter.getMeterno());
            int newCapacity = workorder.getData().getDeliverySite().getNewMeter().getCapacity();
            int newCapacityDecimal = workorder.getData().getDeliverySite().getNewMeter().getCapacityDecimal();
            // A capacity of 0 is read as not reported and leaves the stored value in place.
            if (newCapacity != 0) {
                meterChange.setCapacity(String.valueOf(newCapacity));
            }
            // The decimal part is written under the same condition, so a decimal of 0 is stored
            // whenever the capacity is non-zero.
            if (newCapacity != 0) {
                meterChange.setCapacityDecimal(String.valueOf(newCapacityDecimal));
            }
        }
    }

}
