/*
 * Implements a bean-managed entity for one contact address, keyed by contact id, address type and
 * sequence. Each database method takes a connection named "InstallationDB" from ConnectionFactory,
 * tags a DAO with the caller's principal name and the application name "Focus", and closes the
 * connection in a finally block. Create, load, store and remove pass a ContactAddressBeanData
 * holder to the DAO, while the finders turn DAO results into ContactAddressPK values. Here
 * getData, setData and setDataInternal hold no state; ContactAddressBeanBMP overrides them, and
 * the lifecycle methods reach those overrides through dynamic dispatch. Failures are rethrown as
 * EJBException, except that the key and data finders turn DataNotFoundException into
 * ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.contactaddress;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleContactAddressDAO;

public class ContactAddressBean implements EntityBean  {
	
  /**
   * Set by the container through setEntityContext and cleared by unsetEntityContext. Every
   * database method reads the caller principal from it, and load, store and remove also read the
   * primary key from it, so none of them can work while it is null.
   */
  public EntityContext objCtx;
	
  /**
   * The three key fields, from which ContactAddressPK is built. They start as empty strings until
   * ejbCreate or ejbLoad sets them, and ejbLoad and ejbRemove copy them back from the context's
   * primary key.
   */
  public String caContactId = "";
  public String caAddressType = "";
  public String caAddressSeq = "";
  /**
   * Non-key address fields, filled only through their setters, which ContactAddressBeanBMP calls
   * from setData.
   */
  public String caStreet = "";
  public String caPostCode = "";
  public String caCountry = "";
  public String caCo = "";
  public String caPostAddress = "";
  public boolean caForeigner = false;

  
	
  /**
   * Inserts the row through the DAO, then initialises this instance from the same holder. The key
   * fields are set directly, and setDataInternal applies the rest; in the subclass it does so
   * without calling ejbStore, so there is no second write. The returned key comes from the holder:
   * contact "C1", type "P" and sequence "1" give ContactAddressPK("C1","P","1").
   */
  public ContactAddressPK ejbCreate(ContactAddressBeanData data)
                 throws CreateException {
  
	  ContactAddressPK pk = null;
    Connection conn = null;
  
	  ConnectionFactory connFty = null;
    OracleContactAddressDAO dao = new OracleContactAddressDAO();
  
    try {
      // Set the user and application name fields.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      // Get a connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Create the contactAddress
      dao.createContactAddress(data, conn);
      
      // Activate the entity
      pk = new ContactAddressPK(data.getCaContactId(), data.getCaAddressType(), data.getCaAddressSeq());
      setCaContactId(data.getCaContactId());
      setCaAddressType(data.getCaAddressType());
      setCaAddressSeq(data.getCaAddressSeq());
      setDataInternal(data);

    } catch (ConnectionFactoryException cfe) {
		ClientException ce = null;
		ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
			"Databasåtkomst",
			this.getClass().getName() + ".ejbCreate()",
	    	  "Anläggningsdatabasen eller KSS", 
			cfe);
		throw new EJBException(ce.toString());
	} catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e.toString());
    } finally {
      // Close failures are swallowed so that they cannot replace the result or the exception
      // already on its way out.
      try {
        if (conn!=null)
          conn.close();
      } catch (Exception e) {
      }
    }

    return pk;
  }

  /**
   * Nothing is left to do after creation; the instance state was already set in ejbCreate.
   */
  public void ejbPostCreate(ContactAddressBeanData data) {
  }
  
  public void ejbActivate()
                 throws EJBException {
  }

  /**
   * Refreshes this instance for the key in the entity context. It sets the key fields from the
   * context, passes a holder carrying only the key to loadContactAddress, and applies that holder
   * with setDataInternal so that applying it does not trigger a store. ejbStore also calls this
   * method right after saving.
   */
  public void ejbLoad()
                 throws EJBException {
  
    ConnectionFactory connFty = null;
    Connection conn = null;
  
    ContactAddressPK objKey = null;
    ContactAddressBeanData data = null;
    OracleContactAddressDAO dao = new OracleContactAddressDAO();
  
    try {
      // Set the user and application name fields.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      
      data = new ContactAddressBeanData();
  
      // Get the database connection.
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // The context's primary key, not the current field values, decides which row is read.
      objKey = (ContactAddressPK)objCtx.getPrimaryKey();
      setCaContactId(objKey.getCaContactId());
      setCaAddressType(objKey.getCaAddressType());
      setCaAddressSeq(objKey.getCaAddressSeq());
      
      // Call load on the ContactAddressDAO.
      data.setCaContactId(objKey.getCaContactId());
      data.setCaAddressType(objKey.getCaAddressType());
      data.setCaAddressSeq(objKey.getCaAddressSeq());
      
      dao.loadContactAddress(data, conn);
      setDataInternal(data);
      
    } catch (ConnectionFactoryException cfe) {
		ClientException ce = null;
		ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
			"Databasåtkomst",
			this.getClass().getName() + ".ejbLoad()",
	    	  "Anläggningsdatabasen eller KSS", 
			cfe);
		throw new EJBException(ce.toString());
	} catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e.toString());
    } finally {
      try {
        if (conn!=null)
          conn.close();
      } catch (Exception e) {
      }
    }
  }

  public void ejbPassivate()
                 throws EJBException {
  }

  /**
   * Reads the primary key into the key fields and deletes that address through the DAO. Every
   * failure is turned into an EJBException.
   */
  public void ejbRemove()
                 throws RemoveException, EJBException {
  
    Connection conn = null;
    ConnectionFactory connFty = null;
    
    ContactAddressPK objKey = null;   
    OracleContactAddressDAO dao = null;
  
    try {
      dao = new OracleContactAddressDAO();

      // Set the user and application name fields.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      
      // Get a connection.
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Get the primary key.
      objKey = (ContactAddressPK)objCtx.getPrimaryKey();
      // The key fields must be set before getData. In the subclass each setter clears the cached
      // holder, so getData then builds a fresh one carrying this key for deleteContactAddress.
      setCaContactId(objKey.getCaContactId());
      setCaAddressType(objKey.getCaAddressType());
      setCaAddressSeq(objKey.getCaAddressSeq());
      dao.deleteContactAddress(getData(), conn);
      
    } catch (ConnectionFactoryException cfe) {
      throw new EJBException (cfe.toString());
    } catch (Exception e) {
      // Here the cause is passed as the nested exception of the EJBException rather than only as
      // its text.
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception e) {
      }
    }  
  }

  /**
   * Writes the holder from getData with saveContactAddress, then calls ejbLoad so the fields match
   * what the database now holds. On a ContactAddressBeanBMP that call reaches the override, which
   * also clears the dirty flag and the cached holder.
   */
  public void ejbStore()
                 throws EJBException {
  
    Connection conn = null;
    ConnectionFactory connFty = null;

    ContactAddressPK objKey = null;          
    OracleContactAddressDAO dao = new OracleContactAddressDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      // Get a connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      objKey = (ContactAddressPK)objCtx.getPrimaryKey();     

      dao.saveContactAddress(getData(), conn);
      ejbLoad();

    } catch (ConnectionFactoryException cfe) {
			ClientException ce = null;
			ce = new ClientException(
				"Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbStore()",
		    	  "Anläggningsdatabasen eller KSS", 
				cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (Exception e) {
      throw new EJBException(e.toString());
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception e) {
      }
    }  

  }

  public void setEntityContext(EntityContext entityContext)
                 throws EJBException {
    this.objCtx = entityContext;
  }

  public void unsetEntityContext()
                 throws EJBException{
    this.objCtx = null;
  }
	
  /**
   * Checks the key against the database. A DataNotFoundException from the DAO becomes
   * ObjectNotFoundException, the finder's not-found signal. The holder is filled from the argument
   * and is not passed to the DAO, so the returned key carries the same three values as key.
   */
  public ContactAddressPK ejbFindByPrimaryKey(ContactAddressPK key)
                throws FinderException {
  
	Connection conn = null;
    ConnectionFactory connFty = null;
    ContactAddressBeanData data = null;
    ContactAddressPK pk = null;

    OracleContactAddressDAO dao = new OracleContactAddressDAO();

    try {
      data = new ContactAddressBeanData();
      
      // Set the user and application name fields.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
  
      // Get a connection 
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");      

      // Calls the DAO with the primary key.
      data.setCaContactId(key.getCaContactId());
      data.setCaAddressType(key.getCaAddressType());
      data.setCaAddressSeq(key.getCaAddressSeq());
      dao.findContactAddressByPK(key, conn);
      
      pk = new ContactAddressPK(data.getCaContactId(), data.getCaAddressType(), data.getCaAddressSeq());

    } catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch (ConnectionFactoryException cfe) {
      throw new EJBException(cfe);
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException de) {
      throw new EJBException(de.toString());
	} finally {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
		}
	}  

    return pk;
  }

  /**
   * Looks up a row from the caller's own holder object, not a copy. The returned key is read from
   * that holder after loadContactAddress, so it reflects the holder as the DAO left it.
   */
  public ContactAddressPK ejbFindByData(ContactAddressBeanData data)
                throws FinderException {
  
	Connection conn = null;
    ConnectionFactory connFty = null;
    OracleContactAddressDAO dao = new OracleContactAddressDAO();
  
    try {
      // Set the user and application name fields.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
  
      // Get a connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Calls the DAO with ContactAddressBeanData.
      dao.loadContactAddress(data, conn);
      
      return new ContactAddressPK(data.getCaContactId(), data.getCaAddressType(), data.getCaAddressSeq());

    } catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch (ConnectionFactoryException cfe) {
      throw new EJBException(cfe.toString());
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException de) {
      throw new EJBException(de.toString());
    } finally {
      try {
        if (conn!=null)
          conn.close();
      } catch (Exception e) {
      }
    }  

  }
  
  /**
   * Finds all ContactAddress with the specified contact id and address type.
   * 
   * @param contactId the contact id.
   * @param addressType the address type.
   * @return collection of primary keys for the address objects.
   */
  public Collection ejbFindByContactIdAndAddressType(String contactId, String addressType)
  		throws FinderException{
  
  	Connection conn = null;
    ConnectionFactory connFty = null;
    ContactAddressBeanData data = null;
  	OracleContactAddressDAO dao = new OracleContactAddressDAO();
  	Vector v = null;
  	// Starts empty, so if the DAO returns no rows an empty collection is returned rather than a
  	// FinderException.
  	Collection pkColl = new Vector(1);
	
    try {
		// Set the user and application name fields.
		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
  
		// Get a connection
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");

		// Calls the DAO
		data = new ContactAddressBeanData();
		// Only contact id and address type are set, with no sequence, so each returned holder
		// supplies its own sequence. For example, two rows with sequences "1" and "2" yield two
		// keys that differ only in sequence.
		data.setCaContactId(contactId);
		data.setCaAddressType(addressType);


		v = dao.getContactAddress(data, conn);
 		for (int i=0; i<v.size(); i++) {
			data = (ContactAddressBeanData) v.elementAt(i);
			ContactAddressPK pk = new ContactAddressPK(data.getCaContactId(),
													   data.getCaAddressType(),
													   data.getCaAddressSeq()); 
			pkColl.add(pk);
		}

		return pkColl;
    } catch (ConnectionFactoryException cfe) {
    	throw new EJBException(cfe.toString());
    } catch (ConstraintException ce) {
		throw new EJBException(ce.toString());
    } catch (DAOException de) {
		throw new EJBException(de.toString());
    } finally {
	    try {
	        if (conn!=null)
	    	    conn.close();
        } catch (Exception e) {
        }
    }  
  }

  /**
   * Does nothing in this class; ContactAddressBeanBMP overrides it to copy the fields and store
   * them.
   */
  public void setData(ContactAddressBeanData dataHolder) {
  }
  
  /**
   * Called from ejbCreate and ejbLoad. It is empty here; ContactAddressBeanBMP overrides it to
   * apply the holder without storing.
   */
  protected void setDataInternal(ContactAddressBeanData dataHolder) {
  }

  /**
   * Returns a new, empty holder here. ejbStore and ejbRemove send its result to the DAO, so the
   * field values they pass come from the subclass override.
   */
  public ContactAddressBeanData getData() {
  	
	ContactAddressBeanData dataHolder = new ContactAddressBeanData();

	return dataHolder;
  }

