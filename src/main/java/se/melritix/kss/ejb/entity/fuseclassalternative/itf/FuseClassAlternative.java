/*
 * Declares the remote client view of the entity. Through it a client reads or replaces the whole
 * record with getData and setData, using the data class, or accesses each of the eight fields one
 * at a time. Every method declares RemoteException, as the remote EJB contract requires.
 */
package se.melritix.kss.ejb.entity.fuseclassalternative.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;

public interface FuseClassAlternative
    extends EJBObject {

  /**
   * Returns the full record as one data object, so one remote call gets all fields instead of
   * eight separate getter calls.
   */
  FuseClassAlternativeBeanData getData() throws RemoteException;

  /**
   * Replaces the whole record from one data object in a single remote call.
   */
  void setData(FuseClassAlternativeBeanData data) throws RemoteException;

  String getFcaFuseClassAlternativeId() throws RemoteException;

  void setFcaFuseClassAlternativeId(String fcaFuseClassAlternativeId)
      throws RemoteException;

  String getFcaFuseClassId() throws RemoteException;

  void setFcaFuseClassId(String fcaFuseClassId) throws RemoteException;

  String getFcaGridPriceAreaId() throws RemoteException;

  void setFcaGridPriceAreaId(String fcaGridPriceAreaId) throws RemoteException;

  String getFcaStartDate() throws RemoteException;

  void setFcaStartDate(String fcaStartDate) throws RemoteException;

  String getFcaEndDate() throws RemoteException;

  void setFcaEndDate(String fcaEndDate) throws RemoteException;

  String getFcaAlternativeFuseClassId() throws RemoteException;

  void setFcaAlternativeFuseClassId(String fcaAlternativeFuseClassId) throws
      RemoteException;

  String getFcaConsumptionBreakpoint() throws RemoteException;

  void setFcaConsumptionBreakpoint(String fcaConsumptionBreakpoint) throws
      RemoteException;

  String getFcaConsumptionOperator() throws RemoteException;

  void setFcaConsumptionOperator(String fcaConsumptionOperator) throws
      RemoteException;

}
