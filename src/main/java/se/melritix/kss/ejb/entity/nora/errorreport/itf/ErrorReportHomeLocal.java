package se.melritix.kss.ejb.entity.nora.errorreport.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportPK;

/** 
 * Local home interface for ErrorReport
 */
public interface ErrorReportHomeLocal extends EJBLocalHome {
    /**
     * Component-environment name. It resolves only in a component that declares this local ejb
     * reference.
     */
    public final static String COMP_NAME="java:comp/env/ejb/ErrorReportBeanLocal";
    /**
     * Global JNDI name of the local home. Local interfaces can only be used by callers in the same
     * JVM.
     */
    public final static String JNDI_NAME="ejb/entity/errorreport/ErrorReportLocal";

    /**
     * Create method
     * @param      dataHolder Data holder object
     * @return     Local interface
     * @throws     CreateException
    */
    public ErrorReportLocal create(ErrorReportBeanData dataHolder) throws CreateException;

    /**
     * Find method
     *
     * @param      key Primary key
     * @return     Local interface
     * @throws     FinderException
    */
    public ErrorReportLocal findByPrimaryKey(ErrorReportPK key) throws FinderException;



}
