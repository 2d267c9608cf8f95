/*
 * Declares the remote client view of the servis entity bean. Every accessor is a network call
 * through the container's stub, so each one declares RemoteException. Fields are read and written
 * one at a time through the paired get and set methods, or all at once through getData and
 * setData, which exchange a ServisBeanData holder. The two values that make up ServisPK, the
 * servis number and the GIS server id, also appear here as ordinary accessors. Most values travel
 * as String, including dates and positions, while zone and phase are Integer.
 */
package se.melritix.kss.ejb.entity.servis.itf;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

/**
 * Clients get instances of this interface from ServisHome through create or findByPrimaryKey and
 * do not construct them. Because it extends EJBObject, each instance also offers getPrimaryKey,
 * remove and isIdentical.
 */
public interface Servis extends EJBObject {

  /**
   * Fetches every field in one remote round trip. This is cheaper than calling the single-field
   * getters one by one when several values are needed.
   */
  public ServisBeanData getData() throws java.rmi.RemoteException;
  public String getSCableArea() throws java.rmi.RemoteException;
  public String getSCableFuse() throws java.rmi.RemoteException;
  public String getSCableType() throws java.rmi.RemoteException;
  public String getSConnectionPoint() throws java.rmi.RemoteException;
  public String getSCreatedByFocus() throws java.rmi.RemoteException;
  public String getSDestroyedByFocus() throws java.rmi.RemoteException;
  public String getSDmlOperation() throws java.rmi.RemoteException;
  public String getSDmlSeq() throws java.rmi.RemoteException;
  /**
   * Dates such as this one cross the interface as String, so callers parse and format them
   * themselves. The interface enforces no format.
   */
  public String getSEndDate() throws java.rmi.RemoteException;
  public String getSFuse() throws java.rmi.RemoteException;
  public String getSGCC() throws java.rmi.RemoteException;
  public String getSGCCDate() throws java.rmi.RemoteException;
  public String getSGCImp() throws java.rmi.RemoteException;
  public String getSGCImpDate() throws java.rmi.RemoteException;
  /**
   * Together with getSServisNo, this returns one of the two values that form ServisPK, the key
   * taken by ServisHome.findByPrimaryKey.
   */
  public String getSGisServerId() throws java.rmi.RemoteException;
  public String getSMapNo() throws java.rmi.RemoteException;
  public String getSMaxInitialCurrent() throws java.rmi.RemoteException;
  public String getSMaxInitialCurrentDate() throws java.rmi.RemoteException;
  public String getSMaxSCC() throws java.rmi.RemoteException;
  public String getSMaxSCCDate() throws java.rmi.RemoteException;
  public String getSNoOfCables() throws java.rmi.RemoteException;
  public String getSReplacementFor() throws java.rmi.RemoteException;
  public String getSSCImp() throws java.rmi.RemoteException;
  public String getSSCImpDate() throws java.rmi.RemoteException;
  public String getSServisNo() throws java.rmi.RemoteException;
  public String getSServisType() throws java.rmi.RemoteException;
  public String getSStage() throws java.rmi.RemoteException;
  public String getSStartDate() throws java.rmi.RemoteException;
  public String getSStreet() throws java.rmi.RemoteException;
  public String getSSystem() throws java.rmi.RemoteException;
  public String getSSystemOfCoordinates() throws java.rmi.RemoteException;
  public String getSTechNo() throws java.rmi.RemoteException;
  public String getSTechNo2() throws java.rmi.RemoteException;
  public String getSTotalLength() throws java.rmi.RemoteException;
  public String getSVoltage() throws java.rmi.RemoteException;
  /**
   * The X and Y positions are String values, not numbers, so any arithmetic on them needs parsing
   * first.
   */
  public String getSXPosition() throws java.rmi.RemoteException;
  public String getSYPosition() throws java.rmi.RemoteException;
  public String getValidation() throws java.rmi.RemoteException;
  /**
   * Zone and phase are the only Integer-typed properties, so they can come back null where a
   * primitive could not.
   */
  public Integer getSZone() throws java.rmi.RemoteException;
  public Integer getSPhase() throws java.rmi.RemoteException;
  /**
   * Sends a whole ServisBeanData in one remote call. It is the bulk counterpart of the
   * single-field setters that follow.
   */
  public void setData(ServisBeanData dataHolder) throws java.rmi.RemoteException;
  public void setSCableArea(String sCableArea) throws java.rmi.RemoteException;
  public void setSCableFuse(String sCableFuse) throws java.rmi.RemoteException;
  public void setSCableType(String sCableType) throws java.rmi.RemoteException;
  public void setSConnectionPoint(String sConnectionPoint) throws java.rmi.RemoteException;
  public void setSCreatedByFocus(String sCreatedByFocus) throws java.rmi.RemoteException;
  public void setSDestroyedByFocus(String sDestroyedByFocus) throws java.rmi.RemoteException;
  public void setSDmlOperation(String sDmlOperation) throws java.rmi.RemoteException;
  public void setSDmlSeq(String sDmlSeq) throws java.rmi.RemoteException;
  public void setSEndDate(String sEndDate) throws java.rmi.RemoteException;
  public void setSFuse(String sFuse) throws java.rmi.RemoteException;
  public void setSGCC(String sGCC) throws java.rmi.RemoteException;
  public void setSGCCDate(String sGCCDate) throws java.rmi.RemoteException;
  public void setSGCImp(String sGCImp) throws java.rmi.RemoteException;
  public void setSGCImpDate(String sGCImpDate) throws java.rmi.RemoteException;
  public void setSGisServerId(String sGisServerId) throws java.rmi.RemoteException;
  public void setSMapNo(String sMapNo) throws java.rmi.RemoteException;
  public void setSMaxInitialCurrent(String sMaxInitialCurrent) throws java.rmi.RemoteException;
  public void setSMaxInitialCurrentDate(String sMaxInitialCurrentDate) throws java.rmi.RemoteException;
  public void setSMaxSCC(String sMaxSCC) throws java.rmi.RemoteException;
  public void setSMaxSCCDate(String sMaxSCCDate) throws java.rmi.RemoteException;
  public void setSNoOfCables(String sNoOfCables) throws java.rmi.RemoteException;
  public void setSReplacementFor(String sReplacementFor) throws java.rmi.RemoteException;
  public void setSSCImp(String sSCImp) throws java.rmi.RemoteException;
  public void setSSCImpDate(String sSCImpDate) throws java.rmi.RemoteException;
  public void setSServisNo(String sServisNo) throws java.rmi.RemoteException;
  public void setSServisType(String sServisType) throws java.rmi.RemoteException;
  public void setSStage(String sStage) throws java.rmi.RemoteException;
  public void setSStartDate(String sStartDate) throws java.rmi.RemoteException;
  public void setSStreet(String sStreet) throws java.rmi.RemoteException;
  public void setSSystem(String sSystem) throws java.rmi.RemoteException;
  public void setSSystemOfCoordinates(String sSystemOfCoordinates) throws java.rmi.RemoteException;
  public void setSTechNo(String sTechNo) throws java.rmi.RemoteException;
  public void setSTechNo2(String sTechNo2) throws java.rmi.RemoteException;
  public void setSTotalLength(String sTotalLength) throws java.rmi.RemoteException;
  public void setSVoltage(String sVoltage) throws java.rmi.RemoteException;
  public void setSXPosition(String sXPosition) throws java.rmi.RemoteException;
  public void setSYPosition(String sYPosition) throws java.rmi.RemoteException;
  public void setValidation(String validation) throws java.rmi.RemoteException; 
  /**
   * Unlike the String setters, these two take Integer, so null is an accepted argument at the type
   * level.
   */
  public void setSPhase(Integer sPhase) throws java.rmi.RemoteException; 
  public void setSZone(Integer sZone) throws java.rmi.RemoteException; 
}
