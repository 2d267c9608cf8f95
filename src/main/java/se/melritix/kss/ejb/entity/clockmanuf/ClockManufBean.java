/*
 * Bean-managed persistence for a clock manufacturer record. Each container callback opens a
 * connection to one named data source, passes the work to the installation DAO along with the
 * caller's principal name, and closes the connection in finally. Create inserts the row and then
 * copies the holder into the fields. Load reads by the bound primary key, store writes getData(),
 * and remove deletes by key. Connection-factory failures reach callers as ClientException text
 * inside EJBException, and a missing row in the finder becomes ObjectNotFoundException. Every
 * other failure becomes EJBException. ClockManufBeanBMP extends this class with dirty tracking.
 */
package se.melritix.kss.ejb.entity.clockmanuf;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EntityBean;

public class ClockManufBean implements EntityBean
{
	/**
	 * Context supplied by the container through setEntityContext; every persistence method reads
	 * the caller's principal name from it, and load and remove also read the primary key from it,
	 * so these methods depend on it being set.
	 */
	public javax.ejb.EntityContext objCtx;
	public String cmManufId="";
	public String cmManufCode="";
	public String cmTypeName="";

	/**
	 * Inserts the row through the DAO first, then copies the holder through setDataInternal, and
	 * only then builds the key from the holder's id. If the insert throws, no field is touched.
	 * The container binds the returned key to this instance.
	 */
	public ClockManufPK ejbCreate(ClockManufBeanData dataHolder) throws javax.ejb.EJBException
	{
		Connection connection = null;

		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			// Each persistence method opens its own connection from the same named source and
			// closes it in finally, so no connection stays open between calls.
			connection = connFty.getConnection("InstallationDB");
			se.melritix.kss.ejb.dao.installation.OracleClockManufDAO dao = new se.melritix.kss.ejb.dao.installation.OracleClockManufDAO();
			// Before any operation the DAO receives the calling user's principal name and a fixed
			// application label.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.createClockManuf(dataHolder, connection);
			setDataInternal(dataHolder);
			// The id is assigned directly rather than through setCmManufId, so in
			// ClockManufBeanBMP this neither marks the bean dirty nor clears its cached holder.
			cmManufId = dataHolder.getCmManufId();
			ClockManufPK pk = new ClockManufPK(cmManufId);
			return pk;
		}
		catch (ConnectionFactoryException cfe)
		{
			// A connection failure becomes a ClientException that carries a user-facing message, a
			// key, a location and a subject; the thrown EJBException holds only that exception's
			// string form.
			String eKey = "Databasåtkomst";
			String errStr = "Systemet kunde inte komma åt Anläggningsdatabasen.";
			// getClass() reports the runtime class, so for a ClockManufBeanBMP instance this reads
			// se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanBMP.ejbCreate().
			String where = this.getClass().getName() + ".ejbCreate()";
			String what = "Anläggningsdatabasen";
			ClientException ce = new ClientException(errStr, eKey, where, what, cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new javax.ejb.EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new javax.ejb.EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			// Any exception not caught above is kept as the cause instead of being reduced to
			// text.
			throw new javax.ejb.EJBException(e);
		}
		finally
		{
			try
			{
				// Close failures are swallowed so that they never replace an exception already
				// thrown from the try block.
				if (connection != null)
					connection.close();
			}
			catch (Exception ignore)
			{}
		}
	}

	/**
	 * There is nothing to do after the insert, but the parameter list must match ejbCreate for the
	 * container to pair the two.
	 */
	public void ejbPostCreate(ClockManufBeanData dataHolder) {}

	/**
	 * Asks the DAO to confirm that the row exists and returns the same key it was given.
	 */
	public ClockManufPK ejbFindByPrimaryKey(ClockManufPK pk) throws javax.ejb.FinderException
	{
		Connection connection = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			connection = connFty.getConnection("InstallationDB");

			se.melritix.kss.ejb.dao.installation.OracleClockManufDAO dao = new se.melritix.kss.ejb.dao.installation.OracleClockManufDAO();

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			dao.findClockManufByPK(pk, connection);
			return pk;
		}
		catch (ConnectionFactoryException cfe)
		{
			String eKey = "Databasåtkomst";
			String errStr = "Systemet kunde inte komma åt Anläggningsdatabasen.";
			String where = this.getClass().getName() + ".ejbFindByPrimaryKey()";
			String what = "Anläggningsdatabasen";
			ClientException ce = new ClientException(errStr, eKey, where, what, cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}
		catch (DataNotFoundException dnfe)
		{
			// A missing row is reported as ObjectNotFoundException, a FinderException, so callers
			// see an ordinary finder miss rather than a system error.
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		}
		catch (ConstraintException pe)
		{
			throw new javax.ejb.EJBException(pe.toString());
		}
		catch (DAOException daoe)
		{
			throw new javax.ejb.EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new javax.ejb.EJBException(e);
		}
		finally
		{
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (Exception ignore)
			{}
		}
	}

