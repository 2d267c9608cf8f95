package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.ejb.entity.address.itf.AddressLocal;
import se.melritix.kss.ejb.entity.address.itf.AddressLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerPK;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;

public class InstallationServiceBean implements SessionBean {

	public InstMeasurandBeanData updateOrCreateInstMeasurand(
		InstMeasurandBeanData objAddMe)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstMeasurandHomeLocal imHome = null;
		InstMeasurandLocal imBean = null;
		InstMeasurandPK key = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			imHome =
				(InstMeasurandHomeLocal) hFact.lookUpLocalHome(
					InstMeasurandHomeLocal.class,
					"java:comp/env/ejb/InstMeasurandBeanLocal");

			try {
				// The key is built from six fields of the input, so all six must be set on
				// objAddMe for the lookup to find an existing row.
				key = new InstMeasurandPK();
				key.setImdInstallationId(objAddMe.getImdInstallationId());
				key.setImdNetwork(objAddMe.getImdNetwork());
				key.setImdMeterStartDate(objAddMe.getImdMeterStartDate());
				key.setImdMeterNo(objAddMe.getImdMeterNo());
				key.setImdFunctionId(objAddMe.getImdFunctionId());
				key.setImdCounterNo(objAddMe.getImdCounterNo());

				imBean = imHome.findByPrimaryKey(key);
				// The entity is written only when the stored data differs from the input, so an
				// unchanged record causes no update.
				if (!imBean.getData().equals(objAddMe)) {
					imBean.setData(objAddMe);
				}

				return imBean.getData();
			} catch (ObjectNotFoundException oe) {
				imBean = imHome.create(objAddMe);
				return imBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName()
					+ ".updateOrCreateInstMeasurand()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	public InstCustomerBeanData getInstCustomer(InstCustomerBeanData obj)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		ContractServiceHomeLocal cHome = null;
		ContractServiceLocal cService = null;

		InstCustomerBeanData instcustdata = null;
		try {
			hFact = EJBHomeFactory.getFactory();

			cHome =
				(ContractServiceHomeLocal) hFact.lookUpLocalHome(
					ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal");

			cService = cHome.create();

			// With no start date the lookup goes by the remaining data; with one, it goes by the
			// full key of installation, network and start date.
			if (obj.getIcStartDate() == null || obj.getIcStartDate().equals(""))
				return cService.findInstCustomerByData(obj);
			else
				return cService.findInstCustomerByPrimaryKey(new InstCustomerPK(obj.getIcInstallationId(), obj.getIcNetwork(), obj.getIcStartDate()));
		} catch (ObjectNotFoundException oe) {
			//No instcustomer found for the installation
			instcustdata = new InstCustomerBeanData();
			return instcustdata;

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInstCustomer()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	public InstTariffBeanData getInstTariff(InstTariffBeanData obj)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		ContractServiceHomeLocal cHome = null;
		ContractServiceLocal cService = null;

		try {
			hFact = EJBHomeFactory.getFactory();

			cHome =
				(ContractServiceHomeLocal) hFact.lookUpLocalHome(
					ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal");

			cService = cHome.create();

			return cService.findInstTariffByData(obj);
		} catch (ObjectNotFoundException oe) {
			// As in getInstCustomer, no match gives an empty bean instead of an exception.
			return new InstTariffBeanData();
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInstTariff()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	public java.util.Collection getInvoiceAdresses(AddressBeanData obj)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			cusHome =
				(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerServiceBeanLocal");
			//create CustomerService
			cusBean = cusHome.create();

			return cusBean.searchAddresses(obj);
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInvoiceAdresses()",
				"KSS",
				hfe);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Updates the invoice address on the contract, rereads the installation customer by its key
	 * and returns the installation as a composite view.
	 */
	public CompositeInstallationVO changeInvoiceAddress(
		InstCustomerBeanData objAddMe)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstallationBeanData instdata = new InstallationBeanData();

		try {
			hFact = EJBHomeFactory.getFactory();

			ContractServiceHomeLocal cHome =
				(ContractServiceHomeLocal) hFact.lookUpLocalHome(
					ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal");
			ContractServiceLocal cService = cHome.create();
			ContractVO contract = cService.getContract(objAddMe.getIcInstallationId(),
																objAddMe.getIcNetwork(),
																objAddMe.getIcStartDate());
			cService.updateInvoiceAddress(contract,
													objAddMe.getIcAddressSeq(),
													objAddMe.getIcAddressType());
			// The bean is reread after the update so that the installation id and network come
			// from the stored row, not from the caller's input.
			objAddMe =
				cService.findInstCustomerByPrimaryKey(
					new InstCustomerPK(objAddMe.getIcInstallationId(),objAddMe.getIcNetwork(),objAddMe.getIcStartDate()));
			instdata.setIInstallationId(objAddMe.getIcInstallationId());
			instdata.setINetwork(objAddMe.getIcNetwork());

			instdata = getInstallation(instdata);
			return getCompositeInstallationVO(instdata);

		} catch (ApplicationException app) {
			throw app;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ObjectNotFoundException oe) {
			throw new LogicException(
				"Det finns ingen koppling mellan kund och anläggning.");
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Strict variant: any row that cannot be fully loaded makes the whole search fail.
	 */
	public java.util.Vector searchInstCustomer(InstallationBeanData obj)
		throws ApplicationException {
		return searchInstCustomer(obj, true);
	}

	/**
	 * With throwException false, rows whose customer or address cannot be loaded are left out
	 * instead of failing the search.
	 */
	public java.util.Vector searchInstCustomer(InstallationBeanData obj, boolean throwException)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		//customer
		CustomerLocalHome cHome = null;
		CustomerLocal cBean = null;
		//address
		AddressLocalHome aHome = null;
		AddressLocal aBean = null;

		Vector instcustomers = new Vector();
		Vector instcustomersResult = new Vector();

		SearchInstallationDAO dao = new OracleSearchInstallationDAO();
		Connection conn = null;
		CustomerBeanData cusdata = new CustomerBeanData();

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");

			hFact = EJBHomeFactory.getFactory();
			cHome =
				(CustomerLocalHome) hFact.lookUpLocalHome(
					CustomerLocalHome.class,
					"java:comp/env/ejb/CustomerBeanLocal");
			aHome =
				(AddressLocalHome) hFact.lookUpLocalHome(
					AddressLocalHome.class,
					"java:comp/env/ejb/AddressBeanLocal");

			// The DAO result is cast to Vector, so the DAO must return a Vector or a
			// ClassCastException surfaces as an EJBException.
			instcustomers =
				(Vector) dao.searchInstCustomers(obj, cusdata, true, conn);
			

			// Each row is kept only when it has a customer id and both the customer and its
			// address load; rows with a null or empty customer id are dropped silently, whatever
			// throwException says.
			for (int i = 0; i < instcustomers.size(); i++) {
				try {
					CompositeInstCustomerVO vo = ((CompositeInstCustomerVO) instcustomers.elementAt(i));
					String customerId =  vo.getInstCustomerBeanData().getIcCustomerId();
					String addresSeq = vo.getInstCustomerBeanData().getIcAddressSeq();
					String addressType = vo.getInstCustomerBeanData().getIcAddressType();
	
					if (customerId != null && customerId.length() > 0) {
						cBean = cHome.findByPrimaryKey(new CustomerPK(customerId));
						aBean = aHome.findByPrimaryKey(
							new AddressPK(
								customerId, addressType, addresSeq));
						((CompositeInstCustomerVO) instcustomers.elementAt(i)).setCustomerBeanData(cBean.getData());
						((CompositeInstCustomerVO) instcustomers.elementAt(i)).setAddressBeanData(aBean.getData());
						instcustomersResult.add(instcustomers.elementAt(i));
					}
				} catch (Exception e) {
					//Entries that cannot be loaded are skipped unless throwException is set
					if(throwException)
						throw e;
				}
			}
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				getClass().getName() + ".searchInstCustomer()",
				"Anläggningsdatabasen",
				cfe);
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".searchInstCustomer()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			// The connection is closed even when a row rethrows, so a search that fails part way
			// through does not leak it.
			DatabaseUtil.closeSocket(conn);
		}
		// This is reached only when no exception escaped, so the caller gets either all loadable
		// rows or an exception, never a partial result along with an error.
		return instcustomersResult;
	}

	/**
	 * Returns the networks sorted by description; the description fills both name and description
	 * of each entry.
	 */
	public java.util.Collection getInstallationNetworkList()
		throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		String query =
			" SELECT network, network_desc FROM anladm.LIST_NETWORK ORDER BY network_desc ASC";

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			results = stmt.executeQuery(query);

			// The initial capacity of 20 is only a starting size; the Vector grows as needed.
			Vector networkList = new Vector(20);
			while (results.next()) {
				ListBoxBeanData network = new ListBoxBeanData();
				network.setId(results.getString(1));
				network.setName(results.getString(2));
				network.setDescription(results.getString(2));
				networkList.addElement(network);
			}

			return networkList;
		} catch (ConnectionFactoryException cfe) {
			// The location string names searchInstCustomer, not this method, so error logs point
			// to the wrong method.
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				getClass().getName() + ".searchInstCustomer()",
				"Anläggningsdatabasen",
				cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}

	/**
	 * Returns the owners sorted by name; description is left unset.
	 */
	public java.util.Collection getOwnerList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		String query =
			" SELECT owner_id, owner_name FROM anladm.LIST_VOLTAGE_TRANSF_OWNER ORDER BY owner_name ASC";
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
			results = stmt.executeQuery(query);

			Vector ownerList = new Vector(20);
			while (results.next()) {
				ListBoxBeanData owner = new ListBoxBeanData();
				owner.setId(results.getString(1));
				owner.setName(results.getString(2));
				ownerList.addElement(owner);
			}
			return ownerList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				getClass().getName() + ".getOwnerList()",
				"Anläggningsdatabasen",
				cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}

	/**
	 * The statuses come in database order because the query has no ORDER BY; the status code is
	 * used as both id and name.
	 */
	public Collection getInstallationStatusList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();

			String query =
				"SELECT status, status_desc FROM anladm.LIST_INSTALLATION_STATUS";

			results = stmt.executeQuery(query);

			Vector statusList = new Vector(2);
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusType.setDescription(results.getString(2));
				statusList.addElement(statusType);
			}

			return statusList;

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas",
				getClass().getName() + ".searchInstCustomer()",
				"Anläggningsdatabasen",
				cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	public InstCustomerBeanData searchElviraInstallationCustomer(InstCustomerBeanData ibd) throws ApplicationException {
		  ConnectionFactory connFty = null;
		  Connection conn = null;
		  OracleSearchInstCustDAO dao = null;
		  
		  try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstCustDAO();
			
			return dao.searchElviraInstallationCustomer(ibd,conn);
		  } catch(Exception ce) {
			throw new EJBException(ce);
		  } finally {
			DatabaseUtil.closeSocket(conn);
		  }
	}
	
