/*
 * Entity bean for a servis cable type, with two public fields, sctCableType and dummy, plus the
 * container lifecycle callbacks. Each callback that touches storage (ejbCreate, ejbLoad, ejbStore
 * and ejbFindByPrimaryKey) follows one pattern. It gets a connection named "InstallationDB" from
 * ConnectionFactory, turns a ConnectionFactoryException into a ClientException whose text becomes
 * an EJBException, and closes the connection in finally. ServisCableTypeBeanBMP subclasses it and
 * adds dirty tracking and a cached data holder on top of these methods.
 */
package se.melritix.kss.ejb.entity.serviscabletype;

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

public class ServisCableTypeBean implements EntityBean {
  
  /**
   * Set by setEntityContext and cleared by unsetEntityContext, so it is null outside that window.
   */
  public EntityContext objCtx;
  
  //Persistent Fields that are backed up in DB
  public String sctCableType = "";
  public String dummy = "";
  
  //Public methods  
  
  /* Create method */ 
  public ServisCableTypePK ejbCreate(se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData dataHolder) throws CreateException {
    // Declared outside the try so that the finally block can reach it and close it.
    Connection conn = null;
    try {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      return null;
    } catch (ConnectionFactoryException cfe) {
        // The factory failure becomes the cause of a ClientException, but only that exception's
        // toString text goes into the EJBException. The container therefore sees a message string,
        // not the original exception as cause. ejbCreate catches only ConnectionFactoryException,
        // so other runtime failures propagate unwrapped.
        ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen.",
            "Databasåtkomst",
              this.getClass().getName() + ".ejbCreate()", 
            "Anläggningsdatabasen",
            cfe
        );
        throw new EJBException(ce.toString());
    } finally { 
      // Close errors are swallowed so they cannot replace an exception already thrown from the try
      // block.
      try { if (conn!=null) conn.close(); } catch (Exception ignore) { } 
    }
  }

  public void ejbPostCreate(se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData dataHolder){}

  public void ejbActivate() throws EJBException {} 

  public void ejbLoad() throws EJBException 
  { 
    ConnectionFactory connFty = null;
    Connection conn = null;
    ServisCableTypePK objKey = null;
    ServisCableTypeBeanData data = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection( "InstallationDB");
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen.",
            "Databasåtkomst",
            this.getClass().getName() + ".ejbLoad()", 
            "Anläggningsdatabasen eller KSS",
            cfe
        );
        throw new EJBException(ce.toString());
    } catch (Exception e) {
        throw new EJBException(e);
    } finally { 
        try { if (conn!=null) conn.close(); } catch (Exception ignore) { } 
    }
  }   

  public void ejbPassivate() throws EJBException {}
  public void ejbRemove() throws RemoveException, EJBException {}
  public void ejbStore() throws EJBException { 
    Connection conn = null;
    ConnectionFactory connFty = null;
    ServisCableTypePK objKey = null;
    try {
        connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningdatabasen.",
            "Databasåtkomst",
              this.getClass().getName() + ".ejbCreate()", 
            "Anläggningdatabasen eller KSS",
            cfe
        );
        throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally { 
      try { if (conn!=null) conn.close(); } catch (Exception ignore) { } 
    }
  }
  /**
   * The container calls this before the other lifecycle callbacks on an instance. objCtx keeps the
   * context until unsetEntityContext.
   */
  public void setEntityContext(EntityContext entityContext) throws EJBException { objCtx = entityContext; }
  public void unsetEntityContext() throws EJBException { objCtx=null; }
  //Finders
  public ServisCableTypePK ejbFindByPrimaryKey(ServisCableTypePK key) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ServisCableTypePK pk = null;
    try {
        connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection( "InstallationDB");
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
            "Systemet kunde inte komma åt Anläggningsdatabasen.",
            "Databasåtkomst",
              this.getClass().getName() + ".ejbFindByPrimaryKey()", 
            "Anläggningsdatabasen",
            cfe
        );
        throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally { 
        try { if (conn!=null) conn.close(); } catch (Exception ignore) { } 
    }
    return pk;
  }
  
  /* Setter methods */
  public void setData( se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData dataHolder) { }
  
  /* Getter methods */
  public se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData getData() { return new se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData(); }
  /**
   * ServisCableTypeBeanBMP overrides this to copy a holder in without triggering ejbStore. This
   * base version does nothing.
   */
  protected void setDataInternal(se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData dataHolder) {}
  
	/**
	 * Plain accessors. ServisCableTypeBeanBMP overrides the setters to record changes, so writes
	 * made through these methods on a BMP instance mark it dirty.
	 */
	public String getSctCableType() {
		return sctCableType;
	}
  
	public void setSctCableType(String sctCableType) {
		this.sctCableType = sctCableType;
	}
  
	public String getDummy() {
		return dummy;
	}
  
	public void setDummy(String dummy) {
		this.dummy = dummy;
	}
  
}
