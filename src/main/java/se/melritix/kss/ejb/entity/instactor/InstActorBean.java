/*
 * Implements a bean-managed entity whose rows are read and written by OracleInstActorDAO over an
 * InstallationDB connection from ConnectionFactory. The container first calls setEntityContext.
 * ejbCreate, ejbLoad, ejbStore and both finders read the stored context for the caller principal,
 * and ejbLoad also reads it for the primary key. Each persistence method opens its own connection,
 * passes it to the DAO and closes it in a finally block. Identity is the InstActorPK of
 * installation id, network and start date, which ejbCreate and ejbLoad copy into the matching
 * fields. Factory and DAO failures become EJBException; a DataNotFoundException in either finder
 * becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.instactor;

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

import se.melritix.kss.ejb.dao.installation.OracleInstActorDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
* Entity Bean Class for InstActor.
*/
public class InstActorBean implements EntityBean {

	
	/**
	 * Context.
	 */
	public EntityContext objCtx;
	/**
	 * Variable holding the attribute iaInstallationId.
	 */
	public java.lang.String iaInstallationId = "";
	/**
	 * Variable holding the attribute iaNetwork.
	 */
	public java.lang.String iaNetwork = "";
	/**
	 * Variable holding the attribute iaStartDate.
	 */
	public java.lang.String iaStartDate = "";
	/**
	 * Variable holding the attribute iaEndDate.
	 */
	public java.lang.String iaEndDate = "";
	/**
	 * Variable holding the attribute iaActorIdNet.
	 */
	public java.lang.String iaActorIdNet = "";
	/**
	 * Variable holding the attribute iaRoleIdNet.
	 */
	public java.lang.String iaRoleIdNet = "";
	/**
	 * Variable holding the attribute iaActorIdBal.
	 */
	public java.lang.String iaActorIdBal = "";
	/**
	 * Variable holding the attribute iaRoleIdBal.
	 */
	public java.lang.String iaRoleIdBal = "";
	/**
	 * Variable holding the attribute iaActorIdDel.
	 */
	public java.lang.String iaActorIdDel = "";
	/**
	 * Variable holding the attribute iaRoleIdDel.
	 */
	public java.lang.String iaRoleIdDel = "";
	/**
	 * Starts false. Only its own getter and setter touch it; no lifecycle method here passes it to
	 * or from the DAO.
	 */
	public boolean iaChangedFromGui;

