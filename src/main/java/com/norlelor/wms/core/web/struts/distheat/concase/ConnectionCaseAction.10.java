package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConnectionCaseAction extends AbstractConnectionCaseAction
{

  /**
   * Copies per sub case installation edits from the request into each sub case's CHANGED
   * installation info and saves only the sub cases that actually changed.
   */
  private void updateInstallationChangesSubCases(HttpServletRequest request,
                                                 HttpServletResponse response,
                                                 MainConnectionCase ccdata)
                                          throws Exception
  {

    // get data we need
    CaseHandlingServiceDelegate handling_delegate =
        (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

    Iterator subCasesIt = ccdata.getSubCases().iterator();
    while(subCasesIt.hasNext())
    {
      ConnectionCase subCaseData = (ConnectionCase) subCasesIt.next();

      boolean caseUpdated = false;

      // Every parameter name is suffixed with the sub case id, so one form carries fields for all
      // sub cases. A missing parameter becomes "", and the checks below treat "" as no change.
      String newMeterBoard =
          request.getParameter("setMeterBoard" + subCaseData.getCaseId()) != null
          ? request.getParameter("setMeterBoard" + subCaseData.getCaseId()) : "";
      String newMeterPlacement =
          request.getParameter("setMeterPlacement" + subCaseData.getCaseId()) != null
          ? request.getParameter("setMeterPlacement" + subCaseData.getCaseId()) : "";

      String newFuse =
          request.getParameter("setFuse" + subCaseData.getCaseId()) != null
          ? request.getParameter("setFuse" + subCaseData.getCaseId()) : "";
      String newTariff =
          request.getParameter("setTariff" + subCaseData.getCaseId()) != null
          ? request.getParameter("setTariff" + subCaseData.getCaseId()) : "";

      String newConnectionPower =
          request.getParameter("setConnectionEffect" + subCaseData.getCaseId()) != null
          ? request.getParameter("setConnectionEffect" + subCaseData.getCaseId()) : "";
      String newPhase =
          request.getParameter("setPhase" + subCaseData.getCaseId()) != null
          ? request.getParameter("setPhase" + subCaseData.getCaseId()) : "";
      String newCategory =
          request.getParameter("setCategory" + subCaseData.getCaseId()) != null
          ? request.getParameter("setCategory" + subCaseData.getCaseId()) : "";
      String newAnnualConsumptionHL =
          request.getParameter("setAnnualConsumptionHL" + subCaseData.getCaseId()) != null
          ? request.getParameter("setAnnualConsumptionHL" + subCaseData.getCaseId()) : "";
      String newAnnualConsumptionLL =
          request.getParameter("setAnnualConsumptionLL" + subCaseData.getCaseId()) != null
          ? request.getParameter("setAnnualConsumptionLL" + subCaseData.getCaseId()) : "";
      String newInstallationStreet =
          request.getParameter("setInstallationStreet" + subCaseData.getCaseId()) != null
          ? request.getParameter("setInstallationStreet" + subCaseData.getCaseId()) : "";
      String newInstallationStreetNo =
          request.getParameter("setInstallationStreetNo" + subCaseData.getCaseId()) != null
          ? request.getParameter("setInstallationStreetNo" + subCaseData.getCaseId()) : "";
      String newInstallationLetter =
          request.getParameter("setInstallationLetter" + subCaseData.getCaseId()) != null
          ? request.getParameter("setInstallationLetter" + subCaseData.getCaseId()) : "";
      // A missing or non-"true" value gives false, so the trafo block below is skipped.
      Boolean isTrafoChangedFromGUI =
              request.getParameter("trafoChangedFromGUI_" + subCaseData.getCaseId()) != null
              ? Boolean.valueOf(request.getParameter("trafoChangedFromGUI_" + subCaseData.getCaseId())).booleanValue()
               : false;
      // Left null when the parameter is absent; the self reading rules below use null to mean the
      // request did not state a trafo value.
      Boolean newTrafoValue =
              request.getParameter("setTrafo" + subCaseData.getCaseId()) != null
              ? Boolean.valueOf(request.getParameter("setTrafo" + subCaseData.getCaseId())) : null;

  			// If invoice key value changed
      String newInstServiceActivated =
              request.getParameter("setInstServiceActivated" + subCaseData.getCaseId()) != null
              ? request.getParameter("setInstServiceActivated" + subCaseData.getCaseId()) : "";
      // The customer id comes from the main case's orderer, not from the request, and is empty
      // when there is no orderer.
      String newInstServiceCustomerId =
          ccdata.getOrderer() != null
          ? ccdata.getOrderer().getCustomerBeanData().getCCustomerId() : "";
      String newInstServiceInvoiceFromDate =
      	  request.getParameter("setInstServiceInvoiceFromDate" + subCaseData.getCaseId()) != null
      	  ? request.getParameter("setInstServiceInvoiceFromDate" + subCaseData.getCaseId()) : "";
      String newInstServiceInvoiceToDate =
      	  request.getParameter("setInstServiceInvoiceToDate" + subCaseData.getCaseId()) != null
      	  ? request.getParameter("setInstServiceInvoiceToDate" + subCaseData.getCaseId()) : "";
      String newInstServiceInvoicePeriod =
      	  request.getParameter("setInstServiceInvoicePeriod" + subCaseData.getCaseId()) != null
      	  ? request.getParameter("setInstServiceInvoicePeriod" + subCaseData.getCaseId()) : "";
      String newInstServiceInvoiceFee =
      	  request.getParameter("setInstServiceInvoiceFee" + subCaseData.getCaseId()) != null
      	  ? request.getParameter("setInstServiceInvoiceFee" + subCaseData.getCaseId()) : "";

      CaseInstallationInfoData caseInstDataChanged = subCaseData.getCaseInstallationInfo("CHANGED");
      CaseInstallationInfoData caseInstDataOrig    = subCaseData.getCaseInstallationInfo("ORIGINAL");
      
      if(!StringUtil.isBlank(newMeterBoard) && !caseInstDataChanged.getMeterBoard().equals(newMeterBoard))
      {
        caseUpdated = true;
        caseInstDataChanged.setMeterBoard(newMeterBoard);
      }
      
      if(!StringUtil.isBlank(newMeterPlacement) && !newMeterPlacement.equals(caseInstDataChanged.getMeterPlacement()))
      {
        caseUpdated = true;
        caseInstDataChanged.setMeterPlacement(newMeterPlacement);    
      }

      // check trafo value
      if (caseInstDataOrig.getTrafoValue() == null) {
          caseInstDataOrig.setTrafoValue(CaseUtil.isTrafoInstallation(subCaseData));
      }

      // The trafo block runs only when the GUI flags a change and sends a value that differs from
      // either the original or the current changed value; a request lacking trafoChangedFromGUI_
      // never touches trafo fields.
      if (isTrafoChangedFromGUI && newTrafoValue != null &&
          (
            !newTrafoValue.equals(caseInstDataOrig.getTrafoValue()) ||
            !newTrafoValue.equals(caseInstDataChanged.getTrafoValue())
          ))
      {
          caseUpdated = true;
          caseInstDataChanged.setTrafoValue(newTrafoValue);

          // Returning to the original trafo value copies the four method fields back from the
          // ORIGINAL data instead of applying the fixed code sets, so a round trip restores them
          // exactly.
          if (newTrafoValue.equals(caseInstDataOrig.getTrafoValue())){
          	  // value changed back to what it was originally so take fields from the original data
              caseInstDataChanged.setMeasureMethod(caseInstDataOrig.getMeasureMethod());
              caseInstDataChanged.setReadingMethod(caseInstDataOrig.getReadingMethod());
              caseInstDataChanged.setReadingInterval(caseInstDataOrig.getReadingInterval());
              caseInstDataChanged.setCalculationMethod(caseInstDataOrig.getCalculationMethod());
              caseInstDataChanged.setTrafoValue(caseInstDataOrig.getTrafoValue());
          } else if (newTrafoValue){
              caseInstDataChanged.setMeasureMethod("Z02");
              caseInstDataChanged.setReadingMethod("2");
              caseInstDataChanged.setReadingInterval("2");
              caseInstDataChanged.setCalculationMethod("Z32");              
          } else {
              caseInstDataChanged.setMeasureMethod("Z01");
              caseInstDataChanged.setReadingMethod("2");
              caseInstDataChanged.setReadingInterval("3");
              caseInstDataChanged.setCalculationMethod("Z31");
          }
      }


      // Self reading follows meter placement only for non-trafo installations: a placement
      // starting with "I" sets "Y", any other placement sets "N". When the request has no trafo
      // value, the case's own trafo state decides.
      if(!StringUtil.isBlank(newMeterPlacement) && newMeterPlacement.startsWith("I"))
      {
          if ((newTrafoValue != null && newTrafoValue == false)  ||
              (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData)))
          {
              caseUpdated = true;
              caseInstDataChanged.setSelfReading("Y");
          }
      }
      else if (!StringUtil.isBlank(newMeterPlacement) && !newMeterPlacement.startsWith("I"))
      {
          if ((newTrafoValue != null && newTrafoValue == false)  ||
              (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData)))
          {
              caseUpdated = true;
              caseInstDataChanged.setSelfReading("N");
          }
      }
      else // no meterPlacement
      {
          // With no placement sent, self reading is forced to "N" when the new trafo value is true
          // or the case is not a trafo installation; this condition differs from the two branches
          // above.
          if ((newTrafoValue != null && newTrafoValue == true) ||
              (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData)))
          {
              caseUpdated = true;
              caseInstDataChanged.setSelfReading("N");
          }
      }      

      if(!StringUtil.isBlank(newFuse) && !caseInstDataChanged.getFuse().equals(newFuse))
      {
        caseUpdated = true;
        caseInstDataChanged.setFuse(newFuse);
      }
      if(!StringUtil.isBlank(newTariff) && !caseInstDataChanged.getTariff().equals(newTariff))
      {
        caseUpdated = true;
        caseInstDataChanged.setTariff(newTariff);
      }
      
      if(!StringUtil.isBlank(newPhase) && !caseInstDataChanged.getPhaseno().equals(newPhase))
      {
        caseUpdated = true;
        caseInstDataChanged.setPhaseno(newPhase);
      }
      
      // The address counts as changed when any sent part differs from the ORIGINAL address, not
      // the CHANGED one, so resending the same edited value still rebuilds the address each time.
      if ((!StringUtil.isBlank(newInstallationStreet)  &&
              !caseInstDataOrig.getInstallationAddress().getStreet().equals(newInstallationStreet))
          ||
          (!StringUtil.isBlank(newInstallationStreetNo) && 
              !caseInstDataOrig.getInstallationAddress().getStreetno().equals(newInstallationStreetNo))
          ||
          (!StringUtil.isBlank(newInstallationLetter) && 
              !caseInstDataOrig.getInstallationAddress().getLetter().equals(newInstallationLetter)))
      {
        caseUpdated = true;
        
        // Parts left blank in the request are taken from the CHANGED address, so a partial edit
        // keeps earlier edits to the other parts.
        String street = !StringUtil.isBlank(newInstallationStreet)
                        ? newInstallationStreet
                        : caseInstDataChanged.getInstallationAddress().getStreet();
        String streetNo = !StringUtil.isBlank(newInstallationStreetNo)
                          ? newInstallationStreetNo
                          : caseInstDataChanged.getInstallationAddress().getStreetno();
        String letter = !StringUtil.isBlank(newInstallationLetter)
                        ? newInstallationLetter
                        : caseInstDataChanged.getInstallationAddress().getLetter();
        
        // A new AddressInfo is built rather than mutated; apartment, entrance and stairs are
        // copied from the CHANGED address because the request never carries them.
        AddressInfo addrInfo = new AddressInfo();
        addrInfo.setStreet(street);
        addrInfo.setStreetno(streetNo);
        addrInfo.setLetter(letter);
        addrInfo.setApartmentno(caseInstDataChanged.getInstallationAddress().getApartmentno());
        addrInfo.setEntrance(caseInstDataChanged.getInstallationAddress().getEntrance());
        addrInfo.setStairs(caseInstDataChanged.getInstallationAddress().getStairs());        
        caseInstDataChanged.setInstallationAddress(addrInfo);
      }
      
      if(!StringUtil.isBlank(newConnectionPower) && !caseInstDataChanged.getConnectionPower().equals(newConnectionPower))
      {
        caseUpdated = true;
        caseInstDataChanged.setConnectionPower(newConnectionPower);
      }
      if(!StringUtil.isBlank(newCategory) && !caseInstDataChanged.getCategoryCode().equals(newCategory))
      {
        caseUpdated = true;
        caseInstDataChanged.setCategoryCode(newCategory);
      }
      
      if(!StringUtil.isBlank(newAnnualConsumptionHL) && !caseInstDataChanged.getAnnualConsumptionHL().equals(newAnnualConsumptionHL))
      {
        caseUpdated = true;
        caseInstDataChanged.setAnnualConsumptionHL(newAnnualConsumptionHL);
      }
      
      if(!StringUtil.isBlank(newAnnualConsumptionLL) && !caseInstDataChanged.getAnnualConsumptionLL().equals(newAnnualConsumptionLL))
      {
        caseUpdated = true;
        caseInstDataChanged.setAnnualConsumptionLL(newAnnualConsumptionLL);
      }
      
      // A differing activated flag alone is enough to rebuild the service info, whatever state it
      // had before.
      boolean keyValueChanged = ((!StringUtil.isBlank(newInstServiceActivated)) && !caseInstDataChanged.getInstServiceInfo().getActivated().equals(newInstServiceActivated));
      // The other service fields count only while the current service is activated ("Y"); edits to
      // an inactive service are ignored unless the activated flag itself changes.
      boolean anotherValueChanged = "Y".equals(caseInstDataChanged.getInstServiceInfo().getActivated());
      anotherValueChanged = anotherValueChanged && (
      					((!StringUtil.isBlank(newInstServiceCustomerId)) && !caseInstDataChanged.getInstServiceInfo().getCustomerId().equals(newInstServiceCustomerId)) 
      				 || ((!StringUtil.isBlank(newInstServiceInvoiceFromDate)) && !caseInstDataChanged.getInstServiceInfo().getInvoiceFromDate().equals(newInstServiceInvoiceFromDate))
      				 || ((!StringUtil.isBlank(newInstServiceInvoiceToDate)) && !caseInstDataChanged.getInstServiceInfo().getInvoiceToDate().equals(newInstServiceInvoiceToDate))
      				 || ((!StringUtil.isBlank(newInstServiceInvoicePeriod)) && !caseInstDataChanged.getInstServiceInfo().getInvoicePeriod().equals(newInstServiceInvoicePeriod))
      				 || ((!StringUtil.isBlank(newInstServiceInvoiceFee)) && !caseInstDataChanged.getInstServiceInfo().getInvoiceFee().equals(newInstServiceInvoiceFee))
      			);
      if (keyValueChanged || anotherValueChanged) {
		  caseUpdated = true;
		  // The replacement is built from request values only, so any field left blank in the
		  // request becomes blank here, and the customer id always comes from the main case's
		  // orderer.
		  InstServiceInfo instServInfo = new InstServiceInfo(newInstServiceActivated, newInstServiceCustomerId, newInstServiceInvoiceFromDate, newInstServiceInvoiceToDate,
				  								             newInstServiceInvoicePeriod, newInstServiceInvoiceFee);
		  caseInstDataChanged.setInstServiceInfo(instServInfo);
      }
      
      // A sub case is saved when a field changed, or when only its performer unit differs from the
      // main case, so performer units stay in step even without edits.
      if(caseUpdated)
      {
        subCaseData.setCaseInstallationInfo("CHANGED", caseInstDataChanged);
        subCaseData.setPerformerUnitId(ccdata.getPerformerUnitId());
        handling_delegate.updateOrCreateCase(subCaseData);
      } else {
        if (!ccdata.getPerformerUnitId().equals(subCaseData.getPerformerUnitId())) {
            subCaseData.setPerformerUnitId(ccdata.getPerformerUnitId());
            handling_delegate.updateOrCreateCase(subCaseData);
        }
      }
    } // Iterator subcases
  }

  /**
   * Stores the text on the main case, then pushes it, with an update time appended, to open sub
   * cases of type group 6 and to the work orders under every other sub case.
   */
  public void updateWorkorderInformation(MainConnectionCase ccdata, 
                                         CaseHandlingServiceDelegate handling_delegate,
                                         String workorderInformation) throws ApplicationException
  {
    ccdata.setWorkorderInformation(workorderInformation);
    FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
    filter.setGetNone();
    filter.setGetSubCases(true);
    filter.setGetWorkorders(true);    
    
    // append the time of the update
    workorderInformation += "\nUppdaterad " + XDINUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss");
    
    Collection subcases = handling_delegate.getSubCases(ccdata.getCaseId(),filter);
    Iterator its = subcases.iterator();
    while(its.hasNext())
    {
      BaseCaseData subcase = (BaseCaseData) its.next();
      // Sub cases of type group 6 get the text directly and are not searched for work orders.
      if(subcase.getCaseTypeGroupId().equals(String.valueOf(6)))
      {
        if(subcase.getStatusId().equals("1") ||
           subcase.getStatusId().equals("7") ||
           subcase.getStatusId().equals("6") ||
           subcase.getStatusId().equals("2"))
        {
          // The full case is loaded before saving so that the listing's filtered copy does not
          // overwrite other fields.
          subcase = (BaseCaseData) handling_delegate.getCaseDataAll(subcase.getCaseId());
          subcase.setCaseInfo(workorderInformation);
          handling_delegate.updateOrCreateCase(subcase);
        }
        continue;
      }
      Collection workorders = handling_delegate.getSubCases(subcase.getCaseId(),filter);
      Iterator itw = workorders.iterator();
      while(itw.hasNext())
      {
        BaseCaseData workorder = (BaseCaseData) itw.next();
        if(workorder != null)
        {
          // Work orders already holding the identical text are skipped to avoid needless saves.
          if(workorderInformation.equals(workorder.getCaseInfo()))
            continue; // same, don't care
          // The last test reads the parent sub case's status, not the work order's, so every work
          // order under a sub case with status "2" is updated.
          if(workorder.getStatusId().equals("1") ||
             workorder.getStatusId().equals("7") ||
             workorder.getStatusId().equals("6") ||
             subcase.getStatusId().equals("2"))
          {
            workorder = (BaseCaseData) handling_delegate.getCaseDataAll(workorder.getCaseId());
            workorder.setCaseInfo(workorderInformation);
            handling_delegate.updateOrCreateCase(workorder);
          }
        }
      }
    }
  }

  /**
   * Makes sure every sub case of type 223 holds a timestamp of type "571" and marks it as not
   * enabled in the GUI.
   */
  private void setTimestamp4EQC(CaseHandlingServiceDelegate delegate, MainConnectionCase ccdata)
          throws ApplicationException
  {
      Iterator subCases = null;
      // Uses the sub cases already loaded on the main case and queries the delegate only when none
      // are loaded.
      if(ccdata.getSubCases() != null && ccdata.getSubCases().size() >0){
          subCases = ccdata.getSubCases().iterator();
      }else{
          subCases = delegate.getSubCases(ccdata.getCaseId(), new FocusGetCaseFilter()).iterator();
      }

      while (subCases.hasNext())
      {
          ConnectionCase subCaseData = (ConnectionCase) subCases.next();
          // Long.decode also accepts hex and octal forms and throws NumberFormatException on a
          // non-numeric type id.
          if (223 == Long.decode(subCaseData.getCaseTypeId()).intValue())
          {
              //check whether time stamp element is present
              TimestampData eqcTimestamp = subCaseData.getTimestampList()
                      .getLatestTimestampOfType("571");

              if(eqcTimestamp == null){
                  //set it if not present
                  eqcTimestamp = TimestampDataFactory.getInstance()
                          .getTimestampData(ccdata.getCaseTypeId());
                  eqcTimestamp.setTimestampId("571");
                  eqcTimestamp.setCaseId(subCaseData.getCaseId());

                  CreateTimestampCommand command = (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);
                  command.setCaseData(subCaseData);
                  command.setTimestampToCreate(eqcTimestamp);
                  // The result of execute replaces the command, so the timestamp read back is the
                  // one the command produced.
                  command = (CreateTimestampCommand)command.execute();
                  eqcTimestamp = command.getTimestampToCreate();
              }

              eqcTimestamp.setEnabledGUI(false);
              delegate.setTimestamp(subCaseData, eqcTimestamp);
          }
      }

  }

  /**
   * Adds values from request to MainConnectionCase, when it is reason for service change
   * @param ccdata, MainConnectionCase - values are set here
   * @param request, HttpServletRequest - source of values
   * @throws ApplicationException
   */
  private void handleServiceChangeMain(MainConnectionCase ccdata, HttpServletRequest request) throws ApplicationException{

      // Only reasons "88" and "100" take main case values from the request; a null request leaves
      // the case unchanged.
      if(request != null && ("88".equals(ccdata.getCaseReasonId()) ||
                             "100".equals(ccdata.getCaseReasonId())))
      {

          Date mainErrandDate;
          try{
              // A missing mainErrandDate keeps the existing case date; a present but unparsable
              // one ends in ApplicationException.
              mainErrandDate = request.getParameter("mainErrandDate")!= null?
                      DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "mainErrandDate", request))
                      :ccdata.getCaseDateTime();
               ccdata.setCaseDateTime(mainErrandDate);
          }catch(Exception e){
              throw new ApplicationException("Exception thrown when populating objects with data from request(parameter - mainErrandDate). " + e.getMessage());
          }

          // A missing quickCustomerId keeps the current orderer.
          String ordererId = request.getParameter("quickCustomerId")!=null?
                  request.getParameter("quickCustomerId")
                  : ccdata.getOrdererId();

          ccdata.setOrdererId(ordererId);
      }
  }

  /**
   * Adds values from request to BaseCaseData, when it is reason for service change
   * @param ccdata, MainConnectionCase - values are set in instInfoNew of subCaseData object
   * @param subCaseData, BaseCaseData - values are set here
   * @param request, HttpServletRequest - source of values
   * @throws ApplicationException
   */
  private void handleServiceChangeSub(MainConnectionCase ccdata,
                                      BaseCaseData subCaseData,
                                      HttpServletRequest request)
  throws ApplicationException{

    // Only reason "88" applies here, unlike the main case handler, which also accepts "100".
    if(!"88".equals(ccdata.getCaseReasonId())){
            return;
    }

    String serviceActivated = request.getParameter("setInstServiceActivated"+ subCaseData.getCaseId());
    try{    	
    	String serviceInvoiceFromDate = 
	              WMSRequestUtil.parse(Formatter.DATE_CLASS, "setInstServiceInvoiceFromDate"+ subCaseData.getCaseId(), request);
    	String serviceInvoiceToDate =
    		  WMSRequestUtil.parse(Formatter.DATE_CLASS, "setInstServiceInvoiceToDate"+ subCaseData.getCaseId(), request);
    	String serviceInvoicePeriod =
    		  request.getParameter("setInstServiceInvoicePeriod"+ subCaseData.getCaseId());
    	String serviceInvoiceFee =
    		  request.getParameter("setInstServiceInvoiceFee"+ subCaseData.getCaseId());

        // The service info of the CHANGED installation data is edited in place; only parameters
        // present in the request overwrite fields.
        InstServiceInfo instServiceInfoNew = ((ConnectionCase)subCaseData).getCaseInstallationInfo("CHANGED").getInstServiceInfo();
        if(serviceActivated != null) {
        	instServiceInfoNew.setActivated(serviceActivated);
        }
        
        if (serviceInvoiceFromDate != null) {
        	instServiceInfoNew.setInvoiceFromDate(serviceInvoiceFromDate);        	
        }
        
        if (serviceInvoiceToDate != null) {
        	instServiceInfoNew.setInvoiceToDate(serviceInvoiceToDate);        	
        }
        
        if (serviceInvoicePeriod != null) {
        	instServiceInfoNew.setInvoicePeriod(serviceInvoicePeriod);        	
        }
        
        if (serviceInvoiceFee != null) {
        	instServiceInfoNew.setInvoiceFee(serviceInvoiceFee);        	
        }        
        
    }catch(Exception e){
        throw new ApplicationException("Exception thrown when populating objects with data from request" +
                "(parameter - setInstServiceInvoiceFromDate or setInstServiceInvoiceToDate). " + e.getMessage());
    }
  }


}
