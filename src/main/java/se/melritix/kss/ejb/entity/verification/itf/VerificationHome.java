package se.melritix.kss.ejb.entity.verification.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationPK;

/*** @tc.tag tagName="generate"
 *           tagValue="create, finder" ***/
public interface VerificationHome extends EJBHome
{
   /**
    * Name under which a component inside the container finds this home in its own environment
    * (java:comp/env), so it depends on the ejb reference declared for that component.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/VerificationBean";
   /**
    * Global JNDI name of the remote home; clients outside the component environment look it up by
    * this name.
    */
   public static final String JNDI_NAME = "ejb/entity/verification/Verification";
   
   /** Create method.
    *  @param dataHolder Data holder with create parameters.
    *  @throws CreateException If operation failed.
    *  @throws RemoteException In case of any RMI-related error.
    *  @return A reference to the created EJB. 
    *  @ejb.interface-method view-type = "remote" **/ 
   public Verification create(VerificationBeanData dataHolder)
      throws CreateException, RemoteException;

   /** Find by primary key method.
    *  @throws FinderException If obect can't be found.
    *  @throws RemoteException In case of any RMI-related error.
    *  @return A reference to the requested EJB. 
    *  @ejb.interface-method view-type = "remote" **/ 
   public Verification findByPrimaryKey(VerificationPK key) 
      throws FinderException, RemoteException;
}
