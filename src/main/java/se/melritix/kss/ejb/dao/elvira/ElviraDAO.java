package se.melritix.kss.ejb.dao.elvira;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Data access for the ELVIRA case data behind the Z-message exports, meter readings, case
 * timestamps and batch-runner bookkeeping.
 */
public interface ElviraDAO {
	
	/**
	 * Every lookup here takes the caller's Connection and never opens one, so each call joins
	 * whatever transaction the caller holds on it.
	 */
	public Collection getActor(String pActorId, Connection conn);
	public String getActorName(String pActorId, String pActorType, Connection conn);
	
	/**
	 * Hantering av ELVIRA data, för att skapa Z04A, Z04C, Z05C och Z05
	 */
	public Collection getInstallationNetworkList();
	/**
	 * Z04A cases are gathered separately from Z04 cases whose Z04A has not been sent, so a caller
	 * building both lists queries twice.
	 */
	public Vector getZ04ACases(Connection conn);
	public Vector getZ04CasesNoZ04ASend(Connection conn);
	public Vector getZ05Cases(Connection conn);
	public Vector getZ05CCases(Connection conn);
	/**
	 * Takes an existing case and returns the Z04A view of it for the same connection.
	 */
	public CaseBeanData getZ04ACase(CaseBeanData case1, Connection conn);
	public Vector getZ10Cases(Connection conn);
	/**
	 * caseId goes with custId and metId to pick out which earlier Z10 reading is loaded.
	 */
	public MeterReadingVO loadOldZ10Data(String custId, String metId, String caseId, Connection conn);
	
	/**
	 * Used to check if an export is needed or not.
	 * @param custId, required
	 * @param metId, required
	 * @param caseId, null allowed
	 * @param conn, required
	 * @return
	 */
	public Vector getLevByteMsconsCases(String custId, String metId, String caseId, Connection conn);
	public Vector getMoveMsconsCases(String custId, String metId, String caseId, Connection conn);
	
	/**
	 * The timestamp variants differ by case kind; pick the one matching the export being written,
	 * since each writes its own timestamp record.
	 */
	public void createUpdateCaseTimeStamp(CaseBeanData case1, String meterId, Connection conn);
	/**
	 * Unlike the createUpdate variants, this one also takes the userId that set the timestamp.
	 */
	public void setSysDateOnCaseTimeStamp(CaseBeanData case1, String userId, String meterId, Connection conn);
	public void createUpdateCaseTimeStampZ05(CaseBeanData case1, String meterId, Connection conn);
	public void createUpdateCaseTimeStampMoveCase(String custId, String metId, String caseId, Connection conn);
	public void createUpdateCaseTimeStampZ05C(String custId, String metId, String caseId, Connection conn);
	
	/**
	 * custNr narrows the move case beyond installation, which getOutMoveMentCaseDate does not
	 * take.
	 */
	public String getMoveMentCaseDate(String custId, String metId, String custNr, Connection conn);
	public String getOutMoveMentCaseDate(String custId, String metId, Connection conn);
	  
	/**
	 * Takes no Connection, so it cannot share the caller's transaction.
	 */
	public Collection getMSCONSMeterReadings(String metId);
	public MeterReadingVO getMeasurandId(MeterReadingVO readingVO, Connection conn);
	
	/**
	 * Returns closest meterreading befor given date. If no meterreading was found a new one is returned (measurandId = null)
	 * @param custId, required
	 * @param metId, required
	 * @param fromDate, null allowed
	 * @param conn
	 * @return
	 */
	public MeterReadingVO getClosestBeforeMeasurandId(String custId, String metId, String fromDate, Connection conn);
	
	/**
	 * Same result shape as getClosestBeforeMeasurandId, but with no date bound.
	 */
	public MeterReadingVO getLatestMeasurandId(String custId, String metId, Connection conn);
	public void createUpdateCaseTimeStampLevByteMsCons(String custId, String metId, String caseId, Connection conn);
	
	public Collection loadFromZLookup(String type, Connection conn);

	/**
	 * The batch-runner methods share one record per batch name, so the get, set and done calls for
	 * a batch must use the same batch string.
	 */
	public boolean isOnlyBatchRunner(String batch, Connection conn);
	public boolean batchHasNotRunToday(String batch, Connection conn);
	public String getOnlyBatchRunner(String batch, Connection conn);
	public void setOnlyBatchRunner(String batch, String runner, Connection conn);
	/**
	 * whatToReplace names the part of the stored runner text this call rewrites.
	 */
	public void setOnlyBatchRunnerWithText(String batch, String runnerWithText, String whatToReplace, Connection conn);
	public void setDoneBatchRunner(String batch, String doners, Connection conn);
	
