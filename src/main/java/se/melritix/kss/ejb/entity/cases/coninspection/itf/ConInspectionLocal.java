/*
 * Local component interface for the same ConInspection entity, used by callers in the same
 * container. It declares the same getters, setters and getData/setData pair as the remote
 * ConInspection, but none of them throws RemoteException. As with the remote interface, the case
 * id, record-delivered value and last delivery date can only be read through it.
 */
package se.melritix.kss.ejb.entity.cases.coninspection.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;

public interface ConInspectionLocal extends javax.ejb.EJBLocalObject {
  String getCaseId();
  String getInspectionDate();
  String getInspectionResp();
  String getInspectedServis();
  String getInstallationAddress();
  String getUnApproved();
  String getUnInspected();
  String getSecurityControl();
  String getReminder();
  String getInspected();
  String getSealWatch();
  String getSealBreak();
  String getReservedMeterJob();
  String getNewConInspection();
  String getPostInspection();
  String getCollectedMeter();
  String getPlacedMeter();
  String getSealedMeter();
  String getRecordDelivered();
  String getNote();
  String getLastDeliveryDate();
  void setInspectionDate(String inspectionDate);
  void setInstallationAddress(String installationAddress);
  void setUnApproved(String unApproved);
  void setUnInspected(String unInspected);
  void setSecurityControl(String securityControl);
  void setReminder(String reminder);
  void setInspected(String inspected);
  void setSealWatch(String sealWatch);
  void setSealBreak(String sealBreak);
  void setReservedMeterJob(String reservedMeterJob);
  void setNewConInspection(String newConInspection);
  void setPostInspection(String postInspection);
  void setCollectedMeter(String collectedMeter);
  void setPlacedMeter(String placedMeter);
  void setSealedMeter(String sealedMeter);
  void setNote(String note);
  void setInspectionResp(String inspectionResp);
  void setInspectedServis(String inspectedServis);
  /**
   * Counterpart of the per-field accessors above that moves the whole state in one call.
   */
  void setData(ConInspectionBeanData data);
  ConInspectionBeanData getData();
}
