/*
 * Voltage entity bean with bean-managed persistence that holds three string fields and moves them
 * to and from the database through OracleVoltageDAO. The create, find, load, store and remove
 * callbacks follow the same steps: get the "InstallationDB" connection from ConnectionFactory,
 * make a DAO tagged with the caller's principal name and the application "Focus", run one DAO
 * call, then close the connection in a finally block. The entity context stored by
 * setEntityContext is shared state that every callback reads, so the container must set it before
 * calling any of them. DAO, constraint and connection failures are rethrown as EJBException
 * carrying the cause's text.
 */
package se.melritix.kss.ejb.entity.voltage;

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

import se.melritix.kss.ejb.dao.installation.OracleVoltageDAO;

/*** @tc.tag tagName="generate"
 *           tagValue="local-interface, remote-interface" ***/
public class VoltageBean implements EntityBean
{
   
	/**
	 * Set in setEntityContext and cleared in unsetEntityContext; the callbacks read the caller
	 * principal and the primary key from it, so calling them while it is null throws
	 * NullPointerException.
	 */
	public EntityContext objCtx;
   /**
    * Primary-key value, assigned from the holder in ejbCreate and from the context's key in
    * ejbLoad; like the other two fields it starts as an empty string, not null.
    */
   public String vVoltage = "";
   public String vVoltageType = "";
   public String vVoltageName = "";
      

