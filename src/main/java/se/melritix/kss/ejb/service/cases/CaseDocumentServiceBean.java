/*
 * Gathers everything a case document needs into one CompositeCaseDocumentVO: the case, its main
 * case, installation, customer, orderer, installer, service connection, timestamps, signing users,
 * tariff, meters and a footer address. The document type string decides which timestamps, users
 * and document fields are filled and how current values are set against new ones. Other beans are
 * reached through local homes looked up by JNDI name via EJBHomeFactory. Case-database reads share
 * one "ArendeDB" connection, which is closed in a finally block. The smaller public methods return
 * parts of the same result, and the main method reuses several of them. Each public method turns
 * failures into ApplicationException or EJBException in the same way.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.caseservisinfo.OracleCaseServisInfoDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.casedocument.OracleCaseDocumentDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionPK;
import se.melritix.kss.ejb.entity.cases.coninspection.itf.ConInspectionLocal;
import se.melritix.kss.ejb.entity.cases.coninspection.itf.ConInspectionLocalHome;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocal;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.CompositeOrdererVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Implements SessionBean directly, and its lifecycle callbacks are empty. No method keeps a home,
 * bean or connection in a field, so each call looks up and creates what it uses.
 */
public class CaseDocumentServiceBean implements SessionBean {

	public SessionContext sessionContext;

	/**
	 * Looks up the case service local home under its java:comp/env name and creates a new bean on
	 * each call. A lookup or create failure becomes an EJBException, which the callers' catch
	 * blocks pass to ExceptionParser to get an ApplicationException.
	 */
	private CaseServiceLocal getCaseService() {
		CaseServiceHomeLocal csHome = null;
		CaseServiceLocal serviceBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			csHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal");
			serviceBean = csHome.create();

		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
		return serviceBean;
	}

	/**
	 * Works the same way as getCaseService but for the case handling service. Both
	 * getCompositeCaseDocumentVO and getCaseInstallationBeanData call it, so one document build
	 * creates several of these beans.
	 */
	private CaseHandlingServiceLocal getCaseHandlingService() {
		CaseHandlingServiceHomeLocal csHome = null;
		CaseHandlingServiceLocal serviceBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			csHome = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
					"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			serviceBean = csHome.create();

		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
		return serviceBean;
	}

