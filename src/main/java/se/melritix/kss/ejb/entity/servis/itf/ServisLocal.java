/*
 * Exposes the same property set as the remote Servis interface, for callers in the same container.
 * Methods take and return objects directly and declare no RemoteException, so each call is an
 * ordinary in-process invocation. Instances come from ServisLocalHome, and whole-record transfers
 * use getData and setData with ServisBeanData.
 */
package se.melritix.kss.ejb.entity.servis.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

/**
 * Because this extends EJBLocalObject, instances cannot be handed to remote clients. Code that
 * must pass a servis across a remote boundary uses Servis instead.
 */
public interface ServisLocal extends EJBLocalObject {

  /**
   * The accessor list matches the remote Servis interface name for name. The only difference is
   * the absence of RemoteException.
   */
  public ServisBeanData getData();
  public String getSCableArea();
  public String getSCableFuse();
  public String getSCableType();
  public String getSConnectionPoint();
  public String getSCreatedByFocus();
  public String getSDestroyedByFocus();
  public String getSDmlOperation();
  public String getSDmlSeq();
  public String getSEndDate();
  public String getSFuse();
  public String getSGCC();
  public String getSGCCDate();
  public String getSGCImp();
  public String getSGCImpDate();
  public String getSGisServerId();
  public String getSMapNo();
  public String getSMaxInitialCurrent();
  public String getSMaxInitialCurrentDate();
  public String getSMaxSCC();
  public String getSMaxSCCDate();
  public String getSNoOfCables();
  public String getSReplacementFor();
  public String getSSCImp();
  public String getSSCImpDate();
  public String getSServisNo();
  public String getSServisType();
  public String getSStage();
  public String getSStartDate();
  public String getSStreet();
  public String getSSystem();
  public String getSSystemOfCoordinates();
  public String getSTechNo();
  public String getSTechNo2();
  public String getSTotalLength();
  public String getSVoltage();
  public String getSXPosition();
  public String getSYPosition();
  public String getValidation();
  /**
   * Zone and phase use Integer rather than String, so null is a possible return.
   */
  public Integer getSZone();
  public Integer getSPhase();
  /**
   * Accepts a full ServisBeanData holder in one call. Callers that change only one field can use
   * the single setters instead.
   */
  public void setData(ServisBeanData dataHolder);
  public void setSCableArea(String sCableArea);
  public void setSCableFuse(String sCableFuse);
  public void setSCableType(String sCableType);
  public void setSConnectionPoint(String sConnectionPoint);
  public void setSCreatedByFocus(String sCreatedByFocus);
  public void setSDestroyedByFocus(String sDestroyedByFocus);
  public void setSDmlOperation(String sDmlOperation);
  public void setSDmlSeq(String sDmlSeq);
  public void setSEndDate(String sEndDate);
  public void setSFuse(String sFuse);
  public void setSGCC(String sGCC);
  public void setSGCCDate(String sGCCDate);
  public void setSGCImp(String sGCImp);
  public void setSGCImpDate(String sGCImpDate);
  public void setSGisServerId(String sGisServerId);
  public void setSMapNo(String sMapNo);
  public void setSMaxInitialCurrent(String sMaxInitialCurrent);
  public void setSMaxInitialCurrentDate(String sMaxInitialCurrentDate);
  public void setSMaxSCC(String sMaxSCC);
  public void setSMaxSCCDate(String sMaxSCCDate);
  public void setSNoOfCables(String sNoOfCables);
  public void setSReplacementFor(String sReplacementFor);
  public void setSSCImp(String sSCImp);
  public void setSSCImpDate(String sSCImpDate);
  public void setSServisNo(String sServisNo);
  public void setSServisType(String sServisType);
  public void setSStage(String sStage);
  public void setSStartDate(String sStartDate);
  public void setSStreet(String sStreet);
  public void setSSystem(String sSystem);
  public void setSSystemOfCoordinates(String sSystemOfCoordinates);
  public void setSTechNo(String sTechNo);
  public void setSTechNo2(String sTechNo2);
  public void setSTotalLength(String sTotalLength);
  public void setSVoltage(String sVoltage);
  public void setSXPosition(String sXPosition);
  public void setSYPosition(String sYPosition);
  public void setValidation(String validation); 
  public void setSPhase(Integer sPhase);
  public void setSZone(Integer sZone); 
}
