/*
 * In-JVM view of the same hourly measurand operations as HourlyMeasurandService, got from
 * HourlyMeasurandServiceHomeLocal.create(). Each method matches its remote counterpart in name,
 * parameters and return type but drops RemoteException, since EJBLocalObject calls stay within one
 * JVM. Local calls pass object references rather than serialized copies, so a value object passed
 * in or returned may be shared between caller and bean, and changing it after the call can affect
 * the other side.
 */
package se.melritix.kss.ejb.service.measurand.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.installation.equip.PomaxSeriesVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportSearchVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public interface HourlyMeasurandServiceLocal
    extends EJBLocalObject {


    public void deleteHourlyMeasurand(String measurandID) throws
        ApplicationException;

    /**
     * Returns a HourlyMeasurandVO; because no copy is made locally, it may be the same object the
     * caller passed in.
     */
    public HourlyMeasurandVO createHourlyMeasurand(HourlyMeasurandVO measurand) throws
        ApplicationException;

    public void restartHourlyMeasurand(String measurandID) throws
        ApplicationException;

    public void updateHourlyMeasurand(HourlyMeasurandVO measurand) throws
        ApplicationException;

    public HourlyMeasurandVO getHourlyMeasurand(String hourlyMMeasId) throws
        ApplicationException;

    public Collection getHourlyMeasurandDetailHistory(String measurandId) throws
        ApplicationException;

    public ArrayList performPomaxIdSearch(PomaxSeriesVO vo) throws
        ApplicationException;

    public ArrayList searchHourlyMeasurands(HourlyMeasurandVO searchCriteria) throws
        ApplicationException;

    public Collection searchHourlyMeasurandsAllVersions(HourlyMeasurandVO vo) throws
        ApplicationException;

    public void stopHourlyMeasurand(String hourlyMMeasId, String toDate) throws
        ApplicationException;

    public Collection getHourlyMeasurandsForInstallation(String idInstallation,
    		String fromDate) throws
        ApplicationException;

    /**
     * Takes two measurand ids and returns the result as an AnnualConsumptionVO, as the remote
     * method does.
     */
    public AnnualConsumptionVO calculateAndInsertAnnualConsumption(String idMeasurand1,
            String idMeasurand2) throws ApplicationException;

    public Collection
        getHourlyMeasurandIdsForAnnualConsumptionCalculation(String date) throws
        ApplicationException;

    public String getLatestAnnualConsumption(String idInstallation) throws
        ApplicationException;

    /**
     * Like its remote counterpart, declares DAOException and ConstraintException beside
     * ApplicationException, so callers must handle all three.
     */
    public HourlyMeasurandVO updateOrCreateCalculatedMeasurand(HourlyMeasurandVO
        measurandVO) throws ApplicationException, DAOException,
        ConstraintException;

    public Collection getInstallationIdsWithHourlyMeasurands() throws
        ApplicationException;
    
    /**
     * Takes a HourlyMeasurandNetReportSearchVO as its search input and returns an untyped
     * Collection.
     */
    public Collection
         getHourlyMeasurandNetReport(HourlyMeasurandNetReportSearchVO searchVO) throws
         ApplicationException;

}
