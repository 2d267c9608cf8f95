/*
 * Bean-managed persistence entity bean for an access-control service record: name, description,
 * four access values, application id and name, and an active flag. Each persistence callback
 * follows the same steps. It gets a connection named "ArendeDB" from ConnectionFactory, makes an
 * OracleAcsServiceDAO tagged with the caller's principal name, makes one DAO call, and closes the
 * connection in finally. DAO and connection failures are rethrown as EJB exceptions. Field data
 * moves through setDataInternal and getData, which AcsServiceBeanBMP overrides to add dirty
 * tracking and a cached snapshot.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsservice;

import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.acsadmin.OracleAcsServiceDAO;

public class AcsServiceBean implements javax.ejb.EntityBean
{

	/**
	 * Set by setEntityContext and cleared by unsetEntityContext. Every persistence callback reads
	 * the caller principal from it, so it must be set before any of them runs.
	 */
	public javax.ejb.EntityContext objCtx;
  /**
   * All fields start as empty strings rather than null.
   */
  public String serviceId = "";
  public String serviceName = "";
  public String description = "";
  public String accessRead = "";
  public String accessCreate = "";
  public String accessModify = "";
  public String accessDelete = "";
  public String applicationId = "";
  public String active = "";
  public String applicationName = "";

  public AcsServiceBean()
  {
  }

	/**
	 * The DAO lookup acts only as an existence check and its return value is ignored. A missing
	 * row becomes ObjectNotFoundException, which satisfies the declared FinderException. Other DAO
	 * errors become EJBException. Runtime exceptions pass through unwrapped, because there is no
	 * general catch here.
	 */
	public AcsServicePK ejbFindByPrimaryKey(AcsServicePK key) throws javax.ejb.FinderException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    AcsServicePK pk = null;
    try
    {
      connFty = ConnectionFactory.getFactory();
			// Every callback in this class uses the same data source name.
			conn = connFty.getConnection("ArendeDB");
      OracleAcsServiceDAO dao = new OracleAcsServiceDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.findAcsServiceByPK(key, conn);
      // The result is a new key built from the argument's service id.
      pk = new AcsServicePK(key.getServiceId());
    }
    catch (com.lannezo.exception.DataNotFoundException dnfe)
    {
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    }
    catch (com.lannezo.exception.DAOException dao)
    {
      throw new javax.ejb.EJBException(dao);
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe)
    {
   // The connection failure is wrapped in a ClientException that carries a user message, a
   // category, the originating method and a system name. Only its string form reaches
   // EJBException, so the EJBException has no cause object attached.
   com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException(
			"Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", getClass().getName() +
			".ejbFindByPrimaryKey()", "Ärendedatabasen / KSS", cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    finally
    {
      // Close errors are swallowed so they cannot replace the result or exception of the try
      // block.
      try
      {
        if (conn != null) //safety for unexpected error situations
        {
          conn.close();
        }
      }
      catch (Exception e)
      {
      }
    }
    return pk;
  }

  /**
   * Builds a holder that contains only the service id, lets the DAO fill in the rest from the
   * database, and passes it to setDataInternal. In the subclass, setDataInternal copies the values
   * into the fields without writing them back.
   */
  public void ejbLoad() throws javax.ejb.EJBException
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    AcsServicePK objKey = null;
    AcsServiceBeanData data = null;
    try
    {
      data = new AcsServiceBeanData();
      connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// The key from the context is the identity the container is loading. The serviceId
			// field may still hold a value from an earlier identity of a pooled instance.
			objKey = (AcsServicePK) objCtx.getPrimaryKey();
      data.setServiceId(objKey.getServiceId());
      OracleAcsServiceDAO dao = new OracleAcsServiceDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.loadAcsService(data, conn);
      setDataInternal(data);
      // Needed after setDataInternal because the subclass setData copies every field except the
      // service id. Writing the field directly also leaves the subclass dirty flag untouched.
      this.serviceId = objKey.getServiceId();
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe)
    {
 com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException(
			"Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", getClass().getName() +
			".ejbLoad()", "Ärendedatabasen / KSS", cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (com.lannezo.exception.DAOException daoe)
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
        if (conn != null) //safety for unexpected error situations
        {
          conn.close();
        }
      }
      catch (Exception ignore)
      {
      } //ignore exception on close
    }
  }

  /**
   * The DAO inserts the record. The key is then read from the holder after the insert, and the
   * values are copied into the fields with setDataInternal, so nothing is written a second time.
   * Constraint violations are rethrown as EJBException with their message text.
   */
  public AcsServicePK ejbCreate(AcsServiceBeanData data) throws javax.ejb.CreateException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    try
    {
      connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
      OracleAcsServiceDAO dao = new OracleAcsServiceDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.createAcsService(data, conn);
      // Set directly because setData in the subclass does not copy the service id.
      this.serviceId = data.getServiceId();
      setDataInternal(data);
      return new AcsServicePK(data.getServiceId());
    }
    catch (com.lannezo.exception.ConstraintException ce)
    {
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe)
    {
 com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException(
			"Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", getClass().getName() +
			".ejbCreate()", "Ärendedatabasen / KSS", cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (com.lannezo.exception.DAOException daoe)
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
        if (conn != null) //safety for unexpected error situations
        {
          conn.close();
        }
      }
      catch (Exception ignore)
      {
      }
    }
  }

  /**
   * The EJB contract requires an ejbPostCreate matching each ejbCreate signature; nothing else
   * happens after creation.
   */
  public void ejbPostCreate(AcsServiceBeanData data)
  {
  }

  /**
   * Writes the snapshot returned by getData. The subclass builds that snapshot from the current
   * fields, and its override calls this method only when something has changed.
   */
  public void ejbStore() throws javax.ejb.EJBException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    AcsServicePK objKey = null;
    try
    {
      connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			objKey = (AcsServicePK) objCtx.getPrimaryKey();
      // Taken from the context key so that the stored snapshot carries the entity's real identity.
      // The direct field write does not mark the bean dirty.
      this.serviceId = objKey.getServiceId();

      OracleAcsServiceDAO dao = new OracleAcsServiceDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.storeAcsService(this.getData(), conn);
    }
    catch (com.lannezo.exception.ConstraintException ce)
    {
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe)
    {
 com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException(
			"Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", getClass().getName() +
			".ejbStore()", "Ärendedatabasen / KSS", cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (com.lannezo.exception.DAOException daoe)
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
        if (conn != null) //safety for unexpected error situations
        {
          conn.close();
        }
      }
      catch (Exception ignore)
      {
      } //ignore exception on close
    }
  }

  public void ejbActivate() throws javax.ejb.EJBException
  {
  }

  public void ejbPassivate() throws javax.ejb.EJBException
  {
  }

  /**
   * Deletes the record, passing the DAO a full data snapshot.
   */
  public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    AcsServicePK objKey = null;
    try
    {
      connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			objKey = (AcsServicePK) objCtx.getPrimaryKey();
      // Uses the setter rather than the field. In the subclass this drops the cached holder, so
      // the getData call below rebuilds it with this id.
      setServiceId(objKey.getServiceId());
      OracleAcsServiceDAO dao = new OracleAcsServiceDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.removeAcsService(this.getData(), conn);
    }
    catch (com.lannezo.exception.ConstraintException ce)
    {
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (com.lannezo.exception.DAOException daoe)
    {
      throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe)
    {
 com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException(
			"Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", getClass().getName() +
			".ejbRemove()", "Ärendedatabasen / KSS", cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (Exception e)
    {
      throw new javax.ejb.EJBException(e);
    }
    finally
    {
      try
      {
        if (conn != null) //safety for unexpected error situations
        {
          conn.close();
        }
      }
      catch (Exception e)
      {
      }
    }
  }

  public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException
  {
    this.objCtx = entityContext;
  }

  public void unsetEntityContext() throws javax.ejb.EJBException
  {
    this.objCtx = null;
  }


	public void setData(AcsServiceBeanData dataHolder)
  {
  }

	/**
	 * Called by ejbLoad and ejbCreate. AcsServiceBeanBMP overrides it to copy the holder's values
	 * into the fields while skipping the store that setData would otherwise do.
	 */
	protected void setDataInternal(AcsServiceBeanData dataHolder)
  {
  }

	/**
	 * ejbStore and ejbRemove pass its result to the DAO. The base returns a new holder on each
	 * call; the subclass builds one from the fields and caches it.
	 */
	public AcsServiceBeanData getData()
  {
		return new AcsServiceBeanData();
  }

  public String getServiceId()
  {
    return serviceId;
  }

  public void setServiceId(String serviceId)
  {
    this.serviceId = serviceId;
  }

  public String getServiceName()
  {
    return serviceName;
  }

  public void setServiceName(String serviceName)
  {
    this.serviceName = serviceName;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getAccessRead()
  {
    return accessRead;
  }

  public void setAccessRead(String accessRead)
  {
    this.accessRead = accessRead;
  }

  public String getAccessCreate()
  {
    return accessCreate;
  }

  public void setAccessCreate(String accessCreate)
  {
    this.accessCreate = accessCreate;
  }

  public String getAccessModify()
  {
    return accessModify;
  }

  public void setAccessModify(String accessModify)
  {
    this.accessModify = accessModify;
  }

  public String getAccessDelete()
  {
    return accessDelete;
  }

  public void setAccessDelete(String accessDelete)
  {
    this.accessDelete = accessDelete;
  }

  public String getApplicationId()
  {
    return applicationId;
  }

  public void setApplicationId(String applicationId)
  {
    this.applicationId = applicationId;
  }

  public String getActive()
  {
    return active;
  }

  public void setActive(String active)
  {
    this.active = active;
  }

	public java.lang.String getApplicationName()
	{
		return applicationName;
	}

	public void setApplicationName(String applicationName)
	{
		this.applicationName = applicationName;
	}
}
