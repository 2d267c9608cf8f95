/*
 * Declares the remote client view of an EJB component that handles cases, timestamps, meter
 * readings, installations and customer lookups. Every method can throw RemoteException because
 * calls travel over RMI, and most also declare ApplicationException for server-side failures.
 * Arguments and results, mostly identifier strings, raw collections, Vectors, HashMaps and value
 * objects, cross the wire as serialized copies. Clients obtain an instance through
 * WapCaseServiceHome.create().
 */
package se.melritix.kss.ejb.service.cases.wapcase.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.wapcase.CompositeWapCaseVO;
import se.melritix.kss.ejb.service.cases.wapcase.WapInstallationDetailsVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * <p>Title: KSS</p>
 * <p>Description Case Based EJB entry point</p>
 */
public interface WapCaseService
    extends EJBObject {


  /**
   * Takes a Persnr or Orgnr and retuns a collection of Customer-objects
   * @param persnr Social security number or Organization number
   * @return Containing element will be of class Customer
   * @throws ApplicationException Any unespected Exception on the server side
   */
  public Collection searchCustomerByPersOrgNo(String persnr)
      throws RemoteException, ApplicationException;

  /**
   * Finds all cases with association to a person a specified social security-
   * , or organization number.
   * @param persnr A social security number or organization number
   * @return Collection containing the found cases
   * @throws RemoteException
   * @throws ApplicationException
   */
  public Collection searchCaseByPersOrgNo(String persnr)
      throws RemoteException, ApplicationException;

  /**
   * The raw Collection fixes no element type, so callers must cast each element.
   */
  public Collection getTimeStamp(String caseId)
      throws RemoteException, ApplicationException;

  /**
   * Takes the same case id as getTimeStamp but yields a single TimeStampBeanData instead of a
   * collection.
   */
  public TimeStampBeanData getTimeStampBeanData(String caseId)
      throws RemoteException, ApplicationException;

  /**
   * Like the other list and map lookups here, this declares only RemoteException. The returned
   * Vector is a copy, so changing it does not alter server data.
   */
  public Vector getCaseTypeList() throws RemoteException;

  public Vector getDistrictList() throws RemoteException;

  /**
   * closeCase and recieveCase both take a CaseBeanData plus a separate id string and report their
   * outcome as an int.
   */
  public int closeCase(CaseBeanData beanData, String mainCaseId) throws
      RemoteException, ApplicationException;

  public int recieveCase(CaseBeanData beanData, String caseId)
      throws RemoteException, ApplicationException;

  public Vector getCaseStatusList()
      throws RemoteException;

  public int saveTimeStamp(String caseTypeId, String fixedCommentId,
                           String text, String userId) throws RemoteException,
      ApplicationException;

  public int saveCaseDate(String description, String caseId)
      throws RemoteException,
      ApplicationException;

  public int saveAgreedCaseDate(String description, String timeStampId)
      throws RemoteException,
      ApplicationException;

  /**
   * ObjectNotFoundException is declared apart from ApplicationException, so callers can tell an
   * absent entity from other failures.
   */
  public CompositeWapCaseVO getCase(String caseId)
      throws RemoteException, ObjectNotFoundException,
      ApplicationException;

  public int updateSelfReading(String caseId, String value, String userId)
      throws RemoteException, ApplicationException;

  public int sendSelfReadingCard(String installationId, String networkId, String userId)
      throws RemoteException, ApplicationException;

  public Collection searchCase(CaseBeanData cb)
      throws RemoteException, ApplicationException;

  public int addMeterReading(MeterReadingVO meterReading)
      throws RemoteException, ApplicationException;

  public int correctMeterReading(MeterReadingVO meterReading)
      throws RemoteException, ApplicationException;

  /**
   * The Hashtable is untyped, so the keys and values it must hold are fixed only by the
   * implementation.
   */
  public int deleteLastMeterReadings(Hashtable meterReadings, String installationId, String userId)
      throws RemoteException, ApplicationException;

  public WapInstallationDetailsVO getInstallationDetails(String id,
      String networkId) throws RemoteException, ApplicationException;

  /**
   * Reaches the same WapInstallationDetailsVO as getInstallationDetails from a meter number alone,
   * instead of an id plus a network id.
   */
  public WapInstallationDetailsVO getInstallationDetailsOnMeterNo(String meterNo)
      throws RemoteException, ApplicationException;
  
  /**
   * Returns the flat CustomerBeanData, while searchCustomerByInstallationId with the same
   * arguments returns a CompositeCustomerVO.
   */
  public CustomerBeanData searchCustomerByInstallationIdAndNetwork(String installationId,
      String networkId) throws RemoteException, ApplicationException;

  public Collection getHandlerCaseList(String handlerId, String networkId)
      throws RemoteException, ApplicationException;

  public Collection getUserCaseList(String userId, String networkId)
      throws RemoteException, ApplicationException;

  public CompositeCustomerVO searchCustomerByInstallationId(String installationId, String networkId)
      throws RemoteException, ApplicationException;

  public HashMap getDistrictMap()
      throws RemoteException;

  public HashMap getRegionMap()
      throws RemoteException;

  public int setTimeStampFixedComment(String timeStampId, String fixedCommentId, String userId)
      throws RemoteException, ApplicationException;
  
  /**
   * This and getListBoxCachedObject exist only on this remote interface. WapCaseServiceLocal has
   * no counterpart, so local callers cannot reach them.
   */
  public HashMap getListBoxCachedObjectAsHash(String listboxname) throws RemoteException;

  /**
   * Returns a plain Object, so the caller must know the concrete type stored under listboxname and
   * cast to it.
   */
  public Object getListBoxCachedObject(String listboxname) throws RemoteException;
}
