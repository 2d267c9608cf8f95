/*
 * Serves the call-center screen, which loads, searches and saves a combined customer and
 * installation view object (CompositeCallcenterVO) and shows it on the prepareCallcenter page
 * under the compCallVO request attribute. Each handler fills beans from request parameters with
 * RequestUtils.populate and calls CallcenterServicesDelegate or the local CallcenterService. When
 * an installation id is known, it also asks CaseServicesDelegate for the region and district.
 * Searches that match several records forward to a list page instead, passing urlAction and
 * urlMethod so the chosen row comes back to a handler here; the org-number list also keeps the
 * loaded VO in the session for searchByOrgNoBack. Errors are handled in the same way throughout: a
 * ConstraintException returns to the call-center page with an exception attribute, and other
 * application, backend and unexpected errors go to globalErrorPage through the standard JSP
 * exception attribute.
 */
package se.melritix.kss.servlets.actions.callcenter;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.CallcenterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.properties.WMSConfig;

import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CallcenterServicesDelegate;
import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.util.MeterReadingUtil;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handlers are reached by name, as the built links such as callcenter?method=searchByOrgNoBack
 * show. Each returns a forward looked up by name in the Struts mapping, so prepareCallcenter,
 * globalErrorPage, searchCustomerByOrgno, searchByInstallationId and customerInfo must be
 * configured there, or the lookup yields null.
 */
public class CallcenterAction extends FocusBaseAction {
	
	/* ===========================================================
	 * ===  Callcenter  ==========================================
	 * ===========================================================
	 */
	
