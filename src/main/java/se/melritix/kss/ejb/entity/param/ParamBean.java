package se.melritix.kss.ejb.entity.param;

import com.lannezo.exception.ClientException;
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

import se.melritix.kss.ejb.dao.batch.OracleBatchDAO;

/**
 * Denna Entity Bean hanterar parametrar i FOCUS-systemet
 */
public class ParamBean implements EntityBean {

	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext. Every lifecycle
	 * and finder method reads the caller principal from it, so none of them may run while it is
	 * null.
	 */
	public EntityContext objCtx;

	/**
	 * All fields start as empty strings rather than null, so a freshly made bean returns "" from
	 * its getters.
	 */
	public String appId = "";
	public String pname = "";
	public String pdesc = "";
	public String pvalue = "";
	public String ptype = "";

	public ParamBean() {
	}

	/**
	 * Metod som anropas när ParamBean skapas.
	 *
	 * @param pData contains the object we wanna create from
	 */
	public ParamPK ejbCreate(ParamBeanData pData) throws CreateException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleBatchDAO DAO = new OracleBatchDAO();

		try
		{
			// Skapa en connection factory och connecta till databasen via JDBC.
			DAO.setUser(objCtx.getCallerPrincipal().getName());
			DAO.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			DAO.createParam(pData, conn);

			// The key fields are set here on their own because setDataInternal copies only pdesc,
			// pvalue and ptype.
			setAppId(pData.getAppId());
			setPname(pData.getPname());
			setDataInternal(pData);

			// The returned key uses the same appId and pname as the bean fields, so both identify
			// the same row.
			return new ParamPK(pData.getAppId(), pData.getPname());
		}
		catch(ConnectionFactoryException cfe)
		{
			// Only the string form of the ClientException reaches the caller, as the EJBException
			// message. The ClientException object is not attached as a cause.
			ClientException ce = new ClientException("Systemet kunde inte komma åt Kunddatabas.",
													 "Databasåtkomst",
													 this.getClass().getName() +
													 ".ejbCreate()",
													 "Kunddatabas / KSS", cfe);
			throw new EJBException(ce.toString());
		}
		// Internt fel i servern
		catch(Exception e)
		{
			// Any other failure is rethrown as an unchecked EJBException with the original as its
			// cause.
			throw new javax.ejb.EJBException(e);
		}
		finally
		{
			// Errors from close are swallowed so they cannot replace the returned key or the
			// exception already being thrown.
			try
			{
				if(conn != null)
					conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
	}

	// Stubmetod som anropas efter ejbCreate()
	public void ejbPostCreate(ParamBeanData pData) {
	}

	/**
	 * Anropas av containern när instansen aktiveras.
	 *
	 * @exception EJBException En systemexception
	 */
	public void ejbActivate() throws EJBException {
	}

	/**
	 * Anropas av containern för att läsa in beanets datamedlemmar ifrån databasen.
	 *
	 * @exception EJBException En systemexception
	 */
	public void ejbLoad() throws EJBException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ParamPK objKey = null;
		ParamBeanData data = null;
		OracleBatchDAO DAO = new OracleBatchDAO();

		try
		{

			// Skapa en connection factory och ansluta till databasen via JDBC.
			DAO.setUser(objCtx.getCallerPrincipal().getName());
			DAO.setApplication("Focus");
			data = new ParamBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// The entity's identity comes from the container's primary key, not from the current
			// field values.
			objKey = (ParamPK) objCtx.getPrimaryKey();

			setAppId(objKey.getAppId());
			setPname(objKey.getPname());

			data.setAppId(objKey.getAppId());
			data.setPname(objKey.getPname());

			// loadParam receives a data object in which only appId and pname are set.
			DAO.loadParam(data, conn);

			// In ParamBeanBMP this sets the values without writing them back and leaves the bean
			// marked as unchanged.
			setDataInternal(data);
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
													 "Databasåtkomst",
													 this.getClass().getName() + ".ejbLoad()",
													 "ärendedatabasen eller FOCUS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe)
		{
			// Only the message text of the DAOException is passed on, not the exception itself.
			throw new EJBException(daoe.toString());
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{
			}
		}
	}

	/**
	 * Anropas av containern innan instansen passiveras.
	 *
	 * @exception EJBException En systemexception
	 */
	public void ejbPassivate() throws EJBException
	{
	}

	/**
	 * Anropas av containern när beanet tas bort.
	 *
	 * @exception RemoveException deklarerad enligt EJB-specifikationen
	 * @exception EJBException    En systemexception
	 */
	public void ejbRemove() throws RemoveException, EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleBatchDAO DAO = new OracleBatchDAO();
		ParamPK objKey = null;

		try
		{

			// Skapa en connection factory och ansluta till databasen via JDBC.
			DAO.setUser(objCtx.getCallerPrincipal().getName());
			DAO.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			objKey = (ParamPK) objCtx.getPrimaryKey();

			setAppId(objKey.getAppId());
			setPname(objKey.getPname());
			DAO.deleteParam(objKey, conn);
		}
		catch(ConnectionFactoryException cfe)
		{
			throw new EJBException(cfe);
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		finally
		{
			try {
				if (conn != null)
					conn.close();
			}
			catch(Exception e)
			{
			}
		}
	}

	/**
	 * Sparar värden som satts med set-metoderna i beanet i databasen.
	 *
	 * @exception EJBException En systemexception
	 */
	public void ejbStore() throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleBatchDAO DAO = new OracleBatchDAO();

		try
		{

			// Skapa en connection factory och connecta till databasen via JDBC.
			DAO.setUser(objCtx.getCallerPrincipal().getName());
			DAO.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// Anropa DAOmetod med datamedlem
			DAO.storeParam(getData(), conn);
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
													 "Databasåtkomst",
													 this.getClass().getName() + ".ejbStore()",
													 "Ärendedatabasen eller FOCUS", cfe);
			throw new EJBException(ce.toString());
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
			try
			{
				if (conn != null)
					conn.close();
			}
			catch(Exception e1)
			{
			}
		}
	}

	/**
	 * Anropas av containern för att sätta beanets kontext
	 *
	 * @exception EJBException En systemexception
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException
	{
		objCtx = entityContext;
	}

	/**
	 * Anropas av containern precis innan denna instans kasseras
	 *
	 * @exception EJBException En systemexception
	 */

	public void unsetEntityContext() throws EJBException
	{
		objCtx = null;
	}

	/**
	 * Denna metod anropas av den automatiskt genererade FindByPrimaryKey metoden
	 *
	 * @param objKey är primärnyckeln
	 *
	 * @exception FinderException En finderexception om metoden inte klarar av att hitta entiteten
	 */
	public ParamPK ejbFindByPrimaryKey(ParamPK objKey) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		ParamBeanData data = null;
		OracleBatchDAO DAO = new OracleBatchDAO();

		try
		{

			// Skapa en connection factory och ansluta till databasen via JDBC.
			DAO.setUser(objCtx.getCallerPrincipal().getName());
			DAO.setApplication("Focus");
			data = new ParamBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			data.setAppId(objKey.getAppId());
			data.setPname(objKey.getPname());

			// A missing row surfaces as DataNotFoundException, which is turned into
			// ObjectNotFoundException, the finder exception for an entity that does not exist.
			DAO.findParamByPK(objKey, conn);
			// The same key object that was passed in is returned.
			return objKey;
		}
		// Specificerad data finns inte
		catch(DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}

		catch(DAOException daoe)
		{
			throw new EJBException(daoe);
		}
		catch(ConnectionFactoryException cfe)
		{
			throw new EJBException(cfe);
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}


	public ParamPK ejbFindByData(ParamBeanData obj) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleBatchDAO DAO = new OracleBatchDAO();

		try
		{
			// Skapa en connection factory och ansluta till databasen via JDBC.
			DAO.setUser(objCtx.getCallerPrincipal().getName());
			DAO.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			DAO.loadParam(obj, conn);
			// The key is built from obj after loadParam, so it reflects whatever appId and pname
			// obj holds at that point.
			return new ParamPK(obj.getAppId(), obj.getPname());
		}
		// Specificerad data finns inte
		catch(DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			throw new EJBException(cfe);
		}
		catch(DAOException ce)
		{
			throw new EJBException(ce);
		}

		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}


	public String getAppId()
	{
		return appId;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public String getPname()
	{
		return pname;
	}

	public void setPname(String pname)
	{
		this.pname = pname;
	}

	public String getPdesc()
	{
		return pdesc;
	}

	public void setPdesc(String pdesc)
	{
		this.pdesc = pdesc;
	}

	public String getPvalue()
	{
		return pvalue;
	}

	public void setPvalue(String pvalue)
	{
		this.pvalue = pvalue;
	}

	public String getPtype()
	{
		return ptype;
	}

	public void setPtype(String ptype)
	{
		this.ptype = ptype;
	}

	/**
	 * Anrop denna metod när denna klass skall fungera som local interface
	 * @param dataHolder containers for data in this ejb class
	 */
	public void setData(ParamBeanData dataHolder)
	{
	}

	/**
	 * Anropas från ejbCreate() och ejbLoad() för att sätta data utan att lagra den.
	 * @param dataHolder ParamBeanData
	 */
	protected void setDataInternal(ParamBeanData dataHolder)
	{
	}

	/**
	 * Anrop denna metod när denna klass skall fungera som local interface
	 * @return ParamBeanData
	 */
	public ParamBeanData getData()
	{
		// Without the override, ejbStore would be given an object holding only empty strings.
		return new ParamBeanData();
	}

}
