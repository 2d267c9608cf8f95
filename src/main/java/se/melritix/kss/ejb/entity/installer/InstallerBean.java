/*
 * Bean-managed entity base for an installer record keyed by contact id. Each lifecycle method gets
 * a pooled connection by logical name, builds a DAO stamped with the caller principal's name and a
 * fixed application name, and delegates insert, load, save or lookup to it. It closes the
 * connection in a finally block. Created and loaded values enter through setDataInternal, and
 * saving reads them back through getData; both are empty here and act through overrides in a
 * subclass. Checked failures become EJBException, except finder misses, which become
 * ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.installer;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.installation.OracleInstallerDAO;

public class InstallerBean implements javax.ejb.EntityBean {
	/**
	 * Set by the container through setEntityContext. Every method below that reads the caller
	 * principal or the primary key needs it set first.
	 */
	public javax.ejb.EntityContext objCtx;

	/**
	 * Every field starts as an empty string, so getters return a non-null value before any load.
	 */
	public String inContactId = "";
	public String inAutohorityId = "";
	public String inAutohorityEndDate = "";
	public String inAutohorityOccational = "";
	public String inAutohorityRange = "";
	public String inRegisterNo = "";
	public String inNote = "";
	public String inCreatedTo = "";
	public String inChanged = "";
	public String inChangeUserId = "";
	public String inCreated = "";
	public String inCreateUserId = "";
	public String inInstallerType = "";
	public String inRoleId = "";
	public String inFirm = "";
	public String inFirstName = "";
	public String inLastName = "";
	public String inForeignInstaller = "";
	public String inAuthorizationLevel = "";

	/**
	 * Inserts a new installer row from the given data and returns its key. The creation date in
	 * the data object is overwritten with today's date before the insert, so any value the caller
	 * put there is replaced.
	 */
	public se.melritix.kss.ejb.entity.installer.InstallerPK ejbCreate(se.melritix.kss.ejb.entity.installer.InstallerBeanData data) throws javax.ejb.CreateException {
	    
			Connection conn = null;
			ConnectionFactory connFty = null;
			
			try {

				OracleInstallerDAO dao = new OracleInstallerDAO();
				// The DAO is given the caller principal's name before any database work, so the
				// insert is attributed to that user.
				dao.setUser(objCtx.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				
				//Hämta connection
				connFty = ConnectionFactory.getFactory();
				// The connection comes from a factory by logical name and is closed in the finally
				// block, even when the DAO call throws.
				conn = connFty.getConnection("InstallationDB");

				// This uses the short date style of the Swedish locale, so the stored text follows
				// that locale's pattern and not the server default.
				DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
				data.setInCreated(f.format(new Date()));
				
				//Kalla createInstaller metoden i OracleInstallerDAO
				dao.createInstaller(data, conn);
				// The subclass setData copies every field except the contact id, so the key field
				// is assigned directly here.
				inContactId = data.getInContactId();
				// setDataInternal is used instead of setData, so the values just inserted are
				// copied in without triggering a second write.
				setDataInternal(data);
				// The key is built from the data object after the DAO call, so any contact id the
				// DAO left in it is what the container receives.
				return new InstallerPK(data.getInContactId());
			}
			catch (ConstraintException ce) {
				// Only the exception text is carried into the EJBException, so constraint
				// violations reach the client as system exceptions.
				throw new EJBException(ce.toString());
			}
			catch (DAOException daoe) {	                
				throw new EJBException(daoe.toString());
			}
			catch (ConnectionFactoryException cfe) {
				// A connection failure is first described as a ClientException, whose text then
				// becomes the EJBException message.
				ClientException ce =
					new ClientException(
						"Systemet kunde inte komma åt Kunddatabasen.",
						"Databasåtkomst",
						getClass().getName() + ".ejbCreate()",
						"KundXdatabasen / KSS",
						cfe);
				throw new EJBException(ce.toString());
			}
			catch (Exception e) {
				// Any other exception, including runtime ones, is wrapped with its cause kept.
				throw new EJBException(e);		
			}
			finally {				
				// Close errors are swallowed so they cannot replace the result or the exception
				// from the try block.
				try {
					//Återlämna connection till pool
					if (conn != null)
						conn.close();
				}
				
				catch (Exception ignore) {
				}
			}
	}


	/**
	 * Nothing to do after creation, because ejbCreate has already set all state.
	 */
	public void ejbPostCreate(se.melritix.kss.ejb.entity.installer.InstallerBeanData data) { }

	public void ejbActivate() throws javax.ejb.EJBException { }

	/**
	 * Reloads this instance from the database by the key held in the entity context. It copies the
	 * values in without a store, then sets the contact id from the key.
	 */
	public void ejbLoad() throws javax.ejb.EJBException {
		
			ConnectionFactory connFty = null;
			Connection conn = null;
			InstallerPK objKey = null;
			InstallerBeanData data = null;
			try {


				OracleInstallerDAO dao = new OracleInstallerDAO();
				dao.setUser(objCtx.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				
				//Hämta connection
				data = new InstallerBeanData();

				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
									
				// The container supplies the key, and the cast requires it to be an InstallerPK.
				objKey = (InstallerPK) objCtx.getPrimaryKey();
				// Only the key is set on the data object; loadInstaller is expected to fill the
				// remaining fields.
				data.setInContactId(objKey.getInContactId());

				
				//Kalla loadInstaller metoden i OracleInstallerDAO
				dao.loadInstaller(data, conn);

				setDataInternal(data);
				// This is assigned after setDataInternal, so the key from the context is the final
				// contact id whatever the loaded data held.
				inContactId = objKey.getInContactId();
			}
			
			catch (ConstraintException ce) {
				throw new EJBException(ce.toString());
			}
			catch (DAOException daoe) {				
				throw new EJBException(daoe.toString());
			}
			catch (ConnectionFactoryException cfe) {
				ClientException ce =
					new ClientException(
						"Systemet kunde inte komma åt Kunddatabasen.",
						"Databasåtkomst",
						getClass().getName() + ".ejbLoad()",
						"Kunddatabasen / KSS",
						cfe);
				throw new EJBException(ce.toString());
			}
			catch (Exception e) {
				throw new EJBException(e);		
			}
			
			finally {				
				try {
					if (conn != null)
						conn.close();
				}
				catch (Exception ignore) {
				}
			}
	}

	public void ejbPassivate() throws javax.ejb.EJBException {
	}

	/**
	 * Opens and closes a connection and copies the context key into the bean through
	 * setInContactId. In the subclass that setter also marks the bean modified and drops its
	 * cached snapshot.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {
		
			Connection conn = null;
			ConnectionFactory connFty = null;
			InstallerPK objKey = null;
		
			try {
				
				
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
									
				objKey = (InstallerPK) objCtx.getPrimaryKey();
				setInContactId(objKey.getInContactId());

			
			}
	
			catch (ConnectionFactoryException cfe) {
				// Only connection failures are caught here; other runtime failures propagate
				// unchanged.
				throw new EJBException(cfe);
			}
		
			finally {				
				try {
					if (conn != null)
						conn.close();
				}
			
				catch (Exception e) { }		
			}
	}

	/**
	 * Writes the current state through the DAO, then reloads it. getData and ejbLoad are
	 * overridable, so with the subclass the saved object is its field snapshot, and the reload
	 * clears its dirty flag and cache.
	 */
	public void ejbStore() throws javax.ejb.EJBException {
		
			Connection conn = null;
			ConnectionFactory connFty = null;
			InstallerPK objKey = null;
			try {
	
				OracleInstallerDAO dao = new OracleInstallerDAO();
				dao.setUser(objCtx.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				
				//Hämta connection
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
									
				objKey = (InstallerPK) objCtx.getPrimaryKey();
				// The key field is refreshed before getData, so a snapshot built from this point
				// carries the contact id the container holds.
				inContactId = objKey.getInContactId();

				//Kalla saveInstaller metoden i OracleInstallerDAO
				dao.saveInstaller(getData(), conn);
				
				//Synca InstallerBeanData med det senaste från databasen
				//och tilldela bönan de nya värdena
				ejbLoad();
			}
			catch (ConstraintException ce) {
				throw new EJBException(ce.toString());
			}
			catch (DAOException daoe) {	                
				throw new EJBException(daoe.toString());
			}
			catch (ConnectionFactoryException cfe) {
				ClientException ce =
					new ClientException("Systemet kunde inte komma åt Kunddatabasen.",
						"Databasåtkomst",
						getClass().getName() + ".ejbStore()",
						"Kunddatabasen / KSS",
						cfe);
	
				throw new EJBException(ce.toString());
			}
			catch (Exception e) {
				throw new EJBException(e);		
			}
			
			
			finally {				
				try {
					//Återlämna connection till pool
					if (conn != null)
						conn.close();
				}
				catch (Exception ignore) {
				}
			}
	}

	public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws javax.ejb.EJBException {
		objCtx  = null;
	}
	
	/**
	 * Checks that a row exists by loading it for the given key. The loaded fields are discarded
	 * and only a new key built from the data is returned.
	 */
	public InstallerPK ejbFindByPrimaryKey(InstallerPK key) throws FinderException {
		
			Connection conn = null;
			ConnectionFactory connFty = null;
			InstallerBeanData data = null;
			InstallerPK pk = null;
			try {
				
				OracleInstallerDAO dao = new OracleInstallerDAO();
				// getCallerPrincipal is read from the context here too, so lookups also need the
				// context set.
				dao.setUser(objCtx.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				
				//Hämta connection
				data = new InstallerBeanData();

				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
									
				data.setInContactId(key.getInContactId());

				//Kalla loadInstaller metoden i OracleInstallerDAO
				
				dao.loadInstaller(data, conn);
				
				// This is reached only when loadInstaller returned normally, so a returned key
				// always means the load succeeded.
				pk = new InstallerPK(data.getInContactId());

			}
			catch (ParameterException pe) {
				// ObjectNotFoundException extends FinderException, so a bad parameter or a missing
				// row reaches the client as an ordinary finder miss rather than a system
				// exception.
				throw new ObjectNotFoundException(pe.toString());
			}
			catch (DataNotFoundException dnfe) {
				throw new ObjectNotFoundException(dnfe.toString());
			}
			catch (DAOException dao) {
				throw new EJBException(dao);
			}
			catch (ConnectionFactoryException cfe) {
				throw new EJBException(cfe);
			}
			catch (ConstraintException ce) {
				throw new EJBException(ce);
			}
			
			finally {				
				try {
					if (conn != null)
						conn.close();
				}
				catch (Exception e) { }
			}
			
			//Ta reda på primärnyckeln för denna bön och returna den
			return pk;
	}


public String getInAutohorityId() {
		return inAutohorityId;
	}

	public void setInAutohorityId(String inAutohorityId) {
		this.inAutohorityId = inAutohorityId;
	}

	public String getInAutohorityEndDate() {
		return inAutohorityEndDate;
	}

	public void setInAutohorityEndDate(String inAutohorityEndDate) {
		this.inAutohorityEndDate = inAutohorityEndDate;
	}

	public String getInAutohorityOccational() {
		return inAutohorityOccational;
	}

	public void setInAutohorityOccational(String inAutohorityOccational) {
		this.inAutohorityOccational = inAutohorityOccational;
	}

	public String getInAutohorityRange() {
		return inAutohorityRange;
	}

	public void setInAutohorityRange(String inAutohorityRange) {
		this.inAutohorityRange = inAutohorityRange;
	}

	public String getInRegisterNo() {
		return inRegisterNo;
	}

	public void setInRegisterNo(String inRegisterNo) {
		this.inRegisterNo = inRegisterNo;
	}

	public String getInNote() {
		return inNote;
	}

	public void setInNote(String inNote) {
		this.inNote = inNote;
	}


	public String getInContactId() {
		return inContactId;
	}

	public void setInContactId(String inContactId) {
		this.inContactId = inContactId;
	}
	
	
	/**
	 * Metod för att sätta data till InstallerBean
	 *
	 */
	public void setData(InstallerBeanData dataHolder) {}

	/**
	 * Metod för att sätta data till InstallerBean
	 * utan att spara till databasen.
	 *
	 */	
	protected void setDataInternal(InstallerBeanData dataHolder) {}

	/**
	 * Metod för att hämta InstallerBeanData
	 *
	 */
	public InstallerBeanData getData(){
		// This base version hands back a fresh empty object; the subclass overrides it to snapshot
		// the current fields.
		return new InstallerBeanData();
	}

	/**
	 * @return the inChanged
	 */
	public String getInChanged() {
		return inChanged;
	}

	/**
	 * @param inChanged the inChanged to set
	 */
	public void setInChanged(String inChanged) {
		this.inChanged = inChanged;
	}

	/**
	 * @return the inChangeUserId
	 */
	public String getInChangeUserId() {
		return inChangeUserId;
	}

	/**
	 * @param inChangeUserId the inChangeUserId to set
	 */
	public void setInChangeUserId(String inChangeUserId) {
		this.inChangeUserId = inChangeUserId;
	}

	/**
	 * @return the inCreated
	 */
	public String getInCreated() {
		return inCreated;
	}

	/**
	 * @param inCreated the inCreated to set
	 */
	public void setInCreated(String inCreated) {
		this.inCreated = inCreated;
	}

	/**
	 * @return the inCreateUserId
	 */
	public String getInCreateUserId() {
		return inCreateUserId;
	}

	/**
	 * @param inCreateUserId the inCreateUserId to set
	 */
	public void setInCreateUserId(String inCreateUserId) {
		this.inCreateUserId = inCreateUserId;
	}

	/**
	 * @return the inCreatedTo
	 */
	public String getInCreatedTo() {
		return inCreatedTo;
	}

	/**
	 * @param inCreatedTo the inCreatedTo to set
	 */
	public void setInCreatedTo(String inCreatedTo) {
		this.inCreatedTo = inCreatedTo;
	}

	/**
	 * @return the inInstallerType
	 */
	public String getInInstallerType() {
		return inInstallerType;
	}

	/**
	 * @param inInstallerType the inInstallerType to set
	 */
	public void setInInstallerType(String inInstallerType) {
		this.inInstallerType = inInstallerType;
	}

	/**
	 * @return the inRoleId
	 */
	public String getInRoleId() {
		return inRoleId;
	}

	/**
	 * @param inRoleId the inRoleId to set
	 */
	public void setInRoleId(String inRoleId) {
		this.inRoleId = inRoleId;
	}

	/**
	 * @return the inFirm
	 */
	public String getInFirm() {
		return inFirm;
	}

	/**
	 * @param inFirm the inFirm to set
	 */
	public void setInFirm(String inFirm) {
		this.inFirm = inFirm;
	}

	/**
	 * @return the inFirstName
	 */
	public String getInFirstName() {
		return inFirstName;
	}

	/**
	 * @param inFirstName the inFirstName to set
	 */
	public void setInFirstName(String inFirstName) {
		this.inFirstName = inFirstName;
	}

	/**
	 * @return the inLastName
	 */
	public String getInLastName() {
		return inLastName;
	}

	/**
	 * @param inLastName the inLastName to set
	 */
	public void setInLastName(String inLastName) {
		this.inLastName = inLastName;
	}

	/**
	 * @return the inForeignInstaller
	 */
	public String isInForeignInstaller() {
		// Despite the boolean-style name, this returns the stored string as it is.
		return inForeignInstaller;
	}

	/**
	 * @param inForeignInstaller the inForeignInstaller to set
	 */
	public void setInForeignInstaller(String inForeignInstaller) {
		this.inForeignInstaller = inForeignInstaller;
	}

	/**
	 * @return the inAuthorizationLevel
	 */
	public String getInAuthorizationLevel() {
		return inAuthorizationLevel;
	}

	/**
	 * @param inAuthorizationLevel the inAuthorizationLevel to set
	 */
	public void setInAuthorizationLevel(String inAuthorizationLevel) {
		this.inAuthorizationLevel = inAuthorizationLevel;
	}

}
