/*
 * Local-home counterpart of AttestHome for callers in the same container, offering the same create
 * and find-by-key operations but returning AttestLocal and without RemoteException.
 */
package se.melritix.kss.ejb.entity.nora.attest.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestPK;

public interface AttestHomeLocal
   extends EJBLocalHome
{
   /**
    * Both names carry a Local suffix that the remote home's names lack, so the two homes can be
    * bound side by side.
    */
   public static final String JNDI_NAME = "ejb/entity/attest/AttestLocal";
   public static final String COMP_NAME = "java:comp/env/ejb/AttestBeanLocal";

   /**
    * Builds a new attest entity from the holder's values and declares CreateException as its only
    * checked failure.
    */
   public AttestLocal create (AttestBeanData dataHolder) throws CreateException;
   public AttestLocal findByPrimaryKey (AttestPK pKey) throws FinderException;
}
