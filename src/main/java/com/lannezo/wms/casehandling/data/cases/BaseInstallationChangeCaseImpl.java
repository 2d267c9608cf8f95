/*
 * Holds the detail records of an installation change case in maps keyed by a type string such as
 * "ORIGINAL", "CHANGED" or "NEW": clock, counter, current and voltage transformer, installation,
 * meter and meter reading data, plus one collection of AMM service records. Most getters create
 * and store an empty list or record under the requested key, so callers can add to what they get
 * back and the case keeps it. Records created on demand get the caseId and a beforeChange flag of
 * "1" for "ORIGINAL" and "0" otherwise. Counter creation reads the meter records to pick a
 * function id, so meters should be in place before counters are requested. Several string
 * properties are kept as misc info values under fixed keys through inherited accessors.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class BaseInstallationChangeCaseImpl extends BaseContractCaseImpl
    implements InstallationChangeCase, AMMServiceCase, Serializable,BookableCase {

    /**
     * Each map is keyed by the type string; the clock and installation maps hold one record per
     * type, the others hold a List per type.
     */
    protected Map caseClockMap = new HashMap();
    protected Map caseCounterMap = new HashMap();
    protected Map caseCurrentTransfMap = new HashMap();
    protected Map caseInstallationMap = new HashMap();
    protected Map caseMeterMap = new HashMap();
    protected Map caseMeterReadingMap = new HashMap();
    protected Map caseVoltageTransfMap = new HashMap();
    /**
     * Services are not split by type; the original, added, changed and ended views are filtered
     * from this one collection by beforeChange flag or action number.
     */
    protected Collection caseAmmServiceList = new ArrayList();

    /**
     * Returns the stored clock record for the type. If there is none, "ORIGINAL" yields null and
     * nothing is stored, while any other type gets a new record with beforeChange and endClock set
     * to "0", stored for later calls. type must be non-null when no record exists, because
     * type.equals is called on it.
     */
    public CaseClockInfoData getCaseClockInfo(String type) {
        CaseClockInfoData ccData = (CaseClockInfoData)caseClockMap.get(type);
        if(ccData == null && type.equals("ORIGINAL")) {
            //return no clock info for original
            return null;
        }
        if(ccData == null) {
            ccData = new CaseClockInfoData();
            ccData.setBeforeChange("0");
            ccData.setCaseId(caseId);
            ccData.setEndClock("0");
            caseClockMap.put(type,ccData);
        }
        return ccData;
    }

    /**
     * Passing null removes the entry, so the next getCaseClockInfo for a non-original type builds
     * a fresh default record.
     */
    public void setCaseClockInfo(String type, CaseClockInfoData data) {
        if(data == null) {
            caseClockMap.remove(type);
        } else {
            caseClockMap.put(type,data);
        }
    }

    /**
     * Returns the live list stored for the type, creating and storing an empty one on first
     * access, so additions to the returned list stay in the case.
     */
    public List getCaseCounterList(String type) {
        List list = (List)caseCounterMap.get(type);
        if(list == null) {
            list = new ArrayList();
            caseCounterMap.put(type,list);
        }
        return list;
    }

    /**
     * Returns a new list of the type's counters whose meter number equals meterNo, so removing
     * from the result does not change the case. It iterates over a copy of the stored list. Every
     * stored counter needs a non-null meter number, because getMeterNo().equals is called on it.
     */
    public List getCaseCountersForCaseMeter(String type,String meterNo) {
        List caseCounters = new ArrayList();
        Iterator it = new ArrayList(getCaseCounterList(type)).iterator();
        while(it.hasNext()) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
            if(ccData.getMeterNo().equals(meterNo)) {
                caseCounters.add(ccData);
            }
        }
        return caseCounters;
    }

    public CaseCounterInfoData getCaseCounterForCaseMeter(String type,String meterNo,String counterNo) {
        // Creation is enabled, so this always returns a counter, creating it if needed.
        return getCaseCounterForCaseMeter(type, meterNo, counterNo, true);
    }

    /**
     * Linear search for the first counter of the type that matches both counter number and meter
     * number. Stored counters need a non-null counter number, because equals is called on it. On a
     * miss with creation enabled, a new counter is appended to the live list and returned; on a
     * miss without creation, null is returned.
     */
    public CaseCounterInfoData getCaseCounterForCaseMeter(String type,String meterNo,String counterNo,boolean createNewIfNotExist) {
        List list = getCaseCounterList(type);
        CaseCounterInfoData caseCounter = null;
        Iterator it = list.iterator();
        while(it.hasNext()) {
            CaseCounterInfoData tmp = (CaseCounterInfoData)it.next();
            if(tmp.getCounterNo().equals(counterNo) && meterNo.equals(tmp.getMeterNo())) {
                caseCounter = tmp;
                break;
            }
        }
        if(caseCounter == null && createNewIfNotExist) {
            //no caseCounter found, lets make one:
            caseCounter = new CaseCounterInfoData();
            caseCounter.setCaseId(caseId);

            if(type.equals("ORIGINAL")) {
                caseCounter.setBeforeChange("1");
            }else {
                caseCounter.setBeforeChange("0");
            }
            caseCounter.setMeterNo(meterNo);
            caseCounter.setCounterNo(counterNo);

            //Lets try to find the function id
            CaseMeterInfoData changedCaseMeter = getCaseMeter("CHANGED",meterNo,false);
            CaseMeterInfoData newCaseMeter = getCaseMeter("NEW",meterNo,false);
            CaseMeterInfoData orgCaseMeter = getCaseMeter("ORIGINAL",meterNo,false);

            // Function id priority: a NEW meter's id is taken even if it is null; failing that, a
            // CHANGED meter's id if it is non-empty; failing that, the ORIGINAL meter's id.
            // Example: with no NEW meter, a CHANGED meter with id "" and an ORIGINAL meter with id
            // "A", the result is "A". An ORIGINAL meter for meterNo must exist when neither
            // earlier branch applies, because its getter is called directly.
            if(newCaseMeter != null) {
                caseCounter.setFunctionId(newCaseMeter.getFunctionId());
            }else if(changedCaseMeter != null && changedCaseMeter.getFunctionId() != null && !changedCaseMeter.getFunctionId().equals("")){
                caseCounter.setFunctionId(changedCaseMeter.getFunctionId());
            }else {
                caseCounter.setFunctionId(orgCaseMeter.getFunctionId());
            }

            caseCounter.setEndCounter("0");
            list.add(caseCounter);
        }
        return caseCounter;
    }

    /**
     * The given list becomes the live list that later getters return and append to.
     */
    public void setCaseCounterList(String type, List caseCounterList) {
        caseCounterMap.put(type,caseCounterList);
    }

    /**
     * Lazily creates and stores an empty list, as the counter list getter does.
     */
    public List getCaseCurrentTransfInfoList(String type) {
        List list = (List)caseCurrentTransfMap.get(type);
        if(list == null) {
            list = new ArrayList();
            caseCurrentTransfMap.put(type,list);
        }
        return list;
    }

    /**
     * Matches only on the transformer id, not on meterNo. The loop does not break, so when ids
     * repeat the last match is returned. On a miss a new record is always created and appended to
     * the live list, so this never returns null. Stored records need a non-null transformer id.
     */
    public CaseCurrentTransfInfoData getCaseCurrentTransfInfoData(String type,String meterNo,String currentTransfId) {
        List list = getCaseCurrentTransfInfoList(type);
        Iterator it = list.iterator();
        CaseCurrentTransfInfoData cctData = null;
        while(it.hasNext()) {
            CaseCurrentTransfInfoData tmp = (CaseCurrentTransfInfoData)it.next();
            if(tmp.getCurrentTransfId().equals(currentTransfId)) {
                cctData = tmp;
            }
        }
        if(cctData == null){
            //If casecurrenttransf not found, create a new one
            cctData = new CaseCurrentTransfInfoData();
            if(type.equals("ORIGINAL")) {
                cctData.setBeforeChange("1");
            }else {
                cctData.setBeforeChange("0");
            }
            cctData.setCaseId(caseId);
            cctData.setCurrentTransfId(currentTransfId);
            cctData.setMeterNo(meterNo);
            list.add(cctData);
        }
        return cctData;
    }

    /**
     * Same lookup and create-on-miss rules as the current transformer method, applied to the
     * voltage transformer list of the type.
     */
    public CaseVoltageTransfInfoData getCaseVoltageTransfInfoData(String type,String meterNo,String VoltageTransfId) {
        List list = getCaseVoltageTransfInfoList(type);
        Iterator it = list.iterator();
        CaseVoltageTransfInfoData cctData = null;
        while(it.hasNext()) {
            CaseVoltageTransfInfoData tmp = (CaseVoltageTransfInfoData)it.next();
            if(tmp.getVoltageTransfId().equals(VoltageTransfId)) {
                cctData = tmp;
            }
        }
        if(cctData == null){
            //If casevoltagetransf not found, create a new one
            cctData = new CaseVoltageTransfInfoData();
            if(type.equals("ORIGINAL")) {
                cctData.setBeforeChange("1");
            }else {
                cctData.setBeforeChange("0");
            }
            cctData.setCaseId(caseId);
            cctData.setVoltageTransfId(VoltageTransfId);
            cctData.setMeterno(meterNo);
            list.add(cctData);
        }
        return cctData;
    }

    /**
     * Replaces the stored list; later lookups search and append to the given list itself.
     */
    public void setCaseCurrentTransfInfoList(String type, List list) {
        caseCurrentTransfMap.put(type,list);
    }

    /**
     * Lazily creates and stores an empty list for the type on first access.
     */
    public List getCaseVoltageTransfInfoList(String type) {
        List list = (List)caseVoltageTransfMap.get(type);
        if(list == null) {
            list = new ArrayList();
            caseVoltageTransfMap.put(type,list);
        }
        return list;
    }

    /**
     * Replaces the stored list; later lookups search and append to the given list itself.
     */
    public void setCaseVoltageTransfInfoList(String type, List list) {
        caseVoltageTransfMap.put(type,list);
    }

    /**
     * Keeps one record per type and creates and stores one on first request, so this never returns
     * null. Unlike clock info, "ORIGINAL" also gets a created record, with beforeChange "1".
     */
    public CaseInstallationInfoData getCaseInstallationInfo(String type){
        CaseInstallationInfoData data = (CaseInstallationInfoData)caseInstallationMap.get(type);
        if(data == null) {
            data = new CaseInstallationInfoData();
            data.setCaseId(caseId);
            if(type.equals("ORIGINAL")) {
                data.setBeforeChange("1");
            }else{
                data.setBeforeChange("0");
            }
            caseInstallationMap.put(type,data);
        }
        return data;
    }

    public void setCaseInstallationInfo(String type, CaseInstallationInfoData data) {
        // Storing null makes the next getCaseInstallationInfo for that type create a fresh record.
        caseInstallationMap.put(type,data);
    }

    /**
     * Lazily creates and stores an empty list for the type on first access.
     */
    public List getCaseMeterList(String type){
        List list = (List)caseMeterMap.get(type);
        if(list == null) {
            list = new ArrayList();
            caseMeterMap.put(type,list);
        }
        return list;
    }

    /**
     * Returns the first meter of the type, or null when the list is empty. The second
     * getCaseMeterList call finds the list stored by the first call.
     */
    public CaseMeterInfoData getCaseMeter(String type) {
        if(getCaseMeterList(type).size() > 0) {
            return (CaseMeterInfoData)getCaseMeterList(type).get(0);
        }else {
            return null;
        }
    }

    public CaseMeterInfoData getCaseMeter(String type,String meterNo){
        // Creation is enabled, so this always returns a meter.
        return getCaseMeter(type, meterNo, true);
    }

    /**
     * Finds the first meter whose meterno equals meterNo; stored meters need a non-null meterno.
     * On a miss with creation enabled, a new meter with caseId, meterno and the beforeChange flag
     * is appended to the live list. On a miss without creation, null is returned.
     */
    public CaseMeterInfoData getCaseMeter(String type,String meterNo,boolean createNewIfNotExists)
    {
        Iterator it = getCaseMeterList(type).iterator();
        CaseMeterInfoData caseMeterInfoData = null;
        while(it.hasNext()) {
            CaseMeterInfoData tmpData = (CaseMeterInfoData)it.next();
            if(tmpData.getMeterno().equals(meterNo)){
                caseMeterInfoData = tmpData;
                break;
            }
        }
        if(caseMeterInfoData == null && createNewIfNotExists) {
            //could not find a meter data, create an empty one
            caseMeterInfoData = new CaseMeterInfoData();
            caseMeterInfoData.setCaseId(caseId);
            caseMeterInfoData.setMeterno(meterNo);
            if(type.equals("ORIGINAL")) {
                caseMeterInfoData.setBeforeChange("1");
            }else {
                caseMeterInfoData.setBeforeChange("0");
            }
            getCaseMeterList(type).add(caseMeterInfoData);
        }
        return caseMeterInfoData;
    }

    public void setCaseMeterList(String type, List cmList) {
        caseMeterMap.put(type,cmList);
    }

    public List getCaseMeterReadingList(){
        //All meter readings are kept in a single list under key "1"
        List list = (List)caseMeterReadingMap.get("1");
        // Created lazily on first access, like the per-type lists.
        if(list == null) {
            list = new ArrayList();
            caseMeterReadingMap.put("1",list);
        }
        return list;
    }

    /**
     * Returns the first reading whose caseCounterInfoId equals the argument, or null. Stored
     * readings need a non-null caseCounterInfoId.
     */
    public CaseMeterReadingInfoData getCaseMeterReadingForCounter(String caseCounterInfoId) {
        Iterator it = getCaseMeterReadingList().iterator();
        while(it.hasNext()) {
            CaseMeterReadingInfoData data = (CaseMeterReadingInfoData)it.next();
            if(data.getCaseCounterInfoId().equals(caseCounterInfoId)) {
                return data;
            }
        }
        return null;
    }

    public void setCaseMeterReadingList(List list) {
        // Replaces the single reading list, which is kept under the same key the getter reads.
        caseMeterReadingMap.put("1",list);
    }

    @Override
    public CompositeInstallationVO getCompositeInstallation() {
        // Casts the inherited installationInfo. A null value passes through, and a value of
        // another type throws ClassCastException.
        return (CompositeInstallationVO)installationInfo;
    }

    /**
     * True only when a timestamp list exists and its latest timestamp of type "336" has a non-null
     * date. A timestamp of that type with no date counts as not activated.
     */
    public boolean isActivated(){
        if(this.timestampList != null) {
            TimestampData actTS = getTimestampList().getLatestTimestampOfType("336");
            if(actTS != null) {
                if(actTS.getTimestampDate() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getNetContractMail() {
        // This and the following properties are stored as misc info values through inherited
        // accessors, so each getter and setter pair must use the same key.
        return getMiscInfoValue("1");
    }

    public void setNetContractMail(String netContractMail) {
        setMiscInfoValue("1",netContractMail);
    }

    public String getPropertyNo() {
        return getMiscInfoValue("8");
    }

    public void setPropertyNo(String propertyNo) {
        setMiscInfoValue("8", propertyNo);
    }

    public String getAmmStatus() {
        return getMiscInfoValue("24");
    }

    public void setAmmStatus(String ammStatus) {
        setMiscInfoValue("24",ammStatus);
    }

    public String getAmmCustomerCategory() {
        return getMiscInfoValue("31");
    }

    public void setAmmCustomerCategory(String ammCustomerCategory) {
        setMiscInfoValue("31",ammCustomerCategory);
    }

    public String getRollOutFollowUpStatus() {
        return getMiscInfoValue("35");
    }

    public void setRollOutFollowUpStatus(String rollOutFollowUpStatus) {
        setMiscInfoValue("35",rollOutFollowUpStatus);
    }

    /**
     * Only "Y" or "y" reads as true; null, "N" and any other value read as false.
     */
    public boolean getIsManuallyMoved() {
        String value = getMiscInfoValue("15");

        if(value != null && value.equalsIgnoreCase("Y")){
            return true;
        }

        return false;
    }

    public void setIsManuallyMoved(boolean b) {

        // Always writes "Y" or "N" and never clears the value, so after any call the getter
        // returns b.
        if(b){
            setMiscInfoValue("15","Y");
        }else{
            setMiscInfoValue("15","N");
        }

    }

    public String getReservationDataId() {
        return getMiscInfoValue("16");
    }

    public void setReservationDataId(String id){
        setMiscInfoValue("16",id);
    }

    public String getBookingStateId() {
        return getMiscInfoValue("10002");
    }

    public void setBookingStateId(String id){
        setMiscInfoValue("10002",id);
    }

    public String getAMMServiceChangeCause() {
        return getMiscInfoValue("30");
    }

    public void setAMMServiceChangeCause(String cause) {
        setMiscInfoValue("30",cause);
    }

    public String getExportedForInspectionDate() {
        return getMiscInfoValue("29");
    }

    public void setExportedForInspectionDate(String id) {
        setMiscInfoValue("29",id);
    }

    //AMMServiceCase implementation
    public void setCaseAmmServiceList(Collection serviceList) {
        // Stores the given collection itself; the filtered views and getCaseAmmServiceListAll all
        // work on it.
        caseAmmServiceList = serviceList;
    }

    /**
     * Builds a new list of the services whose beforeChange is "1". Every service needs a non-null
     * beforeChange, because equals is called on it.
     */
    public Collection getCaseAmmServiceListOriginal() {
        Collection list = new ArrayList();
        Iterator it = caseAmmServiceList.iterator();
        while(it.hasNext()) {
            CaseAmmServiceData data = (CaseAmmServiceData)it.next();
            if(data.getBeforeChange().equals("1")){
                list.add(data);
            }
        }
        return list;
    }

    public Collection getCaseAmmServiceListChanged() {
        // Filters by action number 2; the added and ended views below use 1 and 3.
        return getCaseAmmServiceCollectionWithActionType(2);
    }

    public Collection getCaseAmmServiceListAdded() {
        return getCaseAmmServiceCollectionWithActionType(1);
    }

    public Collection getCaseAmmServiceListEnded() {
        return getCaseAmmServiceCollectionWithActionType(3);
    }

    public Collection getCaseAmmServiceListAll() {
        // Returns the stored collection itself, not a copy, so changes made through it change the
        // case.
        return caseAmmServiceList;
    }

    /**
     * Collects the services whose getActionInt equals action into a new list, in iteration order.
     * An action that no service has yields an empty list.
     */
    protected Collection getCaseAmmServiceCollectionWithActionType(int action) {
        Collection list = new ArrayList();
        Iterator it = caseAmmServiceList.iterator();
        while(it.hasNext()) {
            CaseAmmServiceData data = (CaseAmmServiceData)it.next();
            if(data.getActionInt() == action) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Returns the first service that has both the given action and the given ammServiceId, or
     * null. serviceId must be non-null, because equals is called on it.
     */
    public CaseAmmServiceData getCaseAmmServiceData(String serviceId,int action) {
        Iterator it = caseAmmServiceList.iterator();
        while(it.hasNext()) {
            CaseAmmServiceData data = (CaseAmmServiceData)it.next();
            if(data.getActionInt() == action && serviceId.equals(data.getAmmServiceId()) ){
                return data;
            }
        }
        return null;
    }


}
