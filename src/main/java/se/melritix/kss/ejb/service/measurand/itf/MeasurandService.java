/*
 * Declares the remote client view of the measurand service as an EJB 2.x component interface. A
 * caller gets an instance from MeasurandServiceHome.create() and calls it across RMI, which is why
 * every method declares RemoteException beside ApplicationException. The operations cover meter
 * readings and their estimation, starting, stopping and changing measurands and meters, measurand
 * formulas, export measurands, annual consumption and lookup lists. MeasurandServiceLocal declares
 * the same methods, with the same names, parameters and order, for in-container callers.
 */
package se.melritix.kss.ejb.service.measurand.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.CompositeMeasurandFormulaVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public interface MeasurandService extends EJBObject {
    /**
     * The result comes back as a separate MeterReadingEstimationVO rather than being written into
     * the argument. Under the remote pass-by-value contract, changes the bean makes to
     * meterReadingVO are not visible to the caller, so only the returned object carries the
     * outcome.
     */
    MeterReadingEstimationVO calculateMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException, RemoteException;

    MeterReadingEstimationVO calculateMeterReadingInBetween(MeterReadingVO meterReadingVO) throws ApplicationException, RemoteException;

    /**
     * The year is passed here as a String, while getMeterReadings(String, int) takes it as an int,
     * so callers convert differently depending on the method. The create, update and
     * updateOrCreate annual-consumption methods share this same three-String shape.
     */
    void createAnnualConsumption(String installationId, String intervalCode, String meterReadingYearStr) throws ApplicationException, RemoteException;

    void createMeasurand(EquipMeasurandVO equipMeasurandVO) throws ApplicationException, RemoteException;

    void deleteExportMeasurand(ExportMeasurandVO entryVO) throws ApplicationException, RemoteException;

    void deleteMeasurand(String measurandId) throws ApplicationException, RemoteException;

    void deleteMeasurandFormulaPart(FormulaBeanData entryVO) throws ApplicationException, RemoteException;

    void deleteVolumeReading(String installationId, String counterNo, String meterReadingTimeStamp) throws ApplicationException, RemoteException;

    String getActiveMeasurandCounterCode(String installationId, String date) throws ApplicationException, RemoteException;

    /**
     * The lookup lists return a raw Collection, so the element type is not part of the contract.
     * Callers cast each element, and a wrong assumption only fails at run time with a
     * ClassCastException on the caller's side.
     */
    Collection getConsPatternList() throws ApplicationException, RemoteException;

    MeterReadingVO getCounterNoDescriptions(MeterReadingVO criteriaVO) throws ApplicationException, RemoteException;

    ExportMeasurandVO getExportMeasurand(String exportMeasurandId) throws ApplicationException, RemoteException;

    Collection getFileDetailStatusList() throws ApplicationException, RemoteException;

    Collection getFileStatusList() throws ApplicationException, RemoteException;

    Collection getFormulaRuleList() throws ApplicationException, RemoteException;

    MeterReadingVO getLastMeterReadingInInterval(String installationId, String counterNo, String startDate, String endDate) throws ApplicationException, RemoteException;

    AnnualConsumptionVO getLatestAnnualConsumption(String installationId) throws ApplicationException, RemoteException;

    ExportMeasurandVO getLatestExportMeasurand(String installationId, boolean isActiveMeter) throws ApplicationException, RemoteException;

    /**
     * The final modifiers on interface parameters bind nothing: implementations may omit them, and
     * callers are unaffected.
     */
    String getLatestMeasurandIdForCounter(final String installationId, final String counterId) throws ApplicationException, RemoteException;

    MeterReadingVO getLatestMeterReading(String installationId) throws ApplicationException, RemoteException;

    MeterReadingVO getLatestStartMeterReading(String installationId) throws ApplicationException, RemoteException;

    MeterReadingVO getLatestStopMeterReading(String installationId, String counterId, String fromDate) throws ApplicationException, RemoteException;

    /**
     * getMeasurand is overloaded on String and MeterReadingVO. A bare null argument is ambiguous
     * and does not compile, so cast it to pick one overload.
     */
    EquipMeasurandVO getMeasurand(String measurandId) throws ApplicationException, RemoteException;

    MeterReadingVO getMeasurand(MeterReadingVO criteriaVO) throws ApplicationException, RemoteException;

    String getMeasurandCounterCodeByDate(String installationId, String measurandId, String date) throws ApplicationException, RemoteException;

    String getMeasurandCounterCodeByEndDate(String installationId, String measurandId, String date) throws ApplicationException, RemoteException;

    String getMeasurandCounterCodeByStartDate(String installationId, String measurandId, String date) throws ApplicationException, RemoteException;

    CompositeMeasurandFormulaVO getMeasurandFormulaMain(CompositeMeasurandFormulaVO criteriaVO) throws ApplicationException, RemoteException;

    FormulaBeanData getMeasurandFormulaPart(FormulaBeanData formulaPart) throws ApplicationException, RemoteException;

    String getMeasurandIdLLByMeasurandIdHL(String measurandIdHL) throws ApplicationException, RemoteException;

    Collection getMeasurandUnitList() throws ApplicationException, RemoteException;

    String getMeterFunctionForInstallation(String installationId, String date) throws ApplicationException, RemoteException;

    MeterReadingVO getMeterReading(String counterNo, String meterReadingTime) throws ApplicationException, RemoteException;

    Collection getMeterReadings(String installationId, String serialNo) throws ApplicationException, RemoteException;

    /**
     * The second argument picks the overload. A null literal selects the String serialNo version
     * because an int cannot be null. An Integer is unboxed into this int version and throws
     * NullPointerException if it is null.
     */
    Collection getMeterReadings(String installationId, int year) throws ApplicationException, RemoteException;

    String getMeterReasonConv(String meterReasonCode) throws ApplicationException, RemoteException;

    Collection getMeterReasonList() throws ApplicationException, RemoteException;

    Collection getMethodList() throws ApplicationException, RemoteException;

    Collection getReadingTypeList() throws ApplicationException, RemoteException;

    Collection getSenderList() throws ApplicationException, RemoteException;

    Collection getSettleList() throws ApplicationException, RemoteException;

    MeterReadingVO getStartMeterReading(String measurandId) throws ApplicationException, RemoteException;

    MeterReadingVO getStartMeterReadingByInstallationId(MeterReadingVO criteriaVO) throws ApplicationException, RemoteException;

    MeterReadingVO getStartMeterReadingOnDate(String installationId, String meterDate) throws ApplicationException, RemoteException;

    /**
     * The primitive long return can never be null, so a missing record cannot be recognised by
     * nullness. Callers have to go by the value itself or by an ApplicationException.
     */
    long getTotalLatestAnnualConsumption(String installationId, String counterCode) throws ApplicationException, RemoteException;

    Collection getUtilityList() throws ApplicationException, RemoteException;

    boolean isReaktivMeasurand(String measurandId) throws ApplicationException, RemoteException;

    /**
     * loadFormulaRules returns a raw Vector while getFormulaRuleList returns a raw Collection.
     * Code that needs Vector-specific methods must call this one.
     */
    Vector loadFormulaRules() throws ApplicationException, RemoteException;

    /**
     * @return sant om det inte existerar en loop av formlerna
     */
    boolean measurandFormulaTest(FormulaBeanData entryVO) throws ApplicationException, RemoteException;

    /**
     * Ten of the twelve parameters are positional Strings, so swapping oldCounterCode with
     * newCounterCode, or oldLastReading with newStartReading, still compiles. Unlike the String
     * dates used elsewhere in this interface, startDate and endDate are java.util.Date here.
     */
    void meterChange(String installationId, String oldCounterCode, String newCounterCode, String newMeasureUnit, String newSerialNo, String newMeterType, String oldLastReading, String newStartReading, String sender, String meterLocation, Date startDate, Date endDate) throws ApplicationException, RemoteException;

    void newVolumeReading(MeterReadingVO voVolumeData) throws ApplicationException, RemoteException;

    void recalculateMeterReading(String installationId, String counterCode) throws ApplicationException, RemoteException;

    void restartMeasurand(String installationId)
            throws ApplicationException, RemoteException;

    CompositeMeasurandFormulaVO saveMeasurandFormula(CompositeMeasurandFormulaVO vo) throws ApplicationException, RemoteException;

    Collection searchInstMeasurands(InstMeasurandBeanData instMeasurand) throws ApplicationException, RemoteException;

    EquipMeasurandVO searchLatestInactiveMeasurandForInstallation(String installationId, String counterCode) throws ApplicationException, RemoteException;

    /**
     * searchMeasurand is overloaded on HourlyMeasurandVO and MeterReadingVO, and each overload
     * returns the type it receives. A null literal argument is ambiguous and does not compile.
     */
    HourlyMeasurandVO searchMeasurand(HourlyMeasurandVO hourlyMeasurandVO) throws ApplicationException, RemoteException;

    MeterReadingVO searchMeasurand(MeterReadingVO criteriaVO) throws ApplicationException, RemoteException;

    /**
     * status is a varargs parameter. If it is omitted, the bean receives an empty array of length
     * zero. A lone null literal is passed as a null array, not as an array holding one null.
     */
    void startMeasurand(String installationId, String counterNo, String measurandNo, String startDate, String... status) throws ApplicationException, RemoteException;

    void stopHourMeasurand(String counterNo, String meterDate) throws ApplicationException, RemoteException;

    /**
     * The end reading travels as a String, like the readings given to meterChange. Any numeric
     * check therefore happens on the bean side of the call.
     */
    void stopMeasurand(String installationID, String counterCode, String measurandId, String endDate, String endMeterReading, String readingType, String method) throws ApplicationException, RemoteException;

    void undoMeterChange(String installationId) throws ApplicationException, RemoteException;

    void updateAnnualConsumption(String installationId, String intervalCode, String meterReadingYearStr) throws ApplicationException, RemoteException;

    void updateExportMeasurand(ExportMeasurandVO entryVO) throws ApplicationException, RemoteException;

    void updateMeasurand(EquipMeasurandVO entryVO) throws ApplicationException, RemoteException;

    void updateOrCreateAnnualConsumption(String installationId, String intervalCode, String meterReadingYearStr) throws ApplicationException, RemoteException;

    void updateOrCreateExportMeasurand(ExportMeasurandVO entryVO) throws ApplicationException, RemoteException;

    void updateOrCreateMeasurand(EquipMeasurandVO entryVO) throws ApplicationException, RemoteException;

    void validateMeterReading(MeterReadingVO entryVO) throws ApplicationException, RemoteException;

    Collection searchActiveInstMeasurands(InstMeasurandBeanData criteriaVO) throws ApplicationException, RemoteException;

    /**
     * This is the only search that returns a typed List<InstMeasurandBeanData>.
     * searchInstMeasurands and searchActiveInstMeasurands take the same criteria type but return
     * raw Collections.
     */
    List<InstMeasurandBeanData> searchMeasurandForDate(InstMeasurandBeanData criteriaVO) throws ApplicationException, RemoteException;
}
