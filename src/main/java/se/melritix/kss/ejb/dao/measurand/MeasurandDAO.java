/*
 * Declares the data-access contract for measurands and their meter readings, volume readings,
 * annual consumption, export measurands, interpolation and lookup lists. It holds no logic, so
 * every behaviour comes from an implementing class. Most dates cross it as Strings and a few as
 * java.util.Date, so callers must match each method's form. Some methods take a
 * java.sql.Connection and most do not, so only those let the caller pass the connection to use.
 * Many results are raw Collection, Vector, List or HashMap, so callers cast elements themselves.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAOItf;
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

/**
 * Extends BaseDAOItf, so an implementation also owes that interface's methods. Every method here
 * is implicitly public and abstract, and the explicit public on some of them changes nothing.
 */
public interface MeasurandDAO extends BaseDAOItf {

    /**
     * As an interface field this is implicitly public static final, so one instance is shared by
     * every implementation and caller. Final fixes only the reference, so any change to this
     * object's state is seen wherever it is used.
     */
    MeterReadingEstimationVO READING_ESTIMATION_EMTPY = new MeterReadingEstimationVO();

    /**
     * Returns void, so results reach the caller only through the passed VO, the connection or an
     * exception. The throws clause includes Exception, which covers the other listed types, so
     * callers must catch or declare Exception itself.
     */
    void newMeterReading(MeterReadingVO meterReading, Connection con) throws ConstraintException, LogicException,
            UnreasonableMeterReadingException, DAOException, Exception;

    /**
     * Adds an Integer sequenceNo to the two-argument form; being boxed, it can be passed as null,
     * and what null means is up to the implementation.
     */
    void newMeterReading(MeterReadingVO meterReading, Integer sequenceNo, Connection con) throws ConstraintException,
            LogicException, UnreasonableMeterReadingException, DAOException, Exception;

    /**
     * The date comes back as a String, not a Date, so callers parse it in the format the
     * implementation writes.
     */
    String getLatestVolumeReadingdate(String measurandId) throws ParameterException, DAOException, LogicException;

    void deleteLatestVolumeReading(String measurandId) throws ParameterException, DAOException, LogicException;

    MeterReadingVO getCompleteVolume(MeterReadingVO meterReading) throws DAOException;

    void newVolumeReading(MeterReadingVO meterReading) throws ParameterException, LogicException, DAOException;

    /**
     * endMeterReading is overloaded on two unrelated VO types, so a call with a literal null needs
     * a cast to pick one overload or it will not compile.
     */
    void endMeterReading(MeterReadingVO meterReading, Connection con) throws ParameterException, LogicException, DAOException;

    void endMeterReading(EquipMeasurandVO measurand, Connection con) throws ParameterException, LogicException, DAOException;

    void calculateBeforeLast(MeterReadingVO meterReading, String equipMeasurandId) throws ParameterException, LogicException,
            DAOException;

    boolean checkMeterReadingByInstallationAndDate(String installationId, String measurandId, String dateof) throws ParameterException,
            LogicException, DAOException;

    /**
     * DataNotFoundException is declared apart from DAOException, so callers can give it its own
     * catch block.
     */
    MeterReadingVO getLatestMeterReading(MeterReadingVO meterReading) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    // Get MR info for specific date
    MeterReadingVO getMeterReading(MeterReadingVO meterReading) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * Overloads getMeterReading with a measurand id and a String date instead of a VO; both forms
     * declare the same four exceptions.
     */
    MeterReadingVO getMeterReading(String equipMeasurandId, String dateof) throws ParameterException, LogicException, DAOException,
            DataNotFoundException;

    void deleteLatestMeterReading(String measurandId) throws ParameterException, DAOException, LogicException;

    /**
     * The raw Collection fixes no element type, so callers cast each element to what the
     * implementation stores.
     */
    Collection searchAllReadingsAndConsumption(String measurandId, String dueDate) throws DAOException;

