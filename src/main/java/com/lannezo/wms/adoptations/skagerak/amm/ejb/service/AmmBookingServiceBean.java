/*
 * Coordinates batch work for AMM cases by combining case handling, booking, installation and
 * contract services with direct DAO access to the "ArendeDB" connection. Each DAO method opens its
 * own connection, delegates to an Oracle DAO and closes the connection in a finally block. Batch
 * creation stores a main case of type 156, then one type 157 sub case per candidate installation,
 * and finally links the CaseAmmInfo row to that main case. Booking creation inserts booking info,
 * writes its id into the CaseAmmInfo row and the main case, then creates a reservation per sub
 * case. Manual moves between lists "72", "73" and "74" go through a looked-up local reference to
 * this bean. The only shared state is the session context, which is used to sign timestamps.
 */
package com.lannezo.wms.adoptations.skagerak.amm.ejb.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.adoptations.skagerak.amm.customercomm.CustomerBatch;
import com.lannezo.wms.adoptations.skagerak.amm.dao.ammbookinginfo.BookingInfoAmmDAO;
import com.lannezo.wms.adoptations.skagerak.amm.dao.ammbookinginfo.OracleBookingInfoAmmDAO;
import com.lannezo.wms.adoptations.skagerak.amm.data.BookingInfoAmmData;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingServiceHomeLocal;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingServiceLocal;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHomeLocal;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.booking.performer.handler.WMSBookingHandlerFactory;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainBookableCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean whose lifecycle the container drives; setSessionContext must run before
 * moveInstallationManually, which reads the caller principal from objCtxt.
 */
public class AmmBookingServiceBean implements SessionBean{

	/**
	 * Network value used as the search filter in findCase and stamped on every candidate row built
	 * from existing sub cases.
	 */
	private static final String NETWORK_NAME = "SKG";
	/**
	 * Set only by setSessionContext; read when signing unbook and cancel timestamps.
	 */
	public SessionContext objCtxt;
	
	
	/**
	 * Returns the CaseAmmInfo row for the key. A DataNotFoundException passes through unchanged,
	 * so callers can tell a missing row from a database failure. Constraint and DAO errors become
	 * EJBException, and an EJBException from below is turned back into an ApplicationException by
	 * ExceptionParser.
	 */
	public CaseAmmInfoData findCaseAmmInfoByPrimaryKey(String caseAmmInfoId) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseAmmInfoDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleCaseAmmInfoDAO();

