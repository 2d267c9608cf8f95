package se.melritix.kss.ejb.entity.nora.errorreportstatushistory;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.nora.errorreportstatushistory.ErrorReportStatusHistoryDAO;
import se.melritix.kss.ejb.dao.nora.errorreportstatushistory.OracleErrorReportStatusHistoryDAO;

/**
 * Bean-managed entity for one status history row, keyed by errId and ersId. Each lifecycle method
 * opens its own "NoraDB" connection and closes it in finally. setData, getData and setDataInternal
 * are placeholders here that the BMP subclass overrides.
 */
public class ErrorReportStatusHistoryBean implements EntityBean
{
	/**Container managed context*/
	public EntityContext objCtx;
	
	/**
	 * Fields default to empty strings so getters never return null before a load.
	 */
	public String errId = "";
	public String ersId = "";
	public String ersName = "";
	public String erhCreated = "";
	public String erhCreatedUserId = "";
	
	/**
	 * Ejb create method
	 * @param data the values of the new status history record
	 * @return ErrorReportStatusHistoryPK errId and ersId
	 * @exception CreateException
	 */
	public ErrorReportStatusHistoryPK ejbCreate(ErrorReportStatusHistoryBeanData data)
		throws CreateException 
	{
		
		//Declare & Initialize
		Connection conn 				= null;
		ConnectionFactory connFty 		= null;
		ErrorReportStatusHistoryDAO dao = null;	
		ErrorReportStatusHistoryPK pk	= null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			// The recorded user is erhCreatedUserId unless it is empty; only then is the caller
			// principal used. A null erhCreatedUserId throws NullPointerException, which the last
			// catch turns into EJBException.
			dao 	= new OracleErrorReportStatusHistoryDAO();
			
			//Set user that made the request, either from the data or the security context.
			dao.setUser(!data.getErhCreatedUserId().equals("") ? data.getErhCreatedUserId() : objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			//Get a database connection
			conn = connFty.getConnection("NoraDB");
			
			//Store the new ErrorReportStatusHistory in the database
			dao.createErrorReportStatusHistory(data,conn);
			
			//Set error report status properties
			setErrId(data.getErrId());
			setErsId(data.getErsId());
			// This must come after the insert and after the key setters. In the BMP subclass the
			// setters mark the bean dirty, and setDataInternal clears that flag, so the row just
			// inserted is not written again at the next ejbStore.
			setDataInternal(data);
			
			//Construct a primary key for this ErrorReportStatusHistory
			pk = new ErrorReportStatusHistoryPK(data.getErrId(),data.getErsId());

			// The container binds this key to the new instance; ejbPostCreate has nothing more to
			// do.
			return pk;
		}
		catch(DAOException daoe)
		{
			// catching daoexception type and throwing as an ejb-exception (not a recoverable problem)
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{	
			// make the client message to display
			ClientException ce = new ClientException( "Systemet kunde inte komma åt databasen.",
													  "Databasåtkomst",
													  this.getClass().getName()+".metod ejbCreate()",
													  "Nyckelservicedatabasen / NORA",
													  cfe );
			// throw new ejb-exception
			throw new EJBException( ce.toString() );
		}
		catch( Exception e )
		{
			// Anything not mapped above, including runtime errors, reaches the client as
			// EJBException and rolls back container-managed work.
			throw new EJBException(e);		
		}
		finally
		{
			//Close the database connection
			try
			{ if( conn != null ) conn.close(); }catch( Exception ignore ) { }
		}
	
	}

	public void ejbPostCreate(ErrorReportStatusHistoryBeanData data) {}

	public void ejbActivate() throws EJBException {}

	public void ejbLoad() throws EJBException 
	{
	
		//Declare & Initialize
		ConnectionFactory connFty 		= null;
		Connection conn 				= null;
		ErrorReportStatusHistoryDAO dao = null;
		ErrorReportStatusHistoryPK objKey = null;
		ErrorReportStatusHistoryBeanData data = null;
		
		try
		{
			//Create a data access object for ErrorReportStatusHistory instances
			dao = new OracleErrorReportStatusHistoryDAO();
			
			//Set user that will be used for history records
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			//Get a database connection instance
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			
			data = new ErrorReportStatusHistoryBeanData();
			//Get the primary key of this entity
			objKey = (ErrorReportStatusHistoryPK)objCtx.getPrimaryKey();
			
			// set the errId and ersId to itself
			setErrId( objKey.getErrId() );
			setErsId( objKey.getErsId() );
			
			// set the errId and ersId to the data object to be loaded
			data.setErrId( objKey.getErrId() );
			// The DAO reads the row identified by these two values into data.
			data.setErsId( objKey.getErsId() );
			
			//Load data from the database
			dao.loadErrorReportStatusHistory(data, conn);
			
			//Set the bean data after we are done with the database	
			setDataInternal( data );

		}
		catch(DAOException daoe)
		{
			// catching daoexception type and throwing as an ejb-exception (not a recoverable problem)
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{	
			// make the client message to display
			ClientException ce = new ClientException( "Systemet kunde inte komma åt databasen.",
													  "Databasåtkomst",
													  this.getClass().getName()+".metod ejbLoad()",
													  "Nyckelservicedatabasen / NORA",
													  cfe );
			// throw new ejb-exception
			throw new EJBException( ce.toString() );
		}
		catch( Exception e )
		{
			throw new EJBException(e);		
		}
		finally
		{
			// Close failures are ignored so they cannot replace the result or the original
			// exception.
			try
			{ if( conn != null ) conn.close(); } catch( Exception ignore ) { }
		}
		
	}

	public void ejbPassivate() throws EJBException {}

	public void ejbRemove() throws RemoveException, EJBException  {}

	public void ejbStore() throws EJBException {
		
		//Declare & Initialize
		Connection conn 				= null;
		ConnectionFactory connFty 		= null;
		ErrorReportStatusHistoryDAO dao = null;
		ErrorReportStatusHistoryPK objKey = null;
		
		try
		{
			//Create a data access object for ErrorReportStatusHistory instances
			dao = new OracleErrorReportStatusHistoryDAO();
			
			//Set user that will be used for history records
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			
			//Get a database connection instance
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			
			//Get the primary key and set values
			objKey = (ErrorReportStatusHistoryPK)objCtx.getPrimaryKey();
			
			// The key fields are reset from the context before the write. getData below dispatches
			// to the subclass override, which builds the holder from these fields.
			setErrId(objKey.getErrId());
			setErsId(objKey.getErsId());
			
			//Store it to the database
			dao.storeErrorReportStatusHistory(this.getData(), conn);
			
			
		}
		catch(DAOException daoe)
		{
			// catching daoexception type and throwing as an ejb-exception (not a recoverable problem)
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{	
			// make the client message to display
			ClientException ce = new ClientException( "Systemet kunde inte komma åt databasen.",
													  "Databasåtkomst",
													  this.getClass().getName()+".metod ejbStore()",
													  "Nyckelservicedatabasen / NORA",
													  cfe );
			// throw new ejb-exception
			throw new EJBException( ce.toString() );
		}
		catch( Exception e )
		{
			throw new EJBException(e);		
		}
		finally
		{
			//Close the database connection
			try
			{ if( conn != null ) conn.close(); } catch( Exception ignore ) { }
		}
	
	}

	public void setEntityContext(EntityContext entityContext)
		throws EJBException 
	{
		// Kept for caller principal and primary key lookups in the lifecycle methods.
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException 
	{
		objCtx = null;	
	}

	
	
	/**
	 * The DAO call only checks that the row exists. A missing row becomes ObjectNotFoundException,
	 * a finder failure the client can handle; other DAO errors become EJBException.
	 */
	public ErrorReportStatusHistoryPK ejbFindByPrimaryKey(ErrorReportStatusHistoryPK key)
		throws FinderException 
	{
	
		Connection conn 				= null;
		ConnectionFactory connFty 		= null;
		ErrorReportStatusHistoryDAO dao = null;
		
		try
		{
			//Create a data access object for ErrorReportStatusHistory instances
			dao = new OracleErrorReportStatusHistoryDAO();
			
			//Set user that is performing the search
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
	
			//Try to get a connection to the database
			connFty = ConnectionFactory.getFactory();
			conn 	= connFty.getConnection("NoraDB");
	
			
			dao.findErrorReportStatusHistoryByPK( key,conn );
			
			return key;
		}
        catch(ConnectionFactoryException cfe)
        {
			ClientException ce = new ClientException( "Systemet kunde inte komma åt databasen.",
                									  "Databasåtkomst", 
                									  this.getClass().getName()+".ejbFindByPrimaryKey()",
                									  "Nyckelservicedatabasen",
                									  cfe );
			    		
			 throw new EJBException(ce.toString());
        }
		catch(DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		} 
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			//Close connection to the database and release resources
			try
			{ if (conn != null) conn.close(); } catch (Exception e) {}
		}
	}

	/**
	 * Method ejbFindByErrId.
	 * @param errId
	 * @return Collection
	 */
	public Collection ejbFindByErrId(String errId) 
	{

		// Unlike the other methods, the DAO gets no user or application here, and connection
		// errors are wrapped without a ClientException.
		Connection conn 				= null;
		ConnectionFactory connFty 		= null;
		ErrorReportStatusHistoryDAO dao = new OracleErrorReportStatusHistoryDAO(); 		
		
		try
		{
		
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			return dao.findErrorReportStatusHistoryByErrId(errId, conn);
			
		}
		catch(ConnectionFactoryException cfe)
		{
			throw new EJBException(cfe.toString());
		}
		catch(DAOException de)
		{
			throw new EJBException(de.toString());
		}
		finally
		{
			//Close the database connection
			try
			{ if( conn != null ) conn.close(); } catch( Exception ignore ) { }
		}				
	}
		
	//Data handling

	public void setData(ErrorReportStatusHistoryBeanData dataHolder)	{}

	/**
	 * Returns a ErrorReportStatusHistoryBeanData instance
	 * @return ErrorReportStatusHistoryBeanData
	 */
	public ErrorReportStatusHistoryBeanData getData()
	{
		// Returns an empty holder; the BMP subclass builds it from the fields.
		return new ErrorReportStatusHistoryBeanData();
	}
	
	protected void setDataInternal(ErrorReportStatusHistoryBeanData dataHolder){}
	
	// property getters 

	/**
	 * Returns errId.
	 * @return String
	 */
	public String getErrId()
	{
		return errId;
	}

	// property setters 

	/**
	 * Sets errId.
	 * @param errId The errId to set
	 */
	public void setErrId(String errId)
	{
		this.errId = errId;
	}

	// property getters 

	/**
	 * Returns ersId.
	 * @return String
	 */
	public String getErsId()
	{
		return ersId;
	}

	/**
	 * Sets ersId.
	 * @param ersId The ersId to set
	 */
	public void setErsId(String ersId)
	{
		this.ersId = ersId;
	}

	/**
	 * Returns erhCreated.
	 * @return String
	 */
	public String getErhCreated()
	{
		return erhCreated;
	}

	/**
	 * Sets erhCreated.
	 * @param erhCreated The erhCreated to set
	 */
	public void setErhCreated(String erhCreated)
	{
		this.erhCreated = erhCreated;
	}

	/**
	 * Returns erhCreatedUserId.
	 * @return String
	 */
	public String getErhCreatedUserId()
	{
		return erhCreatedUserId;
	}

	/**
	 * Sets erhCreatedUserId.
	 * @param erhCreatedUserId The erhCreatedUserId to set
	 */
	public void setErhCreatedUserId(String erhCreatedUserId)
	{
		this.erhCreatedUserId = erhCreatedUserId;
	}

	/**
	 * Returns ersName.
	 * @return String
	 */
	public String getErsName()
	{
		return ersName;
	}

	/**
	 * Sets ersName.
	 * @param ersName The ersName to set
	 */
	public void setErsName(String ersName)
	{
		this.ersName = ersName;
	}

}
