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

import se.melritix.kss.ejb.dao.management.CaseNameDAO;
import se.melritix.kss.ejb.dao.management.OracleCaseNameDAO;

/**
 * Hanterar CaseName Register såsom skapa, spara CaseName...
 */
public class CaseNameServiceBean implements SessionBean {

	/**
	 * Set by setSessionContext; public, so subclasses and other code can read it directly.
	 */
	public SessionContext objCtxt = null;

	/**
	 * Hitta ett CaseName utifrån PK
	 *
	 * @param id ID
	 * @return CaseNameData: cnData
	 * @throws com.lannezo.exception.ApplicationException if not
	 *             found.
	 */
	public CaseNameData findCaseNameByPrimaryKey(String id)
			throws ApplicationException {

		CaseNameData cnData = null;

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseNameDAO dao = null;

		// Each call opens its own connection from "ArendeDB" and closes it in finally, so no
		// connection is held between calls.
		try {
			// Öppna en Ora-connection, initiera ett DAO-objekt och kalla
			// findCaseNameByPrimaryKey-metoden.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleCaseNameDAO();

			cnData = dao.findCaseNameByPrimaryKey(id, conn);

		} catch (DataNotFoundException daoex) {
			// Rethrown unchanged so saveCaseName can catch it and fall back to create.
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			// The last argument is "ArendeDB" here, while the other methods pass
			// "CaseNameRegisterHantering".
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findCaseNameByPrimaryKey()", "ArendeDB", cfe);
		} catch (ConstraintException cone) {
			// Constraint and DAO failures become EJBException, which is not caught by the later
			// EJBException handler of the same try statement and so reaches the caller.
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			// Only EJBException raised inside the try reaches here; it is converted to an
			// ApplicationException by ExceptionParser.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			// Close errors are swallowed so they never hide the result or the original exception.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
			}
		}

		return cnData;

	}

	/**
	 * Hitta CaseNames utifrån ett CaseNameData
	 *
	 * @param data CaseNameData
	 * @return List
	 * @throws com.lannezo.exception.ApplicationException if not
	 *             found.
	 */
	public List findCaseNamesByData(CaseNameData data) throws ApplicationException {

		List myList = null;

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseNameDAO dao = null;

		try {
			// Öppna en Ora-connection, initiera ett DAO-objekt och kalla
			// findCaseNamesByData-metoden.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleCaseNameDAO();

			myList = dao.findCaseNamesByData(data, conn);

		} catch (DataNotFoundException daoex) {
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findCaseNamesByData()", "CaseNameRegisterHantering", cfe);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
			}
		}

		return myList;

	}

	/**
	 * Spara ett CaseName. Om det redan finns ett Case
	 * Name med samma ID så uppdateras den existerande posten. Annars skapas en ny post.
	 *
	 * @param cnData CaseNameData
	 * @return CaseNameData
	 * @throws com.lannezo.exception.ConstraintException See <code>OracleCaseNameDAO.createCaseName()</code> and <code>OracleCaseNameDAO.updateCaseName()</code>
	 * @throws com.lannezo.exception.DAOException See <code>OracleCaseNameDAO.createCaseName()</code> and <code>OracleCaseNameDAO.updateCaseName()</code>
	 */
	public CaseNameData saveCaseName(
			CaseNameData cnData)
			throws ApplicationException {

		// Upsert: a lookup that succeeds means update, and DataNotFoundException means create. The
		// lookup and the write use separate connections, so another writer can act in between.
		try {
			try {
				// Only the existence check matters; the found record is discarded.
				findCaseNameByPrimaryKey(cnData.getCaseNameId());
				cnData = updateCaseName(cnData);
			}
			// Findbyprimarykey will throw exception if not found
			catch (DataNotFoundException oex) {
				// Any other ApplicationException from the lookup is neither caught here nor below,
				// so it reaches the caller and no create is tried.
				cnData = createCaseName(cnData);
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}

		return cnData;

	}

	/**
	 * Uppdaterar ett CaseName.
	 * @param cnData
	 * @return updated CaseNameData
	 * @throws com.lannezo.exception.ConstraintException See <code>OracleCaseNameDAO.updateCaseName()</code>
	 * @throws com.lannezo.exception.DAOException See <code>OracleCaseNameDAO.updateCaseName()</code>
	 */
	public CaseNameData updateCaseName(
			CaseNameData cnData)
			throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseNameDAO dao = null;

		try {
			// Öppna en Ora-connection, initiera ett DAO-objekt och kalla
			// updateCaseName-metoden.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleCaseNameDAO();

			// The DAO's returned object replaces the argument, so callers should use the return
			// value.
			cnData = dao.updateCaseName(cnData, conn);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateCaseName()", "CaseNameRegisterHantering", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
			}
		}

		return cnData;

	}

	/**
	 * Sparar ett nytt Case Name.
	 * @param cnData
	 * @return ett CaseNameData objekt
	 * @throws com.lannezo.exception.ConstraintException See <code>OracleCaseNameDAO.createCaseName()</code>
	 * @throws com.lannezo.exception.DAOException See <code>OracleCaseNameDAO.createCaseName()</code>
	 */
	public CaseNameData createCaseName(
			CaseNameData cnData)
			throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseNameDAO dao = null;

		try {
			// Öppna en Ora-connection, initiera ett DAO-objekt och kalla
			// createCaseName-metoden.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleCaseNameDAO();

			// The DAO's returned object replaces the argument, so callers should use the return
			// value.
			cnData = dao.createCaseName(cnData, conn);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".createCaseName()", "CaseNameRegisterHantering", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
			}
		}

		return cnData;

	}

	/**
	 * Tar bort CaseName
	 *
	 * @param cnData : CaseNameData
	 * @throws com.lannezo.exception.ConstraintException See <code>OracleCaseNameDAO.removeCaseName()</code>
	 * @throws com.lannezo.exception.DAOException See <code>OracleCaseNameDAO.removeCaseName()</code>
	 */
	public void removeCaseName(
			CaseNameData cnData)
			throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseNameDAO dao = null;

		try {
			// Öppna en Ora-connection, initiera ett DAO-objekt och kalla
			// removeCaseName-metoden.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleCaseNameDAO();

			// Unlike the finders, nothing catches DataNotFoundException or DAO exceptions here;
			// they fall to the generic handler and are wrapped in EJBException.
			dao.removeCaseName(cnData, conn);

		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".removeCaseName()", "CaseNameRegisterHantering", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
			}
		}
	}

	// From SessionBean

	public void ejbActivate() throws RemoteException {
		//Not used
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		//Not used
	}

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		//Not used
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// Kept for the bean's lifetime; no other lifecycle method clears it.
		objCtxt = sessionContext;
	}


}
