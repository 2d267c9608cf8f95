/*
 * Converts an installation-change case into the request documents of a work-order web service and
 * turns that service's responses back into minimal case data. The main entry is
 * getSaveWorkOrderRequest, which checks the case date first and then fills the installation block,
 * the work-order details and the component list. The component list is built from two independent
 * passes over the case's ORIGINAL, CHANGED and NEW records, one for meters and one for current
 * transformers, and the meters are placed first. Any case passed to the save path must be an
 * InstallationChangeCase, because several helpers cast to it.
 */
package com.lannezo.wms.integration.mdms.webservice.converter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.integration.mdms.data.CreateWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.CreateWorkOrdersRequest_docOrderDescription;
import com.lannezo.integration.mdms.data.GetWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.GetWorkOrdersRequest_docOrdersWanted;
import com.lannezo.integration.mdms.data.GetWorkOrdersResponse_doc;
import com.lannezo.integration.mdms.data.MainWorkOrdersResponse_docResultInfo;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSave;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrder;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SaveWorkOrderConverter extends ConverterBase{
    /**
     * Work-order type strings that getWorkOrderType returns and that the populate methods compare
     * against to decide which components to include.
     */
    public static final String WO_TYPE_NEW_INSTALLATION = "NewInstallation";
    public static final String WO_TYPE_TERMINATE_INSTALLATION = "TerminateInstallation";
    public static final String WO_TYPE_CHANGE_INSTALLATION = "ChangeInstallation";

    /**
     * Both passes run before merging, so a failure in either one (for example a missing reading on
     * a new meter) aborts the whole request. The result lists meter components first, then
     * transformer components.
     */
    private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] getComponentList(BaseCaseData workOrderData,String workOrderType) throws Exception {
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] trafoRegister = currentTrafoPopulate(workOrderData,workOrderType);
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] meterRegister = meterRegisterPopulate(workOrderData,workOrderType);
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] components = mergeArray(meterRegister,trafoRegister);
        return components;
    }
  
    /**
     * Concatenates two component arrays in order and treats a null input as empty. The result is
     * never null: two null inputs give a zero-length array, and inputs of lengths 1 and 3 give a
     * length-4 array.
     */
    private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] mergeArray(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] obj1, SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] obj2) {
        int obj1Size = obj1==null ? 0 : obj1.length;
        int obj2Size = obj2==null ? 0 : obj2.length;

        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] data = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[obj1Size+obj2Size];
        int j = 0;
        // The shared index j keeps counting across both loops, so obj2's elements land directly
        // after obj1's.
        if(obj1 != null)
        for (int i = 0; i < obj1.length; i++) {
            data[j] = obj1[i];
            j++;
        }
        if(obj2 != null)
            for (int i = 0; i < obj2.length; i++) {
                data[j] = obj2[i];
                j++;
            }
        return data;
    }
    
    /**
     * Builds one wrapper per transformer, with terminated (existing) transformers first and added
     * (new) ones after. For example, two CHANGED entries flagged ended plus one NEW entry with an
     * id give three components, the first two carrying only an existing component and the last
     * only a new one.
     */
    private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] currentTrafoPopulate(BaseCaseData workOrderData,String workOrderType) throws ParseException, ApplicationException{
        InstallationChangeCase caseData = (InstallationChangeCase)workOrderData;
        Collection origData = caseData.getCaseCurrentTransfInfoList("ORIGINAL");
        caseData.getCaseCurrentTransfInfoList("CHANGED");
        Collection newData = caseData.getCaseCurrentTransfInfoList("NEW");
        // Returns null only when there are neither ORIGINAL nor NEW transformer records. Otherwise
        // it may still return a zero-length array if both helpers yield nothing.
        if(origData.size() == 0 && newData.size() == 0)
            return null;
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] components = null;
        // Either helper may return null depending on the work-order type; the lengths below treat
        // null as zero.
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent[] existingComp = populateExistingCurrentTransformer(caseData,workOrderType);
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent[] newComp =  populateNewCurrentTransformer(caseData,workOrderType);
        int existingLength = existingComp == null ? 0 : existingComp.length;
        int newLength =  newComp == null ? 0 : newComp.length;
        int j = 0;
        components = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[ existingLength + newLength ];
        for (int i = 0; i < existingLength; i++) {
            SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent component = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent();
            component.setExistingComponent(existingComp[i]);
            components[j] = component;
            j++;
        }
        for (int i = 0; i < newLength; i++) {
            SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent component = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent();
            component.setNewComponent(newComp[i]);
            components[j] = component;
            j++;
        }
        return components;
    }

   /**
    * Builds the meter part of the component list, where each wrapper pairs an outgoing existing
    * meter with its incoming new meter. The returned array has one element, or two when there are
    * several original meters.
    */
   private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] meterRegisterPopulate(BaseCaseData workOrderData,String workOrderType) throws ApplicationException, ParseException{

       // This single wrapper is reused by both the timestamp branch and the single-meter branch,
       // and only one of them runs.
       SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent component = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent();


       InstallationChangeCase caseData = (InstallationChangeCase)workOrderData;
       Collection origData = caseData.getCaseMeterList("ORIGINAL");
       caseData.getCaseMeterList("CHANGED");
       Collection newData = caseData.getCaseMeterList("NEW");
       // When original meters exist but no new ones, meters are reported only for a termination;
       // otherwise no meter components are sent. If both lists are empty the check passes, and the
       // result is one wrapper with both sides null.
       if(origData.size() != 0 && newData.size() == 0 && (!WO_TYPE_TERMINATE_INSTALLATION.equals(workOrderType)))
           return null;
       
       SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[] components;
       // Sized for one component; the multi-meter branch replaces it with a two-slot array.
       components = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[1];
       // when a timestamp of type 459 is set, only the new meter is reported
       if(CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("459"))){
           SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent existingComp = null;
           // populateNewRegister always returns at least one element, so get(0) is safe from index
           // errors, but it yields null when there are no NEW meters.
           SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent newComp = 
               (SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent)populateNewRegister(caseData).get(0);
           component.setExistingComponent(existingComp);
           component.setNewComponent(newComp);
           components[0] = component; 
           return components;
       }
       
       // Each list holds at least one element, with a null placeholder when there are no meters,
       // so the size checks and get(0) below always find something.
       List existingCompList = populateExistingRegister(caseData);
       List newCompList = populateNewRegister(caseData);
       
  
       // With more than one original meter, only the first two are turned into components, and
       // each is matched to its replacement by meter number.
       if(existingCompList.size() > 1){
           components = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[2];
           populateMultiMeter(existingCompList, newCompList, caseData, components);
       }
       else if (existingCompList.size() == 1){
           // A single original meter is paired with the first new meter without any matching. With
           // no original meters this sets a null existing side, for example for a pure new
           // installation.
           component.setExistingComponent((SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent)existingCompList.get(0));
           component.setNewComponent((SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent)newCompList.get(0));
           components[0] = component;

           
       }
       return components;

    }

    /**
     * Fills both slots of components, which the caller must size to at least two, and expects
     * existingCompList to hold at least two non-null entries.
     */
    private static void populateMultiMeter(List existingCompList, List newCompList, InstallationChangeCase caseData, SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent[]components) {
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent component = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent();
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent component2 = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent();
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent existingComp=null;
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent existingComp2=null;
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent newComp=null;
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent newComp2 = null;
         
        existingComp = (SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent)existingCompList.get(0);
        existingComp2 = (SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent)existingCompList.get(1);
        component.setExistingComponent(existingComp);
        component2.setExistingComponent(existingComp2);
        // The list may hold a single null placeholder, in which case newComp stays null. A second
        // candidate is read only when the list has exactly two entries.
        if(newCompList.size()>0)
          newComp = (SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent)newCompList.get(0);
       if(newCompList.size()==2)
          newComp2 = (SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent)newCompList.get(1);
        
        // The CHANGED record for an original meter number carries the number of the meter that
        // replaces it, and addNewComps uses it to pick the matching new component.
        CaseMeterInfoData orgMeterChange  = caseData.getCaseMeter("CHANGED", existingComp.getInstrNo());
        addNewComps(component, newComp, newComp2, orgMeterChange);
        orgMeterChange  = caseData.getCaseMeter("CHANGED", existingComp2.getInstrNo());
        addNewComps(component2, newComp, newComp2, orgMeterChange);
        components[0] = component;
        components[1] = component2;
    }

    /**
     * Sets the component's new side to whichever candidate's instrument number equals
     * orgMeterChange's new meter number, and to null when there is no change record, its new
     * number is blank or nothing matches. Example: new meter "X" with candidates "Y" and "X"
     * selects the second candidate.
     */
    private static void addNewComps(SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent component, SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent newComp, SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent newComp2, CaseMeterInfoData orgMeterChange) {
        if(orgMeterChange == null || StringUtil.isBlank(orgMeterChange.getNewMeterno()))
        {
            component.setNewComponent(null);
            
        }
        else if(newComp != null && orgMeterChange.getNewMeterno().equals(newComp.getInstrNo()))
            component.setNewComponent(newComp);
        else if(newComp2 != null && orgMeterChange.getNewMeterno().equals(newComp2.getInstrNo()))
            component.setNewComponent(newComp2);
        else 
            component.setNewComponent(null); 
    }

    /**
     * Maps the numeric type codes 1, 2 and 3 to the new, change and terminate strings. Any other
     * value throws, so callers must pass one of these three codes.
     */
    public static String getWorkOrderType(int workOrderType) throws ApplicationException {
        if (workOrderType == 1)
            return WO_TYPE_NEW_INSTALLATION;
        else if (workOrderType == 2)
            return WO_TYPE_CHANGE_INSTALLATION;
        else if (workOrderType == 3)
            return WO_TYPE_TERMINATE_INSTALLATION;
        else
            throw new ApplicationException("Workorder type not found");
    }

    /**
     * Fails fast with a ConstraintException when the case date is blank, because the work-order
     * details and every meter reading are time-stamped from that date.
     */
    public static SaveWorkOrdersRequest_doc getSaveWorkOrderRequest(BaseCaseData workorderData,String workOrderType) throws Exception {
        if(StringUtil.isBlank(workorderData.getCaseDate()))
            throw new ConstraintException("Inget \u00e4rende datum angivet");
        
        // Builds the nested document top-down: the request holds OrdersToSave, which holds one
        // WorkOrder that receives the three sections.
        SaveWorkOrdersRequest_doc saveWo = new SaveWorkOrdersRequest_doc();
        SaveWorkOrdersRequest_docOrdersToSave save = new SaveWorkOrdersRequest_docOrdersToSave();
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrder saveStuff = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrder();
        saveWo.setOrdersToSave(save);
        save.setWorkOrder(saveStuff);
        saveStuff.setInstallation(getInstalltionInfo(workorderData));
        saveStuff.setWorkOrderDetails(getWorkOrderDetails(workorderData,workOrderType));
        // The component list is never null here, because mergeArray returns an empty array when
        // both passes yield nothing.
        saveStuff.setComponentList(getComponentList(workorderData,workOrderType));
        return saveWo;
    }

    /**
     * Only the installation id, the main key and the type carry case data; every other description
     * field is sent as an empty string. The case id is used as the main work-order key.
     */
    public static CreateWorkOrdersRequest_doc getCreateWorkOrderRequest(BaseCaseData wordorderData, String woType) {
        CreateWorkOrdersRequest_doc wo = new CreateWorkOrdersRequest_doc();
        CreateWorkOrdersRequest_docOrderDescription desc = new CreateWorkOrdersRequest_docOrderDescription();
        wo.setOrderDescription(desc);
        desc.setCollectionSystem("");
        desc.setCompany("");
        desc.setDescription("");
        desc.setExternalReference("");
        desc.setInstallationId(wordorderData.getInstallationId());
        desc.setMainWorkOrderKey(wordorderData.getCaseId());
        desc.setMSAareaId("");
        desc.setNetTariff("");
        desc.setWorkDemand("");
        desc.setWorker("");
        desc.setWorkOrderType(woType);
        wo.setOrderDescription(desc);
        return wo;
    }

    /**
     * Identifies the wanted order by the case's main case id and its own case id as the main and
     * sub keys.
     */
    public static GetWorkOrdersRequest_doc getWorkordersRequest(BaseCaseData wordorderData) {
        GetWorkOrdersRequest_doc getWo = new GetWorkOrdersRequest_doc();

        GetWorkOrdersRequest_docOrdersWanted wanted = new GetWorkOrdersRequest_docOrdersWanted();
        wanted.setWorkOrderMainKey(wordorderData.getMainCaseId());
        wanted.setWorkOrderSubKey(wordorderData.getCaseId());
        getWo.setOrdersWanted(wanted);
        return getWo;
    }

    /**
     * Creates a blank case through the factory with an empty type and sets only its id, joined
     * from the main and sub keys with a hyphen; for example, keys "100" and "2" give "100-2".
     */
    public static BaseCaseData getWorkOrdersResponse(GetWorkOrdersResponse_doc response) {
        BaseCaseData workOrder = CaseDataFactory.getInstance().getCaseData("");
        workOrder.setCaseId(response.getOrdersFound().getWorkOrderMainKey() + "-" + response.getOrdersFound().getWorkOrderSubKey());
        return workOrder;
    }

    /**
     * Same id construction as above, but for a single result-info element instead of a get-orders
     * response.
     */
    public static BaseCaseData getWorkOrderResponse(MainWorkOrdersResponse_docResultInfo response) {
        BaseCaseData workOrder = CaseDataFactory.getInstance().getCaseData("");
        workOrder.setCaseId(response.getWorkOrderMainKey() + "-" + response.getWorkOrderSubKey());
        return workOrder;
    }

    /**
     * Wraps the details record together with the work-order type. Its ID is the case's external
     * reference number and its handled time is the case date converted to the external format,
     * which is why the save request checks the date first.
     */
    private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails getWorkOrderDetails(BaseCaseData workorderData,String workOrderType) throws Exception{
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails details = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails();
        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails thedetails = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails();
        thedetails.setID(workorderData.getExtWorkOrderRefNumber());
        thedetails.setSignature("wmsapplication");

        //sätt 1 timma fast
        thedetails.setWorkDuration("1");
        thedetails.setHandledWhen(getWorkOrderExternalDate(workorderData.getCaseDate()));

        details.setWorkOrderDetails(thedetails);
        details.setWorkOrderType(workOrderType);
        return details;
    }

    /**
     * Expects the case to have both CHANGED and ORIGINAL installation info, since both are
     * dereferenced without null checks.
     */
    private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation getInstalltionInfo(BaseCaseData wordorderData) {
        InstallationChangeCase caseData = (InstallationChangeCase)wordorderData;
        CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
        CaseInstallationInfoData origInst = caseData.getCaseInstallationInfo("ORIGINAL");

        SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation instInfo = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation();
        instInfo.setInstallationID(caseData.getInstallationId());
        // A non-blank fuse on the CHANGED record overrides the ORIGINAL one; for example, ""
        // changed and "16" original gives "16".
        if(StringUtil.isBlank(changedInst.getFuse()))
            instInfo.setFuseSize(origInst.getFuse());
        else
            instInfo.setFuseSize(changedInst.getFuse());
        // The measuring-point id is filled with the installation id as well.
        instInfo.setMeasPntID(caseData.getInstallationId());
        return instInfo;
    }
  
    /**
     * Turns each ORIGINAL meter into a terminated Meter component with one register per ORIGINAL
     * counter on that meter, in iteration order. With no original meters it returns a list holding
     * one null, so callers can always read index 0.
     */
    private static List populateExistingRegister(InstallationChangeCase caseData) throws ParseException {
        List componentList = new ArrayList();
        int i = 0;
        Iterator it = caseData.getCaseMeterList("ORIGINAL").iterator();
        if(!it.hasNext()){
          componentList.add(null);
          return componentList;
        }
        while(it.hasNext()){
         SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent existingComp = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent();
         CaseMeterInfoData newCaseMeter = (CaseMeterInfoData)it.next();
         // The register array is sized from this counter list, so each counter fills exactly one
         // slot through index i.
         List origCounters = caseData.getCaseCountersForCaseMeter("ORIGINAL",newCaseMeter.getMeterno());
         Iterator countIt = origCounters.iterator();
         existingComp.setComponentType("Meter");
         existingComp.setInstrNo(newCaseMeter.getMeterno());
         existingComp.setIsTerminated("Yes");
         SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister[] existingRegisterList =
             new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister[origCounters.size()];
         i = 0;
         while(countIt.hasNext()){
           CaseCounterInfoData ccData = (CaseCounterInfoData)countIt.next();
           CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
           SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister existingRegister = 
               new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister();
           SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading existingReading = 
               new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading();
           existingRegister.setRegNo(ccData.getCounterNo());
           // All readings are stamped with the case date, not with a time stored on the reading.
           existingReading.setTime(getWorkOrderExternalDate(caseData.getCaseDate()));
           // A counter without a recorded reading is still sent, with an empty value, unlike new
           // meters, where a missing reading throws.
           if(cmrData != null)
            existingReading.setValue(cmrData.getMeterReading());
           else
             existingReading.setValue("");
           existingRegister.setMeterReading(existingReading);
           existingRegisterList[i] = existingRegister;
           i++;
         }
         existingComp.setRegisterList(existingRegisterList);
         componentList.add(existingComp);
        }
        return componentList;
    }

    /**
     * Returns null when there are no CHANGED transformers or when the order is a new installation.
     * Otherwise it lists, as terminated components, only the entries whose end flag is "1", so the
     * array can have length zero.
     */
    private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent[] populateExistingCurrentTransformer(InstallationChangeCase caseData,String workOrderType) {
        Iterator it = caseData.getCaseCurrentTransfInfoList("CHANGED").iterator();
        if(!it.hasNext() || WO_TYPE_NEW_INSTALLATION.equals(workOrderType))
          return null;
        Collection forRemoval = new ArrayList();
        while(it.hasNext()){
             CaseCurrentTransfInfoData cctData = (CaseCurrentTransfInfoData)it.next();
             if(cctData.getEndCurrentTransf().equals("1")){
                 SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent existingComp = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent();
                 existingComp.setComponentType("CurrentTransformer");
                 existingComp.setIsTerminated("Yes");
                 existingComp.setInstrNo(cctData.getCurrentTransfId());
                 forRemoval.add(existingComp);
             }
        }
      // Copies the collected components into an array of exactly the collected size.
      SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent[] allData = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent[forRemoval.size()];
      Iterator iter = forRemoval.iterator();
      int i = 0;
      while(iter.hasNext()){
          SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent comp = (SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent)iter.next();
          allData[i] = comp;
          i++;
      }
        return allData;
    }
  
    /**
     * Returns null when there are no NEW transformers or when the order is a termination.
     * Otherwise it lists each NEW entry with a non-empty transformer id as a new component, so the
     * array can have length zero.
     */
    private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent[] populateNewCurrentTransformer(InstallationChangeCase caseData,String workOrderType) {
        Iterator it = caseData.getCaseCurrentTransfInfoList("NEW").iterator();
        if(!it.hasNext() || WO_TYPE_TERMINATE_INSTALLATION.equals(workOrderType))
          return null;
        Collection forAddition = new ArrayList();
        while(it.hasNext()){
             CaseCurrentTransfInfoData cctData = (CaseCurrentTransfInfoData)it.next();
             // Entries with an empty id are skipped and take no array slot.
             if(!"".equals(cctData.getCurrentTransfId())){
                 SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent existingComp = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent();
                 existingComp.setComponentType("CurrentTransformer");  
                 existingComp.setInstrNo(cctData.getCurrentTransfId());
                 forAddition.add(existingComp);
             }
        }
      SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent[] allData = 
         new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent[forAddition.size()];
      Iterator iter = forAddition.iterator();
      int i = 0;
      while(iter.hasNext()){
          SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent comp = (SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent)iter.next();
          allData[i] = comp;
          i++;
      }
        return allData;
    }
  
    private static SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent emptyComponent(){
      return null;
    }

    /**
     * Turns each NEW meter into a new Meter component whose registers hold the NEW counters and
     * their readings, stamped with the case date. With no NEW meters it returns a list holding one
     * null, which meterRegisterPopulate relies on when it calls get(0).
     */
    private static List populateNewRegister(InstallationChangeCase caseData) throws ApplicationException, ParseException {
        List newCompList=new ArrayList();
        int i = 0;
        Iterator it = caseData.getCaseMeterList("NEW").iterator();
        if(!it.hasNext()){
          newCompList.add(null);
          return newCompList;
        }
        while(it.hasNext()){
          SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent newComp = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent();
          CaseMeterInfoData newCaseMeter = (CaseMeterInfoData)it.next();
          // a "TEMP" meter is skipped in favour of the next one
          if(newCaseMeter.getMeterno().equals("TEMP"))
            if(it.hasNext())
              newCaseMeter = (CaseMeterInfoData)it.next();
            else {
              // A TEMP meter as the last entry ends the scan: meters already built are returned,
              // or a single null if none were, so [TEMP] gives [null] and [M1, TEMP] gives [M1].
              if(newCompList.isEmpty())
                newCompList.add(null);
              return newCompList;
            }
          // Counters are looked up by the meter number after any TEMP skip, so they belong to the
          // meter actually reported.
          List newCounters = caseData.getCaseCountersForCaseMeter("NEW",newCaseMeter.getMeterno());
          newComp.setComponentType("Meter");
          newComp.setInstrNo(newCaseMeter.getMeterno());
          SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister[] newRegisterList
              = new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister[newCounters.size()];
          Iterator countIt = newCounters.iterator();
          i = 0;
          while(countIt.hasNext()){
              CaseCounterInfoData ccData = (CaseCounterInfoData)countIt.next();
              CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
              // Every counter on a new meter must have a reading; the first one without a reading
              // aborts the whole save request.
              if(cmrData == null)
                throw new ParameterException("No meter reading on new meter found");             
              SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister newRegister = 
                  new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister();
              SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading newReading = 
                  new SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading();
              newRegister.setRegNo(ccData.getCounterNo());
              newReading.setTime(getWorkOrderExternalDate(caseData.getCaseDate()));
              newReading.setValue(cmrData.getMeterReading());
              newRegister.setMeterReading(newReading);
              newRegisterList[i] = newRegister;
              i++;
          }
          newComp.setRegisterList(newRegisterList);
          newCompList.add(newComp);
        }
        return newCompList;
    }
}
