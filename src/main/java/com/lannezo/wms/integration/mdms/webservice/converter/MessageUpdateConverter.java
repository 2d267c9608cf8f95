/*
 * Builds outbound delivery-site, supplier-change and work-order documents from installation,
 * customer, case and meter-reading data. The three public delsite methods that take an
 * installation and a customer all funnel into one private builder. That builder picks the connect
 * and end dates by event (INSERT, UPDATE or DELETE) and takes the yearly consumption and
 * consumption code from counter "1" on the case's first NEW meter. Two other delsite builders send
 * little more than a yearly consumption: one reads it from a case, the other from a meter reading.
 * Every document gets its type ID, version "1.0" and an ID from getNextMessageId. All methods are
 * static and share no state beyond the constants.
 */
package com.lannezo.wms.integration.mdms.webservice.converter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.integration.mdms.data.DelsiteUpdate_doc;
import com.lannezo.integration.mdms.data.DelsiteUpdate_docTransactionData;
import com.lannezo.integration.mdms.data.SupplierUpdate_doc;
import com.lannezo.integration.mdms.data.SupplierUpdate_docTransactionData;
import com.lannezo.integration.mdms.data.SupplierUpdate_docTransactionDataNew_supplierInfo;
import com.lannezo.integration.mdms.data.SupplierUpdate_docTransactionDataOld_supplierInfo;
import com.lannezo.integration.mdms.data.WorkorderUpdate_doc;
import com.lannezo.integration.mdms.data.WorkorderUpdate_docTransactionData;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.integration.mdms.data.SupplierInfoComposite;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MessageUpdateConverter extends ConverterBase
{

    /**
     * Type IDs stamped on the documents; every delsite builder here uses MESSAGE_TYPE_DELSITE, the
     * supplier builder uses SUPPLIERCHANGE and the work-order builder uses WORKORDER.
     */
    public static final String MESSAGE_TYPE_SUPPLIERCHANGE = "SUPPLCNG";
    public static final String MESSAGE_TYPE_DELSITE= "CISUPDAT";
    public static final String MESSAGE_TYPE_WORKORDER= "WRKORDER";
    public static final String MESSAGE_TYPE_CALC_METERREADING= "READDEBIT";
    public static final String MESSAGE_TYPE_REQ_METERREADING= "READSUPL";

    /**
     * Keys looked up in the customer's communication-type map by getPhoneNumber; this class looks
     * up only the home and work keys.
     */
    public static final String PHONE_HOME="HEM";
    public static final String PHONE_WORK="ARBETE";
    public static final String PHONE_MOBILE="MOBIL";
    public static final String PHONE_FAX="FAX";
    public static final String PHONE_MAIL="E-POST";


    

    /**
     * Sends an INSERT with no case, so the connect date falls back to 30 days before today, the
     * yearly consumption is blank and the consumption code comes from the installation's category
     * code.
     */
    public static DelsiteUpdate_doc getCreateDelSite(InstallationBeanData inst, CompositeCustomerVO cust)
            throws ParseException, ApplicationException
    {
        return getDelSiteUpdate(inst,cust,null,"INSERT");
    }
    
    /**
     * Sends a DELETE; when the case is an InstallationChangeCase, its case date becomes the end
     * date.
     */
    public static DelsiteUpdate_doc getDelSiteDelete(InstallationBeanData inst, CompositeCustomerVO cust,BaseCaseData caseData)
        throws ParseException, ApplicationException
    {
        return getDelSiteUpdate(inst,cust,caseData,"DELETE");
    }

    /**
     * Sends an UPDATE; the connect date is the case date when an InstallationChangeCase is given,
     * otherwise blank.
     */
    public static DelsiteUpdate_doc getDelSiteUpdate(InstallationBeanData inst, CompositeCustomerVO cust,BaseCaseData caseData)
            throws ParseException, ApplicationException
    {
        return getDelSiteUpdate(inst,cust,caseData,"UPDATE");
    }
    
    
    /**
     * Any case that is not an InstallationChangeCase, including null, is handled exactly as if no
     * case had been given.
     */
    private static DelsiteUpdate_doc getDelSiteUpdate(InstallationBeanData inst, CompositeCustomerVO cust,BaseCaseData baseCaseData, String messagetype)
            throws ParseException, ApplicationException
    {
        InstallationChangeCase caseData = null;

        if(baseCaseData != null && baseCaseData instanceof InstallationChangeCase){
            caseData = (InstallationChangeCase)baseCaseData;            
        }
        
        // Null when there is no case, no NEW meter, or no counter "1" on the first NEW meter; that
        // null selects the category-code branch below.
        String consumption = getConsumtion(caseData);

        DelsiteUpdate_doc delsite = new DelsiteUpdate_doc();
        DelsiteUpdate_docTransactionData data = new DelsiteUpdate_docTransactionData();

        // Top level values
        delsite.setEvent(messagetype);
        delsite.setMsgId(getNextMessageId());
        delsite.setType_id(MESSAGE_TYPE_DELSITE);
        delsite.setVersion_number("1.0");

        // Delsite values
        data.setApartment_number(inst.getIApartmentNo());

        // Customer address fields come from the first address only, so the customer must have at
        // least one address.
        AddressBeanData address = (AddressBeanData) cust.getAddresses().get(0);
        data.setCustomer_COAddress(address.getACo());
        data.setCustomer_postAddress(address.getAPostAddress());
        data.setCustomer_postNumber(address.getAPostCode());
        String streetaddress = address.getAStreet() + " " + address.getAStreetNo();
        data.setCustomer_streetAddress(streetaddress);

        String name = cust.getCustomerBeanData().getCFirstName() + " " + cust.getCustomerBeanData().getCLastName();
        data.setCustomerName(name);

        data.setDelsite_id(inst.getIInstallationId());
        data.setInstallation_id2(inst.getIInstallationIdOld());
            //TODO fix these
        data.setDelsite_COAddress("");
        data.setDelsite_description("");
        data.setDelsite_postAddress(inst.getIPostAddress());
        data.setDelsite_postNumber(inst.getIPostCode());
        data.setDelsite_streetAddress(inst.getIStreet() + " " + inst.getIStreetNo());
        data.setHome_phoneNumber(getPhoneNumber(cust.getCommunicationTypes(),PHONE_HOME));

        data.setInstallation_annualConsumptionEnergy_notInUse("");
        data.setInstallation_annualConsumptionVolume_notInUse("");
        data.setInstallation_area_notInUse("");
        data.setInstallation_code("");
        
        // A non-null consumption can only come from a non-null case, so the case-based helpers in
        // this branch always receive a case. The yearly value is sent only when it differs from
        // the original or the case is a connection case; otherwise it is sent blank.
        if(consumption != null){
            if(hasConsumptionChanged(caseData) || isConnectionCase(caseData)){
                data.setInstallation_yearlyConsumption(consumption);
            }else{
                data.setInstallation_yearlyConsumption("");
            }           
            String consPattern = getConsumptionPattern(caseData);
            data.setInstallation_consumptionCode(consPattern);
        }else{
            data.setInstallation_yearlyConsumption("");
            data.setInstallation_consumptionCode(inst.getICategoryCode());
            // strip a leading 0 from the category code
            if(!StringUtil.isBlank(inst.getICategoryCode()) && inst.getICategoryCode().startsWith("0")){
                // Only one zero is removed: "05" becomes "5", while "005" becomes "05".
                data.setInstallation_consumptionCode(inst.getICategoryCode().substring(1));
            }
        }

        data.setInstallation_customerCode(cust.getCustomerBeanData().getCCustomerId());
        data.setInstallation_EANNumber_notInUse(inst.getIInstallationIdOld());

        // Each event has its own date rule. INSERT uses the case date or today minus 30 days, with
        // no end date. UPDATE uses the case date or blank, with no end date. DELETE sets both
        // dates, as described below.
        if(messagetype.equals("INSERT")){
            // Without a case, the connect date is set 30 days back.
            if(caseData != null){
                data.setInstallation_connectDate(getExternalDateShort(caseData.getCaseDate()));
            }else{
                // The date is formatted with DateUtil first, because getExternalDateShort converts
                // from that string form.
                Calendar theDate = Calendar.getInstance();
                theDate.add(Calendar.DATE,-30); 
                data.setInstallation_connectDate(getExternalDateShort(DateUtil.getInstance().formatDate(theDate.getTime())));
            }
            data.setInstallation_endDate("");           
        }else if(messagetype.equals("UPDATE")){
            data.setInstallation_endDate("");
            if(caseData != null){
                data.setInstallation_connectDate(getExternalDateShort(caseData.getCaseDate()));
            }else{
                data.setInstallation_connectDate("");
            }

        }else if(messagetype.equals("DELETE")){            
            // DELETE prefers the installation's active date. Without one, it uses the day before
            // the case date: a case dated day D gives connect date D-1 and end date D. With
            // neither, the connect date is blank.
            if(!StringUtil.isBlank(inst.getIActiveDate())){
                data.setInstallation_connectDate(getExternalDateShort(inst.getIActiveDate()));
            }else if(caseData != null && !StringUtil.isBlank(caseData.getCaseDate())){                
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateUtil.getInstance().parseDate(caseData.getCaseDate()));
                calendar.add(Calendar.DATE, -1);
                data.setInstallation_connectDate(getExternalDateShort(DateUtil.getInstance().formatDate(calendar.getTime())));
            }else{
                data.setInstallation_connectDate("");
            }
            if(caseData != null){
                data.setInstallation_endDate(getExternalDateShort(caseData.getCaseDate()));
            }else{
                data.setInstallation_endDate("");
            }
        }
        
        data.setInstallation_energyValue_notInUse("");
        data.setInstallation_gridOwner_notInUse("");
        data.setInstallation_id2("");
        data.setInstallation_keyCode(inst.getIKeyNo());

        data.setInstallation_mappingDate("");
        data.setInstallation_meterLocation(inst.getIMeterPlacement());
        data.setInstallation_netTariff_notInUse("");
        data.setInstallation_NIS_id_notInUse("");
        data.setInstallation_org_unit("");
        data.setInstallation_productCode("");
        data.setInstallation_stationId("");
        data.setInstallation_supplierEDIELNo_notInUse("");
        data.setMeasurePoint_fuseSize(inst.getIFuse());
        data.setMeasurePoint_measurementType_notInUse("");
        data.setMeasurePoint_phases(inst.getIPhaseNo());
        data.setMeasurePoint_voltage("");
        data.setMobile_phoneNumber("");
        data.setNetArea(inst.getINetwork());
        data.setWork_phoneNumber(getPhoneNumber(cust.getCommunicationTypes(),PHONE_WORK));

        delsite.setTransactionData(data);


   
        return delsite;
    }

    // Case types 160, 170 and 180 count as connection cases.
    private static boolean isConnectionCase(InstallationChangeCase caseData) {

        // Case type IDs are compared as strings, so only exact text such as "160" matches; "0160"
        // would not.
        return String.valueOf(160).equals(caseData.getCaseTypeId()) ||
               String.valueOf(170).equals(caseData.getCaseTypeId()) ||
               String.valueOf(180).equals(caseData.getCaseTypeId()); 
        
    }

    private static String getConsumptionPatternLL(InstallationChangeCase caseData) {
        return getConsuptionPatternByCounter(caseData,"2");
    }
    private static String getConsumptionPattern(InstallationChangeCase caseData) {

        return getConsuptionPatternByCounter(caseData,"1");

    }

    /**
     * The case must have at least one NEW meter, since the first one is taken without a check, and
     * only that meter's counters are searched. It returns the consumption pattern of the counter
     * whose number equals the given text. If none matches, it falls back to the category code of
     * the case's installation info.
     */
    private static String getConsuptionPatternByCounter(InstallationChangeCase caseData,String counter) {

        Iterator it = caseData.getCaseMeterList("NEW").iterator();

        CaseMeterInfoData newCaseMeter = (CaseMeterInfoData)it.next();
        List newCounters = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno());

        Iterator countIt = newCounters.iterator();
        while (countIt.hasNext()){
            CaseCounterInfoData ccData = (CaseCounterInfoData)countIt.next();
            if(ccData.getCounterNo().equals(counter)){
                return ccData.getConsumptionPatt();
            }

        }
        return caseData.getInstallationInfo().getICategoryCode(); // fallback for connection cases
    }

    /**
     * The case must be an InstallationChangeCase because it is cast without a check. The message
     * carries the installation ID and the counter "1" yearly consumption, which may be null; later
     * transaction fields are left unset.
     */
    public static DelsiteUpdate_doc getDelsiteConsumptionUpdate(BaseCaseData baseCaseData) throws ParseException, ApplicationException{

        InstallationChangeCase caseData = (InstallationChangeCase)baseCaseData;
        
        String consumption = getConsumtion(caseData);

        DelsiteUpdate_doc delsite = new DelsiteUpdate_doc();
        DelsiteUpdate_docTransactionData data = new DelsiteUpdate_docTransactionData();

        // Top level values
        delsite.setEvent("UPDATE");
        delsite.setMsgId(getNextMessageId());
        delsite.setType_id(MESSAGE_TYPE_DELSITE);
        delsite.setVersion_number("1.0");

        // Delsite values
        data.setApartment_number("");
        data.setCustomer_COAddress("");
        data.setCustomer_postAddress("");
        data.setCustomer_postNumber("");
        data.setCustomer_streetAddress("");
        data.setCustomerName("");
        data.setDelsite_id(caseData.getInstallationId());
        data.setDelsite_COAddress("");
        data.setDelsite_description("");
        data.setDelsite_postAddress("");
        data.setDelsite_postNumber("");
        data.setDelsite_streetAddress("");
        data.setHome_phoneNumber("");

        data.setInstallation_annualConsumptionEnergy_notInUse("");
        data.setInstallation_annualConsumptionVolume_notInUse("");
        data.setInstallation_area_notInUse("");
        data.setInstallation_code("");
        data.setInstallation_yearlyConsumption(consumption);
        data.setInstallation_consumptionCode("");

        delsite.setTransactionData(data);

        return delsite;
    }
    
    /**
     * True when a NEW installation info exists and its annual consumption differs from the
     * ORIGINAL one, or when there is no NEW info and the ORIGINAL consumption is blank. Both
     * comparisons read the ORIGINAL info, so the case must have one, and a present NEW info must
     * hold a non-null consumption.
     */
    private static boolean hasConsumptionChanged(InstallationChangeCase caseData) {
        
        if(caseData == null) return  false;
        
        CaseInstallationInfoData origInst = caseData.getCaseInstallationInfo("ORIGINAL");
        CaseInstallationInfoData newInst = caseData.getCaseInstallationInfo("NEW");
    
        
        if(newInst != null && !newInst.getAnnualConsumptionHL().equals(origInst.getAnnualConsumptionHL() ) ){
            return true;
        }
        if(newInst == null && StringUtil.isBlank(origInst.getAnnualConsumptionHL())){
            return true; // in a connection case the orignal installation is created from the prodspec
        }
        return false;
    }
    
    
    private static String getConsumtionLL(InstallationChangeCase caseData) {
        return getConsumptionForCounter(caseData,"2");
        
    }
    
    private static String getConsumtion(InstallationChangeCase caseData) {
        return getConsumptionForCounter(caseData,"1");
        
    }
    
    /**
     * Searches only the first NEW meter for a counter whose number equals the given text and
     * returns its consumption. It returns null when the case is null, there is no NEW meter or no
     * counter matches.
     */
    private static String getConsumptionForCounter(InstallationChangeCase caseData,String counter) {
        
        
        if(caseData == null) return  null;
        String consumption = null;
        
        Iterator it = caseData.getCaseMeterList("NEW").iterator();
        if (it.hasNext())
        {
            CaseMeterInfoData newCaseMeter = (CaseMeterInfoData)it.next();
            List newCounters = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno());
            //TODO  handle multicounters
    
            Iterator countIt = newCounters.iterator();
            while (countIt.hasNext()){
                CaseCounterInfoData ccData = (CaseCounterInfoData)countIt.next();
                if(ccData.getCounterNo().equals(counter)){
                    return ccData.getConsumption();
                }
                
            }
        }
        return consumption;
    }
    
 
    /**
     * Returns "" when the map is null or has no entry for the type; otherwise the entry is cast to
     * CommunicationBeanData and its communication value is returned.
     */
    private static String getPhoneNumber(Map numbers, String type){
        if(numbers != null && numbers.containsKey(type)){
            CommunicationBeanData number = (CommunicationBeanData) numbers.get(type);
            return number.getCoCommunication();
        }else{
            return "";
        }
            
    }

    /**
     * Both composites and the case must be non-null; when the old composite has no installation,
     * the new one must have one. Each side's supplier, balance provider and settlement method are
     * filled only when that side has an actor, and every other supplier-info field is sent blank.
     */
    public static SupplierUpdate_doc getSupplierUpdate(SupplierInfoComposite newSupplierInfo,SupplierInfoComposite oldSupplierInfo, BaseCaseData caseData, String event) throws ParseException
    {
        // TODO check required fields
        // TODO check date conversions.

        SupplierUpdate_doc supplier = new SupplierUpdate_doc();
        SupplierUpdate_docTransactionData suppdata = new SupplierUpdate_docTransactionData();
        SupplierUpdate_docTransactionDataNew_supplierInfo supplierInfoNew = new SupplierUpdate_docTransactionDataNew_supplierInfo();
        SupplierUpdate_docTransactionDataOld_supplierInfo supplierInfoOld = new SupplierUpdate_docTransactionDataOld_supplierInfo();

        // Top level values
        supplier.setEvent(event);
        supplier.setMsgId(getNextMessageId());
        supplier.setType_id(MESSAGE_TYPE_SUPPLIERCHANGE);
        supplier.setVersion_number("1.0");

        InstallationBeanData newInst = newSupplierInfo.getInstallationBeanData();
        InstActorBeanData newActor = newSupplierInfo.getInstActorBeanData();
        InstallationBeanData oldInst = oldSupplierInfo.getInstallationBeanData();
        InstActorBeanData oldActor = oldSupplierInfo.getInstActorBeanData();


        suppdata.setNew_supplierInfo(supplierInfoNew);
        suppdata.setOld_supplierInfo(supplierInfoOld);

        if("UPDATE".equals(event)){
            // On update the change date is the day after the case date.
            Date date = com.norlelor.wms.casehandling.util.DateUtil.rollDays(com.norlelor.wms.casehandling.util.DateUtil.parseSimpleDate(caseData.getCaseDate()), 1);
            suppdata.setChangeDate(getExternalDateShort(com.norlelor.wms.casehandling.util.DateUtil.formatDate(date)));                
        }else{
            suppdata.setChangeDate(getExternalDateShort(caseData.getCaseDate()));        
        }

        // The delivery site and net area come from the old installation when there is one,
        // otherwise from the new one.
        if (oldInst != null) {
            suppdata.setDelsite_id(oldInst.getIInstallationId());
            suppdata.setNetArea(oldInst.getINetwork());
        }else{
            suppdata.setDelsite_id(newInst.getIInstallationId());
            suppdata.setNetArea(newInst.getINetwork());
        }

        if (newActor != null) {
            supplierInfoNew.setBalanceProvider(newActor.getIaActorIdBal());
            supplierInfoNew.setCustomer("");
            supplierInfoNew.setFuseSize("");
            supplierInfoNew.setInterval_metering("");
            // calcmethod is taken from the case installation info,
            // default to installation value.
            if(newSupplierInfo.getNewInstallationInfoData() != null){
                supplierInfoNew.setSettlementMethod(newSupplierInfo.getNewInstallationInfoData().getCalculationMethod());
            }else{
                supplierInfoNew.setSettlementMethod(newInst.getICalculationMethod());
            }
            supplierInfoNew.setSupplier(newActor.getIaActorIdDel());
        } else {            
            supplierInfoNew.setBalanceProvider("");
            supplierInfoNew.setCustomer("");
            supplierInfoNew.setFuseSize("");
            supplierInfoNew.setInterval_metering("");
            supplierInfoNew.setSettlementMethod("");
            supplierInfoNew.setSupplier("");
        }

        if (oldActor != null) {
            supplierInfoOld.setBalanceProvider(oldActor.getIaActorIdBal());
            supplierInfoOld.setSupplier(oldActor.getIaActorIdDel());
            // calcmethod is taken from the case installation info,
            // default to installation value.
            if(oldSupplierInfo.getOrigInstallationInfoData() != null){
                supplierInfoOld.setSettlementMethod(oldSupplierInfo.getOrigInstallationInfoData().getCalculationMethod());
            }else{
                supplierInfoOld.setSettlementMethod(oldInst.getICalculationMethod());
            }

            supplierInfoOld.setCustomer("");
            supplierInfoOld.setFuseSize("");
            supplierInfoOld.setInterval_metering("");

        } else {
            supplierInfoOld.setBalanceProvider("");
            supplierInfoOld.setCustomer("");
            supplierInfoOld.setFuseSize("");
            supplierInfoOld.setInterval_metering("");
            supplierInfoOld.setSettlementMethod("");
            supplierInfoOld.setSupplier("");
        }


        // The supplier-info objects are attached again after the transaction data is set; both
        // were already attached earlier and have been filled in place since.
        supplier.setTransactionData(suppdata);
        suppdata.setNew_supplierInfo(supplierInfoNew);
        suppdata.setOld_supplierInfo(supplierInfoOld);

        return supplier;
}

    /**
     * Every work order is sent with event INSERT and the caller's work-order type. A
     * ParseException from the reading-date conversion is printed and turns into a null return, so
     * callers must handle null.
     */
    public static WorkorderUpdate_doc getWorkorderUpdate(MeterReadingVO meterading,String workOrderType)
    {
        try
        {
            WorkorderUpdate_doc workorder = new WorkorderUpdate_doc();
            WorkorderUpdate_docTransactionData data = new WorkorderUpdate_docTransactionData();

            // Workorder specific.
            data.setDelsite_id(meterading.getInstallationId());
            
            data.setInternalWorkorder_id(meterading.getCaseId());
            data.setMeter_id(meterading.getMeterNo());
            data.setNetArea(meterading.getNetwork());
            data.setNewTariff("");
            data.setOrgUnit(""); 
            data.setReadingDate(getExternalDateShort(meterading.getReadDt()));
            data.setRegisterNo(meterading.getCounterNo());
            data.setWorkorderType(workOrderType);


            // Top level values
            workorder.setEvent("INSERT");
            workorder.setMsgId(getNextMessageId());
            workorder.setType_id(MESSAGE_TYPE_WORKORDER);
            workorder.setVersion_number("1.0");

            workorder.setTransactionData(data);

            return workorder;

        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Unlike the case-based consumption update, this sets every transaction field: blank except
     * the delivery site ID, net area and the reading's annual consumption, which is passed on as
     * given.
     */
    public static DelsiteUpdate_doc getDelSiteUpdate(MeterReadingVO meterreading)
    {
        String consumption = meterreading.getAnnualConsumption();

        DelsiteUpdate_doc delsite = new DelsiteUpdate_doc();
        DelsiteUpdate_docTransactionData data = new DelsiteUpdate_docTransactionData();

        // Top level values
        delsite.setEvent("UPDATE");
        delsite.setMsgId(getNextMessageId());
        delsite.setType_id(MESSAGE_TYPE_DELSITE);
        delsite.setVersion_number("1.0");

        // Delsite values
        data.setApartment_number("");
        data.setCustomer_COAddress("");
        data.setCustomer_postAddress("");
        data.setCustomer_postNumber("");
        data.setCustomer_streetAddress("");
        data.setCustomerName("");
        data.setDelsite_id(meterreading.getInstallationId());
        data.setDelsite_COAddress("");
        data.setDelsite_description("");
        data.setDelsite_postAddress("");
        data.setDelsite_postNumber("");
        data.setDelsite_streetAddress("");
        data.setHome_phoneNumber("");

        data.setInstallation_annualConsumptionEnergy_notInUse("");
        data.setInstallation_annualConsumptionVolume_notInUse("");
        data.setInstallation_area_notInUse("");
        data.setInstallation_code("");
        data.setInstallation_yearlyConsumption(consumption);
        data.setInstallation_consumptionCode("");


        data.setInstallation_energyValue_notInUse("");
        data.setInstallation_gridOwner_notInUse("");
        data.setInstallation_id2("");
        data.setInstallation_keyCode("");

        data.setInstallation_mappingDate("");
        data.setInstallation_meterLocation("");
        data.setInstallation_netTariff_notInUse("");
        data.setInstallation_NIS_id_notInUse("");
        data.setInstallation_org_unit("");
        data.setInstallation_productCode("");
        data.setInstallation_stationId("");
        data.setInstallation_supplierEDIELNo_notInUse("");
        data.setMeasurePoint_fuseSize("");
        data.setMeasurePoint_measurementType_notInUse("");
        data.setMeasurePoint_phases("");
        data.setMeasurePoint_voltage(""); 

        data.setMobile_phoneNumber("");
        data.setNetArea(meterreading.getNetwork());
        data.setWork_phoneNumber("");


        data.setInstallation_endDate(""); //String
        data.setInstallation_connectDate(""); //String
        data.setInstallation_EANNumber_notInUse("");
        data.setInstallation_customerCode("");

        delsite.setTransactionData(data);
        return delsite;
    }

}
