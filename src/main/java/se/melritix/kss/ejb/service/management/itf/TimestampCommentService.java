package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.management.TimestampCommentData;

/**
 * Remote view of the timestamp comment service; getTimeStampCommentList throws no
 * ApplicationException here.
 */
public interface TimestampCommentService extends EJBObject {

  /**
 * Create a timestamp comment.
 *
 * @param timestampCommentData the data type to create from
 * @return the created timestamp comment data; must not be null!
 * @throws ApplicationException when create fails
 */
public TimestampCommentData createTimestampComment(
      TimestampCommentData timestampCommentData)
      throws ApplicationException, RemoteException;

  /**
 * Finds a comment
 *
 * @param id the comment id
 * @return the comment data for the provided id primary key; or null if none is found!
 * @throws ApplicationException when find fails
 */
public TimestampCommentData findTimestampCommentByPrimaryKey(
      String id)
      throws ApplicationException, RemoteException;

  /**
 * Finds comments filtered by data.
 *
 * @param timestampCommentData the data filter for the search
 * @return A list with all found elements; or an empty list if none can be found!
 * @throws ApplicationException when find fails
 */
public List findTimestampCommentsByData(
      TimestampCommentData timestampCommentData)
      throws ApplicationException, RemoteException;

  /**
 * Get comment list
 *
 * @return A list with all found elements; or an empty list if none can be found!
 */
public List getTimeStampCommentList()
      throws RemoteException;

  /**
 * Removes the supplied timestamp comment
 *
 * @param timestampCommentData the comment to remove
 * @throws ApplicationException when remove fails
 */
public void removeTimestampComment(TimestampCommentData timestampCommentData)
      throws ApplicationException, RemoteException;

  /**
 * Update the timestamp comment
 *
 * @param timestampCommentData the TimestampComment to update
 * @return the updated TimestampComment class; must not be null!
 * @throws ApplicationException when update fails
 */
public TimestampCommentData updateTimestampComment(
      TimestampCommentData timestampCommentData)
      throws ApplicationException, RemoteException;
}
