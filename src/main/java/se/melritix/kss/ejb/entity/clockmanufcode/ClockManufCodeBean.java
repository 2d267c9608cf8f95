/*
 * Carries out the persistence callbacks of an entity bean for a manufacturer code record. Each
 * database callback opens a fresh InstallationDB connection from ConnectionFactory, hands it to a
 * new OracleClockManufCodeDAO tagged with the caller's principal name and the application name
 * Focus, and closes the connection in a finally block. The container must call setEntityContext
 * first, because these callbacks read the caller and the primary key from objCtx. Bean state lives
 * in cmcManufCode and cmcManufName. Here setData and setDataInternal do nothing and getData
 * returns an empty holder; the BMP subclass supplies the real data transfer. A connection failure
 * becomes an EJBException carrying the text of a Swedish ClientException, and DAO errors are
 * rethrown as EJBException.
 */
package se.melritix.kss.ejb.entity.clockmanufcode;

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

import se.melritix.kss.ejb.dao.installation.OracleClockManufCodeDAO;

public class ClockManufCodeBean implements EntityBean {
	
	
	// CONTAINER For Lifecycle Management Resources
	
	public EntityContext objCtx; 
	
	
	//	-------------------------------------------------------------------------------------------------------
	//	ENTERPRISE JAVA BEANS Methods
	//	-------------------------------------------------------------------------------------------------------


