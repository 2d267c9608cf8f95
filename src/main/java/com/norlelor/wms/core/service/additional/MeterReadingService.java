package com.norlelor.wms.core.service.additional;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.CaseAndTimeStampVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;

/**
 * Local EJB view. Many methods use raw Collection, HashMap and Hashtable, so element types are
 * known only from the implementation.
 */
@Local
public interface MeterReadingService {    
	public MeterReadingEstimationVO calculateMeterReadingInBetween( MeterReadingVO meterReadingVO ) throws ApplicationException;
        
        /**
         * calculate meter reading and some extra steps
         * no entities saved, just calculations done
	 */
	public MeterReadingEstimationVO calculateMeterReading( MeterReadingVO meterReadingVO ) throws ApplicationException;

	public CompositeMeterReadingVO getMeterReadingConfiguration( CompositeMeterReadingVO compositeMeterReadingVO ) throws ApplicationException;

	public HashMap getMeterReadingHistory( CompositeMeterReadingVO compMeterVO ) throws ApplicationException;

	public Collection getMeterReadingHistoryForInstMeter( CompositeMeterReadingVO compositeMeterReadingVO ) throws ApplicationException;

	public Collection getInactiveMeterReadingHistory( String installationNo, String meterNo ) throws ApplicationException, DAOException;

	public HashMap getMSConsStatus( String installationNo, String meterNo ) throws ApplicationException, DAOException;

	public Collection getUtiltsStatus( String installationNo, String meterNo ) throws ApplicationException, DAOException;

	public Collection getUtiltsStatus( String installationNo, String meterNo, String meterKind ) throws ApplicationException, DAOException;

	/**
	 * Both Hashtables are raw, so their key and value types cannot be checked by the compiler.
	 */
	public void addNewMeterReadingAndOrUpdateAnnualConsumption( CompositeMeterReadingVO compositeMeterReadingVO, Hashtable meterReadNValues,
			Hashtable meterExtraData, String userId, boolean processPeriodic ) throws ApplicationException;

    /**
     * resetNoStartReadings is passed through unchanged; its effect is defined only by the
     * implementation.
     */
    public void addNewMeterReading( CompositeMeterReadingVO compositeMeterReadingVO, MeterReadingVO meterReadingVO, boolean resetNoStartReadings ) throws ApplicationException;

    public void retransferReadingToElegans(MeterReadingVO reading) throws ApplicationException;
    
    public void retransferCaseToElegans(CaseBeanData caseBeanData) throws ApplicationException;

