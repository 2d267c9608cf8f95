package se.melritix.support.ejb.recipient;

import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Entity bean (BMP) for a mail recipient of the helpdesk. A recipient is a FOCUS user: the row in
 * ARENDEADM.ACS_USER whose USERNAME is the recipient's signature, which is also the primary key
 * and the RECIPIENT_SIGN of the mailing list subscriptions (Z_EMAIL_LIST_USER). Every callback
 * opens its own ArendeDB connection and closes it in finally.
 */
public class RecipientBean implements EntityBean {

	static final long serialVersionUID = -6230617514383620967L;

	/** The EJB entity context. */
	public EntityContext objCtx;

	/** Attributes table */
	public String sign;
	public String firstName;
	public String lastName;
	public String company;
	public String email;

	/**
	 * Set by the setters, cleared by load and store, so ejbStore writes only after a change.
	 */
	private boolean xdirty;

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// CREATE
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Inserts a user row for the recipient. The id is taken from the user id sequence, as when a
	 * user is created in the ACS administration.
	 *
	 * @return the signature, the primary key of the new recipient
	 */
	public String ejbCreate(RecipientBeanData data) throws CreateException {
		// The signature is the primary key, so a missing or blank one is rejected before any
		// connection is opened.
		if (data == null || data.getSign() == null || data.getSign().trim().equals("")) {
			throw new CreateException("Signatur saknas, mottagaren kan inte skapas.");
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();

			pstmt = conn.prepareStatement("SELECT USERNAME FROM arendeadm.ACS_USER WHERE USERNAME = ?");
			pstmt.setString(1, data.getSign());
			rs = pstmt.executeQuery();
			// DuplicateKeyException is a CreateException, so it leaves through the throws clause
			// and not through the SQLException catch below. The finally block still closes
			// everything.
			if (rs.next()) {
				throw new DuplicateKeyException("Det finns redan en mottagare med signatur " + data.getSign() + ".");
			}
			rs.close();
			pstmt.close();

			// The sequence is read only after the duplicate check, so a rejected create uses up no
			// id.
			pstmt = conn.prepareStatement("select ARENDEADM.ACSUSER_ID_SEQ.NEXTVAL FROM DUAL");
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new CreateException("Det gick inte att få fram ett nytt id-nummer från databasen.");
			}
			int userId = rs.getInt(1);
			rs.close();
			pstmt.close();

			pstmt = conn.prepareStatement("INSERT INTO arendeadm.ACS_USER (USERID, USERNAME, FIRSTNAME, LASTNAME, COMPANY, EMAIL)"
					+ " VALUES (?,?,?,?,?,?)");
			int i = 1;
			pstmt.setInt(i++, userId);
			pstmt.setString(i++, data.getSign());
			// Null values are written as "", so the row never holds null in these columns from
			// this bean.
			pstmt.setString(i++, NVL(data.getFirstName()));
			pstmt.setString(i++, NVL(data.getLastName()));
			pstmt.setString(i++, NVL(data.getCompany()));
			pstmt.setString(i++, NVL(data.getEmail()));
			if (pstmt.executeUpdate() != 1) {
				throw new CreateException("Mottagaren med signatur " + data.getSign() + " kunde inte skapas.");
			}

			// The fields take the values of data as given. xdirty ends false, so the container's
			// store after create writes nothing.
			setDataInternal(data);
			// The signature is handed to the container as the primary key of the new entity.
			return sign;
		} catch (SQLException sqlEx) {
			// Database errors become EJBException, a system exception, so the container rolls back
			// the transaction.
			throw new EJBException(sqlEx.toString());
		} finally {
			close(rs, pstmt, conn);
		}
	}

	public void ejbPostCreate(RecipientBeanData data) {
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// FIND
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	public String ejbFindByPrimaryKey(String pk) throws FinderException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement("SELECT USERNAME FROM arendeadm.ACS_USER WHERE USERNAME = ?");
			pstmt.setString(1, pk);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new ObjectNotFoundException("Det finns ingen mottagare med signatur " + pk + ".");
			}
			// Only existence is checked here; ejbLoad fills the fields.
			return pk;
		} catch (SQLException sqlEx) {
			throw new EJBException(sqlEx.toString());
		} finally {
			close(rs, pstmt, conn);
		}
	}

	/**
	 * The signatures of all recipients, sorted the way the recipient lists are shown.
	 */
	public Collection ejbFindAll() throws FinderException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement("SELECT USERNAME FROM arendeadm.ACS_USER"
					+ " ORDER BY LASTNAME ASC, FIRSTNAME ASC");
			rs = pstmt.executeQuery();
			// No rows give an empty collection, not an exception.
			Vector keys = new Vector();
			while (rs.next()) {
				keys.add(rs.getString(1));
			}
			return keys;
		} catch (SQLException sqlEx) {
			throw new EJBException(sqlEx.toString());
		} finally {
			close(rs, pstmt, conn);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// LOAD / STORE / REMOVE
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	public void ejbLoad() {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The key comes from the context because the fields are not valid until this load has run.
		String key = (String) objCtx.getPrimaryKey();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement("SELECT USERNAME, FIRSTNAME, LASTNAME, COMPANY, EMAIL"
					+ " FROM arendeadm.ACS_USER WHERE USERNAME = ?");
			pstmt.setString(1, key);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new javax.ejb.NoSuchEntityException("Det finns ingen mottagare med signatur " + key + ".");
			}
			int i = 1;
			RecipientBeanData data = new RecipientBeanData();
			// NVL turns database nulls into "", so the getters never return null after a load.
			data.setSign(NVL(rs.getString(i++)));
			data.setFirstName(NVL(rs.getString(i++)));
			data.setLastName(NVL(rs.getString(i++)));
			data.setCompany(NVL(rs.getString(i++)));
			data.setEmail(NVL(rs.getString(i++)));
			setDataInternal(data);
		} catch (SQLException sqlEx) {
			throw new EJBException(sqlEx.toString());
		} finally {
			close(rs, pstmt, conn);
		}
	}

	/**
	 * Writes the recipient's names, company and e-mail, only when a setter has changed them since
	 * the last load or store. The signature is the key and is never changed.
	 */
	public void ejbStore() {
		// A bean without changes skips the database, so the store at every transaction end costs
		// nothing.
		if (!xdirty) {
			return;
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement("UPDATE arendeadm.ACS_USER SET FIRSTNAME = ?, LASTNAME = ?, COMPANY = ?, EMAIL = ?"
					+ " WHERE USERNAME = ?");
			int i = 1;
			pstmt.setString(i++, NVL(firstName));
			pstmt.setString(i++, NVL(lastName));
			pstmt.setString(i++, NVL(company));
			pstmt.setString(i++, NVL(email));
			// The signature identifies the row and is not among the updated columns.
			pstmt.setString(i++, sign);
			// Zero rows means the user row is gone, and the container is told the entity no longer
			// exists.
			if (pstmt.executeUpdate() != 1) {
				throw new javax.ejb.NoSuchEntityException("Mottagaren med signatur " + sign + " finns inte längre.");
			}
			// This is cleared only after a successful update, so a failed store is written again
			// on the next call.
			xdirty = false;
		} catch (SQLException sqlEx) {
			throw new EJBException(sqlEx.toString());
		} finally {
			close(null, pstmt, conn);
		}
	}

	/**
	 * Removes the recipient's subscriptions and then its user row.
	 */
	public void ejbRemove() throws RemoveException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		String key = (String) objCtx.getPrimaryKey();
		try {
			conn = getConnection();
			// Subscriptions are deleted first, so none is left with the signature of a removed
			// user. Their count is not checked, so a recipient without any can still be removed.
			pstmt = conn.prepareStatement("DELETE FROM arendeadm.Z_EMAIL_LIST_USER WHERE RECIPIENT_SIGN = ?");
			pstmt.setString(1, key);
			pstmt.executeUpdate();
			pstmt.close();

			pstmt = conn.prepareStatement("DELETE FROM arendeadm.ACS_USER WHERE USERNAME = ?");
			pstmt.setString(1, key);
			// The user row must be deleted exactly once; any other count fails with
			// RemoveException.
			if (pstmt.executeUpdate() != 1) {
				throw new RemoveException("Mottagaren med signatur " + key + " kunde inte tas bort.");
			}
		} catch (SQLException sqlEx) {
			throw new EJBException(sqlEx.toString());
		} finally {
			close(null, pstmt, conn);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// OTHER INTERFACE METHODS IMPLEMENTATION
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setEntityContext(EntityContext entityContext) {
		objCtx = entityContext;
	}

	public void unsetEntityContext() {
		objCtx = null;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// ATTRIBUTES
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	public String getSign() {
		return sign;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
		xdirty = true;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
		xdirty = true;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
		xdirty = true;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
		xdirty = true;
	}

	/**
	 * A new value object filled with the current field values.
	 */
	public RecipientBeanData getData() {
		return new RecipientBeanData(sign, firstName, lastName, company, email);
	}

	/**
	 * Sets every field but the signature from the data object and stores at once.
	 */
	public void setData(RecipientBeanData data) {
		// Each setter marks the bean dirty, so the ejbStore below always writes. The signature is
		// never taken from data.
		setFirstName(data.getFirstName());
		setLastName(data.getLastName());
		setCompany(data.getCompany());
		setEmail(data.getEmail());
		ejbStore();
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// UTILITIES
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Set the values in the fields from the data-object without storing
	 */
	protected void setDataInternal(RecipientBeanData data) {
		this.sign = data.getSign();
		this.firstName = data.getFirstName();
		this.lastName = data.getLastName();
		this.company = data.getCompany();
		this.email = data.getEmail();
		xdirty = false;
	}

	private Connection getConnection() {
		try {
			return ConnectionFactory.getFactory().getConnection("ArendeDB");
		} catch (ConnectionFactoryException cfe) {
			// The factory error is wrapped in an EJBException carrying the client message text,
			// because callbacks such as ejbLoad may not throw checked exceptions.
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".getConnection()",
					"Ärendedatabasen", cfe);
			throw new EJBException(ce.toString());
		}
	}

	private static String NVL(String value) {
		// Null becomes "" so the database columns receive "" rather than null.
		return value != null ? value : "";
	}

	private static void close(ResultSet rs, PreparedStatement pstmt, Connection conn) {
		// Each close has its own try, so a failing close does not leave the others open. Any
		// argument may be null.
		try { if (rs != null) rs.close(); } catch (Exception ignore) { }
		try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) { }
		try { if (conn != null) conn.close(); } catch (Exception ignore) { }
	}
}