	// 1) ENTITY CREATE	
	// ================	
	public ClockManufCodePK ejbCreate (ClockManufCodeBeanData dataHolder) throws EJBException {

		// Declared outside the try so the finally block can close it; it stays null when the
		// factory fails before handing out a connection.
		Connection			currentConn=null;			
		
		try {

			// CREATE Oracle DAO + Assign DB connection
			OracleClockManufCodeDAO	currentDAO	= new OracleClockManufCodeDAO();		

			// Needs the context set by setEntityContext; the caller's principal name goes to the
			// DAO together with the fixed application name below.
			currentDAO.setUser( objCtx.getCallerPrincipal().getName() );
			currentDAO.setApplication("Focus");
			
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			currentConn	= connFty.getConnection("InstallationDB");
						
			// The insert runs before any bean field changes, so a DAO failure leaves the instance
			// untouched and the catch blocks below take over.
			currentDAO.createClockManufCode(dataHolder, currentConn);
			// The key field is set first and the rest is copied without a store. In the BMP
			// subclass, setDataInternal clears the dirty flag, so the newly created row is not
			// written back straight away.
			setCmcManufCode( dataHolder.getCmcManufCode() );
			setDataInternal(dataHolder);		
			// The returned key wraps only the code, so two creates with the same code give equal
			// keys; for example, code "A" gives a key that prints as [.A.].
			return new ClockManufCodePK(dataHolder.getCmcManufCode());
		
		
		}		
		catch(ConnectionFactoryException cfe) {			
			// The ClientException is built only to format a message; its toString text, not the
			// object itself, travels inside the EJBException.
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningsdatabasen."
					, "Databasåtkomst"
					, this.getClass().getName() + ".ejbCreate()"
					, "Anläggningsdatabasen"
					, cfe);				
			throw new EJBException(ce.toString());		
		}		
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}				
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}		
		catch(Exception e) {
			// Any other failure, including runtime ones, is wrapped as the cause of the
			// EJBException instead of being flattened to text.
			throw new EJBException(e);
		}
		finally {
			// Errors from close are swallowed so they cannot replace the return value or an
			// exception already in flight.
			try {
				if(currentConn != null) {currentConn.close();}
			} catch (Exception ignore) {}			
		}				
	}
	
    /**
     * Has nothing to do after creation; the container needs an ejbPostCreate whose arguments match
     * each ejbCreate.
     */
    public void ejbPostCreate( ClockManufCodeBeanData dataHolder ) {}
    
 
	// 2) ENTITY FIND	
	// ==============
	public ClockManufCodePK ejbFindByPrimaryKey(ClockManufCodePK key) throws FinderException {
	
		Connection			 currentConn	= null;
		ConnectionFactory	 connFty	    = null;


		try {
			
			// CREATE Oracle DAO
			OracleClockManufCodeDAO	currentDAO	= new OracleClockManufCodeDAO();		

			currentDAO.setUser( objCtx.getCallerPrincipal().getName() );
			currentDAO.setApplication("Focus");	

			// GET NEW Database Connection
			connFty	= ConnectionFactory.getFactory();
			currentConn	= connFty.getConnection("InstallationDB");
	
 			// The DAO reports a missing row by throwing; its return value is not used, and on
 			// success the given key is returned unchanged.
 			currentDAO.findClockManufCodeByPK(key, currentConn);			

		}		
		catch (ConnectionFactoryException cfe) {			
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen."
					,"Databasåtkomst"
					, this.getClass().getName() + ".ejbFindByPrimaryKey()"
					, "Anläggningsdatabasen"
					, cfe);				
			throw new EJBException(ce.toString());						
		}					
		catch(DataNotFoundException dnfe) {
			// Turns DataNotFoundException into ObjectNotFoundException, a FinderException
			// subclass, so callers of findByPrimaryKey see a normal not-found result instead of a
			// system error.
			throw new ObjectNotFoundException(dnfe.toString());
		}				
		catch(ConstraintException pe) {
			throw new EJBException(pe.toString());
		}				
		catch(DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch(Exception e) {
			throw new EJBException(e);
		}		
		finally {
			try {				
				if(currentConn != null) {currentConn.close();}
			} catch (Exception e) {}			
		}													

	// Reached only when the DAO found the row; the container then binds the instance to this same
	// key.
	return key;
	}

		// 3) ENTITY LOAD - COLDATA	
		// ========================			
		public void ejbLoad() {


		ConnectionFactory	 connFty 	    = null;
		Connection 		 currentConn 		= null;
		ClockManufCodePK objKey			= null;
		ClockManufCodeBeanData data				= null;

		try {
			
			OracleClockManufCodeDAO	currentDAO	= new OracleClockManufCodeDAO();		

			currentDAO.setUser( objCtx.getCallerPrincipal().getName() );
			currentDAO.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();		
			
			currentConn = connFty.getConnection("InstallationDB");
			
			data = new ClockManufCodeBeanData();			
			// The identity is read from the context, so loading works even while the fields still
			// hold another entity's values.
			objKey = (ClockManufCodePK) objCtx.getPrimaryKey();
			
			setCmcManufCode(objKey.getCmcManufCode());
			// The same holder is then copied into the bean, so whatever the DAO sets on it becomes
			// bean state.
			data.setCmcManufCode(objKey.getCmcManufCode());

			currentDAO.loadClockManufCode(data, currentConn);
			// Copies the values without storing them, so a load never triggers a write.
			setDataInternal(data);		


		}		
		catch(ConnectionFactoryException cfe) {			
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen."
				, "Databasåtkomst"
				, this.getClass().getName() + ".ejbLoad()"
				,"Anläggningsdatabasen eller KSS"
				, cfe);				
			throw new EJBException(ce.toString());				
		}				
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}				
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}		
		catch (Exception e) {
			throw new EJBException(e);
		}		
		finally {
			try {				
				if(currentConn !=null) {currentConn.close();}
			}
			catch(Exception ignore) {}
		}		

	}
		
		
	// 4) ENTITY STORE - COLDATA	
	// ==========================
	public void ejbStore() throws EJBException {

		Connection			currentConn = null;
		ConnectionFactory	connFty		= null;		
		ClockManufCodePK objKey			= null;

		try {						

			OracleClockManufCodeDAO	currentDAO	= new OracleClockManufCodeDAO();		

			currentDAO.setUser( objCtx.getCallerPrincipal().getName() );
			currentDAO.setApplication("Focus");

			connFty    = ConnectionFactory.getFactory();
			currentConn = connFty.getConnection("InstallationDB");

			// Putting the key back from the context means getData below builds its holder with the
			// current identity; in the BMP subclass this also marks the bean dirty and drops the
			// cached holder.
			objKey = (ClockManufCodePK)objCtx.getPrimaryKey();

			setCmcManufCode(objKey.getCmcManufCode());

			// Saves whatever getData returns; in this class alone that is an empty holder, so the
			// real values come from the BMP override.
			currentDAO.saveClockManufCode(this.getData(), currentConn);

		}		
		catch(ConnectionFactoryException cfe) {			
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningdatabasen."
					, "Databasåtkomst"
					, this.getClass().getName() + ".ejbCreate()"
					, "Anläggningdatabasen eller KSS"
					, cfe);				
			throw new EJBException(ce.toString());
		}		
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}		
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}		
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally {
			try {
				if(currentConn != null) {currentConn.close();}
			} catch (Exception ignore) {}
		}		
	}

	// 5) ENTITY REMOVE 	
	// ================
	public void ejbRemove() throws RemoveException, EJBException {

		Connection			 currentConn	= null;
		ClockManufCodePK objKey			= null;


		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			currentConn = connFty.getConnection("InstallationDB");

			OracleClockManufCodeDAO	currentDAO	= new OracleClockManufCodeDAO();		

			currentDAO.setUser( objCtx.getCallerPrincipal().getName() );
			currentDAO.setApplication("Focus");

            objKey = (ClockManufCodePK)objCtx.getPrimaryKey();
            // Puts the key back from the context so the holder passed to the delete identifies the
            // row being removed.
            setCmcManufCode(objKey.getCmcManufCode());
			// Removal goes through getData, so in the BMP subclass the delete receives a holder
			// built from the current fields.
			currentDAO.deleteClockManufCode(this.getData(), currentConn);

          }
          catch ( ConnectionFactoryException cfe ) {
              ClientException ce = new ClientException(
                      "Systemet kunde inte komma åt kunddatabasen."
                      , "Databasåtkomst"
                      , this.getClass().getName() + ".ejbRemove()"
                      , "Kunddatabasen eller KSS"
                      , cfe );
              throw new EJBException( ce.toString() );
          }
          catch ( ConstraintException cone ) {
              throw new EJBException( cone.toString() );
          }
          catch ( DAOException daoe ) {
              throw new EJBException( daoe.toString() );
          }
          catch ( Exception e ) {
              throw new EJBException( e );
          }
          finally {
              try {
                  if ( currentConn != null ) {
                      currentConn.close();
                  }
              }
              catch ( Exception ignore ) {}
          }
	}

	// 6) ENTITY activate  
	// ================
	public void ejbActivate() {
		// Not implemented	
	}					
		
	// 7) ENTITY passivate  
	// ====================
	public void ejbPassivate() {
		// Not implemented			
	}					
		
	

	public void setEntityContext(EntityContext entityContext) {
		// Kept for the whole life of the instance; every database callback reads the caller and
		// the key through it.
		objCtx = entityContext;
	}
		
	public void unsetEntityContext() {
		// Cleared when the container retires the instance; no database callback may run after
		// this.
		objCtx = null;
	}


