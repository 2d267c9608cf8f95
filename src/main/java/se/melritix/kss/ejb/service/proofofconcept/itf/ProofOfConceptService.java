/*
 * Declares the remote EJB business interface of the proof-of-concept service. Clients obtain it
 * from ProofOfConceptServiceHome.create(), and every call may fail with RemoteException as well as
 * ApplicationException. Each test method that takes a Collection has a counterpart with Rollback
 * in its name and the same signature. The meter reading tests take and return a single data
 * object. The last three methods take a String or an int instead of data objects and return a
 * Collection.
 */
package se.melritix.kss.ejb.service.proofofconcept.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.proofofconcept.MeterReadingView;
import se.melritix.kss.ejb.service.proofofconcept.ReadAnnualConsumptionData;
import se.melritix.kss.ejb.service.proofofconcept.ReadMeterReadingInformationData;

public interface ProofOfConceptService extends EJBObject {

  /**
   * Collection parameters and results are raw types, so the element type is not checked at compile
   * time and caller and bean must agree on it; the data classes used with these methods implement
   * Serializable.
   */
  public Collection testCreateRegister(Collection p_pollStopRegisterParts) throws
      ApplicationException, RemoteException;

  public Collection testStoreNewInstallation(Collection p_installations) throws
      ApplicationException, RemoteException;

  public Collection testGenerisCreateMeteringPoint(Collection meteringPoints) throws
      ApplicationException, RemoteException;

  public Collection testGenerisCreateMeasurement(Collection p_measurements) throws
      ApplicationException, RemoteException;

  /**
   * Each single-object method returns an object of its argument's type; over a remote interface
   * the caller receives a copy, so it must use the returned value to see any fields the bean set.
   */
  public MeterReadingView testGenerisMeterReading(MeterReadingView p_meterReadingView) throws
      ApplicationException, RemoteException;

  public Collection testGenerisCreateMeteringPointRollback(Collection p_meteringPoints) throws
      ApplicationException, RemoteException;

  public Collection testGenerisCreateMeasurementRollback(Collection p_measurements) throws
      ApplicationException,
      RemoteException;

  public Collection testCreateRegisterRollback(Collection p_pollStopRegisterParts) throws
      ApplicationException, RemoteException;

  public Collection testStoreNewInstallationRollback(Collection installations) throws
      ApplicationException, RemoteException;

  public Collection testGenerisStopMeasurement(Collection p_parts) throws
      ApplicationException, RemoteException;

  public Collection testGenerisStopMeasurementRollback(Collection p_parts) throws
      ApplicationException,
      RemoteException;

  public Collection testStopRegister(Collection p_parts) throws
      ApplicationException, RemoteException;

  public Collection testStopRegisterRollback(Collection p_parts) throws
      ApplicationException, RemoteException;

  public ReadMeterReadingInformationData testMeterReading(ReadMeterReadingInformationData readMeterReadingInformationData) throws
      ApplicationException, RemoteException;

  public ReadMeterReadingInformationData testMeterReadingVStore(ReadMeterReadingInformationData readMeterReadingInformationData) throws
      ApplicationException, RemoteException;

  public ReadAnnualConsumptionData testGenerisReadAnnualConsumption(ReadAnnualConsumptionData p_readAnnualConsumptionData) throws
      ApplicationException, RemoteException;

  public ReadMeterReadingInformationData testGenerisReadMeterReadingInformation(ReadMeterReadingInformationData p_readMeterReadingInformationData) throws
      ApplicationException, RemoteException;

  /**
   * Both SQL methods take the statement text as one String and return a Collection whose content
   * this interface does not specify.
   */
  public Collection generisRunSql(String p_UPDATES) throws ApplicationException, RemoteException;

  public Collection runSql(String p_UPDATES) throws ApplicationException, RemoteException;

  public Collection databasePerformanceTest(int i) throws ApplicationException, RemoteException;

}
