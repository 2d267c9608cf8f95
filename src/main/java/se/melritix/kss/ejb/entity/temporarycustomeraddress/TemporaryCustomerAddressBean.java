/*
 * Implements a bean-managed entity for a temporary customer address keyed by case id and customer
 * id, mapping the EJB lifecycle callbacks onto calls of OracleTemporaryCustomerAddressDAO. Each
 * persistence method follows the same pattern: tag the DAO with the caller principal's name and
 * the application "Focus", borrow an "ArendeDB" connection from ConnectionFactory, make one DAO
 * call, and close the connection in finally. The key fields come from the primary key held by the
 * entity context. setData, setDataInternal and getData do nothing useful here and take their
 * behaviour from the overriding subclass. Checked failures are wrapped in EJBException, and a
 * missing row in a finder becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.temporarycustomeraddress;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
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

import se.melritix.kss.ejb.dao.temporarycustomeraddress.OracleTemporaryCustomerAddressDAO;

public class TemporaryCustomerAddressBean implements EntityBean{
	
	/**
	 * Set by setEntityContext and cleared by unsetEntityContext; every persistence method reads
	 * the caller principal from it, and ejbLoad, ejbRemove and ejbStore also read the primary key,
	 * so it must be non-null while they run.
	 */
	public EntityContext objCtx;
	
  /**
   * set-methods start
   */
  public void setACaseId(String aCaseId){
     // Plain field write; TemporaryCustomerAddressBeanBMP overrides every setter to also mark the
     // bean dirty and drop its cached data holder.
     this.aCaseId = aCaseId;
  }

  public void setACustomerId(String aCustomerId){
     this.aCustomerId = aCustomerId;
  }

  public void setAInstallationId(String aInstallationId){
     this.aInstallationId = aInstallationId;
  }

  public void setACo(String aCo){
     this.aCo = aCo;
  }

  public void setAStreet(String aStreet){
     this.aStreet = aStreet;
  }

  public void setAPostCode(String aPostCode){
     this.aPostCode = aPostCode;
  }

  public void setAPostAddress(String aPostAddress){
     this.aPostAddress = aPostAddress;
  }

  /**
   * set-methods end
   */

  /**
   * get-methods start
   */
  public String getACaseId(){
     return aCaseId;
  }

  public String getACustomerId(){
     return aCustomerId;
  }

  public String getAInstallationId(){
     return aInstallationId;
  }

  public String getACo(){
     return aCo;
  }

  public String getAStreet(){
     return aStreet;
  }

  public String getAPostCode(){
     return aPostCode;
  }

  public String getAPostAddress(){
     return aPostAddress;
  }

  /**
   * get-methods end
   */
  public TemporaryCustomerAddressPK ejbCreate(TemporaryCustomerAddressBeanData data)throws CreateException{
	
	// The row is inserted first and only then are the key built and the bean filled, so a failed
	// insert throws before the instance is changed and no key is returned.
	TemporaryCustomerAddressPK pk = null;
	Connection conn = null;
	ConnectionFactory connFty = null;
    OracleTemporaryCustomerAddressDAO dao = new OracleTemporaryCustomerAddressDAO();
    
    try{
	
		//Sätter användare
		dao.setUser(objCtx.getCallerPrincipal().getName());
		//Sätter programmet
		dao.setApplication("Focus");
        connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		
		//Skapa temporaryCustomerAddress
		dao.createTemporaryCustomerAddress(data,conn);
		
		//Skapa PK
		pk = new TemporaryCustomerAddressPK(data.getACaseId(),data.getACustomerId());
        
		//Fyll med data
		setACaseId(data.getACaseId());
		setACustomerId(data.getACustomerId());
		
		// Does nothing in this class; in TemporaryCustomerAddressBeanBMP it copies the non-key
		// fields from data without writing back to the database, leaving the dirty flag cleared.
		setDataInternal(data);
		
	}
	catch(ConnectionFactoryException cfe){
		// Only the ClientException's toString text reaches the EJBException, whose constructor
		// here takes a message, not a cause.
		ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen eller KSS", cfe);
        throw new EJBException(ce.toString());  
	}
	catch (ConstraintException ce){
		 throw new EJBException(ce.toString());
	} 
	catch (DAOException daoe){
		 throw new EJBException(daoe.toString());
	} 
	catch(Exception e){
		// Also catches runtime exceptions, such as a NullPointerException when no context is set,
		// and wraps their text the same way.
		throw new EJBException(e.toString());
	}
	finally{
		// Closing in finally releases the connection on success and failure alike; a close error
		// is swallowed so it cannot replace the exception already thrown or the returned key.
		try{
			if(conn != null){
				conn.close();
			}
		}
		catch(Exception ignore){
			
		}
	}
	  
	return pk;
	
  }
  
  /**
   * Nothing remains to do after creation because ejbCreate already filled the bean.
   */
  public void ejbPostCreate(TemporaryCustomerAddressBeanData data){
		
  }
  
  public void ejbActivate()throws EJBException{
	  
  }
  
  /**
   * The key is taken from the entity context rather than from the fields, so stale field values do
   * not affect which row is read.
   */
  public void ejbLoad()throws EJBException{
	  
	ConnectionFactory connFty = null;
	Connection conn = null;
    TemporaryCustomerAddressPK objKey = null;
    TemporaryCustomerAddressBeanData data = null;
    OracleTemporaryCustomerAddressDAO dao = new OracleTemporaryCustomerAddressDAO();
    
    try{
        //Sätter användare
		dao.setUser(objCtx.getCallerPrincipal().getName());
		//Sätter programmet
		dao.setApplication("Focus");
        data = new TemporaryCustomerAddressBeanData();
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		objKey = (TemporaryCustomerAddressPK)objCtx.getPrimaryKey();
		// The key is written through the setters, which in the subclass mark the bean dirty;
		// setDataInternal and the subclass ejbLoad clear that flag again.
		setACaseId( objKey.getACaseId());
		setACustomerId( objKey.getACustomerId());
		data.setACaseId(objKey.getACaseId());
		data.setACustomerId(objKey.getACustomerId());
        
		// Only the key fields of data are set before this call; whatever the DAO leaves in data is
		// what setDataInternal then copies into the bean.
		dao.loadTemporaryCustomerAddress(data,conn);
		
		setDataInternal(data);
		
    }
    catch(ConnectionFactoryException cfe){
    	ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendedatabasen eller KSS", cfe);
        throw new EJBException(ce.toString());
    }
    catch(DAOException daoe){
    	throw new EJBException(daoe.toString());
    }  
    catch (ConstraintException ce){
		 throw new EJBException(ce.toString());
	} 
    catch(Exception e){
		throw new EJBException(e.toString());
	}
	finally{
		try{
			if(conn != null){
				conn.close();
			}
		}
		catch(Exception ignore){
			
		}
	}
  }
  
  public void ejbPassivate()throws EJBException{
  
  }
  
	public void ejbRemove()throws RemoveException, EJBException{
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		TemporaryCustomerAddressPK objKey = null;
		OracleTemporaryCustomerAddressDAO dao = new OracleTemporaryCustomerAddressDAO();
    
		try{
        //Sätter användare
		dao.setUser(objCtx.getCallerPrincipal().getName());
		//Sätter programmet
		dao.setApplication("Focus");
        
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		objKey = (TemporaryCustomerAddressPK) (objCtx.getPrimaryKey());
	
		//Sätt primärnyckel i beanfält
		setACaseId(objKey.getACaseId());
		// The key goes through the setters first because in the subclass they discard the cached
		// data holder, so getData below rebuilds a snapshot carrying the context's key; in this
		// class getData returns an empty holder.
		setACustomerId(objKey.getACustomerId());
		  
		dao.deleteTemporaryCustomerAddress(getData(),conn);
	
		}
		catch(ConstraintException ce){
			throw new EJBException(ce.toString());  
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe){
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Ärendedatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(Exception e){
			// Unlike the other catch-all blocks, this one passes the exception object itself to
			// EJBException.
			throw new EJBException(e);  
		}
		finally{
			try{if(conn != null)conn.close();}catch(Exception e){}
		}
	}
	
	public void ejbStore()throws EJBException{
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		TemporaryCustomerAddressPK objKey = null;
		OracleTemporaryCustomerAddressDAO dao = new OracleTemporaryCustomerAddressDAO();
		
		try{
		//Sätter användare
		dao.setUser(objCtx.getCallerPrincipal().getName());
		//Sätter programmet
		dao.setApplication("Focus");                
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		objKey = (TemporaryCustomerAddressPK)objCtx.getPrimaryKey();
		// Assigning the fields directly bypasses overriding setters, so this step neither marks
		// the subclass dirty nor discards its cached data holder.
		aCaseId = objKey.getACaseId();
		aCustomerId = objKey.getACustomerId();
		
		dao.storeTemporaryCustomerAddress(getData(),conn);
		
		// Re-reads the row after writing; through dynamic dispatch this runs the subclass ejbLoad,
		// which leaves the bean clean. ejbLoad opens a second connection while this one is still
		// open.
		ejbLoad();
		
		}
		catch(ConnectionFactoryException cfe){
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		} 
		catch (ParameterException pe){
			 throw new EJBException(pe.toString());
		}
		catch(Exception e){
			throw new EJBException(e.toString());
		}
		finally{
			try{
				if(conn != null){
					conn.close();
				}
			}
			catch(Exception e){
				
			}
		}
	}
	
	public void setEntityContext(EntityContext entityContext)throws EJBException{
		objCtx = entityContext;
	}
	
	public void unsetEntityContext()throws EJBException{
		
		// After this, the persistence methods cannot read the caller principal until a new context
		// is set.
		objCtx = null;
		
	}
  
	/**
	 * Only checks that the row exists: data is filled from key but never passed to the DAO, so the
	 * returned key always has the same case and customer id as key.
	 */
	public TemporaryCustomerAddressPK ejbFindByPrimaryKey(TemporaryCustomerAddressPK key)throws FinderException{
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		TemporaryCustomerAddressBeanData data = null;
		TemporaryCustomerAddressPK pk = null;
		OracleTemporaryCustomerAddressDAO dao = new OracleTemporaryCustomerAddressDAO();
	
		try{
        //Sätter användare
		dao.setUser(objCtx.getCallerPrincipal().getName());
		//Sätter programmet
		dao.setApplication("Focus");
		data = new TemporaryCustomerAddressBeanData();
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		data.setACaseId(key.getACaseId());
		data.setACustomerId(key.getACustomerId());
		
		dao.findTemporaryCustomerAddressByPK(key,conn);	
		
		pk = new TemporaryCustomerAddressPK(data.getACaseId(),data.getACustomerId());
		
		return pk;
	
		}
		catch(DataNotFoundException dnfe){
			// ObjectNotFoundException is the FinderException subtype that reports a missing
			// entity; other DAO failures become EJBException.
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(ConnectionFactoryException cfe){
			throw new EJBException(cfe);
		}
		catch(ConstraintException ce){
			throw new EJBException(ce.toString());
		}
		catch(DAOException de){
			throw new EJBException(de.toString());
		}
		finally{
			try{if(conn != null)conn.close();}catch(Exception e){}
		}
  }
  
	public TemporaryCustomerAddressPK ejbFindByData(TemporaryCustomerAddressBeanData data)throws FinderException{
	
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleTemporaryCustomerAddressDAO dao = new OracleTemporaryCustomerAddressDAO();
	
		try {
        //Sätter användare
		dao.setUser(objCtx.getCallerPrincipal().getName());
		//Sätter programmet
		dao.setApplication("Focus");
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		
		dao.loadTemporaryCustomerAddress(data,conn);
		
		// The key is read from data after the DAO call, so it reflects whatever
		// loadTemporaryCustomerAddress leaves in the caller's object.
		return new TemporaryCustomerAddressPK(data.getACaseId(),data.getACustomerId());

		} 
		catch (DataNotFoundException dnfe){
			throw new ObjectNotFoundException(dnfe.toString());
		} 
		catch (ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		} 
		catch (ConstraintException ce){
			throw new EJBException(ce.toString());
		} 
		catch (DAOException de){
			throw new EJBException(de.toString());
		} 
    	finally{
			try{
				if(conn != null){
					conn.close();
				}
			}
			catch(Exception e){
					
			}
		}
	}
  
	/**
	 * Empty here; the subclass overrides setData, setDataInternal and getData.
	 */
	public void setData(TemporaryCustomerAddressBeanData dataHolder){
  
	}
  
	protected void setDataInternal(TemporaryCustomerAddressBeanData dataHolder){
  
	}
  
	public TemporaryCustomerAddressBeanData getData(){
  
		// Returns a new holder on every call, with all fields at their declared defaults.
		return new TemporaryCustomerAddressBeanData();
	}
  
	/**
	 * Public state that starts as empty strings rather than null; the lifecycle methods write only
	 * the two key fields directly or through setters.
	 */
	public String aCaseId = "";
	public String aCustomerId = "";
	public String aInstallationId = "";
	public String aCo = "";
	public String aStreet = "";
	public String aPostCode = "";
	public String aPostAddress = "";
}
