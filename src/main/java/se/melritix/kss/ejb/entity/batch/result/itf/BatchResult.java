/*
 * Remote client view of a batch result entity bean. It mirrors the ten fields of
 * BatchResultBeanData with a getter and a setter each, and every method declares RemoteException
 * as remote calls require. getData and setData move all fields in one call instead of one remote
 * call per field. Two more methods add and fetch batch result files and can also fail with
 * DAOException.
 */
package se.melritix.kss.ejb.entity.batch.result.itf;

import com.lannezo.exception.DAOException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;

public interface BatchResult extends EJBObject
{
  String getBrAppid() throws RemoteException;

  void setBrAppid(String brAppid) throws RemoteException;

  String getBrStartDate() throws RemoteException;

  void setBrStartDate(String brStartDate) throws RemoteException;

  String getBrEndDate() throws RemoteException;

  void setBrEndDate(String brEndDate) throws RemoteException;

  String getBrTransactionId() throws RemoteException;

  void setBrTransactionId(String brTransactionId) throws RemoteException;

  String getBrResult() throws RemoteException;

  void setBrResult(String brResult) throws RemoteException;

  String getBrStatus() throws RemoteException;

  void setBrStatus(String brStatus) throws RemoteException;

  String getBrDatabase() throws RemoteException;

  void setBrDatabase(String brDatabase) throws RemoteException;

  String getBrComment() throws RemoteException;

  void setBrComment(String brComment) throws RemoteException;

  String getBrRefId() throws RemoteException;

  void setBrRefId(String brRefId) throws RemoteException;

  String getBrBatchDoneForDate() throws RemoteException;

  void setBrBatchDoneForDate(String brBatchDoneForDate) throws RemoteException;

  void addBatchResultFile(BatchResultFile batchResultFile) throws DAOException, RemoteException;

  /**
   * The result is a raw ArrayList, so this signature does not fix its element type.
   */
  ArrayList getBatchResultFiles() throws DAOException, RemoteException;

  /**
   * Gets the bean values as a BeanData instance.
   *
   * @return BatchResultBeanData bean data instance.
   */
  BatchResultBeanData getData() throws RemoteException;

  /**
   * Sets the bean values from a BeanData instance.
   *
   * @param data the bean data
   */
  void setData(BatchResultBeanData data) throws RemoteException;
}