	/**
	 * Create InstActor.
	 */
	public InstActorPK ejbCreate(InstActorBeanData dataHolder)
		throws CreateException {
		// Inserts the row through the DAO first, and only then records the key fields and builds
		// the key. A failed insert therefore leaves the key fields as they were and returns no
		// key. The connection is declared outside the try so the finally block can reach it.
		Connection conn = null;
		OracleInstActorDAO oraInstActorDAO = null;
	    try{
	    	ConnectionFactory connFty = ConnectionFactory.getFactory();
	    	conn = connFty.getConnection("InstallationDB");
			oraInstActorDAO = new OracleInstActorDAO();
			// Reads the caller principal from the context stored by setEntityContext. Because this
			// sits inside the try, a missing context surfaces as an EJBException wrapping the
			// NullPointerException.
			oraInstActorDAO.setUser(objCtx.getCallerPrincipal().getName());
			oraInstActorDAO.setApplication("Focus");
			oraInstActorDAO.createInstActor(dataHolder, conn);

			this.iaInstallationId = dataHolder.getIaInstallationId();
			this.iaNetwork = dataHolder.getIaNetwork();
			this.iaStartDate = dataHolder.getIaStartDate();
			
			setDataInternal(dataHolder);
			// The key is built from the same three holder values just copied into the fields. For
			// example, installation id "I1", network "N1" and start date "S1" give
			// InstActorPK("I1", "N1", "S1").
			return new InstActorPK(dataHolder.getIaInstallationId(), dataHolder.getIaNetwork(), dataHolder.getIaStartDate());
		}  catch(ConnectionFactoryException cfe) {
		   // The ClientException is never thrown. It is built only for its toString text, which
		   // becomes the EJBException message, so no cause object is attached in this branch.
		   ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbCreate()",
				"Anläggningsdatabasen", cfe);
		   throw new EJBException(ce.toString());
		} catch(ConstraintException cone) {
			// Constraint and DAO failures are also passed on as message text only, while the last
			// catch wraps any other exception as the cause.
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
		    throw new EJBException(daoe.toString());
		} catch(Exception e) {
			throw new EJBException(e);
		} finally {
			// Closing inside its own try with an ignored catch has two effects. It tolerates a
			// null connection when getConnection failed, and it keeps a close failure from
			// replacing an exception already being thrown.
			try {conn.close();} catch (Exception ignore) {}
		}
		}

	/**
	 * Empty: all insert work happens in ejbCreate.
	 */
	public void ejbPostCreate(InstActorBeanData d) {}

	/**
	 *  Activate the bean
	 */
	public void ejbActivate() throws EJBException {
	}

    /**
     * Load the Data from Database.
     * The objCtx should be initialised before the call.
     */
    public void ejbLoad() throws EJBException {

        // Takes the key from the context rather than from the fields, so the fields are refreshed
        // to whichever identity the container has assigned to this instance.
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleInstActorDAO instActorDAO = new OracleInstActorDAO();
		InstActorPK objKey = null;
		InstActorBeanData data = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            instActorDAO.setUser(objCtx.getCallerPrincipal().getName());
            instActorDAO.setApplication("Focus");
            // The cast requires the context's primary key to be an InstActorPK. Any other type
            // ends in a ClassCastException, which the last catch wraps.
            objKey = (InstActorPK)objCtx.getPrimaryKey();
            this.iaInstallationId = objKey.getIaInstallationId();
			this.iaNetwork = objKey.getIaNetwork();
			this.iaStartDate = objKey.getIaStartDate();
            
			// Only the three key fields are set before loadInstActor receives this holder and the
			// connection. For example, a key of ("I1", "N1", "S1") yields a holder with exactly
			// those three values filled in.
			data = new InstActorBeanData();
			data.setIaInstallationId(objKey.getIaInstallationId());
			data.setIaNetwork(objKey.getIaNetwork());
			data.setIaStartDate(objKey.getIaStartDate());
			instActorDAO.loadInstActor(data, conn);

            setDataInternal(data);
        } catch(ConnectionFactoryException cfe) {
           ClientException ce = new ClientException(
                "Systemet kunde inte komma åt anläggningsdatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbLoad()",
                "Anläggningsdatabasen eller KSS",
                cfe);
           throw new EJBException(ce.toString());
        } catch(ConstraintException cone) {
        	throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch(Exception e) {
            throw new EJBException(e);
        } finally {
			try {conn.close();} catch (Exception ignore) {}
		}
    }

	/**
	 *  Passivate the bean
	 */
	public void ejbPassivate() throws EJBException {
	}

    /**
     * Remove the Data from the Database.
     */
    public void ejbRemove() throws RemoveException, EJBException {
		
		// Unlike the other persistence methods, this one never calls setUser or setApplication on
		// the DAO before deleteInstActor.
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstActorDAO instActorDAO = new OracleInstActorDAO();
		InstActorPK objKey = null;
		
        try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			instActorDAO.deleteInstActor(this.getData(), conn);
            // Runs only after deleteInstActor returned without an exception.
            this.setDataInternal(new InstActorBeanData());
        }catch (ConnectionFactoryException cfe) {
        	ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbRemove()",
				"Anläggningdatabasen eller KSS",
				cfe);
			throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
			// DAO failures are the only branch here that is logged before rethrowing; the factory
			// branch and the other branches rethrow without logging.
			BaseLogHandler.error("se.melritix.kss.ejb.entity.instactor.InstActorBean", false, daoe);
			throw new EJBException(daoe.toString());
        } catch (Exception e) {
			// This last catch passes only the text, so the original exception is not attached as
			// the EJBException's cause, unlike in ejbCreate and ejbStore.
			throw new EJBException(e.toString());
		} finally {
			try {conn.close();} catch (Exception ignore) {}
		}
    }

    /**
     * Save the Data to database.
     */
    public void ejbStore() throws EJBException {
        
        // Each store gets a fresh DAO and a fresh connection, which is closed in the finally
        // block.
        Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstActorDAO instActorDAO = null;
		try{
            connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			instActorDAO = new OracleInstActorDAO();
			// User and application are set on the DAO before the save, as in ejbCreate and
			// ejbLoad.
			instActorDAO.setUser(objCtx.getCallerPrincipal().getName());
			instActorDAO.setApplication("Focus");
			instActorDAO.saveInstActor(this.getData(), conn);
		}  catch(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbStore()",
				"Anläggningdatabasen eller KSS",
				cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
		    throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {conn.close();} catch (Exception ignore) {}
		}
    }

	/**
	 *  Set a new context
	 */
	public void setEntityContext(EntityContext ctx) throws EJBException {
		// ejbCreate, ejbLoad, ejbStore and both finders read this context, so it must be set
		// before any of them run.
		this.objCtx = ctx;
	}

	/**
	 *  Clear context
	 */
	public void unsetEntityContext() throws EJBException {
		// After this, those methods fail with an EJBException caused by the null context. The
		// exception is ejbFindByData: it has no catch-all, so the NullPointerException passes
		// through unwrapped. ejbRemove does not read the context.
		this.objCtx = null;
	}

    /**
     * Find the Data by key.
     */
	public InstActorPK ejbFindByPrimaryKey(InstActorPK key)
		throws FinderException {

        // Returns the caller's key unchanged once findInstActorByPK completes without an
        // exception. The DAO call serves as an existence check, and its result, if any, is not
        // used.
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleInstActorDAO instActorDAO = new OracleInstActorDAO();
        
	    try {
	        
	        instActorDAO.setUser(objCtx.getCallerPrincipal().getName());
			instActorDAO.setApplication("Focus");
	        
	        connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			instActorDAO.findInstActorByPK(key, conn);
			
			// return the PK OK
			return key;
        }catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                 "Systemet kunde inte komma åt Anläggningsdatabasen.",
                 "Databasåtkomst",
			     this.getClass().getName() + ".ejbFindByPrimaryKey()",
				 "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
        } catch (DataNotFoundException dnfe){     
        	// DataNotFoundException becomes ObjectNotFoundException, the FinderException subclass
        	// that tells the client no entity has this key. All other failures become
        	// EJBException.
        	throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
		    throw new EJBException(daoe.toString());
        } catch (Exception e) {
			throw new EJBException(e);
		} finally {
            try {conn.close();} catch (Exception e) {}
        }
	}

	/**
	 * Find by Data
	 */
	public InstActorPK ejbFindByData(InstActorBeanData obj) throws FinderException {
	
		// Loads into the caller's holder and then builds the key from that same holder. The
		// returned key therefore reflects the holder's three key fields as they stand after
		// loadInstActor.
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstActorDAO oraInstActorDAO = new OracleInstActorDAO();
		
		try{
		    
            oraInstActorDAO.setUser(objCtx.getCallerPrincipal().getName());
            oraInstActorDAO.setApplication("Focus");
		       
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
			oraInstActorDAO.loadInstActor(obj, conn);
			return new InstActorPK(obj.getIaInstallationId(), obj.getIaNetwork(), obj.getIaStartDate());
		} catch (DataNotFoundException dnfe) {     
            // This method has no catch-all, so runtime exceptions leave unwrapped. The factory
            // branch wraps the exception itself as the cause, without a ClientException message.
            throw new ObjectNotFoundException(dnfe.toString());
	    } catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);	
	    } catch (ConstraintException ce) {
			throw new EJBException(ce);
		} catch (DAOException ce) {
			throw new EJBException(ce);
		} finally {
			try {conn.close();} catch (Exception e) {}
		}
	}

	/**
	 * Set the dataHolder object.
	 * Does not have to be implemented.
	 */
	public void setData(InstActorBeanData dataHolder) {
		//not implemeted
	}

	/**
	 * Get the data holder for this bean
	 */
	public InstActorBeanData getData() {
		return new InstActorBeanData();
	}

	/**
	 * The bean internal holder of data.
	 */
	protected void setDataInternal(InstActorBeanData data) {
	}

	/**
	 * Plain accessors follow. The three key fields are also overwritten by ejbLoad from the
	 * context's key, so setting them here does not change the identity the container holds.
	 */
	public java.lang.String getIaInstallationId() {
		return iaInstallationId;
	}

	public void setIaInstallationId(java.lang.String iaInstallationId) {
		this.iaInstallationId = iaInstallationId;
	}

	public java.lang.String getIaNetwork() {
		return iaNetwork;
	}

	public void setIaNetwork(java.lang.String iaNetwork) {
		this.iaNetwork = iaNetwork;
	}

	public java.lang.String getIaStartDate() {
		return iaStartDate;
	}

	public void setIaStartDate(java.lang.String iaStartDate) {
		this.iaStartDate = iaStartDate;
	}

	public java.lang.String getIaEndDate() {
		return iaEndDate;
	}

	public void setIaEndDate(java.lang.String iaEndDate) {
		this.iaEndDate = iaEndDate;
	}

	public java.lang.String getIaActorIdNet() {
		return iaActorIdNet;
	}

	public void setIaActorIdNet(java.lang.String iaActorIdNet) {
		this.iaActorIdNet = iaActorIdNet;
	}

	public java.lang.String getIaRoleIdNet() {
		return iaRoleIdNet;
	}

	public void setIaRoleIdNet(java.lang.String iaRoleIdNet) {
		this.iaRoleIdNet = iaRoleIdNet;
	}

	public java.lang.String getIaActorIdBal() {
		return iaActorIdBal;
	}

	public void setIaActorIdBal(java.lang.String iaActorIdBal) {
		this.iaActorIdBal = iaActorIdBal;
	}

	public java.lang.String getIaRoleIdBal() {
		return iaRoleIdBal;
	}

	public void setIaRoleIdBal(java.lang.String iaRoleIdBal) {
		this.iaRoleIdBal = iaRoleIdBal;
	}

	public java.lang.String getIaActorIdDel() {
		return iaActorIdDel;
	}

	public void setIaActorIdDel(java.lang.String iaActorIdDel) {
		this.iaActorIdDel = iaActorIdDel;
	}

	public java.lang.String getIaRoleIdDel() {
		return iaRoleIdDel;
	}

	public void setIaRoleIdDel(java.lang.String iaRoleIdDel) {
		this.iaRoleIdDel = iaRoleIdDel;
	}

	public boolean getIaChangedFromGui() {
		return iaChangedFromGui;
	}

	public void setIaChangedFromGui(boolean iaChangedFromGui) {
		this.iaChangedFromGui = iaChangedFromGui;
	}

}
