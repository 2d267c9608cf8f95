/*
 * Declares the in-container counterpart of EdmsIntegrationService, with the same thirteen
 * operations, parameters and return types, obtained through
 * EdmsIntegrationServiceHomeLocal.create(). Each method declares only ApplicationException, and
 * because this is a local EJB interface, arguments such as MeterReadingVO are passed by reference,
 * so the bean sees the caller's object rather than a copy.
 */
package com.lannezo.edms.integration.ejb.service.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface EdmsIntegrationServiceLocal extends EJBLocalObject{

  /**
   * deleteLatestMeterReading and deleteMeterReading share the same signature, so only the method
   * name selects the behaviour.
   */
  public void deleteLatestMeterReading(MeterReadingVO reading) throws ApplicationException;

  public void deleteMeterReading(MeterReadingVO reading) throws ApplicationException;

  public Collection getLatestEndedMeasurandInfo(java.lang.String installationId, java.lang.String measurandCode) throws ApplicationException;

  public Collection getLatestInstMeasurandIds(java.lang.String installationId, java.lang.String measurandCode) throws ApplicationException;

  public Collection getLatestMeasurandInfo(java.lang.String installationId, java.lang.String measurandCode) throws ApplicationException;

  public Collection getMeasurandInfo(Collection measurandIds) throws ApplicationException;

  public String getNetwork(String installationId, String directoryNumber) throws ApplicationException;

  public String getNextFileSequence() throws ApplicationException;

  public Map getSVKCounterMap() throws ApplicationException;
  
  public void saveMeterReading(MeterReadingVO reading) throws ApplicationException;

  public InstMeasurandBeanData searchInstMeasurandData(java.lang.String installationId, java.lang.String measCode, java.lang.String direction,
      Date timestamp) throws ApplicationException;

  public void updateAnnualConsumption(java.lang.String installationId, java.lang.String directoryNumber, MeterReadingVO reading) throws ApplicationException;
  
  /**
   * Unlike the other measurand queries, this one takes a whole MeterReadingVO instead of an
   * installation id and measurand code.
   */
  public Collection getMeasurandIdsForInstallation(MeterReadingVO meterReadingData) throws ApplicationException;
}
