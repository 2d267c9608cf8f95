/*
 * Declares the local home, whose create and findByPrimaryKey return local views and declare no
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.fuseclassalternative.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativePK;

public interface FuseClassAlternativeLocalHome
    extends EJBLocalHome {
  /**
   * Global JNDI name of the local home.
   */
  public static final String JNDI_NAME =
      "ejb/entity/fuseclassalternative/FuseClassAlternativeLocal";
  /**
   * Environment name used through an EJB local reference.
   */
  public static final String COMP_NAME =
      "java:comp/env/ejb/FuseClassAlternativeBeanLocal";

  FuseClassAlternativeLocal create(FuseClassAlternativeBeanData data) throws
      CreateException;

  FuseClassAlternativeLocal findByPrimaryKey(FuseClassAlternativePK key) throws
      FinderException;
}
