/*
 * Local component interface with the remote one's operations, called in-process without
 * RemoteException: whole-record transfer through getData and setData, plus accessors for the three
 * non-key fields.
 */
package se.melritix.kss.ejb.entity.nora.errorreportstatushistory.itf;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryBeanData;

public interface ErrorReportStatusHistoryLocal
    extends EJBLocalObject
{
    ErrorReportStatusHistoryBeanData getData();
    void setData(ErrorReportStatusHistoryBeanData data);
    String getErhCreated();
    void setErhCreated(String erhCreated);
    String getErhCreatedUserId();
    void setErhCreatedUserId(String erhCreatedUserId);
    String getErsName();
    void setErsName(String ersName);
    Collection ejbFindByErrId(String errId);
}
