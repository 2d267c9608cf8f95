/*
 * Creates one main reading case per export run and, for each exported reading, a reading sub case
 * with its timestamps, then writes the new case data back into the reading. The constructor looks
 * up the user, case and management services, and init loads the full user record and its district.
 * processExecute opens the DAOs and connection and creates the main case when there are readings,
 * processReading builds each sub case against that main case, and end closes the connection. The
 * main case, connection, DAOs and search criteria are fields shared across these calls, so
 * processExecute must run before any processReading. Subclasses supply the case reason, case type
 * name and extra process timestamps.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.naming.InitialContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.management.itf.ManagementService;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHome;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;
import se.melritix.kss.util.KSSUtil;

/**
 * Superklass för att hantera avläsningsunderärenden samt så skapas det ett
 * avläsningsärende.
 */
public abstract class MRPCreateReadingCasesCommand extends
		MRPExportSubCommand {

	/**
	 * Case type id given to the main case by createMainReadingCase.
	 */
	public static final String AVLASNING_MAINCASE_TYPE_ID = "126";

	/**
	 * Case type id of each sub case, also copied into the reading by
	 * populateReadingWithSubCaseInfo.
	 */
	public static final String AVLASNING_SUBCASE_TYPE_ID = "36";

	/**
	 * Timestamp id written for the main case and for each sub case when they are created.
	 */
	public static final String INKOMMET_TIME_STAMP_ID = "1";

	/**
	 * Second timestamp id, written only on sub cases, right after the first one.
	 */
	public static final String MOTTAGET_TIME_STAMP_ID = "2";

	/** Datum då avläsningsärendena skapas. */
	protected Date dateOfCreation;

	/**
	 * District of the export user; it stays empty until init loads the user, and it becomes the
	 * main case's district.
	 */
	protected String userDistrict = "";

	/** Databaskoppling. */
	protected Connection conn = null;

	/**
	 * Set anew by initDAO on each processExecute and used with the shared connection for every
	 * insert and stamp.
	 */
	protected CaseDAO casedao = null;
	protected TimeStampDAO tsdao = null;

	/**
	 * Main case created by processExecute; sub cases are built from it, so it is null until a run
	 * with readings has started.
	 */
	protected CaseBeanData parentCase = null;

	/** Användaren som utför exporten. */
	protected AcsUserBeanData acsUser = null;

	/** Utförarens enhetsnamn*/
	protected String performerDesc = "";

	/**
	 * Criteria of the current export, refreshed by processReading and read by
	 * populateNewReadingCase for the performer unit.
	 */
	protected ExportMeterReadingVO searchCriteria = null;

	protected ManagementService managementService = null;

	protected CaseService caseService = null;

	protected AcsUserServices acsUserService = null;

	/**
	 * Built from the process initial context in the constructor and used by all three service
	 * lookups.
	 */
	protected EJBHomeFactory ejbHomeFactory = null;

	protected String user_signature = ""; //användarnamn för exporten

	/**
	 * Only the user name is known here, and init fills in the rest of acsUser; dateOfCreation is
	 * fixed now, so every case and stamp of this command shares one creation time.
	 */
	public MRPCreateReadingCasesCommand(String exportSignature) throws Exception {
		super();

		InitialContext ctxt = MRPProcessUtil.getInitialContext();
		ejbHomeFactory = new EJBHomeFactory(ctxt);
		acsUserService = getAcsUserService();
		caseService =getCaseService();
		managementService = getManagementService();
		user_signature=exportSignature;
		acsUser = new AcsUserBeanData();
		acsUser.setUserName(exportSignature);
		dateOfCreation = DateUtil.getNow();
		
	}

	@Override
	protected void init() throws Exception {
		// Replaces the name-only user with the stored record, which supplies the district used for
		// the main case.
		acsUser = acsUserService.getAcsUserByUserName(acsUser);
		userDistrict = acsUser.getDistrictId();
	}

	@Override
	protected void end() throws Exception {
		// Releases the connection opened by initDAO.
		MRPProcessUtil.closeSilent(conn);

	}
	/**
	 * initierar casedao, tsdao, connection, user
	 * @param composite
	 * @throws Exception
	 */
	protected void initDAO(CompositeExportVO composite) throws Exception{
		// Each run gets fresh DAOs and a new case-database connection.
		casedao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		tsdao = new OracleTimeStampDAO();
		conn = MRPProcessUtil.getARENDEConnection();	
		// A non-empty sign on the export result is recorded as the DAO user; otherwise the
		// exporting user's signature is used.
		if(!composite.getSign().equals("")){
			casedao.setUser(composite.getSign());
			tsdao.setUser(composite.getSign());
		}else{
			casedao.setUser(user_signature);
			tsdao.setUser(user_signature);
		}
	}

	@Override
	protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
		CompositeExportVO composite = input.getExportResult();
		ExportMeterReadingVO searchCriteria = composite.getSearchCriteria();
		initDAO(composite);
		// The main case is only created when there is at least one reading, so an empty export
		// creates no case.
		if(composite.getExportReadingVec().size()!=0)
			parentCase = createMainReadingCase(searchCriteria);	
		return super.processExecute(input);
	}

	@Override
	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception, MRPFilterUnfulfilledException {

		 CompositeExportVO composite = input.getExportResult();  
		 searchCriteria = composite.getSearchCriteria();

		// The performer unit name is looked up again for every reading.
		performerDesc = getPerformerDesc(searchCriteria);

		CaseBeanData readingCase = createSubReadingCase(parentCase, item);
		// Stamps must be written before the reading gets the sub case info, because
		// setTimestampsForReadingCase still reads the reading's original case id as its reference.
		setTimestampsForReadingCase(readingCase, item);
		populateReadingWithSubCaseInfo(item, readingCase);
		
		return item;
	}
	
	/**
	 * Skapar ett avl.ärende
	 * @param parentCase huvudavl.ärendet
	 * @param item avläsningen
	 * @return det skapade avl.ärendet
	 * @throws ApplicationException
	 */
	protected CaseBeanData createSubReadingCase(CaseBeanData parentCase, CompositeExportReadingVO item) throws ApplicationException {
		// Builds the sub case in memory, inserts it through casedao on the shared connection and
		// then stores the generated id on it.
		CaseBeanData readingCase = populateNewReadingCase(item, parentCase);
		// Skapa ärendet i arende-databasen
		CasePK cpk = casedao.newCase(readingCase, conn);
		// The log pairs the new sub case id with the case id the reading arrived with.
		logInformation("createSubReadingCase", "Skapar avl.\u00e4rende(case_id="+cpk.getCaseId()+") f\u00f6r case_id="+item.getCaseId());
		//För att kunna hämta timestamps måste readingCase 
		//ha ett case_id, annars är ej case-objektet komplett
		readingCase.setCaseId(cpk.getCaseId());
		// Skapa stämplingar som kommer skrivas in direkt. 
		createTimestampsForNewCase(readingCase, tsdao, conn);
		return readingCase;
	}

	/**
	 * Lägger in avl.ärende info in i item
	 * @param item
	 * @param subCase
	 */
	protected void populateReadingWithSubCaseInfo(CompositeExportReadingVO item,
			CaseBeanData subCase) {
		// Overwrites the reading's case id, so later steps see the sub case instead of the case
		// the reading came from; the type id constant equals what setDataForNewCase put on the sub
		// case.
		item.setCaseId(subCase.getCaseId());
		item.setCaseTypeId(AVLASNING_SUBCASE_TYPE_ID);
		item.setCaseTypeName(subCase.getCaseTypeName());
		item.setCaseReasonId(subCase.getCaseReasonId());
		item.setParentCaseId(subCase.getParentCaseId());
	}

	/**
	 * Stämplar avl.ärende
	 * @param readingCase underärendet
	 * @param item avläsningen
	 * @throws Exception
	 */
	protected void setTimestampsForReadingCase(CaseBeanData readingCase, CompositeExportReadingVO item) throws Exception {
		TimeStampVO subCaseTS = new TimeStampVO();
		subCaseTS.setCaseId(readingCase.getCaseId());
		subCaseTS.setCaseTypeId(readingCase.getCaseTypeId());
		// Both stamps carry the command's fixed creation time and the export user's name.
		subCaseTS.setTimeStampDate(DateUtil.formatDateTime(dateOfCreation));
		subCaseTS.setTimeStampSign(acsUser.getUserName());
		subCaseTS.setTimeStampId(INKOMMET_TIME_STAMP_ID);
		// The first stamp references the reading's original case id, which is still on item
		// because processReading replaces it only afterwards.
		subCaseTS.setCaseIdRef(item.getCaseId());
		tsdao.setTimeStampValueMRP(subCaseTS, conn);
		//subCaseTS har samma caseId och case_type
		//Sätt mottagen timestamp 
		subCaseTS.setTimeStampId(MOTTAGET_TIME_STAMP_ID);
		// The same VO is reused for the second stamp, so the reference is cleared to keep it from
		// carrying the original case id.
		subCaseTS.setCaseIdRef("");		
		tsdao.setTimeStampValueMRP(subCaseTS, conn);
		// The subclass receives the VO as it stands after the second stamp, with that stamp id and
		// an empty reference.
		setTimestampsForProcess(subCaseTS, item);
	}

	/**
	 * Stämplingslogik specifik för processen/subklass
	 * @param timeStamp
	 * @param reading
	 */
	protected abstract void setTimestampsForProcess(TimeStampVO timeStamp, CompositeExportReadingVO reading) throws Exception; 

	/**
	 * Skapar avläsningsunderärende
	 * @param item
	 * @return det nya underärendet
	 */
	private CaseBeanData populateNewReadingCase(CompositeExportReadingVO item, CaseBeanData parentCase) {
		// Installation and customer ids come from the reading; the district is the installation's
		// real district, while the main case uses the user's district.
		CaseBeanData subCase = new CaseBeanData();
		CompositeExportInstallationVO eivo = item.getCompositeExportInstallationVO();
		CompositeExportCustomerVO ecvo = item.getCompositeExportCustomerVO();

		subCase.setParentCaseId(parentCase.getParentCaseId());
		subCase.setIInstallationId(eivo.getInstallationId());
		subCase.setINetwork(eivo.getNetwork()); 
		subCase.setCCustomerId(ecvo.getCustomerId());
		setDataForNewCase(subCase, AVLASNING_SUBCASE_TYPE_ID, eivo.getRealDistrict());
		// Reason and type name are set after setDataForNewCase, so the subclass type name replaces
		// the shared one written there.
		subCase.setCaseReasonId(getCaseReasonIdForReadingCases());
		subCase.setCaseTypeName(getCaseTypeNameForReadingCases());
		setCaseDateForReadingCase(subCase);
		// Reads the searchCriteria field, so processReading must have set it before this runs.
		subCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
		return subCase;
	}

	/**
	 * Sätter referensdatum för avl.ärendet
	 * @param subCase
	 */
	private void setCaseDateForReadingCase(CaseBeanData subCase) {

		// Setting a day past the month end relies on Calendar's lenient default to roll into the
		// next month: on the 25th of a 30-day month, 25+10 gives the 5th of the next month.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 10);
		// Flytta datum som hamnar på månadens första eller sista dag
		int maxDayInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A result on day 1 moves to the 2nd and a result on the last day moves two days on: the
		// 22nd of a 31-day month gives the 1st and then the 2nd, and 21 January gives the 31st and
		// then 2 February.
		if (cal.get(Calendar.DAY_OF_MONTH) == 1)
			cal.add(Calendar.DAY_OF_MONTH, 1);
		else if (cal.get(Calendar.DAY_OF_MONTH) == maxDayInMonth)
			cal.add(Calendar.DAY_OF_MONTH, 2);
		//Lägg till aktuell tid på datumet
		Date caseDate = DateUtil.addCurrentTimeToDate(cal.getTime());
		subCase.setCaseDateTime(caseDate);
	}

	//Sätts i subklass
	protected abstract String getCaseReasonIdForReadingCases();

	//Sätts i subklass
	protected abstract String getCaseTypeNameForReadingCases();

	/**Skapar huvudärendet 
	 * @param searchCriteria inställningsobjektet
	 * @return det skapade huvudärendet
	 * @throws ApplicationException
	 */
	protected CaseBeanData createMainReadingCase(
			ExportMeterReadingVO searchCriteria) throws ApplicationException {

		String tmpS = searchCriteria.getReadingBatch();
		int antal_per_bunt = -1;

		if (searchCriteria.getReadingBatch().equals("")) {
			antal_per_bunt = -1;
		} else {
			try {
				antal_per_bunt = Integer.parseInt(tmpS);
			} catch (NumberFormatException e) {
				antal_per_bunt = 1;
			}
		}
		// The main case gets the user's district, the criteria's performer unit and the fixed
		// creation time as its case date.
		CaseBeanData parentCase = new CaseBeanData();
		CasePK cpk = null;
		setDataForNewCase(parentCase, AVLASNING_MAINCASE_TYPE_ID, userDistrict);
		parentCase.setPerformerUnitId(searchCriteria.getPerformerUnitId());
		parentCase.setCaseDateTime(dateOfCreation);
		
		// Skapa ärendet i arende-databasen
		cpk = casedao.newCase(parentCase, conn);

		logInformation("createMainReadingCase", "Skapar huvud\u00e4rende avl.\u00e4rende(case_id="+cpk.getCaseId()+") ");

		//För att kunna hämta timestamps måste parentCase ha ett case_id, annars är ej case-objektet komplett
		parentCase.setCaseId(cpk.getCaseId());

		//	Skapa stämplingar som kommer skrivas in direkt.
		createTimestampsForNewCase(parentCase, tsdao, conn);

		// Only the first timestamp id is written for the main case, through setTimeStampValue,
		// whereas sub cases are stamped through setTimeStampValueMRP.
		TimeStampBeanData mainCaseTS = new TimeStampBeanData();
		mainCaseTS.setCaseId(parentCase.getCaseId());
		mainCaseTS.setCaseTypeId(parentCase.getCaseTypeId());
		//Sätt inkommet timestamp 
		tsdao.setTimeStampValue(INKOMMET_TIME_STAMP_ID,acsUser.getUserName(), DateUtil.formatDateTime(dateOfCreation), mainCaseTS, conn);
		return parentCase;
	}

	/**
	 * Beräknar referensdatum för avl.ärendet.
	 * @return datumet som sträng
	 */
	private String getCaseDate() {

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 10);
		// Flytta datum som hamnar på månadens första eller sista dag
		int maxDayInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (cal.get(Calendar.DAY_OF_MONTH) == 1)
			cal.add(Calendar.DAY_OF_MONTH, 1);
		else if (cal.get(Calendar.DAY_OF_MONTH) == maxDayInMonth)
			cal.add(Calendar.DAY_OF_MONTH, 2);

		return KSSUtil.getDateAsString(cal.getTime());
	}

	protected String getPerformerDesc(ExportMeterReadingVO searchCriteria) throws ApplicationException, RemoteException{
		String performerDesc ="";
		// Searches the full performer unit list for the entry whose id matches the criteria's
		// performer unit; the first match wins, and an empty string is returned when none matches.
		Vector col  = (Vector) managementService.getPerformerUnitList(new PerformerUnitBeanData());
		Enumeration performerUnitEnum = col.elements();
		while (performerUnitEnum.hasMoreElements()) {
			ListBoxBeanData lbd = (ListBoxBeanData) performerUnitEnum.nextElement();
			if(lbd.getId().equals(searchCriteria.getPerformerUnitId())){
				performerDesc = lbd.getName();
				break;
			}
		}
		return performerDesc;
	}

	private void setDataForNewCase(CaseBeanData cbd, String case_type_id, String districtId) {
		// Fields shared by main and sub cases: a fixed status id and name, the given case type id,
		// a fixed type name and the district.
		cbd.setStatusId("1");
		cbd.setStatusName("Nytt");
		cbd.setCaseTypeId(case_type_id);
		cbd.setCaseTypeName("Avl\u00e4snings\u00e4rende");
		cbd.setDistrictId(districtId);
	}

	private void createTimestampsForNewCase(CaseBeanData cbd,
			TimeStampDAO tsdao, Connection conn) throws ApplicationException {
		// Skapa status timestamp
		TimeStampBeanData tsbd = new TimeStampBeanData();
		// The record holds only the case id and type; the callers write the stamp values
		// afterwards.
		tsbd.setCaseId(cbd.getCaseId());
		tsbd.setCaseTypeId(cbd.getCaseTypeId());
		tsdao.createTimeStamp(tsbd, conn);
		//Inkommet tidsstämpel anges ej här
	}

	private ManagementService getManagementService() throws HomeFactoryException, RemoteException, CreateException {
		// Each service lookup resolves the home interface by its JNDI name and creates a bean from
		// it.
		ManagementServiceHome s = (ManagementServiceHome) ejbHomeFactory.lookUpHome(ManagementServiceHome.class, "ejb/service/management/ManagementService");
		return s.create();
	}

	private AcsUserServices getAcsUserService() throws HomeFactoryException, RemoteException, CreateException {
		AcsUserServicesHome s = (AcsUserServicesHome) ejbHomeFactory.lookUpHome(AcsUserServicesHome.class, "ejb/service/acsadmin/acsuser/AcsUserServices");
		return s.create();
	}

	private CaseService getCaseService() throws HomeFactoryException, CreateException, RemoteException {
		CaseServiceHome caseServiceHome = (CaseServiceHome) ejbHomeFactory.lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
		return caseServiceHome.create();
	}

	protected void updateParentCaseId(CompositeExportReadingVO item, CaseBeanData parentCase) throws RemoteException, ApplicationException{
		// Updates the stored parent link through the case service, then mirrors it on the reading
		// so both agree.
		caseService.updateParentCaseId(item.getCaseId(), parentCase.getCaseId());
		item.setParentCaseId(parentCase.getCaseId());
	}

}
