/*
 * Declares the remote client view of the volume reading service bean; every method also throws
 * RemoteException. The operations cover adding, correcting and deleting readings, reading history,
 * annual consumption, Elegans retransfer and configuration lookup. Arguments and results cross the
 * remote call by serialization. Changes the bean makes to a passed CompositeVolumeReadingVO or
 * MeterReadingVO are therefore not seen by the caller; only returned values carry data back. Every
 * parameter and result type used here must stay Serializable.
 */
package se.melritix.kss.ejb.service.installation.volume.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.volume.CompositeVolumeReadingVO;

/**
 * Remote interface for VolumeReadingServiceBean.
 */

public interface VolumeReadingServices extends EJBObject {

    /**
     * Lägger till en ny egenavläning.
     *
     * @param volumeReading Ärendeobjektet.
     * @param meterReading  Egenavläsningsobjektet.
     */
    public void addNewVolumeReading(CompositeVolumeReadingVO volumeReading, MeterReadingVO meterReading, boolean transferToElegans)
            throws RemoteException, ApplicationException;

    /**
     * Takes both annual and full-annual consumption tables plus a period size, where
     * addNewVolumeReading takes a MeterReadingVO. Nothing is returned, so a remote caller gets no
     * updated tables back from this call.
     */
    public void addNewMeterReadingAndOrUpdateAnnualConsumption(CompositeVolumeReadingVO volumeReading,
            Hashtable annualConsumptions,
            Hashtable fullAnnualConsumptions,
            String periodSizeId,
            boolean updateAnnual)
            throws RemoteException, ApplicationException;

    /**
     * Correct the current meter reading.
     */
    void correctMeterReading(MeterReadingVO meterReading) throws RemoteException, ApplicationException;


    void deleteLatestReading(CompositeVolumeReadingVO volumeReading)
            throws RemoteException, ApplicationException;

    /**
     * Returns a HashMap, the same type that CompositeVolumeReadingVO.setVolumeReadingHistories
     * accepts.
     */
    public HashMap getVolumeReadingHistory(CompositeVolumeReadingVO volumeReading) throws RemoteException, ApplicationException;

    /**
     * Declares ClientException and DAOException instead of ApplicationException, so callers handle
     * a different set of checked exceptions here.
     */
    public Collection findInstMeters(InstMeterBeanData instMeter) throws RemoteException, ClientException, DAOException;

    public String getCustomerName(String iCustomerId) throws RemoteException, ApplicationException;

    /**
     * The Hashtable result has the type of the VO's fcAnnualConsumptionTable. The Full variant
     * below matches fcFullAnnualConsumptionTable.
     */
    public Hashtable getLatestAnnualConsumptions(CompositeVolumeReadingVO volumeReading) throws RemoteException, ApplicationException;

    public Hashtable getLatestAnnualConsumptionsFull(CompositeVolumeReadingVO volumeReading) throws RemoteException, ApplicationException;

    public Collection getVolumeReadingHistoryForInstMeter(CompositeVolumeReadingVO volumeReading) throws RemoteException, ApplicationException;

    /**
     * Takes plain installation and meter ids instead of a VO, and additionally declares
     * DAOException.
     */
    public Collection getInactiveVolumeMeterReadingHistory(String iInstallationId, String iMeterNo) throws RemoteException, ApplicationException, DAOException;

    /**
     * The result must be used by a remote caller, because updates the bean makes to the passed
     * table do not reach the caller.
     */
    public Hashtable updateAnnualConsumption(CompositeVolumeReadingVO volumeReading, Hashtable annualConsumptions, String functionCounterID) throws RemoteException, ApplicationException;

    /**
     * Calculate average annual consumption for every functioncounter.
     *
     * @param instMeasurands
     */
    HashMap calculateAnnualConsumption(Vector instMeasurands) throws ApplicationException, RemoteException;

    /**
     * The MeterReadingVO argument and result are separate copies on a remote call.
     */
    MeterReadingVO getLatestVolumeReadingsForInstallation(MeterReadingVO meterReading) throws ApplicationException, RemoteException;

    public void retransferVolumeReadingToElegans(MeterReadingVO meterReading) throws ApplicationException, RemoteException;

    /**
     * Because the argument is copied, the caller must use the returned CompositeVolumeReadingVO;
     * the one it passed in stays unchanged.
     */
    public CompositeVolumeReadingVO getVolumeReadingConfiguration(CompositeVolumeReadingVO volumeReading)
            throws ApplicationException, RemoteException;

    /**
     * Declares no application exception, only the RemoteException every remote method carries.
     */
    public String helloWorld() throws RemoteException;
}
