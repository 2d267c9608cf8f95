/*
 * Keeps the "ORIGINAL" and "CHANGED" installation snapshots of an installation change case in the
 * database. While the installation is connecting, it adjusts the installation's AMM status from
 * the changed reading method. It then sets or clears one timestamp per changed field under the
 * parent timestamp "458". process only casts and delegates to handleCaseInstallation, which stores
 * the snapshots first (building the original from the live installation via createOriginalData
 * when needed), so that checkValueAndHandleTimestamp can compare each changed field with the
 * original. Setting a field timestamp also sets the parent, and clearing the last dated field
 * timestamp clears the parent.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.FieldValue;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the original and changed installation values of the case,
 * updates the AMM status of a connecting installation and
 * sets or clears the timestamps of the changed fields.
 */
public class HandleCaseInstallationFunction extends WMSBaseCaseFunction implements CaseFunction {

    public HandleCaseInstallationFunction() {
    }

    public HandleCaseInstallationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);

    }

    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // The cast throws ClassCastException for any other case type, so the function only works
        // when configured on installation change cases.
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        handleCaseInstallation(caseData);
    }

    public void handleCaseInstallation(InstallationChangeCase caseData) throws ApplicationException {
        // beforeChange is dereferenced below when the changed snapshot is unsynced and again in
        // the field loop, so the case needs an ORIGINAL object there, even an empty one.
        CaseInstallationInfoData beforeChange = caseData.getCaseInstallationInfo("ORIGINAL");
        CaseInstallationInfoData afterChange = caseData.getCaseInstallationInfo("CHANGED");
        WMSCaseDatabaseHandler fDBHandler = getDatabaseHandler();
        //if case installation is not synched fix it
        if (afterChange != null && !afterChange.isSynched()) {

            //if before change values are empty then create the original values
            if (beforeChange.getCaseInstallationInfoId() == null || beforeChange.getCaseInstallationInfoId().equals("")) {
                // An original snapshot without an id has never been stored, so it is filled from
                // the current installation and created. One that already has an id is left alone,
                // which keeps the values from before the first change.
                createOriginalData(caseData, beforeChange, fDBHandler);
            }
            //if after change values exist update them, else create them
            if (afterChange.getCaseInstallationInfoId() != null && !afterChange.getCaseInstallationInfoId().equals("")) {
                // A changed snapshot that has an id is updated, and the returned object replaces
                // the one on the case so later reads see the stored state.
                caseData.setCaseInstallationInfo("CHANGED", fDBHandler.updateCaseInstallation(afterChange));
            } else {
                // A new changed snapshot is tied to the case and flagged with before-change "0",
                // the counterpart of the "1" that createOriginalData sets on the original.
                afterChange.setCaseId(caseData.getCaseId());
                afterChange.setBeforeChange("0");
                caseData.setCaseInstallationInfo("CHANGED", fDBHandler.createCaseInstallation(afterChange));

            }

        }
        // AMM status is touched only while InstallationStatusLangComparator matches the
        // installation status to "Connecting". Reading method "2" moves AMM status "1" to "2", and
        // reading method "1" sets AMM status "1" from any other value. For example, method "1"
        // with status "3" saves status "1", while method "3" changes nothing. The two conditions
        // test different methods, so at most one save happens.
        if (InstallationStatusLangComparator.compare(caseData.getInstallationInfo().getIStatus(), "Connecting")) {
            if ("2".equals(caseData.getCaseInstallationInfo("CHANGED").getReadingMethod()) && "1".equals(caseData.getInstallationInfo().getIAmmStatus())) {
                caseData.getInstallationInfo().setIAmmStatus("2");
                getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo(), caseData.getInstallationId());
            }

            if ("1".equals(caseData.getCaseInstallationInfo("CHANGED").getReadingMethod()) && !"1".equals(caseData.getInstallationInfo().getIAmmStatus())) {
                caseData.getInstallationInfo().setIAmmStatus("1");
                getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo(), caseData.getInstallationId());
            }

        }

        // Each field of the changed snapshot is walked, and only fields flagged as changed get
        // timestamp handling below.
        Iterator it = caseData.getCaseInstallationInfo("CHANGED").getFieldList().iterator();
        getInstallationInfo(caseData.getInstallationId(), caseData.getNetwork(), caseData);
        // Field timestamps hang under the latest timestamp of type "458". When the case has none,
        // no field timestamp is set or cleared.
        TimestampData parentTimestamp = caseData.getTimestampList().getLatestTimestampOfType("458");
        if (parentTimestamp != null) {
            if (parentTimestamp == null) {
                throw new LogicException("Ärendet är felkonfigurerat tidsläge: " + "458" + " saknas");
            }
            while (it.hasNext()) {
                FieldValue value = (FieldValue) it.next();
                if (value.isChanged()) {
                    // The field name serves both as the key into the original field map and as the
                    // timestamp type id passed on, so each changed field drives its own timestamp
                    // type.
                    FieldValue origValue = (FieldValue) beforeChange.getFieldMap().get(value.getName());
                    /*****
                     * check the values and set or clear the timestamp of the field.
                     **********/
                    checkValueAndHandleTimestamp(value.getValue(), origValue.getValue(), value.getName(), parentTimestamp, caseData);
                }
            }
        }
    }

    /**
     * Fills the original snapshot from the case's installation, which must be a
     * CompositeInstallationVO. It copies the plain fields, both addresses, the fuse class, the
     * latest contract's product as tariff and the installation type and subtype. It marks the
     * snapshot before-change "1", stores it, and puts the stored result back on the case as
     * ORIGINAL.
     */
    private void createOriginalData(InstallationChangeCase caseData, CaseInstallationInfoData beforeChange, WMSCaseDatabaseHandler fDBHandler) throws ApplicationException {
        CompositeInstallationVO civo = (CompositeInstallationVO) caseData.getInstallationInfo();
        beforeChange.setCaseId(caseData.getCaseId());
        beforeChange.setApartmentExemption(civo.getIApartmentExemption());
        beforeChange.setApartmentFuseExemption(civo.getIApartmentFuseExemption());
        beforeChange.setBeforeChange("1");
        beforeChange.setCalculationMethod(civo.getICalculationMethod());
        beforeChange.setFuse(civo.getIFuse());
        // A missing fuse-class record gives a null fuse class instead of failing.
        beforeChange.setFuseClass(civo.getInstFuseClassData() == null ? null : civo.getInstFuseClassData().getIfcFuseClassId());
        beforeChange.setInstallationAddress(new AddressInfo(civo.getIStreet(), civo.getIStreetNo(), civo.getILetter(), civo.getIStairs(), civo.getIEntrance(), civo.getIApartmentNo(), civo.getIObjectNo()));
        beforeChange.setMeasureMethod(civo.getIMeasureMethod());
        // The meter address has no apartment or object number, so those two parts are passed as
        // null.
        beforeChange.setMeterAddress(new AddressInfo(civo.getIMeterStreet(), civo.getIMeterStreetNo(), civo.getIMeterLetter(), civo.getIMeterStairs(), civo.getIMeterEntrance(), null, null));
        beforeChange.setMeterBoard(civo.getIMeterboard());
        beforeChange.setMeterPlacement(civo.getIMeterPlacement());
        beforeChange.setPhaseno(civo.getIPhaseNo());
        beforeChange.setReadingInterval(civo.getIReadingInterval());
        beforeChange.setReadingMethod(civo.getIReadingMethod());
        beforeChange.setSelfReading(civo.getISelfReading());

        beforeChange.setTariff(civo.getLatestContract().getProductId());
        beforeChange.setThread(civo.getIThread());
        beforeChange.setKeyNumber(civo.getIKeyNo());
        beforeChange.setPremisesType(civo.getIHouseType());
        InstallationTypeData installationTypeData = new InstallationTypeData();
        installationTypeData.setInstallationType(civo.getIInstallationType());
        installationTypeData.setInstallationSubType(civo.getIInstallationSubType());
        beforeChange.setInstallationType(installationTypeData);
        caseData.setCaseInstallationInfo("ORIGINAL", fDBHandler.createCaseInstallation(beforeChange));
    }

    /**
     * Method to check if data is equal and setting timestamp.
     *
     * @param caseValue - Value on case
     * @param origValue - value in original
     * @param timestampId - connected timestampId
     * @param parentCaseTimestamp - parent Timestamp
     * @param caseData - the installation change case.
     * @throws ApplicationException
     */
    protected void checkValueAndHandleTimestamp(Object caseValue, Object origValue, String timestampId, TimestampData parentCaseTimestamp, InstallationChangeCase caseData) throws ApplicationException {
        // For address values, AddressInfo.compareBlankIsEqual decides equality, so an address that
        // differs from origValue under equals can still count as unchanged.
        boolean addressNotChanged = false;
        if (caseValue instanceof AddressInfo) {
            addressNotChanged = ((AddressInfo) caseValue).compareBlankIsEqual(origValue);

        }
        // A value counts as changed only when it is non-null, not the empty string, not equal to
        // the original and not an equal address. For example, "16" against "10" sets the
        // timestamp, while "" against "10" goes to the clearing branch.
        if (caseValue != null && !caseValue.equals("") && !caseValue.equals(origValue) && !addressNotChanged) {
            TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType(timestampId);

            // If the parent is still undated, it is stamped first with the current time and user,
            // so a dated field timestamp does not sit under an undated parent.
            if (parentCaseTimestamp.getTimestampDate() == null) {
                parentCaseTimestamp.setTimestampDate(new Date());
                parentCaseTimestamp.setTimestampSignature(caseServiceHandler.getUser());

                getCaseService().setTimestamp(caseData, parentCaseTimestamp);
            }
            // When the case has no timestamp of this type yet, one is built from the case type's
            // factory and linked to the parent and its group. It is enabled for business logic and
            // clearing but not for the GUI or signature change, and is then created through the
            // handler.
            if (tsData == null) {
                tsData = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
                tsData.setCaseId(caseData.getCaseId());
                tsData.setEnabledBusinessLogic(true);
                tsData.setEnabledClearTimestamp(true);
                tsData.setEnabledGUI(false);
                tsData.setEnabledSignatureChange(false);
                tsData.setGroupId(parentCaseTimestamp.getGroupId());
                tsData.setHidden(false);
                tsData.setParentCaseTimestampId(parentCaseTimestamp.getCaseTimestampId());
                tsData.setTimestampId(timestampId);
                tsData = caseServiceHandler._createNewTimestamp(caseData, tsData);
            }
            // A field timestamp that already has a date keeps its original date and signature.
            if (tsData.getTimestampDate() == null) {
                tsData.setTimestampDate(new Date());
                tsData.setTimestampSignature(caseServiceHandler.getUser());

                getCaseService().setTimestamp(caseData, tsData);
            }

        } else {
            TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
            // Only a field timestamp that carries a date is cleared. It is hidden and marked to
            // ignore operations before the clear.
            if (tsData != null && (tsData.getTimestampDate() != null)) {

                tsData.setHidden(true);
                tsData.setIgnoreOperations(true);
                getCaseService().clearTimestamp(caseData, tsData);

                // After the clear, the parent is cleared as well if none of its sub-timestamps
                // still has a date; a single dated sibling keeps the parent set.
                List subTSList = caseData.getTimestampList().getSubTimestamps(parentCaseTimestamp);
                Iterator it = subTSList.iterator();
                boolean clearParent = true;
                while (it.hasNext()) {
                    TimestampData subTS = (TimestampData) it.next();
                    if (subTS.getTimestampDate() != null) {
                        clearParent = false;
                        break;
                    }
                }
                if (clearParent) {
                    parentCaseTimestamp.setIgnoreOperations(true);
                    getCaseService().clearTimestamp(caseData, parentCaseTimestamp);
                }
            }
        }

    }

}
