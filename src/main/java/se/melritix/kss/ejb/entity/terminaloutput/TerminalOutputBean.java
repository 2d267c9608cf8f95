package se.melritix.kss.ejb.entity.terminaloutput;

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

import se.melritix.kss.ejb.dao.installation.OracleTerminalOutputDAO;

/**
 * Bean-managed entity for one terminal output row, keyed by terminal id and output number. Data
 * access goes through OracleTerminalOutputDAO on the "InstallationDB" connection. getData, setData
 * and setDataInternal do nothing here and take effect through TerminalOutputBeanBMP.
 */
public class TerminalOutputBean implements EntityBean 
{
	public EntityContext objCtx;

	/**
	 * Fields start as empty strings, not null.
	 */
	public String toTerminalId = "";
	public String toOutputNo = "";
	public String toOutputCode = "";
	public String toStartDate = "";
	public String toEndDate = "";
	/**
	  * Creates a new TerminalOutputBean
	  * 
	  * @param dataHolder TerminalOutputBeanData - Holding primary and Fields.
	  * @return immutable primary key object.
	  */
	public TerminalOutputPK ejbCreate(TerminalOutputBeanData dataHolder)
		throws CreateException
	{
 		ConnectionFactory connFty = null;
		Connection conn = null;
		TerminalOutputPK key = null;

        try	
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleTerminalOutputDAO dao =
				new OracleTerminalOutputDAO();
			// Each DAO call is tagged with the caller's principal name and the application name
			// "Focus". objCtx must already be set, so these methods work only after
			// setEntityContext.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
            dao.createTerminalOutput(dataHolder, conn);
            // In the subclass, setDataInternal copies only the non-key fields, so the key fields
            // are assigned separately below.
            setDataInternal(dataHolder);
	        toOutputNo = dataHolder.getToOutputNo();
	        toTerminalId = dataHolder.getToTerminalId();
			// The container binds this key to the instance and later returns it from
			// getPrimaryKey.
			key = new TerminalOutputPK(dataHolder.getToTerminalId(), dataHolder.getToOutputNo());
		}
        catch (ConnectionFactoryException cfe) 
		{
            ClientException ce = new ClientException(
	            "Systemet kunde inte komma åt Anläggningsdatabasen.",
	            "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", 
	            "Anläggningsdatabasen", cfe);
	        // Only the text of the wrapped exception reaches the EJBException, not the exception
	        // object itself.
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
		finally {	
				// Closing is best effort: a failure to close is swallowed and never replaces the
				// result or the exception already thrown.
				try {
				if (conn != null) 
				{
					conn.close();
				}
				}
				catch (Exception ignore) {}
			}
		return key;
	}
	
	/**
	  * This is called by the container to let the bean know its
	  * successfully created
	  * 
	  * @param dataHolder TerminalOutputBeanData - Holding primary and Fields
	  */
	public void ejbPostCreate(TerminalOutputBeanData dataHolder)
	{
	}

	/**
	  * Method called during the find operation.
	  * 
	  * @param key TerminalOutputPK - primaryKey with values.
	  * @return Instance of TerminalOutputPK.
	  */
	public TerminalOutputPK ejbFindByPrimaryKey(TerminalOutputPK key)
		throws FinderException
	{
        ConnectionFactory connFty = null;
		Connection conn = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			OracleTerminalOutputDAO dao =
				new OracleTerminalOutputDAO();

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");			
			dao.findTerminalOutputByPK(key, conn);
			
			// The key passed in is returned unchanged once the DAO lookup has not thrown.
			return key;
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst", this.getClass().getName() + 
				".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DataNotFoundException dnfe)
		{
			// ObjectNotFoundException is a FinderException, so a missing row reaches the caller as
			// a finder failure rather than a system exception.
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
		finally {	
				try {
				if (conn != null) 
				{
					conn.close();
				}
				}
				catch (Exception ignore) {}
			}
	}
	
	/**
	  * Loads the entity.
	  */
	public void ejbLoad()
		throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		TerminalOutputPK key = null;
		TerminalOutputBeanData dataHolder = null;
		
		try 
		{
			dataHolder = new TerminalOutputBeanData();
			connFty = ConnectionFactory.getFactory();
			
			conn = connFty.getConnection("InstallationDB");

			// The key fields come from the container's primary key, not from the database.
			key = (TerminalOutputPK) objCtx.getPrimaryKey();
			
	        toOutputNo = key.getToOutputNo();
	        toTerminalId = key.getToTerminalId();
	        
			dataHolder.setToTerminalId(key.getToTerminalId());
			dataHolder.setToOutputNo(key.getToOutputNo());

			OracleTerminalOutputDAO dao =
				new OracleTerminalOutputDAO();

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// dataHolder carries the key fields into the DAO. setDataInternal then copies its
			// other fields into the bean without triggering a store.
			dao.loadTerminalOutput(dataHolder, conn);
			
			setDataInternal(dataHolder);
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst", this.getClass().getName() + 
				".ejbLoad()", "Anläggningsdatabasen", cfe);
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
		finally {	
				try {
				if (conn != null) 
				{
					conn.close();
				}
				}
				catch (Exception ignore) {}
			}
	}
	
