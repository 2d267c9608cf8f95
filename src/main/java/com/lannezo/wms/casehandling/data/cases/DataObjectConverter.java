/*
 * Copies case, timestamp, installation, service, notification and customer data between the Oracle
 * DAO rows, the EJB bean data objects and the case-handling data classes, in both directions. Case
 * conversions build their target through CaseDataFactory or populate an object the caller
 * supplies, so the concrete subclass comes from the case type. Timestamp conversions use a map of
 * CaseTimestampConnectionData keyed by timestamp id as a table of per-timestamp defaults. When
 * writing, flags equal to that default are stored as "-1" (or null for hidden); when reading, "-1"
 * is resolved back through the same map. All methods are static and keep no state of their own.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.wms.casehandling.dao.cases.OracleCaseData;
import com.lannezo.wms.casehandling.dao.timestamp.CaseTimestampData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCaseVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCustomerVO;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Stateless collection of static converters; each method reads only its argument (plus the cached
 * lookups it names) and returns or fills a separate target object.
 */
public class DataObjectConverter {

    /**
     * Builds one case object per Oracle row, in iteration order. A null input gives an empty list
     * rather than null, so callers can iterate the result directly.
     */
    public static Collection<BaseCaseData> getFocusCaseData(Collection<OracleCaseData> oracleCaseDataList) {
        Collection<BaseCaseData> result = new ArrayList<>();

        if (oracleCaseDataList != null) {
            Iterator it = oracleCaseDataList.iterator();
            OracleCaseData in;
            BaseCaseData out = null;

            while (it.hasNext()) {
                in = (OracleCaseData) it.next();
                // The factory picks the concrete BaseCaseData subclass from the row's case type
                // id, so each element can be a different subclass.
                out = CaseDataFactory.getInstance().getCaseData(in.getCaseTypeId());
                populateFocusCaseData(out, in);
                result.add(out);
            }
        }
        return result;
    }

