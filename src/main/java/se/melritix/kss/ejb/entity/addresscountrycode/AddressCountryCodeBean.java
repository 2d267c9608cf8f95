/*
 * Bean-managed persistence entity bean for an address country code, keyed by the code and carrying
 * a country name. Each persistence callback follows the same path: it gets a DAO from
 * FocusDAOFactory under the key "ADDRESS_COUNTRY_CODE_DAO_FACTORY" and opens a connection to the
 * DAO's customer database. Where it sets them, the DAO's user is the caller principal's name and
 * its application is "Focus". It then calls the DAO and closes the connection in finally.
 * Connection, constraint and DAO failures become EJBException, and a missing row in the finder
 * becomes ObjectNotFoundException. The data-holder methods here do nothing;
 * AddressCountryCodeBeanBMP overrides them.
 */
package se.melritix.kss.ejb.entity.addresscountrycode;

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

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressCountryCodeDAOItf;
import se.melritix.kss.ejb.dao.customer.OracleAddressCountryCodeDAO;

/**
 * Bean implementation class for Enterprise Bean: AddressCountryCode
 */
public class AddressCountryCodeBean implements EntityBean
{
	/**
	 * Set by the container through setEntityContext and cleared by unsetEntityContext. The
	 * callbacks and the finder read the caller principal and the primary key from it, so it must
	 * be set before they run.
	 */
	public EntityContext objCtx;
	/**
	 * Field values start as empty strings, not null.
	 */
	public String accCountryCode	= "";
	public String accCountryName	= "";

