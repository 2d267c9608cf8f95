/*
 * Remote home for the customer key loan entity. Clients look it up by JNDI_NAME, or by COMP_NAME
 * through an ejb reference, and then create a loan from a data holder or find one by primary key
 * or by a ckbId and ckeId pair.
 */
package se.melritix.kss.ejb.entity.nora.customerkeyloan.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanPK;

public interface CustomerKeyLoanHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/CustomerKeyLoanBean";
    public static final String JNDI_NAME = "ejb/entity/customerkeyloan/CustomerKeyLoan";

    public CustomerKeyLoan create(CustomerKeyLoanBeanData dh)
        throws CreateException, RemoteException;

    public CustomerKeyLoan findByPrimaryKey(CustomerKeyLoanPK pk)
        throws FinderException, RemoteException;

    /**
     * Returns a single entity for the given pair of ids, so the pair is meant to pick out one
     * loan.
     */
    public CustomerKeyLoan findPrimaryKeyByCkbIdAndCkeId(String ckbId, String ckeId)
        throws FinderException, RemoteException;
}
