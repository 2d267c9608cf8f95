/*
 * Remote home interface for finding and creating status-history entities. It can look one up by
 * the full two-field key, find those sharing an errId as a Collection, or create one from a filled
 * BeanData. JNDI_NAME is the global lookup name, and COMP_NAME is the component-environment
 * reference.
 */
package se.melritix.kss.ejb.entity.nora.errorreportstatushistory.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryPK;

public interface ErrorReportStatusHistoryHome
    extends EJBHome
{
  public static final String JNDI_NAME = "ejb/entity/errorreportstatushistory/ErrorReportStatusHistory";
  public static final String COMP_NAME = "java:comp/env/ejb/ErrorReportStatusHistoryBean";

  ErrorReportStatusHistory findByPrimaryKey(ErrorReportStatusHistoryPK errorhist)
    throws FinderException, RemoteException;
    Collection findByErrId(String errId)
    throws FinderException, RemoteException;
    ErrorReportStatusHistory create(ErrorReportStatusHistoryBeanData data)
    throws CreateException, RemoteException;
}
