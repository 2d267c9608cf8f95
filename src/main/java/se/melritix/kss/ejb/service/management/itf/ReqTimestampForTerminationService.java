package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.management.ReadingSaveFilterTimestampComposite;
import se.melritix.kss.ejb.service.management.ReqTimestampForTerminationData;

/**
 * Remote EJB view; every method also throws RemoteException, and arguments and results are passed
 * by value, so they must be Serializable.
 */
public interface ReqTimestampForTerminationService extends EJBObject {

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
      throws ApplicationException, RemoteException;

  /**
   * Finds by case type id.
   */
  public List findReqTimestampForTerminationByCaseTypeId(String caseTypeId)
      throws ApplicationException, RemoteException;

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
      String id) throws ApplicationException, RemoteException;

  /**
   * Finds by search data.
   */
  public List findReqTimestampForTerminationsByData(
      ReqTimestampForTerminationData reqTimestampForTerminationData)
      throws ApplicationException, RemoteException;

  /**
   * Carries no contract beyond the signature; callers should not assume a non-null result from
   * this interface alone.
   */
  public ReadingSaveFilterTimestampComposite getSaveFilterForTimestamps()
      throws ApplicationException, RemoteException;

  /**
   * Callers cannot tell from the return type whether anything was removed; failures surface only
   * as exceptions.
   */
  public void removeReqTimestampForTermination(
      ReqTimestampForTerminationData reqTimestampForTerminationData)
      throws ApplicationException, RemoteException;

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
      throws ApplicationException, RemoteException;

  /**
   * Update a list of ReqTimestampForTermination
   */
  public List updateReqTimestampForTerminations(List reqTimestampForTerminationData)
      throws ApplicationException, RemoteException;
}
