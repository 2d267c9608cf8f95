/*
 * Declares the local client view of the supervise-case session bean, with the same business
 * methods as the remote SuperviseCaseService. Only callers in the same JVM can use it, and they
 * get it through SuperviseCaseServiceHomeLocal.create(). Because EJB local calls pass arguments
 * and results by reference, a caller that changes a returned bean or composite afterwards changes
 * the very object the bean handed out. The signatures must stay in step with the remote interface,
 * which differs only by adding RemoteException.
 */
package se.melritix.kss.ejb.service.cases.supervisecase.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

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
 * Extending EJBLocalObject removes RemoteException, so ApplicationException is the only checked
 * failure a caller has to handle.
 */
public interface SuperviseCaseServiceLocal extends EJBLocalObject {

	public void checkTimeStampForPerformer(String performerNumber) throws ApplicationException;

	public void closeSuperviseCase(CaseBeanData inputBean) throws ApplicationException;

	public ExtranetReparationVO deleteDamageItem(CaseDamagedItemBeanData inputBean) throws ApplicationException;

	public SuperviseCaseCompositeVO destroySuperviseCase(CaseBeanData inputBean) throws ApplicationException;

	public ExtranetReparationVO getDamageItem(String damageItemNumber) throws ApplicationException;

	public TimeStampVO getFile(String objectId) throws ApplicationException;

	public InstallationBeanData getInstallation(InstallationBeanData inputBean) throws ApplicationException;

	/**
	 * The element type of the raw Collection is not fixed by this signature and must agree with
	 * massRegisterSuperviseCase in the bean class.
	 */
	public Collection getMassRegisterInformation(String[] jobs) throws ApplicationException;

	public SuperviseCaseCompositeVO getSuperviseCase(CaseBeanData inputBean) throws ApplicationException;

	public TimeStampBeanData getTimeStamp(TimeStampBeanData inputBean) throws ApplicationException;

	public Collection massRegisterSuperviseCase(SuperviseCaseCompositeVO superviseCaseComp)
			throws ApplicationException;

	/**
	 * Both search beans go in by reference, so the bean can see any change the caller makes to
	 * them.
	 */
	public Vector quickSearchInstCust(InstallationBeanData instBean, CustomerBeanData customerBean)
			throws ApplicationException;

	public SuperviseCaseCompositeVO saveCopyOfSuperviseCase(SuperviseCaseCompositeVO superviseCaseCompositeVO,
			String newCustomerNumber) throws ApplicationException;

	public ExtranetReparationVO saveDamageItem(ExtranetReparationVO record) throws ApplicationException;

	public SuperviseCaseCompositeVO saveReOpenedSuperviseCase(SuperviseCaseCompositeVO superviseCaseCompositeVO)
			throws ApplicationException;

	/**
	 * Overloaded on argument types, as in the remote view: five strings here, a composite in the
	 * next method.
	 */
	public SuperviseCaseCompositeVO saveSuperviseCase(String caseName, String responsibleId, String costCentre,
			String consultantName, String consultantPhone) throws ApplicationException;

	public SuperviseCaseCompositeVO saveSuperviseCase(SuperviseCaseCompositeVO superviseCaseCompositeVO)
			throws ApplicationException;

	public SuperviseCaseCompositeVO saveSuperviseContact(CaseBeanData caseBean) throws ApplicationException;

	/**
	 * Takes the case bean together with the customer composite, and returns a CompositeCustomerVO
	 * rather than a case composite.
	 */
	public CompositeCustomerVO updateOrCreateCustomer(CaseBeanData case1Bean, CompositeCustomerVO compositeCustomerVO)
			throws ApplicationException;

	public TimeStampBeanData updateTimeStamp(TimeStampBeanData timeStampBeanData) throws ApplicationException;

}
