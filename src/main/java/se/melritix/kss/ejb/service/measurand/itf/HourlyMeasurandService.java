/*
 * Remote EJB business interface for hourly measurands: clients get it from
 * HourlyMeasurandServiceHome.create() and call create, update, stop, restart, delete, lookup,
 * search, annual-consumption and report operations on it. Each method declares RemoteException
 * beside ApplicationException, as EJBObject methods must, so callers handle transport failures
 * apart from application errors. Arguments and results cross the wire by value, which
 * HourlyMeasurandVO allows by implementing Serializable. Identifiers and dates are passed as plain
 * Strings.
 */
package se.melritix.kss.ejb.service.measurand.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.installation.equip.PomaxSeriesVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportSearchVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public interface HourlyMeasurandService extends EJBObject {


    public void deleteHourlyMeasurand(String measurandID)
        throws ApplicationException, RemoteException;


    /**
     * Returns a HourlyMeasurandVO rather than void, so callers should use the returned object
     * instead of the one they passed in.
     */
    public HourlyMeasurandVO createHourlyMeasurand(HourlyMeasurandVO measurand)
        throws ApplicationException, RemoteException;


    public void restartHourlyMeasurand(String measurandID)
        throws ApplicationException, RemoteException;


    public void updateHourlyMeasurand(HourlyMeasurandVO measurand)
        throws ApplicationException, RemoteException;


    public HourlyMeasurandVO getHourlyMeasurand(String hourlyMMeasId)
        throws ApplicationException, RemoteException;


    public Collection getHourlyMeasurandDetailHistory(String measurandId)
        throws ApplicationException, RemoteException;


    public ArrayList performPomaxIdSearch(PomaxSeriesVO vo)
        throws ApplicationException, RemoteException;


    public ArrayList searchHourlyMeasurands(HourlyMeasurandVO searchCriteria)
        throws ApplicationException, RemoteException;


    public Collection searchHourlyMeasurandsAllVersions(HourlyMeasurandVO vo)
        throws ApplicationException, RemoteException;


    /**
     * Takes the measurand id and the end date as Strings; no format is enforced by this signature.
     */
    public void stopHourlyMeasurand(String hourlyMMeasId, String toDate)
        throws ApplicationException, RemoteException;


    public Collection getHourlyMeasurandsForInstallation(String idInstallation,
                                                         String fromDate)
        throws ApplicationException, RemoteException;


    /**
     * Takes two measurand ids and returns the result as an AnnualConsumptionVO.
     */
    public AnnualConsumptionVO
    calculateAndInsertAnnualConsumption(String idMeasurand1, String idMeasurand2)
        throws ApplicationException, RemoteException;


    public Collection
    getHourlyMeasurandIdsForAnnualConsumptionCalculation(String date)
        throws ApplicationException, RemoteException;


    public String getLatestAnnualConsumption(String idInstallation)
        throws ApplicationException, RemoteException;


    /**
     * The only method here that also declares DAOException and ConstraintException, so persistence
     * and constraint failures reach the caller as their own types.
     */
    public HourlyMeasurandVO
    updateOrCreateCalculatedMeasurand(HourlyMeasurandVO measurandVO)
        throws ApplicationException, DAOException, ConstraintException,
               RemoteException;


    public Collection getInstallationIdsWithHourlyMeasurands()
        throws ApplicationException, RemoteException;

    public Collection
    getHourlyMeasurandNetReport(HourlyMeasurandNetReportSearchVO searchVO) throws
        ApplicationException,
        RemoteException;
}
