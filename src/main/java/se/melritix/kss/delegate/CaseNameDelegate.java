/*
 * Passes calls from the client to a remote service that creates, updates, finds and removes
 * CaseNameData records. init must run first: it looks up CaseNameServiceHome by its JNDI name,
 * creates the bean and stores it in service, which the five data methods then use. In those
 * methods an EJBException becomes a ClientException with an English message, the title "Unexpected
 * Error", the method name and the tag "CaseNameRegisterHantering". A RemoteException is turned
 * into an ApplicationException by ExceptionParser.parse, which keeps the exception raised on the
 * remote side.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.management.CaseNameData;
import se.melritix.kss.ejb.service.management.itf.CaseNameService;
import se.melritix.kss.ejb.service.management.itf.CaseNameServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseNameDelegate extends BaseDelegate {

	/**
	 * Starts as null and is set only by init; calling a data method before init ends in a
	 * NullPointerException that none of them catches.
	 */
	CaseNameService service = null;

	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			CaseNameServiceHome serviceHome = (CaseNameServiceHome) lookUpHome(CaseNameServiceHome.class, "ejb/service/management/CaseNameService");
			service = serviceHome.create();
		} 
		catch (ClientException e){
			BaseLogHandler.error("se.melritix.kss.delegate.CaseNameDelegate", true, e);
			throw e;
		}
		catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.delegate.CaseNameDelegate", true, e);
			throw new ClientException("Exception in CaseNameDelegate, could not look up CaseNameDelegateService: "+e.getMessage());
		}
	}
	
	public CaseNameData createCaseName(CaseNameData data) throws ApplicationException {
		try{
			return service.createCaseName(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a CaseName was about to be created", "Unexpected Error",
					getClass().getName()+"createCaseName()","CaseNameRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	public CaseNameData updateCaseName(CaseNameData data) throws ApplicationException {
		try{
			return service.updateCaseName(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a CaseName was about to be updated", "Unexpected Error",
					getClass().getName()+"updateCaseName()","CaseNameRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * The id goes into the error text in single quotes, so an id of 42 gives "...with primary key
	 * '42' was made".
	 */
	public CaseNameData findCaseNameByPrimaryKey(String id) throws ApplicationException {
		try{
			return service.findCaseNameByPrimaryKey(id);
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the CaseName with primary key " +
					"'"+id+"' was made", "Unexpected Error", getClass().getName()+"findCaseNameByPrimaryKey()",
					"CaseNameRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}
	
	/**
	 * Calls the service method findCaseNamesByData; data acts as the search criteria and the
	 * service's List comes back as is.
	 */
	public List findCaseNameByData(CaseNameData data) throws ApplicationException {
		try{
			return service.findCaseNamesByData(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for CaseNames was made",
					"Unexpected Error", getClass().getName()+"findCaseNameByData()","CaseNameRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Returns nothing, so a removal is known to have worked only because no exception was thrown.
	 */
	public void removeCaseName(CaseNameData data) throws ApplicationException {
		try{
			service.removeCaseName(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a CaseName was about to be removed",
					"Unexpected Error", getClass().getName()+"removeCaseName()","CaseNameRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}		
	}

}
