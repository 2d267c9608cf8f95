/*
 * Declares the same contract operations as ContractService, with matching parameters and return
 * types, for callers in the same container. These callers get it through
 * ContractServiceHomeLocal.create(). Because it extends EJBLocalObject, no method declares
 * java.rmi.RemoteException, and under the local-view rules arguments such as a ContractVO are
 * passed by reference rather than serialized. Any change to ContractService should be made here as
 * well, so that the remote and local views stay aligned.
 */
package se.melritix.kss.ejb.service.contract.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;

import java.util.Map;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerPK;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;

public interface ContractServiceLocal extends EJBLocalObject {

	/**
	 * Takes the same extra string map and tax-reduction flag as the remote form, and declares
	 * NotValidDateException next to ApplicationException.
	 */
	public ContractVO activateContract(ContractVO vo, AddressBeanData address, boolean taxReduction, Map<String, String> additionalParams) throws ApplicationException, NotValidDateException;

	public ContractVO closeContract(ContractVO vo, String closeDate) throws ApplicationException;

	public ContractVO closeContractTariffChange(ContractVO vo, String closeDate) throws ApplicationException;

	/**
	 * Declares no checked exception at all in the local view, so a caller needs no try block here.
	 */
	public ContractVO convertToContractVO(InstCustomerBeanData instCust, InstTariffBeanData instTariff);

	public ContractVO createContractInstallationReconnection(ContractVO vo, boolean useInputProduct) throws ApplicationException;

	/**
	 * Unlike the other create operations, takes no useInputProduct flag; it takes the customer
	 * address id and a move-out date as a string instead.
	 */
	public ContractVO createContractMoveIn(ContractVO vo, String customerAddressId, String moveOutDate) throws ApplicationException;

	public ContractVO createContractNewInstallation(ContractVO vo, boolean useInputProduct) throws ApplicationException;

	public ContractVO createContractProductChange(ContractVO vo, boolean useInputProduct) throws ApplicationException;
	
	public ContractVO updateInvoiceAddress(ContractVO vo, String newCustomerId, String newCustomerAddressId) throws ApplicationException;

	/**
	 * Each finder surfaces a miss as FinderException, or as ObjectNotFoundException for the ByData
	 * lookups, so callers must catch the type that each method declares.
	 */
	public InstCustomerBeanData findInstCustomerByCustomerInfo(InstCustomerBeanData hostBean) throws FinderException;

	public InstCustomerBeanData findInstCustomerByData(InstCustomerBeanData instCustomerData) throws ObjectNotFoundException;

	public InstCustomerBeanData findInstCustomerByInstallationCurrentCust(String installationId, String customerId) throws FinderException;

	public InstCustomerBeanData findInstCustomerByPrimaryKey(InstCustomerPK key) throws FinderException;

	public InstTariffBeanData findInstTariffByData(InstTariffBeanData instTariffData) throws ObjectNotFoundException;

	public InstCustomerBeanData findLatestInstCustomerByInstallation(String installationId, String customerId) throws FinderException;

	/**
	 * The three-argument overload below omits contractType; the two getLatestContract forms differ
	 * in the same way.
	 */
	public ContractVO getContract(String customerAgreementId, String installationAgreementId, String contractStartDate, String contractType) throws ObjectNotFoundException, ApplicationException;

	public ContractVO getContract(String customerAgreementId, String installationAgreementId, String contractStartDate) throws ObjectNotFoundException, ApplicationException;

	public ContractVO getContractByDate(String customerAgreementId, String installationAgreementId, String date) throws ObjectNotFoundException, ApplicationException;

	public ContractVO getContractByEndDate(String customerAgreementId, String installationAgreementId, String date) throws ObjectNotFoundException, ApplicationException;

	/**
	 * The only operation that returns a String rather than a value object or bean data.
	 */
	public String getDebitSystem(String instCustId, String metaCalendarId) throws ApplicationException, ObjectNotFoundException;

	public ContractVO getLatestContract(String customerAgreementId, String installationAgreementId, String contractType) throws ObjectNotFoundException, ApplicationException;

	public ContractVO getLatestContract(String customerAgreementId, String installationAgreementId) throws ObjectNotFoundException, ApplicationException;

	public ContractVO getLatestContractOnInstallation(String customerAgreementId, String installationAgreementId) throws ObjectNotFoundException, ApplicationException;

	public ContractVO getNextLatestContract(String customerAgreementId, String installationAgreementId) throws ObjectNotFoundException, ApplicationException;

	public ContractVO openContract(ContractVO vo) throws ApplicationException;

	public void removeContract(ContractVO vo) throws ApplicationException, ObjectNotFoundException;

	/**
	 * The second overload adds the taxReduction flag; both return the resulting ContractVO.
	 */
	public ContractVO updateContract(ContractVO vo, String apartmentId) throws ApplicationException;

	public ContractVO updateContract(ContractVO vo, String apartmentId, boolean taxReduction) throws ApplicationException;

	public void sendDistributionContractToCAB(ContractVO new_, AddressBeanData address) throws ApplicationException;

	public ContractVO transferActivateContractToCab(ContractVO vo, AddressBeanData address, boolean taxReduction) throws ApplicationException, NotValidDateException;

	public ContractVO rollbackContractFromActiveToNewInstallation(ContractVO contractVO, String message) throws ApplicationException;
}
