/*
 * Local home for the batch result entity: create builds a new entity from a BatchResultBeanData,
 * and findByPrimaryKey locates one by its BatchResultPK.
 */
package se.melritix.kss.ejb.entity.batch.result.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batch.result.BatchResultPK;

public interface BatchResultLocalHome extends EJBLocalHome
{
  /**
   * COMP_NAME is the lookup name under the component environment; JNDI_NAME is the name in the
   * naming tree.
   */
  static final String COMP_NAME = "java:comp/env/ejb/BatchResultBeanLocal";
  static final String JNDI_NAME = "ejb/entity/batch/BatchResultLocal";

  /**
   * Data Constructor
   *
   * @param data the BatchResultBeanData
   * @throws javax.ejb.CreateException
   */
  BatchResultLocal create(BatchResultBeanData data)
      throws CreateException;

  /**
   * Finder
   *
   * @param pk
   * @throws javax.ejb.FinderException
   * @return se.melritix.kss.ejb.entity.batch.result.itf.BatchResultLocal
   */
  BatchResultLocal findByPrimaryKey(BatchResultPK pk)
      throws FinderException;

}
