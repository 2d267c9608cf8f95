/*
 * Declares the remote client view of contract handling as an EJB 2.x component interface, which a
 * caller gets from ContractServiceHome.create(). Most operations return a ContractVO; many also
 * take one, while the lookups take customer and installation agreement ids and date strings. The
 * finder methods return InstCustomerBeanData or InstTariffBeanData. Every method declares
 * java.rmi.RemoteException, as EJBObject requires, so any call can fail in transport as well as
 * with its listed application or finder exceptions. ContractServiceLocal declares the same
 * operations for callers inside the container.
 */
package se.melritix.kss.ejb.service.contract.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;

import java.util.Map;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerPK;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;

public interface ContractService extends EJBObject {

	/**
	 * Besides the contract and address, takes a tax-reduction flag and a string-to-string map of
	 * extra parameters. With transferActivateContractToCab, it is one of only two operations that
	 * declare NotValidDateException, so callers must handle a rejected date apart from
	 * ApplicationException.
	 */
	public ContractVO activateContract(ContractVO vo, AddressBeanData address, boolean taxReduction, Map<String, String> additionalParams) throws ApplicationException, NotValidDateException, java.rmi.RemoteException;

	public ContractVO closeContract(ContractVO vo, String closeDate) throws ApplicationException, java.rmi.RemoteException;

	public ContractVO closeContractTariffChange(ContractVO vo, String closeDate) throws ApplicationException, java.rmi.RemoteException;

	/**
	 * Declares no application exception, so a caller has only RemoteException to handle here.
	 */
	public ContractVO convertToContractVO(InstCustomerBeanData instCust, InstTariffBeanData instTariff) throws java.rmi.RemoteException;

	/**
	 * The three create variants that take the useInputProduct flag share one shape;
	 * createContractMoveIn instead takes a customer address id and a move-out date string.
	 */
	public ContractVO createContractInstallationReconnection(ContractVO vo, boolean useInputProduct) throws ApplicationException, java.rmi.RemoteException;

	public ContractVO createContractMoveIn(ContractVO vo, String customerAddressId, String moveOutDate) throws ApplicationException, java.rmi.RemoteException;

	public ContractVO createContractNewInstallation(ContractVO vo, boolean useInputProduct) throws ApplicationException, java.rmi.RemoteException;

	public ContractVO createContractProductChange(ContractVO vo, boolean useInputProduct) throws ApplicationException, java.rmi.RemoteException;

	public ContractVO updateInvoiceAddress(ContractVO vo, String newCustomerId, String newCustomerAddressId) throws ApplicationException, java.rmi.RemoteException;

	/**
	 * The finders declare FinderException or its subclass ObjectNotFoundException;
	 * findInstCustomerByData and findInstTariffByData declare only the narrower
	 * ObjectNotFoundException.
	 */
	public InstCustomerBeanData findInstCustomerByCustomerInfo(InstCustomerBeanData hostBean) throws FinderException, java.rmi.RemoteException;

	public InstCustomerBeanData findInstCustomerByData(InstCustomerBeanData instCustomerData) throws ObjectNotFoundException, java.rmi.RemoteException;

	public InstCustomerBeanData findInstCustomerByInstallationCurrentCust(String installationId, String customerId) throws FinderException, java.rmi.RemoteException;

	public InstCustomerBeanData findInstCustomerByPrimaryKey(InstCustomerPK key) throws FinderException, java.rmi.RemoteException;

	public InstTariffBeanData findInstTariffByData(InstTariffBeanData instTariffData) throws ObjectNotFoundException, java.rmi.RemoteException;

	public InstCustomerBeanData findLatestInstCustomerByInstallation(String installationId, String customerId) throws FinderException, java.rmi.RemoteException;

	/**
	 * Overloaded by the next method, which drops contractType; getLatestContract is overloaded the
	 * same way.
	 */
	public ContractVO getContract(String customerAgreementId, String installationAgreementId, String contractStartDate, String contractType) throws ObjectNotFoundException, ApplicationException, java.rmi.RemoteException;

	public ContractVO getContract(String customerAgreementId, String installationAgreementId, String contractStartDate) throws ObjectNotFoundException, ApplicationException, java.rmi.RemoteException;

	public ContractVO getContractByDate(String customerAgreementId, String installationAgreementId, String date) throws ObjectNotFoundException, ApplicationException, java.rmi.RemoteException;

	public ContractVO getContractByEndDate(String customerAgreementId, String installationAgreementId, String date) throws ObjectNotFoundException, ApplicationException, java.rmi.RemoteException;

	/**
	 * Returns a plain String and is keyed by instCustId and metaCalendarId rather than by
	 * agreement ids.
	 */
	public String getDebitSystem(String instCustId, String metaCalendarId) throws ApplicationException, ObjectNotFoundException, java.rmi.RemoteException;

	public ContractVO getLatestContract(String customerAgreementId, String installationAgreementId, String contractType) throws ObjectNotFoundException, ApplicationException, java.rmi.RemoteException;

	public ContractVO getLatestContract(String customerAgreementId, String installationAgreementId) throws ObjectNotFoundException, ApplicationException, java.rmi.RemoteException;

	public ContractVO getLatestContractOnInstallation(String customerAgreementId, String installationAgreementId) throws ObjectNotFoundException, ApplicationException, java.rmi.RemoteException;

	public ContractVO getNextLatestContract(String customerAgreementId, String installationAgreementId) throws ObjectNotFoundException, ApplicationException, java.rmi.RemoteException;

	public ContractVO openContract(ContractVO vo) throws ApplicationException, java.rmi.RemoteException;

	public void removeContract(ContractVO vo) throws ApplicationException, ObjectNotFoundException, java.rmi.RemoteException;

	/**
	 * Overloaded by a variant that adds the taxReduction flag, the same flag that activateContract
	 * and transferActivateContractToCab take.
	 */
	public ContractVO updateContract(ContractVO vo, String apartmentId) throws ApplicationException, java.rmi.RemoteException;

	public ContractVO updateContract(ContractVO vo, String apartmentId, boolean taxReduction) throws ApplicationException, java.rmi.RemoteException;

	public void sendDistributionContractToCAB(ContractVO new_, AddressBeanData address) throws ApplicationException, java.rmi.RemoteException;

	public ContractVO transferActivateContractToCab(ContractVO vo, AddressBeanData address, boolean taxReduction) throws ApplicationException, NotValidDateException, java.rmi.RemoteException;

	public ContractVO rollbackContractFromActiveToNewInstallation(ContractVO contractVO, String message) throws ApplicationException, java.rmi.RemoteException;
}
