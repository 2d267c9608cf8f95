/*
 * Implements the MeasurandDAO interface with methods that use no database and keep no state: every
 * void method returns at once, and every value-returning method gives a fixed default. Object
 * results are new instances built with no-argument constructors, collections are new empty Vector
 * or ArrayList objects, strings are empty, booleans are false and numbers are zero. No method body
 * contains a throw, so the checked exceptions in the signatures never come from this class. With
 * no fields, calls need no particular order and no call changes what a later call returns.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;

public class DummyMeasurandDAO implements MeasurandDAO {

			
	/**
	 * Writes nothing and leaves anlConn untouched, neither committed nor closed, so the connection
	 * stays the caller's to manage; no value in mrvo raises UnreasonableMeterReadingException.
	 */
	@Override
	public void newMeterReading(MeterReadingVO mrvo, Connection anlConn) throws ConstraintException, LogicException, UnreasonableMeterReadingException,
			DAOException {
		
	}

	/**
	 * Same as the two-argument form; capacityDecimal is ignored, so null, zero or negative values
	 * all behave alike.
	 */
	@Override
	public void newMeterReading(MeterReadingVO mrvo, Integer capacityDecimal, Connection anlConn) throws ConstraintException, LogicException,
			UnreasonableMeterReadingException, DAOException {
		
	}


	/**
	 * Returns a fresh MeterReadingVO for any measurandId and date, even null or malformed ones;
	 * DataNotFoundException is declared but never thrown, so a missing reading looks the same as a
	 * found one.
	 */
	@Override
	public MeterReadingVO getStartMeterReadingOnDate(String measurandId, String date) throws ParameterException, LogicException,
			DAOException, DataNotFoundException {
		return new MeterReadingVO();
	}

	/**
	 * Gives the empty string, not null, so calls such as equals or length on the result do not
	 * fail, but there is no date text to parse.
	 */
	@Override
	public String getLatestVolumeReadingdate(String measurandId) throws ParameterException, DAOException, LogicException {
		return "";
	}

	/**
	 * Deletes nothing, so repeated calls give identical results and getLatestVolumeReadingdate
	 * keeps returning the empty string.
	 */
	@Override
	public void deleteLatestVolumeReading(String measurandId) throws ParameterException, DAOException, LogicException {
		
	}

	/**
	 * Returns a different object from mrvo; nothing set on mrvo is copied across, so the result
	 * holds only what the no-argument constructor sets.
	 */
	@Override
	public MeterReadingVO getCompleteVolume(MeterReadingVO mrvo) throws DAOException {
		return new MeterReadingVO();
	}

	@Override
	public void newVolumeReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException {
		
	}

	/**
	 * Both endMeterReading overloads ignore their arguments and connection; no reading or
	 * measurand is ended.
	 */
	@Override
	public void endMeterReading(MeterReadingVO mrvo, Connection conn) throws ParameterException, LogicException, DAOException {
		
	}


	@Override
	public void endMeterReading(EquipMeasurandVO emvo, Connection conn) throws ParameterException, LogicException, DAOException {
		
	}

	/**
	 * mrvo is not modified, so fields the caller expects to be calculated afterwards keep their
	 * previous values.
	 */
	@Override
	public void calculateBeforeLast(MeterReadingVO mrvo, String fromDate) throws ParameterException, LogicException, DAOException {
		
	}

	/**
	 * False for every installation, net area and date combination, including null arguments.
	 */
	@Override
	public boolean checkMeterReadingByInstallationAndDate(String installationId, String netArea, String readDt) throws ParameterException,
			LogicException, DAOException {
		return false;
	}

	/**
	 * Each call builds a new object, so two calls with the same mrvo return distinct instances and
	 * changes to one do not show in the other.
	 */
	@Override
	public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException,
			DataNotFoundException {
		return new MeterReadingVO();
	}

	@Override
	public MeterReadingVO getMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new MeterReadingVO();
	}

	@Override
	public MeterReadingVO getMeterReading(String measurandId, String date) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new MeterReadingVO();
	}

	@Override
	public void deleteLatestMeterReading(String measurandId) throws ParameterException, DAOException, LogicException {
		
	}

	/**
	 * A new empty Vector per call; a caller may add to it without affecting later calls.
	 */
	@Override
	public Collection searchAllReadingsAndConsumption(String installation_id, String readdt) throws DAOException {
		return new Vector();
	}

	/**
	 * The list is neither read nor changed, and null is accepted without error.
	 */
	@Override
	public void importExcludedInstallations(List installations) throws DAOException {
		
	}

	/**
	 * Both flags are ignored: all four combinations of smr and mmr give an empty ArrayList.
	 */
	@Override
	public List getExcludedInstallations(ImportExcludedInstallationVO installationFilter, boolean smr, boolean mmr) throws DAOException {
		return new ArrayList();
	}

	@Override
	public void deleteAnnualConsumptionForMeasurand(String measurandId, String fromDate) throws DAOException, ConstraintException, ParameterException {
		
	}

	/**
	 * The date range is not checked, so fromDate later than measToDate still gives an empty
	 * Vector; instConn is unused.
	 */
	@Override
	public Vector getAllMeterReadings(String measurandId, String installationID, String network, String fromDate, String measToDate, Connection instConn)
			throws DAOException {
		return new Vector();
	}

	@Override
	public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(String measurandId, String fromDate) throws DAOException,
			DataNotFoundException, ParameterException {
		return new AnnualConsumptionVO();
	}

	@Override
	public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo) throws DAOException {
		return new MeterReadingVO();
	}

	@Override
	public Collection searchImportedMeterReadingsOnSign(String sign) throws DAOException {
		return new Vector();
	}

	@Override
	public Vector getAllVolumeReadings(String measurandId, String installationId, String network, String fromDate, String toDate, Connection case_conn)
			throws DAOException {
		return new Vector();
	}

	@Override
	public void correctMeterReading(MeterReadingVO reading) throws DAOException, LogicException, ParameterException {
		
	}

	@Override
	public void correctMeterReading(MeterReadingVO reading, String reagingTypeBeforeChange) throws DAOException, LogicException, ParameterException {
		
	}

	@Override
	public MeterReadingVO getStartMeterReading(String measurandId) throws DAOException {
		return new MeterReadingVO();
	}

	/**
	 * Returns empty text rather than a number, whatever annual consumption was inserted or updated
	 * before.
	 */
	@Override
	public String getLatestAnnualConsumption(String measurandId) throws DAOException, LogicException, ParameterException, DataNotFoundException {
		return "";
	}

	/**
	 * Stores nothing: after insertAnnualConsumptionForMeasurand with annualConsumption "1200",
	 * getLatestAnnualConsumption for the same measurandId still returns the empty string.
	 */
	@Override
	public void insertAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption) throws DAOException,
			ConstraintException, ParameterException {
		
	}

	@Override
	public MeterReadingVO getOldMeterReadings(MeterReadingVO mrvo) throws DAOException {
		return new MeterReadingVO();
	}

	@Override
	public void updateAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption) throws DAOException,
			ConstraintException, ParameterException {
		
	}

	/**
	 * Nothing is created, so a following getMeasurand for the same id returns a fresh
	 * EquipMeasurandVO, not emvo.
	 */
	@Override
	public void newMeasurand(EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
		
	}

	@Override
	public void updateMeasurand(EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
		
	}

	@Override
	public void updateMeasurandToHourly(EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
		
	}

	/**
	 * Returns a new CompositeInstallationVO instead of civo, so the object the caller passed in
	 * gets no maximum-power data.
	 */
	@Override
	public CompositeInstallationVO getMaxPower(String measurandId, String readDate, CompositeInstallationVO civo) throws ParameterException, DAOException,
			LogicException {
		return new CompositeInstallationVO();
	}

	@Override
	public void newStartMeterReading(EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
		
	}

	@Override
	public void newStartMeterReading(EquipMeasurandVO emvo, Integer capacityDecimal) throws ParameterException, LogicException, DAOException {
		
	}

	@Override
	public EquipMeasurandVO getMeasurand(String measurandId) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new EquipMeasurandVO();
	}

	/**
	 * False whatever the exclusions; readingTypesToExclude may be null or empty without error.
	 */
	@Override
	public boolean isReadAfterDate(String installationId, String network, String readAfterDate, String createDateToExclude, String[] readingTypesToExclude)
			throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return false;
	}

	@Override
	public EquipMeasurandVO getMeasurand(EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new EquipMeasurandVO();
	}

	/**
	 * The map is empty, so get on any key returns null; callers must handle absent constant and
	 * capacity entries.
	 */
	@Override
	public HashMap getMeasurandConstantAndCapacity(String measurandId) throws DAOException, ParameterException {
		return new HashMap();
	}

	@Override
	public MeterReadingVO getMeasurand(MeterReadingVO meterReadingVO) throws DAOException {
		return new MeterReadingVO();
	}

	/**
	 * False even after saveMeterReading with the same measurandId and readDt, since no reading is
	 * kept.
	 */
	@Override
	public boolean meterReadingExcist(String measurandId, String readDt) throws DAOException, ParameterException {
		return false;
	}

	@Override
	public void copyMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException {
		
	}

	/**
	 * conn is not used; the result is a new HourlyMeasurandVO unrelated to mvo.
	 */
	@Override
	public HourlyMeasurandVO searchMeasurand(HourlyMeasurandVO mvo, Connection conn) throws DAOException {
		return new HourlyMeasurandVO();
	}

	@Override
	public MeasurandVO searchMeasurand(MeasurandVO mvo) throws DAOException {
		return new MeasurandVO();
	}

	@Override
	public MeasurandVO getMeasurand(MeasurandVO mvo) throws DAOException {
		return new MeasurandVO();
	}

	@Override
	public void deleteExportMeasurand(ExportMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
		
	}

	@Override
	public void deleteMeasurand(String measurandId) throws DAOException, LogicException, ParameterException {
		
	}

	@Override
	public String loadIdUtility(String unitIdInternal) throws DAOException {
		return "";
	}

	/**
	 * Creation stores nothing, so getExportMeasurand and getLatestExportMeasurand afterwards
	 * return new empty objects, not emvo.
	 */
	@Override
	public void createExportMeasurand(ExportMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
		
	}

	@Override
	public void updateExportMeasurand(ExportMeasurandVO exportVO) throws ParameterException, LogicException, DAOException {
		
	}

	@Override
	public ExportMeasurandVO getExportMeasurand(ExportMeasurandVO emvo) throws DAOException {
		return new ExportMeasurandVO();
	}

	@Override
	public ExportMeasurandVO getExportMeasurand(String measuandId, String exportValuetypeId, String externalSystemId) throws DAOException,
			DataNotFoundException {
		return new ExportMeasurandVO();
	}

	/**
	 * The active flag is ignored; true and false give the same kind of result.
	 */
	@Override
	public ExportMeasurandVO getLatestExportMeasurand(ExportMeasurandVO emvo, boolean active) throws DAOException {
		return new ExportMeasurandVO();
	}

	/**
	 * No parameter is parsed, so a non-numeric endReading or numberOfLaps causes no error, and
	 * ignoreValidation has no effect.
	 */
	@Override
	public void stopMeasurand(String measurandId, String endReading, String endDate, String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps)
			throws ParameterException, LogicException, DAOException {
		
	}

	/**
	 * Same as the seven-argument form; capacityDecimal is ignored.
	 */
	@Override
	public void stopMeasurand(String measurandId, String endReading, String endDate, String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps, Integer capacityDecimal)
			throws ParameterException, LogicException, DAOException {
		

	}

	/**
	 * The value is dropped: after setApplication("X"), getApplication still returns the empty
	 * string.
	 */
	@Override
	public void setApplication(String App) {
		
	}

	/**
	 * The value is dropped, so getUser does not return what was set here.
	 */
	@Override
	public void setUser(String Usr) {
		
	}

	@Override
	public String getApplication() {
		return "";
	}

	@Override
	public String getUser() {
		return "";
	}

	/**
	 * Never throws DataNotFoundException, so a caller using this lookup as an existence check
	 * treats every measurandId as present.
	 */
	@Override
	public void findMeasurandByPK(String measurandId) throws DAOException, ConstraintException, DataNotFoundException {
		
	}

	/**
	 * Like findMeasurandByPK, every key combination is treated as found.
	 */
	@Override
	public void findExportMeasurandByPK(String measurandId, String exportValuetypeId, String externalSystemId) throws DAOException, ConstraintException,
			DataNotFoundException {
		
	}

	@Override
	public void findAnnualConsumptionByPK(String measurandId, String fromDate) throws DAOException, ConstraintException, DataNotFoundException {
		
	}

	@Override
	public MeterReadingVO searchMeasurand(MeterReadingVO meterReadingVO) throws DAOException {
		return new MeterReadingVO();
	}

	@Override
	public MeterReadingVO getStartMeterReadingByInstallationId(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException,
			DataNotFoundException {
		return new MeterReadingVO();
	}

	/**
	 * No parameter is checked: startDate after stopDate, or a null capacity decimal, is accepted
	 * without error.
	 */
	@Override
	public void meterChange(String measurandId, String counterCode, String oldMeterReading, String newMeterReading, String meterContant, String capacity,
			String createDate, String ignoreValidation, String readingTypeId, String oldNumberOfLaps, Date startDate, Date stopDate, Integer capacityDecimalOldMeter, Integer capacityDecimalNewMeter)
			throws ConstraintException, DAOException {
		
	}

	/**
	 * Can be called with no earlier meterChange for the measurand and still returns normally.
	 */
	@Override
	public void undoMeterChange(String measurandId) throws ConstraintException, DAOException {
		
	}

	@Override
	public void restartMeasurand(String measurandId) throws DAOException, LogicException, ParameterException {
		
	}

	@Override
	public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo) throws DAOException {
		return new MeterReadingVO();
	}

	@Override
	public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo) throws DAOException {
		return new MeterReadingVO();
	}

	/**
	 * Declares no exceptions and changes neither estimationVO nor latestMrvo, so negative
	 * consumption is never reported.
	 */
	@Override
	public void validateNegativeConsumption(MeterReadingEstimationVO estimationVO, MeterReadingVO latestMrvo) {
		
	}

	@Override
	public MeterReadingVO getClosestBeforeCompleteMeterReading(MeterReadingVO mrvo) throws DAOException {
		return new MeterReadingVO();
	}

	/**
	 * Behaves the same as deleteMeterReadingForced; isStartReading is not read.
	 */
	@Override
	public void deleteMeterReading(String measurandId, String readDt, String readingType, String isStartReading) throws ParameterException, DAOException,
			LogicException {
		
	}

	@Override
	public void deleteMeterReadingForced(String measurandId, String readDt, String readingType, String isStartReading) throws ParameterException,
			DAOException, LogicException {
		
	}

	@Override
	public Collection getMeterReadings(String measurandId, String startDt) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new Vector();
	}

	/**
	 * numOfReadings is not checked, so zero or negative counts still give an empty Vector.
	 */
	@Override
	public Collection getMeterReadings(String measurandId, int numOfReadings) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new Vector();
	}

	/**
	 * Returns a new estimation object unrelated to mrvo, with no calculated values.
	 */
	@Override
	public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new MeterReadingEstimationVO();
	}

	@Override
	public MeterReadingEstimationVO calculateInBetween(MeterReadingVO mrvo) throws LogicException, DAOException {
		return new MeterReadingEstimationVO();
	}

	/**
	 * Despite the get prefix, mrvo is left as it was and nothing is returned.
	 */
	@Override
	public void getMeterTimeFrame(MeterReadingVO mrvo, Connection conn) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		
	}

	@Override
	public Collection getSenderList(SenderBeanData data) throws DAOException {
		return new Vector();
	}

	@Override
	public void checkVolymeReadingForPreviousPeriod(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		
	}

	@Override
	public void getLatestVolumeReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		
	}

	@Override
	public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO mrvo, String meterReadingType) throws DAOException {
		return new MeterReadingVO();
	}

	@Override
	public MeterReadingVO getLatestStopMeterReading(String measurandId, String measurandIdLL, String readDate) throws DataNotFoundException, DAOException {
		return new MeterReadingVO();
	}

	/**
	 * Both saveMeterReading overloads store nothing and never raise
	 * UnreasonableMeterReadingException.
	 */
	@Override
	public void saveMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, UnreasonableMeterReadingException, DAOException {
		
	}
	
	@Override
	public void saveMeterReading(MeterReadingVO mrvo, Integer capacityDecimal) throws ParameterException, LogicException, UnreasonableMeterReadingException,
			DAOException {
		
	}

	@Override
	public MeterReadingVO getMeterInfoByMeasurandId(String measurandId, MeterReadingVO mrvo, Connection conn) throws ParameterException, LogicException,
			DAOException, DataNotFoundException {
		return new MeterReadingVO();
	}

	@Override
	public Collection getAllMeterReadingsByInstallation(String installationId) throws ParameterException, LogicException, DAOException,
			DataNotFoundException {
		return new Vector();
	}
	
	public Collection getMeterReadingsByInstallation(MeterReadingVO mrvo) throws ParameterException, LogicException,
			DAOException, DataNotFoundException {
		return new Vector();
	}

	/**
	 * No check runs, so readings of any value pass.
	 */
	@Override
	public void validateMeterReading(MeterReadingVO mrvo, Connection anlConn) throws DAOException, LogicException, UnreasonableMeterReadingException {
		
	}

	/**
	 * idPeriodSize and readDt are not parsed, so any strings, including null, are accepted.
	 */
	@Override
	public void deleteVolumeReading(String measurandId, String idPeriodSize, String readDt) throws ConstraintException, DAOException {
		
	}

	@Override
	public List getRemovedMeterReadingsForInstallation(String installationId) throws DAOException {
		return new ArrayList();
	}

	@Override
	public Collection getMeasurandUnitList() throws DAOException {
		return new Vector();
	}

	@Override
	public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException,
			DataNotFoundException {
		return new MeterReadingVO();
	}

	/**
	 * Returns an ArrayList here, while most other collection methods return a Vector; both are
	 * empty.
	 */
	@Override
	public Collection getReadingsBetweenDatesForElegansTransfer(String installationId, String network, String firstDate, String lastDate) throws DAOException {
		return new ArrayList();
	}

	@Override
	public MeterReadingVO getLastMeterReadingInInterval(String installationId, String network, String fromDate, String toDate, Connection instConn)
			throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new MeterReadingVO();
	}

	@Override
	public boolean isMeasurandReadInTimeSpan(String measurandId, String fromDate, String toDate) throws DAOException {
		return false;
	}

	@Override
	public String getMeasurandDescription(String measurandId, String counterNo, Connection anlConn) throws DAOException {
		return "";
	}

	@Override
	public MeterReadingVO getMeasurandId(MeterReadingVO mrvo, Connection conn) throws DAOException {
		return new MeterReadingVO();
	}

	@Override
	public MeterReadingVO getCompleteMeterReadingForSpecificDate(MeterReadingVO mrvo) throws DAOException {
		return new MeterReadingVO();
	}

	@Override
	public AnnualConsumptionVO getLatestAnnualConsumptionFull(String measurandId) throws DAOException, LogicException, ParameterException,
			DataNotFoundException {
		return new AnnualConsumptionVO();
	}

	/**
	 * Zero for every installation and network, so a sum across installations is also zero.
	 */
	@Override
	public long getTotalLatestAnnualConsumption(String installationId, String networkId) throws DAOException {
		return 0L;
	}

	@Override
	public String searchNumOfMeterReading(String installationId, String startDtFrom, String startDtTo, Connection conn) throws ParameterException, LogicException,
			DAOException {
		return "";
	}

	/**
	 * Declares no checked exceptions, unlike the other counter lookups, and returns the empty
	 * string.
	 */
	@Override
	public String getLatestMeasurandIdForCounter(String meterNo, String counterNo, Connection conn) {
		return "";
	}

	@Override
	public String getMeasurandIdLLByMeasurandIdHL(String measurandId, Connection conn) throws DAOException {
		return "";
	}

	@Override
	public void recalculateMeterReading(String measurandId, String date) throws DAOException, ConstraintException {
		
	}

	@Override
	public MeterReadingVO getLatestStartMeterReading(String measurandId) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		return new MeterReadingVO();
	}

	/**
	 * The four counter-code lookups by end date, start date, date and active state all return the
	 * empty string for any input.
	 */
	@Override
	public String getMeasurandCounterCodeByEndDate(String InstallationId, String measurandId, String date, Connection conn) throws DAOException {
		return "";
	}

	@Override
	public String getMeasurandCounterCodeByStartDate(String InstallationId, String measurandId, String date, Connection conn) throws DAOException {
		return "";
	}

	@Override
	public String getMeasurandCounterCodeByDate(String InstallationId, String measurandId, String date, Connection conn) throws DAOException {
		return "";
	}

	@Override
	public String getActiveMeasurandCounterCode(String InstallationId, String measurandId, Connection conn) throws DAOException {
		return "";
	}

	/**
	 * False for every measurand.
	 */
	@Override
	public boolean isReaktivMeasurand(String measurandId) throws DAOException {
		return false;
	}

	@Override
	public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws DAOException, LogicException {
		
	}

	@Override
	public void setElegansMeterReadingStatus(MeterReadingVO mrvo, String elegansStatus) throws ApplicationException, DAOException {
		
	}

	@Override
	public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId, String fromDate) throws DAOException, DataNotFoundException,
			ParameterException {
		return new AnnualConsumptionVO();
	}

	@Override
	public void savePreCalculatedAnnualConsumption(MeterReadingVO changedReading) throws DAOException, LogicException {
		
	}

	/**
	 * Each lookup list from here to getSenderList is empty, so a caller building choices from them
	 * gets none.
	 */
	@Override
	public Vector getReadingTypeList() throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getMeterReasonList() throws DAOException {
		return new Vector();
	}

	@Override
	public String getMeterReasonConv(String meterReasonId) throws DAOException {
		return "";
	}

	@Override
	public Collection getMethodList() throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getSettleList() throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getConsPatternList() throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getUtilityList() throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getFileStatusList() throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getFileDetailStatusList() throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getSenderList() throws DAOException {
		return new Vector();
	}

	@Override
	public void calculateAnnualConsumption(CompositeExportMeasurandVO measurandVO) throws DAOException, ConstraintException {
		
	}

	/**
	 * Declares plain Exception, so every caller must catch or declare Exception even though none
	 * is thrown.
	 */
	@Override
	public void populateLatestAnnualConsumptions(CompositeExportMeasurandVO measurand) throws Exception {
		
	}

	/**
	 * Returns a new object instead of the measurand passed in, so the caller's measurand is not
	 * filled in.
	 */
	@Override
	public CompositeExportMeasurandVO populateMeasurandInfo(CompositeExportMeasurandVO measurand) throws DAOException {
		return new CompositeExportMeasurandVO();
	}

	@Override
	public Vector populateMeasurandInfoWithReadings(CompositeExportMeasurandVO measurand) throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getConsmptPattList(ConsmptPattBeanData data) throws ApplicationException {
		return new Vector();
	}

	@Override
	public EquipMeasurandVO getInactiveMeasurandByInstallationId(String installationId, String endDate) throws DAOException {
		return new EquipMeasurandVO();
	}

	/**
	 * Always false.
	 */
	@Override
	public boolean isAsyncronusAnnualConsumption() {
		return false;
	}

	@Override
	public Collection getMeterReadingsByInstallation(String installationId, Date startDate, Date endDate, boolean includeMeterChangeReadings) throws DAOException {
		return new Vector();
	}
	
	/**
	 * The raw ArrayList is converted to Collection<MeterReadingVO> unchecked; since it is empty,
	 * no element can cause a ClassCastException.
	 */
	@Override
	public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId, Date startDate, Date endDate, 
			boolean includeMeterChangeReadings) throws DAOException {
		return new ArrayList();
	}

	/**
	 * Declares no exceptions; the prognosis has only what the no-argument constructor sets.
	 */
	@Override
	public ConsumptionPrognosisData getConsumptionPrognosis(String installationId, Date startDate) {
		return new ConsumptionPrognosisData();
	}

	/**
	 * No interpolation runs; null smrDayOffset or any flag strings are accepted.
	 */
	@Override
	public void doInterpolation(String batchType, Date mmrBatchDate, Integer smrDayOffset, String truncFlag, String saveFlag) throws DAOException,
			LogicException {
		
	}

	/**
	 * Zero, in line with doInterpolation storing no values.
	 */
	@Override
	public long getCountMMRInterpolatedValues() throws DAOException, LogicException {
		return 0;
	}

	/**
	 * The indices are not range-checked, so endIndex below startIndex still gives an empty Vector;
	 * a loop that pages until it gets an empty result stops after its first call.
	 */
	@Override
	public Collection loadInstallationsForInterpolation(String batchType, int startIndex, int endIndex) throws DAOException, LogicException {
		return new Vector();
	}
}
