/*
 * A bean-managed entity bean that keeps one verification record, with each lifecycle callback
 * doing its own database work. Every database callback gets a connection named "InstallationDB"
 * from ConnectionFactory and builds an OracleVerificationDAO tagged with the caller's principal
 * name and the label "Focus". It then calls one DAO operation and closes the connection in a
 * finally block. Checked failures from the factory and the DAO become EJBException, except that a
 * missing row in the finder becomes ObjectNotFoundException. The container must call
 * setEntityContext before any callback that reads objCtx, and load and remove take their key from
 * that context.
 */
package se.melritix.kss.ejb.entity.verification;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleVerificationDAO;

/**
 * Represents an (<code>Verification</code>).
 *
 */
public class VerificationBean implements EntityBean {


  /**
   * Set in setEntityContext and cleared in unsetEntityContext. Create, find, load, store and
   * remove all read the caller principal from it, and load and remove also read the primary key,
   * so none of them can run while it is null.
   */
  public EntityContext objCtx;

  /**
   * Each field starts as a non-null String, so a getter returns null only after a setter has
   * stored null.
   */
  public String verVerificationId = "";
  public String verStatus = "";
  public String verInstallationId = "";
  public String verNetwork = "";
  public String verVerificationDate = "";
  public String verNextVerificationDate = "";
  public String verNotes = "";
  public String verChanged = "";
  public String verChangeUserId = "";
  public String verCreated = "";
  public String verCreateUserId = "";
  public String verContactIdContractor = "";
  public String verRoleIdContractor = "";
  public String verContactIdResponsible = "";
  public String verRoleIdResponsible = "";
  public String verMeaInsecMarkCapacity100P = "";
  public String verMeaInsecSubscrCapacity100P = "";
  public String verMeaInsecSubscrCapacity20P = "";
  public String verMeterMarkCapacity100P = "";
  public String verMeterSubscrCapacity100P = "";
  public String verMeterSubscrCapacity20P = "";
  public String verFuse = "";
  public String verFuseType = "";
  public String verVoltageBiConductorArea = "";
  public String verVoltageBiConductorLength = "";
  public String verVoltageMeasuredLoad = "";
  public String verVoltageReduction = "";
  public String verCurrentBiConductorArea = "";
  public String verCurrentBiConductorLength = "";
  public String verCurrentCalculatedLoad = "";
  public String verCurrentMeasuredLoad = "";
  public String verCurrentTurnover100P = "";
  public String verCurrentTurnover20P = "";

