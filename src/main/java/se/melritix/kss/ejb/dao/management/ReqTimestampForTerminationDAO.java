/*
 * Declares the data-access operations for ReqTimestampForTerminationData records: create, update,
 * lookup by primary key, by case type id or by example data, and removal, each run on a Connection
 * the caller supplies.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.management.ReqTimestampForTerminationData;

public interface ReqTimestampForTerminationDAO {
	public ReqTimestampForTerminationData createReqTimestampForTermination(ReqTimestampForTerminationData data, Connection conn) throws
		DAOException,
		LogicException;
	public ReqTimestampForTerminationData updateReqTimestampForTermination(ReqTimestampForTerminationData data, Connection conn) throws
		DAOException,
		LogicException;
	public ReqTimestampForTerminationData findReqTimestampForTerminationByPrimaryKey(String requiredTimestampForTerminationId, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	/**
	 * The only finder keyed on a case type id rather than the record's own id; it returns a raw
	 * List, so the element type is not fixed by the signature.
	 */
	public List findReqTimestampForTerminationByCaseTypeId(String caseTypeId, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	public List findReqTimestampForTerminationsByData(ReqTimestampForTerminationData data, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	public void removeReqTimestampForTermination(ReqTimestampForTerminationData data, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
}
