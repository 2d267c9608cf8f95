/*
 * Bean-managed persistence for a manufacturer code record in the InstallationDB database. Each
 * database lifecycle method opens a connection, builds a DAO tagged with the caller's principal
 * name and a fixed application name, makes one DAO call, and closes the connection in finally.
 * Failures become EJBException, and connection failures are first wrapped in a ClientException
 * carrying a fixed user message. Only the finder maps a missing row to ObjectNotFoundException.
 * setEntityContext must run first, because the context supplies the caller and the primary key.
 * Here setData and setDataInternal do nothing and getData returns an empty holder;
 * VoltageTransfManufCodeBeanBMP overrides them.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanufcode;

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

import se.melritix.kss.ejb.dao.installation.OracleVoltageTransfManufCodeDAO;

/**
* Entity bean for a voltage transformer manufacturer code, persisted through
* OracleVoltageTransfManufCodeDAO.
*/
public class VoltageTransfManufCodeBean implements EntityBean {
	/**
	 * Container-supplied context. It gives the caller principal name passed to the DAO and, in
	 * ejbLoad and ejbRemove, the primary key.
	 */
	public EntityContext objCtx =null; //EntityContext
	/**
	 * Both fields start as empty strings, not null, until create or load sets them.
	 */
	public String vtmcManufCode="";
	public String vtmcManufName="";
	// Business methods
	//----------------------------------------------------------------------
	public VoltageTransfManufCodePK ejbCreate(VoltageTransfManufCodeBeanData dataHolder) throws EJBException
	{
		Connection conn = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleVoltageTransfManufCodeDAO dao = new OracleVoltageTransfManufCodeDAO();
			// The caller's principal name becomes the DAO's user. A null context throws
			// NullPointerException here, which the last catch wraps in EJBException.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// write bean data to db.
			dao.createVoltageTransfManufCode(dataHolder, conn);
			// update bean data vars!
			setDataInternal(dataHolder);
			// In VoltageTransfManufCodeBeanBMP, setDataInternal copies only the name, so the code
			// is assigned to the field here. Assigning the field directly also keeps that
			// subclass's setter from marking the bean dirty.
			vtmcManufCode = dataHolder.getVtmcManufCode();
			// The returned key comes from the holder's code, so the holder must carry the new
			// record's code.
			VoltageTransfManufCodePK key = new VoltageTransfManufCodePK( vtmcManufCode );
			return key;
		}
		catch (ConnectionFactoryException cfe)
		{
			// Bundles a fixed message, title, originating method and database name; only the
			// string form of this ClientException reaches the EJBException.
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbCreate()",
				"Anläggningsdatabasen",
				cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			// Anything else, including a NullPointerException from a missing context or holder, is
			// wrapped with its cause kept.
			throw new EJBException(e);
		}
		finally
		{
			// Close failures are swallowed so they cannot replace the result or an exception
			// already thrown.
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore) {}
		}
	}//ejbCreate

	/**
	 * Nothing to do after the insert; ejbCreate already returned the key.
	 */
	public void ejbPostCreate(VoltageTransfManufCodeBeanData dataHolder) { }
	//----------------------------------------------------------------------
	public VoltageTransfManufCodePK ejbFindByPrimaryKey(VoltageTransfManufCodePK pk) throws FinderException
	{
		Connection conn = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleVoltageTransfManufCodeDAO dao = new OracleVoltageTransfManufCodeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// finds bean data in db.
			dao.findVoltageTransfManufCodeByPK(pk, conn);
			// Reaching this line means the DAO lookup raised nothing, and the container receives
			// the given key unchanged.
			return pk;
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbFindByPrimaryKey()",
				"Anläggningsdatabasen",
				cfe);
			throw new EJBException(ce.toString());
		}
		catch (DataNotFoundException dnfe)
		{
			// ObjectNotFoundException is a FinderException subclass, so findByPrimaryKey callers
			// see an ordinary not-found result rather than a system error.
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch (ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore) {}
		}
	}//ejbFindByPrimaryKey
	//----------------------------------------------------------------------
	public void ejbLoad()
	{
		Connection conn = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleVoltageTransfManufCodeDAO dao = new OracleVoltageTransfManufCodeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// the data vars. are set with the PK of this entity
			VoltageTransfManufCodePK pk = (VoltageTransfManufCodePK) objCtx.getPrimaryKey();	
			// The holder carries only the key code taken from the context's primary key. After the
			// DAO call, setDataInternal reads the loaded values back from this same holder.
			VoltageTransfManufCodeBeanData beanData = new VoltageTransfManufCodeBeanData();
			beanData.setVtmcManufCode(pk.getVtmcManufCode()); 
		
			// read from db.
			dao.loadVoltageTransfManufCode(beanData, conn);

			// Now set the defaults with data from db.
			setDataInternal(beanData);
			// As in ejbCreate, the code is assigned directly because the subclass's
			// setDataInternal copies only the name.
			vtmcManufCode = beanData.getVtmcManufCode(); 
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbLoad()",
				"Anläggningsdatabasen",
				cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore) {}
		}
	}//ejbLoad
	//----------------------------------------------------------------------
	public void ejbStore()throws EJBException
	{
		// Writes whatever getData returns. In this class that is an empty holder; the BMP subclass
		// builds it from the current fields and calls this only after a field changed.
		Connection conn = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleVoltageTransfManufCodeDAO dao = new OracleVoltageTransfManufCodeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// Store bean data to db.
			dao.saveVoltageTransfManufCode(getData(), conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbStore()",
				"Anläggningsdatabasen",
				cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore) {}
		}
	}//ejbStore
	//----------------------------------------------------------------------
	public void ejbRemove() throws RemoveException, EJBException
	{
		Connection conn = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleVoltageTransfManufCodeDAO dao = new OracleVoltageTransfManufCodeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			// set the data vars. with the PK of this entity, now to be removed.
			VoltageTransfManufCodePK pk = (VoltageTransfManufCodePK) objCtx.getPrimaryKey();	
			// Only the key code is set on the holder passed to the delete; the other field keeps
			// its empty default.
			VoltageTransfManufCodeBeanData beanData = new VoltageTransfManufCodeBeanData();
			beanData.setVtmcManufCode(pk.getVtmcManufCode()); 
		
			// remove from db.
			dao.deleteVoltageTransfManufCode(beanData, conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbRemove()",
				"Anläggningsdatabasen",
				cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore) {}
		}
	}//ejbRemove
	//----------------------------------------------------------------------
	public void ejbActivate( )
	{
		//Currently left empty
	}//ejbActivate
	//----------------------------------------------------------------------
	public void ejbPassivate( )
	{
		//Currently left empty
	}//ejbPassivate
	//----------------------------------------------------------------------
	public void setEntityContext(EntityContext entityContext)
	{
		// Kept for the life of the bean instance; every database method reads it.
		objCtx = entityContext;
	}//setEntityContext
	//----------------------------------------------------------------------
	public void unsetEntityContext( )
	{
		// After this, every database method throws on objCtx, since each one dereferences it.
		objCtx = null;
	}//unsetEntityContext
	//----------------------------------------------------------------------
	// =============    getters and setters   ============================
	public String getVtmcManufCode() {
		return vtmcManufCode;
	}

	public void setVtmcManufCode(String vtmcManufCode) {
		this.vtmcManufCode = vtmcManufCode;
	}

	/**
	 * Empty here. The BMP subclass overrides this and setDataInternal, and ejbCreate and ejbLoad
	 * reach setDataInternal through that override.
	 */
	public void setData(VoltageTransfManufCodeBeanData dataHolder) {
	}

	protected void setDataInternal(VoltageTransfManufCodeBeanData dataHolder) {
	}

	/**
	 * Returns a fresh empty holder on each call. ejbStore writes this result, so the subclass
	 * override decides what is stored.
	 */
	public VoltageTransfManufCodeBeanData getData() {
		return new VoltageTransfManufCodeBeanData();
	}

	public String getVtmcManufName() {
		return vtmcManufName;
	}

	public void setVtmcManufName(String vtmcManufName) {
		this.vtmcManufName = vtmcManufName;
	}
	
}//bean
