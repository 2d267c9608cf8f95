/*
 * Declares the data-access operations on TimestampCommentData that OracleTimestampCommentDAO
 * implements, each run on a caller-supplied Connection.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.management.TimestampCommentData;

public interface TimestampCommentDAO {
	public TimestampCommentData createTimestampComment(TimestampCommentData data, Connection conn) throws
		DAOException,
		LogicException;
	public TimestampCommentData updateTimestampComment(TimestampCommentData data, Connection conn) throws
		DAOException,
		LogicException;
	public TimestampCommentData findTimestampCommentByPrimaryKey(String timestampCommentId, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	public List findTimestampCommentsByData(TimestampCommentData data, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	public void removeTimestampComment(TimestampCommentData data, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
  /**
   * The only method here declaring no checked exceptions; the Oracle implementation logs failures
   * and returns the rows read so far, so an error shows up only as a shorter or empty list.
   */
  public List getTimeStampCommentList(Connection conn);
}
