/*
 * Wraps a remote case-handling EJB so that callers can work with cases, sub-cases, documents,
 * timestamps and operations through plain methods that throw ApplicationException. init runs the
 * base initialisation with the caller's principal, then initService looks up the home interface
 * and creates the remote object kept in servicesObj. Every other method forwards to that object,
 * so init must complete before any of them is called. Each forwarding method catches
 * RemoteException, logs the cause when there is one that is not itself a RemoteException, and
 * throws whatever ExceptionParser.parse builds from the remote exception.
 */
package com.lannezo.wms.casehandling.delegate;

import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.CreateException;

import se.melritix.kss.logging.BaseLogHandler;

public class CaseHandlingServiceDelegate extends BaseDelegate {

	/**
	 * Remote service object shared by every forwarding method. It is null until initService
	 * assigns it, and no method checks it, so a call made before init fails with a
	 * NullPointerException instead of an ApplicationException.
	 */
	CaseHandlingService servicesObj;

	public void init(FortumGenericPrincipal genericPrincipal)
			throws ClientException {

		try {

			// Base set-up with the principal is done first, before the service lookup.
			super.init(genericPrincipal);

			initService();

		} catch (ClientException ce) {
			// ClientException is rethrown unchanged so that the generic catch below does not wrap
			// it a second time.
			throw ce;
		} catch (Exception e) {

			// Any other failure, such as CreateException, RemoteException or a runtime error from
			// the lookup, is logged under the fixed logger name given here.
			BaseLogHandler
					.error(
							"se.melritix.kss.delegate.FocusCaseServiceDelegate",
							true, e);

			// The failure is wrapped in a ClientException that carries the original message and
			// keeps e as its cause. The three empty strings fill the remaining constructor
			// arguments.
			throw new ClientException(
					"Exception in FocusCaseServiceDelegate, could not look up FocusCaseService: "
							+ e.getMessage(), "", "", "", e);
		}
	}

