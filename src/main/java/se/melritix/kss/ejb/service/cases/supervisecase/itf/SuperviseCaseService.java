/*
 * Declares the remote client view of the supervise-case session bean, which covers reading,
 * saving, copying, reopening, closing and destroying supervise cases, their damage items, time
 * stamps, installations and customers. Clients get an instance from
 * SuperviseCaseServiceHome.create() and call it over RMI, so every parameter and result type must
 * be serializable. The methods match SuperviseCaseServiceLocal one for one, and the two interfaces
 * must be changed together.
 */
package se.melritix.kss.ejb.service.cases.supervisecase.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseCompositeVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;

/**
 * Extending EJBObject makes the container generate the stub, so each business method must declare
 * RemoteException as well as the domain ApplicationException.
 */
public interface SuperviseCaseService extends EJBObject {
	public void checkTimeStampForPerformer(String performerNumber) throws ApplicationException, RemoteException;

	public void closeSuperviseCase(CaseBeanData inputBean) throws ApplicationException, RemoteException;

	public ExtranetReparationVO deleteDamageItem(CaseDamagedItemBeanData inputBean) throws ApplicationException,
			RemoteException;

	public SuperviseCaseCompositeVO destroySuperviseCase(CaseBeanData inputBean) throws ApplicationException,
			RemoteException;

	public ExtranetReparationVO getDamageItem(String damageItemNumber) throws ApplicationException, RemoteException;

	public TimeStampVO getFile(String objectId) throws ApplicationException, RemoteException;

	public InstallationBeanData getInstallation(InstallationBeanData inputBean) throws ApplicationException,
			RemoteException;

	/**
	 * The jobs array is the whole input; the raw Collection result does not declare its element
	 * type, so callers must cast to what the bean puts in it.
	 */
	public Collection getMassRegisterInformation(String[] jobs) throws ApplicationException, RemoteException;

	public SuperviseCaseCompositeVO getSuperviseCase(CaseBeanData inputBean) throws ApplicationException,
			RemoteException;

	public TimeStampBeanData getTimeStamp(TimeStampBeanData inputBean) throws ApplicationException, RemoteException;

	/**
	 * Returns a raw Collection, like getMassRegisterInformation, so the element type is fixed by
	 * the bean class and not by this contract.
	 */
	public Collection massRegisterSuperviseCase(SuperviseCaseCompositeVO superviseCaseComp) throws ApplicationException,
			RemoteException;

	/**
	 * The installation bean and the customer bean are both passed as search criteria, and the raw
	 * Vector result leaves the element type to the implementation.
	 */
	public Vector quickSearchInstCust(InstallationBeanData instBean, CustomerBeanData customerBean)
			throws ApplicationException, RemoteException;

	/**
	 * Besides the composite to copy, this takes a separate customer number, which the plain save
	 * overloads do not.
	 */
	public SuperviseCaseCompositeVO saveCopyOfSuperviseCase(SuperviseCaseCompositeVO superviseCaseCompositeVO, String newCustomerNumber) 
			throws ApplicationException, RemoteException;

	public ExtranetReparationVO saveDamageItem(ExtranetReparationVO record) throws ApplicationException, RemoteException;

	public SuperviseCaseCompositeVO saveReOpenedSuperviseCase(SuperviseCaseCompositeVO superviseCaseCompositeVO)
			throws ApplicationException, RemoteException;

	/**
	 * This overload builds a case from five plain strings; the next one takes a ready composite,
	 * so callers choose by argument types.
	 */
	public SuperviseCaseCompositeVO saveSuperviseCase(String caseName, String responsibleId, String costCentre,
			String consultantName, String consultantPhone) throws ApplicationException, RemoteException;

	public SuperviseCaseCompositeVO saveSuperviseCase(SuperviseCaseCompositeVO superviseCaseCompositeVO)
			throws ApplicationException, RemoteException;

	public SuperviseCaseCompositeVO saveSuperviseContact(CaseBeanData caseBean) throws ApplicationException,
			RemoteException;

	public CompositeCustomerVO updateOrCreateCustomer(CaseBeanData case1Bean, CompositeCustomerVO compositeCustomerVO)
			throws ApplicationException, RemoteException;

	public TimeStampBeanData updateTimeStamp(TimeStampBeanData timeStampBeanData) throws ApplicationException,
			RemoteException;

}
