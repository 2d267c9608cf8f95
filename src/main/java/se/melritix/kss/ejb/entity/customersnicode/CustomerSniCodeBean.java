package se.melritix.kss.ejb.entity.customersnicode;

import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleInstMeterDAO;

/**
 *	The base implementation class of the CustomerSniCode entity bean. The data handling
 *	is done in the BMP subclass of this bean.
 *
 */
public class CustomerSniCodeBean implements EntityBean {

	////////////////////////////////////////////////////////////////////////////
	//
	//	Forward declarations.
	//
	////////////////////////////////////////////////////////////////////////////
	public EntityContext objCtx;
	/**	 Reference to the DAO */
	protected OracleInstMeterDAO dao;

	////////////////////////////////////////////////////////////////////////////
	//
	//	Local variables holding the columns in the database table.
	//
	////////////////////////////////////////////////////////////////////////////
	public String cscSniCode = "";
	/**
	 * Column fields start as empty strings, so getters return "" rather than null until a setter
	 * changes them.
	 */
	public String cscSniDesc = "";


	/**
	 * Each instance gets its own DAO object; no connection is opened here.
	 */
	public CustomerSniCodeBean() {
	 super();
	 dao = new OracleInstMeterDAO();
	}

  	/**
  	* Opens and closes a connection to the installation database. No entry is
  	* written and null is returned.
  	*
  	* @param	data	Data instance holding the data
  	* @return 	null
  	* @exception 	javax.ejb.CreateException
  	* @exception 	javax.ejb.EJBException	If the database cannot be reached.
  	*/
	public CustomerSniCodePK ejbCreate(CustomerSniCodeBeanData data) throws CreateException {

		// Only checks that the InstallationDB pool can hand out a connection. Nothing is read or
		// written, and objKey stays null.
		ConnectionFactory connFty = null;
		Connection conn = null;
		CustomerSniCodePK objKey = null;

		try {
			// Connect to the DB pool.
			connFty = ConnectionFactory.getFactory();
			// Every method in this class addresses the pool by the same name, InstallationDB.
			conn = connFty.getConnection("InstallationDB");
	
			objKey = null;
		} catch (ConnectionFactoryException cfe) {
			// A pool failure becomes a Swedish user message passed on as the EJBException text.
			// Any other exception is wrapped as the cause instead.
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databasåtkomst",
				getClass().getName() + ".ejbCreate()",
				"Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			// Close runs on every path, including failures. A close error is dropped so it cannot
			// replace the exception already thrown.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
				/* We do not care. */
			}
		}

      return objKey;
	}

	/**
	* Post creation hook, does nothing.
	*
	* @param 			data
	*/
	public void ejbPostCreate(CustomerSniCodeBeanData data) {

	}

	/**
	* The bean has just been activated and an instance from the pool has been
	*	assigned to an EJB object.
	*
	* @exception 		EJBException
	*/
	public void ejbActivate() throws EJBException {
	}

	/**
	* Opens and closes a connection to the installation database.
  	*
  	* @exception 		EJBException	If the database cannot be reached.
  	*/
	public void ejbLoad() throws EJBException {
		// No fields are read, so cscSniCode and cscSniDesc keep whatever values they already hold.
		ConnectionFactory connFty = null;
		Connection conn = null;
		CustomerSniCodePK objKey = null;
		CustomerSniCodeBeanData data = null;
		
		try {
			// Connect to the DB pool.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");		
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databasåtkomst",
				getClass().getName() + ".ejbLoad()",
				"Anläggningsdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
				/* We do not care. */
			}
		}
	}

	/**
	* The bean has just been deactivated.
	*
	* @exception 		EJBException
	*/
	public void ejbPassivate() throws EJBException {
	}

	/**
	* Removal method, does nothing.
	*
	* @exception 		RemoveException
	* @exception 		EJBException
	*/
	public void ejbRemove() throws EJBException, RemoveException {
	}

	/**
	* Opens and closes a connection to the installation database.
	*
	* @exception 		EJBException	If the database cannot be reached.
	*/
	public void ejbStore() throws EJBException {

		// Nothing is written here. The BMP subclass calls this only when a setter has marked the
		// bean dirty.
		Connection conn = null;
		ConnectionFactory connFty = null;
		CustomerSniCodePK objKey = null;

		try {
			// Connect to the DB pool.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningdatabasen.",
				"Databasåtkomst",
				getClass().getName() + ".ejbCreate()",
				"Anläggningdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
				/* We do not care. */
			}
		}
	}

	/**
	* Sets the context within which this EJB will operate.
	*
	* @param entityContext	The entity context.
	* @exception 		EJBException
	*/
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		this.objCtx = entityContext;
	}

	/**
	* Clears the entity context of this EJB.
	*
	* @exception 		EJBException
	*/
	public void unsetEntityContext() throws EJBException {
		this.objCtx = null;
	}

	/**
	*	Opens and closes a connection to the installation database. No lookup is made.
	*
	*	@param	key	The primary key
	*	@return			null
	*	@exception javax.ejb.FinderException	On error.
	*/
	public CustomerSniCodePK ejbFindByPrimaryKey(CustomerSniCodePK key) throws FinderException {
		// Returns null for any key once a connection has been obtained.
		Connection conn = null;
		ConnectionFactory connFty = null;
		CustomerSniCodePK pk = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				getClass().getName() + ".ejbFindByPrimaryKey()",
				"Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				/* We do not care.. */
			}
		}

		return pk;
	}

	/////////////////////////////////////////////////////////////////////
	//
	// Translation methods
	//
	/////////////////////////////////////////////////////////////////////
	/**
	* Returns an empty data holder; subclasses return the bean's values.
	*
	* @return  		returns the data
	*/
	public CustomerSniCodeBeanData getData() {
		// Returns a new, empty holder on each call; both fields are empty strings, not this bean's
		// values.
		return new CustomerSniCodeBeanData();
	}

	/**
	* Sets the provided data holding object to the value of this enterprise bean.
	* Does nothing here; overridden by subclasses.
	*/
	public void setData(CustomerSniCodeBeanData dataHolder) {

	}

	/**
	* Sets the provided data without storing it. Does nothing here; overridden by subclasses.
	*
	* @param dataHolder
	*/
	protected void setDataInternal(CustomerSniCodeBeanData dataHolder) {
	}
	
	/**
	 * @return Returns the cscSniCode.
	 */
	public String getCscSniCode() {
		return cscSniCode;
	}
	/**
	 * @param cscSniCode The cscSniCode to set.
	 */
	public void setCscSniCode(String cscSniCode) {
		this.cscSniCode = cscSniCode;
	}
	/**
	 * @return Returns the cscSniDesc.
	 */
	public String getCscSniDesc() {
		return cscSniDesc;
	}
	/**
	 * @param cscSniDesc The cscSniDesc to set.
	 */
	public void setCscSniDesc(String cscSniDesc) {
		this.cscSniDesc = cscSniDesc;
	}
}