    /**
     * Fills an existing case object from an Oracle row. Unlike the CaseBeanData overload, it also
     * copies the handling group, case responsible, handler, performer user and the
     * created-on/created-relation fields.
     */
    public static void populateFocusCaseData(BaseCaseData out, OracleCaseData in) {
        out.setAgreedCaseDate(in.getAgreedCaseDate());
        out.setCaseDateTime(in.getCaseDateTime());
        out.setCaseId(in.getCaseId());
        out.setCaseInfo(in.getCaseInfo());
        out.setCaseName(in.getCaseName());
        // Derives the group id from the case type through CaseUtil; the assignment further down
        // from in.getCaseTypeGroupId() runs later, so the row's own value is the one left on out.
        out.setCaseTypeGroupId(CaseUtil.getCaseTypeGroupId(in.getCaseTypeId()));
        out.setCaseReasonId(in.getCaseReasonId());
        out.setCaseTimeConsumption(in.getCaseTimeConsumption());
        out.setCaseTypeId(in.getCaseTypeId());
        out.setCustomerId(in.getCustomerId());
        out.setDistrictId(in.getDistrictId());
        out.setInstallationId(in.getInstallationId());
        out.setNetwork(in.getNetwork());
        out.setMainCaseId(in.getParentCaseId());
        out.setMainCaseTypeId(in.getParentCaseTypeId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setStatusId(in.getStatusId());
        out.setRegionId(in.getRegionId());
        out.setCreatedOnCaseTimestamp(in.getCreatedOnCaseTimestamp());
        out.setCreatedRelation(in.getCreatedRelation());
        out.setCreatedByCaseId(in.getCreatedByCaseId());
        out.setInstallerNr(in.getInstallerNr());
        out.setOrdererId(in.getOrdererId());
        out.setHandlingGroupId(in.getHandlingGroupId());
        ((CaseResponsibleData) out).setCaseResponsibleId(in.getCaseResponsibleId());
        out.setHandlerUserId(in.getHandlerUserId());
        out.setPerformerUserId(in.getPerformerUserId());
        ((SimpleCaseDataImpl) out).setFirmContactId(in.getFirmContactId());
    }

    /**
     * Fills an existing case object from the EJB bean. Fields the bean overload does not touch
     * (handling group, responsible, handler and performer user ids, created-on timestamp and
     * relation) keep whatever out already held.
     */
    public static void populateFocusCaseData(BaseCaseData out, CaseBeanData in) {
        out.setAgreedCaseDate(in.getAgreedCaseDate());
        out.setCaseDateTime(in.getCaseDateTime());
        out.setCaseId(in.getCaseId());
        out.setCaseInfo(in.getCaseInfo());
        out.setCaseName(in.getCaseName());
        out.setCaseTypeGroupId(CaseUtil.getCaseTypeGroupId(in.getCaseTypeId()));
        out.setCaseReasonId(in.getCaseReasonId());
        out.setCaseTimeConsumption(in.getCaseTimeConsumption());
        out.setCaseTypeId(in.getCaseTypeId());
        // never override an existing createdByCaseId; only fill it in when it is still blank
        if (StringUtil.isBlank(out.getCreatedByCaseId()) && StringUtil.isNotBlank(in.getCreatedByCaseId())) {
            out.setCreatedByCaseId(in.getCreatedByCaseId());
        }
        // The bean uses C- and I-prefixed accessors for customer, installation and network; they
        // map onto the plain names on the case object.
        out.setCustomerId(in.getCCustomerId());
        out.setDistrictId(in.getDistrictId());
        out.setInstallationId(in.getIInstallationId());
        out.setNetwork(in.getINetwork());
        out.setMainCaseId(in.getParentCaseId());
        out.setMainCaseTypeId(in.getParentCaseTypeId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setStatusId(in.getStatusId());
        out.setRegionId(in.getRegionId());
        out.setInstallerNr(in.getInstallerNr());
        out.setOrdererId(in.getOrdererId());
        // Only this direction carries the external signature, stored as the external user on the
        // case.
        out.setExternalUser(in.getExternalSignature());
        ((SimpleCaseDataImpl) out).setFirmContactId(in.getFirmContactId());
        // The new customer id exists only on connection cases, so other case types skip it instead
        // of failing a cast.
        if (out instanceof ConnectionCase) ((ConnectionCase) out).setNewCustomerId(in.getNewCustomerId());
    }

    /**
     * Inverse of the Oracle-row overload of populateFocusCaseData. It creates a fresh row and maps
     * main case back to parent case, including responsible, handler and performer ids.
     */
    public static OracleCaseData getOracleCaseData(BaseCaseData in) {
        OracleCaseData out = new OracleCaseData();
        out.setAgreedCaseDate(in.getAgreedCaseDate());
        out.setCaseDateTime(in.getCaseDateTime());
        out.setCaseId(in.getCaseId());
        out.setCaseInfo(in.getCaseInfo());
        out.setCaseName(in.getCaseName());
        out.setCaseReasonId(in.getCaseReasonId());
        out.setCaseTimeConsumption(in.getCaseTimeConsumption());
        out.setCaseTypeId(in.getCaseTypeId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setCustomerId(in.getCustomerId());
        out.setDistrictId(in.getDistrictId());
        out.setInstallationId(in.getInstallationId());
        out.setNetwork(in.getNetwork());
        out.setParentCaseId(in.getMainCaseId());
        out.setParentCaseTypeId(in.getMainCaseTypeId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setStatusId(in.getStatusId());
        out.setRegionId(in.getRegionId());
        out.setCreatedOnCaseTimestamp(in.getCreatedOnCaseTimestamp());
        out.setCreatedRelation(in.getCreatedRelation());
        out.setCreatedByCaseId(in.getCreatedByCaseId());
        out.setInstallerNr(in.getInstallerNr());
        out.setOrdererId(in.getOrdererId());
        // Requires in to be a SimpleCaseDataImpl; the firm contact id is not reachable through
        // BaseCaseData.
        out.setFirmContactId(((SimpleCaseDataImpl) in).getFirmContactId());
        out.setHandlingGroupId(in.getHandlingGroupId());
        out.setCaseResponsibleId(in.getCaseResponsibleId());
        out.setHandlerUserId(in.getHandlerUserId());
        out.setPerformerUserId(in.getPerformerUserId());
        // The new customer id is written only when the case is a connection case; otherwise the
        // row's field is left at whatever the new OracleCaseData holds.
        if (in instanceof ConnectionCase) out.setNewCustomerId(((ConnectionCase) in).getNewCustomerId());
        return out;
    }

    /**
     * Builds a new EJB bean from a full case object; the inverse of the bean overload of
     * populateFocusCaseData, minus the external user and the creator fields.
     */
    public static CaseBeanData getCaseBeanData(BaseCaseData in) {
        CaseBeanData out = new CaseBeanData();
        out.setAgreedCaseDate(in.getAgreedCaseDate());
        out.setCaseDateTime(in.getCaseDateTime());
        out.setCaseId(in.getCaseId());
        out.setCaseInfo(in.getCaseInfo());
        out.setCaseName(in.getCaseName());
        out.setCaseReasonId(in.getCaseReasonId());
        out.setCaseTimeConsumption(in.getCaseTimeConsumption());
        out.setCaseTypeId(in.getCaseTypeId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        // Plain names map back onto the bean's C- and I-prefixed setters, mirroring the reading
        // direction.
        out.setCCustomerId(in.getCustomerId());
        out.setDistrictId(in.getDistrictId());
        out.setIInstallationId(in.getInstallationId());
        out.setINetwork(in.getNetwork());
        out.setParentCaseId(in.getMainCaseId());
        out.setParentCaseTypeId(in.getMainCaseTypeId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setStatusId(in.getStatusId());
        out.setRegionId(in.getRegionId());
        out.setInstallerNr(in.getInstallerNr());
        out.setOrdererId(in.getOrdererId());
        out.setFirmContactId(((SimpleCaseDataImpl) in).getFirmContactId());
        if (in instanceof ConnectionCase) out.setNewCustomerId(((ConnectionCase) in).getNewCustomerId());
        return out;
    }

    /**
     * Variant for the lighter SimpleCaseData type: it carries no agreed date, time consumption,
     * region or new customer id, so those bean fields stay unset.
     */
    public static CaseBeanData getCaseBeanData(SimpleCaseData in) {
        CaseBeanData out = new CaseBeanData();
        out.setCaseDateTime(in.getCaseDateTime());
        out.setCaseId(in.getCaseId());
        out.setCaseInfo(in.getCaseInfo());
        out.setCaseName(in.getCaseName());
        out.setCaseReasonId(in.getCaseReasonId());
        out.setCaseTypeId(in.getCaseTypeId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setCCustomerId(in.getCustomerId());
        out.setDistrictId(in.getDistrictId());
        out.setIInstallationId(in.getInstallationId());
        out.setINetwork(in.getNetwork());
        out.setParentCaseId(in.getMainCaseId());
        out.setParentCaseTypeId(in.getMainCaseTypeId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setStatusId(in.getStatusId());
        out.setInstallerNr(in.getInstallerNr());
        out.setOrdererId(in.getOrdererId());
        // The cast means every SimpleCaseData passed here has to be a SimpleCaseDataImpl, or the
        // call fails after the earlier fields are copied.
        out.setFirmContactId(((SimpleCaseDataImpl) in).getFirmContactId());
        return out;
    }

    /**
     * Flattens the installation info and its two address objects into one bean row. Both
     * getInstallationAddress() and getMeterAddress() must be non-null, or a NullPointerException
     * is thrown partway through.
     */
    public static CaseInstallationBeanData getCaseInstallationBeanData(CaseInstallationInfoData in) {
        CaseInstallationBeanData out = new CaseInstallationBeanData();
        out.setApartmentExemption(in.getApartmentExemption());
        out.setApartmentFuseExemption(in.getApartmentFuseExemption());
        // Apartment number, entrance, letter and street number come from the installation address;
        // the meter address supplies the Meter-prefixed columns below.
        out.setApartmentNo(in.getInstallationAddress().getApartmentno());
        out.setCalculationMethod(in.getCalculationMethod());
        out.setCaseId(in.getCaseId());
        out.setEntrance(in.getInstallationAddress().getEntrance());
        out.setFuse(in.getFuse());
        out.setFuseClass(in.getFuseClass());
        out.setLetter(in.getInstallationAddress().getLetter());
        out.setMeasureMethod(in.getMeasureMethod());
        out.setMeterboard(in.getMeterBoard());
        // Meter entrance, letter, stairs and street come from the separate meter address, not the
        // installation address.
        out.setMeterEntrance(in.getMeterAddress().getEntrance());
        out.setMeterLetter(in.getMeterAddress().getLetter());
        out.setMeterPlacement(in.getMeterPlacement());
        out.setMeterStairs(in.getMeterAddress().getStairs());
        out.setMeterStreet(in.getMeterAddress().getStreet());
        out.setPhaseNo(in.getPhaseno());
        out.setStreetNo(in.getInstallationAddress().getStreetno());
        out.setTariff(in.getTariff());
        out.setThread(in.getThread());
        return out;
    }

    /**
     * Field-for-field copy of the service information into its bean; getCaseServisInfoData is its
     * mirror, so a field added to one should be added to both to keep round trips lossless.
     */
    public static ConServisBeanData getConServisBeanData(CaseServisInfoData in) {
        ConServisBeanData out = new ConServisBeanData();
        out.setAddingCost(in.getAddingCost());
        out.setAssembler(in.getAssembler());
        out.setCaseId(in.getCaseId());
        out.setConnectionCostWithoutVat(in.getConnectionCostWithoutVat());
        out.setConnectionCostWithVat(in.getConnectionCostWithVat());
        out.setConnectionDate(in.getConnectionDate());
        out.setContractorCost(in.getContractorCost());
        out.setContractorId(in.getContractorId());
        out.setCustomerCategory(in.getCustomerCategory());
        out.setDistrict(in.getDistrict());
        out.setGisServerId(in.getGisServerId());
        out.setIAddress(in.getIAddress());
        out.setIMeterPlacement(in.getIMeterPlacement());
        out.setInitialCost(in.getInitialCost());
        out.setInstallationStarted(in.getInstallationStarted());
        out.setInvoicePayed(in.getInvoicePayed());
        out.setIPropertyNo(in.getIPropertyNo());
        out.setMeterFuse(in.getMeterFuse());
        out.setNewCableFuse(in.getNewCableFuse());
        out.setNewCableType(in.getNewCableType());
        out.setNewCableArea(in.getNewCableArea());
        out.setNewConnectionCapacity(in.getNewConnectionCapacity());
        out.setNewConnectionPoint(in.getNewConnectionPoint());
        out.setNewDistrict(in.getNewDistrict());
        out.setNewFuse(in.getNewFuse());
        out.setNewGisServerId(in.getNewGisServerId());
        out.setNewMaxSCC(in.getNewMaxSCC());
        out.setNewMaxSCCDate(in.getNewMaxSCCDate());
        out.setNewNoOfCables(in.getNewNoOfCables());
        out.setNewPostAddress(in.getNewPostAddress());
        out.setNewSCImp(in.getNewSCImp());
        out.setNewSCImpDate(in.getNewSCImpDate());
        out.setNewServisNo(in.getNewServisNo());
        out.setNewServisType(in.getNewServisType());
        out.setNewStreet(in.getNewStreet());
        out.setNewTotalLength(in.getNewTotalLength());
        out.setNote(in.getNote());
        out.setOrderNr(in.getOrderNr());
        out.setReplaceServis(in.getReplaceServis());
        out.setSchemaNr(in.getSchemaNr());
        out.setServisNo(in.getServisNo());
        out.setServisResp(in.getServisResp());
        out.setTechnicalNo(in.getTechnicalNo());
        out.setUtlContractor(in.getUtlContractor());
        out.setVatId(in.getVatId());
        out.setWorkDirector(in.getWorkDirector());
        out.setVoltageDate(in.getVoltageDate());
        out.setReportedFinishDate(in.getReportedFinishDate());
        out.setNewGCC(in.getNewGCC());
        out.setNewGCCDate(in.getNewGCCDate());
        out.setNewGCImp(in.getNewGCImp());
        out.setNewGCImpDate(in.getNewGCImpDate());
        out.setPGPlan(in.getPGPlan());
        out.setNewZone(in.getNewZone());
        return out;
    }

    /**
     * Mirror of getConServisBeanData, copying the same fields in the same order from the bean back
     * to the case-handling object.
     */
    public static CaseServisInfoData getCaseServisInfoData(ConServisBeanData in) {
        CaseServisInfoData out = new CaseServisInfoData();
        out.setAddingCost(in.getAddingCost());
        out.setAssembler(in.getAssembler());
        out.setCaseId(in.getCaseId());
        out.setConnectionCostWithoutVat(in.getConnectionCostWithoutVat());
        out.setConnectionCostWithVat(in.getConnectionCostWithVat());
        out.setConnectionDate(in.getConnectionDate());
        out.setContractorCost(in.getContractorCost());
        out.setContractorId(in.getContractorId());
        out.setCustomerCategory(in.getCustomerCategory());
        out.setDistrict(in.getDistrict());
        out.setGisServerId(in.getGisServerId());
        out.setIAddress(in.getIAddress());
        out.setIMeterPlacement(in.getIMeterPlacement());
        out.setInitialCost(in.getInitialCost());
        out.setInstallationStarted(in.getInstallationStarted());
        out.setInvoicePayed(in.getInvoicePayed());
        out.setIPropertyNo(in.getIPropertyNo());
        out.setMeterFuse(in.getMeterFuse());
        out.setNewCableFuse(in.getNewCableFuse());
        out.setNewCableType(in.getNewCableType());
        out.setNewCableArea(in.getNewCableArea());
        out.setNewConnectionCapacity(in.getNewConnectionCapacity());
        out.setNewConnectionPoint(in.getNewConnectionPoint());
        out.setNewDistrict(in.getNewDistrict());
        out.setNewFuse(in.getNewFuse());
        out.setNewGisServerId(in.getNewGisServerId());
        out.setNewMaxSCC(in.getNewMaxSCC());
        out.setNewMaxSCCDate(in.getNewMaxSCCDate());
        out.setNewNoOfCables(in.getNewNoOfCables());
        out.setNewPostAddress(in.getNewPostAddress());
        out.setNewSCImp(in.getNewSCImp());
        out.setNewSCImpDate(in.getNewSCImpDate());
        out.setNewServisNo(in.getNewServisNo());
        out.setNewServisType(in.getNewServisType());
        out.setNewStreet(in.getNewStreet());
        out.setNewTotalLength(in.getNewTotalLength());
        out.setNote(in.getNote());
        out.setOrderNr(in.getOrderNr());
        out.setReplaceServis(in.getReplaceServis());
        out.setSchemaNr(in.getSchemaNr());
        out.setServisNo(in.getServisNo());
        out.setServisResp(in.getServisResp());
        out.setTechnicalNo(in.getTechnicalNo());
        out.setUtlContractor(in.getUtlContractor());
        out.setVatId(in.getVatId());
        out.setWorkDirector(in.getWorkDirector());
        out.setVoltageDate(in.getVoltageDate());
        out.setReportedFinishDate(in.getReportedFinishDate());
        out.setNewGCC(in.getNewGCC());
        out.setNewGCCDate(in.getNewGCCDate());
        out.setNewGCImp(in.getNewGCImp());
        out.setNewGCImpDate(in.getNewGCImpDate());
        out.setPGPlan(in.getPGPlan());
        out.setNewZone(in.getNewZone());
        return out;
    }

    /**
     * Returns the connection defaults for one timestamp id. A missing entry yields a fresh object
     * with fixed defaults: business logic "1" and every other flag "0". A present entry is cloned,
     * and any null or empty flag on the clone gets a default.
     */
    private static CaseTimestampConnectionData getCaseTimestampConnectionData(Map ctcMap, String timestampId) {
        CaseTimestampConnectionData ctcData = (CaseTimestampConnectionData) ctcMap.get(timestampId);
        if (ctcData == null) {
            ctcData = new CaseTimestampConnectionData();
            // "0" as the dependent timestamp means no dependency; getTimestampData treats a stored
            // "0" the same way and skips parsing.
            ctcData.setDependentTimestamp("0");
            ctcData.setEnableBusinessLogic("1");
            ctcData.setEnableClear("0");
            ctcData.setEnableGui("0");
            ctcData.setTimestampHidden("0");
            ctcData.setEnableSignatureChange("0");
            ctcData.setProhibitedDependentTimestamp("0");
        } else {
            // Defaults are written to the object returned by clone(), not to the entry held in the
            // map, so the shared map is never modified by this method.
            ctcData = (CaseTimestampConnectionData) ctcData.clone();
            if (ctcData.getEnableClear() == null || ctcData.getEnableClear().equals("")) {
                ctcData.setEnableClear("0");
            }
            if (ctcData.getEnableBusinessLogic() == null || ctcData.getEnableBusinessLogic().equals("")) {
                ctcData.setEnableBusinessLogic("1");
            }
            if (ctcData.getEnableGui() == null || ctcData.getEnableGui().equals("")) {
                // For an existing entry a blank GUI flag defaults to "1", whereas a missing entry
                // gets "0" for the same flag.
                ctcData.setEnableGui("1");
            }
            if (ctcData.getEnableSignatureChange() == null || ctcData.getEnableSignatureChange().equals("")) {
                ctcData.setEnableSignatureChange("0");
            }
            if (ctcData.getTimestampHidden() == null || ctcData.getTimestampHidden().equals("")) {
                ctcData.setTimestampHidden("0");
            }
        }
        return ctcData;
    }

    /**
     * Converts an in-memory timestamp to its stored form. Each flag is written as "1" or "0", then
     * replaced by "-1" when it equals the connection default for the timestamp id. Only values
     * that differ from the default therefore survive, and getTimestampData restores the rest from
     * the same map.
     */
    public static CaseTimestampData getCaseTimestampData(BaseTimestampData in, Map ctcMap)
            throws ApplicationException {
        CaseTimestampData out = new CaseTimestampData();
        out.setCaseTimestampId(in.getCaseTimestampId());
        out.setCaseId(in.getCaseId());
        // The reference case id is always stored empty by this conversion.
        out.setCaseIdRef("");

        String depTsString = null;

        CaseTimestampConnectionData ctcData = getCaseTimestampConnectionData(ctcMap, in.getTimestampId());

        // Joins the dependent timestamp ids with ";". For example ["12","15"] becomes "12;15", and
        // a single element gives just that id.
        if (in.getDependentTimestamps() != null && in.getDependentTimestamps().length > 0) {
            depTsString = in.getDependentTimestamps()[0];
            for (int i = 1; i < in.getDependentTimestamps().length; i++) {
                depTsString += (";" + in.getDependentTimestamps()[i]);
            }
        }

        // No dependencies, or a joined string identical to the default, is stored as "-1". For
        // example, if the default is "0" and there are no dependencies, the result is "-1".
        if (depTsString == null || depTsString.equals(ctcData.getDependentTimestamp())) {
            depTsString = "-1";
        }
        out.setDependentTimestamp(depTsString);

        if (in.isEnabledClearTimestamp()) {
            out.setEnableClear("1");
        } else {
            out.setEnableClear("0");
        }

        // Worked case: isEnabledClearTimestamp() false gives "0"; when the default's enableClear
        // is also "0", the stored value becomes "-1".
        if (out.getEnableClear().equals(ctcData.getEnableClear())) {
            out.setEnableClear("-1");
        }

        if (in.isEnabledBusinessLogic()) {
            out.setEnabledBusinessLogic("1");
        } else {
            out.setEnabledBusinessLogic("0");
        }

        // Same delta rule for business logic; with the default "1" from a missing map entry, an
        // enabled timestamp is stored as "-1".
        if (out.getEnabledBusinessLogic().equals(ctcData.getEnableBusinessLogic())) {
            out.setEnabledBusinessLogic("-1");
        }

        if (in.isEnabledGUI()) {
            out.setEnabledGui("1");
        } else {
            out.setEnabledGui("0");
        }

        // Same delta rule for the GUI flag.
        if (out.getEnabledGui().equals(ctcData.getEnableGui())) {
            out.setEnabledGui("-1");
        }

        if (in.isEnabledSignatureChange()) {
            out.setEnableSignatureChange("1");
        } else {
            out.setEnableSignatureChange("0");
        }

        if (out.getEnableSignatureChange().equals(ctcData.getEnableSignatureChange())) {
            out.setEnableSignatureChange("-1");
        }

        // Performer unit is cleared first and set again from in further down, so its final value
        // always comes from in.
        out.setPerformerUnitId("");
        out.setPrepared("");
        out.setSequence(String.valueOf(in.getSequence()));
        out.setTimestampDate(in.getTimestampDate());

        if (in.isHidden() == true) {
            out.setTimestampHidden("1");
        } else {
            out.setTimestampHidden("0");
        }

        // The hidden flag uses null rather than "-1" to mean "same as default"; getTimestampData
        // treats null or empty as "take the default".
        if (out.getTimestampHidden().equals(ctcData.getTimestampHidden())) {
            out.setTimestampHidden(null);
        }

        out.setTimestampId(in.getTimestampId());
        out.setTimestampSign(in.getTimestampSignature());
        out.setTimestampComment(in.getComment());
        out.setTimestampCommentId(in.getCommentId());
        out.setHeader(in.getHeader());
        out.setGroupId(in.getGroupId());
        out.setGroupName(in.getGroupName());
        out.setParentCaseTimestampId(in.getParentCaseTimestampId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setScheduleDate(in.getScheduleDate());

        // Prohibited dependencies are joined the same way but are not compared with the default.
        // Null is stored when there are none.
        depTsString = null; // reset
        if (in.getProhibitedDependentTimestamps() != null && in.getProhibitedDependentTimestamps().length > 0) {
            depTsString = in.getProhibitedDependentTimestamps()[0];
            for (int i = 1; i < in.getProhibitedDependentTimestamps().length; i++) {
                depTsString += (";" + in.getProhibitedDependentTimestamps()[i]);
            }
        }
        out.setProhibitedDependentTimestamp(depTsString);
        out.setWorkOrderTypeId(in.getWorkOrderTypeId());
        return out;
    }

    /**
     * Inverse of getCaseTimestampData. It resolves each "-1" flag through the connection defaults
     * for the timestamp id and turns "1"/"0" strings into booleans. The target is created by
     * TimestampDataFactory with a null argument, and the cleared flag always starts false.
     */
    public static TimestampData getTimestampData(CaseTimestampData in, Map ctcMap) throws ApplicationException {
        // The factory is passed null, so the concrete type does not depend on the stored row.
        BaseTimestampData out = TimestampDataFactory.getInstance().getTimestampData(null);
        out.setCaseTimestampId(in.getCaseTimestampId());
        // a blank caseTimestampId gets a key built from the timestamp id so that it stays unique
        if (out.getCaseTimestampId() == null || out.getCaseTimestampId().equals("")) {
            // Example: a blank case timestamp id with timestamp id "42" becomes "-142".
            out.setCaseTimestampId("-1" + in.getTimestampId());
        }
        out.setCaseId(in.getCaseId());
        out.setCleared(false);
        out.setComment(in.getTimestampComment());
        out.setCommentId(in.getTimestampCommentId());

        CaseTimestampConnectionData ctcData = getCaseTimestampConnectionData(ctcMap, in.getTimestampId());

        // Null, blank, the literal text "null" and "0" all mean no dependencies; in those cases
        // setDependentTimestamps is not called and the factory's default stays.
        if (in.getDependentTimestamp() != null && !in.getDependentTimestamp().trim().equals("")
                && !in.getDependentTimestamp().equalsIgnoreCase("null") && !in.getDependentTimestamp().equals("0")) {

            // The array is sized by countTokens(), so empty segments between ";" are dropped.
            // "12;;15" yields ["12","15"].
            StringTokenizer st = new StringTokenizer(in.getDependentTimestamp(), ";");
            String[] depTS = new String[st.countTokens()];
            int index = -1;
            while (st.hasMoreElements()) {
                index++;
                depTS[index] = (String) st.nextElement();
                // A "-1" token is replaced by the default's whole dependent string. A stored "-1"
                // therefore becomes a one-element array holding the connection default.
                if (depTS[index].equals("-1")) {
                    depTS[index] = ctcData.getDependentTimestamp();
                }
            }
            out.setDependentTimestamps(depTS);
        }

        if (in.getProhibitedDependentTimestamp() != null && !in.getProhibitedDependentTimestamp().trim().equals("")
                && !in.getProhibitedDependentTimestamp().equalsIgnoreCase("null")
                && !in.getProhibitedDependentTimestamp().equals("0")) {

            StringTokenizer st = new StringTokenizer(in.getProhibitedDependentTimestamp(), ";");
            String[] probTS = new String[st.countTokens()];
            int index = -1;
            while (st.hasMoreElements()) {
                index++;
                probTS[index] = (String) st.nextElement();
                // Same "-1" substitution, using the default's prohibited dependent value.
                if (probTS[index].equals("-1")) {
                    probTS[index] = ctcData.getProhibitedDependentTimestamp();
                }
            }
            out.setProhibitedDependentTimestamps(probTS);
        }

        // "-1" takes the default; any other value is true only when it is exactly "1", so null or
        // unexpected text gives false.
        if ("-1".equals(in.getEnabledBusinessLogic())) {
            out.setEnabledBusinessLogic("1".equals(ctcData.getEnableBusinessLogic()));
        } else {
            out.setEnabledBusinessLogic("1".equals(in.getEnabledBusinessLogic()));
        }
        if ("-1".equals(in.getEnableClear())) {
            out.setEnabledClearTimestamp("1".equals(ctcData.getEnableClear()));
        } else {
            out.setEnabledClearTimestamp("1".equals(in.getEnableClear()));
        }
        if ("-1".equals(in.getEnabledGui())) {
            out.setEnabledGUI("1".equals(ctcData.getEnableGui()));
        } else {
            out.setEnabledGUI("1".equals(in.getEnabledGui()));
        }
        if ("-1".equals(in.getEnableSignatureChange())) {
            out.setEnabledSignatureChange("1".equals(ctcData.getEnableSignatureChange()));
        } else {
            out.setEnabledSignatureChange("1".equals(in.getEnableSignatureChange()));
        }
        // Hidden is resolved with a different marker: null or empty means use the default,
        // matching the null written by getCaseTimestampData.
        if (in.getTimestampHidden() != null && !"".equals(in.getTimestampHidden())) {
            out.setHidden("1".equals(in.getTimestampHidden()));
        } else {
            out.setHidden("1".equals(ctcData.getTimestampHidden()));
        }

        // A missing or non-numeric sequence is not tolerated. Any parse failure, including null,
        // becomes a LogicException naming the sequence text and case timestamp id.
        try {
            out.setSequence(Integer.parseInt(in.getSequence()));
        } catch (Exception ex) {
            throw new LogicException(
                    "error parsing sequence: " + in.getSequence() + " for tsid:" + in.getCaseTimestampId());
        }

        // Sort order prefers the stored value, then the connection default. A value that fails to
        // parse is ignored, and with neither present setSortOrder is not called.
        try {
            if (!StringUtil.isBlank(in.getTimestampOrder())) {
                out.setSortOrder(Integer.parseInt(in.getTimestampOrder()));
            } else if (ctcData != null && !StringUtil.isBlank(ctcData.getTimestampOrder())) {
                out.setSortOrder(Integer.parseInt(ctcData.getTimestampOrder()));
            }
        } catch (Exception ex) {
            // an unparsable sort order leaves the default
        }

        out.setTimestampDate(in.getTimestampDate());
        out.setTimestampSignature(in.getTimestampSign());
        out.setTimestampId(in.getTimestampId());
        out.setHeader(in.getHeader());
        out.setGroupId(in.getGroupId());
        out.setGroupName(in.getGroupName());
        out.setParentCaseTimestampId(in.getParentCaseTimestampId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setScheduleDate(in.getScheduleDate());
        out.setWorkOrderTypeId(in.getWorkOrderTypeId());
        // Both transaction flags always come from the connection default; the stored row has no
        // value for them.
        out.setRunOperationsInNewtransation("1".equals(ctcData.getRunOperationsInNewtransation()));
        out.setUpdateTimestampInNewTransaction("1".equals(ctcData.getUpdateTimestampInNewTx()));

        return out;
    }

    /**
     * Looks up the group for a case type in the cached "CASE_TYPE_CASE_TYPE_GROUP" map. An unknown
     * type returns null, and the cache entry must be loaded or map.get throws a
     * NullPointerException.
     */
    public static String getCaseTypeGroupId(String caseTypeId) {
        Map map = (Map) ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_CASE_TYPE_GROUP");
        return (String) map.get(caseTypeId);
    }

    /**
     * Builds a timestamp view object by combining the timestamp with the case type and performer
     * unit of its case.
     */
    public static TimeStampVO getTimeStampVO(TimestampData timestamp, BaseCaseData caseData)
            throws ApplicationException {
        TimeStampVO vo = new TimeStampVO();
        vo.setCaseId(timestamp.getCaseId());
        // The parent case timestamp id is what goes into the view's case id reference.
        vo.setCaseIdRef(timestamp.getParentCaseTimestampId());
        vo.setCaseTypeId(caseData.getCaseTypeId());
        vo.setPerformerUnitId(caseData.getPerformerUnitId());
        vo.setTimeStampComment(timestamp.getComment());
        // A null or empty date leaves the view's date unset. Any other value must pass
        // KSSUtil.formatDate, otherwise the NotValidDateException becomes a LogicException naming
        // the timestamp id.
        if (timestamp.getTimestampDate() != null && !timestamp.getTimestampDate().equals("")) {

            try {
                vo.setTimeStampDate(KSSUtil.formatDate(timestamp.getTimestampDate()));
            } catch (NotValidDateException _ex) {
                throw new LogicException("Felaktigt datumformat p\u00e5 tidsl\u00e4ge " + timestamp.getTimestampId());
            }
        }
        vo.setTimeStampId(timestamp.getTimestampId());
        // The display name comes from CaseUtil's header lookup for the timestamp id, not from the
        // timestamp's own header.
        vo.setTimeStampName(CaseUtil.getTimestampHeader(timestamp.getTimestampId()));
        vo.setTimeStampSign(timestamp.getTimestampSignature());
        return vo;
    }

    /**
     * The factory chooses the subclass from the caseTypeId argument, while the case type id stored
     * on the result comes from in. The two can differ if the caller passes another type.
     */
    public static BaseCaseData getBaseCaseData(CaseBeanData in, String caseTypeId) {
        BaseCaseData out = CaseDataFactory.getInstance().getCaseData(caseTypeId);
        out.setAgreedCaseDate(in.getAgreedCaseDate());
        out.setCaseDateTime(in.getCaseDateTime());
        out.setCaseId(in.getCaseId());
        out.setCaseInfo(in.getCaseInfo());
        out.setCaseName(in.getCaseName());
        out.setCaseReasonId(in.getCaseReasonId());
        out.setCaseTimeConsumption(in.getCaseTimeConsumption());
        out.setCaseTypeId(in.getCaseTypeId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setCustomerId(in.getCCustomerId());
        out.setDistrictId(in.getDistrictId());
        out.setInstallationId(in.getIInstallationId());
        out.setNetwork(in.getINetwork());
        out.setMainCaseId(in.getParentCaseId());
        out.setMainCaseTypeId(in.getParentCaseTypeId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setStatusId(in.getStatusId());
        out.setRegionId(in.getRegionId());
        out.setInstallerNr(in.getInstallerNr());
        out.setOrdererId(in.getOrdererId());
        ((SimpleCaseDataImpl) out).setFirmContactId(in.getFirmContactId());
        return out;
    }

    /**
     * Builds a search result row from the bean; the factory is asked with null, so the result type
     * does not depend on the case type.
     */
    public static BaseSearchCaseData getBaseSearchCaseData(CaseBeanData in) {
        BaseSearchCaseData out = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        out.setCaseDateTime(in.getCaseDateTime());
        out.setCaseId(in.getCaseId());
        out.setCaseInfo(in.getCaseInfo());
        out.setCaseName(in.getCaseName());
        out.setCaseReasonId(in.getCaseReasonId());
        out.setCaseTypeId(in.getCaseTypeId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setCustomerId(in.getCCustomerId());
        out.setDistrictId(in.getDistrictId());
        out.setInstallationId(in.getIInstallationId());
        out.setNetwork(in.getINetwork());
        out.setMainCaseId(in.getParentCaseId());
        out.setMainCaseTypeId(in.getParentCaseTypeId());
        out.setPerformerUnitId(in.getPerformerUnitId());
        out.setCaseTypeGroupId(in.getCaseTypeGroupId());
        out.setStatusId(in.getStatusId());
        out.setInstallerNr(in.getInstallerNr());
        out.setOrdererId(in.getOrdererId());
        ((SimpleCaseDataImpl) out).setFirmContactId(in.getFirmContactId());
        return out;
    }

    /**
     * Field-for-field copy of the pre-installation notification bean into case data;
     * getPreInstallationNotificationBeanData copies the same fields back.
     */
    public static CaseInstNotificationData getCaseInstNotificationData(PreInstallationNotificationBeanData in) {
        CaseInstNotificationData out = new CaseInstNotificationData();
        out.setAnnualConsumption(in.getAnnualConsumption());
        out.setApartmentNo(in.getApartmentNo());
        out.setBlock(in.getBlock());
        out.setCaseId(in.getCaseId());
        out.setComplementaryInformation(in.getComplementaryInformation());
        out.setConcessionArea(in.getConcessionArea());
        out.setConnectionDate(in.getConnectionDate());
        out.setConsumerGroup(in.getConsumerGroup());
        out.setCustomerId(in.getCustomerId());
        out.setFuse(in.getFuse());
        out.setHeating(in.getHeating());
        out.setHeatingOption(in.getHeatingOption());
        out.setIllumination(in.getIllumination());
        out.setInformation(in.getInformation());
        out.setInstalledPower(in.getInstalledPower());
        out.setLargestEngine(in.getLargestEngine());
        out.setLetter(in.getLetter());
        out.setMeterboard(in.getMeterboard());
        out.setMeterPlacement(in.getMeterPlacement());
        out.setNetwork(in.getNetwork());
        out.setNoOfSubscription(in.getNoOfSubscription());
        out.setPlot(in.getPlot());
        out.setPostAddress(in.getPostAddress());
        out.setPostCode(in.getPostCode());
        out.setServisOperation(in.getServisOperation());
        out.setStairs(in.getStairs());
        out.setStreet(in.getStreet());
        out.setStreetNo(in.getStreetNo());
        out.setTotalEngine(in.getTotalEngine());
        return out;
    }

    /**
     * Mirror of getCaseInstNotificationData; keep both in step when a notification field is added.
     */
    public static PreInstallationNotificationBeanData getPreInstallationNotificationBeanData(CaseInstNotificationData in) {
        PreInstallationNotificationBeanData out = new PreInstallationNotificationBeanData();
        out.setAnnualConsumption(in.getAnnualConsumption());
        out.setApartmentNo(in.getApartmentNo());
        out.setBlock(in.getBlock());
        out.setCaseId(in.getCaseId());
        out.setComplementaryInformation(in.getComplementaryInformation());
        out.setConcessionArea(in.getConcessionArea());
        out.setConnectionDate(in.getConnectionDate());
        out.setConsumerGroup(in.getConsumerGroup());
        out.setCustomerId(in.getCustomerId());
        out.setFuse(in.getFuse());
        out.setHeating(in.getHeating());
        out.setHeatingOption(in.getHeatingOption());
        out.setIllumination(in.getIllumination());
        out.setInformation(in.getInformation());
        out.setInstalledPower(in.getInstalledPower());
        out.setLargestEngine(in.getLargestEngine());
        out.setLetter(in.getLetter());
        out.setMeterboard(in.getMeterboard());
        out.setMeterPlacement(in.getMeterPlacement());
        out.setNetwork(in.getNetwork());
        out.setNoOfSubscription(in.getNoOfSubscription());
        out.setPlot(in.getPlot());
        out.setPostAddress(in.getPostAddress());
        out.setPostCode(in.getPostCode());
        out.setServisOperation(in.getServisOperation());
        out.setStairs(in.getStairs());
        out.setStreet(in.getStreet());
        out.setStreetNo(in.getStreetNo());
        out.setTotalEngine(in.getTotalEngine());
        return out;
    }

    /**
     * Builds the extranet view of a main connection case, resolving status text and case type name
     * through CaseUtil. Customer info, orderer with its bean data, and the timestamp list must all
     * be non-null.
     */
    public static ExtranetCaseVO getCaseVO(MainConnectionCase in) {
        ExtranetCaseVO out = new ExtranetCaseVO();
        out.setCaseId(in.getCaseId());
        out.setParentCaseId(in.getMainCaseId());
        out.setCaseTypeId(in.getCaseTypeId());
        out.setInstallationId(in.getInstallationId());
        out.setNetwork(in.getNetwork());
        out.setCustomerId(in.getCustomerId());
        out.setStatusName(CaseUtil.getCaseStatusText(in.getStatusId()));
        out.setStatusId(in.getStatusId());
        out.setInstallerNr(in.getInstallerNr());
        out.setCaseTypeName(CaseUtil.getCaseTypeName(in.getCaseTypeId()));
        out.setCustomerFirstName(in.getCustomerInfo().getCFirstName());
        out.setCustomerLastName(in.getCustomerInfo().getCLastName());
        // Orderer id and names are read through the orderer's nested CustomerBeanData, using its
        // C-prefixed accessors.
        out.setOrdererId(in.getOrderer().getCustomerBeanData().getCCustomerId());
        out.setOrdererFirstName(in.getOrderer().getCustomerBeanData().getCFirstName());
        out.setOrdererLastName(in.getOrderer().getCustomerBeanData().getCLastName());
        // The sub-case count is taken as the size of the case's timestamp list.
        out.setNoOfSubCase(in.getTimestampList().size());

        return out;
    }

    /**
     * Copies the five extranet customer fields onto the C-prefixed bean fields; all other bean
     * fields stay unset.
     */
    public static CustomerBeanData getCustomerBeanData(ExtranetCustomerVO in) {
        CustomerBeanData out = new CustomerBeanData();
        out.setCCustomerId(in.getCustomerId());
        out.setCCustomerType(in.getCustomerType());
        out.setCFirstName(in.getFirstName());
        out.setCLastName(in.getLastName());
        out.setCOrgNo(in.getOrgNo());
        return out;
    }

    /**
     * Wraps a fresh CustomerBeanData from getCustomerBeanData in a new composite; nothing else is
     * set on the composite.
     */
    public static CompositeCustomerVO getCompositeCustomerVO(ExtranetCustomerVO in) {
        CompositeCustomerVO out = new CompositeCustomerVO();
        out.setCustomerBeanData(getCustomerBeanData(in));
        return out;
    }
}
