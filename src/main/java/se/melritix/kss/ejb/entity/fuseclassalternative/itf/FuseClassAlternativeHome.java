/*
 * Declares the remote home for the entity, bound under its JNDI name, which creates an entity from
 * a data object or finds one by its primary key.
 */
package se.melritix.kss.ejb.entity.fuseclassalternative.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativePK;

public interface FuseClassAlternativeHome
    extends EJBHome {
  /**
   * Global JNDI name for looking up this home.
   */
  public static final String JNDI_NAME =
      "ejb/entity/fuseclassalternative/FuseClassAlternative";
  /**
   * Component environment name for looking it up through an EJB reference.
   */
  public static final String COMP_NAME =
      "java:comp/env/ejb/FuseClassAlternativeBean";

  FuseClassAlternative create(FuseClassAlternativeBeanData data) throws
      RemoteException, CreateException;

  FuseClassAlternative findByPrimaryKey(FuseClassAlternativePK key) throws
      RemoteException, FinderException;
}
