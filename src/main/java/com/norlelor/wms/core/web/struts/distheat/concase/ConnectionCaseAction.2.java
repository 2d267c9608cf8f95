package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import se.melritix.kss.delegate.CompanyServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Web module for Connection case
 * 
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	/**
	 * Installer callback method
	 *
	 */
	public ActionForward installerCallback(ActionMapping mapping,
												ActionForm form,
												HttpServletRequest request,
												HttpServletResponse response)
			throws IOException, ServletException {

		// Holders for action specific data
		MainConnectionCase connectionCase = null;
		
		// vars
		ContactBeanData contactFirm = new ContactBeanData();
		String contactExists = null;
		
		try {
			
			// Get needed delegates
			CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
			getDelegate(CustomerServicesDelegate.class, request, response);
			
			ConnectionCaseServicesDelegate connectionCaseService = 
				(ConnectionCaseServicesDelegate)
				getDelegate(ConnectionCaseServicesDelegate.class, request, response);
	
			CaseHandlingServiceDelegate caseHandlingService = (CaseHandlingServiceDelegate)
			getDelegate(CaseHandlingServiceDelegate.class, request, response);
			
			
			// Parameter names below double as commands: the first non-blank one in the if/else
			// chain decides the action, so a request carrying several such flags runs only the
			// earliest branch in source order.
			String caseTypeId = StringUtil.isBlank( request.getParameter("caseTypeId") ) ? 
																		"" : (String) request.getParameter("caseTypeId");
			
			// Populate cadata through the case action handler of the case type,
			// except when returning from the company search
			if ( StringUtil.isBlank( request.getParameter("searchCompanyCallback")) ) {
							
					if ( !caseTypeId.equals("")) {
							
							CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
							
						  	connectionCase = (MainConnectionCase)handler.populateCaseData(connectionCase, request, response, form);
	
					}
			}
			
			// Reached when the search-company callback is set, when no caseTypeId was sent, or
			// when the handler returned null; the case data then comes from the factory under type
			// id 159 and is filled only from the caseId parameter.
			if ( connectionCase == null ) {
											
				connectionCase = (MainConnectionCase)
				        CaseDataFactory.getInstance()
						.getCaseData(String.valueOf(159));
			}
			
			// Only fills a blank case id, so an id set by the case action handler wins over the
			// request parameter; a missing parameter leaves the id as the empty string, never
			// null.
			if (StringUtil.isBlank(connectionCase.getCaseId())) {
							
				connectionCase.setCaseId(StringUtil.isBlank(request.getParameter("caseId")) ? "" : 
													(String)request.getParameter("caseId"));
			}
			
			CompositeInstallerVO compositeInstaller = getCompositeInstallerVO(request, response);
						
			if (connectionCase != null) {
				
				// The case is kept in the session only when it has an id; the constraint handler
				// below reads this key back, so an earlier copy from a previous request may be
				// shown if this one had no id.
				if (!StringUtil.isBlank(connectionCase.getCaseId())) {
					request.getSession().setAttribute( "ConCaseAction.installerCallback.search.ccdata", connectionCase );
				}
			}
			
			// Parse the date fields of the installer from the request

			compositeInstaller.getInstallerBeanData().setInAutohorityEndDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, 
		        															"inAutohorityEndDate" , request));
			
			// inChanged and inCreatedTo are already parsed in getCompositeInstallerVO; parsing
			// them again here gives the same result from the same request, while
			// inAutohorityEndDate and inCreated are set only here.
			compositeInstaller.getInstallerBeanData().setInCreated(WMSRequestUtil.parse(Formatter.DATE_CLASS,
																	"inCreated" , request));

			compositeInstaller.getInstallerBeanData().setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,
																	"inCreatedTo" , request));
			
			compositeInstaller.getInstallerBeanData().setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS,
										"inChanged" , request));
	
			// SAVE INSTALLER
			if (!StringUtil.isBlank(request.getParameter("save"))) {

				return saveInstaller(
										request,
										mapping,
										connectionCaseService,
										connectionCase,
										customerServices,
										compositeInstaller, "installer");
			}
			// ACTIVATE INSTALLER
			else if (!StringUtil.isBlank(request.getParameter("activate"))) {
	
				return activate(
								request, 
								customerServices, 
								connectionCase, 
								mapping, "installer");
			}
			else if (!StringUtil.isBlank(request.getParameter("updateRoleType"))) {
	
				return updateRoleType(request, customerServices, 
									connectionCaseService, 
									compositeInstaller, 
									connectionCase, 
									mapping,
									"installer");
									
			} else if (!StringUtil.isBlank(request.getParameter("connectInstallerToFirm"))) {
	
				// This branch does not return, so after connecting the installer to the firm
				// control falls through to the final "installer" forward.
				connectInstallerToFirm(
										customerServices,
										compositeInstaller, 
										connectionCase, 
										request, 
										mapping,
										"installer");
			}
			
			else if (!StringUtil.isBlank(request.getParameter("removeInstallerFromFirm"))) {
	
				return removeInstallerFromFirm(
												customerServices,
												compositeInstaller, 
												request, 
												mapping,
												connectionCase, 
												"installer");
			}
			// Connect the installer and the firm to the case
			else if ( !StringUtil.isBlank( request.getParameter("connect") ) ) {
								
					// Only the first value of a repeated inContactId is used; a missing parameter
					// leaves an empty installer number.
					connectionCase.setInstallerNr(request.getParameterValues("inContactId") != null ? 
							      request.getParameterValues("inContactId")[0] : "");
					
					connectionCase.setFirmContactId(request.getParameter("selContactId") != null ?
							request.getParameter("selContactId") : "");
					
					// The firm contact comes from selContactId and falls back to conContactId only
					// when selContactId is missing or exactly empty; a whitespace-only value is
					// kept.
					if (connectionCase.getFirmContactId().equals("")) {
						connectionCase.setFirmContactId(request.getParameter("conContactId") != null ?
						request.getParameter("conContactId") : "");
						}
					
					// The case is connected as its own main case, and the subcase lookup below
					// uses this id.
					connectionCase.setMainCaseId(connectionCase.getCaseId());
					
					CompositeConCaseVO compositeConCase = connectionCaseService.addInstallerToCase(connectionCase);
					
					request.setAttribute("concaseComposite", compositeConCase);
					
					// The case is reloaded after addInstallerToCase, so the forwarded page shows
					// the stored state rather than the request data.
					connectionCase = (MainConnectionCase)CaseAssembler.getInstance().findCase(connectionCase.getCaseId());
					
					FocusGetCaseFilter filter = new FocusGetCaseFilter();
					// The filter is set to fetch every subcase, not just a subset.
					filter.setGetAll();
					connectionCase.setSubCases(caseHandlingService.getSubCasesWithoutWorkOrder(connectionCase.getMainCaseId(), filter));

					request.setAttribute("mainConnectionCase", connectionCase);
					
					// Signals the case page that the installer data was reloaded.
					request.setAttribute("reloaded_inst", "1");

					// The case search copy is dropped once the installer is connected, so a later
					// constraint error does not show this finished case.
					request.getSession().removeAttribute("ConCaseAction.installerCallback.search.ccdata");
					
					return ( mapping.findForward("conCaseDHCase") );
				
			}
			// view installer
			else if (!StringUtil.isBlank(request.getParameter("viewInstaller"))) {
	
				return viewInstaller(
										request, 
										connectionCase, 
										customerServices,
										connectionCaseService, 
										mapping, "installer");
			}
			// view installer by id
			else if (!StringUtil.isBlank(request.getParameter("getInstallerById"))) {
	
				return getInstallerById(request, compositeInstaller, customerServices, connectionCase, mapping, "installer");
				
			}
			// view firm by id
			else if (!StringUtil.isBlank(request.getParameter("getFirmById"))) {
	
				return getFirmById(request,compositeInstaller, customerServices, connectionCase, mapping, "installer");
				
			// SEARCH INSTALLER
			} else if (!StringUtil.isBlank(request.getParameter("search"))) {
					
				HttpSession session = request.getSession();

					// A role object is ensured before the VO is stored, so code reading it later
					// from the session gets a non-null role.
					if (  compositeInstaller.getContactRoleBeanData() == null ) {
						compositeInstaller.setContactRoleBeanData( new ContactRoleBeanData() );
					}
				  	
				  	session.setAttribute("ConCaseAction.installerCallback.search.installerVO",
						  															compositeInstaller );
						  	
					return searchInstaller(request, 
											connectionCase,
											customerServices, 
											compositeInstaller, 
											mapping, "installer");
					
			// Search all
			} else if (!StringUtil.isBlank(request.getParameter("searchAll"))) {
	
				return searchAll(request, 
								 connectionCase, 
								 customerServices, 
								 compositeInstaller, 
								 mapping,
								 "installer");
			}
			// search installer company
			else if (!StringUtil.isBlank(request.getParameter("searchCompany"))) {
				 // searchCompany declares no checked exceptions and only stores session state and
				 // URLs for the company search page to return through.
				 return searchCompany(request, 
						 		"searchCompanyCallback",
						 		compositeInstaller,
						 		connectionCase,
								mapping);
				
			// create installer company
			} else if (!StringUtil.isBlank(request.getParameter("createCompany"))) {
				
	
			return createCompany(
								request, 
								response, 
								compositeInstaller, 
								connectionCase,
								mapping,
								"createCompanyCallback");
			}
			
			else if ( !StringUtil.isBlank(request.getParameter("searchCompanyCallback")) ) {
			
				// On return from the company search the case handler was skipped above, so this
				// path works from the session data stored by searchCompany.
				return searchCompanyCallback(request, 
									customerServices, 
									mapping, "installer");
			}
			else if ( !StringUtil.isBlank(request.getParameter("createCompanyCallback")) ) {
	
			return createCompanyCallback(request, 
										 customerServices, 
										 mapping,
										 "installer");		
				
			}
		} catch ( ConstraintException appe ) {
			// re-present the data to the user
			    HttpSession session = request.getSession();
			    
			    // contactExists is never assigned in this method, so this attribute is always
			    // null.
			    request.setAttribute("contactExists", contactExists);
		       		       
				// A constraint error re-shows the installer page from session copies, because the
				// request data was not turned into a saved result.
				request.setAttribute("ccdata", session.getAttribute("ConCaseAction.installerCallback.search.ccdata"));
				        
				request.setAttribute("installerVO", session.getAttribute("ConCaseAction.installerCallback.search.installerVO"));
				// Nothing in this class stores the installerVect key; the attribute is null unless
				// code elsewhere put it in the session.
				request.setAttribute("installerVect", session.getAttribute("ConCaseAction.installerCallback.search.installerVect"));
				
				request.setAttribute("exception", appe);

				return mapping.findForward("installer");
					} catch (BackendException backend) {
						request.setAttribute("javax.servlet.jsp.jspException", backend);
						return mapping.findForward("globalErrorPage");
					} catch (ApplicationException appe) {
						request.setAttribute("javax.servlet.jsp.jspException", appe);
						return mapping.findForward("globalErrorPage");
			} 
		    catch (Exception e) {
		        // Any other exception is wrapped as a client error with a fixed user-facing
		        // message, keeping the cause, and sent to the global error page.
		        ApplicationException exWrap = new ClientException(
		                "Ett ov\u00E4ntat fel uppstod n\u00E4r installat\u00F6rens data skulle sparas.", "Ov\u00E4ntat fel",
		                this.getClass().getName() + "installerCallback()", "KSS", e);
		        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		        return mapping.findForward("globalErrorPage");
		    }
		
		// Reached when no command parameter matched, or after connectInstallerToFirm.
		return mapping.findForward("installer");
	}
	
	private ActionForward createCompany(HttpServletRequest request,
				HttpServletResponse response, CompositeInstallerVO compositeInstaller,
				MainConnectionCase connectionCase, ActionMapping mapping, String createCompanyCallback ) throws Exception {
		
		HttpSession session = request.getSession();
		
		// The firm data and case are parked in the session so the company pages can return here
		// via the back URLs.
		session.setAttribute( "ConCaseAction.installerCallback.createCompany.contactFirmData", compositeInstaller.getContactFirmBeanData() );
		
		session.setAttribute("ConCaseAction.installerCallback.createCompany.ccdata", connectionCase);

		// Both URLs re-enter installerCallback with the callback flag set to 1; the bring-back
		// form expects the chosen contact id appended.
		session.setAttribute("company_back_url", "concasedistheat?method=installerCallback&" + createCompanyCallback + "=1");
		session.setAttribute("company_bring_back_url", "concasedistheat?method=installerCallback&" + createCompanyCallback + "=1&contactId=");
		
		CompanyServicesDelegate delegate = (CompanyServicesDelegate) getDelegate(CompanyServicesDelegate.class, request, response);
		
		// The existing company is loaded only when the firm already has a non-empty contact id;
		// otherwise the company page opens without one.
		if ( compositeInstaller.getContactFirmBeanData().getConContactId() != null && !compositeInstaller.getContactFirmBeanData().getConContactId().equals("")) {
			
			request.setAttribute( "company", delegate.getCompany( compositeInstaller.getContactFirmBeanData().getConContactId() ) );
		}
		
		return mapping.findForward("company");
	}

	private ActionForward getInstallerById(HttpServletRequest request,
		CompositeInstallerVO compositeInstaller,
		CustomerServicesDelegate customerServices,
		MainConnectionCase connectionCase,
		ActionMapping mapping,
		String forward) throws ApplicationException {
		
		// The parameter is replaced by the looked-up installer, so the request form data is not
		// forwarded.
		compositeInstaller = customerServices.getInstallerById(compositeInstaller);
		
		request.setAttribute( "installerVO", compositeInstaller );
		request.setAttribute( "ccdata", connectionCase );

		
		return mapping.findForward(forward);
	}
	
	private ActionForward searchCompany(HttpServletRequest request,	 
				String searchCompanyCallback,	
				CompositeInstallerVO compositeInstaller,
				MainConnectionCase connectionCase,
				ActionMapping mapping) {
			
			HttpSession session = request.getSession();
			
			session.setAttribute("ConCaseAction.installerCallback.searchCompany.installerVO", compositeInstaller);
			
			session.setAttribute("ConCaseAction.installerCallback.searchCompany.ccdata", connectionCase);
			
			// The search pages return with searchCompanyCallback, while creating a company from
			// the search returns with createCompanyCallback.
			session.setAttribute("company_search_back_url", "concasedistheat?method=installerCallback&" + searchCompanyCallback + "=1");
	
			session.setAttribute("company_search_bring_back_url", "concasedistheat?method=installerCallback&" + searchCompanyCallback + "=1&contactId=" );
			
			session.setAttribute("company_back_url", "concasedistheat?method=installerCallback&createCompanyCallback=1");
	
			session.setAttribute("company_bring_back_url", "concasedistheat?method=installerCallback&createCompanyCallback=1&contactId=");
	
			return mapping.findForward("searchCompany");
	}
	
	/**
 	 * Populate CompositeInstallerVO from request data. 
	 */
	public CompositeInstallerVO getCompositeInstallerVO(HttpServletRequest request, HttpServletResponse response) 
														throws ApplicationException {
		 		
				// declarations
				InstallerBeanData installerData = null;
				// Builds a fresh VO on every call; nothing is read from the session, only from
				// request parameters.
				ContactBeanData contactFirm = new ContactBeanData();
				ContactBeanData contactInstaller = new ContactBeanData();
				ContactRoleBeanData contactRole = new ContactRoleBeanData();
				ContactAddressBeanData mainAddressData = null;
				HashMap communicationTypes = null;
				HashMap communicationTypesFirm = null;
				CompositeInstallerVO installerVO = null;
				ContactCommunicationBeanData tmpContactCommunicationData = null;
				Vector addresses = null;

				addresses = new Vector();
				mainAddressData = new ContactAddressBeanData();
				communicationTypes = new HashMap();
				communicationTypesFirm = new HashMap();
				installerData = (InstallerBeanData) new InstallerBeanData();
				installerVO = new CompositeInstallerVO();
		
		 		// Fill data
		 		KSSUtil.populate(installerData, request);
		 		
		 		// The date fields are parsed with the date formatter after the generic populate,
		 		// so these values replace anything populate set for them.
		 		installerData.setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inChanged" , request));
		 		
		 		installerData.setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreatedTo" , request));
		 		
		 		KSSUtil.populate(mainAddressData , request);
		 		KSSUtil.populate(contactFirm , request);
		 		
		 		// The firm address is always stored as type "HA", and contact types are fixed: "2"
		 		// for the firm, "1" for the installer.
		 		mainAddressData.setCaAddressType("HA");		 		
		 		contactFirm.setConContactType("2");
		 		
		 		contactInstaller.setConContactType("1");
		 		
		 		contactInstaller.setConFirstName( request.getParameter("conFirstNameInstaller") != null ?
		 								request.getParameter("conFirstNameInstaller") : "");
		 		
		 		contactInstaller.setConLastName( request.getParameter("conLastNameInstaller") != null ?
		 								request.getParameter("conLastNameInstaller") : ""); 
		 		
		 		// The installer contact id is read from inContactId, the same parameter the
		 		// connect branch uses.
		 		contactInstaller.setConContactId( request.getParameter( "inContactId" ) != null ?
		 								request.getParameter( "inContactId" ) : "" );
		 		
		 		// Communication..
		 		
		 		String instTele1 = request.getParameterValues("instTele1") != null ?
		 				request.getParameterValues("instTele1") [0] : "";
		 		
		 		// One scratch object is reused for every type; each map entry gets its own copy,
		 		// so later changes do not leak into earlier entries.
		 		tmpContactCommunicationData = new ContactCommunicationBeanData();
		 		
		 		// Each type is added only when its first value is non-empty, so an empty field
		 		// leaves no entry in the map.
		 		if (instTele1.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("INSTTELE1");           
		 			tmpContactCommunicationData.setCcCommunication(instTele1);      
		 			communicationTypes.put("INSTTELE1",
		 									new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		String instTele2 = request.getParameterValues("instTele2") != null ?
		 								request.getParameterValues("instTele2") [0] : "";
		 		
		 		if (instTele2.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("INSTTELE2");           
		 			tmpContactCommunicationData.setCcCommunication(instTele2);      
		 			communicationTypes.put("INSTTELE2",
		 									new ContactCommunicationBeanData( tmpContactCommunicationData ));
		 		}
		 		
		 		String instTele3 = request.getParameterValues("instTele3") != null ?
		 								request.getParameterValues("instTele3") [0] : "";
		 		if (instTele3.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("INSTTELE3");           
		 			tmpContactCommunicationData.setCcCommunication(instTele3);      
		 			communicationTypes.put("INSTTELE3",
		 									new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		
		 		
		 		String fax = request.getParameterValues("fax") != null ?
		 									request.getParameterValues("fax") [0] : "";
		 		
		 		if (fax.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("FAX");           
		 			tmpContactCommunicationData.setCcCommunication(fax);      
		 			communicationTypes.put("FAX",
										   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		String email = request.getParameterValues("email") != null ?
		 				            	request.getParameterValues("email") [0] : "";
		 		
		 		if (email.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("E-POST");           
		 			tmpContactCommunicationData.setCcCommunication(email);      
		 			communicationTypes.put("E-POST",
										   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		// communicationtypes firm
		 		
		 		String emailFirm = request.getParameterValues("emailFirm") != null ?
		 									request.getParameterValues("emailFirm") [0] : "";
		 		
		 		if (emailFirm.length() > 0) {
		 			// Firm entries also carry the installer's contact id, not the firm's.
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("emailFirm");           
		 			tmpContactCommunicationData.setCcCommunication(emailFirm);      
		 			communicationTypesFirm.put("emailFirm",
											   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		
		 		String work = request.getParameterValues("work") != null ?
		 				request.getParameterValues("work") [0] : "";
		 		
		 		if (work.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("V\u00c4XEL");           
		 			tmpContactCommunicationData.setCcCommunication(work);      
		 			communicationTypesFirm.put("V\u00c4XEL",
											   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		String faxFirm = request.getParameterValues("faxFirm") != null ?
		 				                       request.getParameterValues("faxFirm") [0] : "";
		 		
		 		if (faxFirm.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("FAX");           
		 			tmpContactCommunicationData.setCcCommunication(faxFirm);      
		 			// "FAX" is a key in both maps: fax goes to the installer map and faxFirm to
		 			// the firm map, so they do not overwrite each other.
		 			communicationTypesFirm.put("FAX",
											   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		// contactRole
		 		String croleActive = request.getParameterValues("croleActive") != null ?
		 								request.getParameterValues("croleActive") [0] : "";
		 		
		 		// A missing or empty croleActive means inactive: "N".
		 		if (croleActive.length() > 0) {
		 			contactRole.setCroleActive(croleActive);
		 		} else {
		 			contactRole.setCroleActive("N");
		 		}
		 		
		 		installerVO.setInstallerBeanData(installerData);
		 		installerVO.setContactFirmBeanData(contactFirm);
		 		installerVO.setContactInstallerBeanData(contactInstaller);
		 		installerVO.setInstallerCommunicationTypes(communicationTypes);
		 		installerVO.setFirmCommunicationTypes(communicationTypesFirm);
		 		installerVO.setContactRoleBeanData(contactRole);
		 		
		 		// The firm address list always holds exactly one address, the one populated above.
		 		addresses.add(mainAddressData);
		 		
		 		installerVO.setFirmAddresses(addresses);
		 		
		return installerVO;
	}

	
}
