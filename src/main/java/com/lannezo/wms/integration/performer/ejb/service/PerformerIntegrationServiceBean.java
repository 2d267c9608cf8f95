package com.lannezo.wms.integration.performer.ejb.service;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Denna session bean anvands vid integreringen mellan Track and Tell och och tekniska
 * etablerare ({@link com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler}).
 * 
 */
public class PerformerIntegrationServiceBean implements SessionBean {

	public SessionContext objCtxt;

	public PerformerIntegrationServiceBean() {
		super();
	}

	/**
	 * Description: Tom metod som maste finnas
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	/**
	 * Description: Tom metod som maste finnas
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	/**
	 * Description: Tom metod som maste finnas
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		objCtxt = ctx;
	}

	protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// The lookup goes through the component's own JNDI environment, so the reference name
			// must be declared for this bean in its deployment descriptor.
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			// Any failure in lookup or create is wrapped as a ClientException, so callers see only
			// ApplicationException and never a naming or creation exception.
			throw new ClientException("Fel n\u00e4r CaseHandlingServiceLocal skulle h\u00e4mtas", "", "", "",
					e);
		}
	}

	/**
	 * Maskrecipienten kallar denna metod for att lamna over ett arbetsorder till
	 * det tekniska etableringssystemet sa att det tekniska systemet kan direkt
	 * eller sa snart det ar möjligt skicka ett arbetsorder vidare till den
	 * tekniska etablerare som utfor tjansten.
	 * 
	 * @param woCase arbetsorder som ärendenummer och tidssemplar tilldelas ifall
	 *            det finns ett automatiskt system for att skicka
	 *            ordrarna direkt till arbetsorderleverantören
	 * 
	 * 
	 * @throws ApplicationException
	 */
	public void sendWorkorder(BaseCaseData woCase) throws ApplicationException {

		//Hamta teknisk etablerare
		WorkOrderDeliveryHandler handler = WorkOrderDeliveryHandlerFactory.getInstance().getPerformerWorkorderHandler(
				woCase, objCtxt);
		// Validation runs before sending, so a case that fails validation is never handed to the
		// delivery handler.
		handler.validateOnSend(woCase);
		handler.sendWorkorder(woCase);
	}

	/**
	 * 
	 * Mobile system kallar denna metod for att lamna over ett arbetsorder till
	 * det tekniska etableringssystemet for utskickning till utforande part.
	 * 
	 * @param woErrand arbetsorder som ärendenummer tilldelas ifall
	 *            det finns ett automatiskt system for att skicka
	 *            ordrarna direkt till arbetsorderleverantören
	 * 
	 * 
	 * @throws ApplicationException
	 */
	public void sendWorkorder(ErrandInfo woErrand) throws ApplicationException {
		// The case data object is chosen from the errand type id, so a null type id fails here
		// with a NullPointerException before any handler is looked up.
		BaseCaseData woCaseData = CaseDataFactory.getInstance().getCaseData(woErrand.getErrandTypeId().intValue());
		woCaseData.setCaseTypeId(woErrand.getErrandTypeId().toString());
		// The parent type id has no null check, so an errand without a parent type fails here; the
		// handler lookup keys on this main case type.
		woCaseData.setMainCaseTypeId(woErrand.getParentTypeId().toString());
		// The performer unit is optional; when absent the case keeps whatever default the
		// factory-created object has.
		if (woErrand.getPerformerUnitId() != null) {
			woCaseData.setPerformerUnitId(woErrand.getPerformerUnitId().toString());
		}
		// The district must be filled in before the handler lookup, since the district is part of
		// the performer group key.
		defaultPopulateDistrict(woCaseData);
		
		WorkOrderDeliveryHandler handler = WorkOrderDeliveryHandlerFactory.getInstance().getPerformerWorkorderHandler(woCaseData, objCtxt);
		// Only the lookup uses the converted case data; validation and sending still receive the
		// original errand.
		handler.validateOnSend(woErrand);
		handler.sendWorkorder(woErrand);
	}
	