	/**
	 * Reloads the state of the entity the container has bound to this instance, then copies it
	 * into the fields through setDataInternal, which ClockManufBeanBMP uses to copy without
	 * storing.
	 */
	public void ejbLoad()
	{

		Connection connection = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			connection = connFty.getConnection("InstallationDB");

			se.melritix.kss.ejb.dao.installation.OracleClockManufDAO dao = new se.melritix.kss.ejb.dao.installation.OracleClockManufDAO();

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// The key comes from the context, which the container sets for the entity being
			// loaded, rather than from the instance fields.
			ClockManufPK pk = (ClockManufPK)objCtx.getPrimaryKey();
			ClockManufBeanData temp = new ClockManufBeanData();
			temp.setCmManufId(pk.getCmManufId());
			// The holder passed to the DAO has only its id set before the call.
			dao.loadClockManuf(temp, connection);
			setDataInternal(temp);
			cmManufId = temp.getCmManufId();
		}
		catch (ConnectionFactoryException cfe)
		{
			String eKey = "Databasåtkomst";
			String errStr = "Systemet kunde inte komma åt Anläggningsdatabasen.";
			String where = this.getClass().getName() + ".ejbLoad()";
			String what = "Anläggningsdatabasen";
			ClientException ce = new ClientException(errStr, eKey, where, what, cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new javax.ejb.EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new javax.ejb.EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new javax.ejb.EJBException(e);
		}
		finally
		{
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (Exception ignore)
			{}
		}

	}

	/**
	 * Writes the state returned by getData() through saveClockManuf. ClockManufBeanBMP overrides
	 * getData() to build the holder from the fields, and it calls this method only while its dirty
	 * flag is set.
	 */
	public void ejbStore() throws javax.ejb.EJBException
	{
		Connection connection = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			connection = connFty.getConnection("InstallationDB");

			se.melritix.kss.ejb.dao.installation.OracleClockManufDAO dao = new se.melritix.kss.ejb.dao.installation.OracleClockManufDAO();

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			dao.saveClockManuf(getData(), connection);
		}
		catch (ConnectionFactoryException cfe)
		{
			String eKey = "Databasåtkomst";
			String errStr = "Systemet kunde inte komma åt Anläggningsdatabasen.";
			String where = this.getClass().getName() + ".ejbStore()";
			String what = "Anläggningsdatabasen";
			ClientException ce = new ClientException(errStr, eKey, where, what, cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new javax.ejb.EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new javax.ejb.EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new javax.ejb.EJBException(e);
		}
		finally
		{
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (Exception ignore)
			{}
		}
	}

	/**
	 * Deletes by the context's primary key; the holder passed to the DAO has only its id set.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException
	{
		Connection connection = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			connection = connFty.getConnection("InstallationDB");

			se.melritix.kss.ejb.dao.installation.OracleClockManufDAO dao = new se.melritix.kss.ejb.dao.installation.OracleClockManufDAO();

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			ClockManufPK pk = (ClockManufPK)objCtx.getPrimaryKey();
			ClockManufBeanData temp = new ClockManufBeanData();
			temp.setCmManufId(pk.getCmManufId());
			dao.deleteClockManuf(temp, connection);
		}
		catch (ConnectionFactoryException cfe)
		{
			String eKey = "Databasåtkomst";
			String errStr = "Systemet kunde inte komma åt Anläggningsdatabasen.";
			String where = this.getClass().getName() + ".ejbRemove()";
			String what = "Anläggningsdatabasen";
			ClientException ce = new ClientException(errStr, eKey, where, what, cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new javax.ejb.EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new javax.ejb.EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new javax.ejb.EJBException(e);
		}
		finally
		{
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (Exception ignore)
			{}
		}
	}

	public void ejbActivate() {}

	public void ejbPassivate() {}

	/**
	 * Stores the context that every persistence method reads.
	 */
	public void setEntityContext(javax.ejb.EntityContext entityContext)
	{
		objCtx = entityContext;
	}

	/**
	 * Drops the context, so no persistence method can run after this call.
	 */
	public void unsetEntityContext()
	{
		objCtx=null;
	}

	public String getCmManufId()
	{
		return cmManufId;
	}

	public void setCmManufId(String cmManufId)
	{
		this.cmManufId = cmManufId;
	}

	public void setData(ClockManufBeanData dataHolder)
	{
	}

	protected void setDataInternal(ClockManufBeanData dataHolder)
	{
	}

	public ClockManufBeanData getData()
	{
		ClockManufBeanData dataHolder = new ClockManufBeanData();
		return dataHolder;
	}

	public String getCmManufCode()
	{
		return cmManufCode;
	}

	public void setCmManufCode(String cmManufCode)
	{
		this.cmManufCode = cmManufCode;
	}

	public String getCmTypeName()
	{
		return cmTypeName;
	}

	public void setCmTypeName(String cmTypeName)
	{
		this.cmTypeName = cmTypeName;
	}
}
