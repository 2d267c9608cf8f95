/*
 * Passes calls from the client to a remote interruption-case service and turns the EJB and RMI
 * failures of those calls into ClientException. init must run first: it looks up the home
 * interface by its JNDI name through the inherited lookUpHome, creates the remote bean and stores
 * it in servicesObj, which every other method uses. Each business method passes its arguments on
 * unchanged and returns the service's result as is. When the call throws EJBException or
 * RemoteException, the method throws a ClientException that carries a message, the title "Oväntat
 * fel", the name of the method that failed, the tag "KSS" and the cause.
 * getImportInterruptionParameterSize and getDocument handle failures in their own way.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.util.Paginator;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.caseinterruption.CompositeCaseInterruption;
import se.melritix.kss.ejb.service.cases.caseinterruption.itf.CaseInterruptionService;
import se.melritix.kss.ejb.service.cases.caseinterruption.itf.CaseInterruptionServiceHome;
import se.melritix.kss.ejb.service.imports.CaseInterruptionErrorVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseInterruptionServicesDelegate extends BaseDelegate {

	/**
	 * Remote stub that init sets; until init succeeds it stays null, and every business method
	 * would then fail with a NullPointerException, which none of them catches.
	 */
	CaseInterruptionService servicesObj;

	public CaseInterruptionServicesDelegate() {
	}

	/**
	 * Any constructed instance is unusable until this method returns normally; call it again to
	 * get a new bean from the home.
	 */
	public void init(FortumGenericPrincipal principal) throws ClientException {

		try {
			// Runs the base setup for the principal before the lookup, so lookUpHome works with
			// whatever state the base class keeps for that principal.
			super.init(principal);

			// The JNDI name string must match the deployed service name; the cast to
			// CaseInterruptionServiceHome fails at runtime if the name resolves to another type.
			CaseInterruptionServiceHome home = (CaseInterruptionServiceHome) lookUpHome(CaseInterruptionServiceHome.class, "ejb/service/cases/caseinterruption/CaseInterruptionService");
			servicesObj = home.create();
		} catch (ClientException e) {
			throw e;
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.delegate.CaseInterruptionServicesDelegate", true, e);
			throw new ClientException("Exception in CaseServicesDelegate, could not look up CaseService: " + e.getMessage());
		}
	}

	/**
	 * Every method down to importCaseInterruption follows this pattern: EJBException marks an
	 * error inside the container, RemoteException marks a communication error, and both become
	 * ClientException with a message for that operation.
	 */
	public Collection getPaymentStateList() throws ApplicationException {
		try {
			return servicesObj.getPaymentStateList();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när utbetalningsstatus skulle hämtas ", "Oväntat fel", getClass().getName() + ".getPaymentStateList()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när utbetalningsstatus skulle hämtas  ", "Oväntat fel", getClass().getName() + ".getPaymentStateList()", "KSS", re);
		}
	}

	/**
	 * Closes one case and returns the composite that the service sends back, not the object passed
	 * in.
	 */
	public CompositeCaseInterruption closeCaseInterruption(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.closeCaseInterruption(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle stängas ", "Oväntat fel", getClass().getName() + ".closeCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle stängas  ", "Oväntat fel", getClass().getName() + ".closeCaseInterruption", "KSS", re);
		}
	}

	/**
	 * Takes the same composite type as closeCaseInterruption but returns a Collection, one result
	 * per affected case as the service defines it.
	 */
	public Collection closeCaseInterruptions(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.closeCaseInterruptions(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärenden skulle stängas ", "Oväntat fel", getClass().getName() + ".closeCaseInterruptions()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärenden skulle hämtas  ", "Oväntat fel", getClass().getName() + ".closeCaseInterruptions()", "KSS", re);
		}
	}
	
	public CompositeCaseInterruption getCaseInterruption(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.getCaseInterruption(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle hämtas ", "Oväntat fel", getClass().getName() + ".getCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle hämtas  ", "Oväntat fel", getClass().getName() + ".getCaseInterruption()", "KSS", re);
		}
	}

	public Collection getCaseInterruptions(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.getCaseInterruptions(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärenden skulle hämtas ", "Oväntat fel", getClass().getName() + ".getCaseInterruptions()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärenden skulle hämtas  ", "Oväntat fel", getClass().getName() + ".getCaseInterruptions()", "KSS", re);
		}
	}

	/**
	 * timestampId is concatenated into both error messages, so a null id shows up as the text
	 * "null" in the message and the call still reaches the service.
	 */
	public Collection setTimestamp(CompositeCaseInterruption data, String timestampId) throws ApplicationException {
		try {
			return servicesObj.setTimestamp(data, timestampId);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när tidsläge " + timestampId + " skulle sättas.", "Oväntat fel", getClass().getName() + ".setTimestamp()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när tidsläge " + timestampId + " skulle sättas.", "Oväntat fel", getClass().getName() + ".setTimestamp()", "KSS", re);
		}
	}

	public CompositeCaseInterruption getInstallation(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.getInstallation(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en anläggning skulle hämtas ", "Oväntat fel", getClass().getName() + ".getInstallation()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när en anläggning skulle hämtas  ", "Oväntat fel", getClass().getName() + ".getInstallation()", "KSS", re);
		}
	}

	/**
	 * batch is passed to the service as is; this delegate does nothing different for either value.
	 */
	public CompositeCaseInterruption saveCaseInterruption(CompositeCaseInterruption data, boolean batch) throws ApplicationException {
		try {
			return servicesObj.saveCaseInterruption(data, batch);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle sparas ", "Oväntat fel", getClass().getName() + ".saveCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle sparas  ", "Oväntat fel", getClass().getName() + ".saveCaseInterruption()", "KSS", re);
		}
	}

	public CompositeCaseInterruption destroyCaseInterruption(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.destroyCaseInterruption(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle makuleras ", "Oväntat fel", getClass().getName() + ".destroyCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle makuleras  ", "Oväntat fel", getClass().getName() + ".destroyCaseInterruption()", "KSS", re);
		}
	}

	public CompositeCaseInterruption updateCaseInterruptions(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.updateCaseInterruptions(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle uppdateras ", "Oväntat fel", getClass().getName() + ".updateCaseInterruptions()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle uppdateras  ", "Oväntat fel", getClass().getName() + ".updateCaseInterruptions()", "KSS", re);
		}
	}
	
	/**
	 * Returns the service's Paginator directly, so the caller pages through the search result
	 * without further calls to this delegate.
	 */
	public Paginator searchCaseInterruption(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.searchCaseInterruption(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod vid en sökning av avbrottsärenden", "Oväntat fel", getClass().getName() + ".searchCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod vid en sökning av avbrottsärenden  ", "Oväntat fel", getClass().getName() + ".searchCaseInterruption()", "KSS", re);
		}
	}

	/**
	 * Returns a CaseInterruptionErrorVO instead of the case, so the caller learns about export
	 * errors from the return value as well as from exceptions.
	 */
	public CaseInterruptionErrorVO exportCaseInterruption(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.exportCaseInterruption(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle exporteras till CAB ", "Oväntat fel", getClass().getName() + ".exportCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle exporteras till CAB  ", "Oväntat fel", getClass().getName() + ".exportCaseInterruption", "KSS", re);
		}
	}

	public CompositeCaseInterruption exportInterruption(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.exportInterruption(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle exporteras till CAB ", "Oväntat fel", getClass().getName() + ".exportSingleCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle exporteras till CAB  ", "Oväntat fel", getClass().getName() + ".exportSingleCaseInterruption", "KSS", re);
		}
	}
	public Collection exportInterruptions(CompositeCaseInterruption data) throws ApplicationException {
		try {
			return servicesObj.exportInterruptions(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärenden skulle exporteras till CAB ", "Oväntat fel", getClass().getName() + ".exportInterruptions()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärenden skulle exporteras till CAB  ", "Oväntat fel", getClass().getName() + ".exportInterruptions()", "KSS", re);
		}
	}
	
	/**
	 * Imports from the list alone; the overload below also passes a start and end date.
	 */
	public CaseInterruptionErrorVO importCaseInterruption(List alist) throws ApplicationException {
		try {
			return servicesObj.importCaseInterruption(alist);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle importeras ", "Oväntat fel", getClass().getName() + ".importCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle importeras  ", "Oväntat fel", getClass().getName() + ".importCaseInterruption()", "KSS", re);
		}
	}
	
	/**
	 * Both dates go to the service unchecked, so null dates or an end before the start are left to
	 * the service to handle.
	 */
	public CaseInterruptionErrorVO importCaseInterruption(Date startDate, Date endDate, List alist) throws ApplicationException {
		try {
			return servicesObj.importCaseInterruption(startDate, endDate, alist);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när avbrottsärendet skulle importeras ", "Oväntat fel", getClass().getName() + ".importCaseInterruption()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när avbrottsärendet skulle importeras  ", "Oväntat fel", getClass().getName() + ".importCaseInterruption()", "KSS", re);
		}
	}
	
	/**
	 * Returns a plain int from the service; a failure never gives a default value and always ends
	 * in a ClientException.
	 */
	public int getImportInterruptionParameterSize() throws ApplicationException {
		try {
			return servicesObj.getImportInterruptionParameterSize();
		} catch (Exception e) {
			throw new ClientException("Ett oväntat fel uppstod när parametrarna för avbrottsintervallen skule hämtas ", "Oväntat fel", getClass().getName() + ".getImportInterruptionParameterSize()", "KSS", e);
		}
	}
	
	/**
	 * The only method here that does not wrap a RemoteException in its own ClientException.
	 */
	public TimeStampVO getDocument(String documentId) throws ApplicationException {
		try {
			return servicesObj.getDocument(documentId);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när informationen om tidsläget skulle hämtas.", "Oväntat fel", getClass().getName() + "getDocument()", "KSS", ejbe);
		} catch (RemoteException re) {
			// ExceptionParser.parse rebuilds an ApplicationException from the RemoteException, so
			// the caller gets the exception that the remote side raised instead of a generic
			// message.
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
}
