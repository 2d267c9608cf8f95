package se.melritix.kss.ejb.service.cases.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * @generated
 */
public interface CaseServiceHome extends EJBHome {

   /**
    * @generated
    */
   public static final String COMP_NAME="java:comp/env/ejb/CaseServiceBean";

   /**
    * @generated
    */
   public static final String JNDI_NAME="ejb/service/cases/CaseService";

   /**
    * Create method
    * 
    * @throws RemoteException
    *            Communication problem
    * @generated
    */
   public CaseService create() throws CreateException, RemoteException;

}
