/*
 * Local home for performer group entities, with lookup names, creation from a data holder, and
 * lookup by the three-part key.
 */
package se.melritix.kss.ejb.entity.performergroup.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupPK;

/**
 *
 * local home interface as defined in ejb 2.0 specification.
 */

  public interface PerformerGroupLocalHome
   extends EJBLocalHome
  {
    /**
     * Name of the bean relative to the component's java:comp/env context.
     */
    public static final String COMP_NAME="java:comp/env/ejb/PerformerGroupBean";
    /**
     * Global JNDI name under which this local home is bound.
     */
    public static final String JNDI_NAME="ejb/entity/performergroup/PerformerGroupBeanLocal";
  public PerformerGroupLocal create(PerformerGroupBeanData performerGroupData)
    throws CreateException;
  /**
   * Throws FinderException when no entity has the given key.
   */
  public PerformerGroupLocal findByPrimaryKey(PerformerGroupPK id)
    throws FinderException;
  }
