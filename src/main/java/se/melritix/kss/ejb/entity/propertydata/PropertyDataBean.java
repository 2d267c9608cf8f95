/*
 * Bean-managed entity bean for a property's address and land-register fields, held as public
 * strings that start empty. Each DAO-backed lifecycle method builds a fresh OraclePropertyDataDAO,
 * opens an "InstallationDB" connection from ConnectionFactory, calls the DAO and closes the
 * connection in a finally block. All of them except ejbFindByPrimaryKey tag the DAO with the
 * caller's principal name and the application name. setData and setDataInternal are empty here,
 * and getData returns a new empty holder. PropertyDataBeanBMP overrides all three, and the
 * lifecycle methods reach those overrides through dynamic dispatch.
 */
package se.melritix.kss.ejb.entity.propertydata;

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

import se.melritix.kss.ejb.dao.installation.OraclePropertyDataDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class PropertyDataBean 
	implements EntityBean { 

	/**
	 * ejbCreate, ejbLoad, ejbRemove and ejbStore read the caller principal from this context. The
	 * last three also read the primary key from it, so it must be set before they run.
	 */
	public EntityContext objCtx = null;

	public String 		pdPropertyNo = "";
	public String 		pdStreet = "";
	public String 		pdStreetNo = "";
	public String 		pdLetter = "";
	public String 		pdPostCode = "";
	public String 		pdPostAddress = "";
	public String 		pdBlock = "";
	public String 		pdPlot = "";
	public String 		pdCounty = "";
	public String 		pdMunicipality = "";
	public String 		pdParish = "";

	/**
	 * Passes the holder to createPropertyData, then copies it into the bean with setDataInternal,
	 * which in the BMP subclass sets fields without a store. Returns a key built from the holder's
	 * property number.
	 */
	public PropertyDataPK ejbCreate(PropertyDataBeanData dataHolder) 
	   throws CreateException {
		   
		ConnectionFactory connFty = null;
		Connection conn = null;
		PropertyDataPK objKey = null;
		OraclePropertyDataDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory(); 
			dao = new OraclePropertyDataDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			conn = connFty.getConnection("InstallationDB"); 

			dao.createPropertyData(dataHolder, conn);
			pdPropertyNo  = dataHolder.getPdPropertyNo();
		
			this.setDataInternal( dataHolder );
	
			objKey = new PropertyDataPK(dataHolder.getPdPropertyNo());
	
		}catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			"Systemet kunde inte komma åt anläggningsdatabasen.", //messagetext
			"Databasåtkomst", //errorcategory
			this.getClass().getName() + ".ejbCreate()", //component
			"Anläggningsdatabasen", //info
			cfe); //root
			// A connection failure is wrapped in a ClientException with a user-facing message, and
			// only its toString() text reaches the EJBException.
			throw new EJBException(ce.toString()); 
		} catch(DAOException daoe) {
			throw new EJBException(daoe.toString());
		}  catch(ConstraintException pe) {
				throw new EJBException(pe.toString()); 		
		} finally {
			// Close errors are swallowed so they cannot replace the method's result or its
			// original exception.
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}

		return objKey;
	} 

	public void ejbPostCreate(PropertyDataBeanData dataHolder) 
			{
	} 

	public void ejbActivate() throws EJBException {
	}

	/**
	 * Sets the bean's property number from the key first, because setData copies every field
	 * except that one. A holder carrying only the key's property number then goes to
	 * loadPropertyData and is copied into the bean with setDataInternal.
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OraclePropertyDataDAO dao = null;
		PropertyDataPK objKey = null;
		PropertyDataBeanData dataHolder = null;

		try{
			dao = new OraclePropertyDataDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn=connFty.getConnection("InstallationDB");
			objKey = (PropertyDataPK)objCtx.getPrimaryKey();
			dataHolder = new PropertyDataBeanData();

			setPdPropertyNo((objKey).getPdPropertyNo());
			dataHolder.setPdPropertyNo((objKey).getPdPropertyNo());
			dao.loadPropertyData(dataHolder, conn);
			setDataInternal( dataHolder );
		}catch(ConnectionFactoryException cfe){
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.", //messagetext
				"Databasåtkomst", //errorcategory
				this.getClass().getName() + ".ejbLoad()", //component
				"Anläggningsdatabasen eller KSS", //info
				cfe); //root
				throw new EJBException(ce.toString()); 
		}catch(DAOException daoe) {
			throw new EJBException(daoe.toString());
		}  catch (Exception e) { 	
			throw new EJBException(e); 
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
	}

	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Opens a connection and copies the primary key into pdPropertyNo. Failures other than the
	 * connection factory's are wrapped with their cause.
	 */
	public void ejbRemove() throws RemoveException,  EJBException {
		PropertyDataPK objKey = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		OraclePropertyDataDAO dao = null;

		try{
			dao = new OraclePropertyDataDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn=connFty.getConnection("InstallationDB");

			objKey = (PropertyDataPK)objCtx.getPrimaryKey(); 

			setPdPropertyNo((objKey).getPdPropertyNo());

	
		}catch(ConnectionFactoryException cfe){
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.", //messagetext
				"Databasåtkomst", //errorcategory
				this.getClass().getName() + ".ejbRemove()", //component
				"Anläggningsdatabasen eller KSS", //info
				cfe); //root
				throw new EJBException(ce.toString()); 
		} catch(Exception e){  
			throw new EJBException(e); 
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}

}




	/**
	 * Saves the state returned by getData, which the BMP subclass builds from the current fields.
	 * It then calls this.ejbLoad() to reread the record; in the subclass that override also clears
	 * the dirty flag and the cached holder. The reload opens its own connection while this one is
	 * still open.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		PropertyDataPK objKey = null;
		OraclePropertyDataDAO dao = null;

		try{
			dao = new OraclePropertyDataDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn=connFty.getConnection("InstallationDB");

			objKey = (PropertyDataPK)objCtx.getPrimaryKey();
			dao.savePropertyData(getData(), conn);

			this.ejbLoad();
		} catch(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt ärendedatabasen.", //messagetext
				"Databasåtkomst", //errorcategory
				this.getClass().getName() + ".ejbStore()", //component
				"Ärendedatabasen eller KSS", //info
				cfe); //root
			 throw new EJBException(ce.toString());
		} catch(DAOException daoe) {
			// Only a DAO failure is logged and marks the transaction for rollback before the
			// exception is thrown.
			BaseLogHandler.error("se.melritix.kss.ejb.entity.propertydata.PropertyDataBean", false, daoe);
			objCtx.setRollbackOnly(); //txn
			throw new EJBException(daoe.toString());
		}  catch(ConstraintException cone) {
			throw new EJBException(cone.toString()); 	
		} catch(Exception e){
			throw new EJBException(e.toString());
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
	}




	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	} 


	/**
	 * Checks existence through findPropertyDataByPK and returns the given key unchanged.
	 * DataNotFoundException, ConstraintException and DAOException all surface as
	 * ObjectNotFoundException, while a connection failure becomes EJBException.
	 */
	public PropertyDataPK ejbFindByPrimaryKey(PropertyDataPK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		PropertyDataBeanData dataHolder = null;
		OraclePropertyDataDAO dao = new OraclePropertyDataDAO();

		try{
			dataHolder = new PropertyDataBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dataHolder.setPdPropertyNo((key).getPdPropertyNo());

			dao.findPropertyDataByPK(key, conn);
			return key;
		} catch(DataNotFoundException dnfe){
			throw new ObjectNotFoundException(dnfe.toString());
		}catch(ConnectionFactoryException cfe){
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt ärendedatabasen.", //messagetext
				"Databasåtkomst", //errorcategory
				this.getClass().getName() + ".ejbFindByPrimaryKey()", //component
				"Ärendedatabasen", //info
				cfe); //root
				throw new EJBException(ce.toString()); 		
		}catch(ConstraintException ce){
			throw new ObjectNotFoundException(ce.toString());
		}catch(DAOException de ){
			throw new ObjectNotFoundException(de.toString());
		
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Empty here; the BMP subclass copies the holder's fields through its setters and then stores
	 * them.
	 */
	public void setData( PropertyDataBeanData dataHolder) {
	}

	/**
	 * Empty here; the BMP subclass fills the fields without triggering a store.
	 */
	protected void setDataInternal(PropertyDataBeanData dataHolder) {
	}

	/**
	 * Returns a fresh empty holder here; the BMP subclass returns a cached snapshot of the fields,
	 * which ejbStore passes to the DAO.
	 */
	public PropertyDataBeanData getData() {
		return new PropertyDataBeanData();
	}


	public String getPdPropertyNo() {
		return pdPropertyNo;
	}
	/**
	 * Plain field setter; the BMP override also marks the bean dirty and drops the cached holder.
	 */
	public void setPdPropertyNo(String pdPropertyNo) {
		this.pdPropertyNo = pdPropertyNo;
	}
	public String getPdStreet() {
		return pdStreet;
	}
	public void setPdStreet(String pdStreet) {
		this.pdStreet = pdStreet;
	}
	public String getPdStreetNo() {
		return pdStreetNo;
	}
	public void setPdStreetNo(String pdStreetNo) {
		this.pdStreetNo = pdStreetNo;
	}
	public String getPdLetter() {
		return pdLetter;
	}
	public void setPdLetter(String pdLetter) {
		this.pdLetter = pdLetter;
	}
	public String getPdPostCode() {
		return pdPostCode;
	}
	public void setPdPostCode(String pdPostCode) {
		this.pdPostCode = pdPostCode;
	}
	public String getPdPostAddress() {
		return pdPostAddress;
	}
	public void setPdPostAddress(String pdPostAddress) {
		this.pdPostAddress = pdPostAddress;
	}
	public String getPdBlock() {
		return pdBlock;
	}
	public void setPdBlock(String pdBlock) {
		this.pdBlock = pdBlock;
	}
	public String getPdPlot() {
		return pdPlot;
	}
	public void setPdPlot(String pdPlot) {
		this.pdPlot = pdPlot;
	}
	public String getPdCounty() {
		return pdCounty;
	}
	public void setPdCounty(String pdCounty) {
		this.pdCounty = pdCounty;
	}
	public String getPdMunicipality() {
		return pdMunicipality;
	}
	public void setPdMunicipality(String pdMunicipality) {
		this.pdMunicipality = pdMunicipality;
	}
	public String getPdParish() {
		return pdParish;
	}
	public void setPdParish(String pdParish) {
		this.pdParish = pdParish;
	}
}