	/**
	 * This method is public, and calling it again replaces servicesObj with a newly created remote
	 * object. Its checked exceptions reach the caller directly, except when init calls it, where
	 * they become a ClientException.
	 */
	public void initService() throws ClientException, CreateException,
			RemoteException {

		// The home is found under this name through the inherited lookUpHome, and the result is
		// cast to the home interface.
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) lookUpHome(
				CaseHandlingServiceHome.class,
				"ejb/service/caseservice/CaseHandlingService");
		// create() on the home returns the remote object that every later call uses.
		servicesObj = home.create();

	}

	/**
	 * @see com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService#updateOrCreateCaseAndCaseInfo(SimpleCaseData)
	 */
	public SimpleCaseData updateOrCreateCaseAndCaseInfo(SimpleCaseData caseData)
			throws ApplicationException {
		try {
			return servicesObj.updateOrCreateCaseAndCaseInfo(caseData);
		} catch (RemoteException re) {
			// The log call filters causes. A RemoteException wrapping, for example, an
			// SQLException logs that SQLException. One with no cause, or wrapping another
			// RemoteException, logs nothing. In every case the exception is still translated and
			// thrown.
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"updateOrCreateCase", "RemoteException", re.getCause());
			}
			// The method's result is never produced on this path, because the exception built by
			// ExceptionParser from re is always thrown here.
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * @see com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService#updateOrCreateCase(SimpleCaseData)
	 */
	public SimpleCaseData updateOrCreateCase(SimpleCaseData caseData)
			throws ApplicationException {
		try {
			// Same pattern as updateOrCreateCaseAndCaseInfo, but it calls the service's
			// updateOrCreateCase.
			return servicesObj.updateOrCreateCase(caseData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"updateOrCreateCase", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public SimpleCaseData getCaseDataAll(String caseId)
			throws ApplicationException {
		try {
			// caseId is passed to the service as given, with no validation here.
			return servicesObj.getCaseDataAll(caseId);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"getCaseDataAll", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public WMSBaseCaseFunction getCaseFunction(Class clazz)
			throws ApplicationException {
		try {
			// The raw Class argument is passed straight through, and the service decides which
			// WMSBaseCaseFunction it returns.
			return servicesObj.getCaseFunction(clazz);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"getCaseFunction", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public Map getCaseMiscInfoMap(BaseCaseData caseData)
			throws ApplicationException {

		try {
			// The map is returned exactly as the service sends it back, without copying or
			// checking.
			return servicesObj.getCaseMiscInfoMap(caseData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"getCaseMiscInfoMap", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public void updateOrCreateCaseMiscInfo(BaseCaseData caseData)
			throws ApplicationException {

		try {
			// This call returns nothing, so callers detect failure only through the thrown
			// ApplicationException.
			servicesObj.updateOrCreateCaseMiscInfo(caseData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"getCaseMiscInfoMap", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Request the system for sub cases. <b>NOTE:</b> A sub cases query
	 * will only fetch one level so to fetch several levels the method should be
	 * called with the case id on each sub level.
	 * 
	 * @param parentCaseId
	 *            The case id of a parent case.
	 * @param caseBaseData
	 *            Which data should be attached to the returning array of
	 *            CaseData instances.
	 * @return The case data of the found sub cases to the given parent case
	 *         identifier.
	 * @exception ApplicationException
	 */

	public Collection getSubCases(String parentCaseId,
			FocusGetCaseFilter caseBaseData) throws ApplicationException {

		try {
			// The parent id and filter go to the service unchanged, and each call returns a single
			// level of sub-cases.
			return servicesObj.getSubCases(parentCaseId, caseBaseData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "getSubCases",
						"RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public Collection getSubCasesWithoutWorkOrder(String parentCaseId,
			FocusGetCaseFilter caseBaseData) throws ApplicationException {

		try {
			// Same shape as getSubCases, but it calls the service's getSubCasesWithoutWorkOrder.
			return servicesObj.getSubCasesWithoutWorkOrder(parentCaseId,
					caseBaseData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "getSubCases",
						"RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public SimpleCaseData getSimpleCaseData(String caseId)
			throws ApplicationException {

		try {
			// The case is looked up by id alone, with no filter argument.
			return servicesObj.getSimpleCaseData(caseId);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"getSimpleCaseData", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter filter)
			throws ApplicationException {

		try {
			// The filter is passed through together with the id, and the service uses it to decide
			// which parts of the case are returned.
			return servicesObj.getCaseData(caseId, filter);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"getSimpleCaseData", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public SimpleCaseData getNewCaseData(SimpleCaseData baseCaseData)
			throws ApplicationException {
		try {
			// The given case data is sent as input, and the returned SimpleCaseData is whatever
			// the service builds from it.
			return servicesObj.getNewCaseData(baseCaseData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "getNewCaseData",
						"RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public DocumentData removeDocument(SimpleCaseData caseData,
			DocumentData documentData) throws ApplicationException {

		try {
			// Both the case and the document go to the service, and the DocumentData it returns is
			// handed back to the caller.
			return servicesObj.removeDocument(caseData,
					documentData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"removeDocument", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public DocumentData updateOrCreateDocument(SimpleCaseData caseData,
			DocumentData documentData) throws ApplicationException {

		try {
			// Whether this updates an existing document or creates a new one is decided inside the
			// service.
			return servicesObj.updateOrCreateDocument(caseData,
					documentData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"updateOrCreateDocument", "RemoteException", re
								.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public DocumentData getDocument(SimpleCaseData caseData,
			DocumentData documentData) throws ApplicationException {

		try {
			// The documentData argument serves as the lookup key for the document within the given
			// case.
			return servicesObj.getDocument(caseData, documentData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"getDocument", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public BaseCaseData getEmptyCaseData(SimpleCaseData caseData)
			throws ApplicationException {

		try {
			// Returns the service's BaseCaseData for the given SimpleCaseData.
			return servicesObj.getEmptyCaseData(caseData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"getEmptyCaseData", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public Collection searchCase(BaseSearchCaseData searchCaseData)
			throws ApplicationException {

		try {
			// The search criteria are passed unchanged, and the service's Collection is returned
			// as is.
			return servicesObj.searchCase(searchCaseData);

		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "searchCase",
						"RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public void clearTimestamp(SimpleCaseData caseData,
			TimestampData timestampData) throws ApplicationException {

		try {
			// No result is returned, unlike setTimestamp and updateTimestamp, which hand back the
			// updated case data.
			servicesObj.clearTimestamp(caseData, timestampData);

		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"clearTimestamp", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public SimpleCaseData setTimestamp(SimpleCaseData caseData,
			TimestampData timestampData) throws ApplicationException {
		try {
			// Returns the SimpleCaseData from the service rather than the caseData argument that
			// was passed in.
			return servicesObj.setTimestamp(caseData, timestampData);

		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "setTimestamp",
						"RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public SimpleCaseData updateTimestamp(SimpleCaseData caseData,
			TimestampData timestampData) throws ApplicationException {
		try {
			// Same shape as setTimestamp, but it calls the service's updateTimestamp.
			return servicesObj.updateTimestamp(caseData, timestampData);

		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "updateTimestamp",
						"RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public void fastSetTimestamp(String caseId, String caseTypeId,
			String timestampId, String user, Date time)
			throws ApplicationException {

		try {
			// The timestamp is addressed by plain ids, user and time, with no case or timestamp
			// data objects.
			servicesObj.fastSetTimestamp(caseId, caseTypeId, timestampId, user,
					time);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"faseSetTimestamp", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}

	}

	public void fastSetTimestamp(String caseId, String caseTypeId,
			String timestampId, String user, Date time, String comment)
			throws ApplicationException {

		try {
			// Overload that also passes a comment. Apart from that it matches the five-argument
			// version, including its error handling.
			servicesObj.fastSetTimestamp(caseId, caseTypeId, timestampId, user,
					time, comment);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"faseSetTimestamp", "RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	public void removeCase(SimpleCaseData caseData)
			throws ApplicationException {
		try {
			// Removal goes entirely through the service, and this delegate keeps no case state of
			// its own.
			servicesObj.removeCase(caseData);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "removeCase",
						"RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Runs a single operation on the given case.
	 * 
	 * @param caseData
	 * @param operation
	 * @throws ApplicationException
	 */
	public void runOperation(SimpleCaseData caseData, CaseOperation operation)
			throws ApplicationException {
		try {
			// The operation object is sent to the service together with the case it should run on.
			servicesObj.runOperation(caseData, operation);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "runOperation",
						"RemoteException", re.getCause());
			}
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Creates a dynamic timestamp for the given case.
	 * 
	 * @param caseData
	 * @param timestampId
	 * @exception ApplicationException
	 */
	public TimestampData createDynamicTimestamp(BaseCaseData caseData,
			String timestampId) throws ApplicationException {

		// ts stays null only until the call succeeds. The catch block always throws, so the return
		// below is reached only with the service's result.
		TimestampData ts = null;
		try {
			ts = servicesObj.createDynamicTimestamp(caseData, timestampId);
		} catch (RemoteException re) {
			if ((re.getCause() != null)
					&& !(re.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(),
						"createDynamicTimestamp", "RemoteException", re
								.getCause());
			}
			throw ExceptionParser.parse(re);
		}
		// Returns the TimestampData the service created.
		return ts;

	}
}