	/**
	 * Used to check if there is older move cases which are not set as finished.
	 * @param custId, required
	 * @param metId, required
	 * @param custNr, required
	 * @param conn, required
	 * @return
	 */
	public boolean earlierMoveCaseExist(String custId, String metId, String custNr, Connection conn);
	/**
	 * staCustId and metHardwareCode narrow the installations listed for the actor.
	 */
	public Vector getActorInstallations(String custId, String metId, String staCustId, String metHardwareCode, Connection conn);
	public boolean checkIfActorIsOkToEnd(String custId, String metId, String staCustId, Connection conn);
	
	/**
	 * Used to check if an export is needed or not.
	 * @param caze, required
	 * @param conn, required
	 * @return
	 */
	public CaseBeanData getLevBytesExist(CaseBeanData caze, Connection conn);
	
	/**
	 * Used to check if there is error cases for a installation.
	 * @param custId, required
	 * @param metId, required
	 * @param unitId, required
	 * @return
	 */
	public Vector getLaterMeterReadings(String custId, String metId, String unitId);
	
	/**
	 * Returns a new arende if none founded.
	 * @param caseTypeId, required
	 * @param custId, required
	 * @param metId, required
	 * @param unitId, required
	 * @param actorId, required
	 * @param useActiveStatus, default false, true to return only active statuses 
	 * @param conn, required
	 * 
	 * @return the case found.
	 */
	public String getCaseType(String caseTypeId, String custId, String metId, String unitId, String actorId, String useActiveStatus, Connection conn);
	
	/**
	 * Returns a new arende if none founded.
	 * @param caseTypeId, required
	 * @param custId, required
	 * @param metId, required
	 * @param unitId, required
	 * @param actorId, required
	 * @param useActiveStatus, default false, true to return only active statuses 
	 * @param conn, required
	 * 
	 * @return the case found as a vo.
	 */
	public CaseBeanData getCaseTypeReturnCase(String caseTypeId, String custId, String metId, String unitId, String actorId, String useActiveStatus, Connection conn);
	/**
	 * Writes the case timestamp for the installation given by custId, metId and unitId.
	 */
	public void setCaseTimeStamp(CaseBeanData caze, String custId, String metId, String unitId, Connection conn);
	
	/**
	 * Used to check if there is any case found to be exported as levercansbyte from a dealer.
	 * @param custId, required
	 * 
	 * @return Vector with caseid & batchRunID as key-value pair.
	 */
	public Vector getLevBytesCaseTypesForChangesCases(String custId, Connection conn);
	
	/**
	 * Used to update or create a report to be exported as levercansbyte from a dealer.
	 * @param caze, required
	 */
	public void createUpdateLevBytesCaseType(CaseBeanData caze, Connection conn);
	
	/**
	 * Checks if there is a case set to a status of is active or is calculating.
	 * @param caseTypeId, required
	 * @param custId, required
	 * @param metId, required
	 * @param unitId, required
	 * @param actorId, required
	 * @param conn, required
	 * 
	 * @return the case id number found as a string.
	 */
	public String getActiveCase(String caseTypeId, String custId, String metId, String unitId, String actorId, Connection conn);
	
	/**
	 * Checks if there is a case set to a status of is active or is calculating and with a date after given date.
	 * @param caseTypeId, required
	 * @param custId, required
	 * @param metId, required
	 * @param unitId, required
	 * @param conn, required
	 * 
	 * @return the arendesid number found as a string.
	 */
	public String getFutureCase(String caseTypeId, String custId, String metId, String unitId, Connection conn);
	
	/**
	 * getZ06FCases lists all cases, while checkForZ06FCases only answers for one given case.
	 */
	public Vector getZ06FCases(Connection conn);
	public boolean checkForZ06FCases(CaseBeanData caze, Connection conn);
	
	/**
	 * fromYYYYMM is a year and month as six digits, for example 202401, and no Connection is
	 * taken.
	 */
	public Vector getAnnualConsChanges(String fromYYYYMM);
	public Vector getZ02SthmlCases(String custId, String metId, Connection conn);

	/**
	 * The only reading lookup here that opens its own access rather than using a passed
	 * Connection.
	 */
	public MeterReadingVO getCompleteMeterReading(MeterReadingVO readingVO) throws DAOException;
	public Collection getCompleteMeterReadingCol(MeterReadingVO readingVO, Connection conn) throws DAOException;
	
	public String getCustIdFromCase(String caseId, String custId, String metId, Connection conn);
	public String getPerformerUnit(String actorId, String bpname, Connection conn);

	public MeterReadingVO getSVKDesc(MeterReadingVO readingVO, Connection conn) throws DAOException;
	public String getSpecificSVKDesc(MeterReadingVO readingVO, Connection conn) throws DAOException;
	/**
	 * toDate is passed as a string, so its format must match what the query compares against.
	 */
	public boolean isZ02FindByInstallationAndDate(String custId, String toDate, Connection conn) throws DAOException;
	
	
}
