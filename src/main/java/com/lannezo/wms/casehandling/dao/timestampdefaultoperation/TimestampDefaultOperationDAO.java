package com.lannezo.wms.casehandling.dao.timestampdefaultoperation;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.timestampdefaultoperation.TimestampDefaultOperationData;

import java.sql.Connection;
import java.util.List;

import javax.ejb.Local;

/**
 * DAO for the TimestampDefaultOperation ejb. Each DAO implementation shall
 * perform the actual work within a given DB Transaction.
 */
@Local()
public interface TimestampDefaultOperationDAO {

    /**
     * This method creates a timestamp default operation in the database.
     *
     * @param timestampDefaultOperationData
     *            the data to insert in the database.
     * @param transactionsConnection
     *            the current valid database connection which is in use for a
     *            transaction.
     * @return the TimestampDefaultOperationData representing the data in the
     *         database after creation.
     * @exception DAOException
     *                If the database could not insert the data for some reason
     *                such as connection failure, wrong sql or faulty input data.
     * @exception LogicException
     *                In case an error which is considered to be a logic
     *                exception occurs.
     */
    public TimestampDefaultOperationData createTimestampDefaultOperation(
            final TimestampDefaultOperationData timestampDefaultOperationData,
            final Connection transactionsConnection)
            throws DAOException, LogicException;

    /**
     * This method updates a timestamp default operation in the database.
     *
     * @param timestampDefaultOperationData
     *            the data to update in the database. Note that the primary key
     *            field must be specified otherwise it will not be possible to
     *            find out which records to update.
     * @param transactionsConnection
     *            the current valid database connection which is in use for a
     *            transaction.
     * @return the TimestampDefaultOperationData representing the data in the
     *         database after update.
     * @exception DAOException
     *                If the database could not update the data for some reason
     *                such as connection failure, wrong sql or faulty input data.
     * @exception LogicException
     *                In case an error which is considered to be a logic
     *                exception occurs.
     */
    public TimestampDefaultOperationData updateTimestampDefaultOperation(
            final TimestampDefaultOperationData timestampDefaultOperationData,
            final Connection transactionsConnection)
            throws DAOException, LogicException;

    /**
     * This method returns a timestamp default operation from the database using
     * the primary key as a search criterion.
     *
     * @param primaryKey
     *            the primary key for the database record.
     * @param transactionsConnection
     *            the current valid database connection which is in use for a
     *            transaction.
     * @return the TimestampDefaultOperationData found in the database.
     * @exception DataNotFoundException
     *                If no timestamp default operation could be found in the
     *                database.
     * @exception DAOException
     *                If the database could not get the data for some reason such
     *                as connection failure, wrong sql or faulty input data.
     * @exception ParameterException
     *                If the primary key String value could not be converted to
     *                a primary key value.
     */
    public TimestampDefaultOperationData findTimestampDefaultOperationByPrimaryKey(
            final String primaryKey, final Connection transactionsConnection)
            throws ParameterException, DAOException, DataNotFoundException;

    /**
     * This method returns timestamp default operations given the specified list
     * of values.
     *
     * @param timestampDefaultOperationData
     *            the values to search for.
     * @param transactionsConnection
     *            the current valid database connection which is in use for a
     *            transaction.
     * @return a List of TimestampDefaultOperationData found in the database.
     * @exception DataNotFoundException
     *                If no timestamp default operations could be found in the
     *                database.
     * @exception DAOException
     *                If the database could not get the data for some reason such
     *                as connection failure, wrong sql or faulty input data.
     * @exception ParameterException
     *                If some of the data could not be converted to database
     *                usable format.
     */
    public List<TimestampDefaultOperationData> findTimestampDefaultOperationsByData(
            final TimestampDefaultOperationData timestampDefaultOperationData,
            final Connection transactionsConnection)
            throws ParameterException, DAOException, DataNotFoundException;

    /**
     * This method deletes a timestamp default operation in the database.
     *
     * @param timestampDefaultOperationData
     *            the data to delete in the database.
     * @param transactionsConnection
     *            the current valid database connection which is in use for a
     *            transaction.
     * @exception DataNotFoundException
     *                If the database could not find the data to delete.
     * @exception DAOException
     *                If the database could not delete the data for some reason
     *                such as connection failure, wrong sql or faulty input data.
     * @exception ParameterException
     *                If the primary key is not specified.
     */
    public void removeTimestampDefaultOperation(
            final TimestampDefaultOperationData timestampDefaultOperationData,
            final Connection transactionsConnection)
            throws ParameterException, DAOException, DataNotFoundException;
}
