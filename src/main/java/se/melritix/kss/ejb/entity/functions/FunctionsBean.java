package se.melritix.kss.ejb.entity.functions;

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

import se.melritix.kss.ejb.dao.installation.OracleFunctionsDAO;

/**
* Entity Bean class correspondent to FunctionsBean.  
* Handles the Database interaction.
*/
public class FunctionsBean implements EntityBean
{

	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext; every
	 * persistence method reads the caller and the primary key from it.
	 */
	public EntityContext objCtx;
	public String fFunctionId;
	public String fFunctionDesc = "";

	/**
	* Creates a new FunctionsBean instance.
	* @param data A FunctionsBeanData containing the data to fill the new Functions with.
	* @return A primary key object for the newly created Functions.
	*/
	public FunctionsPK ejbCreate(FunctionsBeanData data) throws CreateException
	{
		// Bean-managed persistence: the row is inserted through the DAO, and the returned key
		// becomes the entity's identity.
		FunctionsPK key = null;

		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			OracleFunctionsDAO dao = null;
			// Each persistence call opens its own connection to "InstallationDB" and closes it in
			// finally, so no connection outlives a call.
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
		
			if(dao == null)
				dao = new OracleFunctionsDAO();
			// The DAO is told the caller name and the application so the database operation can be
			// attributed to them.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.createFunctions (data, conn);
			// Key field set before setDataInternal, which copies only the description in the
			// subclass.
			fFunctionId = data.getFFunctionId();
			setDataInternal(data);
		  	
			key = new FunctionsPK(data.getFFunctionId());
			return key;
		} catch(DAOException daoe) {
			// DAO failures become EJBException, a system exception, rather than CreateException,
			// so a failed insert reaches the caller as a container error.
			throw new EJBException(daoe.toString());
		} catch(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		} catch(ConstraintException ce) {
			throw new EJBException(ce.toString());
		} finally {
			try{
				if(conn != null)
					conn.close();
			}catch(Exception ignore){}
		}
	}
  
	/**
	* Called right after ejbCreate.
	*/
	public void ejbPostCreate(FunctionsBeanData data) { }
  
	/**
	* Looks through the data storage for Functions corresponding to the given key.
	* @param key The primary key for the Functions instance to be found.
	* @return The key parameter if a FunctionsBean corresponding to it already exists.
	* @exception FinderException This is thrown if an instance of FunctionsBean
	*				corresponding to the key does not exist.
	*/
	public FunctionsPK ejbFindByPrimaryKey(FunctionsPK key) throws FinderException
	{

		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			OracleFunctionsDAO dao = null;
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
		
			if(dao == null)
				dao = new OracleFunctionsDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// Only checks existence: returns normally if the row is found and throws
			// DataNotFoundException otherwise, which is mapped to ObjectNotFoundException for the
			// finder contract.
			dao.findFunctionsByPK(key, conn);
		  	
			return key;
		} catch(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		} catch(DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch(DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch(ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch(Exception e) {
			ClientException cle = new ClientException("Ett oväntat fel uppstod när en sökning efter en Funktion på dess primärnyckel utfördes.", "Oväntat fel", this.getClass().getName() + ".ejbFindByPrimaryKey()", "KSS", e);
			throw new EJBException(cle.toString());
		} finally {
			try{
				if(conn != null)
					conn.close();
			}catch(Exception ignore){}
		}
	  
	}
 	 
	/**
	* Loads the entity bean's data from the Database.
	*/
	public void ejbLoad() throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		FunctionsPK key = null;
		FunctionsBeanData data = null;

		try{
			data = new FunctionsBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			OracleFunctionsDAO dao = new OracleFunctionsDAO();
			// The identity comes from the context, not from fields, because a pooled instance may
			// have held another entity before.
			key = (FunctionsPK)objCtx.getPrimaryKey();
			fFunctionId = key.getFFunctionId();
			data.setFFunctionId(key.getFFunctionId()); 
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			dao.loadFunctions(data, conn);

			// Fills fields without calling ejbStore, so loading does not write back what was just
			// read.
			setDataInternal(data);

		}catch(DataNotFoundException dnfe){
			throw new EJBException(dnfe.toString());
		}catch(ConstraintException ce){
			throw new EJBException(ce.toString());
		}catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch(ConnectionFactoryException cfe){
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		} finally{
			try{
				if(conn != null)
					conn.close();
			}catch(Exception ignore){}
		}
	}
	/**
	* Stores the entity bean instance to the database.
	*/
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		FunctionsPK key = null;
		FunctionsBeanData data = null;

		try{
			OracleFunctionsDAO dao = new OracleFunctionsDAO();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
		
			// getData is overridden in the subclass to return the current field values; in this
			// class it returns an empty holder.
			data = getData();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.saveFunctions(data, conn);		  
		} catch(DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch(ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Arendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Arendedatabasen / KSS" , cfe);
			throw new EJBException(ce.toString());
		} finally {
			try{
			if(conn != null)
				conn.close();
			}catch(Exception ignore){}
		}
	}

	/**
	* Removes the entity bean's data from the database.
	*/
	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		FunctionsPK key = null;
		FunctionsBeanData data = null;
		  
		try{
			OracleFunctionsDAO dao = new OracleFunctionsDAO();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Only the key is needed for deletion, so the data holder carries just the function
			// id.
			key = (FunctionsPK)objCtx.getPrimaryKey();
			data = new FunctionsBeanData();
			data.setFFunctionId(key.getFFunctionId());
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.deleteFunctions(data, conn);
			
		} catch(DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Arendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Arendedatabasen / KSS" , cfe);
			throw new EJBException(ce.toString());
		} catch(ConstraintException ce) {
			throw new EJBException(ce.toString());
		} finally {
			try{
			if(conn != null)
				conn.close();
			}catch(Exception ignore){}
		}
	}

	/**
	* Activates this entity bean. This callback is executed
	* after the entity has been retrieved from secondary storage.
	*/
	public void ejbActivate() { }

	/**
	* Passivates this instance when it is to be put back into the bean pool.
	*/
	public void ejbPassivate() { }

	/**
	* Registers the entity context of this entity bean
	*/
	public void setEntityContext(EntityContext entityContext) { objCtx = entityContext; }
  
	/**
	* Unsets the entity context of this entity bean
	*/
	public void unsetEntityContext() { objCtx = null; }

	/**
	* Does nothing here; subclasses reassign the field values from the given data holder.
	* @param dataHolder A FunctionsBeanData to be used to set the properties of this FunctionsBean.
	*/
	public void setData(FunctionsBeanData dataHolder) {}

	/**
	* Returns an empty data holder; subclasses return the data of this instance.
	* @return A new FunctionsBeanData object.
	*/
	public FunctionsBeanData getData() { return (new FunctionsBeanData()); }


	/**
	* Does nothing here; subclasses set the contents of the bean without storing them.
	* @param dataHolder A FunctionsBeanData to be used to set the properties of this FunctionsBean.
	*/
	protected void setDataInternal(FunctionsBeanData dataHolder) 	{}

	public String getFFunctionId()
	{
		return fFunctionId;
	}

	public void setFFunctionId(String fFunctionId)
	{
		this.fFunctionId = fFunctionId;
	}

	public String getFFunctionDesc()
	{
		return fFunctionDesc;
	}

	public void setFFunctionDesc(String fFunctionDesc)
	{
		this.fFunctionDesc = fFunctionDesc;
	}

}
