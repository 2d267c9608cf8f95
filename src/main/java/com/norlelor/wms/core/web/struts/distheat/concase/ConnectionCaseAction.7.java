package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;

/**
 * Struts dispatch action for district heating connection cases. It handles the return from the
 * installation search pop-up, runs installation searches, and creates the sub-case that belongs to
 * the main case type.
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	//---------------------- Handling of connection cases -----------------------------

	/**
	 * Method that is executed by the installation search by address, customer and
         * Servis No  pop-up.
	 */
	public ActionForward conCaseCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// These beans start out empty and are replaced along the way by request data, session
		// attributes or search results. Only some of them reach the view.
		CompositeCustomerVO cusvo = new CompositeCustomerVO();
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		CompositeServisVO csvo = new CompositeServisVO();
		MainConnectionCase ccdata = null;
		ConServisBeanData csdata = new ConServisBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		InstallationBeanData idata = new InstallationBeanData();
		ConInspectionBeanData cidata = new ConInspectionBeanData();
		HttpSession session = null;
		CompositeInstCustomerVO instcustVO = null;
		// Stays null unless a status check fails. Each case type block below may overwrite it, so
		// when several checks match, the last one decides the message.
		String errorMsg = null;

		try {

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request, response);
            // A missing parameter becomes "" so the handler factory and later equals calls never
            // receive null.
            String caseTypeId = request.getParameter("caseTypeId")!=null?request.getParameter("caseTypeId"):"";
            String servisNo = request.getParameter("searchServisNo")!=null?((String)request.getParameter("searchServisNo")).trim():"";
			// The handler is chosen by caseTypeId and builds the main case from the request and
			// form. Every later branch reads ccdata, so this must run first.
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			ccdata = (MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

			// Callback path: the search window has closed and its result is now in the request
			// parameters.
			if (request.getParameter("urlParam") != null
					&& request.getParameter("urlParam").equals(
							"searchCustomerInstallationCallback")) {
				// In this case the search window was successfully closed and
				// the connection case window should be shown with parameters
				// from the search result

				ConnectionCase subcase = (ConnectionCase) CaseDataFactory
						.getInstance().getCaseData(
								CaseUtil.getSubCaseTypeId(ccdata
										.getCaseTypeId()));

				// Both beans are filled from the same request, so any parameter names they share
				// are copied into both.
				RequestUtils.populate(idata, request);
				RequestUtils.populate(cusdata, request);

				session = request.getSession();
				String installationStatus = idata.getIStatus();
				// Any of these four statuses counts as disconnected. The service change rule (167)
				// and the extension rule (171) depend on this flag.
				boolean isDisconnected = InstallationStatusLangComparator
						.compare(installationStatus, "Discon. Contract less")
						|| InstallationStatusLangComparator.compare(
								installationStatus, "Discon. Optional")
						|| InstallationStatusLangComparator.compare(
								installationStatus, "Discon. Contractual breach")
						|| InstallationStatusLangComparator.compare(
								installationStatus, "Dis.cred.control");

				// The main case stored in the session before the pop-up opened takes precedence
				// over the one the handler rebuilt. It is removed at once so a later callback
				// cannot pick up a stale case.
				MainConnectionCase ccdatatmp = (MainConnectionCase) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");
				if (ccdatatmp != null) {
					ccdata = ccdatatmp;
					session
							.removeAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");
				}

				// This sets the installation and customer data to the
				// subcase. The main
				// data (to what region the case belong etc.) comes from the
				// main case
				subcase.setCaseId("");
				// The main case id comes from ccdata only when that id is an empty string. In
				// every other case it comes from the caseId request parameter, or "" when that
				// parameter is absent.
				if (ccdata != null && ccdata.getCaseId() != null
						&& ccdata.getCaseId().equals("")) {
					subcase
							.setMainCaseId(ccdata != null ? ccdata
									.getCaseId() : "");
				} else {
					subcase
							.setMainCaseId(request.getParameter("caseId") != null ? (String) request
									.getParameter("caseId")
									: "");
				}

				// Checks the installation status and picks the sub-case type
				// that belongs to the main case type
				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(161))) {
					// When creating a disconnection case we must make sure that
					// the installation is not already disconnected
					if (idata.getIStatus() != null
							&& InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Completed")) {
						errorMsg = "Du kan inte avsluta en anläggning som redan är avslutad.";
					}

					if (idata.getIStatus() != null
							&& InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Connecting")) {
						errorMsg = "Du kan inte avsluta en anläggning som är under inkoppling.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(162));

				}
				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(173))) {
					// For reconnection (173), any status other than Completed is rejected. A null
					// status passes.
					if (idata.getIStatus() != null
							&& !InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Completed")) {
						errorMsg = "Du kan inte återansluta en anläggning som inte är avslutad.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(174));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(167))) {
					boolean serviceChangePossible = true;

					// Service change is allowed when the installation is not disconnected. It is
					// also allowed when the status is neither Active nor Connecting, or when it is
					// Connecting with a temporary flag of "N". It is only refused when the
					// installation is disconnected and none of the other conditions holds.
					serviceChangePossible = !isDisconnected
							|| (!InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Active") && !InstallationStatusLangComparator
									.compare(idata.getIStatus(), "Connecting"))
							|| (InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Connecting") && "N"
									.equals(idata.getITemporary()));

					if (!serviceChangePossible) {
						errorMsg = "Du kan inte göra en servisändring på en anläggning som inte är aktiv.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(168));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(208))) {
					// The && operators bind tighter than ||, so there are two separate failure
					// conditions. The first is a non-null status that is neither Active nor
					// Connecting. The second is Connecting with a temporary flag of "N".
					// getITemporary is only read once the status is known to be Connecting.
					if (idata.getIStatus() != null
							&& !InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Active")
							&& !InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Connecting")
							|| (idata.getIStatus() != null
									&& InstallationStatusLangComparator
											.compare(idata.getIStatus(),
													"Connecting") && idata
									.getITemporary().equals("N"))) {
						errorMsg = "Du kan inte göra en flytt av mätare på en anläggning som inte är aktiv.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(209));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(171))) {
					boolean serviceChangePossible = true;

					// Extension (171) accepts either a disconnected installation or an Active one.
					serviceChangePossible = isDisconnected
							|| InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Active");

					if (!serviceChangePossible) {
						errorMsg = "Du kan inte göra en utökning på en anläggning som inte är aktiv.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(172));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(165))) {
					if (idata.getIStatus() != null
							&& !InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Active")) {
						errorMsg = "Du kan inte göra en nedsäkring på en anläggning som inte är aktiv.";
					}
					subcase.setCaseTypeId(String
							.valueOf(166));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(222))) {
                    boolean instChPossible = true;

					// Installation change (222) accepts Active or any of the four disconnected
					// statuses.
					instChPossible = InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Active") ||  InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Discon. Contractual breach") ||  InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Dis.cred.control") ||  InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Discon. Contract less") ||  InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Discon. Optional");

					if (!instChPossible) {
						errorMsg = "Du kan inte göra en Anläggningsförändringar på en anläggning som inte är aktiv.";
					}
					subcase.setCaseTypeId(String
							.valueOf(223));
				}
				// The page data is reloaded before the throw so the catch block can redraw the
				// case with fresh data. No sub-case is saved when a check fails.
				if (errorMsg != null && !errorMsg.equals("")) {
					ccdata = reloadCasePage(handling_delegate, ccdata);
					throw new ParameterException(errorMsg);
				}

				// Installation and customer come from the search result. Region, district, name,
				// status and the other header fields are copied from the main case.
				subcase.setInstallationId(idata.getIInstallationId());
				subcase.setNetwork(idata.getINetwork());
				subcase.setCustomerId(cusdata.getCCustomerId());
				subcase.setRegionId(ccdata.getRegionId());
				subcase.setDistrictId(ccdata.getDistrictId());
				subcase.setCaseName(ccdata.getCaseName());
				subcase.setStatusId(ccdata.getStatusId());
				subcase.setInstallerNr(ccdata.getInstallerNr());
				subcase.setCaseDateTime(ccdata.getCaseDateTime());
				subcase.setOrdererId(ccdata.getOrdererId());
				subcase.setCaseReasonId(ccdata.getCaseReasonId());
				// Saving returns the stored sub-case, which replaces the unsaved one.
				subcase = (ConnectionCase) handling_delegate
						.updateOrCreateCase(subcase);

				// Replace main connection case data with the newly saved
				// main connection case
				csdata = (ConServisBeanData) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.ConServisBean");
				cidata = (ConInspectionBeanData) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.ConInspectionBean");
				instdata = (InstallerBeanData) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.InstallerBean");
				cusdata = (CustomerBeanData) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.OrdererBean");
				// The main case is reloaded after saving so that the view shows the new sub-case.
				ccdata = reloadCasePage(handling_delegate, ccdata);
				request.setAttribute("mainConnectionCase", ccdata);

			}
			else if( !StringUtil.isBlank(request.getParameter("searchInstallation")) ||
						!StringUtil.isBlank(request.getParameter("searchServisNo")) ||
							!StringUtil.isBlank(request.getParameter("searchMeterNo")) ||
								!StringUtil.isBlank(request.getParameter("searchInstallationByOld")) ) {
				// The user searched for installations; the data beans are
				// populated from the request instead of from the ordinary
				// struts form beans.
				Vector installationvec = new Vector();
				// The request may name an installation directly. A meter number or an old
				// installation id below can replace or add to that.
				RequestUtils.populate(idata, request);
				String meterNo = request.getParameter("searchMeterNo")!=null?request.getParameter("searchMeterNo"):"";
				String installationIdOld = request.getParameter("searchInstallationByOld")!=null?request.getParameter("searchInstallationByOld"):"";
				if( !StringUtil.isBlank(meterNo) ){
					// A meter number is resolved to its installation id. A meter that is not
					// linked to any installation stops the search with an error.
					String instId = getInstallationIdByMeterNo(meterNo);

					if( StringUtil.isBlank(instId) ){
						ccdata = reloadCasePage(handling_delegate, ccdata);
						throw new ParameterException("Meter is not connected to a delivery site");
					}
					idata.setIInstallationId(instId);
				}
				if(!StringUtil.isBlank(installationIdOld)){
					idata.setIInstallationIdOld(installationIdOld);
				}
				// Only the first "search" value is used. A missing parameter becomes "".
				String search = request.getParameterValues("search") != null ? request
						.getParameterValues("search")[0]
						: "";
                if (request.getParameter("search") != null && (request.getParameter("search").equals("address") || request.getParameter("search").equals("searchMeterNo"))) {
                // With neither an installation id nor an old id, the search falls back to address.
                // At least one of street, street number or letter is then required.
                if (StringUtil.isBlank(idata.getIInstallationId()) && StringUtil.isBlank(idata.getIInstallationIdOld())) {
                    // No installation id given, search by address
                    InstallationBeanData searchInstallationData = new InstallationBeanData();
                    RequestUtils.populate(searchInstallationData, request);
                    // The servis number is cleared so it does not narrow the address search.
                    searchInstallationData.setIServisNo(""); // reset servis no.
                    if (StringUtil.isBlank(search) && StringUtil.isBlank(searchInstallationData.getIInstallationId())) {
                        throw new ParameterException("Ingen anläggning hittades.");
                    }
                    if ((searchInstallationData.getIStreet() == null || searchInstallationData.getIStreet().equals(""))
                            && (searchInstallationData.getIStreetNo() == null || searchInstallationData.getIStreetNo().equals(""))
                            && (searchInstallationData.getILetter() == null || searchInstallationData.getILetter().equals(""))) {
                        throw new ParameterException("Du måste ange ett sökvillkor för att kunna söka upp en anläggning.");
                    }
                    session = request.getSession();
                    // The main case is stored so the result page can hand it back on the callback.
                    session.setAttribute("searchInstallation.CaseBeanData", ccdata);

                    // Limits the search to the installation statuses that fit the case type
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(161))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(173))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Completed"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(167))) {
                        // The two statuses are joined with "','". This value is passed on as a
                        // single status string to searchInstAddress.
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active")
                                + "','" + InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Connecting"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(208))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active")
                                + "','" + InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Connecting"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(171))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(165))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(222))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                    }
                    installationvec = (Vector) concase_delegate.searchInstAddress(searchInstallationData);
                } else {
                    // The search is done by id. With several hits the user picks one on a list
                    // page, and that page calls back here with getCaseData=1.
                    InstallationBeanData searchInstallationData = new InstallationBeanData();
                    RequestUtils.populate(searchInstallationData, request);
                    searchInstallationData.setIInstallationIdOld(idata.getIInstallationIdOld());
                    searchInstallationData.setIInstallationId(idata.getIInstallationId());
                    searchInstallationData.setIServisNo(""); // reset servis no.
                    installationvec =  (Vector)concase_delegate.searchInstallationCustomer(searchInstallationData);
                    if(installationvec!=null &&installationvec.size()>1){
                        session = request.getSession();
                        session.setAttribute("searchInstallation.CaseBeanData", ccdata);
                        request.setAttribute("instcustvec", installationvec);
                        request.setAttribute("urlAction", "concase");
                        // This callback URL sends the user back into this method through the
                        // address branch, with getCaseData set so that the stored main case is
                        // restored.
                        request.setAttribute("urlMethod", "conCaseCallback&searchInstallation=1&search=address&getCaseData=1");
                        request.setAttribute("openWhere", "");
                        return mapping.findForward("searchByInstallationId");
                    }
                     // With exactly one hit, the sub-case is created right away without showing a
                     // list.
                     if(installationvec!=null && installationvec.size()==1){
                         String getCaseData = request.getParameterValues("getCaseData") != null ? request.getParameterValues("getCaseData")[0] : "";
                         // When arriving from the list page, the main case stored in the session
                         // replaces the one rebuilt from the request, and is then removed from the
                         // session.
                         if(getCaseData != null && !getCaseData.equals("")){
                         session = request.getSession();
                         ccdata = (MainConnectionCase) session.getAttribute("searchInstallation.CaseBeanData");
                         session.removeAttribute("searchInstallation.CaseBeanData");
                         }

                        instcustVO = (CompositeInstCustomerVO)installationvec.elementAt(0);
                        idata = instcustVO.getInstallationBeanData();
                        cusdata = instcustVO.getCustomerBeanData();
					// Checks the installation status and creates the sub-case
					// that belongs to the main case type

						String installationStatus = idata.getIStatus();
						boolean isDisconnected = InstallationStatusLangComparator.compare(installationStatus, "Discon. Contract less")
											|| InstallationStatusLangComparator.compare(installationStatus, "Discon. Optional")
											|| InstallationStatusLangComparator.compare(installationStatus, "Dis.cred.control")
											|| InstallationStatusLangComparator.compare(installationStatus, "Discon. Contractual breach");
					    // Stays null when the main case type matches none of the blocks below. The
					    // setters after the error check assume it was assigned.
					    InstallationChangeCase tmpdata = null;
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(161))) {
							// When creating a disconnection case we must make sure that
							// the installation is not already disconnected
							if (idata.getIStatus() != null
									&& InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Completed")) {
								errorMsg = "Du kan inte avsluta en anläggning som redan är avslutad.";
							}
	
							if (idata.getIStatus() != null
									&& InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Connecting")) {
								errorMsg = "Du kan inte avsluta en anläggning som är under inkoppling.";
							}
	
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(162));
	
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(173))) {
							if (idata.getIStatus() != null
									&& !InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Completed")) {
								errorMsg = "Du kan inte återansluta en anläggning som inte är avslutad.";
							}
	
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(174));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(167))) {
							boolean serviceChangePossible = true;
							
							serviceChangePossible = !isDisconnected
												|| (!InstallationStatusLangComparator.compare(idata.getIStatus(), "Active") && !InstallationStatusLangComparator.compare(idata.getIStatus(), "Connecting"))
												|| (InstallationStatusLangComparator.compare(idata.getIStatus(), "Connecting") && "N".equals(idata.getITemporary()));

							if (!serviceChangePossible) {
								errorMsg = "Du kan inte göra en servisändring på en anläggning som inte är aktiv.";
							}
	
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(168));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(208))) {
							if (idata.getIStatus() != null
									&& !InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Active")
									&& !InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Connecting")
									|| (idata.getIStatus() != null
											&& InstallationStatusLangComparator
													.compare(idata.getIStatus(),
															"Connecting") && idata
											.getITemporary().equals("N"))) {
								errorMsg = "Du kan inte göra en flytt av mätare på en anläggning som inte är aktiv.";
							}
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(209));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(171))) {
	                        boolean serviceChangePossible = true;
	
	                        serviceChangePossible = isDisconnected
												|| InstallationStatusLangComparator.compare(idata.getIStatus(), "Active");
							
							if (!serviceChangePossible) {
								errorMsg = "Du kan inte göra en utökning på en anläggning som inte är aktiv.";
							}
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(172));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(165))) {
							if (idata.getIStatus() != null
									&& !InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Active")) {
								errorMsg = "Du kan inte göra en nedsäkring på en anläggning som inte är aktiv.";
							}
						tmpdata =	(ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(166));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(222))) {
	                        boolean instChPossible = true;
	
	                        instChPossible = InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Active") ||  InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Discon. Contractual breach") ||  InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Discon. Contract less") ||  InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Dis.cred.control") ||  InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Discon. Optional");
	
							if (!instChPossible) {
								errorMsg = "Går inte att lägga till anläggning " + idata.getIInstallationId() + " med status " + idata.getIStatus();
							}
	
							// Installation change (222) is also refused while a 162 or 223 case is
							// ongoing on the same installation. These checks run after the status
							// check, so their messages take precedence.
							if (isOnGoingCaseTypeOnInstallation(handling_delegate, 162, idata.getIInstallationId())) {
								errorMsg = "Det finns ett pågående avslutningnsärende på anläggningen " + idata.getIInstallationId();
							}
							if (isOnGoingCaseTypeOnInstallation(handling_delegate, 223, idata.getIInstallationId())) {
								errorMsg = "Det finns ett pågående anläggningsförändringsärende på anläggningen " + idata.getIInstallationId();
							}
	
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(223));
						}
						if (errorMsg != null && !errorMsg.equals("")) {
							ccdata = reloadCasePage(handling_delegate, ccdata);
							throw new ParameterException(errorMsg);
						}
	
						tmpdata.setCustomerId(cusdata.getCCustomerId());
						tmpdata.setInstallationId(idata.getIInstallationId());
					
						tmpdata.setNetwork(idata.getINetwork());
						// Unlike the callback path, the main case id here always comes from
						// ccdata, and the case time is set to the current time.
						tmpdata.setMainCaseId(ccdata.getCaseId());
						tmpdata.setRegionId(ccdata.getRegionId());
						tmpdata.setDistrictId(ccdata.getDistrictId());
						tmpdata.setCaseReasonId(ccdata.getCaseReasonId());
						// The performer unit is taken from the main case's performer meter.
						tmpdata.setPerformerUnitId(ccdata.getPerformerMeter());
						tmpdata.setCaseInfo(ccdata.getCaseInfo());
						tmpdata.setCaseId("");
						tmpdata.setCaseDateTime(DateUtil.getNow());
	                    // Only ConnectionCase instances are saved. Otherwise the sub-case is built
	                    // but not stored.
	                    if (tmpdata instanceof ConnectionCase) {
	                      handling_delegate.updateOrCreateCase(tmpdata);
	                    } 
						ccdata = reloadCasePage(handling_delegate, ccdata,
						request);
	                    addAnnualConsumptionToRequest(request, response, ccdata);
						request.setAttribute("mainConnectionCase", ccdata);
					
					return mapping.findForward("conCaseDHCase");
					}else if(installationvec==null||installationvec.size()<1){
						ccdata = reloadCasePage(handling_delegate, ccdata);
						request.setAttribute("mainConnectionCase", ccdata);
						return mapping.findForward("conCaseDHCase");	
					}
				}
				}else {
					// Search by installation or customer. The status filter is preset to the
					// status the main case type needs before searching.
					if (search != null && search.equals("instcustomer")) {
                            
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                        String.valueOf(161))) {
                           // When creating a disconnection case we must make sure that
                            // the installation is not already disconnected
                            idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                         }
  
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                        String.valueOf(173))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Completed"));
                        }	
                         
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                        String.valueOf(167))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }		
                            
                        if (ccdata.getCaseTypeId() != null
                                &&  ccdata.getCaseTypeId().equals(
                                String.valueOf(208))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }	
                            
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                String.valueOf(171))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }		
                            
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                String.valueOf(165))) 	{
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }	
                            
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
								String.valueOf(222))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }		
					
						installationvec =  (Vector)concase_delegate.searchInstallationCustomer(idata);
					}

					else if (search != null && search.equals("searchServisNo")) {

						// Search by servis number: exactly one servis must match. Zero matches or
						// more than one throws with the servis number in the message.
						session = request.getSession();
						ServisBeanData sbdata = new ServisBeanData();
						sbdata.setSServisNo(servisNo);
						Vector servisvec = (Vector) concase_delegate
								.searchServis(sbdata);
						Iterator it = servisvec.iterator();
						if (servisvec.size() == 1) {
							sbdata = (ServisBeanData) it.next();
							idata.setIServisNo(sbdata.getSServisNo());
							installationvec = (Vector) concase_delegate
									.searchInstallationCustomer(idata);
                            // The servis info is only updated when the case already has one.
                            if(null != ccdata.getCaseServisInfo())
                            {                           
                                ccdata.getCaseServisInfo().setServisNo(sbdata.getSServisNo());
                                ccdata.getCaseServisInfo().setGisServerId(sbdata.getSGisServerId());                          
                            }

							session.setAttribute(
									"searchInstallation.CaseBeanData", ccdata);
						} else if (servisvec.isEmpty()) {
							throw new ParameterException("Servisnummer " + servisNo
									+ " kunde ej hittas.");
						} else {
							throw new ParameterException("Fler än en servis med servisnummer "
									+ servisNo + " hittades.");
						}
					}
				}
				// The results and the case go to the list page. An address search uses its own
				// view.
				request.setAttribute("installationvec", installationvec);
				request.setAttribute("ccdata", ccdata);
				if (search != null && search.equals("address")) {
					return mapping.findForward("searchAddress");
				} else {
					return mapping.findForward("searchInstallation");
				}
			} else {
				request.setAttribute("concaseComposite", concaseComposite);
			}

		} catch (ConstraintException appe) {
			request.setAttribute("mainConnectionCase", ccdata);
			try {
				addAnnualConsumptionToRequest(request, response, ccdata);
			} catch (Exception e) {
			}
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseDHCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {

			// Any other exception is wrapped in a ClientException with a fixed message, and the
			// original is kept as the cause.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
					"Oväntat fel", this.getClass().getName() + "conCaseCallback()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("conCaseDHCase");
	}
    
}
