/*
 * Forwards case-performer operations to a remote CasePerformerService EJB for the user given to
 * init, and turns container and communication failures into ClientException. init must run first.
 * It sets up the base delegate with the user, fetches the home interface under
 * "ejb/service/caseperformer/CasePerformerService" and stores the created stub in servicesObj.
 * Every other method then calls that stub directly. Each business method passes its argument
 * through unchanged and returns the service's result, so no data is reshaped in this class.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.caseperformer.CompositeCasePerformer;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerService;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class CasePerformerServicesDelegate extends BaseDelegate { 

	/**
	 * Remote stub shared by all business methods. It stays null until init completes, so calling
	 * any of them earlier throws NullPointerException, which none of the catch blocks intercept.
	 */
	CasePerformerService servicesObj;

	public void init(FortumGenericPrincipal user) throws ClientException{
		try{
			// The base initialisation runs before the lookup, so a ClientException here stops init
			// before any lookup is attempted. That exception is rethrown as is and is not logged.
			super.init(user);
			// The object from lookUpHome is cast to CasePerformerServiceHome. If it has another
			// type, the ClassCastException falls into the generic catch below and is reported as a
			// ClientException.
			CasePerformerServiceHome home = (CasePerformerServiceHome)this.lookUpHome(CasePerformerServiceHome.class, "ejb/service/caseperformer/CasePerformerService");
			servicesObj = home.create();
		}catch(ClientException e){
			throw e;
		}catch(Exception e){
			BaseLogHandler.error(CasePerformerServicesDelegate.class.getName(), true, e);
			throw new ClientException("Exception in ConCaseServicesDelegate, could not look up ConCaseService and CustomerService: " + e.getMessage());
		}
	}
		
	/**
	 * Pure pass-through to the remote getMasterCase. An EJBException becomes a ClientException
	 * with heading "Oväntat fel" and a RemoteException one with "Kommunikationsfel"; both carry
	 * tag "KSS" and the original as cause. Other unchecked exceptions pass through unwrapped.
	 */
	public CompositeCasePerformer getMasterCase(CompositeCasePerformer data) throws ApplicationException{
		try{
			return servicesObj.getMasterCase(data);
		}catch(EJBException ejbe){
			// The location argument is the runtime class name joined directly to a method label
			// with no separator, so a subclass instance reports its own class name here.
			throw new ClientException("Ett oväntat fel uppstod när informationen om tidsläget skulle hämtas.", "Oväntat fel", this.getClass().getName()+"getTimeStamp()","KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när informationen om tidsläget skulle hämtas.", "Kommunikationsfel", this.getClass().getName()+"getTimeStamp()","KSS", re);
		}
	}
	
	/**
	 * Same forwarding and exception mapping as getMasterCase, aimed at the service's
	 * getMasterCaseByParentCaseId.
	 */
	public CompositeCasePerformer getMasterCaseByParentCaseId(CompositeCasePerformer data) throws ApplicationException{
		try{
			return servicesObj.getMasterCaseByParentCaseId(data);
		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när informationen om tidsläget skulle hämtas.", "Oväntat fel", this.getClass().getName()+"getTimeStamp()","KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när informationen om tidsläget skulle hämtas.", "Kommunikationsfel", this.getClass().getName()+"getTimeStamp()","KSS", re);
		}
	}

	/**
	 * Same forwarding and mapping, delegating to the service's getSubCase.
	 */
	public CompositeCasePerformer getSubCase(CompositeCasePerformer data) throws ApplicationException{
		try{
			return servicesObj.getSubCase(data);
		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när informationen om tidsläget skulle hämtas.", "Oväntat fel", this.getClass().getName()+"getTimeStamp()","KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när informationen om tidsläget skulle hämtas.", "Kommunikationsfel", this.getClass().getName()+"getTimeStamp()","KSS", re);
		}
	}
	
	/**
	 * Delegates to destroyWorkOrder and returns the composite the service sends back, with the
	 * same two-way exception mapping.
	 */
	public CompositeCasePerformer destroyWorkOrder(CompositeCasePerformer data) throws ApplicationException{
		try{
			return servicesObj.destroyWorkOrder(data);
		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när informationen om tidsläget skulle hämtas.", "Oväntat fel", this.getClass().getName()+"getTimeStamp()","KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när informationen om tidsläget skulle hämtas.", "Kommunikationsfel", this.getClass().getName()+"getTimeStamp()","KSS", re);
		}
	}

	/**
	 * Sends the whole composite to updateMasterCase in one remote call; the returned composite
	 * comes from the service.
	 */
	public CompositeCasePerformer updateMasterCase(CompositeCasePerformer compCasePerformer) throws ApplicationException {
		try{
			return servicesObj.updateMasterCase(compCasePerformer);
		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när informationen om tidsläget skulle hämtas.", "Oväntat fel", this.getClass().getName()+"getTimeStamp()","KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när informationen om tidsläget skulle hämtas.", "Kommunikationsfel", this.getClass().getName()+"getTimeStamp()","KSS", re);
		}
	}	
	/**
	 * Unlike its neighbours, this method takes and returns CaseBeanData rather than the composite
	 * type. Its message texts differ, but the headings, tag and cause handling are the same.
	 */
	public CaseBeanData createMasterSubCase(CaseBeanData caseBeanData) throws ApplicationException{
		try{
			return servicesObj.createMasterSubCase(caseBeanData);
		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när Arbetsorderärende skulle skapas. ", "Oväntat fel", this.getClass().getName()+"getTimeStamp()","KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när Arbetsorderärende skulle skapas. ", "Kommunikationsfel", this.getClass().getName()+"getTimeStamp()","KSS", re);
		}			
	}
	/**
	 * Sends the composite to updateSubCase, mapping failures exactly as updateMasterCase does.
	 */
	public CompositeCasePerformer updateSubCase(CompositeCasePerformer compCasePerformer) throws ApplicationException{
		try{
			return servicesObj.updateSubCase(compCasePerformer);
		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när informationen om tidsläget skulle hämtas.", "Oväntat fel", this.getClass().getName()+"getTimeStamp()","KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när informationen om tidsläget skulle hämtas.", "Kommunikationsfel", this.getClass().getName()+"getTimeStamp()","KSS", re);
		}
	}

}