	/**
	  * Store the entity
	  */
	public void ejbStore()
		throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		TerminalOutputPK key = null;
		TerminalOutputBeanData dataHolder = null;
		try 
		{
			connFty = ConnectionFactory.getFactory();
			
			conn = connFty.getConnection("InstallationDB");

			// In this class getData returns an empty holder; the subclass overrides it to return
			// the current field values.
			dataHolder = getData();
			OracleTerminalOutputDAO dao =
				new OracleTerminalOutputDAO();

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
						
			dao.saveTerminalOutput(dataHolder, conn);
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst", this.getClass().getName() + 
				".ejbStore()", "Anläggningsdatabasen", cfe);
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
		finally {	
				try {
				if (conn != null) 
				{
					conn.close();
				}
				}
				catch (Exception ignore) {}
			}
	}

	/**
	  * Called by the container when the entity is removed; does nothing here.
	  */
	public void ejbRemove()
		throws RemoveException, EJBException
	{
	}
	/**
	  * Called by the container when the instance is activated.
	  */
	public void ejbActivate()
	{
	}

	/**
	  * Called by the container when the instance is passivated.
	  */
	public void ejbPassivate()
	{
	}
	/**
	  * Passes the Entity Context to the bean.
	  * 
	  * @param objCtx EntityContext Object passed into this bean.
	  */
	public void setEntityContext(EntityContext objCtx)
	{
		this.objCtx = objCtx;
	}
	/**
	  * Removes the reference to the Entity Context.
	  */
	public void unsetEntityContext()
	{
		this.objCtx = null;
	}

	/**
	  * sets the data holder for primary and other fields.
	  * 
	  * @param dataHolder Holds data belonging to this bean.
	  */
    public void setData(TerminalOutputBeanData dataHolder)
	{
	}
	
	/**
	  * Gets the data holder for primary and other fields.
	  * 
	  * @return TerminalOutputBeanData Holds the current data belonging to this bean.
	  */
	public TerminalOutputBeanData getData()
	{
		return new TerminalOutputBeanData();
	}

	/**
	  * Sets the internal data holder without writing to the DB.
	  * 
	  * @param dataHolder Data Holder with updated data.
	  */
	protected void setDataInternal(TerminalOutputBeanData dataHolder)
	{
	}

	/**
	  * Returns of the field toTerminalId
	  *
	  * @return toTerminalId
	  */
	public String getToTerminalId() { return this.toTerminalId; }

	/**
	  * Updates the field toTerminalId
	  *
	  * @param toTerminalId
	  */
	public void setToTerminalId(String toTerminalId) { this.toTerminalId=toTerminalId; }

	/**
	  * Returns of the field toOutputNo
	  *
	  * @return toOutputNo
	  */
	public String getToOutputNo() { return this.toOutputNo; }

	/**
	  * Updates the field toOutputNo
	  *
	  * @param toOutputNo
	  */
	public void setToOutputNo(String toOutputNo) { this.toOutputNo=toOutputNo; }

	/**
	  * Returns of the field toOutputCode
	  *
	  * @return toOutputCode
	  */
	public String getToOutputCode() { return this.toOutputCode; }

	/**
	  * Updates the field toOutputCode
	  *
	  * @param toOutputCode
	  */
	public void setToOutputCode(String toOutputCode) { this.toOutputCode=toOutputCode; }

	/**
	  * Returns of the field toStartDate
	  *
	  * @return toStartDate
	  */
	public String getToStartDate() { return this.toStartDate; }

	/**
	  * Updates the field toStartDate
	  *
	  * @param toStartDate
	  */
	public void setToStartDate(String toStartDate) { this.toStartDate=toStartDate; }

	/**
	  * Returns of the field toEndDate
	  *
	  * @return toEndDate
	  */
	public String getToEndDate() { return this.toEndDate; }

	/**
	  * Updates the field toEndDate
	  *
	  * @param toEndDate
	  */
	public void setToEndDate(String toEndDate) { this.toEndDate=toEndDate; }

}
