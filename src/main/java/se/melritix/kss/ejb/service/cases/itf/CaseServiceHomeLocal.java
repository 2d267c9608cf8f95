package se.melritix.kss.ejb.service.cases.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * @generated
 */
public interface CaseServiceHomeLocal extends EJBLocalHome {

   /**
    * @generated
    */
   public static final String COMP_NAME="java:comp/env/ejb/CaseServiceBeanLocal";

   /**
    * @generated
    */
   public static final String JNDI_NAME="ejb/service/cases/CaseServiceLocal";

   /**
    * Create method
    * 
    * @generated
    */
   public CaseServiceLocal create() throws CreateException;

}
