/*
 * Service methods for required-timestamp entries. Each method opens its own connection named
 * "ArendeDB" from ConnectionFactory, creates a fresh OracleRequiredTimestampDAO, makes its DAO
 * calls on that connection, and closes the connection in a finally block. Reads return what the
 * DAO returns. Writes (create, remove and the list replace) then call clearCache so the
 * "VIEW_FILTER_FOR_TIMESTAMPS" cache is reloaded. Every method repeats the same catch chain, which
 * turns failures into ClientException, ApplicationException or EJBException. The only thing kept
 * between calls is the session context that the container sets.
 */
package se.melritix.kss.ejb.service.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.management.OracleRequiredTimestampDAO;
import se.melritix.kss.ejb.dao.management.RequiredTimestampDAO;
import se.melritix.kss.util.ListBoxCacheManager;

public class RequiredTimestampServiceBean implements SessionBean   {

	public SessionContext objCtxt = null;


	/**
	 * Looks up one entry by id; the other finders share its catch chain. DataNotFoundException is
	 * rethrown unchanged, so callers can tell a missing row from other failures.
	 * ConnectionFactoryException becomes a ClientException with code "DatabaseError" and the
	 * method name. ConstraintException and DAOException become an EJBException that carries only
	 * their toString text, not the cause. Those new EJBExceptions are thrown from inside catch
	 * clauses, so the later EJBException clause of the same try never sees them; it only handles
	 * EJBExceptions raised by the DAO call itself.
	 */
	public RequiredTimestampData findRequiredTimestampByPrimaryKey(String id) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		RequiredTimestampDAO	dao = null;
		RequiredTimestampData	data = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleRequiredTimestampDAO();
			data = dao.findRequiredTimestampByPrimaryKey(id, conn);
		} catch(DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".findRequiredTimestampByPrimaryKey()",
									  "ArendeDB",
									  cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			// Runs on every exit path, whether a result was set or an exception was thrown. A
			// failure to close is swallowed so it cannot replace the result or the original
			// exception.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}

		return data;
	}

	
	/**
	 * Returns the DAO's list for the given template data, with the same connection handling and
	 * exception translation as findRequiredTimestampByPrimaryKey.
	 */
	public List findRequiredTimestampsByData(RequiredTimestampData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		RequiredTimestampDAO	dao = null;
		List					requiredTimestamps = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleRequiredTimestampDAO();
			requiredTimestamps = dao.findRequiredTimestampsByData(data, conn);
		} catch(DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".findRequiredTimestampsByData()",
									  "FocusRegisterHantering",
									  cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}

		return requiredTimestamps;
	}

	/**
	 * Same steps as findRequiredTimestampsByData, but delegates to the DAO's timestamp-connection
	 * query.
	 */
	public List findRequiredTimestampsByDataAndTimestampConnection(RequiredTimestampData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		RequiredTimestampDAO	dao = null;
		List					requiredTimestamps = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleRequiredTimestampDAO();
			requiredTimestamps = dao.findRequiredTimestampsByDataAndTimestampConnection(data, conn);
		} catch(DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".findRequiredTimestampsByData()",
									  "FocusRegisterHantering",
									  cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}

		return requiredTimestamps;
	}

	
	/**
	 * Replaces the stored entries for one case type with reqList. It makes one removal keyed only
	 * by the case type id of the first element, then one create per element in list order. For
	 * example, three entries with case type X give one remove for X and three creates. A null or
	 * empty list changes nothing in the database but still reloads the cache. Exceptions other
	 * than ConnectionFactoryException and EJBException come out wrapped in EJBException.
	 */
	public void updateRequiredTimestamp(List reqList) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		RequiredTimestampDAO	dao = null;
		RequiredTimestampData	data = null;
		// Template passed to the removal; only its case type id is set below.
		RequiredTimestampData	tmpData = new RequiredTimestampData();
		

		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleRequiredTimestampDAO();
			
			//First delete all previous
			//All in the list has the same id so take first
			if(reqList != null && reqList.size() > 0) {
				data = (RequiredTimestampData)reqList.get(0);
				tmpData.setCaseTypeId(data.getCaseTypeId());
				// A missing previous set is not an error here, so the first save for a case type
				// still goes on to the inserts.
				try {
					dao.removeRequiredTimestamp(tmpData, conn);
				} catch(DataNotFoundException daoex) {
					//Ignore, can happen
				}
			}
			
			//Then insert new one
			if(reqList != null && reqList.size() > 0) {
				// An entry whose case type differs from the first element's is inserted without
				// its old rows having been removed.
				for(int i=0; i<reqList.size(); i++) {
					data = (RequiredTimestampData)reqList.get(i);
					data = dao.createRequiredTimestamp(data, conn);
				}
			}
			
			// Reached only if every create succeeded; a failure leaves through the catch chain
			// without reloading the cache.
			clearCache();
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".updateRequiredTimestamp()",
									  "FocusRegisterHantering",
									  cfe);
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Inserts one entry and returns the object the DAO hands back in place of the argument. The
	 * cache is reloaded only after a successful insert.
	 */
	public RequiredTimestampData createRequiredTimestamp(RequiredTimestampData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		RequiredTimestampDAO	dao = null;

		
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleRequiredTimestampDAO();
			data = dao.createRequiredTimestamp(data, conn);

			clearCache();
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".createRequiredTimestamp()",
									  "FocusRegisterHantering", 
									  cfe);
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}

		return data;
	}
	
	/**
	 * Asks the ListBoxCacheManager singleton to reload the cache registered under
	 * "VIEW_FILTER_FOR_TIMESTAMPS", so later reads of that cache reflect the write just made. Each
	 * writing method of this class calls it.
	 */
	private void clearCache() {
    	//Reset cache
    	ListBoxCacheManager cache = ListBoxCacheManager.getInstance();
    	cache.reloadCacheInstance("VIEW_FILTER_FOR_TIMESTAMPS");
    	
	}
	
	/**
	 * Deletes through the DAO and then reloads the cache. Unlike in updateRequiredTimestamp,
	 * DataNotFoundException is not caught on its own here, so it reaches the general handlers.
	 */
	public void removeRequiredTimestamp(RequiredTimestampData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		RequiredTimestampDAO	dao = null;
		
		
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleRequiredTimestampDAO();
			dao.removeRequiredTimestamp(data, conn);

			clearCache();
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".removeRequiredTimestamp()",
									  "FocusRegisterHantering", 
									  cfe);
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}

	
	/**
	 * Reads the view filter straight from the DAO on each call, without going through the cache
	 * that the write methods reload.
	 */
	public ViewFilterTimestampComposite getViewFilterForTimestamps() throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection		conn = null;
		RequiredTimestampDAO	dao = null;
		ViewFilterTimestampComposite vf = null;
		
		
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleRequiredTimestampDAO();
			vf = dao.getViewFilterForTimestamps(conn);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  getClass().getName() + ".removeRequiredTimestamp()",
									  "FocusRegisterHantering", 
									  cfe);
		} catch (EJBException ejbe) { //EJBException is thrown by bussiness logic
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe; //Throw original ApplicationException if EJBException contains any
		} catch (Exception ce) { 
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}

		return vf;
	}

	
	
	
	
	
	public void ejbActivate() throws RemoteException   {
	}

	public void ejbPassivate() throws EJBException, RemoteException  {
	}

	public void ejbRemove() throws EJBException, RemoteException  {
	}

	/**
	 * Stores the context the container supplies in the public objCtxt field; the lifecycle
	 * callbacks above have no work to do.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}
}