			return dao.findCaseAmmInfoByPrimaryKey(caseAmmInfoId, conn);

		} catch (DataNotFoundException daoex) {
			// Rethrown as is, unlike the other DAO failures, which are wrapped.
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findBookingInfoByPrimaryKey()",
					"ArendeDB", cfe);
		} catch (ConstraintException cone) {
			// Only the exception text is passed on; the original exception is not attached as a
			// cause.
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			// Converts a container-level EJBException raised by the DAO or factory into the
			// checked application exception that callers declare.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			// Runs on every path, including the exceptional ones; close failures are swallowed so
			// they cannot replace the result or the exception already being thrown.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Writes the row through the DAO and returns what the DAO returns. Unlike the find and remove
	 * methods, this one has no separate DataNotFoundException clause.
	 */
	public CaseAmmInfoData updateCaseAmmInfo(CaseAmmInfoData caseAmmInfoData) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseAmmInfoDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleCaseAmmInfoDAO();

			return dao.updateCaseAmmInfo(caseAmmInfoData, conn);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findBookingInfoByPrimaryKey()",
					"ArendeDB", cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Deletes the row through the DAO. It uses the same connection handling and exception mapping
	 * as the find method, including passing DataNotFoundException through.
	 */
	public void removeCaseAmmInfo(CaseAmmInfoData caseAmmInfoData)  throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseAmmInfoDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleCaseAmmInfoDAO();

			dao.removeCaseAmmInfo(caseAmmInfoData, conn);

		} catch (DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findBookingInfoByPrimaryKey()",
					"ArendeDB", cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		
	}
	
	/**
	 * Inserts a booking info row after checking that both state and type are positive. A failed
	 * check throws ConstraintException inside the try, so it is turned into an EJBException by the
	 * clause below, and the connection already opened is still closed in finally.
	 */
	private BookingInfoAmmData createAMMBookingInfo(BookingInfoAmmData bookingInfoAmmData) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		BookingInfoAmmDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleBookingInfoAmmDAO();

			// The test is <= 0, so negative values are rejected as well; for example, state -1
			// ends as an EJBException carrying "State cannot be 0".
			if (bookingInfoAmmData.getState() <= 0) {
				throw new ConstraintException("State cannot be 0");
			}

			if (bookingInfoAmmData.getType() <= 0) {
				throw new ConstraintException("Type cannot be 0");				
			}
			return dao.createBookingInfoAmm(bookingInfoAmmData, conn);
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", getClass().getName() + ".findBookingInfoByPrimaryKey()",
					"ArendeDB", cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}
	

	/**
	 * Several steps run in a fixed order. First the main case is loaded with its timestamps and
	 * sub cases. Then a booking info row is inserted. The generated id is stored on the
	 * CaseAmmInfo row and on the main case, and one reservation is created for each sub case. Each
	 * DAO step opens and closes its own connection, so a failure partway leaves the earlier steps
	 * written.
	 */
	public BookingInfoAmmData createAMMBookingInfoAndUpdateCase(BookingInfoAmmData bookingInfoAmmData) throws ApplicationException {
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetTimestampList(true);
		filter.setGetSubCases(true);
		
		// The cast throws ClassCastException if the case id does not belong to a MainBookableCase.
		MainBookableCase mainCase = (MainBookableCase)getCaseHandlingService().getCaseData(bookingInfoAmmData.getCaseId(), filter);
		
		// Create booking info in AMM table
		bookingInfoAmmData.setType(1);
		// Type and state are both set to 1 so that the positive-value checks in
		// createAMMBookingInfo pass.
		bookingInfoAmmData.setState(1);
		// The case id is replaced by the id of the loaded case, so the booking row points at the
		// main case.
		bookingInfoAmmData.setCaseId(mainCase.getCaseId());
		// Reassigned to the DAO's return value, which carries the generated booking info id used
		// in every later step.
		bookingInfoAmmData = createAMMBookingInfo(bookingInfoAmmData);
		
		// Update CaseAmmInfo with booking id
		CaseAmmInfoData caseAmmInfoData = findCaseAmmInfoByPrimaryKey(bookingInfoAmmData.getCaseAmmInfoId());
		// Throws DataNotFoundException if the booking data's CaseAmmInfo id has no row.
		caseAmmInfoData.setBookingId(bookingInfoAmmData.getBookingInfoId());
		updateCaseAmmInfo(caseAmmInfoData);
		
		// Update CaseData with booking info id
		mainCase.setBookingInfoId(""+bookingInfoAmmData.getBookingInfoId());
		// Persists the booking info id, stored as a string, on the main case before any
		// reservation exists.
		getCaseHandlingService().updateOrCreateCase(mainCase);
		
		
		// Create reservations for subcases.
		
		FocusGetCaseFilter filterSub = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetInstallationInfo(true);
		
		Iterator subCases = getCaseHandlingService().getSubCases(mainCase.getCaseId(), filterSub).iterator();
		// Each sub case gets exactly one reservation tied to the new booking info id.
		while(subCases.hasNext()) {
			BookableCase subCase = (BookableCase)subCases.next();
			ReservationData rdata = new ReservationData();
			rdata.setBookingInfoId(bookingInfoAmmData.getBookingInfoId());
			rdata.setSubCaseId(subCase.getCaseId());

			// The reservation is linked to the id of the sub case's latest timestamp of type
			// "1141". Integer.parseInt throws NumberFormatException if that id is not numeric.
			int caseTSId = Integer.parseInt(subCase.getTimestampList().getLatestTimestampOfType("1141").getCaseTimestampId());
			rdata.setCaseTimestampId(caseTSId);

			// The returned reservation carries its generated id, which is stored on the sub case
			// as a string before the sub case is saved.
			rdata = getBookingService().createReservation(rdata);
			subCase.setReservationDataId(""+rdata.getReservationId());
			getCaseHandlingService().updateOrCreateCase(subCase);	
		}

		// The returned data carries the generated booking info id.
		return bookingInfoAmmData;
	}

	/**
	 * Builds a batch from a CaseAmmInfo row. The main case is saved first so that its id exists
	 * for the sub cases, then one InstallationChangeCase is created per candidate installation,
	 * and finally the CaseAmmInfo row is updated to point at the batch.
	 */
	public AMMBatchCase createBatch(CaseAmmInfoData caseAmmInfoData) throws ApplicationException {
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService(); 
		// --- Create Batch case ---
		AMMBatchCase mainCase = (AMMBatchCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(156));

		// Date, performer unit and sub case updating are cleared or disabled on the new case
		// before its first save.
		mainCase.setCaseDateTime(null);
		mainCase.setUpdateSubCases(false);
		mainCase.setCaseAMMInfoId(caseAmmInfoData.getCaseAmmInfoId());
		mainCase.setPerformerUnitId(null);
		// The name joins region and area with a space, for example region "North" and area "A1"
		// give "North A1". Every sub case copies this name.
		mainCase.setCaseName(caseAmmInfoData.getRegion() + " " + caseAmmInfoData.getAmmArea());
		
		// Reassigned to the stored case so that getCaseId() returns the id assigned on save.
		mainCase = (AMMBatchCase)caseHandlingService.updateOrCreateCase(mainCase);

		// --- Create subcases ---
		Iterator it = loadAmmSubCaseCandidateList(caseAmmInfoData.getPredefinedInstallations(), (String) caseAmmInfoData.getNetworks().toArray()[0],false).iterator(); 
		// Candidates are built from the predefined installations and the first element of
		// getNetworks(); an empty network collection makes the line above throw
		// ArrayIndexOutOfBoundsException. The candidate list is fully built before this loop, so
		// an installation without a customer aborts the call after the main case is saved but
		// before any sub case exists.
		while(it.hasNext()) {
			PlanRollOutSearchResultData installationData = (PlanRollOutSearchResultData) it.next();
			InstallationChangeCase subCase = (InstallationChangeCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(157));
			subCase.setMainCaseId(mainCase.getCaseId());
			subCase.setCaseReasonId(installationData.getCaseReasonId());
			subCase.setInstallationId(installationData.getInstallationId());
			subCase.setNetwork(installationData.getNetwork());
			subCase.setCaseInfo(installationData.getCaseInfo());
			subCase.setCustomerId(installationData.getCustomerId());
			subCase.setDistrictId(installationData.getDistrict());
			subCase.setCaseName(mainCase.getCaseName());
			
			// Links the sub case to the saved main case in addition to setting its main case id.
			subCase.addRelatedCase(mainCase);
			// Only the new id comes back; it is written into the candidate row, which is local to
			// this method and not returned.
			String subCaseId = caseHandlingService.updateOrCreateCaseWOReturn(subCase);
			installationData.setCaseId(subCaseId);
		}

		// Update/store caseAmmInfo
		caseAmmInfoData.setCaseId(mainCase.getCaseId());
		// The CaseAmmInfo row is updated last, so it references the batch only once all sub cases
		// exist.
		updateCaseAmmInfo(caseAmmInfoData);
		
		return mainCase;
	}
	
	/**
	 * Adds one installation to an existing batch as a new InstallationChangeCase with case reason
	 * "72", named after the main case. A reservation is created for it once it is saved.
	 */
	public InstallationChangeCase addInstallationToBatch(String mainCaseId, String installationId) throws ApplicationException {
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		BaseCaseData mainCase = caseHandlingService.getCaseDataAll(mainCaseId);
		InstallationChangeCase subCase = (InstallationChangeCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(157));

		InstallationServiceLocal installationService = getInstallationService();
		
		InstallationBeanData instData = new InstallationBeanData();
		
		instData.setIInstallationId(installationId);
		// Looks the installation up by id; the network used for the contract lookup and the sub
		// case comes from this result.
		Vector installations = installationService.getInstallationByInstallationId(instData);
		
		// Takes the first match only; an empty result makes next() throw NoSuchElementException.
		instData = (InstallationBeanData) installations.iterator().next();
		
		// Getting the customer of the installation
		ContractServiceLocal contractService = getContractService();
		String customerId = "";
		
		// A missing contract is swallowed, so an installation without a customer still gets a sub
		// case, with an empty customer id.
		try {
			ContractVO cvo =contractService.getLatestContract(instData.getIInstallationId(), instData.getINetwork());
			customerId = cvo.getCustomerId();
		} catch (ObjectNotFoundException e) {
			// No customer found for installation ignore
		}
		
		subCase.setMainCaseId(mainCaseId);
		subCase.setCaseReasonId("72");
		subCase.setInstallationId(installationId);
		subCase.setNetwork(instData.getINetwork());
		subCase.setCustomerId(customerId);
		subCase.setCaseName(mainCase.getCaseName());
		subCase.addRelatedCase(mainCase);
		// Reassigned to the saved case so that it carries its stored id before the reservation is
		// made.
		subCase = (InstallationChangeCase)caseHandlingService.updateOrCreateCase(subCase);

		// The reservation is created after the save, which gives the handler a case that already
		// has an id.
		WMSBookingHandlerFactory.getInstance(null).createReservation((BookableCase) subCase);
		
		return subCase;
	}
	
	/**
	 * Builds one candidate row per installation id, taking the customer from the latest
	 * installation-customer record on the given network. A null collection yields an empty list.
	 * The find flag does not affect the result.
	 */
	public Collection loadAmmSubCaseCandidateList(Collection installtionIds, String networkId, boolean find) throws ApplicationException{
		try {
			Collection retval = new ArrayList();
			ContractServiceLocal cservice = getContractService();
			
			if (installtionIds != null) {
				Iterator iter = installtionIds.iterator();
				while(iter.hasNext()) {
					String installtionId = (String)iter.next();
					InstCustomerBeanData icData = cservice.findLatestInstCustomerByInstallation(installtionId, networkId);
					if (icData == null) {
						// One installation without a customer stops the whole list; no partial
						// result is returned.
						throw new ApplicationException("Hittande ingen kund f\u00f6r anl\u00e4ggning "+installtionId);
					}
					PlanRollOutSearchResultData psd = new PlanRollOutSearchResultData();
					psd.setCustomerId(icData.getIcCustomerId());
					psd.setNetwork(networkId);
					psd.setInstallationId(installtionId);
					// Every candidate gets case reason "72", empty case info and an empty
					// district.
					psd.setCaseReasonId("72");
					psd.setCaseInfo("");
					psd.setDistrict("");

					retval.add(psd);
				}
			}
			return retval;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			throw new EJBException(ce);
		}
	}
	/**
	 * Builds display rows from the sub cases already under a case, loading installation and
	 * customer info with them. The network is always NETWORK_NAME rather than a value read from
	 * the case, and the case reason is always "72".
	 */
	public Collection loadAmmSubCaseCandidateList(String caseId) throws ApplicationException {
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetInstallationInfo(true);
		filter.setGetCustomerInfo(true);
		
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

		try {
			Collection retval = new ArrayList();

			// Sub cases come back in whatever order getSubCases returns, and the rows keep that
			// order.
			Iterator iter = caseHandlingService.getSubCases(caseId, filter).iterator();
			
			while(iter.hasNext()) {
				BaseCaseData data = (BaseCaseData)iter.next();
				PlanRollOutSearchResultData psd = new PlanRollOutSearchResultData();
				psd.setCustomerId(data.getCustomerId());
				psd.setStatus(data.getStatus());
				psd.setFirstName(data.getCustomerInfo().getCFirstName());
				psd.setLastName(data.getCustomerInfo().getCLastName());
				psd.setStreet(data.getInstallationInfo().getIStreet());
				psd.setStreetNo(data.getInstallationInfo().getIStreetNo());
				psd.setLetter(data.getInstallationInfo().getILetter());
				psd.setPostCode(data.getInstallationInfo().getIPostCode());
				psd.setPostAddress(data.getInstallationInfo().getIPostAddress());
				psd.setNetwork(NETWORK_NAME);
				psd.setInstallationId(data.getInstallationId());
				psd.setCaseReasonId("72");
				psd.setCaseInfo(data.getCaseInfo());
				psd.setDistrict("");
				
				retval.add(psd);
			}
			return retval;
			
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			throw new EJBException(ce);
		}
	}

	
	
	/**
	 * Sets the batch's latest timestamp of type "1148" through the case handling service. The
	 * returned case is the copy loaded before that call.
	 */
	public AMMBatchCase deliverBatch(String caseId) throws ApplicationException {
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetTimestampList(true);
		
		AMMBatchCase mainCase = (AMMBatchCase)getCaseHandlingService().getCaseData(caseId, filter);
		TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType("1148");
		getCaseHandlingService().setTimestamp(mainCase ,tsData);
		
		return mainCase;
	}

	/**
	 * Sets the case's latest timestamp of the given type only if it has no date yet; once it is
	 * dated, further calls change nothing.
	 */
	public void testSendLetter(String caseId, String timestampid) throws ApplicationException {
		
		BookableCase subCase = (BookableCase)getCaseHandlingService().getCaseDataAll(caseId);
		
		TimestampData ts = subCase.getTimestampList().getLatestTimestampOfType(timestampid);
		if (ts.getTimestampDate() == null) {
			getCaseHandlingService().setTimestamp(subCase, ts);
		}
		
	}	


	/**
	 * Hands the batch to CustomerBatch.manualRun with both services; a non-numeric message type
	 * throws NumberFormatException before anything runs.
	 */
	public void manualSendMessage(String mainCaseId, String messageTypeId) throws ApplicationException {
			CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
			BookingServiceLocal bookingService = getBookingService();
			
			CustomerBatch customerBatch = new CustomerBatch(caseHandlingService, bookingService);
			customerBatch.manualRun(mainCaseId, Integer.parseInt(messageTypeId));
	}

	/**
	 * Finds the active type 151 case for an installation on NETWORK_NAME and sets one timestamp on
	 * it, chosen by status, with the given comment. Any other status is rejected.
	 */
	public void iscuWOupdate(String installationId, int status, String comment) throws ApplicationException {
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetTimestampList(true);

		BaseSearchCaseData searchSubCaseData = findCase(installationId, getCaseHandlingService());

		// findCase already searches for type 151; this rechecks the type on the row it returned.
		if (Integer.parseInt(searchSubCaseData.getCaseTypeId()) != 151) {
			throw new ApplicationException("S\u00ef\u00bf\u00bdkningen efter arbetsorder misslyckades. Antagligen saknas arbetsorder med r\u00ef\u00bf\u00bdtt status.");
		}
		
		// The search row is not used for timestamps; the full case is loaded so that its timestamp
		// list is available.
		BaseCaseData subCaseData = getCaseHandlingService().getCaseDataAll(searchSubCaseData.getCaseId());

		String timestampTypeId = "-1";
		// Status 1 selects type "1147" and status 2 selects "444"; for example, status 2 sets the
		// latest "444" timestamp with the comment.
		if (status == 1) { // 1 : OK
			timestampTypeId = "1147";
		} else if (status == 2) { // 2 : No KO
			timestampTypeId = "444";
		} else {
			throw new ApplicationException("Unknown status: "+status);
		}
		TimestampData timestamp = subCaseData.getTimestampList().getLatestTimestampOfType(timestampTypeId);
		if (timestamp == null) {
			throw new ApplicationException("Timestamp of type "+timestampTypeId+" was not found.");
		}
		timestamp.setComment(comment);
		getCaseHandlingService().setTimestamp(subCaseData, timestamp);
	}	

	/**
	 * Returns all type 151 cases whose grandparent is the given case, and throws if there are
	 * none.
	 */
	private Collection findCases(String parentCase, CaseHandlingServiceLocal caseHandlingService) throws ApplicationException {
		BaseSearchCaseData meterCaseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(String.valueOf(151));
		meterCaseFilter.setCaseTypeId(String.valueOf(151));
		meterCaseFilter.setGrandParentCaseId(parentCase);

		Collection cases = caseHandlingService.searchCase(meterCaseFilter);
		if (cases.size() == 0) {
			throw new ApplicationException("Saknas.");
		} 
		return cases;
	}

	/**
	 * Searches type 151 cases for the installation on NETWORK_NAME with status id "2". It returns
	 * the first hit in the collection's order, or throws if there are none.
	 */
	private BaseSearchCaseData findCase(String installationId, CaseHandlingServiceLocal caseHandlingService) throws ApplicationException {
		BaseSearchCaseData meterCaseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(String.valueOf(151));
		meterCaseFilter.setCaseTypeId(String.valueOf(151));
		meterCaseFilter.setInstallationId(installationId);
		meterCaseFilter.setNetwork(NETWORK_NAME);
		meterCaseFilter.setStatusId("2");

		Collection cases = caseHandlingService.searchCase(meterCaseFilter);
		if (cases.size() == 0) {
			throw new ApplicationException("Aktivt m\u00ef\u00bf\u00bdtarbetsorder f\u00ef\u00bf\u00bdr anl. "+installationId+" saknas.");
		} 
		BaseSearchCaseData searchSubCaseData = (BaseSearchCaseData)cases.toArray()[0];
		return searchSubCaseData;

	}
	
	/**
	 * Moves the rows at the chosen indices from the source list to the target list and returns the
	 * same batch object after changing it. It refuses to run once the batch's first "469"
	 * timestamp is dated. Each row is updated in the database through moveInstallationManually
	 * before the in-memory lists change.
	 */
	public PlanRollOutListData moveInstallationsManually(PlanRollOutListData batchData, EditBatchManuallyData editData) throws ApplicationException {
		
		ArrayList targetList = new ArrayList(); 
		ArrayList selectedList = null;
		ArrayList newSelectedList = null ;
		
		CaseHandlingServiceLocal caseHandlingService = null;
		AMMBatchCase mainCaseData = null;
		
		Connection conn_arende = null;
		
		try{
			BaseLogHandler.debug(this.getClass().getName(), "moveInstallationsManually", "Start");

			// Set list
			if (!editData.getSelectedListId().equalsIgnoreCase("")) {
				// Source ids "72", "73" and "74" select the planned, exception and excluded lists,
				// compared without regard to case.
				if (editData.getSelectedListId().equalsIgnoreCase("72")) {
					selectedList = (ArrayList) batchData.getPlannedList();
					// Indices are read from the untouched original while removals happen on the
					// copy, so they keep pointing at the same rows. For example, on [A,B,C] with
					// indices "0" and "2", A and C are moved and the copy ends as [B]. Removing
					// from the original instead would leave index 2 out of range after A was
					// removed.
					newSelectedList = new ArrayList(selectedList); 
				}  else if (editData.getSelectedListId().equalsIgnoreCase("73")) {
					selectedList = (ArrayList) batchData.getExceptionList();
					newSelectedList = new ArrayList(selectedList);
				} else if (editData.getSelectedListId().equalsIgnoreCase("74")) {
					selectedList = (ArrayList) batchData.getExcludedList();
					newSelectedList = new ArrayList(selectedList);
				}
			}


			BaseLogHandler.debug(this.getClass().getName(), "moveInstallationsManually", "1");
			// Get batch data with its timestamps
			FocusGetCaseFilter filter = new FocusGetCaseFilter();

			filter.setGetNone();
			filter.setGetTimestampList(true);
			

			caseHandlingService = getCaseHandlingService();
			BaseCaseData mainCase = (BaseCaseData)caseHandlingService.getCaseData(batchData.getCaseId(), filter);
			
			// Uses the first "469" timestamp, not the latest.
			TimestampData ts = mainCase.getTimestampList().getFirstTimestampOfType("469");
			if (ts != null && ts.getTimestampDate() != null) {
				throw new ParameterException("AMM-omr\u00ef\u00bf\u00bddet \u00ef\u00bf\u00bdr klart f\u00ef\u00bf\u00bdr arbete och inga anl\u00ef\u00bf\u00bdggningar f\u00ef\u00bf\u00bdr flyttas.");
			}
			

			caseHandlingService = getCaseHandlingService();
			PlanRollOutSearchResultData prsrd = null;
			String[] selectedSites = editData.getSelectedSites();
			boolean loadCases = true;
			Collection casesWithKeyOrder = null;
			
			// Each move is made through the bean's local interface obtained from the container
			// rather than by a direct call on this instance.
			AmmBookingServiceLocal ammBookingService = getAmmBookingService();
			
			BaseLogHandler.debug(this.getClass().getName(), "moveInstallationsManually", "2");
			// Move each selected installation to the target list
			for(int i=0;i<selectedSites.length;i++) {
				// Entries are string indices into the source list. A non-numeric entry throws
				// NumberFormatException and an out-of-range one throws IndexOutOfBoundsException,
				// and both end in the catch below after earlier rows were already updated in the
				// database.
				int indexInList = Integer.parseInt(selectedSites[i]);
				
				prsrd = (PlanRollOutSearchResultData)selectedList.get(indexInList);
				// casesWithKeyOrder is always null here.
				ammBookingService.moveInstallationManually(prsrd, editData, caseHandlingService, mainCase, casesWithKeyOrder);
				
				newSelectedList.remove(prsrd);
				targetList.add(prsrd);
			}
			

			BaseLogHandler.debug(this.getClass().getName(), "moveInstallationsManually", "3");
			// Moved rows are appended to the target list. An id other than the three known ones
			// adds them to no list.
			if (editData.getTargetListId().equalsIgnoreCase("72")) {
				batchData.getPlannedList().addAll(targetList);
			}  else if (editData.getTargetListId().equalsIgnoreCase("73")) {
				batchData.getExceptionList().addAll(targetList);
			} else if (editData.getTargetListId().equalsIgnoreCase("74")) {
				batchData.getExcludedList().addAll(targetList);
			}

			BaseLogHandler.debug(this.getClass().getName(), "moveInstallationsManually", "4");
			// The source list is replaced by the copy without the moved rows, and only after the
			// target has been filled.
			if (editData.getSelectedListId().equalsIgnoreCase("72")) {
				batchData.setPlannedList(newSelectedList);
			}  else if (editData.getSelectedListId().equalsIgnoreCase("73")) {
				batchData.setExceptionList(newSelectedList);
			} else if (editData.getSelectedListId().equalsIgnoreCase("74")) {
				batchData.setExcludedList(newSelectedList);
			} 
			
			
			BaseLogHandler.debug(this.getClass().getName(), "moveInstallationsManually", "Finish");
			return batchData;
		} catch (Exception ce) {
			BaseLogHandler.log(this.getClass().getName(), "moveInstallationsManually", "Exception", ce);
			throw new EJBException(ce);
		}finally{
			try{
				if (conn_arende != null)
					conn_arende.close();
			} catch(Exception e){}
		}
		
	}
	
	public void addInstallation(String installationId, String mainCaseId) {

	}
	
	public void removeInstallation(String installationId, String mainCaseId) {

	}
	
	public Collection searchBookingsByPlanRollOut(PlanRollOutListData planRollOutListData) {
		return null;
	}
	
	public Collection viewBatchInstallationList(String mainCaseId){
		return null;
	}
	
	/**
	 * Applies one move to the database. It prepends the motivation to the case info, stores the
	 * target list id as the case reason together with the new case info, and marks the case as
	 * manually moved. For target "74" it also sets or stamps the related timestamps.
	 */
	public PlanRollOutSearchResultData moveInstallationManually(PlanRollOutSearchResultData installationData,
			EditBatchManuallyData editData, CaseHandlingServiceLocal caseHandlingService, BaseCaseData mainCase, Collection casesWithKeyOrder) 
					throws ApplicationException {
		
		BaseLogHandler.debug(this.getClass().getName(), "moveInstallationManually", "Start");

		// Prepend the move motivation to the case info.
		installationData.setCaseInfo(editData.getMotivationToMove() + " " + installationData.getCaseInfo());
		
		// Update case reason and case info in the DB. The case info is sent as a quoted SQL literal.
		int targetListId;
		// The id is trimmed before parsing, so " 74 " gives 74. A non-numeric id throws
		// ApplicationException, but by then the motivation has already been prepended to the
		// in-memory case info.
		try {
			targetListId = Integer.parseInt(editData.getTargetListId().trim());
		} catch (NumberFormatException nfe) {
			throw new ApplicationException("Unknown target list: " + editData.getTargetListId());
		}
		// The case reason becomes the numeric target list id, the same code space as the "72"
		// reason given to new sub cases.
		caseHandlingService.updateCaseFieldInDB(installationData.getCaseId(), "CASE_REASON_ID", String.valueOf(targetListId));
		// Each apostrophe is doubled and the text is wrapped in quotes; for example, case info
		// O'Neil is written as 'O''Neil'.
		caseHandlingService.updateCaseFieldInDB(installationData.getCaseId(), "CASE_INFO","'" + installationData.getCaseInfo().replace("'", "''")+"'");
		
		BaseLogHandler.debug(this.getClass().getName(), "moveInstallationManually", "1");
		InstallationChangeCase instChgCase = null;
		// Only for target "74": the full case is loaded and its latest "467" timestamp is set if
		// the main case's latest "471" timestamp is dated.
		if (editData.getTargetListId().equalsIgnoreCase("74")) {
			BaseLogHandler.debug(this.getClass().getName(), "moveInstallationManually", "4");
			instChgCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(installationData.getCaseId());

			
			// ApplicationException from these timestamp steps is swallowed so that the move itself
			// still completes.
			try {
				TimestampData tsWOsent = mainCase.getTimestampList().getLatestTimestampOfType("471");
				TimestampData tsData = instChgCase.getTimestampList().getLatestTimestampOfType("467");
				if (tsData != null && tsWOsent != null && tsWOsent.getTimestampDate() != null) {
					getCaseHandlingService().setTimestamp(instChgCase, tsData);
				}
			} catch (ApplicationException a) {
				// Errors are ignored here
			}
			
		}
		
		BaseLogHandler.debug(this.getClass().getName(), "moveInstallationManually", "5");
		// Loads the case only if the "74" branch did not, so each path loads it exactly once.
		if (instChgCase == null)
			instChgCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(installationData.getCaseId());
		instChgCase.setIsManuallyMoved(true);
		// The manual-move flag is saved before any timestamp below is changed.
		caseHandlingService.updateOrCreateCase(instChgCase);
		
			
		// For target "74", when the latest "1141" timestamp is dated, its latest undated "1142"
		// child is dated now and signed with the caller's principal name.
		TimestampData bookingTS = instChgCase.getLatestTimestamp("1141");
		if (editData.getTargetListId().equalsIgnoreCase("74") && bookingTS != null && bookingTS.getTimestampDate() != null) {
			TimestampData unbookTS = instChgCase.getTimestampList().getLatestTimestampOfTypeAndParent("1142", bookingTS.getCaseTimestampId());
			if (unbookTS != null && unbookTS.getTimestampDate() == null) {
				unbookTS.setTimestampDate(new Date());
				unbookTS.setTimestampSignature(objCtxt.getCallerPrincipal().getName());
				unbookTS.setComment("Makulerat pga flytt till exkluderalistan");
				caseHandlingService.setTimestamp(instChgCase, unbookTS);
			}
		}
		// For target "74", the latest "456" timestamp is dated now and signed whenever it exists,
		// replacing any date it already had.
		TimestampData cancelTS = instChgCase.getLatestTimestamp("456");
		if (editData.getTargetListId().equalsIgnoreCase("74") && cancelTS != null) {
			cancelTS.setTimestampDate(new Date());
			cancelTS.setTimestampSignature(objCtxt.getCallerPrincipal().getName());
			cancelTS.setComment("Makulerat pga flytt till exkluderalistan");
			caseHandlingService.setTimestamp(instChgCase, cancelTS);
		}
		
		BaseLogHandler.debug(this.getClass().getName(), "moveInstallationManually", "Finish");
		
		// Returns the same object passed in, now holding the prefixed case info.
		return installationData;
	}


	//---- Helpers -----------------------------
	
	protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
		// Every call looks up the local home and creates a new reference; any failure becomes a
		// ClientException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal home;
			home = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		} catch (java.lang.Exception e) {
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr CaseHandlingServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * Lookup and create failures are wrapped in EJBException, which is unchecked, so the method
	 * declares nothing.
	 */
	private InstallationServiceLocal getInstallationService(){
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal home = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
			
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Same lookup pattern as the installation service, with failures wrapped in EJBException.
	 */
	private ContractServiceLocal getContractService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal home = (ContractServiceHomeLocal)hFact.lookUpLocalHome(
					ContractServiceHomeLocal.class,	"java:comp/env/ejb/ContractServiceBeanLocal");
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Every call creates a new booking service reference; any failure becomes a ClientException.
	 */
	protected BookingServiceLocal getBookingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			BookingServiceHomeLocal home = (BookingServiceHomeLocal)hFact.lookUpLocalHome(BookingServiceHomeLocal.class, "java:comp/env/ejb/BookingServiceBeanLocal");
			return home.create();
		} catch (java.lang.Exception e) {
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr BookingServiceHomeLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	
	/**
	 * Returns a local reference to this same bean type, which moveInstallationsManually uses for
	 * each single move.
	 */
	protected AmmBookingServiceLocal getAmmBookingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			AmmBookingServiceHomeLocal home = (AmmBookingServiceHomeLocal)hFact.lookUpLocalHome(AmmBookingServiceHomeLocal.class, 
					"java:comp/env/ejb/AmmBookingServiceBeanLocal");
			return home.create();
		} catch (java.lang.Exception e) {
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr AmmBookingServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	

	/**
	 * Same lookup pattern, with failures wrapped in EJBException.
	 */
	private PlanRollOutServiceLocal getPlanRollOutService(){
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			PlanRollOutServiceHomeLocal home = (PlanRollOutServiceHomeLocal)hFact.lookUpLocalHome(
					PlanRollOutServiceHomeLocal.class, "java:comp/env/ejb/PlanRollOutServiceBeanLocal");
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
		/**
		 * Called by the container before business methods; the stored context supplies the caller
		 * principal for timestamp signatures.
		 */
		public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
			objCtxt = sessionContext;
		}

		/**
		 * The bean holds no resources between calls, so removal, activation and passivation have
		 * nothing to do.
		 */
		public void ejbRemove() throws EJBException, RemoteException {

		}

		public void ejbActivate() throws EJBException, RemoteException {

		}

		public void ejbPassivate() throws EJBException, RemoteException {

		}
	
}
