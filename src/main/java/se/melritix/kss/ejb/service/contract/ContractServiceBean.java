/*
 * Serves installation contracts as a stateless session bean. Reads go through DAOs over an
 * "InstallationDB" connection. Writes go through the InstContract local entity home and mostly
 * funnel into createContract and the private updateContract, which convert a ContractVO to
 * InstContractBeanData and back. The SessionContext saved by setSessionContext supplies the caller
 * name for log MDC and DAO user, and is marked rollback-only on application failures. When
 * CABControllerFactory reports CAB as the active invoice system, the activation and distribution
 * paths also push the product change to an external ContractServiceInterface found through
 * ServiceLocator.
 */
package se.melritix.kss.ejb.service.contract;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINLogger;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.contract.ContractDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstCustomerDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstTariffDAO;
import se.melritix.kss.ejb.dao.installation.OracleSearchInstContractDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.instcontract.InstContractBeanData;
import se.melritix.kss.ejb.entity.instcontract.InstContractPK;
import se.melritix.kss.ejb.entity.instcontract.itf.InstContractLocal;
import se.melritix.kss.ejb.entity.instcontract.itf.InstContractLocalHome;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 *@ejb.bean
 *    name="ContractService"
 *    description=""
 *    jndi-name="se/melritix/kss/ejb/service/contract/ContractService"
 *    display-name="ContractService"
 *    type="Stateless"
 *    view-type="remote"
 *    transaction-type="Bean"
 *@ejb.ejb-ref
 *    ejb-name = "InstContractBean"
 *    ref-name = "ejb/InstContractBeanLocal"
 *    view-type = "local"
 *    home = "se.melritix.kss.ejb.entity.instcontract.itf.InstContractLocalHome"
 *    remote = "se.melritix.kss.ejb.entity.instcontract.itf.InstContractLocal"
 *    description="InstallationContractEntity Local Interface Bean"
 *@ejb.ejb-ref
 *    ejb-name = "ProductService"
 *    ref-name = "ejb/ProductServiceBeanLocal"
 *    view-type = "local"
 *    home = "se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal"
 *    remote = "se.melritix.kss.ejb.service.product.itf.ProductServiceLocal"
 *    description="ProductService Local Interface Bean"
 *@ejb.transaction 
 *    type="NotSupported"
 *@ejb.security-role-ref
 *    role-name = "Alla"
 *    role-link = "Alla"
 *@ejb.interface
 *    remote-class="com.norlelor.wms.ejb.interfaces.BaseServiceInterface"
 **/
public class ContractServiceBean implements SessionBean {

	/**
	 * Assigned by the container in setSessionContext. Nearly every business method reads the
	 * caller principal from it, and the write paths call setRollbackOnly on it, so it must be set
	 * before any call.
	 */
	private SessionContext objCtxt;

