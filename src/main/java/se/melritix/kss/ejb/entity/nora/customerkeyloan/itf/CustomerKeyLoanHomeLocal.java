/*
 * Local home for the same entity, for callers in the same container. It offers the same create and
 * finder methods as the remote home, but it returns CustomerKeyLoanLocal and throws no
 * RemoteException. Its COMP_NAME and JNDI_NAME differ from the remote home's names, so both views
 * can be bound side by side.
 */
package se.melritix.kss.ejb.entity.nora.customerkeyloan.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanPK;

public interface CustomerKeyLoanHomeLocal extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/CustomerKeyLoanBeanLocal";
    public static final String JNDI_NAME = "ejb/entity/customerkeyloan/CustomerKeyLoanLocal";

    public CustomerKeyLoanLocal create(CustomerKeyLoanBeanData dh)
        throws CreateException;

    public CustomerKeyLoanLocal findByPrimaryKey(CustomerKeyLoanPK pk)
        throws FinderException;

    public CustomerKeyLoanLocal findPrimaryKeyByCkbIdAndCkeId(String ckbId, String ckeId)
        throws FinderException;
}