    public ActionForward dispatch(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws java.io.IOException, javax.servlet.ServletException {
		// Forwards to the mapping entry named by the dispatchPage parameter, so a page or fragment
		// is served just by naming its forward. A missing or empty parameter, or a name with no
		// forward, leaves dispPage null and leads to the error page below.
		ActionForward dispPage = null;
		try {
			// Both checks are needed: an absent parameter is null, and an empty one would look up
			// a forward named by the empty string.
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")){
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			// A failure during the lookup is only logged at debug level and not rethrown; dispPage
			// stays null, so the request still ends on the error page.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.callcenter.CallcenterAction",true,  
			"Exception in "+ this.getClass().getName() + "dispatch() " + 
			"dispatchPage="
			+ request.getParameter("dispatchPage") + " mapped to " +
			mapping.findForward(request.getParameter("dispatchPage")));			
		}
		/** *************************************************************************
		 * Serve a page or a page fragment
		 **************************************************************************** */
		if (dispPage != null) {
			return dispPage;
		} else {
			// The requested name and the forward looked up again for it go into the
			// ClientException message, so the error page shows what was asked for.
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod vid dispatch i callcenteraction,"
					+ " kunde inte visa sida (dispatchPage="
					+ request.getParameter("dispatchPage")
					+ " mapped to "
					+ mapping.findForward(request.getParameter("dispatchPage"))
					+ ")",
				"Oväntat fel",
				this.getClass().getName() + "dispatch()",
				"KSS");
			// The global error page reads the exception from the standard JSP exception attribute;
			// every handler in this class sets that attribute before forwarding to
			// globalErrorPage.
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/*
	 * populate bean
	 *
	 */
	public ActionForward callcenterCallback(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		) throws java.io.IOException, javax.servlet.ServletException {
	
		InstallationBeanData installationData = new InstallationBeanData();
		CustomerBeanData customer = new CustomerBeanData();
		CompositeCustomerVO customerVO = null;
		Vector installationvec = null;
		CallcenterServicesDelegate call_delegate = null;
		// compCallVO is declared outside the try so the ConstraintException handler can still put
		// the VO, as far as it was built, on the request.
		CompositeCallcenterVO compCallVO = null;
		CompositeCallcenterVO compCallVOTmp = null;
		AddressBeanData mainAddress =null;
		MeterReadingVO mvo = null;
		Vector cuss = new Vector();
		HashMap communicationTypes = new HashMap();
		// specialAddresses is set only by the verifyAddress branch; the ConstraintException
		// handler uses it to decide whether to add the special-address hint.
		String specialAddresses = null;
		HttpSession session = null;
		String meterNo = null;	
		    
		
		
		// The branches below are tested in a fixed order: quickSearchCustomerByOrgNo,
		// verifyAddress, forceMeterReading, then the plain load. Only the first flag parameter
		// that is present and non-empty is acted on.
		try {
			call_delegate = (CallcenterServicesDelegate) getDelegate(
				CallcenterServicesDelegate.class,
				request,
				response); 
			
			// compCallVOTmp carries only search criteria to the services, while compCallVO
			// receives every request parameter and later becomes the loaded result.
			compCallVO = new CompositeCallcenterVO();
			compCallVOTmp = new CompositeCallcenterVO();
			mainAddress = new AddressBeanData();
			mvo = new MeterReadingVO();
	    	customer = new CustomerBeanData(); 
	    	customerVO = new CompositeCustomerVO();
	    				
		    //Populate Bean with all parameters from request
			RequestUtils.populate(compCallVO, request); 
			
			// Org-number quick search runs only when both the flag and COrgNo are non-empty. With
			// an empty COrgNo nothing is loaded, and the page shows the VO built from the request
			// alone.
			if(request.getParameter("quickSearchCustomerByOrgNo") != null &&
					!request.getParameter("quickSearchCustomerByOrgNo").equals("")){
				// Quick search customer by Orgno
				CustomerBeanData customerTmp = new CustomerBeanData();
				customerTmp.setCOrgNo(request.getParameter("COrgNo") != null ? request.getParameter("COrgNo") : "");
			if(!customerTmp.getCOrgNo().equals("")){

				// The search VO holds just the org number and an empty installation, so no other
				// posted field reaches the org-number lookup.
				compCallVOTmp.setCustomerData(customerTmp);
				compCallVOTmp.setInstallationData(new InstallationBeanData());
				
				
				// populate the customerbeandata
				RequestUtils.populate(customer, request);
				
				//populate the installationbeandata
				RequestUtils.populate(installationData, request);
				// The status date is set from WMSRequestUtil.parse with Formatter.DATE_CLASS under
				// the iStatusDate parameter, after populate, so this parsed value is the one kept.
				installationData.setIStatusDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "iStatusDate", request));  
				
				
				customerVO.setCustomerBeanData(customer);
				compCallVO.setCompositeCustomerVO(customerVO);
	    		compCallVO.setCustomerData(customer);
	    		compCallVO.setInstallationData(installationData);
	    		
	    		
				
				// The VO for the posted customer and installation is loaded first, so that when
				// the org-number search finds nothing, this loaded VO is what the page shows.
				compCallVO = call_delegate.getCompositeCallcenterVO(compCallVO);
				// The result count picks the outcome: more than one goes to a selection list,
				// exactly one replaces compCallVO, and null or empty keeps the VO loaded above.
				Vector compCallVec = (Vector)call_delegate.getCompositeCallcenterVOByOrgNo(compCallVOTmp);
				
				if (compCallVec != null && compCallVec.size() > 1) {
					// urlAction, urlMethod and urlParam tell the list page how to build the link
					// for the chosen customer, here back to callcenterCallback with the
					// quickSeachCustomer flag.
					request.setAttribute("urlAction", "callcenter");
					request.setAttribute("urlMethod", "callcenterCallback");
					request.setAttribute("urlParam", "&quickSeachCustomer=1");
					request.setAttribute("cusVec", compCallVec);
					session = request.getSession();
					// Both session entries serve searchByOrgNoBack: the back URL names it, and the
					// stored VO is what it puts back on the request.
					session.setAttribute("customer_searchbyorgno_back_url", "callcenter?method=searchByOrgNoBack");
					session.setAttribute("callcenterCallback.quickSearchCustomerByOrgNo.CompositeCallcenterVO",compCallVO);
					return mapping.findForward("searchCustomerByOrgno");
				} else if (compCallVec != null && compCallVec.size() == 1) {
						
						// With a single match, the search result replaces the VO loaded above. The
						// district lookup runs only when that result has a non-empty installation
						// id.
						compCallVO = (CompositeCallcenterVO) compCallVec.elementAt(0);
	    				
	    				if(compCallVO.getInstallationData().getIInstallationId() != null
	    						&& !compCallVO.getInstallationData().getIInstallationId().equals("")){
	    					
	    				CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response); 
				
	    	    		// getDistrictByInstallation returns a CaseBeanData for the installation,
	    	    		// and only its region and district ids are copied onto the VO.
	    	    		CaseBeanData ccData = new CaseBeanData();
	                    ccData = c_delegate.getDistrictByInstallation(
	                            ccData, compCallVO.getInstallationData());
	                   
	                    compCallVO.setRegionId(ccData.getRegionId());
	                    compCallVO.setDistrictId(ccData.getDistrictId());
	                   
	    				
	    				}
					}
			}
			} else if(request.getParameter("verifyAddress") != null &&
					!request.getParameter("verifyAddress").equals("")){
				
				/**************** verifyAddress ------- START ******************************************/
				specialAddresses = "specialAddresses";
				
				// populate the customerbeandata
				RequestUtils.populate(customer, request);
				
				//populate the installationbeandata
				RequestUtils.populate(installationData, request);
				installationData.setIStatusDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "iStatusDate", request));  
				
				
	    		// Address verification loads the VO from the posted customer and installation,
	    		// then replaces its installation with the copy returned by verifyAddress.
	    		// specialAddresses was set just before, so a ConstraintException raised here gets
	    		// the special-address hint in the handler.
	    		compCallVOTmp.setCustomerData(customer);
	    		compCallVOTmp.setInstallationData(installationData);
	    		
				compCallVO = call_delegate.getCompositeCallcenterVO(compCallVOTmp);
				// This runs after the load, so the verified installation, not the one the load
				// returned, ends up on the VO.
				installationData = call_delegate.verifyAddress(installationData);
				compCallVO.setInstallationData(installationData);
				
				
					
				/**************** verifyAddress ------- SLUT******************************************/	
			}
									
			else if (request.getParameter("forceMeterReading") != null && !request.getParameter("forceMeterReading").equals("")) {
				/**************** Meterreading -- START ******************************************/
				
				RequestUtils.populate(mvo, request);
				// The read date comes from readDt through the date formatter and then
				// DateUtil.parseSimpleDate. ignoreValidation is set to "Y" for this forced
				// reading.
				mvo.setReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "readDt", request)));
				mvo.setIgnoreValidation("Y");
				
				// populate the customerbeandata
				RequestUtils.populate(customer, request);
				
				//populate the installationbeandata
				RequestUtils.populate(installationData, request);
				installationData.setIStatusDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "iStatusDate", request));  
				
				
				customerVO.setCustomerBeanData(customer);
				compCallVOTmp.setCompositeCustomerVO(customerVO);
	    		compCallVOTmp.setCustomerData(customer);
	    		compCallVOTmp.setInstallationData(installationData);
		    	// The search VO carries the reading, the customer and the installation into
		    	// forceMeterReading.
		    	compCallVOTmp.setMvo(mvo);
		    	
				// The page VO is loaded from the posted data before forceMeterReading is called.
				compCallVO = call_delegate.getCompositeCallcenterVO(compCallVOTmp);
				
				// The flag is copied onto the search VO only after the load, so
				// getCompositeCallcenterVO above never sees it.
				compCallVOTmp.setForceMeterReading(request.getParameter("forceMeterReading") != null ? request.getParameter("forceMeterReading") : "");
				mvo = call_delegate.forceMeterReading(compCallVOTmp);
				// The reading returned by the service is kept as mvoOld, while mvo is reset to a
				// new, empty MeterReadingVO.
				compCallVO.setMvo(new MeterReadingVO());
				compCallVO.setMvoOld(mvo);
				
				request.setAttribute("backUrl",request.getParameter("backUrl") != null ? request.getParameter("backUrl") : "");
				
				// Reload the installation after the reading
				installationData.setIInstallationId(request.getParameterValues("IInstallationIdSearch") != null ? 
						request.getParameterValues("IInstallationIdSearch")[0] : "");
				// IInstallationIdSearch wins when present; IInstallationId is used only when the
				// search value is null or empty. Only the first value of each multi-valued
				// parameter is taken.
				if (installationData.getIInstallationId() == null || installationData.getIInstallationId().equals(""))
					installationData.setIInstallationId(request.getParameterValues("IInstallationId") != null ? 
							request.getParameterValues("IInstallationId")[0] : "");
				// The network is taken in the same way and goes with the id into
				// searchInstallationById.
				installationData.setINetwork(request.getParameterValues("INetwork") != null ? 
						request.getParameterValues("INetwork")[0] : "");
				// With no installation id the reload is skipped, and the VO loaded above stays.
				if (installationData.getIInstallationId() != null && !installationData.getIInstallationId().equals("")) {
					installationvec = (Vector) call_delegate
							.searchInstallationById(installationData);
					if (installationvec != null && installationvec.size() > 1) {
						request.setAttribute("instcustvec", installationvec);
						request.setAttribute("urlAction", "callcenter");
						// The list page builds the link for a chosen installation from urlAction
						// and urlMethod; here the method string also carries an extra flag
						// parameter.
						request.setAttribute("urlMethod", "callcenterCallback&quickSeachInstallation=1");
						request.setAttribute("openWhere", "");
						return mapping.findForward("searchByInstallationId");
					} else if (installationvec != null && installationvec.size() == 1) {
						// A single match replaces the whole page VO, and region and district are
						// looked up for it as in the org-number branch.
						compCallVO = (CompositeCallcenterVO) installationvec.elementAt(0);
						if(compCallVO.getInstallationData().getIInstallationId() != null
								&& !compCallVO.getInstallationData().getIInstallationId().equals("")){

						CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response); 

						CaseBeanData ccData = new CaseBeanData();
						ccData = c_delegate.getDistrictByInstallation(
								ccData, compCallVO.getInstallationData());

						compCallVO.setRegionId(ccData.getRegionId());
						compCallVO.setDistrictId(ccData.getDistrictId());
				
						}//if installationId != null

					} else if (installationvec == null
							|| installationvec.size() < 1) {
						// With no match, the VO keeps the searched installation data and a
						// ParameterException is thrown. The handler ends in whichever catch clause
						// matches the exception's type.
						compCallVO.setInstallationData(installationData);
						throw new ParameterException(
								"Anläggningen med detta anläggningsid finns inte.");
					}
				}
				
				/**************** Meterreading -- SLUT******************************************/
			} else {
				// In the default branch, a non-blank quickSearchInstallation hands the whole
				// request to quickSearchInstallation, and its forward is returned as it is.
				if (!StringUtil.isBlank(request.getParameter("quickSearchInstallation"))) {
					return quickSearchInstallation(mapping, form, request, response);
				}

				// Clears the stored back URLs (getCustomer stores customer_back_url) so they do
				// not carry over into this fresh load.
				session = request.getSession();
				session.removeAttribute("installation_back_url");
				session.removeAttribute("customer_back_url");
				
				
				RequestUtils.populate(customer, request);
				RequestUtils.populate(installationData, request);
				installationData.setIStatusDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "iStatusDate", request));  
				// The utility type falls back to ELECTRICITY when the parameter is blank; see
				// getUtilityType.
				installationData.setiUtilityType(getUtilityType(request.getParameter("utilityType")));
				compCallVO.setCustomerData(customer);	
				compCallVO.setInstallationData(installationData);
			
				compCallVO = call_delegate.getCompositeCallcenterVO(compCallVO);
				
				
			// Region and district are looked up only when the loaded VO has a non-empty
			// installation id.
			if(compCallVO.getInstallationData().getIInstallationId() != null 
					&& !compCallVO.getInstallationData().getIInstallationId().equals("")){
				CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response); 
				
    		CaseBeanData ccData = new CaseBeanData();
            ccData = c_delegate.getDistrictByInstallation(
                    ccData, compCallVO.getInstallationData());
           
            compCallVO.setRegionId(ccData.getRegionId());
            compCallVO.setDistrictId(ccData.getDistrictId());
           
			}
			}
			// Runs for every branch that did not return early and publishes the utility type the
			// page should use.
			setUtilityType(compCallVO.getInstallationData(), request);
			request.setAttribute("compCallVO", compCallVO);
		} catch (ConstraintException appe) {
			//If specialAddresses is not empty print a message
						if(specialAddresses != null && !(specialAddresses.equals(""))){
							// Only the verifyAddress branch sets specialAddresses, so the hint and
							// the specialAddresses attribute are added only for constraint
							// failures raised after that branch started.
							appe.addConstraintException(
								"Klicka på länken 'Specialadresser' för att lägga upp en ny specialadress");
							request.setAttribute("specialAddresses", "specialAddresses");
						}
						// The call-center page is shown again with the exception and whatever
						// compCallVO held when it was thrown, which may still be the VO built only
						// from the request.
						request.setAttribute("compCallVO", compCallVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("prepareCallcenter");
		} catch (BackendException backend) {
			// The catch clauses are tried in the order written, and the first one matching the
			// type handles the exception. Backend and application errors show the original
			// exception on the global error page.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Any other exception, including a NumberFormatException from a non-numeric
			// utilityType, is wrapped in a ClientException with a fixed message, keeping the
			// cause.
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".callcenterCallback()",
				"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		
		// On normal completion the call-center page is shown with the compCallVO attribute set
		// above.
		return mapping.findForward("prepareCallcenter");
	}

	/**
	 * Standalone org-number search that follows the same flow as the org-number branch of
	 * callcenterCallback. It also accepts a workplace number and runs when either value is
	 * non-blank.
	 */
	public ActionForward quickSearchCustomerByOrgNo(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		) throws java.io.IOException, javax.servlet.ServletException {
	
		InstallationBeanData installationData = new InstallationBeanData();
		CustomerBeanData customer = new CustomerBeanData();
		CompositeCustomerVO customerVO = null;
		Vector installationvec = null;
		CallcenterServicesDelegate call_delegate = null;
		CompositeCallcenterVO compCallVO = null;
		CompositeCallcenterVO compCallVOTmp = null;
		AddressBeanData mainAddress =null;
		MeterReadingVO mvo = null;
		Vector cuss = new Vector();
		HashMap communicationTypes = new HashMap();
		String specialAddresses = null;
		HttpSession session = null;
		String meterNo = null;
		
		try {
			call_delegate = (CallcenterServicesDelegate) getDelegate(
				CallcenterServicesDelegate.class,
				request,
				response); 
			
			compCallVO = new CompositeCallcenterVO();
			compCallVOTmp = new CompositeCallcenterVO();
			mainAddress = new AddressBeanData();
			mvo = new MeterReadingVO();
	    	customer = new CustomerBeanData(); 
	    	customerVO = new CompositeCustomerVO();
	    				
		    //Populate Bean with all parameters from request
			RequestUtils.populate(compCallVO, request); 
				// Quick search customer by Orgno
				CustomerBeanData customerTmp = new CustomerBeanData();
				customerTmp.setCOrgNo(request.getParameter("COrgNo") != null ? request.getParameter("COrgNo") : "");
				// workplaceNo is trimmed, and a blank value becomes null; a missing COrgNo becomes
				// "". Example: " 42 " is sent as "42".
				customerTmp.setWorkplaceNo(StringUtil.isBlank(request.getParameter("workplaceNo"))?null:request.getParameter("workplaceNo").trim());

			// Example: an empty COrgNo with workplaceNo "42" still searches; when both are blank,
			// the search is skipped and the page shows the VO built from the request.
			if(StringUtil.isNotBlank(customerTmp.getCOrgNo()) || StringUtil.isNotBlank(customerTmp.getWorkplaceNo())){

				// The search VO carries only the org and workplace numbers and an empty
				// installation.
				compCallVOTmp.setCustomerData(customerTmp);
				compCallVOTmp.setInstallationData(new InstallationBeanData());
				
				
				// populate the customerbeandata
				RequestUtils.populate(customer, request);
				
				//populate the installationbeandata
				RequestUtils.populate(installationData, request);
				installationData.setIStatusDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "iStatusDate", request));  
				
				
				customerVO.setCustomerBeanData(customer);
				compCallVO.setCompositeCustomerVO(customerVO);
	    		compCallVO.setCustomerData(customer);
	    		compCallVO.setInstallationData(installationData);
	    		
				// Loaded first so that a search with no match still shows this VO.
				compCallVO = call_delegate.getCompositeCallcenterVO(compCallVO);
				// The outcome rules are the same as in callcenterCallback: several matches go to
				// the list page and store this VO in the session for searchByOrgNoBack, and a
				// single match replaces it.
				Vector compCallVec = (Vector)call_delegate.getCompositeCallcenterVOByOrgNo(compCallVOTmp);
				
				if (compCallVec != null && compCallVec.size() > 1) {
					request.setAttribute("urlAction", "callcenter");
					// The list links back to callcenterCallback, not to this method.
					request.setAttribute("urlMethod", "callcenterCallback");
					request.setAttribute("urlParam", "&quickSeachCustomer=1");
					request.setAttribute("cusVec", compCallVec);
					session = request.getSession();
					session.setAttribute("customer_searchbyorgno_back_url", "callcenter?method=searchByOrgNoBack");
					session.setAttribute("callcenterCallback.quickSearchCustomerByOrgNo.CompositeCallcenterVO",compCallVO);
					return mapping.findForward("searchCustomerByOrgno");
				} else if (compCallVec != null && compCallVec.size() == 1) {
						
						// With a single match, the district lookup requires a non-empty
						// installation id on the result.
						compCallVO = (CompositeCallcenterVO) compCallVec.elementAt(0);
	    				
	    				if(compCallVO.getInstallationData().getIInstallationId() != null
	    						&& !compCallVO.getInstallationData().getIInstallationId().equals("")){
	    					
	    				CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response); 
				
	    	    		CaseBeanData ccData = new CaseBeanData();
	                    ccData = c_delegate.getDistrictByInstallation(
	                            ccData, compCallVO.getInstallationData());
	                   
	                    compCallVO.setRegionId(ccData.getRegionId());
	                    compCallVO.setDistrictId(ccData.getDistrictId());	    				
	    				}
					}
			} 									
			
			// No utilityType request attribute is set on this path.
			request.setAttribute("compCallVO", compCallVO);
		} catch (ConstraintException appe) {
			//If specialAddresses is not empty print a message
						if(specialAddresses != null && !(specialAddresses.equals(""))){
							appe.addConstraintException(
								"Klicka på länken 'Specialadresser' för att lägga upp en ny specialadress");
							request.setAttribute("specialAddresses", "specialAddresses");
						}
						request.setAttribute("compCallVO", compCallVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("prepareCallcenter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".callcenterCallback()",
				"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("prepareCallcenter");
	}

	public ActionForward quickSearchMeter(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		) throws java.io.IOException, javax.servlet.ServletException {
		
		// Looks up the VO by meter number. District heating goes through the local
		// CallcenterService with no district lookup; other utility types use the delegate and add
		// region and district when an installation id comes back.
		CompositeCallcenterVO compCallVO = null;
		String specialAddresses = null;

		try {
			compCallVO = new CompositeCallcenterVO();


			//Populate Bean with all parameters from request
			RequestUtils.populate(compCallVO, request);

			// A missing meterNo becomes "" and skips the lookup, leaving the VO populated from the
			// request.
			String meterNo = request.getParameter("meterNo") != null ? request.getParameter("meterNo") : "";
			if (meterNo != null && !meterNo.equals("")) {
				// getUtilityType maps a blank utilityType to ELECTRICITY, so only an explicit
				// district-heating id takes the first path.
				if (UtilityType.DISTRICT_HEATING.equals(getUtilityType(request.getParameter("utilityType")))) {
					// The local service is obtained from ServiceLocator instead of through
					// getDelegate.
					CallcenterService callcenterService = ServiceLocator.getLocalService(CallcenterService.class);
					compCallVO = callcenterService.getCompositeCallcenterVOByMeterNo(meterNo);
				} else {
					CallcenterServicesDelegate call_delegate = (CallcenterServicesDelegate) getDelegate(CallcenterServicesDelegate.class, request, response);
					compCallVO = call_delegate.getCompositeCallcenterVOByMeterNo(meterNo);

					// Region and district are added only when the result has a non-empty
					// installation id.
					if(compCallVO.getInstallationData().getIInstallationId() != null 
							&& !compCallVO.getInstallationData().getIInstallationId().equals("")){
						CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);

						CaseBeanData ccData = new CaseBeanData();
						ccData = c_delegate.getDistrictByInstallation(ccData, compCallVO.getInstallationData());

						compCallVO.setRegionId(ccData.getRegionId());
						compCallVO.setDistrictId(ccData.getDistrictId());

					}
				}
			}

			// This path publishes compCallVO without calling setUtilityType.
			request.setAttribute("compCallVO", compCallVO);
		} catch (ConstraintException appe) {
			//If specialAddresses is not empty print a message
			if(specialAddresses != null && !(specialAddresses.equals(""))){
				appe.addConstraintException(
					"Klicka på länken 'Specialadresser' för att lägga upp en ny specialadress");
				request.setAttribute("specialAddresses", "specialAddresses");
			}
			// On a constraint failure the call-center page is shown with the VO as it stood.
			request.setAttribute("compCallVO", compCallVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("prepareCallcenter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".callcenterCallback()",
				"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("prepareCallcenter");
	}

	public ActionForward quickSearchInstallation(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		) throws java.io.IOException, javax.servlet.ServletException {
	
		// Loads an installation by id through the local CallcenterService, using the same
		// selection rules as the reload in callcenterCallback. It also throws the integration
		// exception carried on the loaded VO, if there is one.
		InstallationBeanData installationData = new InstallationBeanData();
		CustomerBeanData customer = new CustomerBeanData();
		CompositeCustomerVO customerVO = null;
		Vector installationvec = null;
		CompositeCallcenterVO compCallVO = null;
		CompositeCallcenterVO compCallVOTmp = null;
		AddressBeanData mainAddress =null;
		MeterReadingVO mvo = null;
		Vector cuss = new Vector();
		HashMap communicationTypes = new HashMap();
		String specialAddresses = null;
		HttpSession session = null;
		String meterNo = null;
		
		try {
			compCallVO = new CompositeCallcenterVO();
			compCallVOTmp = new CompositeCallcenterVO();
			mainAddress = new AddressBeanData();
			mvo = new MeterReadingVO();
	    	customer = new CustomerBeanData(); 
	    	customerVO = new CompositeCustomerVO();
	    				
		    //Populate Bean with all parameters from request
			RequestUtils.populate(compCallVO, request); 
				
				// backUrl is passed to the page as a request attribute, set to "" when absent.
				request.setAttribute("backUrl",request.getParameter("backUrl") != null ? request.getParameter("backUrl") : "");
				
				installationData.setIInstallationId(request.getParameterValues("IInstallationIdSearch") != null ? 
						request.getParameterValues("IInstallationIdSearch")[0] : "");	
				// The utility type is set on the search criteria before the search, so it goes
				// with the id into searchInstallationById.
				installationData.setiUtilityType(getUtilityType(request.getParameter("utilityType")));
				
				// IInstallationId is used only when IInstallationIdSearch is null or empty; only
				// the first value of each parameter is read.
				if (installationData.getIInstallationId() == null || installationData.getIInstallationId().equals(""))
					installationData.setIInstallationId(request.getParameterValues("IInstallationId") != null ? 
							request.getParameterValues("IInstallationId")[0] : "");
				if (installationData.getIInstallationId() != null && !installationData.getIInstallationId().equals("")) {
					CallcenterService installationServices = null;
					// The local service is obtained from ServiceLocator instead of through
					// getDelegate.
					installationServices = ServiceLocator.getLocalService(CallcenterService.class);
					installationvec = (Vector) installationServices
							.searchInstallationById(installationData);
					if (installationvec != null && installationvec.size() > 1) {
						request.setAttribute("instcustvec", installationvec);
						request.setAttribute("urlAction", "callcenter");
						// The list page links back to this same method for the chosen
						// installation.
						request.setAttribute("urlMethod", "quickSearchInstallation");
						request.setAttribute("openWhere", "");
						return mapping.findForward("searchByInstallationId");
					} else if (installationvec != null && installationvec.size() == 1) {
						// A single match replaces the page VO and gets region and district when it
						// has a non-empty installation id.
						compCallVO = (CompositeCallcenterVO) installationvec.elementAt(0);
						if(compCallVO.getInstallationData().getIInstallationId() != null
								&& !compCallVO.getInstallationData().getIInstallationId().equals("")){

						CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response); 

						CaseBeanData ccData = new CaseBeanData();
						ccData = c_delegate.getDistrictByInstallation(
								ccData, compCallVO.getInstallationData());

						compCallVO.setRegionId(ccData.getRegionId());
						compCallVO.setDistrictId(ccData.getDistrictId());
				
						}//if installationId != null

					} else if (installationvec == null
							|| installationvec.size() < 1) {
						// With no match, the searched criteria stay on the VO and a
						// ParameterException is thrown.
						compCallVO.setInstallationData(installationData);
						throw new ParameterException(
								"Anläggningen med detta anläggningsid finns inte.");
					}
				}
				// An integration exception stored on the VO by the service is thrown here, after
				// the search, so its type decides the outcome like any other exception.
				if (compCallVO.getPslIntegrationException() != null) {
				  throw compCallVO.getPslIntegrationException();	
				}
				// Publishes the installation's utility type, or else the request's, or else
				// ELECTRICITY, in that order.
				setUtilityType(compCallVO.getInstallationData(), request);
				request.setAttribute("compCallVO", compCallVO);
		} catch (ConstraintException appe) {
			//If specialAddresses is not empty print a message
						if(specialAddresses != null && !(specialAddresses.equals(""))){
							appe.addConstraintException(
								"Klicka på länken 'Specialadresser' för att lägga upp en ny specialadress");
							request.setAttribute("specialAddresses", "specialAddresses");
						}
						request.setAttribute("compCallVO", compCallVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("prepareCallcenter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".callcenterCallback()",
				"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("prepareCallcenter");
	}

	public ActionForward quickSearchInstallationByInstallationsIdOld(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		) throws java.io.IOException, javax.servlet.ServletException {
	
		// Follows the same search-by-id flow as quickSearchInstallation, but keyed on the old
		// installation id and run through the delegate.
		InstallationBeanData installationData = new InstallationBeanData();
		Vector installationvec = null;
		CallcenterServicesDelegate call_delegate = null;
		CompositeCallcenterVO compCallVO = null;
		String specialAddresses = null;
		
		try {
			call_delegate = (CallcenterServicesDelegate) getDelegate(
				CallcenterServicesDelegate.class,
				request,
				response); 
			
			compCallVO = new CompositeCallcenterVO();
	    				
		    //Populate Bean with all parameters from request
			RequestUtils.populate(compCallVO, request); 
				
				// backUrl is passed to the page as a request attribute, set to "" when absent.
				request.setAttribute("backUrl",request.getParameter("backUrl") != null ? request.getParameter("backUrl") : "");
				
				// IInstallationIdOldSearch wins; IInstallationIdOld fills in only when it is null
				// or empty.
				installationData.setIInstallationIdOld(request.getParameterValues("IInstallationIdOldSearch") != null ? 
						request.getParameterValues("IInstallationIdOldSearch")[0] : "");													
				
				if (installationData.getIInstallationIdOld() == null || installationData.getIInstallationIdOld().equals(""))
					installationData.setIInstallationIdOld(request.getParameterValues("IInstallationIdOld") != null ? 
							request.getParameterValues("IInstallationIdOld")[0] : "");
				// Only the old id is set on the criteria passed to searchInstallationById.
				if (installationData.getIInstallationIdOld() != null && !installationData.getIInstallationIdOld().equals("")) {
					installationvec = (Vector) call_delegate
							.searchInstallationById(installationData);
	    				
					if (installationvec != null && installationvec.size() > 1) {
						request.setAttribute("instcustvec", installationvec);
						request.setAttribute("urlAction", "callcenter");
						// The list page links back to "quickSearchInstallation", which loads the
						// chosen installation by its installation id.
						request.setAttribute("urlMethod", "quickSearchInstallation");
						request.setAttribute("openWhere", "");
						return mapping.findForward("searchByInstallationId");
					} else if (installationvec != null && installationvec.size() == 1) {
					    compCallVO = (CompositeCallcenterVO) installationvec.elementAt(0);
	 
						// The district lookup uses the current installation id of the match, not
						// the old id that was searched.
						if(compCallVO.getInstallationData().getIInstallationId() != null
								&& !compCallVO.getInstallationData().getIInstallationId().equals("")){

						CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response); 

						CaseBeanData ccData = new CaseBeanData();
						ccData = c_delegate.getDistrictByInstallation(
								ccData, compCallVO.getInstallationData());
                   
						compCallVO.setRegionId(ccData.getRegionId());
						compCallVO.setDistrictId(ccData.getDistrictId());
				
						}//if installationId != null

					} else if (installationvec == null
							|| installationvec.size() < 1) {
						// With no match, the VO keeps the searched criteria and a
						// ParameterException is thrown.
						compCallVO.setInstallationData(installationData);
						throw new ParameterException(
								"Anläggningen med detta anläggningsid finns inte.");
					}
				}
				
				// No utilityType request attribute is set on this path.
				request.setAttribute("compCallVO", compCallVO);
		} catch (ConstraintException appe) {
			//If specialAddresses is not empty print a message
						if(specialAddresses != null && !(specialAddresses.equals(""))){
							appe.addConstraintException(
								"Klicka på länken 'Specialadresser' för att lägga upp en ny specialadress");
							request.setAttribute("specialAddresses", "specialAddresses");
						}
						request.setAttribute("compCallVO", compCallVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("prepareCallcenter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".callcenterCallback()",
				"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("prepareCallcenter");
	}

	public ActionForward saveCallcenter(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response
		) throws java.io.IOException, javax.servlet.ServletException {
	
		// Builds a full VO from the posted form (meter reading, customer, main address, two phone
		// numbers, installation), saves it through the delegate and shows the saved result. A
		// ConstraintException from verify or save instead shows the data reloaded from the
		// request, together with the error.
		try {
			CallcenterServicesDelegate callcenterDelegate = (CallcenterServicesDelegate) getDelegate(
				CallcenterServicesDelegate.class,
				request,
				response);
			
			//Populate all the objects with data from request
			CompositeCallcenterVO compCallVOFromRequest = new CompositeCallcenterVO();
			// The reading is populated from the request first; its reading type is then rewritten.
			MeterReadingVO mrvo = new MeterReadingVO();
			RequestUtils.populate(mrvo, request);
			mrvo.setReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "readDt", request))); 			
			// Order matters: the EDMS reading type is derived from the reading type as posted,
			// before the next line replaces IdReadingType with its converted form. Swapping the
			// two would derive it from the converted value.
			mrvo.setEdmsReadingType(MeterReadingUtil.getEDMSReadingType(mrvo.getIdReadingType()));
			mrvo.setExternalSystemName("WMS");
			mrvo.setIdReadingType(MeterReadingUtil.convertReadingType(mrvo.getIdReadingType()));
			
			// The signer is the logged-in user. getUserPrincipal returns null for an
			// unauthenticated request, which would make this line throw and end on the generic
			// error path.
			mrvo.setExternalReadBySign(request.getUserPrincipal().getName()); //  Update signature with connected user
			compCallVOFromRequest.setMvo(mrvo);
			
			CustomerBeanData customer = new CustomerBeanData();
			RequestUtils.populate(customer, request);
			compCallVOFromRequest.setCustomerData(customer);
			
			CompositeCustomerVO customerVO = new CompositeCustomerVO();  
    		customerVO.setCustomerBeanData(customer);
    		compCallVOFromRequest.setCompositeCustomerVO(customerVO);
			
			
			AddressBeanData mainAddress = new AddressBeanData();
			RequestUtils.populate(mainAddress, request);
			// The address is tied to the customer by copying the posted customer id onto it.
			mainAddress.setACustomerId(customer.getCCustomerId());
			
			// Add address to customerVO
			Vector addresses = new Vector();
			// The customer VO gets a one-element address list that holds just this main address.
			addresses.add(mainAddress);
    		customerVO.setAddresses(addresses);
    		
			HashMap communicationTypes = new HashMap();
			// Phone numbers default to "" when absent, so entries for both keys, HEM and MOBIL,
			// are always in the map.
			String phoneHome = request.getParameter("coHomePhone") != null ? request.getParameter("coHomePhone") : "";
			communicationTypes.put("HEM", new CommunicationBeanData(customer.getCCustomerId(), "HEM",phoneHome));
			String coMobilePhone = request.getParameter("coMobilePhone") != null ? request.getParameter("coMobilePhone") : "";
			communicationTypes.put("MOBIL", new CommunicationBeanData(customer.getCCustomerId(), "MOBIL", coMobilePhone));
			customerVO.setCommunicationTypes(communicationTypes);
			
			// InstallationData
			InstallationBeanData installation = new InstallationBeanData();	
			// populate fills the installation from the same parameters; its status date is parsed
			// inside the inner try below.
			RequestUtils.populate(installation, request);
			
			// Save and display result
			CompositeCallcenterVO savedCompCallVO = null;
			try {
				// Want to catch ConstraintExceptions from saveCallcenter/verifyAddress below, 
				// therefore try-clause here.
				installation.setIStatusDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "iStatusDate", request));  
				compCallVOFromRequest.setInstallationData(installation);
				// Address verification runs only when a network is given. Its return value is not
				// used, and a ConstraintException it throws skips the save.
				if(!StringUtil.isBlank(installation.getINetwork())){
					callcenterDelegate.verifyAddress(installation);
				}
				savedCompCallVO = callcenterDelegate.saveCallcenter( compCallVOFromRequest );
				
				// Do NOT loose the mvo data after a forceReading - reset IF AND ONLY IF forceReading field was empty on input
				if (StringUtil.isBlank(savedCompCallVO.getForceMeterReading())) {
					savedCompCallVO.setMvo(new MeterReadingVO());
				}
			} catch (ConstraintException appe) {
				
				// On a constraint failure the error goes on the request, and the page shows the VO
				// reloaded from the posted data. An exception thrown by that reload goes to the
				// outer handlers.
				request.setAttribute("exception", appe);
				
				savedCompCallVO = callcenterDelegate.getCompositeCallcenterVO(compCallVOFromRequest); // Backtrack VO before save was done
			}
			// changeCaseList is copied from the request onto whichever VO will be shown, whether
			// saved or reloaded.
			savedCompCallVO.setChangeCaseList(request.getParameter("changeCaseList") != null ? request.getParameter("changeCaseList") : "");
			request.setAttribute("compCallVO", savedCompCallVO);
		
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".callcenterCallback()",
				"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("prepareCallcenter");
	}


	public ActionForward getCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, javax.servlet.ServletException {
		
		// Shows the customer-info page for CCustomerId and records in the session a URL that leads
		// back to the call-center view of the same installation.
		CompositeCustomerVO customerData = null;
		try {
			CustomerServicesDelegate customerServices = (CustomerServicesDelegate) getDelegate(
					CustomerServicesDelegate.class,
					request,
					response);
			CustomerBeanData customer = new CustomerBeanData();
			String installationId = request.getParameter("IInstallationId") != null ? request.getParameter("IInstallationId") : "";
			String network = request.getParameter("INetwork") != null ? request.getParameter("INetwork") : "";
			customer.setCCustomerId(request.getParameter("CCustomerId") !=	null ? request.getParameter("CCustomerId") : "");
			// Example: IInstallationId=A1, INetwork=N and CCustomerId=C7 give
			// callcenter?method=callcenterCallback&IInstallationId=A1&INetwork=N&CCustomerId=C7.
			String callcenter = "callcenter?method=callcenterCallback&IInstallationId=" + installationId + "&INetwork=" + network + "&CCustomerId=" + customer.getCCustomerId();
			HttpSession session = request.getSession();
			if (!StringUtil.isBlank(request.getParameter("utilityType"))) {
				// A non-numeric utilityType throws NumberFormatException here and ends on the
				// generic error page.
				if (Integer.parseInt(request.getParameter("utilityType")) == UtilityType.DISTRICT_HEATING.getValue()) {
					// District heating goes back via the installation search
					callcenter = "callcenter?method=quickSearchInstallation&backUrl=1&utilityType=5&IInstallationId=" + installationId;
				}
			}
			session.removeAttribute("customer_getcustomer_url");
			// The plain branch of callcenterCallback later clears customer_back_url.
			session.setAttribute("customer_back_url", callcenter);
		
			// With no customer id, the page is shown without a customerVO attribute.
			if (!customer.getCCustomerId().equals("")) {
		
				// The configured GUI customer property decides which service method loads the
				// customer and its address.
				if (WMSConfig.getGUIProperty().getCustomer().equals("FORTUM"))
					customerData = customerServices.getCustomerWithAddressNew(customer);
				else
					customerData = 
						customerServices.getCustomerWithAddress(customer);
		
				request.setAttribute("customerVO", customerData);
			}
			return mapping.findForward("customerInfo");
		
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			// customerData is still null when the constraint failure came from the load itself.
			request.setAttribute("customerVO", customerData);
			return mapping.findForward("customerInfo");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
				"Oväntat fel",
				this.getClass().getName() + "callback()",
				"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	public ActionForward searchByOrgNoBack(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
	// Returns from the org-number selection list to the VO stored in the session by
	// callcenterCallback or quickSearchCustomerByOrgNo. Only the back URL is removed, and the VO
	// stays in the session. When no VO was stored, the page gets a null compCallVO.
	HttpSession session = null;
	CompositeCallcenterVO compCallVO = null;
		
	try {
		session = request.getSession();
		session.removeAttribute("customer_searchbyorgno_back_url");
		compCallVO = (CompositeCallcenterVO) session.getAttribute("callcenterCallback.quickSearchCustomerByOrgNo.CompositeCallcenterVO");
		request.setAttribute("compCallVO", compCallVO);
		return mapping.findForward("prepareCallcenter");
	} catch (Exception e) {
		ApplicationException exWrap = new ClientException(
			"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
			"Oväntat fel",
			this.getClass().getName() + "callback()",
			"KSS", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}
}
	
public ActionForward quickSearchCustomer(
		ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response
	) throws java.io.IOException, javax.servlet.ServletException {
	 
		// Loads the call-center VO for a customer id, optionally preselecting an installation,
		// then adds region, district and the utilityType attribute.
		CompositeCallcenterVO compCallVO = null;
		
		try {
			CallcenterServicesDelegate call_delegate = (CallcenterServicesDelegate) getDelegate(
				CallcenterServicesDelegate.class,
				request,
				response); 
			
			compCallVO = new CompositeCallcenterVO();
	    				
		    //Populate Bean with all parameters from request
			RequestUtils.populate(compCallVO, request); 
				
				CustomerBeanData customer = new CustomerBeanData();
				// CCustomerIdSearch wins; CCustomerId fills in when it is null or empty.
				customer.setCCustomerId(request.getParameter("CCustomerIdSearch") != null ? 
						request.getParameter("CCustomerIdSearch") : "");
				if (customer.getCCustomerId() == null || customer.getCCustomerId().equals(""))
					customer.setCCustomerId(request.getParameter("CCustomerId") != null ? 
							request.getParameter("CCustomerId") : "");
				
				// An empty id skips the load, and the page shows the VO built from the request.
				if (!customer.getCCustomerId().equals("")) {
					compCallVO.setCustomerData(customer);
					
					InstallationBeanData installationData = new InstallationBeanData();
					compCallVO.setInstallationData(installationData);
					// An installation is preselected only when both chosenInstId and chosenInstNet
					// are present; either one alone is ignored.
					if (request.getParameter("chosenInstId") != null && request.getParameter("chosenInstNet") != null) {
						compCallVO.getInstallationData().setIInstallationId(request.getParameter("chosenInstId"));
						compCallVO.getInstallationData().setINetwork(request.getParameter("chosenInstNet"));
					}
					// A blank utilityType becomes ELECTRICITY on the criteria sent to the load.
					compCallVO.getInstallationData().setiUtilityType(getUtilityType(request.getParameter("utilityType")));
					compCallVO = call_delegate.getCompositeCallcenterVO(compCallVO);

					if(compCallVO.getInstallationData().getIInstallationId() != null
							&& !compCallVO.getInstallationData().getIInstallationId().equals("")){
						CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response); 

						CaseBeanData ccData = new CaseBeanData();
						ccData = c_delegate.getDistrictByInstallation(
								ccData, compCallVO.getInstallationData());

						compCallVO.setRegionId(ccData.getRegionId());
						compCallVO.setDistrictId(ccData.getDistrictId());

					}
				}
				setUtilityType(compCallVO.getInstallationData(), request);		
				request.setAttribute("compCallVO", compCallVO);
		} catch (ConstraintException appe) {
			
						// No special-address hint is added here; the VO is shown as it stood when
						// the failure occurred.
						request.setAttribute("compCallVO", compCallVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("prepareCallcenter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när information till Kundöversikt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".callcenterCallback()",
				"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("prepareCallcenter");
	}

	/**
	 * Maps a utility type id string to a UtilityType: a blank value gives ELECTRICITY; otherwise
	 * the id is parsed with Integer.parseInt and passed to getUtilityTypeById. A non-numeric value
	 * such as "x" throws NumberFormatException, which the generic catch in each caller wraps.
	 */
	private UtilityType getUtilityType(String utilityTypeId) {
		if (!StringUtil.isBlank(utilityTypeId)) {
			return UtilityType.getUtilityTypeById(Integer.parseInt(utilityTypeId));
		} else {
			return UtilityType.ELECTRICITY;
		}
	}

	/**
	 * Sets the utilityType request attribute as an integer from the first available source: the
	 * installation's own utility type, then the utilityType parameter, then ELECTRICITY. Example:
	 * a null installation with a blank parameter gives ELECTRICITY's value.
	 */
	private void setUtilityType(InstallationBeanData installationBeanData, HttpServletRequest request) {
		if (installationBeanData != null && installationBeanData.getiUtilityType() != null) {
			request.setAttribute("utilityType", installationBeanData.getiUtilityType().getValue());
		} else if (!StringUtil.isBlank(request.getParameter("utilityType"))){
			request.setAttribute("utilityType", Integer.parseInt(request.getParameter("utilityType")));
		} else {
			request.setAttribute("utilityType", UtilityType.ELECTRICITY.getValue());
		}
	}
}
