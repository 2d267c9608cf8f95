/*
 * Implements ElviraDAO with bodies that read and write nothing. Case, actor, meter-reading and
 * lookup queries return a new empty Vector, a newly constructed CaseBeanData or MeterReadingVO, or
 * an empty string; every boolean check returns false; and the time-stamp and batch-runner writers
 * return at once. Methods that declare DAOException never throw it, and no method uses its
 * Connection, so callers may pass null. Results do not depend on call order, since the class holds
 * no fields.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class DummyElviraDAO implements se.melritix.kss.ejb.dao.elvira.ElviraDAO {

    public DummyElviraDAO() {
    }

    /**
     * getActor and getActorName ignore roleId and actorId; the actor list is empty and the name is
     * an empty string.
     */
    public Collection getActor(java.lang.String roleId,java.sql.Connection conn) {
        return new Vector();
    }

    public String getActorName(java.lang.String actorId,java.lang.String roleId,Connection con) {
        return "";
    }

    public Collection getInstallationNetworkList() {
        return new Vector();
    }

    /**
     * The Z04A, Z04, Z05 and Z05C case lists are each a new empty Vector, so a loop over any of
     * them runs zero times.
     */
    public Vector getZ04ACases(java.sql.Connection conn){
        return new Vector();
    }

    public Vector getZ04CasesNoZ04ASend(java.sql.Connection conn){
        return new Vector();
    }

    public Vector getZ05Cases(java.sql.Connection conn){
        return new Vector();
    }

    public Vector getZ05CCases(java.sql.Connection conn){
        return new Vector();
    }


    /**
     * Returns a fresh CaseBeanData, not cdb, so fields on the input bean are not carried over to
     * the result.
     */
    public se.melritix.kss.ejb.entity.cases.CaseBeanData getZ04ACase(se.melritix.kss.ejb.entity.cases.CaseBeanData cdb, java.sql.Connection conn) {
        return new CaseBeanData();
    }

    public java.util.Vector getZ10Cases(Connection conn) {
        return new Vector();
    }

    public se.melritix.kss.ejb.service.imports.MeterReadingVO loadOldZ10Data(java.lang.String installationId,java.lang.String network,java.lang.String date,java.sql.Connection conn){
        return new se.melritix.kss.ejb.service.imports.MeterReadingVO();
    }

    public java.util.Vector getLevByteMsconsCases(java.lang.String levStartDate,java.lang.String readingDate,java.lang.String network,java.sql.Connection conn){
        return new Vector();
    }

    public java.util.Vector getMoveMsconsCases(java.lang.String levBytesDate,java.lang.String readingDate,java.lang.String network,java.sql.Connection conn){
        return new Vector();
    }

    /**
     * The time-stamp writers from here on return at once. cbd and timeStampID are left unchanged,
     * and no row is created or updated.
     */
    public void	createUpdateCaseTimeStamp(se.melritix.kss.ejb.entity.cases.CaseBeanData cbd,java.lang.String timeStampID, java.sql.Connection conn){

    }

    public void setSysDateOnCaseTimeStamp(se.melritix.kss.ejb.entity.cases.CaseBeanData cbd,java.lang.String timeStampID,java.lang.String comment,java.sql.Connection conn){
    }

	public void createUpdateCaseTimeStampZ05(se.melritix.kss.ejb.entity.cases.CaseBeanData cbd,java.lang.String timeStampID, java.sql.Connection conn){

    }
	
	public void createUpdateCaseTimeStampMoveCase(java.lang.String installationId,java.lang.String network, java.lang.String moveDate, java.sql.Connection conn){

    }

	public void createUpdateCaseTimeStampZ05C(java.lang.String installationId,java.lang.String network, java.lang.String moveDate, java.sql.Connection conn){

    }

    public String getMoveMentCaseDate(java.lang.String extID, java.lang.String network, java.lang.String date, java.sql.Connection conn){
        return "";
    }

    public String getOutMoveMentCaseDate(java.lang.String extID, java.lang.String network, java.sql.Connection conn){
        return "";
    }

    public java.util.Collection getMSCONSMeterReadings(java.lang.String date){
        return new Vector();
    }

    public se.melritix.kss.ejb.service.imports.MeterReadingVO getMeasurandId(se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo, java.sql.Connection conn){
        return new MeterReadingVO();
    }
    
    public se.melritix.kss.ejb.service.imports.MeterReadingVO getClosestBeforeMeasurandId(java.lang.String installationId, java.lang.String network, java.lang.String date, java.sql.Connection conn){
        return new MeterReadingVO();
    }
    
    public se.melritix.kss.ejb.service.imports.MeterReadingVO getLatestMeasurandId(java.lang.String installationId, java.lang.String network, java.sql.Connection conn){
        return new MeterReadingVO();
    }

    /**
     * Nothing is recorded for batchName, so isOnlyBatchRunner and getOnlyBatchRunner below cannot
     * see it.
     */
    public void setDoneBatchRunner(java.lang.String batchName, java.lang.String userId, java.sql.Connection conn){
    }
    public void	createUpdateCaseTimeStampLevByteMsCons(java.lang.String installationId,java.lang.String network, java.lang.String readingDate, java.sql.Connection conn){

    }
    
    public void setOnlyBatchRunner(java.lang.String batchName, java.lang.String userId, java.sql.Connection conn){
    }
    
    /**
     * Returns false for every batch name, even right after setOnlyBatchRunner was called with the
     * same name.
     */
    public boolean isOnlyBatchRunner(java.lang.String batchName, java.sql.Connection conn){
        return false;
    }
    
    /**
     * Returns false for any batch name, so a guard such as if (batchHasNotRunToday(...)) never
     * enters its body.
     */
    public boolean batchHasNotRunToday(java.lang.String batchName, java.sql.Connection conn){
        return false;
    }
    
    public String getOnlyBatchRunner(java.lang.String batchName, java.sql.Connection conn){
        return "";
    }
    public void setOnlyBatchRunnerWithText(java.lang.String batchName, java.lang.String infoText, java.lang.String userId, java.sql.Connection conn){
        
    }
    
    /**
     * Returns false for any installation and dates, as do checkIfActorIsOkToEnd and the other
     * checks in this class.
     */
    public boolean earlierMoveCaseExist(java.lang.String installationId, java.lang.String network, java.lang.String startDate, java.sql.Connection conn) {
        return false;
    }
    
	public java.util.Vector getActorInstallations(java.lang.String network, java.lang.String startDate, java.lang.String actLevActor, java.lang.String actBalActor, java.sql.Connection conn) {
            return new Vector();
        }

        public boolean checkIfActorIsOkToEnd(java.lang.String installationId, java.lang.String network, java.lang.String endDate, java.sql.Connection conn) {
            return false;
        }

    /**
     * Returns a new CaseBeanData, never null, so a null test on the result always finds an object.
     */
    public se.melritix.kss.ejb.entity.cases.CaseBeanData getLevBytesExist(se.melritix.kss.ejb.entity.cases.CaseBeanData cbdIn, java.sql.Connection conn)  {
        return new CaseBeanData();
    }
    
    public java.util.Vector getLaterMeterReadings(java.lang.String installationId, java.lang.String network, java.lang.String readDate){
        return new Vector();
    }
    
    public String getCaseType(java.lang.String extID, java.lang.String network, java.lang.String status, java.lang.String caseType, java.lang.String caseDate, java.lang.String intervall, java.sql.Connection conn){
        return "";
    }
    
    /**
     * Returns a new CaseBeanData, where getCaseType returns an empty string; both ignore all seven
     * arguments.
     */
    public CaseBeanData getCaseTypeReturnCase(java.lang.String extID, java.lang.String network, java.lang.String status, java.lang.String caseType, java.lang.String caseDate, java.lang.String intervall, java.sql.Connection conn){
        return new CaseBeanData();
    }
    
	public void	setCaseTimeStamp(se.melritix.kss.ejb.entity.cases.CaseBeanData cbd,java.lang.String caseTypeID, java.lang.String timeStampID, java.lang.String timeStampValue, java.sql.Connection conn){

	}
    
	public java.util.Vector getLevBytesCaseTypesForChangesCases(java.lang.String startDate, java.sql.Connection conn){
            return new Vector();
	}
    
	public void createUpdateLevBytesCaseType(se.melritix.kss.ejb.entity.cases.CaseBeanData cbd,java.sql.Connection conn ){
            
        }
        
	/**
	 * getActiveCase and getFutureCase return an empty string for any case type and date.
	 */
	public java.lang.String getActiveCase(java.lang.String extID,java.lang.String network,java.lang.String caseType,java.lang.String caseDate,java.lang.String intervall,java.sql.Connection conn ){
            return "";
        }
    
	public java.lang.String getFutureCase(java.lang.String extID,java.lang.String network,java.lang.String caseType,java.lang.String caseDate,java.sql.Connection conn ){
            return "";
        }
    
	public java.util.Vector getZ06FCases(java.sql.Connection conn){
            return new Vector();
	}

    /**
     * Returns false whatever cbd holds; getZ06FCases above is also empty, so both report none.
     */
    public boolean checkForZ06FCases(CaseBeanData cbd, java.sql.Connection conn){
        return false;
    }
    
    public java.util.Vector getAnnualConsChanges(String today) {
            return new Vector();
    }
    
    public Vector getZ02SthmlCases(String startdate, String enddate, Connection con) {
            return new Vector();
    }

    /**
     * This lookup takes no Connection; the Collection form below does take one, and it returns an
     * empty Vector.
     */
    public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo) throws DAOException {
        return new MeterReadingVO();
    }
    
    public java.util.Collection getCompleteMeterReadingCol(MeterReadingVO mrvo, Connection conn) throws DAOException {
        return new Vector();
    }
    
    public java.lang.String getCustIdFromCase(java.lang.String extID,java.lang.String network,java.lang.String caseType,java.sql.Connection conn ){
            return "";
    }
    
    public java.lang.String getPerformerUnit(java.lang.String district,java.lang.String caseTypeId,java.sql.Connection conn ){
            return "";
    }
    
    /**
     * Returns a new MeterReadingVO instead of mrvo, so values on the argument are not copied into
     * the result.
     */
    public MeterReadingVO getSVKDesc(MeterReadingVO mrvo, java.sql.Connection conn) throws DAOException {
            return new MeterReadingVO();
    }
    
    public String getSpecificSVKDesc(MeterReadingVO mrvo, java.sql.Connection conn) throws DAOException {
            return "";
    }

    /**
     * Returns false for any installation and read date, even though DAOException is declared.
     */
    public boolean isZ02FindByInstallationAndDate(java.lang.String installationId,java.lang.String readDate, java.sql.Connection conn) throws DAOException {
        return false;
    }

    public Collection loadFromZLookup(java.lang.String type, java.sql.Connection conn) {
        return new Vector();
    }
}