	/**
	 * Maskrecipienten kallar denna metod for att lamna over ett cancelleringsorder till
	 * det tekniska etableringssystemet sa att det tekniska systemet kan direkt utfora sakerna 
	 * eller sa snart det ar möjligt skicka ett cancelleringsorder vidare till den tekniska etablerare som utfor tjansten.
	 * 
	 * @param woCase arbetsorder som ärendenummer och tidssemplar tilldelas
	 * 
	 * 
	 * @throws ApplicationException
	 */
	public void sendCancelWorkorder(BaseCaseData woCase) throws ApplicationException {

		//Hamta teknisk etablerare
		WorkOrderDeliveryHandler handler = WorkOrderDeliveryHandlerFactory.getInstance().getPerformerWorkorderHandler(
				woCase, objCtxt);

		handler.validateOnSendCancelation(woCase);
		handler.sendCancelWorkorder(woCase);

	}

	/**
	 * Det tekniska etableringssystet kallar denna metod nar ett
	 * arbetsorderkvitto har mottats.
	 * 
	 * @param acknowledgeObject arbetsorderkvittot
	 * @param workOrderCaseId arbetsorderärendets unika identifierare.
	 * 
	 */
	public void receiveWorkorderAcknowledge(java.lang.Object acknowledgeObject,
			java.lang.String workOrderCaseId) throws ApplicationException {
		WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(workOrderCaseId);
		handler.receiveWorkorderAcknowledge(acknowledgeObject);

	}

	/**
	 * Det tekniska etableringssystet kallar denna metod nar ett
	 * arbetsorderresultat har mottats.
	 * 
	 * @param workOrderReportObject arbetsorderrapporten
	 * @param workOrderCaseId arbetsorderärendets unika identifierare.
	 * 
	 * 
	 * @throws ApplicationException
	 */
	public void receiveWorkorderReport(java.lang.Object workOrderReportObject,
			java.lang.String workOrderCaseId) throws ApplicationException {

		WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(workOrderCaseId);

		// The report is converted first because validation and receipt both work on the handler's
		// own format, not on the raw object.
		Object woReport = handler.convertToSpecificFormat(workOrderReportObject);

		handler.validateOnReceiveWorkorderReport(woReport);

		handler.receiveWorkorderReport(woReport);
	}

	/**
	 * Denna metod anvands for manuell behandling fran tekniska etablerar systemet
	 * dar en manuell hantering har styrt upp var ordern skall
	 * 
	 *  
	 */
	public void receiveWorkorderRequest(java.lang.Object workOrderRequestObject,
			String workOrderCaseId) throws ApplicationException {
		WorkOrderDeliveryHandler handler;
		
		// Both branches make the same call, so an empty or null case id reaches the case lookup
		// unchanged.
		if(workOrderCaseId != null && !workOrderCaseId.equals("")){
			handler = getWorkOrderDeliveryHandler(workOrderCaseId);
		} else {
			handler = getWorkOrderDeliveryHandler(workOrderCaseId);
		}

		handler.validateOnReceiveWorkorderRequest(workOrderRequestObject);

		handler.receiveWorkorderRequest(workOrderRequestObject);
	}

	/**
	 * Denna metod anvands nar ett ordersystem anropar T&T, 
	 * T&T skapar en arbetsorder for arbetet och anvader id fran parametrarna 
	 * for att hitta rätt handler i kss
	 *  
	 */
	public void receiveWorkorderRequest(Object workOrderRequestObject,
			String performerUnitId, String districtId,
			String caseTypeId) throws ApplicationException {
		
		//Specialfall: arendetyp 177 hanteras som arendetyp 205 med fast bestallande anvandare
		if(String.valueOf(177).equals(caseTypeId)) {

			// Only the type used for the handler lookup is replaced; the request is also cast to
			// WorkOrderRequest, so type 177 requires that class and a non-null header.
			caseTypeId = String.valueOf(205);

			((WorkOrderRequest)workOrderRequestObject).getHeader().setRequestingUser("telenor");
		}				

		// This path does no validation before receiving the request, unlike the case-id based
		// overload.
		WorkOrderDeliveryHandler handler = WorkOrderDeliveryHandlerFactory.getInstance().getPerformerWorkorderHandler(performerUnitId,
				districtId, caseTypeId, objCtxt);

		handler.receiveWorkorderRequest(workOrderRequestObject);

	}

