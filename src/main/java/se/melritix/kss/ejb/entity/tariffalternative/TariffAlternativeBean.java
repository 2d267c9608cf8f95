/*
 * Bean-managed persistence for a tariff alternative row keyed by tariff id plus start date. Each
 * data callback opens an InstallationDB connection from ConnectionFactory, builds an
 * OracleTariffAlternativeDAO stamped with the caller's principal name and the application "Focus",
 * runs one DAO call, and closes the connection in finally. Create and load push DAO data in
 * through setDataInternal, while store and remove pass getData to the DAO. Those hooks are empty
 * here and are overridden by TariffAlternativeBeanBMP. Checked errors become EJBException, except
 * that a missing row in the finder becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.tariffalternative;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EntityContext;

import se.melritix.kss.ejb.dao.installation.OracleTariffAlternativeDAO;

public class TariffAlternativeBean implements javax.ejb.EntityBean {
  /**
   * Set by setEntityContext and cleared by unsetEntityContext. Every data callback reads the
   * caller principal from it, and load, store and remove also read the bound primary key.
   */
  public EntityContext objCtx;

  /**
   * All six fields start as empty strings, so getters return "" rather than null until a create or
   * load fills them.
   */
  public String taTariffId = "";
  public String taStartDate = "";
  public String taEndDate = "";
  public String taAlternativeTariffId = "";
  public String taConsumptionBreakPoint = "";
  public String taConsumptionOperator = "";

  /**
   * @param dataHolder Holds the data bean to be created.
   * @exception EJBException Thrown if object can not be created due to
   *         SQLException, ConnectionFactoryException or if
   *         data (in primary key) does not adhere to constraints.
   */
  public TariffAlternativePK ejbCreate(TariffAlternativeBeanData dataHolder)
      throws javax.ejb.EJBException {
    // The DAO inserts the row first. Only after that succeeds are the key fields copied and the
    // remaining data applied through setDataInternal. The returned key pairs the holder's tariff
    // id and start date.
    Connection conn = null;

    try {
      OracleTariffAlternativeDAO dao = new OracleTariffAlternativeDAO();

      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // The insert runs before any instance field changes, so a failed insert leaves the bean's
      // fields as they were.
      dao.createTariffAlternative(dataHolder, conn);
      setTaTariffId(dataHolder.getTaTariffId());
      setTaStartDate(dataHolder.getTaStartDate());
      setDataInternal(dataHolder);
      return new TariffAlternativePK(dataHolder.getTaTariffId(), dataHolder.getTaStartDate());
    }
    catch (ConnectionFactoryException cfe) {
	// The connection failure is wrapped in a ClientException, and only its toString text reaches
	// the EJBException, which carries no cause object.
	ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbCreate()", "Anläggningsdatabasen", cfe);
	throw new javax.ejb.EJBException(ce.toString());
    }
    catch (ConstraintException cone){
	throw new javax.ejb.EJBException(cone.toString());
    }
    catch (DAOException daoe) {
	throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (Exception e) {
        // Here the exception is kept as the EJBException cause, unlike the handlers above, which
        // pass on text only.
        throw new javax.ejb.EJBException(e);
    }
    finally {
      // Close failures are swallowed so they cannot replace the result or an exception already
      // being thrown.
      try {
	if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  public void ejbPostCreate(TariffAlternativeBeanData dataHolder) {
  }

  /**
   * The finder succeeds by returning the same key it was given, once the DAO lookup completes
   * without throwing. The DAO's own result is not used.
   */
  public TariffAlternativePK ejbFindByPrimaryKey(TariffAlternativePK primaryKey)
      throws javax.ejb.FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;

    try {
      OracleTariffAlternativeDAO dao = new OracleTariffAlternativeDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao.findTariffAlternativeByPK(primaryKey, conn);
    }
    catch (ConnectionFactoryException cfe) {
	ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
	throw new javax.ejb.EJBException(ce.toString());
    }
    catch (DataNotFoundException dnfe) {
	// ObjectNotFoundException is the FinderException subtype for a missing single entity, so
	// findByPrimaryKey callers get it instead of an EJBException.
	throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    }
    catch (ConstraintException pe){
	throw new javax.ejb.EJBException(pe.toString());
    }
    catch (DAOException daoe) {
	throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (Exception e) {
	throw new javax.ejb.EJBException(e);
    }
    finally {
      try {
	if (conn != null) conn.close();
      } catch (Exception e) {}
    }
    // Reached only when no exception escaped, after finally has closed the connection.
    return primaryKey;
  }

  /**
   * Reloads state for the key the container has bound to this instance. The holder is seeded with
   * that key so the DAO knows which row to read, and the DAO fills in the other fields.
   */
  public void ejbLoad() {
    ConnectionFactory connFty = null;
    Connection conn = null;
    TariffAlternativePK objKey = null;
    TariffAlternativeBeanData dataHolder = null;

    try {
      /**
       * Skapa ett DAO objekt, ladda data och spara i instansvariablerna.
       * Sätt entitetsobjektets primärnyckel.
       */
      OracleTariffAlternativeDAO dao = new OracleTariffAlternativeDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dataHolder = new TariffAlternativeBeanData();
      // The cast expects a TariffAlternativePK. Any other key type surfaces as a
      // ClassCastException in the generic handler below.
      objKey = (TariffAlternativePK) objCtx.getPrimaryKey();

      // Key fields are reset from the bound key before the read, so the instance reflects the
      // entity it now serves.
      setTaTariffId(objKey.getTaTariffId());
      setTaStartDate(objKey.getTaStartDate());
      dataHolder.setTaTariffId(objKey.getTaTariffId());
      dataHolder.setTaStartDate(objKey.getTaStartDate());

      // loadTariffAlternative fills dataHolder in place. setDataInternal then hands it to the
      // subclass hook, which copies it in without writing back.
      dao.loadTariffAlternative(dataHolder, conn);
      setDataInternal(dataHolder);
    }
    catch (ConnectionFactoryException cfe) {
	ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe);
	throw new javax.ejb.EJBException(ce.toString());
    }
    catch (ConstraintException cone){
	throw new javax.ejb.EJBException(cone.toString());
    }
    catch (DAOException daoe) {
	throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (Exception e) {
	throw new javax.ejb.EJBException(e);
    }
    finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Key fields are refreshed from the context key, then getData supplies the snapshot that the DAO
   * saves.
   */
  public void ejbStore() throws javax.ejb.EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    TariffAlternativePK objKey = null;

    try {
      OracleTariffAlternativeDAO dao = new OracleTariffAlternativeDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      objKey = (TariffAlternativePK) objCtx.getPrimaryKey();
      setTaTariffId(objKey.getTaTariffId());
      setTaStartDate(objKey.getTaStartDate());

      dao.saveTariffAlternative(this.getData(), conn);
    }
    catch (ConnectionFactoryException cfe) {
	ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbStore()", "Anläggningdatabasen eller KSS", cfe);
	throw new javax.ejb.EJBException(ce.toString());
    }
    catch (ConstraintException cone){
	throw new javax.ejb.EJBException(cone.toString());
    }
    catch (DAOException daoe) {
	throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (Exception e) {
	throw new javax.ejb.EJBException(e);
    }
    finally {
      try {
	if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Unlike the other callbacks, this one opens the connection before building the DAO. The delete
   * uses the getData snapshot taken after the key fields are reset from the context key.
   */
  public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    TariffAlternativePK objKey = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      OracleTariffAlternativeDAO dao = new OracleTariffAlternativeDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      objKey = (TariffAlternativePK) objCtx.getPrimaryKey();
      setTaTariffId(objKey.getTaTariffId());
      setTaStartDate(objKey.getTaStartDate());
      dao.deleteTariffAlternative(this.getData(), conn);
    }
    catch (ConnectionFactoryException cfe) {
	ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbRemove()", "Kunddatabasen eller KSS", cfe);
	throw new javax.ejb.EJBException(ce.toString());
    }
    catch (ConstraintException cone){
	throw new javax.ejb.EJBException(cone.toString());
    }
    catch (DAOException daoe) {
	throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (Exception e) {
	throw new javax.ejb.EJBException(e);
    }
    finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Connections are opened and closed within each callback, so activation and passivation have
   * nothing to release or restore here.
   */
  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void setEntityContext(EntityContext entityCtx) {
      objCtx = entityCtx;
  }

  public void unsetEntityContext() {
      objCtx = null;
  }

  /**
   * setData, getData and setDataInternal only take effect in TariffAlternativeBeanBMP, which
   * overrides all three. Here getData returns a new, unfilled holder.
   */
  public void setData(TariffAlternativeBeanData dataHolder) {
  }

  public TariffAlternativeBeanData getData() {
      TariffAlternativeBeanData dataHolder = new TariffAlternativeBeanData();
      return dataHolder;
  }

  protected void setDataInternal(TariffAlternativeBeanData dataHolder) {
  }

  public String getTaTariffId() {
      return taTariffId;
  }

  public void setTaTariffId(String taTariffId) {
      this.taTariffId = taTariffId;
  }

  public String getTaStartDate() {
      return taStartDate;
  }

  public void setTaStartDate(String taStartDate) {
      this.taStartDate = taStartDate;
  }

  public String getTaEndDate() {
      return taEndDate;
  }

  public void setTaEndDate(String taEndDate) {
      this.taEndDate = taEndDate;
  }

  public String getTaAlternativeTariffId() {
      return taAlternativeTariffId;
  }

  public void setTaAlternativeTariffId(String taAlternativeTariffId) {
      this.taAlternativeTariffId = taAlternativeTariffId;
  }

  public String getTaConsumptionBreakPoint() {
      return taConsumptionBreakPoint;
  }

  public void setTaConsumptionBreakPoint(String taConsumptionBreakPoint) {
      this.taConsumptionBreakPoint = taConsumptionBreakPoint;
  }

  public String getTaConsumptionOperator() {
      return taConsumptionOperator;
  }

  public void setTaConsumptionOperator(String taConsumptionOperator) {
      this.taConsumptionOperator = taConsumptionOperator;
  }

}
