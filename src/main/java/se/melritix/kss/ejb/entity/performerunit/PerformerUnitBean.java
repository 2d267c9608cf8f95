package se.melritix.kss.ejb.entity.performerunit;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.performer.OraclePerformerUnitDAO;

/**
 * Class for entity bean PerformerUnitEJB
 */
public  class PerformerUnitBean implements javax.ejb.EntityBean
{
  

  /**
   * Set by the container in setEntityContext. ejbLoad and ejbRemove read the primary key from it,
   * so it must be set before either of them runs.
   */
  public EntityContext objCtx;

  /**
   * <p>The primary key for the bean instance.</p>
   */
  public String performerUnitId = "";

  /**
   * <p>The name of the performer unit.</p>
   */
  public String name = "";

  /**
   * <p>The description of the performer unit.</p>
   */
  public String description = "";

  /**
	 * Creates a new instance of PerformerUnitBean
	 */
	public PerformerUnitBean(){
	
	  }
  /**
   * Creates the performer unit in the database and returns its primary key.
   */
   public PerformerUnitPK ejbCreate(PerformerUnitBeanData performerUnitBeanData) throws javax.ejb.CreateException {

    
    // The key is taken from the data the DAO returns, so any id the DAO assigns on insert becomes
    // the bean's primary key.
    Connection conn = null;
    ConnectionFactory connFty = null; 
    OraclePerformerUnitDAO performerUnitDAO = new OraclePerformerUnitDAO();
 

    try {

      // Get database connection from factory
      connFty = ConnectionFactory.getFactory();
      // Every persistence method uses the "ArendeDB" connection. It is closed in finally on every
      // path, and a failure while closing is ignored so it cannot replace the original exception.
      conn = connFty.getConnection("ArendeDB");

       //set data holder container data
       performerUnitBeanData  = performerUnitDAO.createPerformerUnit(performerUnitBeanData , conn);

      //Index Fields
       performerUnitId = performerUnitBeanData.getPerformerUnitId();

       // In the BMP subclass this copies name and description without writing back and leaves the
       // bean clean. The id is assigned above because setData never copies it.
       setDataInternal(performerUnitBeanData);
       return new PerformerUnitPK(performerUnitBeanData .getPerformerUnitId());

     }
		catch(ApplicationException ae){
		  // Only the message text is kept; the ApplicationException is not attached as a cause.
		  throw new javax.ejb.EJBException(ae.toString());
		} catch(ConnectionFactoryException cfe){
		  // A connection failure becomes a ClientException with a user-facing Swedish message,
		  // rethrown in its string form as a system exception.
		  ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", getClass().getName() + ".ejbCreate()", "Ärendedatabasen",  cfe);
		  throw new javax.ejb.EJBException(ce.toString());
		} catch(Exception e){
		  // Any other failure is wrapped with its cause, so the container sees a system exception.
		  throw new javax.ejb.EJBException(e);
		} finally{
		  try{
			if (conn != null) conn.close();
		  }
		  catch (Exception ignore) {}
		}
	 }//end ejbCreate
  
   /**
   * Called after the EJBObject is created and associated with this EJB.
   * Implement this method when you need access to the EJBObject within the instance.
   * The container calls this method after the ejbCreate method returns.
   */
   public void ejbPostCreate(PerformerUnitBeanData performerUnitBeanData ) throws javax.ejb.CreateException {
   }

  /**
   * Loads the data from persistent storage to the entity bean
   */
  public void ejbLoad() throws EJBException {
    
	ConnectionFactory connFty = null;
	Connection conn = null;
	PerformerUnitPK objKey = null;
	PerformerUnitBeanData performerUnitBeanData = null;

	try {

     performerUnitBeanData = new PerformerUnitBeanData();
     connFty = ConnectionFactory.getFactory();
         
      // Get database connection from factory
     conn = connFty.getConnection("ArendeDB");

    // Perform the load
    objKey = (PerformerUnitPK)objCtx.getPrimaryKey();

    // The key comes from the entity context, so the instance reloads whatever identity the
    // container has bound to it. The id field is assigned after setDataInternal because setData
    // leaves it untouched.
    OraclePerformerUnitDAO performerUnitDAO = new OraclePerformerUnitDAO();

    //Get the container data holder
    performerUnitBeanData = performerUnitDAO.loadPerformerUnit(objKey, conn);

    //set the bean data - data to be persitent
    setDataInternal(performerUnitBeanData);

     //Index Fields
     performerUnitId = objKey.getPerformerUnitId();


	} 
	catch(ApplicationException ae){
   	 throw new javax.ejb.EJBException(ae.toString());
	} 
	catch(ConnectionFactoryException cfe){
  	  ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", getClass().getName() + ".ejbLoad()", "Ärendedatabasen",  cfe);
  	  throw new javax.ejb.EJBException(ce.toString());
	} 
	catch (Exception e){
		throw new javax.ejb.EJBException(e);
	} 
	finally{
		try{
		if(conn != null) conn.close();
		}catch(Exception ignore) {}
	}
	
	}//end of function