	/**
	 * Loads tariff data into the caller's record and returns that same instance, so the result is
	 * whatever loadInstTariff left on it. ParameterException and DataNotFoundException become
	 * ObjectNotFoundException. Connection, constraint and other DAO failures become EJBException.
	 */
	public InstTariffBeanData findInstTariffByData(InstTariffBeanData record)
			throws ObjectNotFoundException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleInstTariffDAO dao = new OracleInstTariffDAO();
			// Every DAO set up in this bean gets the caller's principal name as user and the fixed
			// application "Focus" before it touches the connection.
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao.loadInstTariff(record, conn);
		} catch (ParameterException pe) {
			throw new ObjectNotFoundException(pe.toString());
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (ConstraintException ce) {
			throw new EJBException(ce);
		} catch (DAOException de) {
			throw new EJBException(de);
		} finally {
			// Closing in finally with an empty catch means a failing close never replaces the
			// result or the exception already on its way out. The null check skips close when
			// getConnection itself failed.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
		return record;
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO getLatestContract(String customer_id, String installation_id, String network) throws ObjectNotFoundException, ApplicationException {
		// Passes date as null. Which contract counts as latest is decided inside
		// OracleSearchInstContractDAO.getContract.
		return getContract(customer_id, installation_id, network, null);
	}
	
	/**
	 *@ejb.interface-method
	 */
	public ContractVO getLatestContract(String installation_id, String network) throws ObjectNotFoundException, ApplicationException {
		// Installation id is mandatory here: null or "" throws LogicException before any database
		// access. The customer id is then passed as null, so the search uses only installation and
		// network.
		if (installation_id == null || installation_id.equals(""))
			throw new LogicException("Anläggningsid måste anges/finnas när sökning på senaste kontrakt för anläggning utförs.");
		return getLatestContract(null, installation_id, network);
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO getContract(String customer_id, String installation_id, String network, String date) throws ObjectNotFoundException, ApplicationException {
		// Customer id, installation id and caller name are put into the logging MDC first, so
		// every log line of this call carries them.
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "getContract");
		BaseLogHandler.setMDC("customerId", customer_id);
		BaseLogHandler.setMDC("installationId", installation_id);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call - getContract: customerId [" + customer_id + "], installationId ["
				+ installation_id + "], network [" + network + "], startDate [" + date + "]");
		Connection conn = null;
		try {
			// If getting the connection fails, conn stays null. The close in finally then throws
			// NullPointerException, which its empty catch absorbs, and the
			// ConnectionFactoryException is reported as a ClientException.
			conn = getContractConnection();
			OracleSearchInstContractDAO dao = new OracleSearchInstContractDAO();
			// The sixth DAO argument (an end date) is null here. Compare getContractByEndDate,
			// which fills it and puts a marker in the date slot.
			return dao.getContract(customer_id, installation_id, network, date, null, conn);
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas", this.getClass()
					.getName()
					+ ".getContract()", "Anläggningsdatabasen", e);
		} finally {
			try {
				// Runs after the return value is computed, so the connection is released whether
				// the DAO returned a contract or threw.
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO getContract(String installation_id, String network, String date) throws ObjectNotFoundException, ApplicationException {
		// Customer-less variant of the four-argument getContract. It does not check
		// installation_id.
		return getContract(null, installation_id, network, date);
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO getContractByEndDate(String installationId, String network, String endDate) throws ObjectNotFoundException, ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "getContractByEndDate");
		BaseLogHandler.setMDC("installationId", installationId);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call - " + ", installation_id=" + installationId + ", network=" + network + ", endDate=" + endDate);
		Connection conn = null;
		try {
			conn = getContractConnection();
			OracleSearchInstContractDAO dao = new OracleSearchInstContractDAO();
			// Reuses the general DAO search by putting the literal "byenddate" in the start-date
			// position and the real endDate in the following one. The DAO treats the date slot as
			// a mode selector rather than a date here.
			return dao.getContract(null, installationId, network, "byenddate", endDate, conn);
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas", this.getClass()
					.getName()
					+ ".getContract()", "Anläggningsdatabasen", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO getNextLatestContract(String installationId, String network) throws ObjectNotFoundException, ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "getNextLatestContract");
		BaseLogHandler.setMDC("installationId", installationId);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call");
		Connection conn = null;
		try {
			conn = getContractConnection();
			OracleSearchInstContractDAO dao = new OracleSearchInstContractDAO();
			// The connection is handed to the DAO and closed in finally, same as in getContract.
			return dao.getNextLatestContract(installationId, network, conn);
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas", this.getClass()
					.getName()
					+ ".getNextLatestContract()", "Anläggningsdatabasen", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 *@ejb.interface-method
	 */
	public ContractVO getContractByDate(String installationId, String network, String actualDate) throws ObjectNotFoundException, ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "getContractByDate");
		BaseLogHandler.setMDC("installationId", installationId);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call");
		Connection conn = null;
		try {
			conn = getContractConnection();
			OracleSearchInstContractDAO dao = new OracleSearchInstContractDAO();
			// actualDate is passed through unparsed, so its format is whatever the DAO expects.
			return dao.getContractByDate(installationId, network, actualDate, conn);
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databas", this.getClass()
					.getName()
					+ ".getNextLatestContract()", "Anläggningsdatabasen", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO getLatestContractOnInstallation(String installationId, String network) throws ObjectNotFoundException, ApplicationException {
		// Same lookup as the two-argument getLatestContract, but it goes straight to the
		// three-argument overload and skips the empty-installation-id check.
		return getLatestContract(null, installationId, network);
	}

	/**
	 *@ejb.interface-method
	 */
	public void removeContract(ContractVO contract) throws ApplicationException, ObjectNotFoundException {
		// Deletes a contract only if it is still open. It first re-reads the stored contract by
		// installation, network and start date, then finds the entity by the same alternative key,
		// checks that copy too, and removes it.
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "removeContract");
		BaseLogHandler.setMDC("customerId", contract.getCustomerId());
		BaseLogHandler.setMDC("installationId", contract.getInstallationId());
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call");
		try {
			// Replaces the caller's VO with the stored one, so the end-date check below uses
			// database state rather than what the caller sent. The caller's customer id plays no
			// part in the lookup.
			contract = getContract(contract.getInstallationId(), contract.getNetwork(), contract.getStartDate());
			// A null or "" end date passes. Any other value, meaning the contract has been ended,
			// throws LogicException.
			if (contract.getEndDate() != null && !contract.getEndDate().equals(""))
				throw new LogicException("Det går inte att ta bort ett avslutat kontrakt");
			InstContractLocal icLocal = getInstContractLocalHome().findByAlternativeKey(contract.getInstallationId(),
					contract.getNetwork(), contract.getStartDate());
			InstContractBeanData icbd = icLocal.getData();
			// Second guard on the entity's own data. It catches the case where the search view and
			// the entity disagree about the end date.
			if (icbd.getIncoEndDate() != null && !icbd.getIncoEndDate().equals(""))
				throw new LogicException("Det går inte att ta bort ett avslutat kontrakt");
			logger.debug("Removing contract: " + contract);
			icLocal.remove();
		} catch (ObjectNotFoundException e) {
			// ObjectNotFoundException, DAOException and ApplicationException mark the transaction
			// rollback-only and are rethrown unchanged. Any other exception, such as a lookup
			// failure or an exception from remove, is wrapped in EJBException.
			objCtxt.setRollbackOnly();
			throw e;
		} catch (DAOException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO openContract(ContractVO contract) throws ApplicationException {
		// Reopens a contract: status becomes "Aktiv" and the end date is cleared before the public
		// updateContract runs with reason "2" and validation off. With reason "2" and no product
		// id, the product id becomes "0".
		contract.setStatus("Aktiv");
		contract.setEndDate("");
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "openContract");
		BaseLogHandler.setMDC("customerId", contract.getCustomerId());
		BaseLogHandler.setMDC("installationId", contract.getInstallationId());
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call");
		return updateContract(contract, "2", false);
	}
	
	/**
	 *@ejb.interface-method
	 */
	public ContractVO activateContract(ContractVO contract, AddressBeanData invoiceAddress, boolean createErrand, Map<String,String> externalErrandParameters) throws ApplicationException, NotValidDateException {
		// Public activation that stores the contract locally first (storeInFocus true) and then,
		// if CAB is active, sends the product change and invoice stop.
		return activateContract(contract, invoiceAddress, true, createErrand, externalErrandParameters);
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO transferActivateContractToCab(ContractVO contract, AddressBeanData invoiceAddress, boolean createErrand) throws ApplicationException, NotValidDateException {
		// Sends an activation to CAB without storing it locally, and with an empty external-errand
		// parameter map.
		return activateContract(contract, invoiceAddress, false, createErrand, new HashMap<String,String>());
	}

	/**
	 * Shared activation path. Status is always set to "Aktiv" on the caller's VO, even when
	 * storeInFocus is false and nothing is written locally.
	 */
	private ContractVO activateContract(ContractVO contract, AddressBeanData invoiceAddress, boolean storeInFocus, boolean createErrand, Map<String,String> externalErrandParameters) throws ApplicationException, NotValidDateException {
		contract.setStatus("Aktiv");
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "activateContract");
		BaseLogHandler.setMDC("customerId", contract.getCustomerId());
		BaseLogHandler.setMDC("installationId", contract.getInstallationId());
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call");
		if(storeInFocus){
			// The VO returned by updateContract replaces contract. That VO has caseData copied
			// back onto it, which is why contract.getCaseData() is still usable in the CAB calls
			// below.
			contract = updateContract(contract, false, "2", false);
		}
		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			// The product id must be a key of the cached "TARIFF_LIST" map. The tariff's name, not
			// its id, is what goes to changeProduct.
			HashMap<String,ListBoxBeanData> productMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
			ListBoxBeanData choosenTariff = productMap.get(contract.getProductId());
			ContractServiceInterface contractServiceExt = ServiceLocator
					.getLocalService(ContractServiceInterface.class);
			contractServiceExt.changeProduct(contract.getCaseData(), choosenTariff.getName(), contract.getStartDate(),
					contract.getEndDate(), invoiceAddress, externalErrandParameters);
			// The invoice stop runs from today's date string to that string rolled by 7 with
			// KSSUtil.rollDateString, with reason "2", for the same installation and network.
			String toDay = KSSUtil.formatDate(new Date());
			contractServiceExt.sendInvoiceStop(contract.getInstallationId(), contract.getNetwork(), toDay, KSSUtil.rollDateString(toDay, 7), "2", contract.getCaseData());
		}
		return contract;
	}
	
	/**
	 *@ejb.interface-method
	 */
	public void sendDistributionContractToCAB(ContractVO contract, AddressBeanData invoiceAddress) throws ApplicationException {
		// Sends the same product change as activation, but with no invoice stop and no external
		// errand parameters. When CAB is not the active invoice system, the method does nothing.
		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			HashMap<String,ListBoxBeanData> productMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
			ListBoxBeanData choosenTariff = productMap.get(contract.getProductId());
			ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
			contractServiceExt.changeProduct(contract.getCaseData(), choosenTariff.getName(), contract.getStartDate(), contract.getEndDate(), invoiceAddress, new HashMap<String,String>());
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO createContractProductChange(ContractVO contract, boolean update_focus) throws ApplicationException {
		// Product change: createContract with status "Aktiv", leaving the start-date reason to be
		// derived from what changed.
		return createContract(contract, "Aktiv", update_focus);
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO createContractNewInstallation(ContractVO contract, boolean update_focus) throws ApplicationException {
		// Presetting start-date reason "N" means createContract keeps it and does not derive B, C
		// or P. Status "Inkoppling" also makes the customer-change flag true even for the same
		// customer.
		contract.setStartDateReason("N");
		contract.setReasonCode("2");
		return createContract(contract, "Inkoppling", update_focus);
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO createContractMoveIn(ContractVO contract, String addrType, String addrSeq) throws ApplicationException {
		// Move-in: reason "2" and the given invoice address are set on the VO before the checks,
		// so they persist into createContract.
		contract.setReasonCode("2");
		contract.setAddressSeq(addrSeq);
		contract.setAddressType(addrType);

		try {
			// A move-in needs an existing contract. ObjectNotFoundException from this lookup
			// becomes LogicException, and other non-application failures become ClientException.
			ContractVO oldContract = getLatestContract(contract.getInstallationId(), contract.getNetwork());
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductServiceLocal pService = ((ProductServiceHomeLocal) (hfty
					.lookUpLocalHome(ProductServiceHomeLocal.class,
							"java:comp/env/ejb/ProductServiceBeanLocal"))).create();
			ProductBeanData oldProduct = pService.getProduct(oldContract.getProductId());
			ProductBeanData newProduct = pService.getProduct(contract.getProductId());
			// Old and new products must share a debit system id. For example, an old product on
			// system A and a new one on system B is refused. The old product's debit system id
			// must not be null for this equals call.
			if (!oldProduct.getPrDebitSystemId().equals(newProduct.getPrDebitSystemId()))
				throw new LogicException("Otillåtet att byta debiteringssystem vid flytt");
		} catch (ObjectNotFoundException e) {
			throw new LogicException("Kunde inte hämta det gamla kontraktet");
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			throw new ClientException("Resursfel i ContractServiceBean.createContractMoveIn", "", "", "", e);
		}
		// update_focus is false, so createContract never calls validateProduct for a move-in.
		return createContract(contract, "Aktiv", false);
	}
	
	/**
	 *@ejb.interface-method
	 */
	public ContractVO createContractInstallationReconnection(ContractVO contract, boolean update_focus) throws ApplicationException {
		// Reconnection uses status "Inkoppling" like a new installation, but leaves the start-date
		// reason for createContract to derive.
		contract.setReasonCode("2");
		return createContract(contract, "Inkoppling", update_focus);
	}

	/**
	 * Creates a contract after checking installation id, network and start date. If an earlier
	 * contract exists, it compares customer and product, closes the old contract or checks its end
	 * date, derives the start-date reason, optionally validates the product, then creates the
	 * entity and returns its data as a VO.
	 */
	private ContractVO createContract(ContractVO contract, String status, boolean update_focus) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "createContract");
		BaseLogHandler.setMDC("customerId", contract.getCustomerId());
		BaseLogHandler.setMDC("installationId", contract.getInstallationId());
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call");

		// Status is written onto the caller's VO before validation, so the caller's object carries
		// it even when a check below throws.
		contract.setStatus(status);
		if (contract.getInstallationId() == null || contract.getInstallationId().equals(""))
			throw new LogicException("AnläggningsID saknas");
		if (contract.getNetwork() == null || contract.getNetwork().equals(""))
			throw new LogicException("Nätområde saknas");
		if (contract.getStartDate() == null || contract.getStartDate().equals(""))
			throw new LogicException("Startdatum för kontrakt saknas");
		// Both flags decide the start-date reason later. With an old contract, changeInCustomer is
		// true when the customer ids differ or when status is "Inkoppling". For example, old C1
		// and new C1 with "Aktiv" gives false, but with "Inkoppling" gives true. An empty customer
		// id is filled from the old contract instead.
		ContractVO oldContract = null;
		boolean changeInCustomer = false;
		boolean changeInTariff = false;
		try {
			// Without an earlier contract this is a first connection: a missing product defaults
			// to "0", a customer id is required, and both change flags start true.
			oldContract = getLatestContract(contract.getInstallationId(), contract.getNetwork());
		} catch (ObjectNotFoundException e) {
			if (contract.getProductId() == null || contract.getProductId().equals(""))
				contract.setProductId("0");
			if (contract.getCustomerId() == null || contract.getCustomerId().equals(""))
				throw new LogicException("Kund är obligatoriskt på en nyanslutning");
			changeInCustomer = true;
			changeInTariff = true;
		}
		// Check if customer is changed
		if (contract.getCustomerId() == null || contract.getCustomerId().equals(""))
			contract.setCustomerId(oldContract.getCustomerId());
		else if (oldContract != null)
			changeInCustomer = !(oldContract.getCustomerId().equals(contract.getCustomerId()) && !status
					.equals("Inkoppling"));

		// Check if customer tariff is changed
		if ((contract.getProductId() == null || contract.getProductId().equals("")) && oldContract != null)
			contract.setProductId(oldContract.getProductId());
		else if (oldContract != null) {
			// Reached only when the caller gave a non-empty product id. If the product was empty,
			// it was copied from the old contract and the old contract is neither compared nor
			// closed.
			changeInTariff = !oldContract.getProductId().equals(contract.getProductId());
			// A tariff change cannot start on the old contract's start date. Same start date with
			// products 10 and 20 throws. The same start date with the same product passes.
			if (oldContract.getStartDate().equals(contract.getStartDate()) && !oldContract.getProductId().equals(contract.getProductId()))
				throw new LogicException("Det finns ett kontrakt med samma startdatum som tariffbytet");
			// An already terminated ("Uppsagd") old contract is left as is, but
			// KSSUtil.compareDate must accept the new start against its end date. An unparseable
			// date becomes ParameterException. Any other status closes the old contract below.
			if (oldContract.getStatus().equals("Uppsagd")) {
				try {
					if (!KSSUtil.compareDate(contract.getStartDate(), oldContract.getEndDate()))
						throw new LogicException("Slutdatum på det gamla kontraktet måste vara tidigare än det nya startdatumet");
				} catch (ParseException e) {
					throw new ParameterException("Felaktigt format på kontraktsdatum");
				}
			} else {
				// Ends the old contract on the new start date rolled by -1, stored with status
				// "Uppsagd" and reason "3". This runs before the new entity is created.
				closeContract(oldContract, KSSUtil.rollDateString(contract.getStartDate(), -1));
			}
		}
		// A preset reason is kept. Otherwise both changes give "B", only customer gives "C", only
		// tariff gives "P", and no change leaves it unset.
		if (contract.getStartDateReason() == null || contract.getStartDateReason().equals(""))
			if (changeInCustomer && changeInTariff)
				contract.setStartDateReason("B");
			else if (changeInCustomer)
				contract.setStartDateReason("C");
			else if (changeInTariff)
				contract.setStartDateReason("P");
		try {
			// Product validation needs update_focus and also either CAB active or a status other
			// than "Inkoppling". For example, a new installation with CAB inactive is never
			// validated.
			if (CABControllerFactory.cabIsActiveInvoiceSystem() || !status.equals("Inkoppling"))
				if(update_focus)
					validateProduct(contract.getProductId(), contract.getInstallationId(), contract.getNetwork(), contract.getStartDate(), null);

			InstContractBeanData icbd = getInstContractBeanData(contract);
			logger.debug("Creating contract: " + contract);
			// The returned VO is built from the entity's data after create, not from the caller's
			// VO.
			InstContractLocal icLocal = getInstContractLocalHome().create(icbd);
			return getContractVO(icLocal.getData());
		} catch (ApplicationException e) {
			logger.error("Fel i ContractServiceBean.createContract", e);
			objCtxt.setRollbackOnly();
			throw e;
		} catch (EJBException e) {
			logger.error("Fel i ContractServiceBean.createContract", e);
			objCtxt.setRollbackOnly();
			throw ExceptionParser.parse(e);
		} catch (Exception e) {
			logger.error("Fel i ContractServiceBean.createContract", e);
			objCtxt.setRollbackOnly();
			throw new ClientException("Fel i ContractServiceBean.createContract", "", "", "", e);
		}
	}

	/**
	 * Method to change either tariff or customer for a particular installation
	 * and commercial area.
	 * 
	 *@ejb.interface-method
	 */
	public ContractVO updateContract(ContractVO contract, String reasonCode) throws ApplicationException {
		// Two-argument form always requests validation, subject to the overrides in the
		// three-argument form.
		return updateContract(contract, reasonCode, true);
	}

	/**
	 * Method to change either tariff or customer for a particular installation
	 * and commercial area.
	 * 
	 *@ejb.interface-method
	 */
	public ContractVO updateContract(ContractVO contract, String reasonCode, boolean validation) throws ApplicationException {
		// A missing product id is replaced by "0" only when reasonCode is "2". A null reasonCode,
		// as from updateInvoiceAddress, never triggers it.
		if (reasonCode != null && (contract.productId == null || contract.getProductId().equals(""))) {
			if (reasonCode.equals("2") || reasonCode.equals("2")) {
				contract.setProductId("0");
			}
		}
		// With CAB inactive, start-date reason "N" turns validation off whatever the validation
		// argument says.
		if (!CABControllerFactory.cabIsActiveInvoiceSystem()){
			if( contract.getStartDateReason() != null && contract.getStartDateReason().equals("N")){
				return updateContract(contract, false, reasonCode, false);
			}
		}
		return updateContract(contract, false, reasonCode, validation);
	}

	/**
	 * Writes the VO onto the existing entity found by contract id and returns the stored result.
	 * onlyTariffChange does not change any step in this body.
	 */
	private ContractVO updateContract(ContractVO contract, boolean onlyTariffChange, String reason_code,
			boolean validate) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "updateContract");
		BaseLogHandler.setMDC("customerId", contract.getCustomerId());
		BaseLogHandler.setMDC("installationId", contract.getInstallationId());
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		BaseLogHandler.debug(logger, "Incoming call");

		// The reason code is stamped on the caller's VO before anything can fail, and ends up in
		// the stored data.
		contract.setReasonCode(reason_code);
		try {
			// Validation applies only to open contracts. A VO with a non-empty end date is never
			// product-checked, even with validate true.
			if (validate && (contract.getEndDate() == null || contract.getEndDate().equals("")))
				validateProduct(contract.getProductId(), contract.getInstallationId(), contract.getNetwork(),
						contract.getStartDate(), null);

			// The contract id must point to an existing row. A finder failure is not an
			// ApplicationException, so it lands in the generic catch and leaves as EJBException
			// without a rollback mark.
			InstContractLocal icLocal = getInstContractLocalHome().findByPrimaryKey(
					new InstContractPK(contract.getContractId()));
			logger.debug("Updating contract: " + contract);
			// Only the VO's non-null fields are set on the fresh bean data. Null fields keep the
			// defaults of a new InstContractBeanData, not the stored values.
			icLocal.setData(getInstContractBeanData(contract));

			ContractVO foundContract = getContractVO(icLocal.getData());
			// caseData is not part of the entity data, so it is copied from the input. Callers
			// such as activateContract rely on this.
			foundContract.setCaseData(contract.getCaseData());
			return foundContract;
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO updateInvoiceAddress(ContractVO cvo, String addrSeq, String addrType) throws ApplicationException {
		// Ensure that required fields are set in the passed ContractVO
		cvo.setAddressSeq(addrSeq);
		// Passes reasonCode null, so no product defaulting happens and the two-argument path
		// validates the product when the contract is open.
		cvo.setAddressType(addrType);
		return updateContract(cvo, null);
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO convertToContractVO(InstCustomerBeanData icbData, InstTariffBeanData itbData) {
		// Builds a VO from a customer period and a tariff period. Customer, installation, network,
		// status, end date, address and reason come from icbData, and the product comes from
		// itbData.
		ContractVO cvo = new ContractVO();
		cvo.setCustomerId(icbData.getIcCustomerId());
		cvo.setInstallationId(icbData.getIcInstallationId());
		cvo.setNetwork(icbData.getIcNetwork());
		String startDate = icbData.getIcStartDate();
		try {
			// The start date is the later of the two starts. If the tariff starts after the
			// customer period, its date wins. A parse failure in either date leaves the customer
			// start date, because the catch is empty.
			if (KSSUtil.formatStringToDate(itbData.getItStartDate()).after(
					KSSUtil.formatStringToDate(icbData.getIcStartDate()))) {
				startDate = itbData.getItStartDate();
			}
		} catch (Exception e) {
		}
		cvo.setStartDate(startDate);
		cvo.setProductId(itbData.getItTariffId());
		cvo.setStatus(icbData.getIcStatus());
		cvo.setEndDate(icbData.getIcEndDate());
		cvo.setAddressSeq(icbData.getIcAddressSeq());
		cvo.setAddressType(icbData.getIcAddressType());
		cvo.setReasonCode(icbData.getIcReasonCode());
		return cvo;
	}
	
	/**
	 *@ejb.interface-method
	 */
	public ContractVO closeContract(ContractVO cvo, String end_date) throws ApplicationException {
		// Mutates the caller's VO (end date, "Uppsagd") and stores it with reason "3" without
		// product validation. createContract uses this to end the previous contract.
		cvo.setEndDate(end_date);
		cvo.setStatus("Uppsagd");
		return updateContract(cvo, false, "3", false);
	}

	/**
	 * Method to close a particular Contract by end date and a reason code.
	 * 
	 *@ejb.interface-method
	 */
	public ContractVO closeContractTariffChange(ContractVO cvo, String end_date) throws ApplicationException {
		cvo.setEndDate(end_date);
		cvo.setStatus("Uppsagd");
		// Same as closeContract except that it passes true for onlyTariffChange.
		return updateContract(cvo, true, "3", false);
	}

	/**
	 *@ejb.interface-method
	 */
	public InstCustomerBeanData findInstCustomerByPrimaryKey(InstCustomerPK key) throws FinderException {
		// Runs two DAO calls on one connection: findInstCustomerByPK, then a load into a new bean
		// seeded with the key's installation, network and start date. DataNotFoundException from
		// either becomes ObjectNotFoundException.
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleInstCustomerDAO dao = new OracleInstCustomerDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.findInstCustomerByPK(key, conn);
			InstCustomerBeanData icbd = new InstCustomerBeanData();
			icbd.setIcInstallationId(key.getIcInstallationId());
			icbd.setIcNetwork(key.getIcNetwork());
			icbd.setIcStartDate(key.getIcStartDate());
			dao.loadInstCustomer(icbd, conn);
			return icbd;
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (DAOException de) {
			throw new EJBException(de);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public InstCustomerBeanData findInstCustomerByInstallationCurrentCust(String iInstallationId, String iNetwork) throws FinderException {
		// Only installation and network are set on the new bean, with no start date. Which period
		// counts as current is left to loadInstCustomer.
		Connection conn = null;
		ConnectionFactory connFty = null;
		InstCustomerBeanData data = null;
		try {
			OracleInstCustomerDAO dao = new OracleInstCustomerDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			data = new InstCustomerBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data.setIcInstallationId(iInstallationId);
			data.setIcNetwork(iNetwork);
			dao.loadInstCustomer(data, conn);
			return data;
		} catch (ParameterException pe) {
			throw new ObjectNotFoundException(pe.toString());
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (DAOException de) {
			throw new EJBException(de);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public InstCustomerBeanData findInstCustomerByCustomerInfo(InstCustomerBeanData record) throws FinderException {
		// The search DAO gets no user or application set, unlike the other finders. The caller's
		// record is filled in place and returned.
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleSearchInstCustDAO dao = new OracleSearchInstCustDAO();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.loadInstCustomerBasedOnCustomerInfo(record, conn);
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (DAOException de) {
			throw new EJBException(de);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		return record;
	}

	/**
	 *@ejb.interface-method
	 */
	public InstCustomerBeanData findLatestInstCustomerByInstallation(String iInstallationId, String iNetwork) throws FinderException {
		// The search DAO yields the key of the latest customer period. A second DAO, carrying the
		// caller as user, then loads the full row into a new bean built from that key.
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleSearchInstCustDAO dao = new OracleSearchInstCustDAO();
			OracleInstCustomerDAO dao2 = new OracleInstCustomerDAO();
			dao2.setUser(objCtxt.getCallerPrincipal().getName());
			dao2.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			InstCustomerPK key = dao.loadLatestInstCustomerByInstallation(iInstallationId, iNetwork, conn);
			InstCustomerBeanData icbd = new InstCustomerBeanData();
			icbd.setIcInstallationId(key.getIcInstallationId());
			icbd.setIcNetwork(key.getIcNetwork());
			icbd.setIcStartDate(key.getIcStartDate());
			dao2.loadInstCustomer(icbd, conn);
			return icbd;
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (DAOException de) {
			throw new EJBException(de);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public InstCustomerBeanData findInstCustomerByData(InstCustomerBeanData data) throws ObjectNotFoundException {
		// Fills the caller's bean in place using whatever identifying fields it already holds, and
		// returns the same instance.
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleInstCustomerDAO dao = new OracleInstCustomerDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.loadInstCustomer(data, conn);
			return data;
		} catch (ParameterException pe) {
			throw new ObjectNotFoundException(pe.toString());
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (ConstraintException ce) {
			throw new EJBException(ce);
		} catch (DAOException de) {
			throw new EJBException(de);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 *@ejb.interface-method
	 */
	public ContractVO rollbackContractFromActiveToNewInstallation(ContractVO contract, String errandFrom) throws ApplicationException {
		// Undoes an activation: only an "Aktiv" contract is accepted. It is moved back to
		// "Inkoppling" with errandFrom as start date and stored with reason "99" through the
		// validating updateContract. The caller's VO is returned, not the reloaded one.
		if (!contract.getStatus().equals("Aktiv")) {
			throw new ParameterException("Kan inte ångra nyanslutning, kontraktet är ej aktivt");
		}
		contract.setStatus("Inkoppling");
		contract.setStartDate(errandFrom);
		updateContract(contract, "99");
		return contract;
	}

	/**
	 *@ejb.interface-method
	 */
	public String getDebitSystem(String installationId, String network) throws ApplicationException, ObjectNotFoundException {
		// Looks up the latest contract's product and returns its debit system id. Not-found and
		// application errors pass through unchanged, and other failures become ClientException.
		try {
			ContractVO cvo = getLatestContractOnInstallation(installationId, network);
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductServiceLocal pService = ((ProductServiceHomeLocal) (hfty
					.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal"))).create();
			return pService.getProduct(cvo.getProductId()).getPrDebitSystemId();
		} catch (ObjectNotFoundException e) {
			throw e;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Resursfel i " + this.getClass().getName() + ".getDebitSystem", "", "", "", e);
		}
	}

	/**
	 * Asks the product service whether the product fits the installation and network on the start
	 * date. Only return code 1 counts as valid. The params argument is not read.
	 */
	private void validateProduct(String product_id, String installation_id, String network, String startDate,
			ProductValidationParams params) throws ApplicationException {
		try {
			int retCode = 0;
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductServiceLocal pService = ((ProductServiceHomeLocal) (hfty
					.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal"))).create();
			retCode = pService.checkValidProduct(product_id, installation_id, network, startDate);
			// Any other return code throws LogicException, whose wording depends on whether CAB is
			// the active invoice system. It marks rollback-only in the catch below.
			if (retCode != 1) {
				if (CABControllerFactory.cabIsActiveInvoiceSystem())
					throw new LogicException("Vald kombination Produkt/nätprisområde/säkringsklass är ej giltig");
				else
					throw new LogicException("Vald kombination Produkt/säkring/koncessionsområde är ej giltig");
			}
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Each call looks up the local home again through EJBHomeFactory, using the
	 * "ejb/InstContractBeanLocal" reference declared on the class.
	 */
	private InstContractLocalHome getInstContractLocalHome() throws HomeFactoryException {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		return (InstContractLocalHome) (hfty.lookUpLocalHome(InstContractLocalHome.class,
				"java:comp/env/ejb/InstContractBeanLocal"));
	}

	/**
	 * Every contract search opens a fresh "InstallationDB" connection from here. The caller owns
	 * it and must close it.
	 */
	private Connection getContractConnection() throws ConnectionFactoryException {
		ConnectionFactory connFty = ConnectionFactory.getFactory();
		return connFty.getConnection("InstallationDB");
	}

	/**
	 * Builds a ContractDAO from the "CONTRACT_DAO_FACTORY" factory, with application "Focus" and
	 * the caller as user.
	 */
	private ContractDAO getContractDAO() throws ApplicationException {
		ContractDAO dao = (ContractDAO) FocusDAOFactory.getInstance("CONTRACT_DAO_FACTORY").getDAO();
		dao.setApplication("Focus");
		dao.setUser(this.objCtxt.getCallerPrincipal().getName());
		return dao;
	}

	/**
	 * Copies only non-null VO fields. An empty string is still copied, which is how openContract
	 * clears a stored end date.
	 */
	private InstContractBeanData getInstContractBeanData(ContractVO cvo) {
		InstContractBeanData icbd = new InstContractBeanData();
		if (cvo.getAddressSeq() != null)
			icbd.setIncoAddressSeq(cvo.getAddressSeq());
		if (cvo.getAddressType() != null)
			icbd.setIncoAddressType(cvo.getAddressType());
		if (cvo.getCustomerId() != null)
			icbd.setIncoCustomerId(cvo.getCustomerId());
		if (cvo.getEndDate() != null)
			icbd.setIncoEndDate(cvo.getEndDate());
		if (cvo.getInstallationId() != null)
			icbd.setIncoInstallationId(cvo.getInstallationId());
		if (cvo.getContractId() != null)
			icbd.setIncoInstContractId(cvo.getContractId());
		if (cvo.getNetwork() != null)
			icbd.setIncoNetwork(cvo.getNetwork());
		if (cvo.getProductId() != null)
			icbd.setIncoProductId(cvo.getProductId());
		if (cvo.getReasonCode() != null)
			icbd.setIncoReasonCode(cvo.getReasonCode());
		if (cvo.getStartDate() != null)
			icbd.setIncoStartDate(cvo.getStartDate());
		if (cvo.getStartDateReason() != null)
			icbd.setIncoStartDateReason(cvo.getStartDateReason());
		if (cvo.getStatus() != null)
			icbd.setIncoStatus(cvo.getStatus());
		return icbd;
	}

	/**
	 * Reverse mapping. caseData is not carried, which is why updateContract restores it
	 * afterwards.
	 */
	private ContractVO getContractVO(InstContractBeanData icbd) {
		return new ContractVO(icbd.getIncoInstContractId(), icbd.getIncoProductId(), icbd.getIncoInstallationId(),
				icbd.getIncoNetwork(), icbd.getIncoCustomerId(), icbd.getIncoStartDate(), icbd.getIncoEndDate(),
				icbd.getIncoStatus(), icbd.getIncoAddressType(), icbd.getIncoAddressSeq(), icbd.getIncoReasonCode(),
				icbd.getIncoStartDateReason());
	}

	/**
	 * Lifecycle callbacks are empty: the bean keeps no resources between calls beyond the session
	 * context.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Called by the container before business methods. It is the only place objCtxt is assigned.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}

}
