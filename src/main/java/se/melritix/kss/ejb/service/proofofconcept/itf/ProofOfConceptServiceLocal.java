/*
 * Declares the local EJB business interface of the proof-of-concept service. It has the same
 * methods, parameters and return types as ProofOfConceptService but throws only
 * ApplicationException, because local calls raise no RemoteException. Callers obtain it from
 * ProofOfConceptServiceHomeLocal.create() and must run in the same application as the bean.
 */
package se.melritix.kss.ejb.service.proofofconcept.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.proofofconcept.MeterReadingView;
import se.melritix.kss.ejb.service.proofofconcept.ReadAnnualConsumptionData;
import se.melritix.kss.ejb.service.proofofconcept.ReadMeterReadingInformationData;

public interface ProofOfConceptServiceLocal extends EJBLocalObject {

  /**
   * Local EJB calls pass arguments and results by reference, so a bean's changes to a Collection
   * or data object handed in are visible to the caller, unlike the copies made through the remote
   * interface.
   */
  public Collection testCreateRegister(Collection p_pollStopRegisterParts) throws
      ApplicationException;

  public Collection testStoreNewInstallation(Collection p_installations) throws
      ApplicationException;

  public Collection testGenerisCreateMeteringPoint(Collection meteringPoints) throws
      ApplicationException;

  public Collection testGenerisCreateMeasurement(Collection p_measurements) throws
      ApplicationException;

  public MeterReadingView testGenerisMeterReading(MeterReadingView p_meterReadingView) throws
      ApplicationException;

  public Collection testGenerisCreateMeteringPointRollback(Collection p_meteringPoints) throws
      ApplicationException;

  public Collection testGenerisCreateMeasurementRollback(Collection p_measurements) throws
      ApplicationException;

  /**
   * Each rollback variant keeps the exact signature of its plain counterpart, so both can be given
   * the same Collection.
   */
  public Collection testCreateRegisterRollback(Collection p_pollStopRegisterParts) throws
      ApplicationException;

  public Collection testStoreNewInstallationRollback(Collection installations) throws
      ApplicationException;

  public Collection testGenerisStopMeasurement(Collection p_parts) throws
      ApplicationException;

  public Collection testGenerisStopMeasurementRollback(Collection p_parts) throws
      ApplicationException;

  public Collection testStopRegister(Collection p_parts) throws
      ApplicationException;

  public Collection testStopRegisterRollback(Collection p_parts) throws
      ApplicationException;

  public ReadMeterReadingInformationData testMeterReading(ReadMeterReadingInformationData readMeterReadingInformationData) throws
      ApplicationException;

  public ReadMeterReadingInformationData testMeterReadingVStore(ReadMeterReadingInformationData readMeterReadingInformationData) throws
      ApplicationException;

  public ReadAnnualConsumptionData testGenerisReadAnnualConsumption(ReadAnnualConsumptionData p_readAnnualConsumptionData) throws
      ApplicationException;

  public ReadMeterReadingInformationData testGenerisReadMeterReadingInformation(ReadMeterReadingInformationData p_readMeterReadingInformationData) throws
      ApplicationException;

  /**
   * Same String-in, Collection-out contract as the remote interface, without RemoteException.
   */
  public Collection generisRunSql(String p_UPDATES) throws ApplicationException;

  public Collection runSql(String p_UPDATES) throws ApplicationException;

  public Collection databasePerformanceTest(int i) throws ApplicationException;
}
