package se.melritix.kss.ejb.service.nora.loan.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Home interface for the Nora Loan Business Component */

public interface LoanServiceHomeLocal extends EJBLocalHome {

    /**
     * ** JNDI name *
     */

    public static final String JNDI_NAME = "ejb/service/loan/LoanServiceLocal";

    /**
     * ** JNDI name of this component *
     */

    public static final String COMP_NAME = "java:comp/env/ejb/LoanServiceBeanLocal";

    /**
     * Creates the session bean for the actual user
     *
     * @return The LoanServiceBean
     * @throws CreateException
     */

    LoanServiceLocal create()
            throws CreateException;


}