	public InstCustomerBeanData loadActiveInstCustomerForDate(InstCustomerBeanData ibd) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleSearchInstCustDAO dao = null;
	  
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstCustDAO();
		
			return dao.loadActiveInstCustomerForDate(ibd,conn);
		} catch(Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}

	
	public InstCustomerBeanData searchElegansInstallationCustomer(InstCustomerBeanData ibd) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleSearchInstCustDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstCustDAO();
			
			return dao.searchElegansInstallationCustomer(ibd,conn);
		} catch(Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}
	
	public Collection getFuseList() throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchInstallationDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();
			
			return dao.getFuseList(conn);
		} catch(Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}
	
	
	public Collection getFuseListAll() throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		SearchInstallationDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleSearchInstallationDAO();
			
			return dao.getFuseListAll(conn);
		} catch(Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn);
		}
	}
	
	/**
	 * The cable type is used as both id and name; the order is not fixed because the query has no
	 * ORDER BY.
	 */
	public Collection getCableTypeList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();
		
			String query = "select cabletype from anladm.INFO_SERVIS_CABLETYPE ";
			results = stmt.executeQuery(query);
		
			Vector statusList = new Vector();
			while (results.next()) {
				ListBoxBeanData statusType = new ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(1));
				statusList.addElement(statusType);
			}
		
			return statusList;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.","Databas",getClass().getName() + ".searchInstCustomer()","Anläggningsdatabasen",cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			DatabaseUtil.closeSocket(conn, stmt, results);
		}
	}
	
	 /**
	  * The transformer status list is served from the container's EquipmentStorageService, not
	  * from the installation database.
	  */
	 public Collection getCurrentTransfStatusList() throws ApplicationException {
		 EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
		 
		 return equipmentStorageService.getCurrentTransfStatusList();
	 }
}