   /**                                                
    * ejbCreate Method                                    
    * @throws javax.ejb.CreateException        
    * @return VoltagePK
    */
   public VoltagePK ejbCreate(VoltageBeanData dataHolder) throws CreateException 
   {
		ConnectionFactory connFty = null;
		Connection conn = null;
		VoltagePK key = null;
		
		
		try
		{
			//
			//	Get connection (from connection factory with a given datasource "name") and
			//	use that connection to create data in data storage.
			//
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			OracleVoltageDAO dao = new OracleVoltageDAO();
			// Each callback tags a fresh DAO with the caller's principal name and a fixed
			// application name before its single DAO call.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
		
				
			// The row is written first, so vVoltage and the key are only filled in once
			// createVoltage returns without throwing.
			dao.createVoltage(dataHolder, conn);
				
			vVoltage = dataHolder.getVVoltage();
			// setDataInternal is meant to copy the holder into the bean without a store, because
			// the row was just written; in this class it is empty and a subclass decides what it
			// does.
			setDataInternal(dataHolder);

			//	Create database primary key.
			key = new VoltagePK(dataHolder.getVVoltage());
				
			// The key is built from the same VVoltage value as vVoltage, so the entity identity
			// and the key field always match after a create.
			return key;
		}	
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());			
		}
		catch(ConnectionFactoryException cfe)
		{
			// The connection failure is wrapped in a ClientException with a user-facing message, a
			// title, the failing method's name and a system label; only its toString text reaches
			// the EJBException.
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", 
						"Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(ConstraintException ce)
		{
			throw new EJBException(ce.toString());			
		}
		finally
		{
			try
			{
			   // Errors from close are swallowed so they cannot replace the result or the
			   // exception already produced in the try block.
			   if (conn != null) conn.close();
			}
			catch(Exception e)
			{
			}						
		}
   }

   /**
    * ejbPostCreate Method                                    
    * @param dataHolder VoltageBeanData
    */
   public void ejbPostCreate(VoltageBeanData dataHolder)
   {
   }

   /**
    * ejbFindByPrimaryKey Method             
    *                                        
    * @param key VoltagePK
    * @throws javax.ejb.FinderException        
    * @return VoltagePK
    */
   public VoltagePK ejbFindByPrimaryKey(VoltagePK key) throws FinderException 
   {
		ConnectionFactory connFty = null;
		Connection conn = null;
      
		try
		{
			//
			//	Get connection (from connection factory with a given datasource "name") and
			//	use that connection to load data from data storage.
			//
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			OracleVoltageDAO dao = new OracleVoltageDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			// The finder ignores the DAO's result and copies nothing into the bean; the call is
			// only needed to throw when no row matches, and the key passed in is returned
			// unchanged.
			dao.findVoltageByPK(key, conn);
			
			return key;
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", 
		                      "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(DataNotFoundException dnfe)
		{
			// A missing row becomes ObjectNotFoundException, the FinderException subtype that
			// tells the caller of findByPrimaryKey the entity does not exist.
			throw new ObjectNotFoundException(dnfe.toString());
		}		
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());			
		}
		catch(ConstraintException ce)
		{
		   throw new EJBException(ce.toString());			
		}
		catch(Exception e)
		{
			// Any exception not caught above, runtime ones included, is wrapped in a
			// ClientException so the finder still fails with an EJBException.
			ClientException cle = new ClientException("Ett oväntat fel uppstod när en sökning efter en Funktion på dess primärnyckel utfördes.", 
		                     "Oväntat fel", this.getClass().getName() + ".ejbFindByPrimaryKey()", "KSS", e);
			throw new EJBException(cle.toString());
		}	
		finally
		{
			try
			{
			   if (conn != null) conn.close();
			}
			catch(Exception e)
			{
			}						
		}
   }
   

   

   /**
    * ejbLoad Method                                                                          
    * @throws javax.ejb.EJBException        
    */
   public void ejbLoad() throws EJBException 
   {
   	
		ConnectionFactory connFty = null;
		Connection conn = null;
		VoltagePK key = null;
		VoltageBeanData data = null;
		OracleVoltageDAO dao = new OracleVoltageDAO();   
      
		// Obtain current primarykey and convert it.
		try
		{
				data = new VoltageBeanData();
				
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
	
				// The key is read from the context, not from the fields, because the container may
				// load an instance whose fields belong to another entity.
				key = (VoltagePK)objCtx.getPrimaryKey();
				vVoltage = key.getVVoltage();
				// The holder passed to loadVoltage carries only the key; setDataInternal then
				// copies whatever the DAO put into it.
				data.setVVoltage(key.getVVoltage());
	
			
				
				dao.setUser(objCtx.getCallerPrincipal().getName());
				dao.setApplication("Focus");
										
				dao.loadVoltage(data, conn);	
					
		   setDataInternal(data);		
		}
		catch(DataNotFoundException dnfe)
		{
			//	Throw EJBException with caugth exception description as parameter.
			throw new EJBException(dnfe.toString());
		}
		catch(ConstraintException ce)
		{
			//	Throw EJBException with caugth exception description as parameter.
			throw new EJBException(ce.toString());			
		}
		catch(DAOException daoe)
		{
			//	Throw EJBException with caugth exception description as parameter.
			throw new EJBException(daoe.toString());			
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", 
		                      "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());		
		}		
		finally
		{
			try
			{
			   if (conn != null) conn.close();
			}
			catch(Exception e)
			{
			}						
		}
   }

   /**
    * ejbStore Method 
    * 
     
    * @throws javax.ejb.EJBException        
    */
   
   
	   public void ejbStore() throws EJBException
   {
	   
		   ConnectionFactory connFty = null;
		   Connection conn = null;
			VoltagePK key = null;
			VoltageBeanData data = null;
		   OracleVoltageDAO dao = new OracleVoltageDAO();   
		   
			try
			{
					connFty = ConnectionFactory.getFactory();
					conn = connFty.getConnection("InstallationDB");
		
					
						// The row written is whatever getData returns; this class's getData
						// returns a new empty holder, so a subclass overriding getData decides
						// what is saved.
						data = getData();
				
					
					dao.setUser(objCtx.getCallerPrincipal().getName());
					dao.setApplication("Focus");
											
					dao.saveVoltage(data, conn);
				
			}
			
			catch(DAOException daoe)
			{
				throw new EJBException(daoe.toString());			
			}
			catch(ConstraintException ce)
			{
				throw new EJBException(ce.toString());			
			}
			catch(ConnectionFactoryException cfe)
			{
				ClientException ce = new ClientException("Systemet kunde inte komma åt Arendedatabasen.", 
			                      "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Arendedatabasen / KSS", cfe);
				throw new EJBException(ce.toString());		
			}		
			finally
			{
				try
				{
				   if (conn != null) conn.close();
				}
				catch(Exception e)
				{
				}						
			}



   }

   /**
    * ejbRemove Method 
    * 
    * 
    * @throws javax.ejb.RemoveException        
    * @throws javax.ejb.EJBException        
    */
   public void ejbRemove() throws RemoveException, EJBException 
   {
		ConnectionFactory connFty = null;
		Connection conn = null;
		VoltagePK key = null;
		VoltageBeanData data = null;
   
		
      try
      {
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
		
			
				// Removal needs only the key, so the holder sent to deleteVoltage has VVoltage set
				// and nothing else.
				key = (VoltagePK)objCtx.getPrimaryKey();
					
				data = new VoltageBeanData();
				data.setVVoltage(key.getVVoltage());
				
			OracleVoltageDAO dao = new OracleVoltageDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			dao.deleteVoltage(data, conn);
                      	
      }
      catch(DAOException daoe)
      {
         throw new EJBException(daoe.toString());			
      }
      catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Arendedatabasen.", 
		                      "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Arendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());		
		}	
		
      catch(ConstraintException ce)
      {
         // Every failure, including a missing connection, surfaces as EJBException; this method
         // never throws RemoveException itself.
         throw new EJBException(ce.toString());			
      }
      finally
      {
        	try
        	{
        	   if (conn != null) conn.close();
        	}
        	catch(Exception e)
        	{
        	}						
      }
   }
   
   /**
    * ejbActivate Method 
    */
   public void ejbActivate()
   {
   }
   
   /**
    * ejbPassivate Method
    */
   public void ejbPassivate()
   {
   }
	
	/**
	 * Sets the entity context.
	 * @param entityContext The entityContext to set
	 */
	public void setEntityContext(EntityContext entityContext)
	{
		// The same context object stays in place while the container reuses this instance for
		// different entities, so the key must be read from it on each call.
		this.objCtx = entityContext;
	}

	/**
	 * Unsets the entity context.
	 */
	public void unsetEntityContext()
	{
		this.objCtx = null;
	}

	   /**
		 * Method setData.
		 * @param dataHolder
		 */
		public void setData(VoltageBeanData dataHolder)
		{
		}
	
		/**
		 * Method getData.
		 * @return A new, empty data holder
		 */
		public VoltageBeanData getData()
		{
			
			// Each call builds a new holder and never reads the bean's fields.
			return new VoltageBeanData();			
		}
		
	   /**
	    * Sets data internally
	    * bypassing a store operation.
	    * @param dataHolder
	    */
	   protected void setDataInternal(VoltageBeanData dataHolder)
	   {
	   }
	   
	   
   /**
    * Get method of persistent field vVoltage
    * @return vVoltage.
    **/
	
   public String getVVoltage()
   {
      return this.vVoltage;
   }

   /**
    * Set method of persistent field vVoltage
    * @param pmvVoltage.
    **/
   public void setVVoltage(String pmvVoltage)
   {
      // This only assigns the field; nothing marks the bean changed or writes to the database.
      vVoltage = pmvVoltage;
   }
	   
   /**
    * Get method of persistent field vVoltageType
    * @return vVoltageType.
    **/
	
   public String getVVoltageType()
   {
      return this.vVoltageType;
   }

   /**
    * Set method of persistent field vVoltageType
    * @param pmvVoltageType.
    **/
   public void setVVoltageType(String pmvVoltageType)
   {
      vVoltageType = pmvVoltageType;
   }
	   
   /**
    * Get method of persistent field vVoltageName
    * @return vVoltageName.
    **/
	
   public String getVVoltageName()
   {
      return this.vVoltageName;
   }

   /**
    * Set method of persistent field vVoltageName
    * @param pmvVoltageName.
    **/
   public void setVVoltageName(String pmvVoltageName)
   {
      vVoltageName = pmvVoltageName;
   }
   



	
}