public String getCaContactId() {
	return caContactId;
}
/**
 * @param caContactId The caContactId to set.
 */
public void setCaContactId(String caContactId) {
	this.caContactId = caContactId;
}

/**
 * @return Returns the caAddressType.
 */
public String getCaAddressType() {
	return caAddressType;
}
/**
 * @param caAddressType The caAddressType to set.
 */
public void setCaAddressType(String caAddressType) {
	this.caAddressType = caAddressType;
}

/**
 * @return Returns the caAddressSeq.
 */
public String getCaAddressSeq() {
	return caAddressSeq;
}
/**
 * @param caAddressSeq The caAddressSeq to set.
 */
public void setCaAddressSeq(String caAddressSeq) {
	this.caAddressSeq = caAddressSeq;
}

/**
 * @return Returns the caStreet.
 */
public String getCaStreet() {
	return caStreet;
}
/**
 * @param caStreet The caStreet to set.
 */
public void setCaStreet(String caStreet) {
	this.caStreet = caStreet;
}

/**
 * @return Returns the caPostCode.
 */
public String getCaPostCode() {
	return caPostCode;
}
/**
 * @param caPostCode The caPostCode to set.
 */
public void setCaPostCode(String caPostCode) {
	this.caPostCode = caPostCode;
}

/**
 * @return Returns the caCountry.
 */
public String getCaCountry() {
	return caCountry;
}
/**
 * @param caCountry The caCountry to set.
 */
public void setCaCountry(String caCountry) {
	this.caCountry = caCountry;
}

/**
 * @return Returns the caCo.
 */
public String getCaCo() {
	return caCo;
}
/**
 * @param caCo The caCo to set.
 */
public void setCaCo(String caCo) {
	this.caCo = caCo;
}

/**
 * @return Returns the caPostAddress.
 */
public String getCaPostAddress() {
	return caPostAddress;
}
/**
 * @param caPostAddress The caPostAddress to set.
 */
public void setCaPostAddress(String caPostAddress) {
	this.caPostAddress = caPostAddress;
}

/**
 * Unlike the String fields, this defaults to false and cannot be null.
 */
public void setCaForeigner(boolean caForeigner) {
	this.caForeigner = caForeigner;
}

public boolean getCaForeigner() {
	return caForeigner;
}



} /*
	  * EOF ContactAddressBean.java
	  */
