/*
 * Declares the local client view of the measurand service, used by code running in the same
 * container, with the same operations as MeasurandService. A caller gets it from
 * MeasurandServiceHomeLocal.create(). No method declares RemoteException, because calls do not
 * cross RMI. Under the local-view contract, arguments and results are passed by reference, so
 * value objects handed in or returned are shared between the caller and the bean rather than
 * copied.
 */
package se.melritix.kss.ejb.service.measurand.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.CompositeMeasurandFormulaVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public interface MeasurandServiceLocal extends EJBLocalObject {
    /**
     * Only ApplicationException is checked here. Under the EJB local-view contract, a system
     * failure inside the bean reaches the caller as an unchecked javax.ejb.EJBException, so
     * catching ApplicationException alone does not cover it.
     */
    MeterReadingEstimationVO calculateMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException;

    MeterReadingEstimationVO calculateMeterReadingInBetween(MeterReadingVO meterReadingVO) throws ApplicationException;

    /**
     * The year String and interval code are passed as they are, with no typed wrapper. A malformed
     * value can only be rejected by the bean, through ApplicationException or an unchecked
     * exception.
     */
    void createAnnualConsumption(String installationId, String intervalCode, String meterReadingYearStr) throws ApplicationException;

    void createMeasurand(EquipMeasurandVO equipMeasurandVO) throws ApplicationException;

    void deleteExportMeasurand(ExportMeasurandVO entryVO) throws ApplicationException;

    void deleteMeasurand(String measurandId) throws ApplicationException;

    void deleteMeasurandFormulaPart(FormulaBeanData entryVO) throws ApplicationException;

    void deleteVolumeReading(String installationId, String counterNo, String meterReadingTimeStamp) throws ApplicationException;

    String getActiveMeasurandCounterCode(String installationId, String date) throws ApplicationException;

    /**
     * Raw Collection results carry no element type. A local caller that keeps or changes the
     * returned elements shares those objects with the bean, because local calls pass references.
     */
    Collection getConsPatternList() throws ApplicationException;

    MeterReadingVO getCounterNoDescriptions(MeterReadingVO criteriaVO) throws ApplicationException;

    ExportMeasurandVO getExportMeasurand(String exportMeasurandId) throws ApplicationException;

    Collection getFileDetailStatusList() throws ApplicationException;

    Collection getFileStatusList() throws ApplicationException;

    Collection getFormulaRuleList() throws ApplicationException;

    MeterReadingVO getLastMeterReadingInInterval(String installationId, String counterNo, String startDate, String endDate) throws ApplicationException;

    AnnualConsumptionVO getLatestAnnualConsumption(String installationId) throws ApplicationException;

    ExportMeasurandVO getLatestExportMeasurand(String installationId, boolean isActiveMeter) throws ApplicationException;

    /**
     * The final on these parameters has no effect on implementations or callers; only the String
     * types are binding.
     */
    String getLatestMeasurandIdForCounter(final String installationId, final String counterId) throws ApplicationException;

    MeterReadingVO getLatestMeterReading(String installationId) throws ApplicationException;

    MeterReadingVO getLatestStartMeterReading(String installationId) throws ApplicationException;

    MeterReadingVO getLatestStopMeterReading(String installationId, String counterId, String fromDate) throws ApplicationException;

    /**
     * Overloaded on String and MeterReadingVO. Passing an untyped null does not compile until it
     * is cast to one of them.
     */
    EquipMeasurandVO getMeasurand(String measurandId) throws ApplicationException;

    MeterReadingVO getMeasurand(MeterReadingVO criteriaVO) throws ApplicationException;

    String getMeasurandCounterCodeByDate(String installationId, String measurandId, String date) throws ApplicationException;

    String getMeasurandCounterCodeByEndDate(String installationId, String measurandId, String date) throws ApplicationException;

    String getMeasurandCounterCodeByStartDate(String installationId, String measurandId, String date) throws ApplicationException;

    CompositeMeasurandFormulaVO getMeasurandFormulaMain(CompositeMeasurandFormulaVO criteriaVO) throws ApplicationException;

    FormulaBeanData getMeasurandFormulaPart(FormulaBeanData formulaPart) throws ApplicationException;

    String getMeasurandIdLLByMeasurandIdHL(String measurandIdHL) throws ApplicationException;

    Collection getMeasurandUnitList() throws ApplicationException;

    String getMeterFunctionForInstallation(String installationId, String date) throws ApplicationException;

    MeterReadingVO getMeterReading(String counterNo, String meterReadingTime) throws ApplicationException;

    Collection getMeterReadings(String installationId, String serialNo) throws ApplicationException;

    /**
     * Chosen over the String serialNo overload only when the second argument is an int or an
     * unboxable Integer. A null Integer throws NullPointerException before the call.
     */
    Collection getMeterReadings(String installationId, int year) throws ApplicationException;

    String getMeterReasonConv(String meterReasonCode) throws ApplicationException;

    Collection getMeterReasonList() throws ApplicationException;

    Collection getMethodList() throws ApplicationException;

    Collection getReadingTypeList() throws ApplicationException;

    Collection getSenderList() throws ApplicationException;

    Collection getSettleList() throws ApplicationException;

    MeterReadingVO getStartMeterReading(String measurandId) throws ApplicationException;

    MeterReadingVO getStartMeterReadingByInstallationId(MeterReadingVO criteriaVO) throws ApplicationException;

    MeterReadingVO getStartMeterReadingOnDate(String installationId, String meterDate) throws ApplicationException;

    /**
     * A primitive long cannot report an absent value as null, so zero or another number is
     * indistinguishable from "not found" by type alone.
     */
    long getTotalLatestAnnualConsumption(String installationId, String counterCode) throws ApplicationException;

    Collection getUtilityList() throws ApplicationException;

    boolean isReaktivMeasurand(String measurandId) throws ApplicationException;

    Vector loadFormulaRules() throws ApplicationException;

    /**
     * @return sant om det inte existerar en loop av formlerna
     */
    boolean measurandFormulaTest(FormulaBeanData entryVO) throws ApplicationException;

    /**
     * Ten positional String arguments make transposition errors invisible to the compiler, for
     * example old and new counter codes or last and start readings. The two Date parameters are
     * the only Date-typed values in this interface.
     */
    void meterChange(String installationId, String oldCounterCode, String newCounterCode, String newMeasureUnit, String newSerialNo, String newMeterType, String oldLastReading, String newStartReading, String sender, String meterLocation, Date startDate, Date endDate) throws ApplicationException;

    void newVolumeReading(MeterReadingVO voVolumeData) throws ApplicationException;

    void recalculateMeterReading(String installationId, String counterCode) throws ApplicationException;

    void restartMeasurand(String installationId)
            throws ApplicationException;

    CompositeMeasurandFormulaVO saveMeasurandFormula(CompositeMeasurandFormulaVO vo) throws ApplicationException;

    Collection searchInstMeasurands(InstMeasurandBeanData instMeasurand) throws ApplicationException;

    EquipMeasurandVO searchLatestInactiveMeasurandForInstallation(String installationId, String counterCode) throws ApplicationException;

    /**
     * The HourlyMeasurandVO and MeterReadingVO overloads each return their own argument type. A
     * null literal is ambiguous here.
     */
    HourlyMeasurandVO searchMeasurand(HourlyMeasurandVO hourlyMeasurandVO) throws ApplicationException;

    MeterReadingVO searchMeasurand(MeterReadingVO criteriaVO) throws ApplicationException;

    /**
     * If status is left out, the bean sees a zero-length array. Passing null alone makes the array
     * itself null, which is not the same as an empty array.
     */
    void startMeasurand(String installationId, String counterNo, String measurandNo, String startDate, String... status) throws ApplicationException;

    void stopHourMeasurand(String counterNo, String meterDate) throws ApplicationException;

    /**
     * Unlike the other methods, the installation identifier parameter is spelled installationID
     * here. It is matched by position only, so callers are unaffected.
     */
    void stopMeasurand(String installationID, String counterCode, String measurandId, String endDate, String endMeterReading, String readingType, String method) throws ApplicationException;

    void undoMeterChange(String installationId) throws ApplicationException;

    void updateAnnualConsumption(String installationId, String intervalCode, String meterReadingYearStr) throws ApplicationException;

    void updateExportMeasurand(ExportMeasurandVO entryVO) throws ApplicationException;

    void updateMeasurand(EquipMeasurandVO entryVO) throws ApplicationException;

    void updateOrCreateAnnualConsumption(String installationId, String intervalCode, String meterReadingYearStr) throws ApplicationException;

    /**
     * The create, update and updateOrCreate variants take the same ExportMeasurandVO. Because the
     * object is passed by reference, changes the bean makes to it stay visible to the local caller
     * afterwards.
     */
    void updateOrCreateExportMeasurand(ExportMeasurandVO entryVO) throws ApplicationException;

    void updateOrCreateMeasurand(EquipMeasurandVO entryVO) throws ApplicationException;

    void validateMeterReading(MeterReadingVO entryVO) throws ApplicationException;

    Collection searchActiveInstMeasurands(InstMeasurandBeanData criteriaVO) throws ApplicationException;

    /**
     * The typed List<InstMeasurandBeanData> return allows iteration without casts, unlike the raw
     * Collection returned by searchActiveInstMeasurands, which takes the same criteria type.
     */
    List<InstMeasurandBeanData> searchMeasurandForDate(InstMeasurandBeanData criteriaVO) throws ApplicationException;
}
