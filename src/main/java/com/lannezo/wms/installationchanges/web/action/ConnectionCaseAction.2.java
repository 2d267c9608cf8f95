package com.lannezo.wms.installationchanges.web.action;
import com.norlelor.wms.core.util.DateUtil;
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
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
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

public class ConnectionCaseAction extends AbstractConnectionCaseAction {

	/**
	 * Replaces each sub case with its fully loaded data, keeping the order. A null sub-case list
	 * is left untouched and no lookup is made. A failing lookup throws, and the case keeps its old
	 * list.
	 */
	private void fillSubCases( MainConnectionCase ccdata, CaseHandlingServiceDelegate handling_delegate )
	throws ApplicationException{
		Collection subcasesTS = new ArrayList();

		// reload every sub case with all its data
		if(ccdata.getSubCases() != null){
			BaseCaseData subCase = null;
			for(Iterator it = ccdata.getSubCases().iterator(); it.hasNext(); ) {
                subCase = (BaseCaseData)it.next();
                subCase = (BaseCaseData)handling_delegate.getCaseDataAll( subCase.getCaseId() );
                subcasesTS.add( subCase );
            }
            ccdata.setSubCases( subcasesTS );
		}
	}

	/**
	 * Hämtar en installatör med hjälp av id.
	 */
    private ActionForward getInstallerById(HttpServletRequest request,
			CompositeInstallerVO compositeInstaller,
			CustomerServicesDelegate customerServices,
			MainConnectionCase connectionCase, ActionMapping mapping,
			String forward) throws ApplicationException {
		compositeInstaller = customerServices.getInstallerById(compositeInstaller);
		request.setAttribute("installerVO", compositeInstaller);
		request.setAttribute("ccdata", connectionCase);
		return mapping.findForward(forward);
	}

    /**
	 * Hämtar installatören med adress för ärendets installatörsnummer
	 * (eller parametern installerNr). Returnerar null om inget nummer finns.
	 */
	private CompositeInstallerVO getInstaller(MainConnectionCase connectionCase, HttpServletRequest request, HttpServletResponse response ) throws Exception{

			// The case's own installer number wins. The installerNr request parameter is used only
			// when the case has none.
			String installerNr = StringUtil.isBlank( connectionCase.getInstallerNr() ) ? request.getParameter("installerNr") : connectionCase.getInstallerNr();

			// A blank number means there is no installer to look up, and callers get null.
			if( StringUtil.isBlank( installerNr ) ) return null;
			// [1] Skapa en instance
			InstallerBeanData installerData = new InstallerBeanData();

			installerData.setInContactId( installerNr );
			CustomerServicesDelegate customerServices = getCustomerServices( request, response );

			return customerServices.getInstallerWithAddress( installerData, new ContactBeanData() );
	}

    public ActionForward installerCallback( ActionMapping mapping,
            ActionForm form, HttpServletRequest request, HttpServletResponse response )
            throws IOException, ServletException {


        MainConnectionCase connectionCase = null;
        ContactBeanData contactData = new ContactBeanData();
        String contactExists = null;
        try {
            CustomerServicesDelegate customerServices = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request, response);
            ConnectionCaseServicesDelegate connectionCaseService = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
            CaseHandlingServiceDelegate caseHandlingService = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            String caseTypeId = StringUtil.isBlank(request.getParameter("caseTypeId")) ? "" : request.getParameter("caseTypeId");
            // The case handler is skipped when returning from the company search, so the case is
            // not rebuilt from this request's form. The session copy is used by the callback
            // instead.
            if (StringUtil.isBlank(request.getParameter("searchCompanyCallback")) && !caseTypeId.equals("")){
                CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
                connectionCase = (MainConnectionCase) handler.populateCaseData(connectionCase, request, response, form);
            }

            if (connectionCase == null) {
                // When no handler filled the case (no caseTypeId, or a return from the company
                // search), a fresh case is taken from CaseDataFactory for type id "159". Later
                // steps therefore never see a null case.
                connectionCase = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(159));
            }

