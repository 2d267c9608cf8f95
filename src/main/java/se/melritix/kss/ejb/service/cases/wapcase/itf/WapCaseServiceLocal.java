package se.melritix.kss.ejb.service.cases.wapcase.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBLocalObject;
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
public interface WapCaseServiceLocal
    extends EJBLocalObject {


  /**
   * Takes a Persnr or Orgnr and retuns a collection of Customer-objects
   * @param persnr Social security number or Organization number
   * @return Containing element will be of class Customer
   * @throws ApplicationException Any unespected Exception on the server side
   */
  public Collection searchCustomerByPersOrgNo(String persnr)
      throws ApplicationException;

  /**
   * Finds all cases with association to a person a specified social security-
   * , or organization number.
   * @param persnr A social security number or organization number
   * @return Collection containing the found cases
   * @throws ApplicationException
   */
  public Collection searchCaseByPersOrgNo(String persnr)
      throws ApplicationException;

  /**
   * Local calls pass arguments by reference, so collections and beans given here may be shared
   * with the caller.
   */
  public Collection getTimeStamp(String caseId)
      throws ApplicationException;

  public TimeStampBeanData getTimeStampBeanData(String caseId)
      throws ApplicationException;

  /**
   * List getters declare no checked exceptions, so any failure reaches the caller only as an
   * unchecked or EJB exception.
   */
  public Vector getCaseTypeList();

  public Vector getDistrictList();

  public int closeCase(CaseBeanData beanData, String mainCaseId) throws

      ApplicationException;

  public int recieveCase(CaseBeanData beanData, String caseId)

      throws ApplicationException;

  public Vector getCaseStatusList();

  public int saveTimeStamp(String caseTypeId, String fixedCommentId,
                           String text, String userId) throws
      ApplicationException;

  public int saveCaseDate(String description, String caseId)
      throws
      ApplicationException;

  public int saveAgreedCaseDate(String description, String timeStampId)
      throws
      ApplicationException;

  /**
   * As on the remote interface, a missing case comes back as ObjectNotFoundException, not
   * ApplicationException.
   */
  public CompositeWapCaseVO getCase(String caseId)
      throws ObjectNotFoundException,
      ApplicationException;

  public int updateSelfReading(String caseId, String value, String userId)
      throws ApplicationException;

  public int sendSelfReadingCard(String installationId, String networkId, String userId)
      throws ApplicationException;

  public Collection searchCase(CaseBeanData cb)
      throws ApplicationException;

  public int addMeterReading(MeterReadingVO meterReading)
      throws ApplicationException;

  public int correctMeterReading(MeterReadingVO meterReading)
      throws ApplicationException;

  /**
   * The Hashtable is passed by reference here, so the bean can change the caller's map, unlike the
   * remote call.
   */
  public int deleteLastMeterReadings(Hashtable meterReadings, String installationId, String userId)
      throws ApplicationException;

  public WapInstallationDetailsVO getInstallationDetails(String id,
      String networkId) throws ApplicationException;

  public WapInstallationDetailsVO getInstallationDetailsOnMeterNo(String meterNo)
      throws ApplicationException;

  public CustomerBeanData searchCustomerByInstallationIdAndNetwork(String installationId,
      String networkId) throws ApplicationException;

  public Collection getHandlerCaseList(String handlerId, String networkId)

      throws ApplicationException;

  public Collection getUserCaseList(String userId, String networkId)

      throws ApplicationException;

  public CompositeCustomerVO searchCustomerByInstallationId(String installationId, String networkId)

      throws ApplicationException;

  /**
   * This interface has no getListBoxCachedObject methods, so listbox cache lookups need the remote
   * interface.
   */
  public HashMap getDistrictMap();

  public HashMap getRegionMap();

  public int setTimeStampFixedComment(String timeStampId, String fixedCommentId, String userId)
      throws ApplicationException;

}
