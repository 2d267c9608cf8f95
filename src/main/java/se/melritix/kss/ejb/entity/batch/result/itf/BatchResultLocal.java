/*
 * Local, in-process view of the same batch result entity as the remote interface. It has the same
 * field accessors, whole-record data transfer and file methods, but declares no RemoteException,
 * so it serves callers in the same container. Only the two file methods declare DAOException.
 */
package se.melritix.kss.ejb.entity.batch.result.itf;

import com.lannezo.exception.DAOException;

import java.util.ArrayList;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;

public interface BatchResultLocal extends EJBLocalObject
{
  String getBrAppid();

  void setBrAppid(String brAppid);

  String getBrStartDate();

  void setBrStartDate(String brStartDate);

  String getBrEndDate();

  void setBrEndDate(String brEndDate);

  String getBrTransactionId();

  void setBrTransactionId(String brTransactionId);

  String getBrResult();

  void setBrResult(String brResult);

  String getBrStatus();

  void setBrStatus(String brStatus);

  String getBrDatabase();

  void setBrDatabase(String brDatabase);

  String getBrComment();

  void setBrComment(String brComment);

  String getBrRefId();

  void setBrRefId(String brRefId);

  String getBrBatchDoneForDate();

  void setBrBatchDoneForDate(String brBatchDoneForDate);

  void addBatchResultFile(BatchResultFile batchResultFile) throws DAOException;

  ArrayList getBatchResultFiles() throws DAOException;

  /**
   * Gets the bean values as a BeanData instance.
   *
   * @return BatchResultBeanData bean data instance.
   */
  BatchResultBeanData getData();

  /**
   * Sets the bean values from a BeanData instance.
   *
   * @param data the bean data
   */
  void setData(BatchResultBeanData data);
}