            // A case id already on the case is kept. Otherwise the caseId parameter is used, or an
            // empty string when that is missing.
            if (StringUtil.isBlank(connectionCase.getCaseId())) {
                connectionCase.setCaseId(StringUtil.isBlank(request.getParameter("caseId")) ? "" : request.getParameter("caseId"));
            }

            CompositeInstallerVO compositeInstaller = getCompositeInstallerVO(request, response);

            /** Spara undan ärendet */
            if (connectionCase != null && !StringUtil.isBlank(connectionCase.getCaseId())) {
                // The case is kept in the session only when it has an id. The ConstraintException
                // handler reads it back to redisplay the installer page.
                request.getSession().setAttribute("ConCaseAction.installerCallback.search.ccdata", connectionCase);
            }

            String year = compositeInstaller.getInstallerBeanData().getInAutohorityEndDate();
            String inAuthorityDate = "";
            if (!StringUtil.isBlank(year) && year.length() == 4) {
                // Only a four-character year is turned into a date, built with month 11 and day 31
                // by DateUtil.creteDate; for "2024" that is creteDate(2024, 11, 31). Any other
                // length, or a blank value, leaves the end date null. A four-character value that
                // is not numeric makes Integer.valueOf throw, which ends on the global error page
                // through the generic catch.
                inAuthorityDate = DateUtil.formatDate(DateUtil.creteDate(Integer.valueOf(year).intValue(), 11, 31));
            }
            compositeInstaller.getInstallerBeanData().setInAutohorityEndDate(StringUtil.isBlank(inAuthorityDate) ? null : inAuthorityDate);
            compositeInstaller.getInstallerBeanData().setInCreated(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreated", request));
            compositeInstaller.getInstallerBeanData().setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreatedTo", request));
            compositeInstaller.getInstallerBeanData().setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inChanged", request));

            if (!StringUtil.isBlank(request.getParameter("save"))) {
                return saveInstaller(request, mapping, connectionCaseService, connectionCase, customerServices, compositeInstaller, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("activate"))) {
                return activate(request, customerServices, connectionCase, mapping,"installer");

            } else if (!StringUtil.isBlank(request.getParameter("updateRoleType"))) {
                return updateRoleType(request, customerServices, connectionCaseService, compositeInstaller, connectionCase, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("connectInstallerToFirm"))) {
                // No forward is returned here, so control falls through to the final "installer"
                // forward.
                connectInstallerToFirm(customerServices, compositeInstaller, connectionCase, request, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("removeInstallerFromFirm"))) {
                return removeInstallerFromFirm(customerServices, compositeInstaller, request, mapping, connectionCase, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("connect"))) {
                // Only the first inContactId value is used. The firm id comes from selContactId
                // and falls back to conContactId when that is absent.
                connectionCase.setInstallerNr(request.getParameterValues("inContactId") != null ? request.getParameterValues("inContactId")[0] : "");
                connectionCase.setFirmContactId(request.getParameter("selContactId") != null ? request.getParameter("selContactId") : "");

                if (connectionCase.getFirmContactId().equals("")) {
                    connectionCase.setFirmContactId(request.getParameter("conContactId") != null ? request.getParameter("conContactId") : "");
                }
                // The main case id must be set before addInstallerToCase. The reloaded case's main
                // case id is what the sub-case lookup below uses.
                connectionCase.setMainCaseId(connectionCase.getCaseId());
                /** Koppla installatören till ärendet via ConnectionCase-tjänsten */
                CompositeConCaseVO compositeConCase = connectionCaseService.addInstallerToCase(connectionCase);

                request.setAttribute("concaseComposite", compositeConCase);
                // The case is reloaded after the installer is attached, so the page shows stored
                // data rather than the request-built copy.
                connectionCase = (MainConnectionCase) CaseAssembler.getInstance().findCase(connectionCase.getCaseId());

                /** Hämta subcases som man annars missar. */
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
    			filter.setGetAll();
                connectionCase.setSubCases( caseHandlingService.getSubCasesWithoutWorkOrder( connectionCase.getMainCaseId(), filter ) );

                request.setAttribute("mainConnectionCase", connectionCase);
                request.setAttribute("reloaded_inst", "1");

                // After a successful connect the saved case is dropped, so a later constraint
                // error does not redisplay this stale case.
                request.getSession().removeAttribute("ConCaseAction.installerCallback.search.ccdata");
                return mapping.findForward("conCaseCase");

            } else if (!StringUtil.isBlank(request.getParameter("viewInstaller"))) {
            	return viewInstaller(request, connectionCase, customerServices, connectionCaseService, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("getInstallerById"))) {
            	return getInstallerById(request, compositeInstaller, customerServices, connectionCase, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("getFirmById"))) {
                return getFirmById(request, compositeInstaller, customerServices, connectionCase, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("search"))) {
                HttpSession session = request.getSession();

                // Ensures a role object exists before the installer is stored in the session for
                // the search result page.
                if (compositeInstaller.getContactRoleBeanData() == null) {
                    compositeInstaller.setContactRoleBeanData(new ContactRoleBeanData());
                }
                String contactCompanyId = request.getParameter("conContactId") != null ? request.getParameter("conContactId") : "";
                contactData.setConContactId(contactCompanyId);
                CompositeInstallerVO compositeInstallerTmp = customerServices.getCompanyWithInstallers(contactData);

                // Only the firm part of the search result is copied into the form-built installer.
                // The other entered fields stay as posted.
                compositeInstaller.setContactFirmBeanData(compositeInstallerTmp.getContactFirmBeanData());
                session.setAttribute("ConCaseAction.installerCallback.search.installerVO", compositeInstaller);

                return searchInstaller(request, connectionCase, customerServices, compositeInstaller, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("searchAll"))) {
                return searchAll(request, connectionCase, customerServices, compositeInstaller, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("searchCompany"))) {/** Anropas då man trycker på sök företags knappen. */
                return searchCompany(request, "searchCompanyCallback", compositeInstaller, connectionCase, mapping);

            } else if (!StringUtil.isBlank(request.getParameter("createCompany"))) {
                return createCompany(request, response, compositeInstaller, connectionCase, mapping, "createCompanyCallback");

            } else if (!StringUtil.isBlank(request.getParameter("searchCompanyCallback"))) { /** Då sökning av företag är klar, anropas tillbaks hit med searchCompanyCallback */
                return searchCompanyCallback(request, customerServices, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("createCompanyCallback"))) { /** Då skapning av företag är klar, anropas tillbaks hit med createCompanyCallback */
                return createCompanyCallback(request, customerServices, mapping, "installer");
            }

        } catch (ConstraintException appe) {
            HttpSession session = request.getSession();
            request.setAttribute("contactExists", contactExists);
            request.setAttribute("ccdata", session.getAttribute("ConCaseAction.installerCallback.search.ccdata"));
            request.setAttribute("installerVO", session.getAttribute("ConCaseAction.installerCallback.search.installerVO"));
            request.setAttribute("installerVect", session.getAttribute("ConCaseAction.installerCallback.search.installerVect"));
            request.setAttribute("exception", appe);
            return mapping.findForward("installer");

        } catch( BackendException backend ){
        	request.setAttribute( "javax.servlet.jsp.jspException",   backend );
			return mapping.findForward( "globalErrorPage" );
		} catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            // Any exception not handled above is wrapped in a ClientException that carries the
            // cause, and it is shown on the global error page.
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6rens data skulle sparas.", "Ov\u00e4ntat fel", this.getClass().getName() + "installerCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached when no action parameter matched, and after connectInstallerToFirm.
        return mapping.findForward("installer");
    }


	/**
	 * Sparar företagsdata och ärendet i sessionen och visar företagssidan.
	 */
	private ActionForward createCompany(HttpServletRequest request, HttpServletResponse response,
			CompositeInstallerVO compositeInstaller,
			MainConnectionCase connectionCase, ActionMapping mapping,
			String createCompanyCallback) throws Exception {

	    HttpSession session = request.getSession();
        session.setAttribute("ConCaseAction.installerCallback.createCompany.contactFirmData", compositeInstaller.getContactFirmBeanData());
        session.setAttribute("ConCaseAction.installerCallback.createCompany.ccdata", connectionCase);
        // The URL ends with "contactId=" so that the company page can append the chosen id when it
        // comes back.
        session.setAttribute("company_back_url", "concase?method=installerCallback&" + createCompanyCallback + "=1");
        session.setAttribute("company_bring_back_url", "concase?method=installerCallback&" + createCompanyCallback + "=1&contactId=");

        CompanyServicesDelegate delegate = (CompanyServicesDelegate) getDelegate(CompanyServicesDelegate.class, request, response );

        // The existing company is loaded only when a firm contact id is present. A new company
        // starts empty.
        if( compositeInstaller.getContactFirmBeanData().getConContactId() != null &&
        		!compositeInstaller.getContactFirmBeanData().getConContactId().equals( "" ) ) {
        	request.setAttribute("company", delegate.getCompany( compositeInstaller.getContactFirmBeanData().getConContactId() ) );
        }

        return mapping.findForward("company");
	}


	/**
	 * Sparar installatören och ärendet i sessionen och visar företagssökningen.
	 */
	private ActionForward searchCompany(HttpServletRequest request,
			String searchCompanyCallback, CompositeInstallerVO compositeInstaller,
			MainConnectionCase connectionCase, ActionMapping mapping)  {
	    HttpSession session = request.getSession();
        session.setAttribute("ConCaseAction.installerCallback.searchCompany.installerVO", compositeInstaller);
        session.setAttribute("ConCaseAction.installerCallback.searchCompany.ccdata", connectionCase);

        session.setAttribute("company_search_back_url", "concase?method=installerCallback&" + searchCompanyCallback + "=1");
        session.setAttribute("company_search_bring_back_url", "concase?method=installerCallback&" + searchCompanyCallback + "=1&contactId=");
        // The company create links always point back through createCompanyCallback, whatever
        // callback name is passed in.
        session.setAttribute("company_back_url", "concase?method=installerCallback&createCompanyCallback=1");
        session.setAttribute("company_bring_back_url", "concase?method=installerCallback&createCompanyCallback=1&contactId=");

        return mapping.findForward("searchCompany");
	}

	/**
	 * Builds the installer, firm, role, addresses and communication maps from request parameters
	 * alone. No service is called.
	 */
	public CompositeInstallerVO getCompositeInstallerVO(
			HttpServletRequest request, HttpServletResponse response)
			throws ApplicationException {
		InstallerBeanData installerData = null;
		ContactBeanData contactFirm = new ContactBeanData();
		ContactBeanData contactInstaller = new ContactBeanData();
		ContactRoleBeanData contactRole = new ContactRoleBeanData();
		ContactAddressBeanData mainAddressData = null;
		HashMap communicationTypes = null;
		HashMap communicationTypesFirm = null;
		CompositeInstallerVO installerVO = null;
		Vector addresses = null;

		// [1] Preparera alla komponenter
		addresses = new Vector();
		mainAddressData = new ContactAddressBeanData();
		communicationTypes = new HashMap();
		communicationTypesFirm = new HashMap();
		installerData = new InstallerBeanData();
		installerVO = new CompositeInstallerVO();

		// [2] Datumfält samt statusfält måste hanteras manuellt
		KSSUtil.populate(installerData, request);
		installerData.setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inChanged", request));
		installerData.setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreatedTo", request));

		// [4] Kontaktuppgifter
		KSSUtil.populate(mainAddressData, request);
		KSSUtil.populate(contactFirm, request);

		// [5] Adresstypen sätts till HA
		mainAddressData.setCaAddressType("HA");

		contactFirm.setConContactType("2"); // Firma
		contactInstaller.setConContactType("1"); // Installatör

		contactInstaller.setConFirstName(request.getParameter("conFirstNameInstaller") != null ? request.getParameter("conFirstNameInstaller") : "");
		contactInstaller.setConLastName(request.getParameter("conLastNameInstaller") != null ? request.getParameter("conLastNameInstaller") : "");
		contactInstaller.setConContactId(request.getParameter("inContactId") != null ? request.getParameter("inContactId") : "");
		// isInstallerExternal is true only when the parameter is exactly "true". A missing
		// parameter or any other value gives false.
		contactInstaller.setExternal(request.getParameter("isInstallerExternal") != null ? request.getParameter("isInstallerExternal").equals("true") : false);

		// telefonuppgifter
		String instTele1 = (request.getParameterValues("instTele1") != null) ? request.getParameterValues("instTele1")[0] : "";

		// One temporary object is reused for every communication type, and each map entry is built
		// from it with the copy constructor. Fields that are set only for some types, such as
		// ccUseToContact for SMS and e-mail, stay on the temporary object when later types are
		// built.
		ContactCommunicationBeanData tmpContactCommunicationData = new ContactCommunicationBeanData();

		// A communication entry is added only for a non-empty first value. A missing or empty
		// field adds no key to the map.
		if (instTele1.length() > 0) {
			// The installer's contact id comes from installerData as populated above, so it stays
			// blank when inContactId was not posted.
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("INSTTELE1");
			tmpContactCommunicationData.setCcCommunication(instTele1);
			communicationTypes.put("INSTTELE1", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String instTele2 = (request.getParameterValues("instTele2") != null) ? request.getParameterValues("instTele2")[0] : "";
		if (instTele2.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("INSTTELE2");
			tmpContactCommunicationData.setCcCommunication(instTele2);
			communicationTypes.put("INSTTELE2", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String instTele3 = (request.getParameterValues("instTele3") != null) ? request.getParameterValues("instTele3")[0] : "";
		if (instTele3.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("INSTTELE3");
			tmpContactCommunicationData.setCcCommunication(instTele3);
			communicationTypes.put("INSTTELE3", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String fax = (request.getParameterValues("fax") != null) ? request.getParameterValues("fax")[0] : "";
		if (fax.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("FAX");
			tmpContactCommunicationData.setCcCommunication(fax);
			communicationTypes.put("FAX", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String sms = (request.getParameterValues("sms") != null) ? request.getParameterValues("sms")[0] : "";
		if (sms.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("SMS");
			tmpContactCommunicationData.setCcCommunication(sms);
			tmpContactCommunicationData.setCcUseToContact(isTicked(request, "informViaSMS"));
			communicationTypes.put("SMS", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String email = (request.getParameterValues("email") != null) ? request.getParameterValues("email")[0] : "";
		if (email.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("E-POST");
			tmpContactCommunicationData.setCcCommunication(email);
			tmpContactCommunicationData.setCcUseToContact(isTicked(request, "informViaEmail"));
			communicationTypes.put("E-POST", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String emailFirm = (request.getParameterValues("emailFirm") != null) ? request.getParameterValues("emailFirm")[0] : "";
		if (emailFirm.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("emailFirm");
			tmpContactCommunicationData.setCcCommunication(emailFirm);
			communicationTypesFirm.put("emailFirm", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String work = (request.getParameterValues("work") != null) ? request.getParameterValues("work")[0] : "";
		if (work.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("V\u00c4XEL");
			tmpContactCommunicationData.setCcCommunication(work);
			communicationTypesFirm.put("V\u00c4XEL", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String faxFirm = (request.getParameterValues("faxFirm") != null) ? request.getParameterValues("faxFirm")[0] : "";
		if (faxFirm.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			// The "FAX" key is used in both maps. The firm fax goes to the firm map and does not
			// overwrite the installer fax.
			tmpContactCommunicationData.setCcCommunicationType("FAX");
			tmpContactCommunicationData.setCcCommunication(faxFirm);
			communicationTypesFirm.put("FAX", new ContactCommunicationBeanData(tmpContactCommunicationData));
		}

		// A missing or empty croleActive defaults the role to "N".
		String croleActive = (request.getParameterValues("croleActive") != null) ? request.getParameterValues("croleActive")[0] : "";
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

		// The firm address list always holds exactly one address, the main address typed as "HA".
		addresses.add(mainAddressData);
		installerVO.setFirmAddresses(addresses);

		return installerVO;
	}

}
