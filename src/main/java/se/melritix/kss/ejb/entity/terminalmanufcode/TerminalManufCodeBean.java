/*
 * Persists a manufacturer-code entity with bean-managed persistence. Create, find, load, store and
 * remove each build an OracleTerminalManufCodeDAO tagged with the caller's name and open an
 * "InstallationDB" connection from ConnectionFactory. Each then hands the operation to the DAO and
 * closes the connection in finally. Factory and DAO failures become EJBException, except that a
 * missing row during find becomes ObjectNotFoundException. setData and setDataInternal here do
 * nothing and getData returns an empty holder; the BMP subclass overrides them, and these
 * lifecycle methods reach those overrides through ordinary virtual dispatch.
 */
package se.melritix.kss.ejb.entity.terminalmanufcode;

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

import se.melritix.kss.ejb.dao.installation.OracleTerminalManufCodeDAO;

public class TerminalManufCodeBean
  implements EntityBean
{
	/**
	 * Set by setEntityContext and cleared by unsetEntityContext; create, find, load, store and
	 * remove read the caller principal from it, so it must be set before any of them runs.
	 */
	public EntityContext objCtx;

	/** The primary key data. */ public String tmcManufCode = "";
	/** The property data. */ public String tmcManufName = "";

	/**
	 * ejbCreate method for the TerminalManufCodeBean component
	 *
	 */
	public TerminalManufCodePK ejbCreate(TerminalManufCodeBeanData dataHolder)
		throws EJBException
	{
		// Declared outside the try so finally can close whatever was opened; it stays null if the
		// factory fails, hence the null check there.
		Connection conn = null;
		  
		try
		{
			OracleTerminalManufCodeDAO objtbtberdao = 
				new OracleTerminalManufCodeDAO();
			// The DAO is tagged with the calling user's name and a fixed application label; every
			// method here that uses a DAO repeats these two calls.
			objtbtberdao.setUser(objCtx.getCallerPrincipal().getName());
			objtbtberdao.setApplication("Focus");
			
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");			
			
			objtbtberdao.createTerminalManufCode(dataHolder, conn);
			
			// The key field is set before setDataInternal; in the BMP subclass this setter marks
			// the bean dirty, and setDataInternal then copies the name and marks it clean, so a
			// new bean starts unmodified.
			this.setTmcManufCode(dataHolder.getTmcManufCode());				

			setDataInternal(dataHolder);
		}
		catch (ConnectionFactoryException cfe)
		{
			// A factory failure is wrapped in a ClientException carrying a user message, a
			// category, the method name and the affected resource, and only its toString text
			// reaches the EJBException.
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbCreate()",
					"Anl\u00e4ggningsdatabasen", cfe);
			throw(new javax.ejb.EJBException(ce.toString()));
		}
		catch (ConstraintException cone)
		{
			// Constraint and DAO errors are passed on as message text only, while any other
			// exception is kept as the EJBException's cause.
			throw(new javax.ejb.EJBException(cone.toString()));
		}
		catch (DAOException daoe)
		{
			throw(new javax.ejb.EJBException(daoe.toString()));
		}
		catch (Exception e)
		{
			throw(new javax.ejb.EJBException(e));
		}
		finally
		{
			try
			{
				// Close errors are swallowed so they cannot replace the result or an exception
				// already being thrown.
				if (conn != null) conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
		// Reached only when no catch rethrew; the key is built from the data passed in, not read
		// back from the database.
		TerminalManufCodePK primaryKey = new TerminalManufCodePK(dataHolder.getTmcManufCode());
		return primaryKey;
	}


	public void ejbPostCreate(TerminalManufCodeBeanData dataHolder)
	{
	}

	/**
	 * Only checks existence: the DAO lookup's result is not read, and the given key is returned
	 * unchanged when the lookup throws nothing.
	 */
	public TerminalManufCodePK ejbFindByPrimaryKey(TerminalManufCodePK pKey)
		throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try
		{
			OracleTerminalManufCodeDAO objtbtberdao = 
				new OracleTerminalManufCodeDAO();
			objtbtberdao.setUser(objCtx.getCallerPrincipal().getName());
			objtbtberdao.setApplication("Focus");
			
			connFty =
				ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			objtbtberdao.findTerminalManufCodeByPK(pKey, conn);			
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbFindByPrimaryKey()",
					"Anl\u00e4ggningsdatabasen", cfe);
			throw(new javax.ejb.EJBException(ce.toString()));
		}
		catch (DataNotFoundException dnfe)
		{
			// A missing row becomes ObjectNotFoundException, the FinderException subclass the
			// container treats as no such entity; other failures surface as EJBException.
			throw(new javax.ejb.ObjectNotFoundException(dnfe.toString()));
		}
		catch (ConstraintException pe)
		{
			throw(new javax.ejb.EJBException(pe.toString()));
		}
		catch (DAOException daoe)
		{
			throw(new javax.ejb.EJBException(daoe.toString()));
		}
		catch (Exception e)
		{
			throw(new javax.ejb.EJBException(e));
		}
		finally
		{
			try 
			{
				if (conn != null) conn.close();
			}
			catch (Exception e) 
			{
			}
		}
		return pKey;
	}

	public void ejbLoad()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		TerminalManufCodePK objKey = null;
		TerminalManufCodeBeanData dataHolder = null;
		try
		{
			OracleTerminalManufCodeDAO objtbtberdao =
				new OracleTerminalManufCodeDAO();
			objtbtberdao.setUser(objCtx.getCallerPrincipal().getName());
			objtbtberdao.setApplication("Focus");
			
			connFty =
				ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			// Create data object to be filled in from the DAO
			dataHolder = new TerminalManufCodeBeanData();
		
			// The key comes from the context rather than the fields, since a pooled instance may
			// hold another entity's state; it is copied into both the field and the holder the DAO
			// fills.
			objKey = (TerminalManufCodePK) objCtx.getPrimaryKey();
			this.setTmcManufCode(objKey.getTmcManufCode());
				
			dataHolder.setTmcManufCode(objKey.getTmcManufCode());
			 
			// The DAO fills the remaining columns into dataHolder, which setDataInternal then
			// copies into the fields without triggering a store.
			objtbtberdao.loadTerminalManufCode(dataHolder, conn);				
			
			setDataInternal(dataHolder);								
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbLoad()",
					"Anl\u00e4ggningsdatabasen eller KSS", cfe);
			throw(new javax.ejb.EJBException(ce.toString()));
		}
		catch (ConstraintException cone)
		{
			throw(new javax.ejb.EJBException(cone.toString()));
		}
		catch (DAOException daoe)
		{
			throw(new javax.ejb.EJBException(daoe.toString()));
		}
		catch (Exception e)
		{
			throw(new javax.ejb.EJBException(e));
		}
		finally
		{
			try 
			{
				if (conn != null) conn.close();
			}
			catch (Exception ignore) 
			{
			}
		}
	}

	public void ejbStore()
		throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		TerminalManufCodePK objKey = null;
		try
		{
			OracleTerminalManufCodeDAO objtbtberdao = 
				new OracleTerminalManufCodeDAO();
			objtbtberdao.setUser(objCtx.getCallerPrincipal().getName());
			objtbtberdao.setApplication("Focus");
			
			connFty = 
				ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");		

			// Restores the key field from the context before getData, so the saved data carries
			// this entity's code; in the subclass this setter also drops the cached holder, so
			// getData rebuilds it from the current fields.
			objKey = (TerminalManufCodePK) objCtx.getPrimaryKey();		
			this.setTmcManufCode(objKey.getTmcManufCode());
					
			// Runs unconditionally here; the BMP subclass calls this method only when a setter has
			// marked the bean dirty.
			objtbtberdao.saveTerminalManufCode(getData(), conn);				
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t anl\u00e4ggningdatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbCreate()",
					"Anl\u00e4ggningdatabasen eller KSS", cfe);
			throw(new javax.ejb.EJBException(ce.toString()));
		}
		catch (ConstraintException cone)
		{
			throw(new javax.ejb.EJBException(cone.toString()));
		}
		catch (DAOException daoe)
		{
			throw(new javax.ejb.EJBException(daoe.toString()));
		}
		catch (Exception e)
		{
			throw(new javax.ejb.EJBException(e));
		}
		finally
		{			
			try 
			{
				if (conn != null) conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
	}

  public void ejbRemove() throws RemoveException, EJBException
  {
  	Connection conn = null;
	TerminalManufCodePK objKey = null;
  	try
  	{
//  		Constructs the DAO object in order to delete it.
  		ConnectionFactory connFty = ConnectionFactory.getFactory();
  		conn = connFty.getConnection("InstallationDB");
  		
		OracleTerminalManufCodeDAO myTerminalManufCodeDAO =
		  new OracleTerminalManufCodeDAO();		
		  myTerminalManufCodeDAO.setUser(objCtx.getCallerPrincipal().getName());
		  myTerminalManufCodeDAO.setApplication("Focus");
  		 
 		  // As in ejbStore, the key is taken from the context so the delete targets this entity's
 		  // code.
 		  objKey = (TerminalManufCodePK) objCtx.getPrimaryKey();
		  this.setTmcManufCode(objKey.getTmcManufCode());
		  		
		  // Calls the delete method in the DAO          
		  myTerminalManufCodeDAO.deleteTerminalManufCode(getData(), conn);  		
  	}
  	catch (ConnectionFactoryException cfe)
  	{

  		ClientException ce =
		  new ClientException(
  			"Systemet kunde inte komma \u00e5t kunddatabasen.",
  			"Databas\u00e5tkomst",
  			this.getClass().getName() + ".ejbRemove()",
  			"Kunddatabasen eller KSS", cfe);
  		throw(new javax.ejb.EJBException(ce.toString()));
  	}
  	catch (ConstraintException cone)
  	{
  		throw(new javax.ejb.EJBException(cone.toString()));
  	}
  	catch (DAOException daoe)
  	{
  		throw(new javax.ejb.EJBException(daoe.toString()));
  	}
  	catch (Exception e)
  	{
  		throw(new javax.ejb.EJBException(e));
  	}
  	finally
  	{  		  
  		try 
  		{
  			if (conn != null) conn.close();
  		}
  		catch (Exception ignore)
  		{
  		}			
  	} 
  }

	public void ejbActivate()
 	{     
	}
	
	public void ejbPassivate()
	{
	}

	public void setEntityContext(javax.ejb.EntityContext entityContext)
	{
		objCtx = entityContext;	
	}

	public void unsetEntityContext()
	{
		objCtx = null;
	}

	// setData "setter" method
	public void setData(TerminalManufCodeBeanData dataHolder){
	}

	// used for DataHolding, sets only the attributes to be stored in the
	// database - thus default remains on e.g. non-persistant fields
	protected void setDataInternal(TerminalManufCodeBeanData dataHolder)
	{
	}

  	// getData "getter" method
  	public TerminalManufCodeBeanData getData()
  	{  		  
		// Returns a new holder with default field values; the BMP subclass overrides this with one
		// filled from the fields.
		return new TerminalManufCodeBeanData();
  	}

	// getTmcManufCode "getter" method
	public String getTmcManufCode()
	{
		return tmcManufCode;
	}

	// setTmcManufCode "setter" method
	public void setTmcManufCode(String _tmcManufCode)
	{
		tmcManufCode = _tmcManufCode;                   
	}

	// getTmcManufName "getter" method
	public String getTmcManufName()
	{
		return tmcManufName;
	}

	// setTmcManufName "setter" method
	public void setTmcManufName(String _tmcManufName)
	{
		tmcManufName = _tmcManufName;
	}

}
