package se.melritix.kss.ejb.service.nora.loan.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Home interface for the Nora Loan Business Component */
public interface LoanServiceHome extends EJBHome {

   /*** JNDI name ***/
   public static final String JNDI_NAME = "ejb/service/loan/LoanService";
   
   /*** JNDI name of this component */
   public static final String COMP_NAME = "java:comp/env/ejb/LoanServiceBean";
   
   /**
    * Creates the session bean for the actual user
    * @return The LoanServiceBean
    * @throws CreateException, RemoteException */
   public LoanService create() throws CreateException, RemoteException;
}
