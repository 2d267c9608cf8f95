package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.management.TimestampCommentData;

/**
 * Local view; getTimeStampCommentList declares no checked exception at all.
 */
public interface TimestampCommentServiceLocal extends EJBLocalObject {

	/**
	 * Create a timestamp comment
	 *
	 * @param timestampCommentData the data type to create from
	 * @return the created timestampcomment data; must not be null!
	 * @throws ApplicationException when create fails
	 */
	public TimestampCommentData createTimestampComment(
			TimestampCommentData timestampCommentData)
			throws ApplicationException;

	/**
	 * Finds a timestamp comment
	 *
	 * @param id the timestamp comment id
	 * @return the timestamp comment data for the provided id primary key; or null if none is found!
	 * @throws ApplicationException when find fails
	 */
	public TimestampCommentData findTimestampCommentByPrimaryKey(
			String id)
			throws ApplicationException;

	/**
	 * Finds comments.
	 *
	 * @param tsComment The filter
	 * @return A list with all found comments
	 * @throws ApplicationException when find fails
	 */
	public List findTimestampCommentsByData(TimestampCommentData tsComment)
			throws ApplicationException;

	/**
	 * Removes the supplied timestamp comment
	 *
	 * @param tsComment the timestamp comment to remove
	 * @throws ApplicationException when remove fails
	 */
	public void removeTimestampComment(TimestampCommentData tsComment)
			throws ApplicationException;

	/**
	 * Update the timestamp comment
	 *
	 * @param timestampCommentData the timestampcomment to update
	 * @return the timestampcomment class; must not be null!
	 * @throws ApplicationException when update fails
	 */
	public TimestampCommentData updateTimestampComment(
			TimestampCommentData timestampCommentData)
			throws ApplicationException;

	/**
	 * Get comment list
	 *
	 * @return the timestamp comments
	 */
	public List getTimeStampCommentList();
}