		/**
   * Stores the object's data in persistent storage
   */
  public void ejbStore() throws EJBException {
    
    // The values written come from getData(). The BMP subclass builds them from the current
    // fields.
    Connection caseConn = null;
   
	try{

      //Instantiate the DB connection Factory
        ConnectionFactory connFty = ConnectionFactory.getFactory();

        //Connect to DB
        caseConn = connFty.getConnection("ArendeDB");


        OraclePerformerUnitDAO performerUnitDAO = new OraclePerformerUnitDAO();
     
  
       //Store the bean data in the database
        performerUnitDAO.storePerformerUnit(getData(),caseConn); 


	}
	catch(ApplicationException ae){
		throw new javax.ejb.EJBException(ae.toString());
	}
	catch(ConnectionFactoryException cfe){
		  ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", getClass().getName() + ".ejbStore()", "Ärendedatabasen",  cfe);
		  throw new javax.ejb.EJBException(ce.toString());
	}
  catch (Exception e){
		 throw new javax.ejb.EJBException(e);
	}
	finally{
		try{

			if(caseConn != null) caseConn.close();
			
		}catch(Exception ignore) {}
	}	
	

 }//end of ejbStore()

	 /**
	  * ejbRemove - Deletes the entity data from the database
	  * @see EntityBean#ejbRemove
	  */
	 public void ejbRemove() throws RemoveException, EJBException{
		  
	   Connection conn = null;
	   ConnectionFactory connFty = null;

	   try	{
	   // Get database connection from factory
	   connFty = ConnectionFactory.getFactory();
	   conn = connFty.getConnection("ArendeDB");

	   // The row is deleted by the key the container bound to this instance, not by the
	   // performerUnitId field.
	   PerformerUnitPK objKey = (PerformerUnitPK) objCtx.getPrimaryKey();

	   OraclePerformerUnitDAO performerUnitDAO = new OraclePerformerUnitDAO();
	   performerUnitDAO.deletePerformerUnit(objKey,conn);
	   } 
	   catch(ConnectionFactoryException cfe){
			  ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().getName() + ".ejbRemove()", "Ärendedatabasen",  cfe);
			  throw new javax.ejb.EJBException(ce.toString());
	   }
	   catch(ApplicationException ae){
		   throw new javax.ejb.EJBException(ae.toString());
	   }
	   catch (Exception e){
		   throw new javax.ejb.EJBException(e.toString());
	   }
	   finally{
		   try{
			   if(conn != null) conn.close();
			   }catch(Exception ignore) {}
	   }
	   
	 }//end of ejbRemove function	

       
     /**
   * Find an Entity Object using primary key
   */
  public PerformerUnitPK ejbFindByPrimaryKey(PerformerUnitPK key) throws FinderException {
  		// There is no catch for other exceptions here, so unchecked errors propagate as thrown.
  		// The connection is still closed in finally.
  		Connection conn = null;

		try {
			// Get database connection
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			OraclePerformerUnitDAO performerUnitDAO = new OraclePerformerUnitDAO();
			return performerUnitDAO.findPerformerUnitByPK(key, conn);

		} catch (DataNotFoundException dnfe) {
			// A missing row becomes ObjectNotFoundException, the finder exception clients expect
			// for an absent entity, rather than a system error.
			throw new javax.ejb.ObjectNotFoundException(dnfe.getMessage());
		} catch (ApplicationException daoex) {
			throw new javax.ejb.EJBException(daoex.toString());
		} catch(ConnectionFactoryException cfe){
			  ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen",  cfe);
			  throw new javax.ejb.EJBException(ce.toString());
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
  }


  // Methods for each data field should be coded hereafter for slightly manipulating incoming data.
  
  public String getPerformerUnitId() {
    return performerUnitId;
  }

  public void setPerformerUnitId(String newPerformerUnitId) {
    performerUnitId = newPerformerUnitId;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    name = newName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    description = newDescription;
  }

  // These methods should be overridden when you modify this class

  /**
   * Set the data block to a PerformerUnitBeanData value.
   * @param dataHolder a PerformerUnitBeanData to use for the beans data. Must
   * not be null.
   */
  public void setData(PerformerUnitBeanData dataHolder) {
  }

  /**
   * Internal method used to set the data block to a PerformerUnitBeanData value.
   * @param dataHolder a PerformerUnitBeanData to use for the beans data. Must
   * not be null.
   */
  protected void setDataInternal(PerformerUnitBeanData dataHolder) {

    }

  /**
   * Get the entity beans data as a PerformerUnitBeanData object.
   * This implementation returns an empty data object.
   * @return a PerformerUnitBeanData containing the entity beans data.
   */
  public PerformerUnitBeanData getData() {
    PerformerUnitBeanData dataHolder = new PerformerUnitBeanData();

    return dataHolder;
  }

  public void ejbActivate() throws EJBException, java.rmi.RemoteException {
  }

   public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
  }

  public void setEntityContext(EntityContext entityContext) throws EJBException {
    // The context is kept for the getPrimaryKey calls in ejbLoad and ejbRemove.
    this.objCtx = entityContext;
  }

  public void unsetEntityContext() throws EJBException {
    // Cleared so the instance holds no context once the container releases it.
    this.objCtx = null;
  }



}//end of Entity Bean Class