	/**
	 * Builds the full document model for one case. From the caller's data only the case id, the
	 * case reason id and caseInfo are read; everything else comes from the stored case. orderType
	 * must not be null, because it is dereferenced before any null check. Failures are rethrown as
	 * ClientException for connection errors, rethrown as is for ConstraintException, parsed for
	 * EJBException, and wrapped in EJBException otherwise.
	 */
	public CompositeCaseDocumentVO getCompositeCaseDocumentVO(CaseBeanData data, String orderType, String timestampId)
			throws ApplicationException {
		CompositeCaseDocumentVO caseComposite = new CompositeCaseDocumentVO();
		MainConnectionCase parent = null;

		ConServisBeanData csdata = new ConServisBeanData();
		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		ConnectionCaseServiceHomeLocal ccHome = null;
		ConnectionCaseServiceLocal ccBean = null;
		ManagementServiceHomeLocal mgmHome = null;
		ManagementServiceLocal mgmBean = null;
		ConInspectionLocalHome ciHome = null;
		ConInspectionLocal ciBean = null;
		InstallationBeanData instData = new InstallationBeanData();
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;
		CaseInstallationLocalHome caseHome = null;
		CaseInstallationLocal caseBean = null;
		AcsUserServicesHomeLocal acsHome = null;
		AcsUserServicesLocal acsBean = null;
		EJBHomeFactory hFact = null;
		CompositeOrdererVO compOrdVO = new CompositeOrdererVO();
		OracleTimeStampDAO timeDAO = new OracleTimeStampDAO();
		CaseDAO caseDAO = null;
		OracleCaseServisInfoDAO caseServisInfoDAO = new OracleCaseServisInfoDAO();
		Connection conn = null;
		ConnectionFactory connFty = null;
		TimeStampBeanData timeData = new TimeStampBeanData();
		Vector timeVec = new Vector();
		String param = "";
		BaseCaseData tmpCase = null;

		try {
			// The CaseDAO comes from the factory registered as "CASE_DAO_FACTORY". It turns reason
			// ids and contractor ids into display names over the shared connection.
			caseDAO = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceLocal serviceBean = getCaseHandlingService();
			CaseServiceLocal caseServiceBean = getCaseService();

			param = data.getCaseInfo();
			ConRecordBeanData conRecordData = new ConRecordBeanData();
			conRecordData.setCaseId(data.getCaseId());
			conRecordData.setRecordNr(data.getCaseReasonId());

			connFty = ConnectionFactory.getFactory();
			// This one connection serves every DAO call in the method. The finally block at the
			// end closes it on both success and failure.
			conn = connFty.getConnection("ArendeDB");

			// Loads the case with all its parts and converts it to a CaseBeanData. From here on,
			// data holds the stored values, and tmpCase keeps the typed case object for instanceof
			// checks and typed getters.
			tmpCase = serviceBean.getCaseDataAll(data.getCaseId());
			data = DataObjectConverter.getCaseBeanData(tmpCase);
			// For a service work order on a main connection case, the date shown is replaced. A
			// dismantle case with a preferred dismantle date uses that date. Otherwise, one of the
			// six listed case types whose servis info has a connection date uses that date.
			// Example: a dismantle case with a blank preferred date reaches the second test and is
			// changed only if its type is in that list.
			if (orderType.equals("servisworkorder")
					&& tmpCase instanceof MainConnectionCase) {
				if (tmpCase instanceof DismantleMainCase
						&& !StringUtil.isBlank(((DismantleMainCase)tmpCase).getPreferredDismantleDate())) {
					data.setCaseDate(((DismantleMainCase)tmpCase).getPreferredDismantleDate());
				}
				else if (((tmpCase.isCaseType(159) 
								|| tmpCase.isCaseType(167)
								|| tmpCase.isCaseType(169)
								|| tmpCase.isCaseType(173)
								|| tmpCase.isCaseType(179)
								|| tmpCase.isCaseType(240)))
						&& ((MainConnectionCase)tmpCase).getCaseServisInfo() != null
						&& !StringUtil.isBlank(((MainConnectionCase)tmpCase).getCaseServisInfo().getConnectionDate())) {
					data.setCaseDate(((MainConnectionCase)tmpCase).getCaseServisInfo().getConnectionDate());
				}
			}
			// After this step getCaseReasonId holds the reason name from the DAO, not the id. The
			// id needed later was already copied into conRecordData.
			if (data.getCaseReasonId() != null && !data.getCaseReasonId().equals("")) {

				data.setCaseReasonId(caseDAO.getCaseReasonName(data.getCaseReasonId(), conn));
			}
			// Type names are resolved through CaseUtil. The parent type name is set only when the
			// case itself has a type and the main case type id is not blank.
			if (!StringUtil.isBlank(data.getCaseTypeId())) {
				data.setCaseTypeName(CaseUtil.getCaseTypeName(data.getCaseTypeId()));
				if (!StringUtil.isBlank(tmpCase.getMainCaseTypeId())) {
					data.setParentCaseTypeName(CaseUtil.getCaseTypeName(tmpCase.getMainCaseTypeId()));
				}
			}
			// The composite holds this same data object. Later changes to data, such as the
			// installer, orderer, installation or customer id, are therefore visible through
			// getCaseData.
			caseComposite.setCaseData(data);

			// Only case type group "3" gets the basic supervise-case timestamps. For other groups
			// the timestamp vector is not set.
			if (data.getCaseTypeGroupId() != null && data.getCaseTypeGroupId().equals("3")) {
				timeData.setCaseId(data.getCaseId());
				timeVec = (Vector) caseServiceBean.getBasicTimeStampForSuperviseCase(timeData);
				caseComposite.setTimeStampVector(timeVec);
			}
			// The management bean supplies the fuse table and the tariff product lists. The
			// installation bean supplies the installation, meter reading, servis and installation
			// tariff data used below.
			mgmHome =
				(ManagementServiceHomeLocal) hFact.lookUpLocalHome(ManagementServiceHomeLocal.class,
				"java:comp/env/ejb/ManagementServiceBeanLocal");
			mgmBean = mgmHome.create();
			iHome =
				(InstallationServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");
			iBean = iHome.create();
			// Maps stored fuse codes to display values. It is applied to four fields near the end,
			// and a code with no entry is left unchanged.
			Hashtable fuseTable = mgmBean.getFuseHash();

			// For a subcase, climbs to the main connection case. It loads the parent with no extra
			// parts (setGetNone), and if that is not a MainConnectionCase it loads the parent's
			// main case. The cast requires the result to be a MainConnectionCase. Installer number
			// and orderer id are copied from that case onto data.
			if (data.getCaseId() != null
				&& data.getParentCaseId() != null
				&& !data.getCaseId().equals(data.getParentCaseId())) {

				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				BaseCaseData tempParent =
					(BaseCaseData) serviceBean.getCaseData(
						data.getParentCaseId(),
						filter);
				if (!(tempParent instanceof MainConnectionCase)) {
					tempParent =
						(BaseCaseData) serviceBean.getCaseData(
							tempParent.getMainCaseId(),
							filter);
				}
				parent = (MainConnectionCase) tempParent;
				data.setInstallerNr(parent.getInstallerNr());
				data.setOrdererId(parent.getOrdererId());
			}

			ciHome =
				(ConInspectionLocalHome) hFact.lookUpLocalHome(
					ConInspectionLocalHome.class,
					"java:comp/env/ejb/ConInspectionBeanLocal");
			// A case with no inspection row gets an empty ConInspectionBeanData. The protocol
			// branch further down can then read the responsible inspector without a null check on
			// the bean.
			try {
				ciBean = ciHome.findByPrimaryKey(new ConInspectionPK(data.getCaseId()));
				caseComposite.setConInspectionData(ciBean.getData());
			} catch (ObjectNotFoundException oe) {
				caseComposite.setConInspectionData(new ConInspectionBeanData());
			}
			// The connection record is read only when the caller supplied a reason id. The key
			// combines the case id with that id as record number. A missing record, or no reason
			// id, gives an empty bean.
			if ((conRecordData.getRecordNr() != null) && !conRecordData.getRecordNr().equals("")) {
				ccHome =
					(ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(
						ConnectionCaseServiceHomeLocal.class,
						"java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
				ccBean = ccHome.create();
				try {
					caseComposite.setConRecordData(ccBean.getConRecord(conRecordData));
				} catch (ObjectNotFoundException ejbe) {
					caseComposite.setConRecordData(new ConRecordBeanData());
				}
			} else {
				caseComposite.setConRecordData(new ConRecordBeanData());
			}

			caseComposite.setCaseInstallationData(getCaseInstallationBeanData(data.getCaseId()));
			// When the case has no installation, takes the first subcase under the same main case
			// that has one. The installation id and network are written both to instData and to
			// data, so the tariff and meter steps further down use the borrowed installation. If
			// no sibling has one, the installation stays an empty bean.
			if (StringUtil.isBlank(data.getIInstallationId()) == false) {
				instData.setIInstallationId(data.getIInstallationId());
				instData.setINetwork(data.getINetwork());
				caseComposite.setInstallationData(iBean.getInstallation(instData));
			} else {
				caseComposite.setInstallationData(new InstallationBeanData());
				//Use installation from another case under the same main case
				BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				searchCaseData.setMainCaseId(data.getParentCaseId());
				List<BaseSearchCaseData> subcases = (List) serviceBean.searchCase(searchCaseData);
				if (subcases != null) {
					// The labelled break stops at the first matching subcase, so which
					// installation is used depends on the order searchCase returns.
					search: for (BaseSearchCaseData subcase : subcases) {
						if (StringUtil.isBlank(subcase.getInstallationId()) == false) {
							data.setIInstallationId(subcase.getInstallationId());
							data.setINetwork(subcase.getNetwork());
							instData.setIInstallationId(subcase.getInstallationId());
							instData.setINetwork(subcase.getNetwork());
							caseComposite.setInstallationData(iBean.getInstallation(instData));

							caseComposite.setCaseInstallationData(getCaseInstallationBeanData(subcase.getCaseId()));
							break search;
						}
					}
				}
			}

			// A meter reading is set only when both installation id and network are present;
			// otherwise meterReadingVO stays unset. The installation is reloaded here to read its
			// multi-meter flag. A missing installation or reading gives an empty MeterReadingVO.
			if ((instData.getIInstallationId() != null) && !instData.getIInstallationId().equals("")) {
				if ((instData.getINetwork() != null) && !instData.getINetwork().equals("")) {
					try {
						instData = iBean.getInstallation(instData);
						// Multi-meter installations use the latest meter reading stored on the case
						if ("Y".equalsIgnoreCase(instData.getIMultiMeter())) {
							caseComposite.setMeterReadingVO(tmpCase.getLatestMeterReading());
						} else {
							caseComposite.setMeterReadingVO(iBean.getMeterReading(instData));
						}
					} catch (DataNotFoundException dnfe) {
						caseComposite.setMeterReadingVO(new MeterReadingVO());
					}
				}
			}
			// When the case has no customer, uses the first subcase under the same main case that
			// has a customer id, with the same first-match rule as the installation search.
			if (StringUtil.isBlank(data.getCCustomerId())) {
				//Use customer from another case under the same main case
				BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				searchCaseData.setMainCaseId(data.getParentCaseId());
				List<BaseSearchCaseData> subcases = (List) serviceBean.searchCase(searchCaseData);
				search: for (BaseSearchCaseData subcase : subcases) {
					if (StringUtil.isBlank(subcase.getCustomerId()) == false) {
						data.setCCustomerId(subcase.getCustomerId());
						break search;
					}
				}
			}

			//begin získání VO pro zákazníka včetně addressy
			CompositeCustomerVO tempVO = new CompositeCustomerVO();
			// Normalises the customer VO so templates always find "MOBIL" and "HEM" entries and at
			// least one address. commMap replaces the whole map, so other communication types are
			// dropped. Example: a map with MOBIL, HEM and a third key ends up with only MOBIL and
			// HEM, and blank entries become empty beans.
			if (StringUtil.isBlank(data.getCCustomerId()) == false) {
				CustomerBeanData customer = new CustomerBeanData();
				customer.setCCustomerId(data.getCCustomerId());
				tempVO = getCompositeCustomerVO(customer);
				HashMap<String, Object> commMap = new HashMap<String, Object>();
				if (tempVO.getCommunicationTypes() == null || tempVO.getCommunicationTypes().isEmpty()) {
					tempVO.setCommunicationTypes(new HashMap<String, Object>());
				}
				if (tempVO.getCommunicationTypes().get("MOBIL") == null
					|| tempVO.getCommunicationTypes().get("MOBIL").equals("")) {
					commMap.put("MOBIL", new CommunicationBeanData());
				} else {
					commMap.put("MOBIL", tempVO.getCommunicationTypes().get("MOBIL"));
				}
				if (tempVO.getCommunicationTypes().get("HEM") == null
					|| tempVO.getCommunicationTypes().get("HEM").equals("")) {
					commMap.put("HEM", new CommunicationBeanData());
				} else {
					commMap.put("HEM", tempVO.getCommunicationTypes().get("HEM"));
				}
				tempVO.setCommunicationTypes(commMap);
				if (tempVO.getAddresses() == null || tempVO.getAddresses().isEmpty()) {
					Vector<AddressBeanData> adresses = new Vector<AddressBeanData>();
					adresses.add(new AddressBeanData());
					tempVO.setAddresses(adresses);
				}
			}
			else {
				// No customer at all: an empty customer, both communication entries as empty
				// beans, and a one-element address list. Downstream code can then index into the
				// result without null checks.
				tempVO.setCustomerBeanData(new CustomerBeanData());
				tempVO.setCommunicationTypes(new HashMap<String, Object>());
				tempVO.getCommunicationTypes().put("HEM", new CommunicationBeanData());
				tempVO.getCommunicationTypes().put("MOBIL", new CommunicationBeanData());
				Vector<AddressBeanData> adresses = new Vector<AddressBeanData>();
				adresses.add(new AddressBeanData());
				tempVO.setAddresses(adresses);
			}

			//set data to composite
			caseComposite.setCustomerData(tempVO);
			// slut ziskani VO pro zakaznika

			CaseBeanData mainCase = null;
			// woOnMainCase is true only for case type group "6" when the main case is its own
			// parent, meaning it is a top-level case. It then stops the customer-as-orderer
			// substitution below.
			boolean woOnMainCase = false;
			// getOrdererId must not be null. mainCase is the fetched parent for a subcase and data
			// itself for a top-level case.
			if (!data.getOrdererId().equals("")) {
				if (!data.getCaseId().equals(data.getParentCaseId())) {
					mainCase = caseServiceBean.getCase(data.getParentCaseId());
				} else {
					mainCase = data;
				}
				if (data.getCaseTypeGroupId().equals(String.valueOf(6))) {
					woOnMainCase = mainCase.getCaseId().equals(mainCase.getParentCaseId());
				}

				// When the GUI customer setting equals the literal tested here, a subcase not
				// covered by woOnMainCase shows the case customer as orderer. Otherwise the
				// orderer is loaded from the customer service, with its main address of type "HA".
				// Missing results are replaced with empty beans.
				if ("UMEA".equals(WMSConfig.getGUIProperty().getCustomer())
					&& !data.getCaseId().equals(data.getParentCaseId())
					&& !woOnMainCase) {
					caseComposite.setOrderer(fillCustomerInsteadOfOrderer(tempVO));
				} else {

					cusHome =
						(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
							CustomerServiceHomeLocal.class,
							"java:comp/env/ejb/CustomerServiceBeanLocal");
					cusBean = cusHome.create();

					CustomerBeanData customerData = new CustomerBeanData();
					customerData.setCCustomerId(data.getOrdererId());
					compOrdVO.setOrdererCustomerBeanData(cusBean.getCustomer(customerData));
					if (compOrdVO.getOrdererCustomerBeanData() == null
						|| compOrdVO.getOrdererCustomerBeanData().equals("")) {
						compOrdVO.setOrdererCustomerBeanData(new CustomerBeanData());
					}

					AddressBeanData address = new AddressBeanData();
					address.setACustomerId(customerData.getCCustomerId());
					address.setAAddressType("HA");
					compOrdVO.setOrdererAddressData(cusBean.getMainAddress(address));
					if (compOrdVO.getOrdererAddressData() == null
						|| compOrdVO.getOrdererAddressData().equals("")) {
						compOrdVO.setOrdererAddressData(new AddressBeanData());
					}
					caseComposite.setOrderer(compOrdVO);
					if ("UMEA".equals(WMSConfig.getGUIProperty().getCustomer()) && mainCase.getCaseId().equals(mainCase.getParentCaseId())) {
						caseComposite.setCustomerData(fillOrdererInsteadOfCustomer(compOrdVO));
					}

				}
			} else {
				// No orderer id: with that customer setting the customer doubles as orderer;
				// otherwise an empty orderer with an empty address is set.
				CustomerBeanData customerData = new CustomerBeanData();
				if ("UMEA".equals(WMSConfig.getGUIProperty().getCustomer())) {
					caseComposite.setOrderer(fillCustomerInsteadOfOrderer(tempVO));
				} else {
					compOrdVO = new CompositeOrdererVO();
					compOrdVO.setOrdererCustomerBeanData(customerData);
					if (compOrdVO.getOrdererAddressData() == null
						|| compOrdVO.getOrdererAddressData().equals("")) {
						compOrdVO.setOrdererAddressData(new AddressBeanData());
					}
					caseComposite.setOrderer(compOrdVO);
				}
			}

			if (tmpCase instanceof CustomerContactCase == false) {
				if (tmpCase instanceof MainConnectionCase) {
					parent = (MainConnectionCase) tmpCase;
				}
				else if (parent == null) {
					parent = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(data.getCaseTypeId());
				}
				// Copies the firm's org number and name and the installer contact's names into the
				// InstallerBeanData, so the document reads them from one object. Each copy happens
				// only when its source bean and field are present.
				CompositeInstallerVO installer = getCompositeInstallerVO(parent);
				if (installer.getFirms() == null) {
					installer.setFirms(new Vector());
				}

				if ((installer.getContactFirmBeanData() != null
					&& installer.getContactFirmBeanData().getConOrgNo() != null)) {
					installer.getInstallerBeanData().setInFirmOrgNo(
						installer.getContactFirmBeanData().getConOrgNo());
				}
				if ((installer.getContactFirmBeanData() != null
					&& installer.getContactFirmBeanData().getConLastName() != null)) {
					installer.getInstallerBeanData().setInFirm(
						installer.getContactFirmBeanData().getConLastName());
				}
				if (installer.getContactInstallerBeanData() != null) {
					installer.getInstallerBeanData().setInFirstName(
						installer.getContactInstallerBeanData().getConFirstName());
					installer.getInstallerBeanData().setInLastName(
						installer.getContactInstallerBeanData().getConLastName());
				}
				caseComposite.setInstaller(installer);
			}
			// Servis data is built only when the case has a parent case id. WMS case types work
			// from a main connection case's servis info. Other types read the ConServis and Servis
			// entities through getConServis.
			CaseServisInfoData caseServisData = null;
			MainConnectionCase mainConnCase = null;
			ConnectionCase connCase = null;
			if (data.getParentCaseId() != null && !data.getParentCaseId().equals("")) {
				if (WMSHandler.getInstance().isWMSCaseType(data.getCaseTypeId())) {
					caseComposite.setServisData(new CompositeServisVO());
					if (tmpCase instanceof MainConnectionCase) {
						mainConnCase = (MainConnectionCase) tmpCase;
					} else if (
						tmpCase instanceof ConnectionCase == false
							&& (orderType == null
								|| (orderType.equals("servisworkorder") == false
									&& orderType.equals("inspectionworkorder") == false))) {
						// For a customer contact case with installation info, looks up servis info
						// by case id and the installation's servis number, and uses the first row
						// the DAO returns.
						if (tmpCase instanceof CustomerContactCase && tmpCase.getInstallationInfo() != null) {
							caseServisData = new CaseServisInfoData();
							caseServisData.setCaseId(tmpCase.getCaseId());
							caseServisData.setServisNo(tmpCase.getInstallationInfo().getIServisNo());
							List servisList = caseServisInfoDAO.findCaseServisInfosByData(caseServisData, conn);
							if (servisList != null && servisList.size() > 0) {
								caseServisData = (CaseServisInfoData) servisList.get(0);
								caseComposite.getServisData().setConServisBean(
									DataObjectConverter.getConServisBeanData(caseServisData));
								caseComposite.getServisData().setServisBean(
									iBean.getServisData(
										caseComposite.getServisData().getConServisBean().getServisNo(),
										caseComposite.getServisData().getConServisBean().getGisServerId()));
							}
						}
					} else {
						mainConnCase = parent;
					}
					if (mainConnCase != null) {
						caseServisData = mainConnCase.getCaseServisInfo();
						// A service work order requires servis info on the main case and throws a
						// LogicException without it. Other order types continue with an empty
						// CaseServisInfoData.
						if (caseServisData == null
							&& orderType != null
							&& orderType.equals("servisworkorder")) {
							throw new LogicException("Ingen servis har satts på Ärendet");
						} else if (caseServisData == null) {
							caseServisData = new CaseServisInfoData();
						}
						// The authorising installer name, mobile and phone are read from the main
						// connection case, not from the installer VO.
						caseComposite.setAuthorizingInstaller(mainConnCase.getAuthorizingInstaller());
						caseComposite.setAuthorizingInstallerMobile(mainConnCase.getAuthorizingInstallerMobile());
						caseComposite.setAuthorizingInstallerPhone(mainConnCase.getAuthorizingInstallerPhone());
						caseComposite.getServisData().setConServisBean(
							DataObjectConverter.getConServisBeanData(caseServisData));
						// The order number is set from the project number, and the servis record
						// is loaded, only when the connection names a servis number. The servis
						// record is keyed by that number and the GIS server id. Otherwise an empty
						// ServisBeanData is used.
						if (caseComposite.getServisData().getConServisBean().getServisNo() != null
							&& !caseComposite.getServisData().getConServisBean().getServisNo().equals("")) {
							caseComposite.getServisData().getConServisBean().setOrderNr(mainConnCase.getProjectNo());
							caseComposite.getServisData().setServisBean(
								iBean.getServisData(
									caseComposite.getServisData().getConServisBean().getServisNo(),
									caseComposite.getServisData().getConServisBean().getGisServerId()));
						} else {
							caseComposite.getServisData().setServisBean(new ServisBeanData());

						}
					} else {
						// Without a main connection case, both connection and servis beans are
						// empty, so later code can read their fields.
						caseComposite.getServisData().setConServisBean(new ConServisBeanData());
						caseComposite.getServisData().setServisBean(new ServisBeanData());
					}
				} else {
					// For non-WMS types the ConServis key is the case's own id when it is a main
					// case, and the parent case id otherwise.
					if (data.getCaseId().equals(data.getParentCaseId())) {
						csdata.setCaseId(data.getCaseId());
					}
					else {
						csdata.setCaseId(data.getParentCaseId());
					}
					CompositeServisVO csvo = getConServis(csdata);
					caseComposite.setServisData(csvo);
				}
			}

			// With the configured customer literal, on a subcase, for an order confirmation,
			// removeCost blanks the cost fields on the connection bean the document will print.
			if ("UMEA".equals(WMSConfig.getGUIProperty().getCustomer())
				&& !data.getCaseId().equals(data.getParentCaseId())
				&& orderType.equals("orderbekraftelse")
				&& caseComposite.getServisData() != null
				&& caseComposite.getServisData().getConServisBean() != null) {
				removeCost(caseComposite.getServisData().getConServisBean());
			}

			if (data.getCaseId() != null && !data.getCaseId().equals("")) {
				caseComposite.setTimeStampVO(timeDAO.getFirstTimeStamp(data.getCaseId(), conn));
			} else {
				caseComposite.setTimeStampVO(new TimeStampVO());
			}

			// Chooses which timestamp type the document shows. Example: "orderbekraftelse" gives
			// "6" for case types 159, 160, 167 and 168, and "5" for any other type.
			// "faktura_information" passes the single string "10, 11" to the DAO. An order type
			// not listed leaves timeStampId null.
			String timeStampId = null;
			if (data.getCaseId() != null && !data.getCaseId().equals("")) {
				if (orderType != null
					&& (orderType.equals("installationsmedgivande")
						|| orderType.equals("installationsmedgivandeold"))) {
					timeStampId = "4";
				} else if (orderType != null && orderType.equals("orderbekraftelse")) {
					if (!data.getCaseTypeId().equals("159")
						&& !data.getCaseTypeId().equals("160")
						&& !data.getCaseTypeId().equals("168")
						&& !data.getCaseTypeId().equals("167")) {
						timeStampId = "5";
					}
					else {
						timeStampId = "6";
					}
				} else if (orderType != null && orderType.equals("anslutningsorder")) {
					timeStampId = "17";
				} else if (
					orderType != null
						&& (!orderType.equals("")
							&& (orderType.equals("offert_ledningsflytt")
								|| orderType.equals("offert")))) {
					timeStampId = "6";
				} else if (orderType != null && orderType.equals("faktura_information")) {
					timeStampId = "10, 11";
				} else if (orderType != null && orderType.equals("uppsagning_natavatal")) {
					timeStampId = "40";
				} else if (
					orderType != null
						&& (orderType.equals("servisbestallning_anslutning")
							|| orderType.equals("servisbestallning"))) {
					timeStampId = "112";
				} else if (orderType != null && orderType.equals("servisworkorder")) {
					// Service work orders use "1" for case type group "6" and "446" for every
					// other group.
					if (data.getCaseTypeGroupId().equals(String.valueOf(6))) {
						timeStampId = "1";
					} else {
						timeStampId = "446";
					}
				}

				// For an order confirmation on case type 160 or 180, the timestamp is read from
				// the parent case; all other combinations read it from the case itself.
				if (orderType.equals("orderbekraftelse")
					&& (data.getCaseTypeId().equals("160")
						|| data.getCaseTypeId().equals("180"))) {
					caseComposite.setTimeStampVO(
						timeDAO.getTimeStampForDocumentType(
							data.getParentCaseId(),
							timeStampId,
							conn));
				} else {
					caseComposite.setTimeStampVO(
						timeDAO.getTimeStampForDocumentType(data.getCaseId(), timeStampId, conn));
				}
			} else {
				caseComposite.setTimeStampVO(new TimeStampVO());
			}
			// Picks the signing user. caseInfo "protocol" uses the inspection's responsible user
			// name. Otherwise the signature on the chosen timestamp is used. Either way, a blank
			// name gives an empty AcsUserBeanData.
			AcsUserBeanData acsUser = new AcsUserBeanData();
			acsHome =
				(AcsUserServicesHomeLocal) hFact.lookUpLocalHome(
					AcsUserServicesHomeLocal.class,
					"java:comp/env/ejb/AcsUserServicesBeanLocal");
			acsBean = acsHome.create();
			if (param != null && param.equals("protocol")) {
				if (caseComposite.getConInspectionData().getInspectionResp() != null
					&& !caseComposite.getConInspectionData().getInspectionResp().equals("")) {
					acsUser.setUserName(caseComposite.getConInspectionData().getInspectionResp());
					caseComposite.setAcsUserData(acsBean.getAcsUserByUserName(acsUser));
				} else {
					caseComposite.setAcsUserData(new AcsUserBeanData());
				}
			} else if (
				caseComposite.getTimeStampVO().getTimeStampSign() != null
					&& !caseComposite.getTimeStampVO().getTimeStampSign().equals("")) {
				acsUser.setUserName(caseComposite.getTimeStampVO().getTimeStampSign());
				caseComposite.setAcsUserData(acsBean.getAcsUserByUserName(acsUser));
			} else {
				caseComposite.setAcsUserData(new AcsUserBeanData());
			}

			// For service and inspection work orders, the responsible user is the signer of the
			// case's latest timestamp of type "2". The case-installation tariff id is replaced by
			// its name from the cached "TARIFF_LIST" map.
			if (orderType != null
				&& (orderType.equals("servisworkorder")
					|| orderType.equals("inspectionworkorder"))) {
				//TimestampData beställning
				TimestampList timeList = tmpCase.getTimestampList();
				TimestampData timeStampData = timeList.getLatestTimestampOfType("2");

				if (caseComposite.getCaseInstallationData().getTariff() != null
					&& !caseComposite.getCaseInstallationData().getTariff().equals("")) {
					Map map =
						(Map) ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
					caseComposite.getCaseInstallationData().setTariff(
						((ListBoxBeanData) map.get(caseComposite.getCaseInstallationData().getTariff()))
							.getName());
				}

				if (timeStampData.getTimestampSignature() != null
					&& !timeStampData.getTimestampSignature().equals("")) {
					acsUser = new AcsUserBeanData();
					acsUser.setUserName(timeStampData.getTimestampSignature());
					caseComposite.setResponsibleAcsUserData(acsBean.getAcsUserByUserName(acsUser));
				} else {
					caseComposite.setResponsibleAcsUserData(
						acsBean.getAcsUserByUserName(new AcsUserBeanData()));
				}
			}
			// For invoice information and both work order types, adds the servis responsible user.
			// It re-reads the timestamp and its signer with the same id, which replaces the
			// signing user set just above.
			if (orderType != null
				&& (orderType.equals("faktura_information")
					|| orderType.equals("servisworkorder")
					|| orderType.equals("inspectionworkorder"))) {
				if (caseComposite.getServisData().getConServisBean().getServisResp() != null
					&& !caseComposite.getServisData().getConServisBean().getServisResp().equals("")) {
					AcsUserBeanData servisUser = new AcsUserBeanData();
					servisUser.setUserName(
						caseComposite.getServisData().getConServisBean().getServisResp());
					caseComposite.setServisAcsUserData(acsBean.getAcsUserByUserName(servisUser));
				} else {
					caseComposite.setServisAcsUserData(new AcsUserBeanData());
				}

				caseComposite.setTimeStampVO(
					timeDAO.getTimeStampForDocumentType(data.getCaseId(), timeStampId, conn));
				if (caseComposite.getTimeStampVO().getTimeStampSign() != null
					&& !caseComposite.getTimeStampVO().getTimeStampSign().equals("")) {
					AcsUserBeanData userSign = new AcsUserBeanData();
					userSign.setUserName(caseComposite.getTimeStampVO().getTimeStampSign());
					caseComposite.setAcsUserData(acsBean.getAcsUserByUserName(userSign));
				} else {
					caseComposite.setAcsUserData(new AcsUserBeanData());
				}
			}
			// The installation tariff's id is replaced by the product code of the first product
			// the management bean returns for it. Any exception in this block leaves an empty
			// InstTariffBeanData instead of failing the document.
			if (data.getIInstallationId() != null && !data.getIInstallationId().equals("")) {

				InstTariffBeanData insttariffdata = new InstTariffBeanData();
				insttariffdata.setItInstallationId(data.getIInstallationId());
				insttariffdata.setItNetwork(data.getINetwork());
				try {
					caseComposite.setInstTariffData(iBean.getInstTariff(insttariffdata));
					if (caseComposite.getInstTariffData().getItTariffId() != null
						&& !caseComposite.getInstTariffData().getItTariffId().equals("")) {
						ProductBeanData tariffData = new ProductBeanData();
						tariffData.setPrProductId(caseComposite.getInstTariffData().getItTariffId());
						Vector tariffvec = (Vector) mgmBean.getInstCustomerTariffList(tariffData);
						if (tariffvec != null && tariffvec.size() > 0) {
							tariffData = (ProductBeanData) tariffvec.elementAt(0);
							caseComposite.getInstTariffData().setItTariffId(
								tariffData.getPrProductCode());
						}
					}
				} catch (Exception dnfe) {
					caseComposite.setInstTariffData(new InstTariffBeanData());
				}

			} else {
				caseComposite.setInstTariffData(new InstTariffBeanData());
			}

			// Lists the installation's active meters as a comma-separated string. Example: meters
			// "A1" and "B2" give "A1,B2", and one meter gives no comma. No active meters, or
			// ObjectNotFoundException, leaves "".
			if (data.getIInstallationId() != null && !data.getIInstallationId().equals("")) {
				InstMeterLocal instMeterLocal = null;
				InstMeterHomeLocal instMeterHome = null;
				MeterCurrentTransfLocal meterCurrentTransfLocal = null;
				CurrentTransfLocal currentTransf = null;
				String meters = "";
				String currentTransfs = "";
				try {
					instMeterHome =
						(InstMeterHomeLocal) hFact.lookUpLocalHome(
							InstMeterHomeLocal.class,
							"java:comp/env/ejb/InstMeterBeanLocal");
					Iterator instMeterBeanIter =
						instMeterHome.findActive(
							data.getIInstallationId(),
							data.getINetwork()).iterator();
					while (instMeterBeanIter.hasNext()) {
						instMeterLocal = (InstMeterLocal) instMeterBeanIter.next();
						meters += instMeterLocal.getImMeterNo();
						if (instMeterBeanIter.hasNext()) {
							meters += ",";
						}
					}
				} catch (ObjectNotFoundException onf) {
				}
				caseComposite.setMeters(meters);
				if (!meters.equals("")) {
					MeterCurrentTransfHomeLocal meterCurrentTransfHome =
						(MeterCurrentTransfHomeLocal) hFact.lookUpLocalHome(
							MeterCurrentTransfHomeLocal.class,
							"java:comp/env/ejb/MeterCurrentTransfBeanLocal");
					CurrentTransfHomeLocal currentTransfHome =
						(CurrentTransfHomeLocal) hFact.lookUpLocalHome(
							CurrentTransfHomeLocal.class,
							"java:comp/env/ejb/CurrentTransfBeanLocal");
					// Current transformers are looked up for instMeterLocal, the meter the loop
					// above visited last, valid on today's date. Their ids are joined the same
					// way.
					Iterator meterCurrentTransfIter =
						meterCurrentTransfHome.findByMeterNoAndDate(
							instMeterLocal.getImMeterNo(),
							KSSUtil.getCurrentDateAsString()).iterator();
					while (meterCurrentTransfIter.hasNext()) {
						meterCurrentTransfLocal = (MeterCurrentTransfLocal) meterCurrentTransfIter.next();
						currentTransfs += meterCurrentTransfLocal.getMctCurrentTransfId();
						if (meterCurrentTransfIter.hasNext()) {
							currentTransfs += ",";
						}
					}
					caseComposite.setCurrentTransfs(currentTransfs);
					// The primary current comes from meterCurrentTransfLocal, the last transformer
					// link the loop visited.
					if (!currentTransfs.equals("")) {
						currentTransf =
							currentTransfHome.findByPrimaryKey(
								new CurrentTransfPK(meterCurrentTransfLocal.getMctCurrentTransfId()));
						caseComposite.setCurrentTransfPrimaryCurrent(currentTransf.getCtPrimaryCurrent());
					}
				}
			}
			// Fuse codes in the connection, servis, case installation and installation beans are
			// replaced in place by their display values. Each field is changed only when the table
			// has an entry for its code, and an empty table changes nothing.
			if (fuseTable != null && fuseTable.size() > 0) {
				if (caseComposite.getServisData().getConServisBean() != null
					&& fuseTable.get(caseComposite.getServisData().getConServisBean().getMeterFuse())
						!= null) {
					caseComposite.getServisData().getConServisBean().setMeterFuse(
						(String) fuseTable.get(
							caseComposite.getServisData().getConServisBean().getMeterFuse()));
				}
				if (caseComposite.getServisData().getServisBean() != null) {
					if (fuseTable.get(caseComposite.getServisData().getServisBean().getSCableFuse())
						!= null)
						caseComposite.getServisData().getServisBean().setSCableFuse(
							(String) fuseTable.get(
								caseComposite.getServisData().getServisBean().getSCableFuse()));
					if (fuseTable.get(caseComposite.getServisData().getServisBean().getSFuse())
						!= null)
						caseComposite.getServisData().getServisBean().setSFuse(
							(String) fuseTable.get(
								caseComposite.getServisData().getServisBean().getSFuse()));

				}
				if (fuseTable.get(caseComposite.getCaseInstallationData().getFuse()) != null)
					caseComposite.getCaseInstallationData().setFuse(
						(String) fuseTable.get(caseComposite.getCaseInstallationData().getFuse()));
				if (fuseTable.get(caseComposite.getInstallationData().getIFuse()) != null)
					caseComposite.getInstallationData().setIFuse(
						(String) fuseTable.get(caseComposite.getInstallationData().getIFuse()));
			}

			// Replaces the servis type id with the name of the first list entry whose id matches.
			// An id with no match is kept.
			Vector servis_type_list = (Vector) caseServiceBean.getServisTypeList();
			if (caseComposite.getServisData().getServisBean().getSServisType() != null
				&& !caseComposite.getServisData().getServisBean().getSServisType().equals("")) {
				ListBoxBeanData lbd = null;
				for (int i = 0; i < servis_type_list.size(); i++) {
					lbd = (ListBoxBeanData) servis_type_list.elementAt(i);
					if (caseComposite
						.getServisData()
						.getServisBean()
						.getSServisType()
						.equals(lbd.getId())) {
						caseComposite.getServisData().getServisBean().setSServisType(lbd.getName());
						break;
					}
				}
			}

			// Collects the tmp values the document prints. The branches below fill them by order
			// type and case type id, mostly preferring a new or changed value and falling back to
			// the current one. An empty or blank new value counts as absent.
			CaseDocumentVO instOfferDoc = new CaseDocumentVO();

			// Offer or order confirmation for the listed case types. The fuse and meter placement
			// come from the case installation, falling back to the installation. The cable type,
			// fuse and total length come from the connection's new values, falling back to the
			// servis. Example: a blank new fuse prints the servis fuse.
			if (orderType != null
				&& (orderType.equals("offert") || orderType.equals("orderbekraftelse"))
				&& (caseComposite.getCaseData().getCaseTypeId().equals("20")
					|| caseComposite.getCaseData().getCaseTypeId().equals("171")
					|| caseComposite.getCaseData().getCaseTypeId().equals("24")
					|| caseComposite.getCaseData().getCaseTypeId().equals("167")
					|| caseComposite.getCaseData().getCaseTypeId().equals("208")
					|| caseComposite.getCaseData().getCaseTypeId().equals("12")
					|| caseComposite.getCaseData().getCaseTypeId().equals("173"))) {

				if (caseComposite.getCaseInstallationData().getFuse() != null
					&& !caseComposite.getCaseInstallationData().getFuse().equals("")) {
					instOfferDoc.setTmpIFuse(caseComposite.getCaseInstallationData().getFuse());
				} else {
					instOfferDoc.setTmpIFuse(caseComposite.getInstallationData().getIFuse());
				}
				if (caseComposite.getCaseInstallationData().getMeterPlacement() != null
					&& !caseComposite.getCaseInstallationData().getMeterPlacement().equals("")) {
					instOfferDoc.setTmpMeterplacement(
						caseComposite.getCaseInstallationData().getMeterPlacement());
				} else {
					instOfferDoc.setTmpMeterplacement(
						caseComposite.getInstallationData().getIMeterPlacement());
				}
				if (caseComposite.getServisData().getConServisBean().getNewCableType() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getNewCableType()
						.equals("")) {
					instOfferDoc.setTmpSCableType(
						caseComposite.getServisData().getConServisBean().getNewCableType());
				} else {
					instOfferDoc.setTmpSCableType(
						caseComposite.getServisData().getServisBean().getSCableType());
				}
				if (caseComposite.getServisData().getConServisBean().getNewFuse() != null
					&& !caseComposite.getServisData().getConServisBean().getNewFuse().equals("")) {
					instOfferDoc.setTmpSFuse(
						caseComposite.getServisData().getConServisBean().getNewFuse());
				} else {
					instOfferDoc.setTmpSFuse(caseComposite.getServisData().getServisBean().getSFuse());
				}

				if (caseComposite.getServisData().getConServisBean().getNewTotalLength() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getNewTotalLength()
						.equals("")) {
					instOfferDoc.setTmpSTotallength(
						caseComposite.getServisData().getConServisBean().getNewTotalLength());
				} else {
					instOfferDoc.setTmpSTotallength(
						caseComposite.getServisData().getServisBean().getSTotalLength());
				}
			}

			else if (
				orderType != null
					&& orderType.equals("offert")
					&& (caseComposite.getCaseData().getCaseTypeId().equals("38")
						|| caseComposite.getCaseData().getCaseTypeId().equals("163"))) {
				caseComposite.getInstallationData().setIStreet(
					caseComposite.getServisData().getConServisBean().getIAddress());
				caseComposite.getInstallationData().setIBlock(
					caseComposite.getServisData().getConServisBean().getIPropertyNo());
				instOfferDoc.setTmpMeterplacement(
					caseComposite.getServisData().getConServisBean().getIMeterPlacement());
				instOfferDoc.setTmpSCableType(
					caseComposite.getServisData().getConServisBean().getNewCableType());
				instOfferDoc.setTmpIFuse(
					caseComposite.getServisData().getConServisBean().getMeterFuse());

				if (caseComposite.getServisData().getConServisBean().getNewFuse() != null
					&& !caseComposite.getServisData().getConServisBean().getNewFuse().equals("")) {
					caseComposite.getServisData().getConServisBean().setNewFuse(
						(String) fuseTable.get(
							caseComposite.getServisData().getConServisBean().getNewFuse()));
				}

				instOfferDoc.setTmpSFuse(caseComposite.getServisData().getConServisBean().getNewFuse());
			} else if (
				orderType != null
					&& (orderType.equals("installationsmedgivande")
						|| orderType.equals("installationsmedgivandeold"))
					&& (caseComposite.getCaseData().getCaseTypeId().equals("21")
						|| caseComposite.getCaseData().getCaseTypeId().equals("172")
						|| caseComposite.getCaseData().getCaseTypeId().equals("25")
						|| caseComposite.getCaseData().getCaseTypeId().equals("168")
						|| caseComposite.getCaseData().getCaseTypeId().equals("25")
						|| caseComposite.getCaseData().getCaseTypeId().equals("209")
						|| caseComposite.getCaseData().getCaseTypeId().equals("23")
						|| caseComposite.getCaseData().getCaseTypeId().equals("166")
						|| caseComposite.getCaseData().getCaseTypeId().equals("17")
						|| caseComposite.getCaseData().getCaseTypeId().equals("174"))) {

				CaseInstallationInfoData iData;
				iData = ((InstallationChangeCase) tmpCase).getCaseInstallationInfo("CHANGED");

				if (iData.getFuse() != null && !"".equals(iData.getFuse())) {
					instOfferDoc.setTmpIFuse(iData.getFuse());
				} else if (
					caseComposite.getCaseInstallationData().getFuse() != null
						&& !caseComposite.getCaseInstallationData().getFuse().equals("")) {
					instOfferDoc.setTmpIFuse(caseComposite.getCaseInstallationData().getFuse());
				} else {
					instOfferDoc.setTmpIFuse(caseComposite.getInstallationData().getIFuse());
				}
				if (iData.getMeterPlacement() != null && !"".equals(iData.getMeterPlacement())) {
					instOfferDoc.setTmpMeterplacement(iData.getMeterPlacement());
				} else if (
					caseComposite.getCaseInstallationData().getMeterPlacement() != null
						&& !caseComposite.getCaseInstallationData().getMeterPlacement().equals("")) {
					instOfferDoc.setTmpMeterplacement(
						caseComposite.getCaseInstallationData().getMeterPlacement());
				} else {
					instOfferDoc.setTmpMeterplacement(
						caseComposite.getInstallationData().getIMeterPlacement());
				}

				if (caseComposite.getServisData().getConServisBean().getNewCableType() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getNewCableType()
						.equals("")) {
					instOfferDoc.setTmpSCableType(
						caseComposite.getServisData().getConServisBean().getNewCableType());
				} else
					instOfferDoc.setTmpSCableType(
						caseComposite.getServisData().getServisBean().getSCableType());

				if (caseComposite.getServisData().getConServisBean().getNewFuse() != null
					&& !caseComposite.getServisData().getConServisBean().getNewFuse().equals("")) {
					instOfferDoc.setTmpSFuse(
						caseComposite.getServisData().getConServisBean().getNewFuse());
				} else {
					instOfferDoc.setTmpSFuse(caseComposite.getServisData().getServisBean().getSFuse());
				}

				if (caseComposite.getServisData().getConServisBean().getNewTotalLength() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getNewTotalLength()
						.equals("")) {
					instOfferDoc.setTmpSTotallength(
						caseComposite.getServisData().getConServisBean().getNewTotalLength());
				} else {
					instOfferDoc.setTmpSTotallength(
						caseComposite.getServisData().getServisBean().getSTotalLength());
				}

				if (caseComposite.getServisData().getConServisBean().getNewServisNo() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getNewServisNo()
						.equals("")) {
					instOfferDoc.setTmpSServisNo(
						caseComposite.getServisData().getConServisBean().getNewServisNo());
				} else {
					instOfferDoc.setTmpSServisNo(
						caseComposite.getServisData().getServisBean().getSServisNo());
				}

				if (caseComposite.getServisData().getConServisBean().getNewServisType() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getNewServisType()
						.equals("")) {
					instOfferDoc.setTmpSServisType(
						caseComposite.getServisData().getConServisBean().getNewServisType());
					ListBoxBeanData lbd = null;
					for (int i = 0; i < servis_type_list.size(); i++) {
						lbd = (ListBoxBeanData) servis_type_list.elementAt(i);
						if (instOfferDoc.getTmpSServisType().equals(lbd.getId())) {
							instOfferDoc.setTmpSServisType(lbd.getName());
							break;
						}
					}
				} else {
					instOfferDoc.setTmpSServisType(
						caseComposite.getServisData().getServisBean().getSServisType());
				}

				if (iData.getTariff() != null && !"".equals(iData.getTariff())) {
					instOfferDoc.setTmpITariff(iData.getTariff());
					Map map =
						(Map) ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
					instOfferDoc.setTmpITariff(
						((ListBoxBeanData) map.get(iData.getTariff())).getName());
				} else if (
					caseComposite.getCaseInstallationData().getTariff() != null
						&& !caseComposite.getCaseInstallationData().getTariff().equals("")) {
					instOfferDoc.setTmpITariff(caseComposite.getCaseInstallationData().getTariff());
					ProductBeanData tariffData = new ProductBeanData();
					tariffData.setPrProductId(instOfferDoc.getTmpITariff());
					try {
						Vector tariffvec = (Vector) mgmBean.getInstCustomerTariffList(tariffData);
						if (tariffvec != null && tariffvec.size() > 0) {
							tariffData = (ProductBeanData) tariffvec.elementAt(0);
							instOfferDoc.setTmpITariff(tariffData.getPrProductCode());
						}
					} catch (ParameterException exp) {
					}
				}
				else {
					instOfferDoc.setTmpITariff(caseComposite.getInstTariffData().getItTariffId());
				}

				if (caseComposite.getServisData().getConServisBean().getNewConnectionPoint() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getNewConnectionPoint()
						.equals("")) {
					instOfferDoc.setTmpSConnectionPoint(
						caseComposite.getServisData().getConServisBean().getNewConnectionPoint());
				} else {
					instOfferDoc.setTmpSConnectionPoint(
						caseComposite.getServisData().getServisBean().getSConnectionPoint());
				}
			} else if (
				orderType != null
					&& orderType.equals("anslutningsorder")
					&& (caseComposite.getCaseData().getCaseTypeId().equals("13")
						|| caseComposite.getCaseData().getCaseTypeId().equals("180")
						|| caseComposite.getCaseData().getCaseTypeId().equals("28")
						|| caseComposite.getCaseData().getCaseTypeId().equals("170"))) {
				caseComposite.getCaseInstallationData().setFuse(
					caseComposite.getInstallationData().getIFuse());
				caseComposite.getCaseInstallationData().setMeterboard(
					caseComposite.getInstallationData().getIMeterboard());

				caseComposite.getInstallationData().setIFuse("");
				caseComposite.getInstallationData().setIMeterboard("");

				caseComposite.getCaseInstallationData().setTariff(
					caseComposite.getInstTariffData().getItTariffId());
				caseComposite.getInstTariffData().setItTariffId("");

				caseComposite.getServisData().getConServisBean().setNewCableFuse(
					caseComposite.getServisData().getServisBean().getSCableFuse());
				caseComposite.getServisData().getConServisBean().setNewCableType(
					caseComposite.getServisData().getServisBean().getSCableType());
				caseComposite.getServisData().getConServisBean().setNewFuse(
					caseComposite.getServisData().getServisBean().getSFuse());

				caseComposite.getServisData().getServisBean().setSCableFuse("");
				caseComposite.getServisData().getServisBean().setSCableType("");
				caseComposite.getServisData().getServisBean().setSFuse("");
				instOfferDoc.setTmpSServisNo(
					caseComposite.getServisData().getConServisBean().getServisNo());
				instOfferDoc.setTmpMeterplacement(
					caseComposite.getInstallationData().getIMeterPlacement());

			} else if (
				orderType != null
					&& orderType.equals("anslutningsorder")
					&& (caseComposite.getCaseData().getCaseTypeId().equals("17")
						|| caseComposite.getCaseData().getCaseTypeId().equals("174")
						|| caseComposite.getCaseData().getCaseTypeId().equals("25")
						|| caseComposite.getCaseData().getCaseTypeId().equals("168")
						|| caseComposite.getCaseData().getCaseTypeId().equals("209"))) {
				if (caseComposite.getServisData().getConServisBean().getNewServisNo() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getNewServisNo()
						.equals("")) {
					instOfferDoc.setTmpSServisNo(
						caseComposite.getServisData().getConServisBean().getNewServisNo());
				} else {
					instOfferDoc.setTmpSServisNo(
						caseComposite.getServisData().getServisBean().getSServisNo());
				}
				if (caseComposite.getCaseInstallationData().getMeterPlacement() != null
					&& !caseComposite.getCaseInstallationData().getMeterPlacement().equals("")) {
					instOfferDoc.setTmpMeterplacement(
						caseComposite.getCaseInstallationData().getMeterPlacement());
				} else {
					instOfferDoc.setTmpMeterplacement(
						caseComposite.getInstallationData().getIMeterPlacement());
				}
				if (caseComposite.getCaseData().getCaseTypeId().equals("25")
					|| caseComposite.getCaseData().getCaseTypeId().equals("168")
					|| caseComposite.getCaseData().getCaseTypeId().equals("209")) {
					instOfferDoc.setTmpMeterNo(caseComposite.getMeterReadingVO().getMeterNo());
				}
				if (caseComposite.getCaseInstallationData().getTariff() != null
					&& !caseComposite.getCaseInstallationData().getTariff().equals("")) {
					ProductBeanData tariffData = new ProductBeanData();
					tariffData.setPrProductId(caseComposite.getCaseInstallationData().getTariff());
					try {
						Vector tariffvec = (Vector) mgmBean.getInstCustomerTariffList(tariffData);
						if (tariffvec != null && tariffvec.size() > 0) {
							tariffData = (ProductBeanData) tariffvec.elementAt(0);
							caseComposite.getCaseInstallationData().setTariff(
								tariffData.getPrProductCode());
						}
					} catch (ParameterException exp) {
					}
				}

			} else if (
				orderType != null
					&& orderType.equals("anslutningsorder")
					&& (caseComposite.getCaseData().getCaseTypeId().equals("21")
						|| caseComposite.getCaseData().getCaseTypeId().equals("172")
						|| caseComposite.getCaseData().getCaseTypeId().equals("23")
						|| caseComposite.getCaseData().getCaseTypeId().equals("166")
						|| caseComposite.getCaseData().getCaseTypeId().equals("209")
						|| caseComposite.getCaseData().getCaseTypeId().equals("25")
						|| caseComposite.getCaseData().getCaseTypeId().equals("168"))) {
				ProductBeanData tariffData = new ProductBeanData();
				tariffData.setPrProductId(caseComposite.getCaseInstallationData().getTariff());
				try {
					Vector tariffvec = (Vector) mgmBean.getInstCustomerTariffList(tariffData);
					if (tariffvec != null && tariffvec.size() > 0) {
						tariffData = (ProductBeanData) tariffvec.elementAt(0);
						caseComposite.getCaseInstallationData().setTariff(
							tariffData.getPrProductCode());
					}
				} catch (ParameterException exp) {
				}
				instOfferDoc.setTmpMeterNo(caseComposite.getMeterReadingVO().getMeterNo());

			} else if (
				orderType != null
					&& orderType.equals("servisbestallning_anslutning")
					&& (caseComposite.getCaseData().getCaseTypeId().equals("1")
						|| caseComposite.getCaseData().getCaseTypeId().equals("179")
						|| caseComposite.getCaseData().getCaseTypeId().equals("26")
						|| caseComposite.getCaseData().getCaseTypeId().equals("169"))) {
				caseComposite.getServisData().getConServisBean().setNewServisNo(
					caseComposite.getServisData().getConServisBean().getServisNo());
				caseComposite.getServisData().getConServisBean().setNewCableType(
					caseComposite.getServisData().getServisBean().getSCableType());
				caseComposite.getServisData().getConServisBean().setNewTotalLength(
					caseComposite.getServisData().getServisBean().getSTotalLength());
				caseComposite.getServisData().getConServisBean().setNewCableFuse(
					caseComposite.getServisData().getServisBean().getSCableFuse());
				caseComposite.getServisData().getConServisBean().setNewFuse(
					caseComposite.getServisData().getServisBean().getSFuse());
				caseComposite.getServisData().getConServisBean().setNewConnectionPoint(
					caseComposite.getServisData().getServisBean().getSConnectionPoint());
				caseComposite.getServisData().getConServisBean().setSchemaNr(
					caseComposite.getServisData().getConServisBean().getSchemaNr());

				caseComposite.getCaseInstallationData().setFuse(
					caseComposite.getInstallationData().getIFuse());

				if (caseComposite.getServisData().getConServisBean().getContractorId() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getContractorId()
						.equals("")) {
					caseComposite.getServisData().getConServisBean().setContractorId(
						caseDAO.getContractorName(
							caseComposite.getServisData().getConServisBean().getContractorId(),
							conn));
				}

			} else if (
				orderType != null && orderType.equals("servisbestallning")) {
				if (caseComposite.getServisData().getConServisBean().getContractorId() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getContractorId()
						.equals("")) {
					caseComposite.getServisData().getConServisBean().setContractorId(
						caseDAO.getContractorName(
							caseComposite.getServisData().getConServisBean().getContractorId(),
							conn));
				}
			} else if (orderType != null && orderType.equals("servisworkorder")) {
				if (caseComposite.getCaseData().getCaseTypeId().equals("179")
					|| caseComposite.getCaseData().getCaseTypeId().equals("159")
					|| caseComposite.getCaseData().getCaseTypeId().equals("169")
					|| caseComposite.getCaseData().getParentCaseTypeId().equals("179")
					|| caseComposite.getCaseData().getParentCaseTypeId().equals("159")
					|| caseComposite.getCaseData().getParentCaseTypeId().equals("169")) {

					caseComposite.getServisData().getConServisBean().setNewServisNo(
						caseComposite.getServisData().getConServisBean().getServisNo());
					caseComposite.getServisData().getConServisBean().setNewCableType(
						caseComposite.getServisData().getServisBean().getSCableType());
					caseComposite.getServisData().getConServisBean().setNewTotalLength(
						caseComposite.getServisData().getServisBean().getSTotalLength());
					caseComposite.getServisData().getConServisBean().setNewCableFuse(
						caseComposite.getServisData().getServisBean().getSCableFuse());
					caseComposite.getServisData().getConServisBean().setNewFuse(
						caseComposite.getServisData().getServisBean().getSFuse());
					caseComposite.getServisData().getConServisBean().setNewConnectionPoint(
						caseComposite.getServisData().getServisBean().getSConnectionPoint());
					caseComposite.getServisData().getConServisBean().setSchemaNr(
						caseComposite.getServisData().getConServisBean().getSchemaNr());
					caseComposite.getServisData().getConServisBean().setNewCableArea(
						caseComposite.getServisData().getServisBean().getSCableArea());
					caseComposite.getServisData().getConServisBean().setNewNoOfCables(
						caseComposite.getServisData().getServisBean().getSNoOfCables());
					caseComposite.getServisData().getConServisBean().setNewStreet(
						caseComposite.getServisData().getServisBean().getSStreet());
					caseComposite.getServisData().getConServisBean().setNewServisType(
						caseComposite.getServisData().getServisBean().getSServisType());
					caseComposite.getCaseInstallationData().setFuse(
						caseComposite.getInstallationData().getIFuse());
				}
				if (caseComposite.getServisData().getConServisBean().getContractorId() != null
					&& !caseComposite
						.getServisData()
						.getConServisBean()
						.getContractorId()
						.equals("")) {
					caseComposite.getServisData().getConServisBean().setContractorId(
						caseDAO.getContractorName(
							caseComposite.getServisData().getConServisBean().getContractorId(),
							conn));
				}

			} else {

				instOfferDoc.setTmpIFuse(caseComposite.getInstallationData().getIFuse());
				instOfferDoc.setTmpMeterplacement(
					caseComposite.getInstallationData().getIMeterPlacement());
				if (caseComposite.getServisData().getServisBean().getSServisNo() != null
					&& !caseComposite.getServisData().getServisBean().getSServisNo().equals("")) {
					instOfferDoc.setTmpSCableType(
						caseComposite.getServisData().getServisBean().getSCableType());
					instOfferDoc.setTmpSFuse(caseComposite.getServisData().getServisBean().getSFuse());
					instOfferDoc.setTmpSTotallength(
						caseComposite.getServisData().getServisBean().getSTotalLength());
					instOfferDoc.setTmpSServisNo(
						caseComposite.getServisData().getServisBean().getSServisNo());
					instOfferDoc.setTmpSServisType(
						caseComposite.getServisData().getServisBean().getSServisType());
					instOfferDoc.setTmpSConnectionPoint(
						caseComposite.getServisData().getServisBean().getSConnectionPoint());
				}
				else if (tmpCase.getInstallationInfo() != null && tmpCase.getInstallationInfo().getIServisNo() != null) {
					instOfferDoc.setTmpSServisNo(tmpCase.getInstallationInfo().getIServisNo());					
				}
				instOfferDoc.setTmpITariff(caseComposite.getInstTariffData().getItTariffId());
			}
			// Whenever the case installation has a tariff, the document tariff becomes the product
			// code of the case installation's tariff, overriding any tariff set in the branches above.
			// Some branches above have already put the product code in place of the tariff id; the
			// lookup ignores an id that is not a number and returns every product, so such a value
			// is used as it stands.
			if (caseComposite.getCaseInstallationData() != null
				&& !StringUtil.isBlank(caseComposite.getCaseInstallationData().getTariff())) {
				String caseTariff = caseComposite.getCaseInstallationData().getTariff();
				boolean isTariffId = true;
				try {
					// parseInt is the only test of whether the value is an id. Example: "12" is
					// looked up, while "ABC", or a number too large for int such as "99999999999",
					// fails to parse and is printed as it stands.
					Integer.parseInt(caseTariff);
				} catch (NumberFormatException nfe) {
					isTariffId = false;
				}
				if (!isTariffId) {
					instOfferDoc.setTmpITariff(caseTariff);
				} else {
					ProductBeanData tariffData = new ProductBeanData();
					tariffData.setPrProductId(caseTariff);
					
					// Only the first product returned supplies the code. An empty or null result
					// keeps whatever tariff the branches above set.
					Collection foundTariffs = mgmBean.getInstCustomerTariffList(tariffData);
					if (foundTariffs != null && foundTariffs.isEmpty() == false) {
						tariffData = (ProductBeanData)foundTariffs.iterator().next();
						instOfferDoc.setTmpITariff(tariffData.getPrProductCode());
					}
				}
			}

			caseComposite.setCaseDoc(instOfferDoc);
			// Runs after all installation data is final, because the footer address depends on the
			// installation's concession area.
			caseComposite.setCaseDocumentCompanyAddressVO(getFootnoteData(caseComposite));
			// The date is formatted in the SHORT style of the sv_SE locale, while the reconnection
			// cost is the fixed string "1500".
			java.text.DateFormat f =
				java.text.DateFormat.getDateInstance(
					java.text.DateFormat.SHORT,
					new Locale("sv", "SE"));
			caseComposite.setReConnectionCost("1500");
			caseComposite.setTodayDate(f.format(new java.util.Date()));
		} catch (ConnectionFactoryException cfe) {
			// A failure to get the "ArendeDB" connection is reported as a ClientException wrapping
			// the cause.
			throw new ClientException(
				"Systemet kunde inte komma åt ärendedatabasen.",
				"Databas",
				this.getClass().getName() + ".getFirstTimeStamp()",
				"Ärendedatabasen",
				cfe);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			// EJBExceptions from the called beans, including the ones getCaseService and
			// getCaseHandlingService throw, are turned back into ApplicationExceptions by
			// ExceptionParser.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			// Any other checked or runtime exception, such as a failed cast or a
			// NumberFormatException from the footer lookup, is wrapped in an EJBException.
			throw new EJBException(ce);
		} finally {
			// Errors from close are swallowed so they cannot replace the result or the exception
			// already on its way out.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		return caseComposite;
	}

	/**
	 * Fills the company footer only when the GUI customer setting equals the literal tested here;
	 * any other setting returns an empty VO. The concession area must parse as an int, otherwise
	 * NumberFormatException reaches the caller's generic catch. Listed areas share blocks, and
	 * unlisted or blank areas get the default block.
	 */
	private CaseDocumentCompanyAddressVO getFootnoteData(CompositeCaseDocumentVO caseComposite) {

		CaseDocumentCompanyAddressVO caseDocAddressVO = new CaseDocumentCompanyAddressVO();
		if ("FORTUM".equals(WMSConfig.getGUIProperty().getCustomer())) {
			if (caseComposite.getInstallationData().getIConcessionArea() != null
				&& !caseComposite.getInstallationData().getIConcessionArea().equals("")) {
				switch (Integer
					.parseInt(caseComposite.getInstallationData().getIConcessionArea())) {
					case 30 :
					case 31 :
					case 32 :
					case 33 :
					case 34 :
					case 44 :
					case 45 :
					case 47 :
					case 53 :
						caseDocAddressVO.setFax("+46 (0) 00-000 00 01");
						caseDocAddressVO.setPhone("+46 (0) 00-000 00 00");
						caseDocAddressVO.setVisitAddress("Exempelvägen 1");
						caseDocAddressVO.setPostAddress("Box 100 000 01 EXEMPELSTAD");
						caseDocAddressVO.setCompany("Exempel Nät AB");
						caseDocAddressVO.setEmail("info@company.example");
						caseDocAddressVO.setUrl("www.company.example");
						caseDocAddressVO.setSeating("Säte Exempelstad");
						caseDocAddressVO.setOrgNo("000000-0001");
						break;
					case 35 :
					case 36 :
					case 52 :
						caseDocAddressVO.setFax("+46 (0) 00-000 00 02");
						caseDocAddressVO.setPhone("+46 (0) 00-000 00 00");
						caseDocAddressVO.setVisitAddress("Exempelvägen 2");
						caseDocAddressVO.setPostAddress("Box 200 000 02 EXEMPELBY");
						caseDocAddressVO.setCompany("Exempel Nät AB");
						caseDocAddressVO.setEmail("info@company.example");
						caseDocAddressVO.setUrl("www.company.example");
						caseDocAddressVO.setSeating("Säte Exempelstad");
						caseDocAddressVO.setOrgNo("000000-0001");
						break;
					case 37 :
						caseDocAddressVO.setFax("+46 (0) 00-000 00 03");
						caseDocAddressVO.setPhone("+46 (0) 00-000 00 04");
						caseDocAddressVO.setVisitAddress("Exempelgatan 3");
						caseDocAddressVO.setPostAddress("Box 300 000 03 EXEMPELHOLM");
						caseDocAddressVO.setCompany("Annat Nät AB");
						caseDocAddressVO.setEmail("kundtjanst@other.example");
						caseDocAddressVO.setUrl("www.other.example");
						caseDocAddressVO.setSeating("Säte Exempelhamn");
						caseDocAddressVO.setOrgNo("000000-0002");
						break;
					case 38 :
					case 39 :
					case 40 :
					case 41 :
					case 42 :
						caseDocAddressVO.setFax("+46 (0) 00-000 00 05");
						caseDocAddressVO.setPhone("+46 (0) 00-000 00 00");
						caseDocAddressVO.setVisitAddress("Exempelvägen 4");
						caseDocAddressVO.setPostAddress("000 04 EXEMPELVIK");
						caseDocAddressVO.setCompany("Exempel Nät AB");
						caseDocAddressVO.setEmail("info@company.example");
						caseDocAddressVO.setUrl("www.company.example");
						caseDocAddressVO.setSeating("Säte Exempelstad");
						caseDocAddressVO.setOrgNo("000000-0001");
						break;
					case 48 :
					case 50 :
					case 51 :
						caseDocAddressVO.setFax("+46 (0) 00-000 00 02");
						caseDocAddressVO.setPhone("+46 (0) 00-000 00 00");
						caseDocAddressVO.setVisitAddress("Exempelvägen 5\r\nExempelvik");
						caseDocAddressVO.setPostAddress("000 04 EXEMPELVIK");
						caseDocAddressVO.setCompany("Exempel Nät AB");
						caseDocAddressVO.setEmail("info@company.example");
						caseDocAddressVO.setUrl("www.company.example");
						caseDocAddressVO.setSeating("Säte Exempelstad");
						caseDocAddressVO.setOrgNo("000000-0001");
						break;
					default :
						caseDocAddressVO.setFax("+46 (0) 00-000 00 06");
						caseDocAddressVO.setPhone("+46 (0) 00-000 00 00");
						caseDocAddressVO.setVisitAddress("Exempelvägen 5\r\nExempelvik");
						caseDocAddressVO.setPostAddress("000 04 EXEMPELVIK");
						caseDocAddressVO.setCompany("Exempel Nät AB");
						caseDocAddressVO.setEmail("info@company.example");
						caseDocAddressVO.setUrl("www.company.example");
						caseDocAddressVO.setSeating("Säte Exempelstad");
						caseDocAddressVO.setOrgNo("000000-0001");
						break;
				}
			} else {
				caseDocAddressVO.setFax("+46 (0) 00-000 00 06");
				caseDocAddressVO.setPhone("+46 (0) 00-000 00 00");
				caseDocAddressVO.setVisitAddress("Exempelvägen 5\r\nExempelvik");
				caseDocAddressVO.setPostAddress("000 04 EXEMPELVIK");
				caseDocAddressVO.setCompany("Exempel Nät AB");
				caseDocAddressVO.setEmail("info@company.example");
				caseDocAddressVO.setUrl("www.company.example");
				caseDocAddressVO.setSeating("Säte Exempelstad");
				caseDocAddressVO.setOrgNo("000000-0001");
			}
		}
		return caseDocAddressVO;
	}

	/**
	 * Returns the CHANGED installation info of a case, converted to a CaseInstallationBeanData.
	 * The case is loaded with only installation info and must be a SimpleCaseData. Any case that
	 * is not an InstallationChangeCase gives an empty bean.
	 */
	private CaseInstallationBeanData getCaseInstallationBeanData(String caseId) throws ApplicationException {
		CaseInstallationBeanData retData;
		retData = new CaseInstallationBeanData();
		
		CaseHandlingServiceLocal serviceBean = getCaseHandlingService();
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetInstallationInfo(true);
		SimpleCaseData c = (SimpleCaseData)serviceBean.getCaseData(caseId, filter);
		if (c instanceof InstallationChangeCase) {
			CaseInstallationInfoData ciInfo = ((InstallationChangeCase)c).getCaseInstallationInfo("CHANGED");
			retData = DataObjectConverter.getCaseInstallationBeanData(ciInfo);
		}
		return retData;
	}

	/**
	 * For a main case, whose id equals its parent id, lists the installation customers of the
	 * cases under it. For a subcase, returns that case's single installation-customer view. A
	 * ConstraintException while building the customer list is ignored, leaving instCustomers
	 * unset.
	 */
	public CompositeConCaseVO getCustomerInstallationCases(CaseBeanData data)
		throws ApplicationException {
		CompositeConCaseVO caseComposite = new CompositeConCaseVO();
		CaseBeanData tmp = new CaseBeanData();
		Vector res;
		CompositeAllInstCustomerVO compAllVO = null;
		try {
			CaseServiceLocal serviceBean = getCaseService();

			tmp.setCaseId(data.getCaseId());
			CaseBeanData parent = null;
			try {
				parent = serviceBean.getCase(tmp);
				caseComposite.setCaseData(parent);

			} catch (ConstraintException ce) {
				throw ce;
			}
			if (parent.getCaseId().equals(parent.getParentCaseId())) {
				// Blank case id and type with the parent id set make searchCase return the cases
				// filed under this main case.
				tmp.setCaseId("");
				tmp.setParentCaseId(parent.getCaseId());
				tmp.setCaseTypeId("");
				res = (Vector) serviceBean.searchCase(tmp);
				try {
					Vector result = serviceBean.getCompositeInstCustomerVO(res);
					caseComposite.setInstCustomers(result);
				} catch (ConstraintException e) {

				}
			} else {
				compAllVO = getInstallationCustomerCase(parent);
				caseComposite.setInstallationCustomerCase(compAllVO);
			}
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
		return caseComposite;
	}

	/**
	 * The caller's case date-time is kept in tmpdata before data is replaced by the stored case.
	 * The installation-customer link is then found by installation, network and tmpdata's case
	 * date. The customer and installation are loaded through the ids on that link.
	 */
	public CompositeAllInstCustomerVO getInstallationCustomerCase(CaseBeanData data)
		throws ApplicationException {
		CompositeAllInstCustomerVO caseComposite = new CompositeAllInstCustomerVO();
		CaseBeanData tmpdata = new CaseBeanData();
		try {
			CaseServiceLocal serviceBean = getCaseService();
			tmpdata.setCaseDateTime(data.getCaseDateTime());
			data = serviceBean.getCase(data);
			caseComposite.setCaseData(data);
			InstCustomerBeanData instCustomer = new InstCustomerBeanData();
			instCustomer.setIcInstallationId(data.getIInstallationId());
			instCustomer.setIcNetwork(data.getINetwork());
			instCustomer.setIcStartDate(tmpdata.getCaseDate());
			instCustomer = serviceBean.getInstCustomer(instCustomer);
			caseComposite.setInstCustomerData(instCustomer);
			CustomerBeanData customer = new CustomerBeanData();
			customer.setCCustomerId(instCustomer.getIcCustomerId());
			CompositeCustomerVO cc = serviceBean.getCustomerWithAddress(customer);
			caseComposite.setCompositeCustomerVO(cc);
			InstallationBeanData installation = new InstallationBeanData();
			installation.setIInstallationId(instCustomer.getIcInstallationId());
			installation.setINetwork(instCustomer.getIcNetwork());
			installation = serviceBean.getInstallation(installation);
			caseComposite.setInstallationData(installation);

		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
		return caseComposite;
	}

	/**
	 * Starts from the customer service's address VO, then replaces its address list with a
	 * one-element vector holding the main address of type "HA". Any exception other than
	 * ConstraintException or EJBException is also parsed into an ApplicationException, unlike the
	 * other public methods.
	 */
	public CompositeCustomerVO getCompositeCustomerVO(CustomerBeanData customer)
		throws ApplicationException {
		CompositeCustomerVO compVO = new CompositeCustomerVO();
		AddressBeanData address = new AddressBeanData();
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			cusHome =
				(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerServiceBeanLocal");
			cusBean = cusHome.create();
			compVO = cusBean.getCustomerAddresses(customer);

			address.setACustomerId(customer.getCCustomerId());
			address.setAAddressType("HA");
			address = cusBean.getMainAddress(address);

			Vector addressVec = new Vector();
			addressVec.add(address);
			compVO.setAddresses(addressVec);

		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			ApplicationException appe2 = ExceptionParser.parse(e);
			throw appe2;
		}
		return compVO;
	}

	/**
	 * Builds the installer view for a main connection case. getInstallerNr and getContactFirm must
	 * not be null. A blank installer number gives an empty VO. Firm contact id and org number are
	 * passed only when not blank, and firm addresses replace installer addresses when present.
	 */
	public CompositeInstallerVO getCompositeInstallerVO(MainConnectionCase caseData)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		CustomerServiceHomeLocal csHome = null;

		CustomerServiceLocal csBean = null;
		InstallerBeanData installerData = null;
		CompositeInstallerVO instVO = null;
		ContactBeanData firmContactData = new ContactBeanData();

		try {

			installerData = new InstallerBeanData();

			hFact = EJBHomeFactory.getFactory();

			installerData.setInContactId(caseData.getInstallerNr());

			csHome =
				(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerServiceBeanLocal");
			csBean = csHome.create();
			if (!caseData.getInstallerNr().equals("")) {
				if (caseData.getFirmContactId() != null
					&& !caseData.getFirmContactId().equals("")) {
					firmContactData.setConContactId(caseData.getFirmContactId());
				}
				if (caseData.getContactFirm().getConOrgNo() != null
					&& !caseData.getContactFirm().getConOrgNo().equals("")) {
					firmContactData.setConOrgNo(caseData.getContactFirm().getConOrgNo());
				}
				instVO = csBean.getInstallerAddresses(installerData, firmContactData);
				if (instVO.getFirmAddresses() != null && !instVO.getFirmAddresses().equals(""))
					instVO.setInstallerAddresses(instVO.getFirmAddresses());
			} else
				instVO = new CompositeInstallerVO();
			// Normalises the VO for templates: an installer bean, at least one address, and
			// INSTTELE1 and INSTTELE3 entries are always present. INSTTELE2, E-POST and FAX
			// entries are removed.
			if (instVO.getInstallerBeanData() == null || instVO.getInstallerBeanData().equals(""))
				instVO.setInstallerBeanData(new InstallerBeanData());
			if (instVO.getInstallerAddresses() == null
				|| instVO.getInstallerAddresses().equals("")) {
				Vector adresses = new Vector();
				adresses.add(new ContactAddressBeanData());
				instVO.setInstallerAddresses(adresses);
			}

			if (instVO.getInstallerCommunicationTypes() == null
				|| instVO.getInstallerCommunicationTypes().equals("")) {
				instVO.setInstallerCommunicationTypes(new HashMap());
			}

			if (instVO.getInstallerCommunicationTypes().get("INSTTELE1") == null
				|| instVO.getInstallerCommunicationTypes().get("INSTTELE1").equals("")) {
				instVO.getInstallerCommunicationTypes().put(
					"INSTTELE1",
					new ContactCommunicationBeanData());
			}
			if (instVO.getInstallerCommunicationTypes().get("INSTTELE3") == null
				|| instVO.getInstallerCommunicationTypes().get("INSTTELE3").equals("")) {
				instVO.getInstallerCommunicationTypes().put(
					"INSTTELE3",
					new ContactCommunicationBeanData());
			}

			instVO.getInstallerCommunicationTypes().remove("INSTTELE2");
			instVO.getInstallerCommunicationTypes().remove("E-POST");
			instVO.getInstallerCommunicationTypes().remove("FAX");

			instVO.setFirmAddresses(removeDuplicateAddresses(instVO.getFirmAddresses()));
			instVO.setInstallerAddresses(removeDuplicateAddresses(instVO.getInstallerAddresses()));

		} catch (HomeFactoryException hfe) {
			// A lookup failure becomes a ClientException. The other failures follow the same
			// translation pattern as the rest of the class.
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".()",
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

		return instVO;
	}

	/**
	 * Keeps the first address for each key from getAddressHash and preserves the input order.
	 * Example: two entries whose street differs only in case or surrounding spaces leave just the
	 * first. A null list gives an empty vector.
	 */
	private Vector<ContactAddressBeanData> removeDuplicateAddresses(Vector<ContactAddressBeanData> addresses) {
		Vector<ContactAddressBeanData> differentAddresses = new Vector<ContactAddressBeanData>();
		if (addresses != null) {
			Set<String> addressesHashSet = new HashSet<String>();
			for (ContactAddressBeanData address : addresses) {
				String addressHash = getAddressHash(address);
				if (addressesHashSet.contains(addressHash) == false) {
					differentAddresses.add(address);
					addressesHashSet.add(addressHash);
				}
			}
		}
		return differentAddresses;
	}

	/**
	 * Builds the key from street, postal code and postal address, each trimmed and upper-cased,
	 * with blanks treated as "". Example: " Main St 1", "123" and "town" give "MAIN ST 1123TOWN".
	 */
	private String getAddressHash(ContactAddressBeanData address) {
		String street = "";
		String postCode = "";
		String postAddress = "";
		if (StringUtil.isBlank(address.getCaStreet()) == false) {
			street = address.getCaStreet().trim().toUpperCase();
		}
		if (StringUtil.isBlank(address.getCaPostCode()) == false) {
			postCode = address.getCaPostCode().trim().toUpperCase();
		}
		if (StringUtil.isBlank(address.getCaPostAddress()) == false) {
			postAddress = address.getCaPostAddress().trim().toUpperCase();
		}
		return street + postCode + postAddress;
	}

	/**
	 * Lists the stored documents for the composite's case through the DAO on a fresh connection.
	 * Every failure is wrapped in an ApplicationException, and the connection is released in
	 * finally.
	 */
	public Collection getDocuments(CompositeCaseDocumentVO cc) throws ApplicationException {
		Connection con = null;

		try {
			con = ConnectionFactory.getFactory().getConnection("ArendeDB");
			CaseBeanData data = cc.getCaseData();
			OracleCaseDocumentDAO docs = new OracleCaseDocumentDAO();

			return docs.getDocuments(data, con);

		} catch (Exception ce) {
			throw (new ApplicationException(ce));
		} finally {
			ConnectionFactory.closeConnection(con);
		}
	}

	/**
	 * Reads the connection-servis entity keyed by case id, then the servis entity keyed by that
	 * record's servis number and GIS server id. Either one missing is replaced by an empty bean.
	 * When the first is missing, the second lookup uses the empty bean's values.
	 */
	public CompositeServisVO getConServis(ConServisBeanData cc) throws ApplicationException {

		EJBHomeFactory hFact = null;
		ConServisLocalHome csHome = null;
		ConServisLocal csBean = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		CompositeServisVO compositeBean = new CompositeServisVO();
		try {

			hFact = EJBHomeFactory.getFactory();

			csHome =
				(ConServisLocalHome) hFact.lookUpLocalHome(
					ConServisLocalHome.class,
					"java:comp/env/ejb/ConServisBeanLocal");

			sHome =
				(ServisLocalHome) hFact.lookUpLocalHome(
					ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");
			try {
				csBean = csHome.findByPrimaryKey(new ConServisPK(cc.getCaseId()));
				compositeBean.setConServisBean(csBean.getData());
			} catch (ObjectNotFoundException oe) {
				ConServisBeanData conServisData = new ConServisBeanData();
				compositeBean.setConServisBean(conServisData);
			}

			try {
				sBean =
					sHome.findByPrimaryKey(
						new ServisPK(
							compositeBean.getConServisBean().getServisNo(),
							compositeBean.getConServisBean().getGisServerId()));

				compositeBean.setServisBean(sBean.getData());
			} catch (ObjectNotFoundException oe) {
				ServisBeanData servisData = new ServisBeanData();
				compositeBean.setServisBean(servisData);
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".newConCase()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
		return compositeBean;

	}

	/**
	 * Finds the inspection record keyed by the given case id. When none exists, an empty
	 * ConInspectionBeanData is returned instead of an error.
	 */
	public ConInspectionBeanData getConInspection(ConInspectionBeanData objAddMe) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ConInspectionLocalHome ciHome = null;
		ConInspectionLocal ciBean = null;
		ConInspectionBeanData data = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			ciHome =
				(ConInspectionLocalHome) hFact.lookUpLocalHome(
					ConInspectionLocalHome.class,
					"java:comp/env/ejb/ConInspectionBeanLocal");
			try {
				ciBean = ciHome.findByPrimaryKey(new ConInspectionPK(objAddMe.getCaseId()));
				data = ciBean.getData();

			} catch (ObjectNotFoundException oe) {
				data = new ConInspectionBeanData();
			}

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getConInspection()",
				"KSS",
				hfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}

		return data;
	}

	/**
	 * Loads one stored document by id through the DAO. Any failure is wrapped in an
	 * ApplicationException, and the connection is released in finally.
	 */
	public CaseDocumentBeanData getDocumentByDocId(String docId) throws ApplicationException {
		Connection con = null;

		try {
			con = ConnectionFactory.getFactory().getConnection("ArendeDB");

			OracleCaseDocumentDAO docs = new OracleCaseDocumentDAO();
			return docs.getDocumentByDocId(docId, con);

		} catch (Exception ce) {
			throw new ApplicationException(ce);
		} finally {
			ConnectionFactory.closeConnection(con);
		}
	}

	/**
	 * Presents the case customer as the orderer, using the customer bean and the first address.
	 * Missing parts become empty beans, so the orderer is never left with null fields.
	 */
	private CompositeOrdererVO fillCustomerInsteadOfOrderer(CompositeCustomerVO customer) {
		CompositeOrdererVO orderer = new CompositeOrdererVO();
		if (customer.getCustomerBeanData() != null) {
			orderer.setOrdererCustomerBeanData(customer.getCustomerBeanData());
		}
		else {
			orderer.setOrdererCustomerBeanData(new CustomerBeanData());
		}
		if (customer.getAddresses() != null && !customer.getAddresses().isEmpty()) {
			orderer.setOrdererAddressData((AddressBeanData) customer.getAddresses().get(0));
		}
		else {
			orderer.setOrdererAddressData(new AddressBeanData());
		}
		return orderer;
	}

	/**
	 * Presents the orderer as the customer, using the orderer bean and a one-element address list.
	 * Missing parts become empty beans. Communication types are not copied.
	 */
	private CompositeCustomerVO fillOrdererInsteadOfCustomer(CompositeOrdererVO orderer) {

		CompositeCustomerVO customer = new CompositeCustomerVO();
		Vector<AddressBeanData> adresses = new Vector<AddressBeanData>();
		if (orderer.getOrdererAddressData() != null) {
			adresses.add(orderer.getOrdererAddressData());
		}
		else {
			adresses.add(new AddressBeanData());
		}
		customer.setAddresses(adresses);

		if (orderer.getOrdererCustomerBeanData() != null) {
			customer.setCustomerBeanData(orderer.getOrdererCustomerBeanData());
		}
		else {
			customer.setCustomerBeanData(new CustomerBeanData());
		}

		return customer;
	}

	/**
	 * Blanks the five cost fields on the given bean in place. Because the caller passes the bean
	 * held by the composite, the document prints no costs.
	 */
	private void removeCost(ConServisBeanData conServis) {
		conServis.setAddingCost("");
		conServis.setConnectionCostWithoutVat("");
		conServis.setConnectionCostWithVat("");
		conServis.setContractorCost("");
		conServis.setInitialCost("");
	}

	//**************************************************************************
	//*********************Empty methods of SessionBean***********************
	//**************************************************************************

	public void ejbActivate() throws java.rmi.RemoteException {
	}
	public void ejbPassivate() throws EJBException, RemoteException {
	}
	public void ejbRemove() throws EJBException, RemoteException {
	}
	public void setSessionContext(javax.ejb.SessionContext ctx)
		throws EJBException, java.rmi.RemoteException {
		// The container supplies the context here; it is kept in the public field.
		sessionContext = ctx;
	}
}