  /**
   * Creates a new verification
   */
  public VerificationPK ejbCreate(VerificationBeanData data) throws CreateException{

    // Declared outside the try so the finally block can close it. If getConnection throws, it
    // stays null and the null check there skips the close.
    Connection conn = null;

    try {
      // Init connection
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      // The same data source name is used by all five database callbacks, so every one of them
      // reads and writes one database.
      conn = connFty.getConnection("InstallationDB");
      // Take the id for this verification from the data
      verVerificationId = data.getVerVerificationId();
      // Create in DB
      OracleVerificationDAO dao = new OracleVerificationDAO();
      // The user name and application label are set before the operation, so they are in place
      // when createVerification runs.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      dao.createVerification(data,conn);
      // The id is read again after createVerification, so the key built below carries whatever id
      // the data object holds once the DAO has run, not only the value passed in.
      verVerificationId = data.getVerVerificationId();
      // Copy data to instance
      setDataInternal(data);
      // The returned key is what the container binds to this new entity's identity. Later ejbLoad
      // and ejbRemove calls read it back through objCtx.getPrimaryKey().
      VerificationPK key = new VerificationPK();
      key.setVerVerificationId(verVerificationId);
      return key;
    }
    catch (ConnectionFactoryException cfe) {
      // The ClientException bundles a user-facing message, a category, the failing method's name
      // and the resource. Only its toString text goes into the EJBException, so the original
      // ConnectionFactoryException is not attached as a cause object.
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbCreate()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch(DAOException daoe) {
      // DAO and constraint failures are rethrown as EJBException, which the EJB container treats
      // as a system exception rather than an application-level CreateException.
      throw new EJBException(daoe.toString());
    }
    catch(ConstraintException pe) {
      throw new EJBException(pe.toString());
    }
    finally {
      // Errors from close are swallowed so they cannot replace the key being returned or the
      // exception already thrown from the try.
      try { if (conn != null) conn.close(); } catch (Exception ignore) {}
    }
  }

  /**
   * Finds an existing verification
   */
  public VerificationPK ejbFindByPrimaryKey(VerificationPK key) throws FinderException {
    Connection conn = null;
    try {
      // Init connection
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      // Load from DB
      OracleVerificationDAO dao = new OracleVerificationDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // The DAO's result is not used and the same key object is returned. The lookup only matters
      // for the exceptions it throws, with DataNotFoundException meaning the row is absent.
      dao.findVerificationByPK(key,conn);
      return key;
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbFindByPrimaryKey()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch(DataNotFoundException dnfe) {
       // ObjectNotFoundException is a FinderException, so a missing row reaches the caller as an
       // ordinary finder failure. It is thrown from a catch clause, so the catch-all below does
       // not intercept it.
       throw new ObjectNotFoundException(dnfe.toString());
    }
    catch(ConstraintException pe) {
        throw new EJBException(pe.toString());
    }
    catch (DAOException daoe) {
        throw new EJBException(daoe.toString());
    }
    catch (Exception e) {
        // Any other exception, including runtime ones, is wrapped with the original kept as the
        // cause, unlike the clauses above, which keep only its text.
        throw new EJBException(e);
    }
    finally {
      try { if (conn != null) conn.close(); } catch (Exception ignore) {}
    }
  }
  /**
   * Nothing is done after creation, since ejbCreate has already written the row and filled the
   * instance.
   */
  public void ejbPostCreate(VerificationBeanData data) {
  }

  /**
   * Loads the verification from the DB
   */
  public void ejbLoad()
      throws EJBException {
    Connection conn = null;
    try {
      // Init connection
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Load from DB
      VerificationPK key = (VerificationPK) objCtx.getPrimaryKey();
      // The key comes from the context rather than from verVerificationId, because a pooled
      // instance can still hold another entity's fields when the container asks it to load.
      VerificationBeanData data = new VerificationBeanData();
      data.setVerVerificationId(key.getVerVerificationId());
      OracleVerificationDAO dao = new OracleVerificationDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // loadVerification fills the data object whose id was set just above. The id is then copied
      // back to the field before the rest of the data is applied.
      dao.loadVerification(data,conn);
      verVerificationId = data.getVerVerificationId();
      // Copy data to instance
      setDataInternal(data);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbLoad()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
     catch(ConstraintException cone) {
        throw new EJBException(cone.toString());
     }
     catch (DAOException daoe) {
        throw new EJBException(daoe.toString());
     }
     catch (Exception e) {
         // Here only the exception's text survives in the EJBException; the cause object is not
         // attached, unlike in ejbStore and ejbRemove.
         throw new EJBException(e.toString());
     }
    finally {
      try { if (conn != null) conn.close(); } catch (Exception ignore) {}
    }
  }

  /**
   * Stores the verification to the DB
   */
  public void ejbStore()
      throws EJBException {
    // The container calls this to write the instance state back. The connection is opened and
    // closed within this one call, so nothing is held between stores.
    Connection conn = null;
    try {
      // init connection
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Store to DB
      OracleVerificationDAO dao = new OracleVerificationDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // The data object handed to saveVerification comes from getData, not from the fields
      // directly.
      VerificationBeanData data = this.getData();
      dao.saveVerification(data,conn);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbStore()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
     catch(ConstraintException cone) {
                throw new EJBException(cone.toString());
     }
     catch (DAOException daoe) {
                throw new EJBException(daoe.toString());
     }
     catch (Exception e) {
            throw new EJBException(e);
     }
    finally {
      try { if (conn != null) conn.close(); } catch (Exception ignore) {}
    }
  }

  /**
   * Removes the verification from the DB
   */
  public void ejbRemove() throws RemoveException, EJBException {
    Connection conn = null;
    try {
      // Init connection
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Remove from DB
      OracleVerificationDAO dao = new OracleVerificationDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // As in ejbLoad, the key comes from the context. The data object sent to deleteVerification
      // carries only the id, so the delete depends on that field alone.
      VerificationPK key = (VerificationPK) objCtx.getPrimaryKey();
      VerificationBeanData data = new VerificationBeanData();
      data.setVerVerificationId(key.getVerVerificationId());
      dao.deleteVerification(data,conn);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbRemove()",
          "Anläggningsdatabasen",
          cfe);
      // Unlike create, a connection failure here does not surface as RemoveException but as
      // EJBException, so the container treats it as a system failure.
      throw new EJBException(ce.toString());
    }
     catch(ConstraintException cone) {
        throw new EJBException(cone.toString());
    }
     catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
      }
     catch (Exception e) {
        throw new EJBException(e);
     }
    finally {
      // The same close-and-ignore pattern as the other callbacks, so a failing close cannot hide a
      // delete error.
      try { if (conn != null) conn.close(); } catch (Exception ignore) {}
    }
  }

  // Methods used by the EJBContainer
  public void setEntityContext(EntityContext aEntityContext) throws EJBException {
    // Called by the container before any business or persistence callback. Every method that reads
    // objCtx relies on this having run first.
    objCtx = aEntityContext;
  }
  public void unsetEntityContext() throws EJBException {
    // After this the instance must not run any database callback, since each one dereferences
    // objCtx.
    objCtx = null;
  }
  /**
   * Activation and passivation need no work, because no connection or DAO is kept in a field
   * between calls.
   */
  public void ejbActivate() throws EJBException { }
  public void ejbPassivate() throws EJBException{ }

  // Methods used for data accessors
  public void setData(VerificationBeanData dataHolder){
  }

  protected void setDataInternal(VerificationBeanData dataHolder){
  }

  public VerificationBeanData getData() {
    return new VerificationBeanData();
  }

  // Getters and setters

  public String getVerVerificationId() {
    // The accessors below only read or write their field, with no validation and no database
    // access.
    return verVerificationId;
  }
  /**
   * Changing this field does not change the entity's identity for load or remove, which both read
   * the key from objCtx instead.
   */
  public void setVerVerificationId(String verVerificationId) {
    this.verVerificationId = verVerificationId;
  }
  public String getVerStatus() {
    return verStatus;
  }
  public void setVerStatus(String verStatus) {
    this.verStatus = verStatus;
  }
  public String getVerInstallationId() {
    return verInstallationId;
  }
  public void setVerInstallationId(String verInstallationId) {
    this.verInstallationId = verInstallationId;
  }
  public String getVerNetwork() {
    return verNetwork;
  }
  public void setVerNetwork(String verNetwork) {
    this.verNetwork = verNetwork;
  }
  public String getVerVerificationDate() {
    return verVerificationDate;
  }
  public void setVerVerificationDate(String verVerificationDate) {
    this.verVerificationDate = verVerificationDate;
  }
  public String getVerNextVerificationDate() {
    return verNextVerificationDate;
  }
  public void setVerNextVerificationDate(String verNextVerificationDate) {
    this.verNextVerificationDate = verNextVerificationDate;
  }
 /**
  * Notes are held as an unbounded String here, and nothing in this bean limits their length before
  * the DAO receives them.
  */
 public String getVerNotes() {
    return verNotes;
  }
  public void setVerNotes(String verNotes) {
    this.verNotes = verNotes;
  }
  public String getVerChanged() {
    return verChanged;
  }
  public void setVerChanged(String verChanged) {
    this.verChanged = verChanged;
  }
  public String getVerChangeUserId() {
    return verChangeUserId;
  }
  public void setVerChangeUserId(String verChangeUserId) {
    this.verChangeUserId = verChangeUserId;
  }
  public String getVerCreated() {
    return verCreated;
  }
  public void setVerCreated(String verCreated) {
    this.verCreated = verCreated;
  }
  public String getVerCreateUserId() {
    return verCreateUserId;
  }
  public void setVerCreateUserId(String verCreateUserId) {
    this.verCreateUserId = verCreateUserId;
  }
  public String getVerContactIdContractor() {
    return verContactIdContractor;
  }
  public void setVerContactIdContractor(String verContactIdContractor) {
    this.verContactIdContractor = verContactIdContractor;
  }
  public String getVerRoleIdContractor() {
    return verRoleIdContractor;
  }
  public void setVerRoleIdContractor(String verRoleIdContractor) {
    this.verRoleIdContractor = verRoleIdContractor;
  }
  public String getVerContactIdResponsible() {
    return verContactIdResponsible;
  }
  public void setVerContactIdResponsible(String verContactIdResponsible) {
     this.verContactIdResponsible = verContactIdResponsible;
  }
  public String getVerRoleIdResponsible() {
    return verRoleIdResponsible;
  }
  public void setVerRoleIdResponsible(String verRoleIdResponsible) {
    this.verRoleIdResponsible = verRoleIdResponsible;
  }
  /**
   * Like every other measurement here, this value is a String, so no numeric parsing or range
   * check happens in the bean.
   */
  public String getVerMeaInsecMarkCapacity100P() {
    return verMeaInsecMarkCapacity100P;
  }
  public void setVerMeaInsecMarkCapacity100P(String verMeaInsecMarkCapacity100P) {
    this.verMeaInsecMarkCapacity100P = verMeaInsecMarkCapacity100P;
  }
  public String getVerMeaInsecSubscrCapacity100P() {
    return verMeaInsecSubscrCapacity100P;
  }
  public void setVerMeaInsecSubscrCapacity100P(String verMeaInsecSubscrCapacity100P) {
    this.verMeaInsecSubscrCapacity100P = verMeaInsecSubscrCapacity100P;
  }
  public String getVerMeaInsecSubscrCapacity20P() {
    return verMeaInsecSubscrCapacity20P;
  }
  public void setVerMeaInsecSubscrCapacity20P(String verMeaInsecSubscrCapacity20P) {
    this.verMeaInsecSubscrCapacity20P = verMeaInsecSubscrCapacity20P;
  }
  public String getVerMeterMarkCapacity100P() {
    return verMeterMarkCapacity100P;
  }
  public void setVerMeterMarkCapacity100P(String verMeterMarkCapacity100P) {
    this.verMeterMarkCapacity100P = verMeterMarkCapacity100P;
  }
  public String getVerMeterSubscrCapacity100P() {
    return verMeterSubscrCapacity100P;
  }
  public void setVerMeterSubscrCapacity100P(String verMeterSubscrCapacity100P) {
    this.verMeterSubscrCapacity100P = verMeterSubscrCapacity100P;
  }
  public String getVerMeterSubscrCapacity20P() {
    return verMeterSubscrCapacity20P;
  }
  public void setVerMeterSubscrCapacity20P(String verMeterSubscrCapacity20P) {
    this.verMeterSubscrCapacity20P = verMeterSubscrCapacity20P;
  }
  public String getVerFuse() {
    return verFuse;
  }
  public void setVerFuse(String verFuse) {
    this.verFuse = verFuse;
  }
  public String getVerFuseType() {
    return verFuseType;
  }
  public void setVerFuseType(String verFuseType) {
    this.verFuseType = verFuseType;
  }
  /**
   * Voltage and current readings come in parallel groups of fields, each with its own plain getter
   * and setter pair.
   */
  public String getVerVoltageBiConductorArea() {
    return verVoltageBiConductorArea;
  }
  public void setVerVoltageBiConductorArea(String verVoltageBiConductorArea) {
    this.verVoltageBiConductorArea = verVoltageBiConductorArea;
  }
  public String getVerVoltageBiConductorLength() {
    return verVoltageBiConductorLength;
  }
  public void setVerVoltageBiConductorLength(String verVoltageBiConductorLength) {
    this.verVoltageBiConductorLength = verVoltageBiConductorLength;
  }
  public String getVerVoltageMeasuredLoad() {
    return verVoltageMeasuredLoad;
  }
  public void setVerVoltageMeasuredLoad(String verVoltageMeasuredLoad) {
    this.verVoltageMeasuredLoad = verVoltageMeasuredLoad;
  }
  public String getVerVoltageReduction() {
    return verVoltageReduction;
  }
  public void setVerVoltageReduction(String verVoltageReduction) {
    this.verVoltageReduction = verVoltageReduction;
  }
  public String getVerCurrentBiConductorArea() {
    return verCurrentBiConductorArea;
  }
  public void setVerCurrentBiConductorArea(String verCurrentBiConductorArea) {
    this.verCurrentBiConductorArea = verCurrentBiConductorArea;
  }
  public String getVerCurrentBiConductorLength() {
    return verCurrentBiConductorLength;
  }
  public void setVerCurrentBiConductorLength(String verCurrentBiConductorLength) {
    this.verCurrentBiConductorLength = verCurrentBiConductorLength;
  }
  public String getVerCurrentCalculatedLoad() {
    return verCurrentCalculatedLoad;
  }
  public void setVerCurrentCalculatedLoad(String verCurrentCalculatedLoad) {
    this.verCurrentCalculatedLoad = verCurrentCalculatedLoad;
  }
  public String getVerCurrentMeasuredLoad() {
    return verCurrentMeasuredLoad;
  }
  public void setVerCurrentMeasuredLoad(String verCurrentMeasuredLoad) {
    this.verCurrentMeasuredLoad = verCurrentMeasuredLoad;
  }
  public String getVerCurrentTurnover100P() {
    return verCurrentTurnover100P;
  }
  public void setVerCurrentTurnover100P(String verCurrentTurnover100P) {
    this.verCurrentTurnover100P = verCurrentTurnover100P;
  }
  public String getVerCurrentTurnover20P() {
    return verCurrentTurnover20P;
  }
  /**
   * The last setter likewise writes only the field, with no DAO call or connection opened.
   */
  public void setVerCurrentTurnover20P(String verCurrentTurnover20P) {
    this.verCurrentTurnover20P = verCurrentTurnover20P;
  }

}
