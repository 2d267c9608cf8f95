/*
 * Bean-managed persistence for a district row holding an id, a name, a region id and a county
 * code. Each lifecycle method sets the caller's principal name and the fixed application tag
 * "Focus" on a fresh DAO, opens a connection by logical name, lets the DAO do the database work
 * and closes the connection in a finally block. Create and load push the DAO's data object into
 * the bean through setDataInternal, and store and remove read it through getData. Here
 * setDataInternal does nothing and getData returns a blank object, so real data transfer depends
 * on a subclass overriding them.
 */
package se.melritix.kss.ejb.entity.district;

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

import se.melritix.kss.ejb.dao.district.OracleDistrictDAO;

public class DistrictBean implements EntityBean
{
public String districtId = "";
public String district = "";
public String regionId = "";
public String countyCode = "";

/**
 * Set by the container before any lifecycle call; every persistence method reads the caller
 * principal from it, and load, store and remove also read the primary key.
 */
public EntityContext objCtx;

public DistrictPK ejbCreate(DistrictBeanData beandata)throws CreateException
{
Connection conn = null;
Connection conn_anl = null;
ConnectionFactory connFty = null;
OracleDistrictDAO dao = new OracleDistrictDAO();


try
{
connFty = ConnectionFactory.getFactory();
dao.setUser(objCtx.getCallerPrincipal().getName());
dao.setApplication("Focus");

conn = connFty.getConnection("ArendeDB");
// Creation needs two databases, unlike load, store, remove and find, which use only the first;
// both are handed to the DAO together.
conn_anl = connFty.getConnection("InstallationDB");
//Make sure data gets loaded into context
dao.createDistrict(beandata,conn,conn_anl);
// Runs only after the DAO insert succeeds: the id is set first, then setDataInternal lets a
// subclass copy the remaining fields, and the returned key wraps the same id.
setDistrictId( beandata.getDistrictId() );
setDataInternal(beandata);
return new DistrictPK(beandata.getDistrictId());
}
catch(ConstraintException ce)
{
	// Constraint and DAO failures become an EJBException that carries only the message text; the
	// original exception is not chained as a cause.
	throw new EJBException(ce.toString());
}
catch(DAOException daoe)
{
	throw new EJBException(daoe.toString());
}
catch(ConnectionFactoryException cfe)
{

	// Connection-factory failures are wrapped in a ClientException with a user-facing message,
	// category, origin and system name, and then turned into text inside an EJBException.
	ClientException ce = new ClientException(
	"Systemet kunde inte komma åt Anläggningsdatabasen.",
	"Databasåtkomst",
	this.getClass().getName()+".metod ejbCreate()",
	"Anläggningsdatabasen / KSS",cfe);
	throw new EJBException(ce.toString());
}
catch(Exception e)
{
	throw new EJBException(e);
}
finally
{
	// Each close has its own try, so a failure closing the first connection still lets the second
	// one close.
	try
	{
		if (conn != null) conn.close();
	}
	catch (Exception ignore) {}

	try
	{
		if (conn_anl != null) conn_anl.close();
	}
	catch (Exception ignore) {}
}


}

/**
 * Hook with an empty body here; create and load call it after the DAO has produced data, so a
 * subclass can copy that data into its fields.
 */
protected void setDataInternal(DistrictBeanData beandata)
{
//Overridden by the BMP subclass
}
public void setData(DistrictBeanData beandata)
{

}
/**
 * Returns a blank data object in this class, so store and remove hand empty values to the DAO
 * unless a subclass overrides this.
 */
public DistrictBeanData getData()
{
return new DistrictBeanData();
}
public void ejbPostCreate(DistrictBeanData beandata)
{
}
public void ejbActivate() throws EJBException
{
}
public void ejbLoad() throws EJBException
{
ConnectionFactory connFty = null;
Connection conn = null;
OracleDistrictDAO dao = new OracleDistrictDAO();
DistrictPK objKey = null;
DistrictBeanData data = null;

try
{
dao.setUser(objCtx.getCallerPrincipal().getName());
dao.setApplication("Focus");
connFty = ConnectionFactory.getFactory();
conn = connFty.getConnection("ArendeDB");
data = new DistrictBeanData();
// The key from the context drives the load: the id is copied into both the bean and a fresh data
// object, which the DAO then fills.
objKey = (DistrictPK) objCtx.getPrimaryKey();
this.setDistrictId(objKey.getDistrictId());
data.setDistrictId(objKey.getDistrictId());
dao.loadDistrict(data,conn);
setDataInternal(data);

}
catch(ConstraintException ce)
{
	throw new EJBException(ce.toString());
}
catch(DAOException daoe)
{
	throw new EJBException(daoe.toString());
}
catch(ConnectionFactoryException cfe)
{

	ClientException ce = new ClientException(
	"Systemet kunde inte komma åt Anläggningsdatabasen.",
	"Databasåtkomst",
	this.getClass().getName()+".metod ejbCreate()",
	"Anläggningsdatabasen / KSS",cfe);
	throw new EJBException(ce.toString());
}
catch(Exception e)
{
	throw new EJBException(e);
}
finally
{
	if (conn!=null)
	{
		try
		{
			conn.close();
		}
		catch(Exception ignore){}
	}
}

}
public void ejbPassivate() throws EJBException
{
}
public void ejbRemove() throws RemoveException, EJBException
{
Connection conn = null;
OracleDistrictDAO dao = new OracleDistrictDAO();
DistrictPK objKey = null;


try
{
ConnectionFactory connFty = ConnectionFactory.getFactory();
conn = connFty.getConnection("ArendeDB");
dao.setUser(objCtx.getCallerPrincipal().getName());
dao.setApplication("Focus");
objKey = (DistrictPK) objCtx.getPrimaryKey();
this.setDistrictId(objKey.getDistrictId());
// The id is refreshed from the context key just before getData, so a subclass that builds its data
// from the fields hands the DAO the current key.
dao.deleteDistrict(getData(),conn);
}
catch(ConnectionFactoryException cfe)
{

	ClientException ce = new ClientException(
	"Systemet kunde inte komma åt kunddatabasen.",
	"Databasåtkomst",
	this.getClass().getName()+".ejbRemove()",
	"Kunddatabasen eller KSS",cfe);
	throw new EJBException(ce.toString());
}
catch(Exception e)
{
	throw new EJBException(e);
}
finally
{
	if (conn!=null)
	{
		try
		{
			conn.close();
		}
		catch(Exception ignore){}
	}
}

}
public void ejbStore() throws EJBException
{
	Connection conn = null;
	ConnectionFactory connFty = null;
	OracleDistrictDAO dao = new OracleDistrictDAO();
	DistrictPK objKey = null;

	try
	{
		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		objKey = (DistrictPK) objCtx.getPrimaryKey();
		this.setDistrictId(objKey.getDistrictId());
	dao.saveDistrict(getData(),conn);
	}
	catch(ConstraintException ce)
	{
		throw new EJBException(ce.toString());
	}
	catch(DAOException daoe)
	{
		throw new EJBException(daoe.toString());
	}
	catch(ConnectionFactoryException cfe)
	{

		ClientException ce = new ClientException(
			"Systemet kunde inte komma åt Anläggningsdatabasen.",
			"Databasåtkomst",
			this.getClass().getName()+".metod ejbCreate()",
			"Anläggningsdatabasen / KSS",cfe);
		throw new EJBException(ce.toString());
	}
	catch(Exception e)
	{
		throw new EJBException(e);
	}
	finally
	{
		try
		{
			if (conn != null) conn.close();
		}
		catch (Exception ignore) {}
	}
}
public void setEntityContext(EntityContext c) throws EJBException
{
	objCtx = c;
}
public void unsetEntityContext() throws EJBException
{
objCtx = null;
}
public DistrictPK ejbFindByPrimaryKey(DistrictPK pk) throws FinderException
{
Connection conn = null;
ConnectionFactory connFty = null;
OracleDistrictDAO dao = new OracleDistrictDAO();


try
{
dao.setUser(objCtx.getCallerPrincipal().getName());
dao.setApplication("Focus");
connFty = ConnectionFactory.getFactory();
conn = connFty.getConnection("ArendeDB");
// The DAO's return value is ignored; a missing row is signalled by DataNotFoundException, and on
// success the caller's key is returned as is.
dao.findDistrictByPK(pk, conn);
}
catch(ConnectionFactoryException cfe)
{

	ClientException ce = new ClientException(
	"Systemet kunde inte komma åt Anläggningsdatabasen.",
	"Databasåtkomst",
	this.getClass().getName()+".ejbFindByPrimaryKey()",
	"Anläggningsdatabasen",cfe);
	throw new EJBException(ce.toString());

}
catch(DataNotFoundException dnfe)
{
	// Mapped to ObjectNotFoundException, which is a FinderException, so callers get an ordinary
	// not-found result rather than a system error.
	throw new ObjectNotFoundException(dnfe.toString());
}
catch(ConstraintException pe)
{
	throw new EJBException(pe.toString());
}
catch(DAOException daoe)
{
	throw new EJBException(daoe.toString());
}
catch(Exception e)
{
	throw new EJBException( e );
}
finally
{
	if (conn!=null)
	{
	try
	{
		conn.close();
	}
	catch(Exception ignore){}
}
}
return pk;
}
public String getDistrictId()
{
	return districtId;
}
public void setDistrictId(String pValue)
{	districtId = pValue;
}
public String getDistrict()
{
	return district;
}
public void setDistrict(String pValue)
{	district = pValue;
}
public String getRegionId()
{
	return regionId;
}
public void setRegionId(String pValue)
{	regionId = pValue;
}
public String getCountyCode()
{
	return countyCode;
}
public void setCountyCode(String pValue)
{	countyCode = pValue;
}
}
