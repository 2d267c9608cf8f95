package se.melritix.kss.ejb.entity.nora.errorreport.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportPK;

/** 
 * Home interface for ErrorReport
 */
public interface ErrorReportHome extends EJBHome {
    /**
     * Name under the calling component's java:comp/env. It resolves only where that component
     * declares the ejb reference.
     */
    public final static String COMP_NAME="java:comp/env/ejb/ErrorReportBean";
    /**
     * Global JNDI name of the remote home, for lookups made without that reference.
     */
    public final static String JNDI_NAME="ejb/entity/errorreport/ErrorReport";

    /**
     * Create method
     * @param      dataHolder Data holder object
     * @return     Remote interface
     * @throws     RemoteException,CreateException
    */
    public ErrorReport create(ErrorReportBeanData dataHolder) throws RemoteException, CreateException;

    /**
     * Find method
     *
     * @param      key Primary key
     * @return     Remote interface
     * @throws     RemoteException,FinderException
    */
    public ErrorReport findByPrimaryKey(ErrorReportPK key) throws RemoteException, FinderException;



}