//	-----------------------------------------------------------------------------------
//	CLOCKMANUFCODE BEAN Methods
//	--------------------------	

	
	// Overridden by the BMP subclass
	public void setData( ClockManufCodeBeanData dataHolder ) { 
	}
	// Overridden by the BMP subclass
	protected void setDataInternal( ClockManufCodeBeanData dataHolder ) { 
	}
		

	public ClockManufCodeBeanData getData() {
		// This base version hands back a new empty holder on each call; the BMP subclass replaces
		// it with one built from the fields.
		return new ClockManufCodeBeanData();
	}

	
	/**
	 * Holds the empty string, not null, until a create, a load or a setter fills it.
	 */
	public String cmcManufCode = "";


	/**
	 * cmcManufCode
	 */
	public String getCmcManufCode() {
		return cmcManufCode;
	}

	public void setCmcManufCode( String cmcManufCode ) {
		// A plain assignment here; the BMP override adds dirty tracking and drops the cached
		// holder.
		this.cmcManufCode = cmcManufCode;
	}
	
	
	
	public String cmcManufName = "";


	/**
	 * cmcManufName
	 */
	public String getCmcManufName() {
		return cmcManufName;
	}

	public void setCmcManufName( String cmcManufName ) {
		// A plain assignment here as well; the name is only persisted through the subclass's store
		// path.
		this.cmcManufName = cmcManufName;
	}

}