	/**
	 * Henter ut performer timestamps for angivet case.
	 * 
	 */
	public java.util.Collection getCasePerformerTimestamps(BaseCaseData woCase, boolean orderBySortOrder) throws ApplicationException {

		WorkOrderDeliveryHandler handler = WorkOrderDeliveryHandlerFactory.getInstance().getPerformerWorkorderHandler(
				woCase, objCtxt);

		// Timestamps are read for the handler's current work order version, not for the version
		// the case was created with.
		return handler.getCasePerformerTimestamps(woCase.getCaseTypeId(), handler.getCurrentWorkorderVersion(), orderBySortOrder);
	}

	/**
	 * Denna metod hamtar arbetsordern som XML for angivet arbetsorderarende.
	 * 
	 * @param workOrderCaseId arbetsorderärendets unika identifierare.
	 * @return byte[]
	 * 
	 * 
	 * @throws ApplicationException
	 */
	public byte[] getWorkOrderAsXML(java.lang.String workOrderCaseId)
			throws ApplicationException {

		WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(workOrderCaseId);
		return handler.getWorkOrderAsXML(workOrderCaseId);

	}

	/**
	 * Denna metod hamtar arbetsordern for angivet arbetsorderarende.
	 * 
	 * @param workOrderCaseId arbetsorderärendets unika identifierare.
	 * @return Object
	 * 
	 * 
	 * @throws ApplicationException
	 */
	public Object getWorkOrder(java.lang.String workOrderCaseId)
			throws ApplicationException {

		WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(workOrderCaseId);
		return handler.getWorkOrder(workOrderCaseId);

	}

	private WorkOrderDeliveryHandler getWorkOrderDeliveryHandler(String workOrderCaseId)
			throws ApplicationException {

		// The filter asks for no related data, only the case fields needed to pick a handler.
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();

		// A case id that matches no case gives null here, and the district step below then fails
		// on it.
		BaseCaseData woCase = (BaseCaseData) getCaseHandlingService().getCaseData(workOrderCaseId,
				filter);
		// Applied here as well as on send, so a case without district resolves to the same handler
		// when reports and requests come back.
		defaultPopulateDistrict(woCase);
		BaseWorkOrderDataUtil baseWorkOrderDataUtil = new BaseWorkOrderDataUtil();
		// The handler is picked from the main case type, performer unit and district, so changing
		// any of these on a stored case can route later messages to another handler.
		return baseWorkOrderDataUtil.getWorkorderDeliveryHandler(woCase.getMainCaseTypeId(),
				woCase.getPerformerUnitId(), woCase.getDistrictId(), objCtxt);

	}

	private void defaultPopulateDistrict(BaseCaseData woCase) {
		
		// Only case handling 5 types get a default; other types keep a blank district.
		if(CaseUtil.isCaseHandling5CaseType(woCase.getCaseTypeId())){
			// Arendetyper for case handling 5 maste ha ett distrikt, satt standardvarde om det saknas
			if(StringUtil.isBlank(woCase.getDistrictId())){
				// Blank covers null as well as whitespace, and both are replaced with the district
				// "0".
				woCase.setDistrictId("0");
			}
		}
	}

	/**
	 * Denna metod fyller i och sparar arendet utifran arbetsordern.
	 * 
	 * @param workorderObject arbetsordern
	 * @param caseData arendet som ska fyllas i
	 * @param caseId arendets unika identifierare.
	 * 
	 * 
	 * @throws ApplicationException
	 */
	public void populateAndSaveCase(Object workorderObject, BaseCaseData caseData,
			java.lang.String caseId) throws ApplicationException {

		WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(caseId);
		handler.populateAndSaveCase(workorderObject, caseData);

	}

	/**
	 * Denna metod hamtar arbetsordermeddelandena for angivet arbetsorderarende.
	 * 
	 * @param caseId arbetsorderärendets unika identifierare.
	 * @return Collection
	 * 
	 * 
	 * @throws ApplicationException
	 */
	public Collection<WorkOrder> findWorkorderMessagesListForWorkorder(String caseId) throws ApplicationException {
		return getWorkOrderDeliveryHandler(caseId).findWorkorderMessagesListForWorkorder(caseId);
	}
	
	public boolean getCloseWorkOrderWhenReportedManually(String caseId) throws ApplicationException {
		WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(caseId);
		// Each call looks up the case again to choose the handler before asking it.
		return handler.closeWorkorderWhenReportedManually(); 
	}
}
