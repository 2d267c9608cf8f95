/*
 * Declares the remote contract for an integration service that works on meter readings and
 * measurands. Reading operations take a MeterReadingVO, while measurand queries are keyed by
 * installation id and measurand code and return raw Collections whose element types are not
 * declared here. Further calls look up a network by installation id and directory number, hand out
 * the next file sequence as a String, and return a counter Map. Clients get an instance from
 * EdmsIntegrationServiceHome.create().
 */
package com.lannezo.edms.integration.ejb.service.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface EdmsIntegrationService extends EJBObject{

  public void deleteLatestMeterReading(MeterReadingVO reading) throws ApplicationException, RemoteException;

  public void deleteMeterReading(MeterReadingVO reading) throws ApplicationException, RemoteException;

  public Collection getLatestEndedMeasurandInfo(java.lang.String installationId, java.lang.String measurandCode) throws ApplicationException, RemoteException;

  public Collection getLatestInstMeasurandIds(java.lang.String installationId, java.lang.String measurandCode) throws ApplicationException, RemoteException;

  public Collection getLatestMeasurandInfo(java.lang.String installationId,
      java.lang.String measurandCode) throws ApplicationException, RemoteException;

  public Collection getMeasurandInfo(Collection measurandIds) throws ApplicationException, RemoteException;

  public String getNetwork(String installationId, String directoryNumber) throws ApplicationException, RemoteException;

  /**
   * Takes no arguments, so any sequence state lives on the service side rather than with the
   * caller.
   */
  public String getNextFileSequence() throws ApplicationException, RemoteException;

  public Map getSVKCounterMap() throws ApplicationException, RemoteException;

  public void saveMeterReading(MeterReadingVO reading) throws ApplicationException, RemoteException;

  /**
   * The only method taking a Date; it narrows by direction and timestamp and returns one
   * InstMeasurandBeanData.
   */
  public InstMeasurandBeanData searchInstMeasurandData(java.lang.String installationId,
      java.lang.String measCode, java.lang.String direction, Date timestamp) throws ApplicationException, RemoteException;

  public void updateAnnualConsumption(java.lang.String installationId, java.lang.String directoryNumber, MeterReadingVO reading) throws ApplicationException, RemoteException;
  
  /**
   * Like every other method here, this one declares RemoteException, so a remote call failure
   * reaches the caller as a checked exception.
   */
  public Collection getMeasurandIdsForInstallation(MeterReadingVO meterReadingData) throws ApplicationException, RemoteException;
}
