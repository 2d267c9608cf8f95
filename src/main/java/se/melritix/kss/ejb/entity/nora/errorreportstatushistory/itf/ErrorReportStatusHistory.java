/*
 * Remote component interface of the status-history entity. Clients read or replace all fields at
 * once through the BeanData transfer object, or read and write the three non-key fields one at a
 * time. Every call can throw RemoteException, as EJB remote methods require.
 */
package se.melritix.kss.ejb.entity.nora.errorreportstatushistory.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryBeanData;

public interface ErrorReportStatusHistory
    extends EJBObject
{
    ErrorReportStatusHistoryBeanData getData()
      throws RemoteException;
    void setData(ErrorReportStatusHistoryBeanData data)
      throws RemoteException;
    String getErhCreated()
      throws RemoteException;
    void setErhCreated(String erhCreated)
      throws RemoteException;
    String getErhCreatedUserId()
      throws RemoteException;
    void setErhCreatedUserId(String erhCreatedUserId)
      throws RemoteException;
    String getErsName()
      throws RemoteException;
    void setErsName(String ersName)
      throws RemoteException;
    Collection ejbFindByErrId(String errId)
      throws RemoteException;
}
