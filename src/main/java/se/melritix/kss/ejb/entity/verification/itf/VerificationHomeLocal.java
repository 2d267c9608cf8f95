package se.melritix.kss.ejb.entity.verification.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationPK;

/*** @tc.tag tagName="generate"
 *           tagValue="create, finder" ***/
public interface VerificationHomeLocal extends EJBLocalHome
{
   /**
    * Environment name for the local home; a local view can only be reached from inside the same
    * container.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/VerificationBeanLocal";
   /**
    * Global JNDI name of the local home, separate from the remote one so the two views can be
    * bound side by side.
    */
   public static final String JNDI_NAME = "ejb/entity/verification/VerificationLocal";
      
   /** Create method.
    *  @param dataHolder Data holder with create parameters.
    *  @throws CreateException If operation failed.
    *  @return A reference to the created EJB.
    *  @ejb.interface-method view-type = "local"**/  
    public VerificationLocal create(VerificationBeanData dataHolder)
      throws CreateException;

   /** Find by primary key method.
    *  @throws FinderException If obect can't be found.
    *  @return A reference to the requested EJB.
    *  @ejb.interface-method view-type = "local"**/  
   public VerificationLocal findByPrimaryKey(VerificationPK key) 
      throws FinderException;
	
}
