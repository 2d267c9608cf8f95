/*
 * Stores a terminal manufacturer record through bean-managed persistence. Each lifecycle callback
 * builds an OracleTerminalManufDAO, tags it with the caller's principal name and a fixed
 * application label, opens an "InstallationDB" connection, makes one DAO call and closes the
 * connection. Create and load pass row values into the bean through setDataInternal, while store
 * and remove send getData() to the DAO. All three data hooks are empty here, and
 * TerminalManufBeanBMP gives them their behaviour.
 */
package se.melritix.kss.ejb.entity.terminalmanuf;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleTerminalManufDAO;

/**
 * Entity Bean
 */
public class TerminalManufBean implements EntityBean {
	/**
	 * The container sets this through setEntityContext and clears it through unsetEntityContext.
	 * Every persistence callback reads the caller principal from it, and load, store and remove
	 * also read the primary key from it.
	 */
	public EntityContext objCtx;
	public String tmManufId = "";   
	public String tmManufCode = "";  
	public String tmTypeName = "";
	/**
	 * Default constructor
	 */
	public TerminalManufBean() {
	}
	public TerminalManufPK ejbCreate(TerminalManufBeanData data) throws EJBException {
		Connection conn = null;

		try {
		        OracleTerminalManufDAO dao = new OracleTerminalManufDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The id is read from data only after the DAO call. The bean field and the returned
			// key therefore hold whatever id data contains once the insert finishes.
			dao.createTerminalManuf(data, conn);
			setTmManufId(data.getTmManufId());
			setDataInternal(data);
			return new TerminalManufPK(data.getTmManufId());
		} catch (ConnectionFactoryException cfe) {
			// A connection lookup failure is wrapped in a ClientException that names the failing
			// method. The EJBException is then built from that string alone, with no cause
			// attached.
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			// The connection is closed whether the method returns or throws. A failure while
			// closing is swallowed so it cannot replace the result or the original exception.
			try {
				if (conn != null) {
					conn.close(); 
				} 
			} catch(Exception ignore) {}
		}
	}

	public void ejbPostCreate(TerminalManufBeanData data) { }

		
	public TerminalManufPK ejbFindByPrimaryKey(TerminalManufPK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleTerminalManufDAO dao = new OracleTerminalManufDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The DAO only has to confirm that the row exists. On success the given key itself is
			// returned.
			dao.findTerminalManufByPK(key, conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch(DataNotFoundException dnfe) {
			// A missing row becomes ObjectNotFoundException, the FinderException subtype that the
			// EJB contract uses for an absent entity, instead of a system exception.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if(conn != null) { 
					conn.close(); 
				}
			} catch(Exception e) {}
		}
		return key;
	}
		
	public void ejbLoad() {
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  TerminalManufPK objKey = null;
	  TerminalManufBeanData data = null;
	  try {
	      OracleTerminalManufDAO dao = new OracleTerminalManufDAO();
	      dao.setUser(objCtx.getCallerPrincipal().getName());
	      dao.setApplication("Focus");
	      connFty = ConnectionFactory.getFactory();
	      conn = connFty.getConnection("InstallationDB");
	      data = new TerminalManufBeanData();
	      // The container chooses the entity before calling load, so the key comes from the
	      // context. Its id goes onto both the bean and data so the DAO knows which row to read.
	      objKey = (TerminalManufPK)objCtx.getPrimaryKey();
	      setTmManufId(objKey.getTmManufId());
		  data.setTmManufId(objKey.getTmManufId());
	      dao.loadTerminalManuf(data, conn);
	      // The DAO has filled the remaining fields of data. The BMP subclass copies them into the
	      // bean here without writing them back.
	      setDataInternal(data);
	  } catch (ConnectionFactoryException cfe) {
	      ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", getClass().getName()+".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe);
	      throw new EJBException(ce.toString());
	  } catch (ConstraintException cone) {
	      throw new EJBException(cone.toString());
	  } catch (DAOException daoe) {
	      throw new EJBException(daoe.toString());
	  } catch (Exception e) {
	      throw new EJBException(e);
	  } finally {
	      try {
	            if(conn != null) { 
	                conn.close(); 
	            } 
		  } catch(Exception ignore) {}
	  }
	}
	
	public void ejbStore() throws EJBException {
	Connection conn = null;
	ConnectionFactory connFty = null;
	TerminalManufPK objKey = null;
	try {
		OracleTerminalManufDAO dao = new OracleTerminalManufDAO();
		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		objKey = (TerminalManufPK) objCtx.getPrimaryKey();
		// The id is taken from the primary key before getData() is called, so the saved snapshot
		// targets this entity's row.
		setTmManufId(objKey.getTmManufId());
		dao.saveTerminalManuf(getData(), conn);
	} catch (ConnectionFactoryException cfe) {
		ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbCreate()", "Anläggningdatabasen eller KSS", cfe);
		throw new EJBException(ce.toString());
	} catch (ConstraintException cone) {
		throw new EJBException(cone.toString());
	} catch (DAOException daoe) {
		throw new EJBException(daoe.toString());
	} catch (Exception e) {
		throw new EJBException(e);
	} finally {
		try {
			if (conn != null) {
				conn.close(); 
			} 
		} catch(Exception ignore) {}
	}
	}

	public void ejbRemove() throws RemoveException, EJBException {
	Connection conn = null;
	TerminalManufPK objKey = null;
	try {
		ConnectionFactory connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		OracleTerminalManufDAO dao = new OracleTerminalManufDAO();
		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		objKey = (TerminalManufPK) objCtx.getPrimaryKey();
		setTmManufId(objKey.getTmManufId());                                                    
		// The delete is driven by the getData() snapshot, whose id has just been taken from the
		// key.
		dao.deleteTerminalManuf(getData(), conn);
	} catch (ConnectionFactoryException cfe) {
		ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.", "Databasåtkomst", getClass().getName() + ".ejbRemove()", "Kunddatabasen eller KSS", cfe);
		throw new EJBException(ce.toString());
	} catch (ConstraintException cone) {
		throw new EJBException(cone.toString());
	} catch (DAOException daoe) {
		throw new EJBException(daoe.toString());
	} catch (Exception e) {
		throw new EJBException(e);
	} finally {
		try {
			if (conn != null) {
				conn.close(); 
			} 
		} catch(Exception ignore) {}
	}
	}

	public void ejbActivate() {
	} 

	public void ejbPassivate() {} 
	
	public void setEntityContext(EntityContext entityContext){
		objCtx = entityContext;
	}

	public void unsetEntityContext(){
		objCtx = null;
	}
		
	public String getTmManufId() {
        return tmManufId;
    }

    public void setTmManufId(String tmManufId) {
        this.tmManufId = tmManufId;
    }
    
		
	/**
	 * These are empty hooks, and this class's getData returns a fresh default instance.
	 * TerminalManufBeanBMP overrides all three to move values between the fields and a
	 * TerminalManufBeanData.
	 */
	public void setData(TerminalManufBeanData dataHolder) {
	}

	protected void setDataInternal(TerminalManufBeanData dataHolder) {
	}

	public TerminalManufBeanData getData() {
	return new TerminalManufBeanData();
	}

	/**
	 * @return String
	 */
	public String getTmManufCode() {
		return tmManufCode;
	}

	/**
	 * @param string
	 */
	public void setTmManufCode(String string) {
		tmManufCode = string;
	}

	/**
	 * @return String
	 */
	public String getTmTypeName() {
		return tmTypeName;
	}

	/**
	 * @param string
	 */
	public void setTmTypeName(String string) {
		tmTypeName = string;
	}
}
