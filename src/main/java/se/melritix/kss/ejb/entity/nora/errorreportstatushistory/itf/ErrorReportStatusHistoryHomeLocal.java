/*
 * Local counterpart of the remote home, with the same finders and create method for callers in the
 * same container, and no RemoteException. Its results are local component references. Its
 * JNDI_NAME and COMP_NAME differ from the remote ones by a Local suffix.
 */
package se.melritix.kss.ejb.entity.nora.errorreportstatushistory.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryPK;

public interface ErrorReportStatusHistoryHomeLocal
    extends EJBLocalHome
{
  static final String JNDI_NAME = "ejb/entity/errorreportstatushistory/ErrorReportStatusHistoryLocal";
  static final String COMP_NAME = "java:comp/env/ejb/ErrorReportStatusHistoryBeanLocal";

  ErrorReportStatusHistoryLocal findByPrimaryKey(ErrorReportStatusHistoryPK errorhist)
    throws FinderException;
    Collection findByErrId(String errId)
    throws FinderException;
  ErrorReportStatusHistoryLocal create(ErrorReportStatusHistoryBeanData data)
    throws CreateException;

}