    /**
	 * Used to get the complete reading for the elegans import file...
	 * only the readdate, instno, readcons1, 2, 3 and 4 fields is populated...
	 * @param readingVO
	 * @throws ApplicationException
	 */
	public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO readingVO) throws ApplicationException;
	
	/**
	 * Separate from getCompleteMeterReadingForElegans, which documents that only some fields are
	 * filled in.
	 */
	public MeterReadingVO getCompleteMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;

	/**
	 * Get the latest meter reading with ready date both equal to and before readDT field of meterReadingVo param 
	 * @param meterReadingVO
	 * @throws Exception
	 */
	public MeterReadingVO getLatestMeterReading(MeterReadingVO meterReadingVO) throws Exception;

	/**
	 * get the latest meter reading before the the readDT field of meterReadingVo param
	 * @param meterReadingVO
	 * @param addWhereClause option to add extra where clause when searching for latest reading
	 * @throws ApplicationException
	 */
	public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO meterReadingVO, String addWhereClause) throws ApplicationException;

	/**
	 * Dates are Strings here, so their format is set by the implementation, not by the type.
	 */
	public MeterReadingVO getLastMeterReadingInInterval(String meterType, String instNo, String fromDate, String toDate) throws ApplicationException;

	public Collection getReadingsBetweenDatesForElegansTransfer(String meterType, String instNo, String startDate, String toDate) throws ApplicationException;	
	
	public Collection getReadingTypeList() throws ApplicationException;

	public Collection getMeterReasonList() throws ApplicationException;

	public void setElegansMeterReadingStatus(MeterReadingVO meterReadingVo, String status) throws ApplicationException;
	
	/**
	 * Same as setElegansMeterReadingStatus, but by its name runs in a separate transaction so the
	 * status can survive a caller rollback.
	 */
	public void setElegansMeterReadingStatusInNewTX(MeterReadingVO meterReadingVo, String status) throws ApplicationException;

	public void deleteLatestReading(CompositeMeterReadingVO compositeMeterReadingVO) throws ApplicationException;

	public void deleteLatestReading(CompositeMeterReadingVO compositeMeterReadingVO, String fileRefNo) throws ApplicationException;

	/**
	 * The two shorter overloads offer fewer options; confirm which defaults they pass before
	 * switching between them.
	 */
	public void deleteLatestReading(CompositeMeterReadingVO compositeMeterReadingVO, String fileRefNo, boolean modifyElegansTransferStatus) throws ApplicationException;

	/**
	 * dateStr is a String, so it must match the date format the implementation parses.
	 */
	public void deleteReadingFromDate(String instNo, String meterNo, String dateStr) throws ApplicationException;

	public void correctMeterReading(MeterReadingVO correctedMeterReading) throws ApplicationException;

	public void correctMeterReading(MeterReadingVO correctedMeterReading, String fileRefNo) throws ApplicationException;

	/**
	 * Correct meter reading and return correction and also corresponding inputreading
	 * @param meterReadingCase
	 * @param correctedMeterReading
	 * @throws Exception
	 */
	public MeterReadingEstimationVO getCorrectedCaseMeterReading(MeterReadingCase meterReadingCase, CompactCaseMeterReadingData correctedMeterReading) throws Exception;

	/**
	 * Returns the recalculated meter readings for the case
	 * @param meterReadingCase
	 * @param currentMeterReading
	 * @param originalMeterReading
	 * @throws Exception
	 */
	public List<MeterReadingVO> getRecalculatedCaseMeterReadings(MeterReadingCase meterReadingCase, CompactCaseMeterReadingData currentMeterReading, CompactCaseMeterReadingData originalMeterReading) throws Exception;

	public Collection getImportsMeterReadingsOnSign( String importId ) throws ClientException, DAOException;

	public Collection getAllReadingsAndConsumption(String instNo, String meterNo) throws ApplicationException;

	public Collection findInstMeters(InstMeterBeanData ejbSearch, boolean latest) throws ApplicationException;

	public void saveMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;

	public void savePreCalculatedMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;

	public MeterReadingEstimationVO saveCalculatedMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;

	public void deleteMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;

	public void deleteMeterReading(MeterReadingVO meterReadingVO, boolean onlyById) throws ApplicationException;

	/**
	 * onlyById and useVisible narrow how the reading to delete is matched; the shorter overloads
	 * fix these flags.
	 */
	public void deleteMeterReading(MeterReadingVO meterReadingVO, boolean onlyById, boolean useVisible) throws ApplicationException;

	public CompositeMeterReadingVO getCompositeMeterReadingVO(String instNo, String meterNo) throws ApplicationException;

	public MeterReadingVO getMeterReadingForSearch(String meterNo, String instNo) throws ApplicationException;

	public MeterReadingVO getMeterReadingForSearch(CompositeMeterReadingVO compositeMeterReadingVO) throws ApplicationException;

	/**
	 * By its name, this variant skips entity calls; results may differ from getLatestMeterReading
	 * with the same arguments.
	 */
	public MeterReadingVO getLatestMeterReadingWOEntityCalls(String meterNo, String instNo) throws ApplicationException;

	/**
	 * meterNo comes before instNo here, the reverse of getLastMeterReadingInInterval and
	 * getCompositeMeterReadingVO.
	 */
	public MeterReadingVO getLatestMeterReading(String meterNo, String instNo) throws ApplicationException;

	public Collection getAllMeterReadingsByInstallation(String instNo) throws ApplicationException;

	public Collection getMeterReadingsByInstallation(String instNo, String readTypeId, String meterNo) throws ApplicationException;

	/**
	 * readDT is a String; its format must match what the implementation expects.
	 */
	public boolean checkMeterReadingByInstallationAndDate(String instNo, String readTypeId, String readDT) throws ApplicationException;

	public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO param) throws ApplicationException;

	/**
	 * Get Collection containing MeterReadingBeanData entities that match fromDate and toDate
	 * @param instNo
	 * @param meterNo
	 * @param fromDate
	 * @param toDate
	 * @throws ApplicationException
	 */
	public Collection getMeterReadingsByInstallation(String instNo, String meterNo, Date fromDate, Date toDate) throws ApplicationException;

	/**
	 * Get Collection containing MeterReadingVO correction objects that match MeterReason and between fromDate and toDate
	 * @param instNo
	 * @param meterNo
	 * @param fromDate
	 * @param toDate
	 * @throws ApplicationException
	 */
	public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(String instNo, String meterNo, Date fromDate, Date toDate) throws ApplicationException;

	/**
	 * returns latest removed ids for installation
	 * removed ids are ids active and readDt equal to last removed
	 * 
	 * @param instNo   
	 * @return list of removed ids
	 */
	public List getRemovedMeterReadingsForInstallation(String instNo) throws ApplicationException;

	public boolean equalMeterReadingExists(MeterReadingVO meterreading) throws ApplicationException;

	public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO readingVO) throws ApplicationException;

	/**
	 * Unlike most methods in this interface, startDate is a java.util.Date and measurandId is a
	 * boxed Integer that can be null.
	 */
	public void doInterpolation(String instNo, Date startDate, Integer measurandId, String meterNo, String userId) throws ApplicationException;

	/**
	 * results and page point to paged loading; instNumbers is a single String, so any list format
	 * is defined by the implementation.
	 */
	public Collection loadInstallationsForInterpolation(String instNumbers, int results, int page) throws ApplicationException;
	
	public long getCountMMRInterpolatedValues() throws ApplicationException;

	public MeterReadingVO saveImportedMeterReading(MeterReadingVO mvo, boolean doMultiAndAnnual) throws ApplicationException;

	/**
	 * Save MeterReading with rollback if exceptions is thrown. 
	 * @param mvo MeterReading to save
	 * @return MeterReading saved
	 * @throws ApplicationException
	 */
	public MeterReadingVO saveImportedMeterReadingInNewTransaction(MeterReadingVO mvo) throws ApplicationException;

	/**
	 * Unlike saveImportedMeterReadingInNewTransaction, by its name this variant does not roll back
	 * on failure.
	 */
	public MeterReadingVO saveImportedMeterReadingWithoutRollback(MeterReadingVO mvo) throws ApplicationException;

	public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mvo) throws ApplicationException;

	/**
	 * doValidationSkip allows validation to be bypassed; the one-argument overload fixes this
	 * flag.
	 */
	public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mvo, boolean doValidationSkip) throws ApplicationException;

	public void validateMeterReading(MeterReadingVO meterreading) throws ApplicationException;

	/**
	 * By its name, a variant of newMeterReading that also updates related cases.
	 */
	public void newMeterReadingSafeUpdateCases(MeterReadingVO meterreading) throws ApplicationException;

    public void newMeterReading(MeterReadingVO meterreading) throws ApplicationException;

    public void newMeterReading(MeterReadingVO meterreading, boolean updateCase) throws ApplicationException;

    public void calculateBeforeLast(MeterReadingVO meterReadingVo, String elegansUserId) throws Exception;

    /**
     * Indicates whether a reading already exists with either readdt, id or previousid in the newly created reading
     * 
     * @param newReading
     * @param instNo
     * @throws Exception
     */
    public boolean meterReadingExists(MeterReadingVO newReading, String instNo) throws Exception;

    public Collection<MeterReadingVO> getMeterReadings(MeterReadingVO param, Integer correctionMeterReason) throws ApplicationException;

	/**
	 * Throws Exception; readingsOnInstAndMeterType is a raw Collection.
	 */
	public void setTimeStampBasedOnReading(CaseAndTimeStampVO caseAndTimeStamp, CaseBeanData formattedCaseBean, String elegansUserId, MeterReadingVO meterReading, BaseCaseData caseData, Collection readingsOnInstAndMeterType, boolean costsharingCase) throws Exception;

    public void saveCorrectedMeterReading(MeterReadingVO correctedMeterReading) throws ApplicationException;
    
    /**
     * Declared as throws Exception, wider than most methods here.
     */
    public void sendReadingToEDMS(MeterReadingVO mrVO) throws Exception;

	public MeterReadingEstimationVO calculateTermination(MeterReadingVO readingVO) throws ApplicationException; 
        
}
