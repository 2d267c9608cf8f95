/*
 * Declares the local client view with the same operations as VolumeReadingServices but without
 * RemoteException. Callers must run in the same application as the bean. Under EJB local
 * semantics, arguments are passed by reference, so changes the bean makes to a passed
 * CompositeVolumeReadingVO or table are visible to the caller. This differs from the remote view,
 * where only returned values carry data back. Code that works through both interfaces must not
 * depend on either behaviour.
 */
package se.melritix.kss.ejb.service.installation.volume.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.volume.CompositeVolumeReadingVO;

public interface VolumeReadingServicesLocal extends EJBLocalObject {

    /**
     * Lägger till en ny egenavläning.
     *
     * @param volumeReading Ärendeobjektet.
     * @param meterReading  Egenavläsningsobjektet.
     */
    public void addNewVolumeReading(CompositeVolumeReadingVO volumeReading, MeterReadingVO meterReading, boolean transferToElegans)
            throws ApplicationException;

    /**
     * Returns nothing; with local calls, any changes to the passed VO or tables are seen directly
     * by the caller.
     */
    public void addNewMeterReadingAndOrUpdateAnnualConsumption(CompositeVolumeReadingVO volumeReading,
            Hashtable annualConsumptions,
            Hashtable fullAnnualConsumptions,
            String periodSizeId,
            boolean updateAnnual)
            throws ApplicationException;

    /**
     * Correct the current meter reading.
     */
    void correctMeterReading(MeterReadingVO meterReading) throws ApplicationException;


    void deleteLatestReading(CompositeVolumeReadingVO volumeReading)
            throws ApplicationException;

    public HashMap getVolumeReadingHistory(CompositeVolumeReadingVO volumeReading) throws ApplicationException;

    /**
     * Declares ClientException and DAOException rather than ApplicationException, matching the
     * remote view.
     */
    public Collection findInstMeters(InstMeterBeanData instMeter) throws ClientException, DAOException;

    public String getCustomerName(String iCustomerId) throws ApplicationException;

    public Hashtable getLatestAnnualConsumptions(CompositeVolumeReadingVO volumeReading) throws ApplicationException;

    public Hashtable getLatestAnnualConsumptionsFull(CompositeVolumeReadingVO volumeReading) throws ApplicationException;

    public Collection getVolumeReadingHistoryForInstMeter(CompositeVolumeReadingVO volumeReading) throws ApplicationException;

    /**
     * Takes plain ids and adds DAOException to ApplicationException, as in the remote view.
     */
    public Collection getInactiveVolumeMeterReadingHistory(String iInstallationId, String iMeterNo) throws ApplicationException, DAOException;

    /**
     * Works on a single function counter id and returns a Hashtable. The passed table is shared
     * with the caller here rather than copied.
     */
    public Hashtable updateAnnualConsumption(CompositeVolumeReadingVO volumeReading, Hashtable annualConsumptions, String functionCounterID) throws ApplicationException;

    /**
     * Calculate average annual consumption for every functioncounter.
     *
     * @param instMeasurands
     */
    HashMap calculateAnnualConsumption(Vector instMeasurands) throws ApplicationException;

    MeterReadingVO getLatestVolumeReadingsForInstallation(MeterReadingVO meterReading) throws ApplicationException;

    public void retransferVolumeReadingToElegans(MeterReadingVO meterReading) throws ApplicationException;

    /**
     * The returned VO may be the same object that was passed in, since local calls do not copy it.
     */
    public CompositeVolumeReadingVO getVolumeReadingConfiguration(CompositeVolumeReadingVO volumeReading)
            throws ApplicationException;

    /**
     * Declares no checked exception at all, since the local view drops RemoteException.
     */
    public String helloWorld();
}
