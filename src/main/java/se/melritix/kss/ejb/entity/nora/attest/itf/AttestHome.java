/*
 * Remote home of the attest entity bean. Clients look it up under JNDI_NAME or COMP_NAME, then
 * either create a new entity from an AttestBeanData or obtain an existing one by its AttestPK;
 * both return the remote Attest interface.
 */
package se.melritix.kss.ejb.entity.nora.attest.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestPK;

public interface AttestHome
   extends EJBHome
{
   /**
    * Global JNDI name. COMP_NAME is the component-environment reference under java:comp/env, used
    * from inside a component that declares that reference.
    */
   public static final String JNDI_NAME = "ejb/entity/attest/Attest";
   public static final String COMP_NAME = "java:comp/env/ejb/AttestBean";

   public Attest create (AttestBeanData dataHolder) throws CreateException, RemoteException;
   /**
    * Declares FinderException when the lookup fails. The returned Attest is a remote stub, so
    * later calls on it declare RemoteException.
    */
   public Attest findByPrimaryKey (AttestPK pKey) throws FinderException, RemoteException;
}