    void deleteAnnualConsumptionForMeasurand(String idMeasurand, String dueDate) throws DAOException, ConstraintException, ParameterException;

    /**
     * Returns a raw Vector, whose methods are synchronized; the caller supplies the Connection
     * along with the date range and the reading String.
     */
    Vector getAllMeterReadings(String installationId, String idMeasurand, String fromDate, String toDate, String reading, Connection con) throws DAOException;

    AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(String measurandId, String date_to) throws DAOException, DataNotFoundException, ParameterException;

    MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO meterReading)
            throws DAOException;

    Collection searchImportedMeterReadingsOnSign(String signCode_str) throws DAOException;

    /**
     * Takes the same parameter list and Connection as getAllMeterReadings and likewise returns a
     * raw Vector.
     */
    Vector getAllVolumeReadings(String installationId, String idMeasurand, String fromDate, String toDate, String reading, Connection con) throws DAOException;

    /**
     * The two correctMeterReading overloads differ only by the extra meterReason String and
     * declare the same exceptions.
     */
    void correctMeterReading(MeterReadingVO meterReading) throws DAOException, LogicException, ParameterException;

    void correctMeterReading(MeterReadingVO meterReading, String meterReason) throws DAOException, LogicException, ParameterException;

    MeterReadingVO getStartMeterReading(String idMeasurand) throws DAOException;

    String getLatestAnnualConsumption(String measurandId) throws DAOException, LogicException, ParameterException, DataNotFoundException;

    /**
     * Insert and update both take consumption as a String, so callers convert numbers to text
     * before the call.
     */
    void insertAnnualConsumptionForMeasurand(String idMeasurand, String dueDate, String consumption) throws DAOException, ConstraintException, ParameterException;

    MeterReadingVO getOldMeterReadings(MeterReadingVO meterReading) throws DAOException;

    void updateAnnualConsumptionForMeasurand(String idMeasurand, String dueDate, String consumption) throws DAOException, ConstraintException, ParameterException;

    void newMeasurand(EquipMeasurandVO measurand) throws ParameterException, LogicException, DAOException;

    void updateMeasurand(EquipMeasurandVO measurand) throws ParameterException, LogicException, DAOException;

    void updateMeasurandToHourly(EquipMeasurandVO measurand) throws ParameterException, LogicException, DAOException;

    /**
     * Takes a CompositeInstallationVO and returns the same type, so the result may be the passed
     * object or another one; callers should keep the returned reference.
     */
    CompositeInstallationVO getMaxPower(String installationId, String date, CompositeInstallationVO maxPower) throws ParameterException, DAOException, LogicException;

    void newStartMeterReading(EquipMeasurandVO measurand) throws ParameterException, LogicException, DAOException;

    /**
     * Overload of newStartMeterReading that adds a boxed Integer sequenceNo, which a caller can
     * pass as null.
     */
    void newStartMeterReading(EquipMeasurandVO measurand, Integer sequenceNo) throws ParameterException, LogicException,
            DAOException;

    /**
     * getMeasurand has four overloads, taking a String, an EquipMeasurandVO, a MeterReadingVO or a
     * MeasurandVO. Only the String and EquipMeasurandVO forms declare ParameterException,
     * LogicException and DataNotFoundException; the other two declare only DAOException.
     */
    EquipMeasurandVO getMeasurand(String idMeasurand) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * The messages array is passed by reference, so the implementation can write into its elements
     * for the caller to read afterwards; its length is set by the caller.
     */
    boolean isReadAfterDate(String idInstallation, String idMeasurand, String dueDate, String reading, String[] messages) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    EquipMeasurandVO getMeasurand(EquipMeasurandVO measurand) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * Keys and values of the raw HashMap are untyped, so callers must know which keys the
     * implementation puts and cast each value.
     */
    HashMap getMeasurandConstantAndCapacity(String measurandId) throws DAOException, ParameterException;

    MeterReadingVO getMeasurand(MeterReadingVO meterReading) throws DAOException;

    boolean meterReadingExcist(String measurandId, String fromDate) throws DAOException, ParameterException;

    void copyMeterReading(MeterReadingVO meterReading) throws ParameterException, LogicException, DAOException;

    /**
     * Of the three searchMeasurand overloads, only this HourlyMeasurandVO form takes a Connection;
     * each returns the same VO type it receives.
     */
    HourlyMeasurandVO searchMeasurand(HourlyMeasurandVO measurandVO, Connection connection) throws DAOException;

    MeasurandVO searchMeasurand(MeasurandVO measurandVO) throws DAOException;

    MeasurandVO getMeasurand(MeasurandVO measurandVO) throws DAOException;

    void deleteExportMeasurand(ExportMeasurandVO exportMeasurand)
            throws ParameterException, LogicException, DAOException;

    void deleteMeasurand(String id_equipMeasurand) throws DAOException, LogicException, ParameterException;

    String loadIdUtility(String id_equipMeasurand) throws DAOException;

    void createExportMeasurand(ExportMeasurandVO exportMeasurand)
            throws ParameterException, LogicException, DAOException;

    void updateExportMeasurand(ExportMeasurandVO exportMeasurand)
            throws ParameterException, LogicException, DAOException;

    /**
     * The VO form declares only DAOException, while the three-String form also declares
     * DataNotFoundException.
     */
    ExportMeasurandVO getExportMeasurand(ExportMeasurandVO exportMeasurandVO) throws DAOException;

    ExportMeasurandVO getExportMeasurand(String idInstallation, String idMeasurand, String dateFrom) throws DAOException, DataNotFoundException;

    /**
     * The boolean endDate flag switches the lookup between two modes inside the implementation;
     * the signature alone does not define them.
     */
    ExportMeasurandVO getLatestExportMeasurand(ExportMeasurandVO exportMeasurand, boolean endDate)
            throws DAOException;

    /**
     * The two stopMeasurand forms share seven String arguments in fixed order, so swapping two of
     * them still compiles; the second form adds a boxed Integer sequenceNo.
     */
    void stopMeasurand(String idInstallation, String idMeasurand, String dateTo,
                       String strMeterReason, String meterReading, String signCode, String userName)
            throws ParameterException, LogicException, DAOException;

    void stopMeasurand(String idInstallation, String idMeasurand, String dateTo,
                       String strMeterReason, String meterReading, String signCode, String userName,
                       Integer sequenceNo) throws ParameterException, LogicException, DAOException;

    /**
     * Setter and getter pairs for an application and a user String; the interface only declares
     * them, and any use of the values lies in implementations.
     */
    void setApplication(String application);

    void setUser(String user);

    String getApplication();

    String getUser();

    /**
     * Takes a raw List, so element types are not checked when the call compiles.
     */
    void importExcludedInstallations(List insatallations) throws DAOException;

    /**
     * Two boolean flags choose ordering; the signature does not say what happens when both are
     * true.
     */
    List getExcludedInstallations(ImportExcludedInstallationVO importExcludedInstallation, boolean orderByInstallationId, boolean orderByCustomer)
            throws DAOException;

    /**
     * Returns void, so no record comes back; callers can only observe a normal return or one of
     * the declared exceptions.
     */
    void findMeasurandByPK(String nhId) throws DAOException, ConstraintException, DataNotFoundException;

    /**
     * Same void finder pattern with a three-String key of installation, measurand and date.
     */
    void findExportMeasurandByPK(String installationId, String measurandId, String date) throws DAOException, ConstraintException,
            DataNotFoundException;

    /**
     * Same void finder pattern with a two-String key of measurand and year.
     */
    void findAnnualConsumptionByPK(String measurandId, String year) throws DAOException, ConstraintException,
            DataNotFoundException;

    MeterReadingVO searchMeasurand(MeterReadingVO measurand) throws DAOException;

    MeterReadingVO getStartMeterReadingByInstallationId(MeterReadingVO measurand) throws ParameterException, LogicException,
            DAOException, DataNotFoundException;

    /**
     * Fourteen arguments in old and new pairs, mostly Strings, so swapping a pair compiles without
     * error and order must follow the declaration. Dates here are java.util.Date, not Strings, and
     * the throws clause includes Exception.
     */
    void meterChange(String installationId, String oldMeasurandId, String newMeasurandId,
                     String newSign, String oldSign, String newMeterNo, String oldMeterNo,
                     String oldReading, String newReading, String meterReason,
                     Date fromDate, Date toDate, Integer oldSequenceNo,
                     Integer newSequenceNo) throws Exception, DAOException;

    void undoMeterChange(String measurandId) throws ConstraintException, DAOException;

    void restartMeasurand(String equipMeasurandId) throws DAOException, LogicException, ParameterException;

    // Get the most recent complete meter reading (maybe ej start), even before specified date
    MeterReadingVO getCompleteMeterReading(MeterReadingVO meterReading) throws DAOException;

    /**
     * Takes and returns a MeterReadingVO and declares only DAOException.
     */
    MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO meterReading) throws DAOException;

    /**
     * Returns void and declares no checked exceptions, so it can report only through its two
     * arguments or an unchecked exception.
     */
    void validateNegativeConsumption(MeterReadingEstimationVO mr , MeterReadingVO meterReading);

    // Get the closest meterReading to the specific date
    MeterReadingVO getClosestBeforeCompleteMeterReading(MeterReadingVO meterReading) throws DAOException;

    /**
     * deleteMeterReading and deleteMeterReadingForced have identical parameters and exceptions, so
     * a call reaches the intended one only by its name.
     */
    void deleteMeterReading(String measurandId, String readDT, String readingType, String meterReason) throws ParameterException, DAOException, LogicException;

    void deleteMeterReadingForced(String measurandId, String readDT, String readingType, String meterReason) throws ParameterException, DAOException, LogicException;

    /**
     * The two getMeterReadings overloads are told apart by the second argument: a String selects
     * the year form and an int the count form.
     */
    Collection getMeterReadings(String idMeasurand, String yearOfConsumption) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    Collection getMeterReadings(String idMeasurand, int count) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * Declares Exception along with narrower types, so callers must catch or declare Exception.
     */
    MeterReadingEstimationVO calculateMeterReading(MeterReadingVO meterReading)
            throws Exception, LogicException, DAOException, DataNotFoundException;

    MeterReadingEstimationVO calculateInBetween(MeterReadingVO meterReading) throws LogicException, DAOException;

    // Calculate correct volume and consumption for meter reading
    void getMeterTimeFrame(MeterReadingVO meterReading, Connection con) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * Overloaded with the no-argument getSenderList; this form takes a SenderBeanData.
     */
    Collection getSenderList(SenderBeanData senderVO) throws DAOException;
    /*
    * Check if there are any reading volume for the volume periode from_date and to_date
    * param: INPUT MeterReadingVO with from_date and to_date < 30 days for this to work,
    * otherwise it will throw a LogicException:msg.generic.ejb.exception.data
    */
    void checkVolymeReadingForPreviousPeriod(MeterReadingVO voMeterReading) throws ParameterException, LogicException, DAOException, DataNotFoundException;
    /*
    * Get latest volume reading before specified date
    */
    void getLatestVolumeReading(MeterReadingVO voMeterReading) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    // Get latest MR before the date for the given reading type
    MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO voMeterReading, String reading_type) throws DAOException;

    MeterReadingVO getLatestStopMeterReading(String equipMeasurandId, String readDT, String readingType) throws DataNotFoundException, DAOException;

    /**
     * Both saveMeterReading forms declare Exception; the second adds a boxed Integer sequenceNo.
     */
    void saveMeterReading(MeterReadingVO meterReading) throws ParameterException, LogicException, UnreasonableMeterReadingException, DAOException, Exception;

    void saveMeterReading(MeterReadingVO meterReading, Integer sequenceNo) throws ParameterException,
            LogicException, UnreasonableMeterReadingException, DAOException, Exception;

    /**
     * Receives a MeterReadingVO as well as returning one, and uses the caller's Connection.
     */
    MeterReadingVO getMeterInfoByMeasurandId(String measurandId, MeterReadingVO meterReading, Connection connection)
            throws ParameterException, LogicException, DAOException, DataNotFoundException;

    Collection getAllMeterReadingsByInstallation(String installationNo) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * Overloaded with the form that takes an installation id, two Dates and an allLevels flag,
     * which declares only DAOException.
     */
    Collection getMeterReadingsByInstallation(MeterReadingVO meterReading) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * Returns void, so a failed check shows only as a thrown exception,
     * UnreasonableMeterReadingException being one declared type.
     */
    void validateMeterReading(MeterReadingVO meterReading, Connection dbCon) throws DAOException, LogicException, UnreasonableMeterReadingException;

    /**
     * The range is given as two date Strings.
     */
    void deleteVolumeReading(String measurandId, String fromDate, String toDate) throws ConstraintException, DAOException;
    // Returns a list with readingRE101 (MeterReadingVO) containing installationID
    List getRemovedMeterReadingsForInstallation(String installationID) throws DAOException;

    Collection getMeasurandUnitList() throws DAOException;

    MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO meterReading) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    Collection getReadingsBetweenDatesForElegansTransfer(String idInstallation, String idMeasurand, String startDate, String stopDate) throws DAOException;

    MeterReadingVO getLastMeterReadingInInterval(String idInstallation, String idMeasurand, String startDate, String stopDate, Connection conn) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    boolean isMeasurandReadInTimeSpan(String measurandId, String startDate, String endDate) throws DAOException;

    String getMeasurandDescription(String measurandId, String readDt, Connection conn) throws DAOException;

    MeterReadingVO getMeasurandId(MeterReadingVO measurandId, Connection conn) throws DAOException;
    // Get the most recent complete meter reading (maybe ej start), for a specific date
    MeterReadingVO getCompleteMeterReadingForSpecificDate(MeterReadingVO meterReading) throws DAOException;

    /**
     * Returns the full AnnualConsumptionVO, while getLatestAnnualConsumption returns only a
     * String.
     */
    AnnualConsumptionVO getLatestAnnualConsumptionFull(String idMeasurand)
            throws DAOException, LogicException, ParameterException, DataNotFoundException;

    /**
     * Returns a primitive long, so there is no null result, and declares only DAOException.
     */
    long getTotalLatestAnnualConsumption(String idMeasurand, String approvalYear)
            throws DAOException;

    // Get NumberOfMeterReading
    String searchNumOfMeterReading(String equipMeasurandId, String readDt, String reading, Connection conn)
            throws ParameterException, LogicException, DAOException;

    /**
     * Declares no checked exceptions at all, unlike its neighbours, so callers get no checked
     * failure signal.
     */
    String getLatestMeasurandIdForCounter(String installationId, String meterCode, Connection conn);

    String getMeasurandIdLLByMeasurandIdHL(String measurandId, Connection conn) throws DAOException;

    void recalculateMeterReading(String idEquipInstallation, String idEquipMeasurand) throws DAOException,
            ConstraintException;

    MeterReadingVO getLatestStartMeterReading( String measurandId ) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    MeterReadingVO getStartMeterReadingOnDate( String measurandId, String date ) throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * The three counter-code lookups by end date, start date and date share one parameter list and
     * differ only by name.
     */
    public String getMeasurandCounterCodeByEndDate( String installationId, String measurandId, String date, Connection con ) throws DAOException;

    public String getMeasurandCounterCodeByStartDate( String installationId, String measurandId, String date, Connection con ) throws DAOException;

    public String getMeasurandCounterCodeByDate( String installationId, String measurandId, String date, Connection con ) throws DAOException;

    /** Check measurandId if it has diffrent countercode is between a date period */
    public String getActiveMeasurandCounterCode(String installationId, String measurandId, Connection con ) throws DAOException;

    /** Check if measurand is REAKTIV
     * check if measurand has unit id_equipmeasunit = '3' */
    public boolean isReaktivMeasurand( String measurandId ) throws DAOException;

    /**
     * The two savePreCalculated methods both take a MeterReadingVO and declare the same
     * exceptions.
     */
    public void savePreCalculatedMeterReading(MeterReadingVO meterReading) throws DAOException, LogicException;

    // flag elegans io status
    public void setElegansMeterReadingStatus(MeterReadingVO meterReading, String elegansImportStatus)
            throws ApplicationException, DAOException;

    public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId, String dueDate) throws DAOException,
            DataNotFoundException, ParameterException;

    public void savePreCalculatedAnnualConsumption(MeterReadingVO meterReading) throws DAOException, LogicException;

    /**
     * Returns a raw Vector, while the other lookup lists below return a raw Collection.
     */
    public Vector getReadingTypeList() throws DAOException;

    public Collection getMeterReasonList() throws DAOException;

    public String getMeterReasonConv(String tableId) throws DAOException;

    public Collection getMethodList() throws DAOException;

    public Collection getSettleList() throws DAOException;

    public Collection getConsPatternList() throws DAOException;

    public Collection getUtilityList() throws DAOException;

    public Collection getFileStatusList() throws DAOException;

    public Collection getFileDetailStatusList() throws DAOException;

    public Collection getSenderList() throws DAOException;

    /**
     * Returns void, so any computed values reach the caller through the passed
     * CompositeExportMeasurandVO.
     */
    public void calculateAnnualConsumption(CompositeExportMeasurandVO exportMeasurand) throws DAOException, ConstraintException;

    /**
     * Declares Exception, so callers must catch or declare it.
     */
    public void populateLatestAnnualConsumptions(CompositeExportMeasurandVO exportMeasurand) throws Exception;

    /**
     * Takes and returns a CompositeExportMeasurandVO; callers should use the returned reference.
     */
    public CompositeExportMeasurandVO populateMeasurandInfo(CompositeExportMeasurandVO exportMeasurand)
            throws DAOException;

    public Vector populateMeasurandInfoWithReadings(CompositeExportMeasurandVO exportMeasurand) throws DAOException;

    /**
     * Declares only ApplicationException, unlike the DAOException most methods here declare.
     */
    public Collection getConsmptPattList(ConsmptPattBeanData consmptPatt) throws ApplicationException;

    public EquipMeasurandVO getInactiveMeasurandByInstallationId(String idInstallation, String stopDate)
            throws DAOException;

    /**
     * Takes no arguments and declares no exceptions.
     */
    public boolean isAsyncronusAnnualConsumption();

    /**
     * Uses java.util.Date and an allLevels flag, unlike the String-date overload.
     */
    public Collection getMeterReadingsByInstallation(String installationId, Date from, Date to, boolean allLevels)
            throws DAOException;

    /**
     * The only method here with a parameterized return type, so its elements need no cast.
     */
    public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(
            String installationId, Date from, Date to, boolean allLevels) throws DAOException;

    /**
     * Declares ConnectionFactoryException and SQLException instead of DAOException, so callers
     * handle raw SQL failures themselves.
     */
    ConsumptionPrognosisData getConsumptionPrognosis(String installationId, Date date) throws ConnectionFactoryException, SQLException;

    /**
     * Interpolation for one HL or LL meter
     */
    void doInterpolation(String installationId, Date interpdate, Integer highlevel, String lowlevel, String interpolator) throws DAOException, LogicException;

    /**
     * Returns a primitive long, so there is no null result.
     */
    public long getCountMMRInterpolatedValues() throws DAOException, LogicException;

    /**
     * The year range is given as two ints, unlike the String dates used elsewhere.
     */
    public Collection loadInstallationsForInterpolation(String installationId, int startYear, int endYear) throws DAOException, LogicException;

}
