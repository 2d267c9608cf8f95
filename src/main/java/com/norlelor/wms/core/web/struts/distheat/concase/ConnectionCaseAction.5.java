package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.installationchanges.command.CheckTimestampSetOnWOsCommand;
import com.lannezo.wms.installationchanges.command.UpdateDateOnSubsAndWOsCommand;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

/**
 * Struts dispatch action for district-heating connection cases; each public method loads or
 * updates a MainConnectionCase, puts it in the request as "mainConnectionCase" and forwards to
 * "conCaseDHCase" unless an error page is chosen.
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction
{
	@Override
	public ActionForward populateAndSetMainCase(ActionMapping mapping, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		InstallerBeanData instdata = new InstallerBeanData();
		MainConnectionCase ccdata = null;
		CustomerContactCase caseData = null;

		try
		{

			//Check if mainCaseId exists
			String caseId = request.getParameter("mainCaseId") != null ? request.getParameter("mainCaseId") : "";

			//If mainCaseId does not exists, set caseId
			if(caseId == null || caseId.equals(""))
			{
				caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
			}

			// With no id at all the page is shown without a case and without an error.
			if (caseId.equals(""))
			{
				return (mapping.findForward("conCaseDHCase"));	
			}

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			// MainCase
			BaseCaseData simpleData = CaseAssembler.getInstance().findCase(caseId);

			// Both types are cast to MainConnectionCase, so ConnectionCase is expected to be a
			// MainConnectionCase subtype; any other case type ends in a ParameterException.
			if (simpleData instanceof ConnectionCase || simpleData instanceof MainConnectionCase) 
			{
				ccdata = (MainConnectionCase) simpleData;
				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetTimestampList(true);
				filter.setGetRelations(true);
				
            	handleServiceChangeMain(ccdata, request);
				
				// Each sub case is loaded again in full with getCaseDataAll, because the list only
				// holds the fields the filter asks for.
				Collection subcases = (Collection)handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter);
				Collection subcasesTS=new ArrayList();
				for (Iterator it = subcases.iterator(); it.hasNext();) 
				{
					BaseCaseData subCase = (BaseCaseData)it.next();
					subCase = (BaseCaseData)handling_delegate.getCaseDataAll(subCase.getCaseId());
					
					handleServiceChangeSub(ccdata, subCase, request);
					
					subcasesTS.add(subCase);
				}
				ccdata.setSubCases(subcasesTS);
				
				addAnnualConsumptionToRequest(request, response, ccdata);
			
			} 
			else
			{
				ParameterException appe = new ParameterException("Ärende " + request.getParameter("caseId") + " är inte ett anslutningsärende.");
				throw appe;
			}				
		
			// Clears the case kept in the session by the installer search, so a later callback
			// does not pick up an old case.
			request.getSession().removeAttribute("ConCaseAction.installerCallback.search.ccdata");
			request.setAttribute("mainConnectionCase", ccdata);
		}
		catch (DAOException daoe) 
		{		 

			request.setAttribute("caseData",caseData);
			// A "Data not found" error code is shown on the case page as a constraint message; any
			// other DAO error is wrapped as an ApplicationException.
			if (daoe.getErrorCode()!=null && daoe.getErrorCode().equals("Data not found")) 
			{
				ConstraintException appe = new ConstraintException(daoe.getClientMessage()); 
				request.setAttribute("exception", appe);
			} 
			else 
			{
				ApplicationException appe = new ApplicationException(daoe.getMessage());
				request.setAttribute("exception",appe);
			}
			return (mapping.findForward("conCaseDHCase"));
		} 

		catch (ConstraintException appe) 
		{
			request.setAttribute("mainConnectionCase", ccdata);
			request.setAttribute("exception", appe);
			return (mapping.findForward("conCaseDHCase"));
		}

		return (mapping.findForward("conCaseDHCase"));
	}

	public ActionForward quickSearchOrderer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ApplicationException exWrap;
		CompositeCustomerVO customerVO = new CompositeCustomerVO();
		MainConnectionCase ccdata = null;
		CustomerBeanData cusdata = new CustomerBeanData();
		HttpSession session = null;
		try {
			//Get parameters
			String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			// The cast assumes caseId refers to a main connection case; any other type ends in the
			// generic error page through the Exception catch.
			ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			filter.setGetCustomerInfo(true);
			filter.setGetRelations(true);
			ccdata.setSubCases((Collection)handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

			//Check request parameters for customer search by id or orgno
			if (request.getParameter("action") != null &&
					(request.getParameter("action").equals("quickSearchOrdererByCustomerId") ||
							request.getParameter("action").equals("quickSearchOrdererByOrgNo"))) 
			{
				if (request.getParameter("action").equals("quickSearchOrdererByCustomerId")) 
				{
					// The quick field has precedence; for a customer id search an empty quick
					// field falls back to the CCustomerId parameter.
					cusdata.setCCustomerId(request.getParameterValues("quickCustomerId") != null ? request.getParameterValues("quickCustomerId")[0] : "");
					if(cusdata.getCCustomerId() == null || cusdata.getCCustomerId().equals(""))
					{
						cusdata.setCCustomerId(request.getParameter("CCustomerId") != null ? request.getParameter("CCustomerId") : "");
					}
				} 
				else if (request.getParameter("action").equals("quickSearchOrdererByOrgNo")) 
				{
					cusdata.setCOrgNo(request.getParameterValues("quickOrgNo") != null ? request.getParameterValues("quickOrgNo")[0] : "");
				}

				//Search by customer id or orgno in request and update orderer information for concase
				Vector customerVec = (Vector) concase_delegate.getCompositeCustomerVOByOrgNo(cusdata);
				// One match sets the orderer directly; several matches send the user to a choice
				// page that calls this method again by customer id.
				if (customerVec != null && customerVec.size() == 1)
				{
					customerVO = (CompositeCustomerVO) customerVec.elementAt(0);
					if (customerVO.getCustomerBeanData() != null && customerVO.getCustomerBeanData().getCCustomerId() != null &&
						!customerVO.getCustomerBeanData().getCCustomerId().equals("")) 
					{
						ccdata.setOrdererId(customerVO.getCustomerBeanData().getCCustomerId());
						ccdata.setOrderer(customerVO);
					}
				} 
				else if (customerVec != null && customerVec.size() > 1) 
				{
					// many kunds (choice of customers)
					request.setAttribute("urlAction", "concase");
					request.setAttribute("urlMethod", "quickSearchOrderer");
					request.setAttribute("urlParam", "&action=quickSearchOrdererByCustomerId&caseId=" + ccdata.getCaseId());
					request.setAttribute("cusVec", customerVec);
					session = request.getSession();
					session.setAttribute("customer_searchbyorgno_back_url", "concasedistheat?method=searchByOrgNoBack&caseId=" + ccdata.getCaseId());
					return mapping.findForward("searchCustomerByOrgno");
				}

				ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
			}

			//If caseId supplied, populate and set main case and return to action
			if(!StringUtil.isBlank(request.getParameter("caseId")))
			{
				return populateAndSetMainCase(mapping, request, response);
			}
			
			request.setAttribute("mainConnectionCase", ccdata);
		}

		catch (ConstraintException appe) 
		{
			request.setAttribute("mainConnectionCase", ccdata);
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseDHCase");
		} 

		catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));			
		} 

		catch (ApplicationException  appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);      			
			return (mapping.findForward("globalErrorPage"));	
		}

		catch (Exception e) 
		{
			exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return (mapping.findForward("globalErrorPage"));
		}
		return mapping.findForward("conCaseDHCase");
	}

	public ActionForward saveConCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		CompositeCustomerVO customerVO = new CompositeCustomerVO();
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		CompositeServisVO servisComposite = new CompositeServisVO();
		MainConnectionCase ccdata = null;
		DismantleMainCase dcdata = null;
		ConServisBeanData conservisdata = new ConServisBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		InstallationBeanData installdata = new InstallationBeanData();
		ConInspectionBeanData coninspectdata = new ConInspectionBeanData();
		HttpSession session = null;
		CompositeInstCustomerVO instcustVO = null;
		String workorderInformation="";

		try 
		{
			//Get Case Action Handler
			String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";
			if(StringUtil.isBlank(caseTypeId)) 
			{
				throw new ParameterException("Ärendetyp är obligatoriskt");
			}

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			
			//Get case reason id
			String caseReasonId = request.getParameter("caseReasonId") != null ? request.getParameter("caseReasonId") : "";
			// Case type 161 is filled in as a DismantleMainCase; its two dates are parsed and
			// formatted again so they are stored in one date format.
			if(String.valueOf(161).equals(caseTypeId)) 
			{
				//Null input validate
				if(StringUtil.isBlank(caseReasonId)) 
				{
					throw new ParameterException("Ärendeorsak är obligatoriskt");
				}

				try {						
					dcdata = (DismantleMainCase)handler.populateCaseData(dcdata, request, response, form);
					
					if(dcdata.getPreferredDismantleDate()!=null && !dcdata.getPreferredDismantleDate().trim().equals("")){
						Date date = XDINUtil.formatStringToDate(dcdata.getPreferredDismantleDate());		
						dcdata.setPreferredDismantleDate(XDINUtil.formatDate(date));
					}
					if(dcdata.getDismantleDate()!=null && !dcdata.getDismantleDate().trim().equals("")){
						Date date = XDINUtil.formatStringToDate(dcdata.getDismantleDate());		
						dcdata.setDismantleDate(XDINUtil.formatDate(date));
					}
				}
				catch(NotValidDateException nvde) 
				{
					// An unreadable dismantle date is wrapped as ApplicationException and so leads
					// to the global error page, not to the case page.
					throw new ApplicationException(nvde);
				}

				ccdata = dcdata;
				
				//handle wo info
				workorderInformation = request.getParameter("workorderInformation");				
				boolean isWoInfoUpdated = false;
				
				// Marks the work order information as changed when a non-blank value differs from
				// the stored one, or when a stored value is cleared by a blank input; && binds
				// tighter than ||, so the two cases are separate alternatives.
				if(!StringUtil.isBlank(workorderInformation) && !workorderInformation.equals(ccdata.getWorkorderInformation())    
						|| !StringUtil.isBlank(ccdata.getWorkorderInformation())  && StringUtil.isBlank(workorderInformation))
				{			
					 isWoInfoUpdated = true;
					 ccdata.setWorkorderInformation(workorderInformation);
				}	
				// The case is saved before the work orders are updated, so
				// updateWorkorderInformation receives the case as returned by the save.
				ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);		
				if(isWoInfoUpdated)
				{					
					updateWorkorderInformation(ccdata,handling_delegate,workorderInformation);
				}

			} 
			else
			{
				String performerUnit = "";
				
				if(String.valueOf(222).equals(caseTypeId)) 
				{
					//Null input validate
					if (StringUtil.isBlank(caseReasonId)) 
					{
						throw new ParameterException("Ärendeorsak är obligatoriskt");
					}
					
					if(request.getParameter("caseDate")!=null){				
						String newDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDate", request);
					 	String origDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDateOrig", request);
					 	if(!XDINUtil.validateDate(newDate,"yyyy-MM-dd"))
						{
							throw new ParameterException("Datumet är felaktigt ifyllt.");
						}
					 	
					 	//Update the date on sub cases and wos
					 	String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
					 	// Dates are pushed to sub cases and work orders only when a non-blank new
					 	// date differs from the original one sent with the form.
					 	if(!StringUtil.isBlank(newDate) && !newDate.equals(origDate)){
					 		
					 		//Check if one of the work orders is set, if so then one can not update
					 		CheckTimestampSetOnWOsCommand checkTimestampSetCommand = (CheckTimestampSetOnWOsCommand)CheckTimestampSetOnWOsCommand.getInstance(CheckTimestampSetOnWOsCommand.class);
					 		checkTimestampSetCommand.setCaseId(caseId);
					 		checkTimestampSetCommand.setTimestampId("2");
					 		checkTimestampSetCommand.setSubCaseType(String.valueOf(223));
					 		checkTimestampSetCommand.setWoCaseType(String.valueOf(177));
					 		// The command manager returns the executed command, so the result has
					 		// to be read from the returned instance.
					 		checkTimestampSetCommand = (CheckTimestampSetOnWOsCommand)WMSCommandManager.getInstance().executeCommand(checkTimestampSetCommand);
            
					 		if(checkTimestampSetCommand.isTimestampSet())
					 		{
					 			throw new ParameterException("Man kan inte updatera datum pga det finns arbetsordrar som har blivit mottaget");
					 		}
					 		
					 		//Update date on sub case and wos
					 		UpdateDateOnSubsAndWOsCommand updateDateCommand  = (UpdateDateOnSubsAndWOsCommand)UpdateDateOnSubsAndWOsCommand.getInstance(UpdateDateOnSubsAndWOsCommand.class);
					 		updateDateCommand.setCaseId(caseId);
					 		updateDateCommand.setDate(newDate);
					 		updateDateCommand.setSubCaseType(String.valueOf(223));
					 		updateDateCommand.setWoCaseType(String.valueOf(177));
					 		WMSCommandManager.getInstance().executeCommand(updateDateCommand);
					 	}						
					}

					// Get selected performer unit
					if (!StringUtil.isBlank(request.getParameter("performerMeter"))) 
					{
						performerUnit = request.getParameter("performerMeter");
					}
					
					ccdata = (MainConnectionCase)handler.populateCaseData(ccdata, request, response, form);
					
					workorderInformation = request.getParameter("workorderInformation");
					// Same change test as for case type 161, but here the work orders are updated
					// before the case itself is saved further down.
					if(!StringUtil.isBlank(workorderInformation) && !workorderInformation.equals(ccdata.getWorkorderInformation())  
							|| !StringUtil.isBlank(ccdata.getWorkorderInformation())  && StringUtil.isBlank(workorderInformation))
					{
						updateWorkorderInformation(ccdata, handling_delegate, workorderInformation);
					}
				}
				
				// For case types other than 161 and 222, ccdata is still null here, so the handler
				// builds the case from the request in this step.
				if(ccdata == null)
				{
					ccdata = (MainConnectionCase)handler.populateCaseData(ccdata, request, response, form);
				}
				
				handlePreferedConnectionDate(ccdata);

				// The selected performer unit is only applied when one was chosen and it differs
				// from the current one; it can only be non-blank for case type 222.
				if (!StringUtil.isBlank(performerUnit) && !performerUnit.equals(ccdata.getPerformerUnitId())) 
				{
					ccdata.setPerformerUnitId(performerUnit);
				}
			}
			
			String autohoriryId = request.getParameter("inAutohorityId");
			// Looks up an installer only when an authority id was posted; exactly one match is
			// applied to the case, while zero or several matches leave the installer fields as
			// they were.
			if(autohoriryId != null && autohoriryId.length() > 0)
			{
				ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
				CompositeInstallerVO compInstallerVO = new CompositeInstallerVO();
				instdata.setInAutohorityId(autohoriryId);
				compInstallerVO.setInstallerBeanData(instdata);
				Vector installer_vec = new Vector();

				//Throw exception if autohority id is not set
				if(instdata.getInAutohorityId() == null || instdata.getInAutohorityId().equals(""))
				{
					throw new ParameterException("Du måste ange ett behörighetsnr. för att kunna söka.");
				}

				installer_vec = (Vector) concase_delegate.searchInstaller(compInstallerVO);
				if (installer_vec != null && installer_vec.size() == 1) 
				{
					//Set installer contact, contact firm and contact installer information for concase
					compInstallerVO = (CompositeInstallerVO) installer_vec.elementAt(0);
					// An inactive installer stops the save with a LogicException, so the case is
					// not updated with that installer.
					if(!compInstallerVO.getContactRoleBeanData().getCroleActive().equals("Y")) 
					{
						LogicException le = new LogicException("Installatören är inte aktiv. Använd 'Sök' för att hitta aktiva installatörer.");
						throw le;
					} 
					else 
					{
						ccdata.setInstallerNr(compInstallerVO.getInstallerBeanData().getInContactId());
						ccdata.setContactFirm(compInstallerVO.getContactFirmBeanData());
						ccdata.setInstaller(compInstallerVO.getInstallerBeanData());
						ccdata.setContactInstaller(compInstallerVO.getContactInstallerBeanData());
					}
				}
			}
			
           	handleServiceChangeMain(ccdata, request);
			
			//Update the case
			ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			filter.setGetCustomerInfo(true);
			filter.setGetRelations(true);

			// Reasons "77" and "78" are handled as dismantle cases: the cast to DismantleMainCase
			// assumes the case is of that type, and the preferred dismantle date becomes the case
			// date.
			if(String.valueOf("77").equals(ccdata.getCaseReasonId()) || String.valueOf("78").equals(ccdata.getCaseReasonId()))
			{
				filter.setGetWorkorders(true);
				filter.setGetRelations(true);
				filter.setGetTimestampList(true);
				
				// Use the preferred dismantle date as case date
				ccdata.setCaseDateTime(DateUtil.parseSimpleDate(((DismantleMainCase)ccdata).getPreferredDismantleDate()));
			}

			else if(ccdata.isCaseType(222) || ccdata.isCaseType(179))
			{
				filter = getFilterForInstallationChanges();
				ccdata.setSubCases((Collection)handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));

				updateInstallationChangesSubCases(request, response, ccdata);
				addAnnualConsumptionToRequest(request, response, ccdata);
			}

			//If caseId supplied, populate and set main case and return to action
			if(!StringUtil.isBlank(request.getParameter("caseId")))
			{
				return populateAndSetMainCase(mapping, request, response);
			}
			
			// Only reached for new cases without a caseId; the sub cases are loaded with the
			// filter chosen above and the case is saved a second time.
			ccdata.setSubCases((Collection)handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));
			ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
			request.setAttribute("mainConnectionCase", ccdata);
		}		
		catch (ConstraintException appe) 
		{
			request.setAttribute("mainConnectionCase", ccdata);
			request.setAttribute("concaseComposite", concaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseDHCase");
		} 
		catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));			
		} 
		catch (ApplicationException  appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);      			
			return (mapping.findForward("globalErrorPage"));	
		}
		catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return (mapping.findForward("globalErrorPage"));
		}
		return mapping.findForward("conCaseDHCase");
	}

	/**
	 * If the preferred connection date is set and the case has no case date time yet,
	 * uses that date with the current time as case date time.
	 * @param mainCase the main connection case to update
	 */
	private void handlePreferedConnectionDate(MainConnectionCase mainCase)
	{
		if(mainCase.getCaseServisInfo() != null && !StringUtil.isBlank(mainCase.getCaseServisInfo().getConnectionDate()) && mainCase.getCaseDateTime() == null)
		{
			mainCase.setCaseDateTime(DateUtil.parseSimpleDate(mainCase.getCaseServisInfo().getConnectionDate()));
			// Adds the current time of day to the parsed date, so the case date carries a time as
			// well as the day.
			mainCase.setCaseDateTime(DateUtil.addCurrentTimeToDate(mainCase.getCaseDateTime()));
		}
	}
         
}
