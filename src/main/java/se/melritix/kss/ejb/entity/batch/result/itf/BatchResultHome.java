package se.melritix.kss.ejb.entity.batch.result.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batch.result.BatchResultPK;

/**
 * Remote home; COMP_NAME is the environment reference and JNDI_NAME the global binding name.
 */
public interface BatchResultHome extends EJBHome
{
  static final String COMP_NAME = "java:comp/env/ejb/BatchResultBean";
  static final String JNDI_NAME = "ejb/entity/batch/BatchResult";

  /**
   * Data Constructor
   *
   * @param data the BatchResultBeanData
   * @throws javax.ejb.CreateException
   * @throws java.rmi.RemoteException
   * @return se.melritix.kss.ejb.entity.batch.result.itf.BatchResult
   */
  BatchResult create(BatchResultBeanData data)
      throws CreateException, RemoteException;

  /**
   * Finder
   *
   * @param pk
   * @throws java.rmi.RemoteException
   * @throws javax.ejb.FinderException
   * @return se.melritix.kss.ejb.entity.batch.result.itf.BatchResult
   */
  BatchResult findByPrimaryKey(BatchResultPK pk)
      throws RemoteException, FinderException;
}
