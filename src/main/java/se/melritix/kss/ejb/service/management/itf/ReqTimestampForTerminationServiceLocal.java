package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.management.ReadingSaveFilterTimestampComposite;
import se.melritix.kss.ejb.service.management.ReqTimestampForTerminationData;

/**
 * Local twin of ReqTimestampForTerminationService; keep both method lists in step when either
 * changes.
 */
public interface ReqTimestampForTerminationServiceLocal extends EJBLocalObject {

  /**
   * Create an ReqTimestampForTermination
   * 
   * @param reqTimestampForTerminationData
   *          the data type to create from
   * @return the created ReqTimestampForTermination data; must not be null!
   * @throws ApplicationException
   *           when create fails
   */
  public ReqTimestampForTerminationData createReqTimestampForTermination(
      ReqTimestampForTerminationData reqTimestampForTerminationData)
      throws ApplicationException;

  /**
   * Finds by case type id.
   */
  public List findReqTimestampForTerminationByCaseTypeId(String caseTypeId)
      throws ApplicationException;

  /**
   * Find an ReqTimestampForTermination
   * 
   * @param id
   *          the ReqTimestampForTermination id
   * @return the ReqTimestampForTermination data for the provided id primary
   *         key; or null if none is found!
   * @throws ApplicationException
   *           when find fails
   */
  public ReqTimestampForTerminationData findReqTimestampForTerminationByPrimaryKey(
      String id) throws ApplicationException;

  /**
   * Finds by search data.
   */
  public List findReqTimestampForTerminationsByData(
      ReqTimestampForTerminationData reqTimestampForTerminationData)
      throws ApplicationException;

  /**
   * Has no contract beyond the signature, like its remote counterpart.
   */
  public ReadingSaveFilterTimestampComposite getSaveFilterForTimestamps()
      throws ApplicationException;

  /**
   * Removes by the supplied data object; callers get no return value to confirm the removal.
   */
  public void removeReqTimestampForTermination(
      ReqTimestampForTerminationData reqTimestampForTerminationData)
      throws ApplicationException;

  /**
   * Update an ReqTimestampForTermination
   * 
   * @param reqTimestampForTerminationData
   *          the ReqTimestampForTermination to update
   * @return the updated ReqTimestampForTermination class; must not be null!
   * @throws ApplicationException
   *           when update fails
   */
  public ReqTimestampForTerminationData updateReqTimestampForTermination(
      ReqTimestampForTerminationData reqTimestampForTerminationData)
      throws ApplicationException;

  /**
   * Update a list of ReqTimestampForTermination
   */
  public List updateReqTimestampForTerminations(List reqTimestampForTerminationData)
      throws ApplicationException;
}
