/*
 * Remote component interface through which clients read and change one ConInspection entity over
 * RMI; every method declares RemoteException. State moves either one field at a time as Strings,
 * through paired getters and setters, or all at once as a ConInspectionBeanData through getData
 * and setData. The case id, record-delivered value and last delivery date have getters but no
 * setters here, so a remote client can read them but cannot change them through this interface.
 */
package se.melritix.kss.ejb.entity.cases.coninspection.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;

public interface ConInspection extends javax.ejb.EJBObject {
  /**
   * Every value, including the inspection and last delivery dates, comes back as a String, so any
   * parsing is up to the caller.
   */
  String getCaseId() throws RemoteException;
  String getInspectionDate() throws RemoteException;
  String getInspectionResp() throws RemoteException;
  String getInspectedServis() throws RemoteException;
  String getInstallationAddress() throws RemoteException;
  String getUnApproved() throws RemoteException;
  String getUnInspected() throws RemoteException;
  String getSecurityControl() throws RemoteException;
  String getReminder() throws RemoteException;
  String getInspected() throws RemoteException;
  String getSealWatch() throws RemoteException;
  String getSealBreak() throws RemoteException;
  String getReservedMeterJob() throws RemoteException;
  String getNewConInspection() throws RemoteException;
  String getPostInspection() throws RemoteException;
  String getCollectedMeter() throws RemoteException;
  String getPlacedMeter() throws RemoteException;
  String getSealedMeter() throws RemoteException;
  String getRecordDelivered() throws RemoteException;
  String getNote() throws RemoteException;
  String getLastDeliveryDate() throws RemoteException;
  void setInspectionDate(String inspectionDate) throws RemoteException;
  void setInstallationAddress(String installationAddress) throws RemoteException;
  void setUnApproved(String unApproved) throws RemoteException;
  void setUnInspected(String unInspected) throws RemoteException;
  void setSecurityControl(String securityControl) throws RemoteException;
  void setReminder(String reminder) throws RemoteException;
  void setInspected(String inspected) throws RemoteException;
  void setSealWatch(String sealWatch) throws RemoteException;
  void setSealBreak(String sealBreak) throws RemoteException;
  void setReservedMeterJob(String reservedMeterJob) throws RemoteException;
  void setNewConInspection(String newConInspection) throws RemoteException;
  void setPostInspection(String postInspection) throws RemoteException;
  void setCollectedMeter(String collectedMeter) throws RemoteException;
  void setPlacedMeter(String placedMeter) throws RemoteException;
  void setSealedMeter(String sealedMeter) throws RemoteException;
  void setNote(String note) throws RemoteException;
  void setInspectionResp(String inspectionResp) throws RemoteException;
  void setInspectedServis(String inspectedServis) throws RemoteException;
  /**
   * Moves the entity's whole state in one remote call instead of one round trip per field.
   */
  void setData(ConInspectionBeanData data) throws RemoteException;
  ConInspectionBeanData getData() throws RemoteException;
}