   //**************************
   //********* Create Methods
   //**************************
	public AddressCountryCodePK
		ejbCreate(AddressCountryCodeBeanData dataHolder)
		throws CreateException 
	{
		// Declared outside the try so that the finally block can close it on both success and
		// failure.
		Connection conn = null;
		try 
		{
			AddressCountryCodeDAOItf dao = (AddressCountryCodeDAOItf) FocusDAOFactory.getInstance("ADDRESS_COUNTRY_CODE_DAO_FACTORY").getDAO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection((dao).getCustomerDBName());
			// The DAO records the calling user's principal name with the write.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.createAddressCountryCode(dataHolder, conn);
			// The key field is set before setDataInternal, because the holder's data is copied
			// only after the row is inserted.
			setAccCountryCode(dataHolder.getAccCountryCode());
			// In the BMP subclass this copies the name without storing, since the row was just
			// written by createAddressCountryCode.
			setDataInternal(dataHolder);
			// The key returned to the container is built from the holder's code, so two creates
			// with the same code produce equal keys.
			return new AddressCountryCodePK(dataHolder.getAccCountryCode());		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
			"Databasåtkomst", ((Object)this).getClass().getName()+".ejbCreate()",
			"Anläggningsdatabasen", cfe);
			// Only the ClientException's string form goes into the EJBException.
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
			// Unexpected exceptions are wrapped with the original as cause, unlike the DAO cases
			// above, which pass only their text.
			throw new EJBException(e);
		} 
		finally 
		{
			try 
			{
				// Close failures are swallowed so they cannot replace the result or the exception
				// already in flight.
				if (conn != null) conn.close();
			} 
			catch (Exception ignore) 
			{
			}
		}
	}
	public void ejbPostCreate(AddressCountryCodeBeanData dataHolder)
	{
	}

   //*************************
   //********* Ejb Callback Methods
   //*************************
	public void ejbActivate()
		throws EJBException 
	{
	}
	/**
	 * Obtains the DAO and a connection and then closes the connection; no field is assigned here.
	 * Connection failures surface as EJBException.
	 */
	public void ejbLoad()
		throws EJBException 
	{
		AddressCountryCodeBeanData data = null;
		Connection conn 	= null;
		ConnectionFactory connFty = null;
		AddressCountryCodePK objKey = null;
		try 
		{
			AddressCountryCodeDAOItf dao = (AddressCountryCodeDAOItf) FocusDAOFactory.getInstance("ADDRESS_COUNTRY_CODE_DAO_FACTORY").getDAO();
			connFty = ConnectionFactory.getFactory();
			conn 	= connFty.getConnection(dao.getCustomerDBName());
		} 
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
			"Databasåtkomst",((Object) this).getClass().getName()+".ejbLoad()",
			"Anläggningsdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} 
		catch (Exception e) 
		{
			throw new EJBException(e);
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
	public void ejbPassivate()
		throws EJBException 
	{
	}
	/**
	 * Deletes the row for the key held by the entity context.
	 */
	public void ejbRemove()
		throws RemoveException, EJBException 
	{
		Connection conn = null;
		AddressCountryCodePK objKey = null;
		try 
		{
			AddressCountryCodeDAOItf dao = (AddressCountryCodeDAOItf) FocusDAOFactory.getInstance("ADDRESS_COUNTRY_CODE_DAO_FACTORY").getDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dao.getCustomerDBName());
			// The context's key must be an AddressCountryCodePK; any other type fails the cast and
			// ends up as EJBException.
			objKey = (AddressCountryCodePK)objCtx.getPrimaryKey();
			// The code is set from the key before getData, so the holder passed to the DAO carries
			// the right code. In the subclass this setter also discards the cached holder.
			setAccCountryCode(objKey.getAccCountryCode());
			dao.deleteAddressCountryCode(getData(), conn);}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.",
			"Databasåtkomst", ((Object)this).getClass().getName()+".ejbRemove()",
			"Kunddatabasen eller KSS", cfe);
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
	/**
	 * Writes the bean's current state through saveAddressCountryCode, using the code taken from
	 * the context's key.
	 */
	public void ejbStore()
		throws EJBException 
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		AddressCountryCodePK objKey = null;
		try 
		{
			AddressCountryCodeDAOItf dao = (AddressCountryCodeDAOItf) FocusDAOFactory.getInstance("ADDRESS_COUNTRY_CODE_DAO_FACTORY").getDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dao.getCustomerDBName());
			objKey = (AddressCountryCodePK)objCtx.getPrimaryKey();
			setAccCountryCode(objKey.getAccCountryCode());
			dao.saveAddressCountryCode(getData(), conn);
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen.",
			"Databasåtkomst", ((Object)this).getClass().getName()+".ejbCreate()",
			"Anläggningdatabasen eller KSS", cfe);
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
	/**
	 * Keeps the context for later callbacks.
	 */
	public void setEntityContext(EntityContext entityContext)
		throws EJBException 
	{
		objCtx = entityContext;
	}

	public void unsetEntityContext()
		throws EJBException 
	{
		objCtx = null;
	}

   //*************************
   //********* Ejb Finders
   //*************************
	public AddressCountryCodePK
		ejbFindByPrimaryKey(AddressCountryCodePK key)
		throws FinderException 
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		try 
		{
			AddressCountryCodeDAOItf dao = (AddressCountryCodeDAOItf) FocusDAOFactory.getInstance("ADDRESS_COUNTRY_CODE_DAO_FACTORY").getDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dao.getCustomerDBName());
			// Only checks that the key exists. A missing row arrives as DataNotFoundException and
			// becomes ObjectNotFoundException, which is a FinderException, so the caller sees a
			// not-found result rather than a system error.
			dao.findAddressCountryCodeByPK(key, conn);
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
			"Databasåtkomst", ((Object)this).getClass().getName()+".ejbFindByPrimaryKey()",
			"Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} 
		catch (DataNotFoundException dnfe) 
		{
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
		finally 
		{
			try 
			{
				if (null != conn) conn.close();
			}
			catch (Exception e) {}
		}
		// Returns the same key it was given, as a finder for a single entity does once the row is
		// found.
		return key;
	}

   //**************************
   //********* Methods from the Data Class
   //**************************
	public void setData(AddressCountryCodeBeanData dataHolder)
	{
	}
	/**
	 * In this class it returns a new empty holder each time; the subclass replaces this with one
	 * built from the fields.
	 */
	public AddressCountryCodeBeanData getData() 
	{
		return new AddressCountryCodeBeanData();
	}
	/**
	 * No-op here; the subclass uses it to copy data without triggering a store.
	 */
	protected void setDataInternal(AddressCountryCodeBeanData dataHolder)
	{
	}
   //**************************
   //********* Getters & Setters
   //**************************

	public String getAccCountryCode()
	{
		return accCountryCode;
	}
	public void setAccCountryCode(String accCountryCode)
	{
		this.accCountryCode = accCountryCode;
	}
	public String getAccCountryName()
	{
		return accCountryName;
	}
	public void setAccCountryName(String accCountryName)
	{
		this.accCountryName = accCountryName;
	}
}
