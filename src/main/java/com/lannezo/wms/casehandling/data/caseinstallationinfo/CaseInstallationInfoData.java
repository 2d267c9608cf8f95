/*
 * Holds the installation details of a case as named entries, each a FieldValue keyed by a numeric
 * string, plus a few plain string fields such as the case id and status. The constructor fills
 * fieldList and then indexes the same objects in fieldMap by name. Every typed getter and setter
 * reads or writes an entry through the map, while setSynched and isSynched walk the list and so
 * see the same entries. The service info is kept in two entries at once, and their changed flags
 * record whether the last update switched it on or off.
 */
package com.lannezo.wms.casehandling.data.caseinstallationinfo;

import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CaseInstallationInfoData extends KSSSerializer implements Serializable {
    /**
     * caseInstallationInfoId, caseId, status, statusDate and beforeChange are plain fields outside
     * fieldList, so they take no part in the changed tracking; altering them never changes what
     * isSynched returns.
     */
    private String caseInstallationInfoId = "";
    private String caseId = "";


    private String status = "";
    private String statusDate = "";
    private String beforeChange = "";


    /**
     * Keeps the entries in construction order; setSynched and isSynched iterate this list, never
     * the map.
     */
    private List fieldList = new ArrayList();
    /**
     * Keyed by each entry's getName() and holding the very same FieldValue instances as fieldList,
     * so a value set through the map is visible when the list is walked.
     */
    private Map fieldMap = new HashMap();

    public CaseInstallationInfoData(){
        // Each entry starts with a value of the type its getter later casts to: an empty string
        // for text fields, a new AddressInfo, InstServiceInfo or InstallationTypeData for object
        // fields, and null for the three Boolean entries.
        fieldList.add(new FieldValue("206","",false));
        fieldList.add(new FieldValue("231","",false));
        fieldList.add(new FieldValue("227","",false));
        fieldList.add(new FieldValue("223","",false));
        fieldList.add(new FieldValue("208","",false));
        fieldList.add(new FieldValue("230","",false));
        fieldList.add(new FieldValue("203","",false));
        fieldList.add(new FieldValue("228","",false));
        fieldList.add(new FieldValue("229","",false));
        fieldList.add(new FieldValue("236",new AddressInfo(),false));
        fieldList.add(new FieldValue("235",new AddressInfo(),false));
        fieldList.add(new FieldValue("240","",false));
        fieldList.add(new FieldValue("234", "", false));
        fieldList.add(new FieldValue("338", "", false));
        fieldList.add(new FieldValue("340", "", false));
        fieldList.add(new FieldValue("343", "", false));
        fieldList.add(new FieldValue("562", "", false));
        fieldList.add(new FieldValue("563", "", false));
        fieldList.add(new FieldValue("245", "", false));
        fieldList.add(new FieldValue("246", "", false));
        fieldList.add(new FieldValue("247", "", false));
        fieldList.add(new FieldValue("248", "", false));
        fieldList.add(new FieldValue("591", null, false));
        // Keys 760 and 761 start with two separate InstServiceInfo objects, each with activation
        // "" and the default service id, so until setInstServiceInfo runs getInstServiceInfo
        // returns equal but distinct objects depending on which key it picks.
        fieldList.add(new FieldValue("760",new InstServiceInfo(),false));
        fieldList.add(new FieldValue("761",new InstServiceInfo(),false));
        fieldList.add(new FieldValue("774", new InstallationTypeData(), false));
        fieldList.add(new FieldValue("136", null, false));
        fieldList.add(new FieldValue("894", null, false));
        fieldList.add(new FieldValue("895", "", false));
        fieldList.add(new FieldValue("896", "", false));
        fieldList.add(new FieldValue("897", "", false));
        fieldList.add(new FieldValue("898", "", false));
        fieldList.add(new FieldValue("899", "", false));
        fieldList.add(new FieldValue("900", "", false));
        fieldList.add(new FieldValue("901", "", false));
        fieldList.add(new FieldValue("902", "", false));
        fieldList.add(new FieldValue("903", "", false));
        fieldList.add(new FieldValue("1180", "", false));
        fieldList.add(new FieldValue("1181", "", false));
        fieldList.add(new FieldValue("906", "", false));
        fieldList.add(new FieldValue("907", "", false));
        fieldList.add(new FieldValue("908", "", false));
        fieldList.add(new FieldValue("909", "", false));
        fieldList.add(new FieldValue("133", "", false));
        fieldList.add(new FieldValue("134", "", false));
        fieldList.add(new FieldValue("135", "", false));
        fieldList.add(new FieldValue("1199", "", false));

        // The map is built only after the list is complete. The names here are all different, but
        // a repeated name would leave the map pointing at the last such entry while the list kept
        // both, and isSynched would still check both.
        Iterator iterator;
        FieldValue fieldValue;
        iterator = fieldList.iterator();
        while(iterator.hasNext()){
            fieldValue = (FieldValue) iterator.next();
            fieldMap.put(fieldValue.getName(),fieldValue);

        }
    }

    public String getCaseInstallationInfoId() {
        return caseInstallationInfoId;
    }

    public void setCaseInstallationInfoId(String caseInstallationInfoId) {
        this.caseInstallationInfoId = caseInstallationInfoId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /*getters and setters
    ========================================================================================================================================*/
    public String getCalculationMethod(){
        // Each getter looks its key up in fieldMap and casts the stored value. A key absent from
        // the map would throw NullPointerException, and a value of another type placed through
        // getFieldMap would throw ClassCastException at the cast. Each setter replaces the value
        // inside the existing entry rather than the entry itself, so the list keeps seeing it.
        return (String) ((FieldValue)fieldMap.get("206")).getValue();
    }
    public void setCalculationMethod(String calculationMethod){
        ((FieldValue)fieldMap.get("206")).setValue(calculationMethod);
    }
    public String getReadingMethod(){
        return (String) ((FieldValue)fieldMap.get("231")).getValue();
    }
    public void setReadingMethod(String readingMethod){
        ((FieldValue)fieldMap.get("231")).setValue(readingMethod);
    }
    public String getMeasureMethod(){
        return (String) ((FieldValue)fieldMap.get("227")).getValue();
    }
    public void setMeasureMethod(String measureMethod){
        ((FieldValue)fieldMap.get("227")).setValue(measureMethod);
    }
    public String getReadingInterval(){
        return (String) ((FieldValue)fieldMap.get("223")).getValue();
    }
    public void setReadingInterval(String readingInterval){
        ((FieldValue)fieldMap.get("223")).setValue(readingInterval);
    }
    public String getFuse(){
        return (String) ((FieldValue)fieldMap.get("208")).getValue();
    }
    public void setFuse(String fuse){
        ((FieldValue)fieldMap.get("208")).setValue(fuse);
    }
    public String getThread(){
        return (String) ((FieldValue)fieldMap.get("230")).getValue();
    }
    public void setThread(String thread){
        ((FieldValue)fieldMap.get("230")).setValue(thread);
    }
    public String getTariff(){
        return (String) ((FieldValue)fieldMap.get("203")).getValue();
    }
    public void setTariff(String tariff){
        ((FieldValue)fieldMap.get("203")).setValue(tariff);
    }
    public String getMeterBoard(){
        return (String) ((FieldValue)fieldMap.get("228")).getValue();
    }
    public void setMeterBoard(String meterBoard){
        ((FieldValue)fieldMap.get("228")).setValue(meterBoard);
    }
    public String getMeterPlacement(){
        return (String) ((FieldValue)fieldMap.get("229")).getValue();
    }
    public void setMeterPlacement(String meterPlacement){
        ((FieldValue)fieldMap.get("229")).setValue(meterPlacement);
    }
    /**
     * Returns the AddressInfo object held in the entry itself, not a copy, so changes made to it
     * by the caller act on this object's data.
     */
    public AddressInfo getMeterAddress(){
        return (AddressInfo) ((FieldValue)fieldMap.get("236")).getValue();
    }
    public void setMeterAddress(AddressInfo meterAddress){
        ((FieldValue)fieldMap.get("236")).setValue(meterAddress);
    }

    public AddressInfo getInstallationAddress(){
        return (AddressInfo) ((FieldValue)fieldMap.get("235")).getValue();
    }
    public void setInstallationAddress(AddressInfo installationAddress){
        ((FieldValue)fieldMap.get("235")).setValue(installationAddress);
    }
    public String getPhaseno(){
        return (String) ((FieldValue)fieldMap.get("240")).getValue();
    }
    public void setPhaseno(String phaseno){
        ((FieldValue)fieldMap.get("240")).setValue(phaseno);
    }

    public String getSelfReading() {
        return (String)((FieldValue)fieldMap.get("234")).getValue();
    }
    public void setSelfReading(String selfReading){
        ((FieldValue)fieldMap.get("234")).setValue(selfReading);
    }
    public String getFuseClass() {
        return (String)((FieldValue)fieldMap.get("338")).getValue();
    }
    public void setFuseClass(String fuseClass){
        ((FieldValue)fieldMap.get("338")).setValue(fuseClass);
    }
    public String getApartmentExemption() {
        return (String)((FieldValue)fieldMap.get("340")).getValue();
    }
    public void setApartmentExemption(String apartmentExemption){
        ((FieldValue)fieldMap.get("340")).setValue(apartmentExemption);
    }
    public String getApartmentFuseExemption() {
        return (String)((FieldValue)fieldMap.get("343")).getValue();
    }
    public void setApartmentFuseExemption(String apartmentFuseExemption){
        ((FieldValue)fieldMap.get("343")).setValue(apartmentFuseExemption);
    }
    public String getPremisesType() {
        return (String)((FieldValue)fieldMap.get("563")).getValue();
    }
    public void setPremisesType(String premisesType){
        ((FieldValue)fieldMap.get("563")).setValue(premisesType);
    }
    public String getKeyNumber() {
        return (String)((FieldValue)fieldMap.get("562")).getValue();
    }
    public void setKeyNumber(String keyNumber){
        ((FieldValue)fieldMap.get("562")).setValue(keyNumber);
    }
    public String getCategoryCode() {
        return (String)((FieldValue)fieldMap.get("245")).getValue();
    }
    public void setCategoryCode(String categoryCode){
        ((FieldValue)fieldMap.get("245")).setValue(categoryCode);
    }
    public String getAnnualConsumptionHL() {
        return (String)((FieldValue)fieldMap.get("246")).getValue();
    }
    public void setAnnualConsumptionHL(String annualConsumptionHL){
        ((FieldValue)fieldMap.get("246")).setValue(annualConsumptionHL);
    }
    public String getAnnualConsumptionLL() {
        return (String)((FieldValue)fieldMap.get("247")).getValue();
    }
    public void setAnnualConsumptionLL(String annualConsumptionLL){
        ((FieldValue)fieldMap.get("247")).setValue(annualConsumptionLL);
    }
    public String getConnectionPower() {
        return (String)((FieldValue)fieldMap.get("248")).getValue();
    }
    public void setConnectionPower(String connectionPower){
        ((FieldValue)fieldMap.get("248")).setValue(connectionPower);
    }
    /**
     * Returns null rather than false until a value is set, because the entry starts as null;
     * unboxing the result to a primitive boolean before then throws NullPointerException. The same
     * holds for getOfficialAddress and getUnclearLocation.
     */
    public Boolean getTrafoValue() {
        return (Boolean)((FieldValue)fieldMap.get("591")).getValue();
    }
    public void setTrafoValue(Boolean trafoValue){
        ((FieldValue)fieldMap.get("591")).setValue(trafoValue);
    }

    public String getHouseTypeOther() {
        return (String)((FieldValue)fieldMap.get("908")).getValue();
    }
    public void setHouseTypeOther(String houseTypeOther){
        ((FieldValue)fieldMap.get("908")).setValue(houseTypeOther);
    }

    public Boolean getOfficialAddress(){
         return  (Boolean) ((FieldValue) fieldMap.get("136")).getValue();
    }

    public void setOfficialAddress(Boolean officialAddress){
        ((FieldValue) fieldMap.get("136")).setValue(officialAddress);
    }

    public Boolean getUnclearLocation(){
         return  (Boolean) ((FieldValue) fieldMap.get("894")).getValue();
    }

    public void setUnclearLocation(Boolean unclearLocation){
        ((FieldValue) fieldMap.get("894")).setValue(unclearLocation);
    }

    public String getPostcode(){
         return  (String) ((FieldValue) fieldMap.get("895")).getValue();
    }

    public void setPostcode(String postcode){
        ((FieldValue) fieldMap.get("895")).setValue(postcode);
    }

    public String getBlock(){
         return  (String) ((FieldValue) fieldMap.get("896")).getValue();
    }

    public void setBlock(String block){
        ((FieldValue) fieldMap.get("896")).setValue(block);
    }

    public String getPlot(){
         return  (String) ((FieldValue) fieldMap.get("897")).getValue();
    }

    public void setPlot(String plot){
        ((FieldValue) fieldMap.get("897")).setValue(plot);
    }

    public String getCounty(){
         return  (String) ((FieldValue) fieldMap.get("898")).getValue();
    }

    public void setCounty(String county){
        ((FieldValue) fieldMap.get("898")).setValue(county);
    }

    public String getMunicipality(){
         return  (String) ((FieldValue) fieldMap.get("899")).getValue();
    }

    public void setMunicipality(String municipality){
        ((FieldValue) fieldMap.get("899")).setValue(municipality);
    }

    public String getWorkDistrict(){
         return  (String) ((FieldValue) fieldMap.get("900")).getValue();
    }

    public void setWorkDistrict(String workDistrict){
        ((FieldValue) fieldMap.get("900")).setValue(workDistrict);
    }

    public String getTechnicalNo(){
         return  (String) ((FieldValue) fieldMap.get("901")).getValue();
    }

    public void setTechnicalNo(String technicalNo){
        ((FieldValue) fieldMap.get("901")).setValue(technicalNo);
    }

    public String getReadingArea(){
         return  (String) ((FieldValue) fieldMap.get("902")).getValue();
    }

    public void setReadingArea(String readingArea){
        ((FieldValue) fieldMap.get("902")).setValue(readingArea);
    }

    public String getReadingInfo(){
         return  (String) ((FieldValue) fieldMap.get("903")).getValue();
    }

    public void setReadingInfo(String readingInfo){
        ((FieldValue) fieldMap.get("903")).setValue(readingInfo);
    }

    public String getReadingPathNo(){
         return  (String) ((FieldValue) fieldMap.get("1180")).getValue();
    }

    public void setReadingPathNo(String readingPathNo){
        ((FieldValue) fieldMap.get("1180")).setValue(readingPathNo);
    }
    public String getConnectedPowerStartDate(){
         return  (String) ((FieldValue) fieldMap.get("1181")).getValue();
    }

    public void setConnectedPowerStartDate(String connectedPowerStartDate){
        ((FieldValue) fieldMap.get("1181")).setValue(connectedPowerStartDate);
    }
    public String getScbCode(){
         return  (String) ((FieldValue) fieldMap.get("906")).getValue();
    }

    public void setScbCode(String scbCode){
        ((FieldValue) fieldMap.get("906")).setValue(scbCode);
    }

    public String getSniCode(){
         return  (String) ((FieldValue) fieldMap.get("907")).getValue();
    }

    public void setSniCode(String sniCode){
        ((FieldValue) fieldMap.get("907")).setValue(sniCode);
    }

    public String getContractNo(){
         return  (String) ((FieldValue) fieldMap.get("909")).getValue();
    }

    public void setContractNo(String contractNo){
        ((FieldValue) fieldMap.get("909")).setValue(contractNo);
    }
    public String getInvoiceInfo(){
         return  (String) ((FieldValue) fieldMap.get("133")).getValue();
    }

    public void setInvoiceInfo(String invoiceInfo){
        ((FieldValue) fieldMap.get("133")).setValue(invoiceInfo);
    }
    public String getCategoryLevel(){
         return  (String) ((FieldValue) fieldMap.get("134")).getValue();
    }

    public void setCategoryLevel(String categoryLevel){
        ((FieldValue) fieldMap.get("134")).setValue(categoryLevel);
    }
    public String getParish(){
         return  (String) ((FieldValue) fieldMap.get("135")).getValue();
    }

    public void setParish(String parish){
        ((FieldValue) fieldMap.get("135")).setValue(parish);
    }
    public String getHeatedMeterPlacement(){
         return  (String) ((FieldValue) fieldMap.get("1199")).getValue();
    }

    public void setHeatedMeterPlacement(String heatedMeterPlacement){
        ((FieldValue) fieldMap.get("1199")).setValue(heatedMeterPlacement);
    }

    /**
     * Chooses between the two service entries by their changed flags: 760 by default and when only
     * 760 is changed, 761 whenever 761 is changed, including when both are. After
     * setInstServiceInfo both entries hold the same object, so the choice only changes the result
     * when the two entries hold different objects, as they do before the first set or after values
     * are put in through getFieldMap.
     */
    public InstServiceInfo getInstServiceInfo(){
        String infoField = "760";
        if (((FieldValue)fieldMap.get("760")).isChanged()){
            infoField = "760";
        }
        if (((FieldValue)fieldMap.get("761")).isChanged()){
            infoField = "761";
        }
        return (InstServiceInfo) ((FieldValue)fieldMap.get(infoField)).getValue();
    }
    public void setInstServiceInfo(InstServiceInfo serviceInfo){
        // The current activation state must be read before the two setValue calls below; read
        // afterwards it would come from the new object and no switch would ever be detected. A
        // null stored value or a null serviceInfo throws NullPointerException here.
        String oldActivated = getInstServiceInfo().getActivated();
        String newActivated = serviceInfo.getActivated();

        boolean activate = false;
        boolean deactivate = false;

        // Example: old "" and new "Y" sets activate; old "Y" and new "N" sets deactivate. Old "Y"
        // and new "Y", or a new value that is neither "Y" nor "N", sets neither, and the flags
        // then stay as they are after the two setValue calls. Both can never be set together,
        // since the new value cannot equal both "Y" and "N".
        if(!"Y".equals(oldActivated) && "Y".equals(newActivated)){
            activate = true;
        }
        if(!"N".equals(oldActivated) && "N".equals(newActivated)){
            deactivate = true;
        }

        ((FieldValue)fieldMap.get("760")).setValue(serviceInfo);
        ((FieldValue)fieldMap.get("761")).setValue(serviceInfo);

        // After an activation 760 is flagged changed and 761 cleared, so getInstServiceInfo reads
        // 760; after a deactivation the flags are reversed, so it reads 761.
        if (activate){
            ((FieldValue)fieldMap.get("760")).setChanged(true);
            ((FieldValue)fieldMap.get("761")).setChanged(false);
        }

        if (deactivate){
            ((FieldValue)fieldMap.get("760")).setChanged(false);
            ((FieldValue)fieldMap.get("761")).setChanged(true);
        }

    }
    public void setInstallationType(InstallationTypeData instType) {
        ((FieldValue)fieldMap.get("774")).setValue(instType);
    }

    /**
     * Returns the stored InstallationTypeData object itself, which starts as a new default
     * instance rather than null.
     */
    public InstallationTypeData getInstallationType() {
        return (InstallationTypeData) ((FieldValue)fieldMap.get("774")).getValue();
    }
    public String getBeforeChange() {
        return beforeChange;
    }
    public void setBeforeChange(String beforeChange) {
        this.beforeChange = beforeChange;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatusDate() {
        return statusDate;
    }
    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }
    //marks every field as unchanged; isSynched reports whether any field has changed
    public void setSynched(){
        FieldValue fieldValue;
        Iterator iterator = fieldList.iterator();
        while(iterator.hasNext()){
            fieldValue = (FieldValue)iterator.next();
            fieldValue.setChanged(false);
        }
    }
    /**
     * Stops at the first changed entry and returns false; an empty list, or one whose flags are
     * all clear, gives true. Calling setSynched first always makes this return true until some
     * entry's flag is set again.
     */
    public boolean isSynched(){
        FieldValue fieldValue;
        Iterator iterator = fieldList.iterator();
        while(iterator.hasNext()){
            fieldValue = (FieldValue)iterator.next();
            if (fieldValue.isChanged()){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the live list rather than a copy; an entry added here but not to fieldMap cannot be
     * reached by the getters yet is still checked by isSynched and reset by setSynched.
     */
    public List getFieldList() {
        return fieldList;
    }

    /**
     * Returns the live map; replacing an entry here detaches it from fieldList, so the getters and
     * the sync methods then work on different objects for that key.
     */
    public Map getFieldMap() {
        return fieldMap;
    }


}
