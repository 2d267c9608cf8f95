/*
 * Declares the persistence contract for ConInspection records: lookup by primary key, create,
 * store, load into a data structure, delete, and two collection queries. Every method takes its
 * JDBC Connection as a parameter, so the caller supplies the connection and decides any
 * transaction spanning several calls. Failures surface as DAOException, with ConstraintException
 * declared only for create and store, and DataNotFoundException and ParameterException only for
 * the primary-key lookup.
 */
package se.melritix.kss.ejb.dao.cases.coninspection;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBean;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionPK;

public interface ConInspectionDAO {

	/**
	 * @precondition pk != null
	 * @exception com.lannezo.exception.ParameterException
	 * @exception com.lannezo.exception.DataNotFoundException, data not found 
	 * @exception com.lannezo.exception.DAOException
	 */
	public ConInspectionPK findConInspectionByPrimaryKey(ConInspectionPK pk, Connection con) throws ParameterException, DataNotFoundException, DAOException;

	/**
	 * create in db.
	 *
	 * @exception com.lannezo.exception.DAOException
     * @exception com.lannezo.exception.ConstraintException
	 */
	public void createConInspection(ConInspectionBean bean, Connection con) throws DAOException, ConstraintException ;

	/**
	 * @exception com.lannezo.exception.DAOException
     * @exception com.lannezo.exception.ConstraintException
	 */
	public void storeConInspection(ConInspectionBean bean, Connection con) throws DAOException, ConstraintException;

	/**
	 * @exception com.lannezo.exception.DAOException
	 */
	public void loadConInspection(ConInspectionBeanData dataStruct, Connection con) throws DAOException;
	
	/**
	 * @exception com.lannezo.exception.DAOException
	 */
	public void deleteConInspection(ConInspectionPK pk, Connection con) throws DAOException;
	
	/**
	 * Takes no argument besides the connection; the raw Collection leaves the element type to the
	 * implementation, so callers must cast the elements they read.
	 */
	public Collection getSealWatch(Connection con) throws DAOException;
	
	/**
	 * Same shape as getSealWatch: raw Collection, caller-supplied connection, and only
	 * DAOException declared.
	 */
	public Collection getProtocolWatch(Connection con) throws DAOException;
}
