/*
 * Implements a bean-managed persistence entity for an installation contract. The container's
 * lifecycle callbacks create, load, store and remove the row, and the finders look it up by key or
 * by installation, network and start date. Each database call builds a DAO stamped with the
 * caller's name and the application tag, opens an InstallationDB connection, and closes it in a
 * finally block. Failures are rethrown as EJBException, and some paths log them first. setData,
 * setDataInternal and getData are empty here, so copying between the bean and its data holder
 * depends on a subclass overriding them.
 */
package se.melritix.kss.ejb.entity.instcontract;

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

import se.melritix.kss.ejb.dao.installation.OracleInstContractDAO;
import se.melritix.kss.ejb.dao.installation.OracleSearchInstContractDAO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.logging.BaseLogHandler;

public class InstContractBean implements EntityBean {

  /**
   * Container context, set by setEntityContext and cleared by unsetEntityContext. Every DAO-using
   * method below reads the caller principal from it, so those methods fail if they are called
   * while it is null.
   */
  public EntityContext objCtx;

  /**
   *  The persistent state of the installation contract
   */
	public String incoInstContractId = "";
	/**
	 * Like the key above, each field starts as the empty string, so a snapshot taken from a fresh
	 * instance carries empty strings rather than nulls.
	 */
	public String incoInstallationId = "";
	public String incoNetwork = "";
	public String incoStartDate = "";
	public String incoEndDate = "";
	public String incoCustomerId = "";
	public String incoProductId = "";
	public String incoStatus = "";
	public String incoAddressType = "";
	public String incoAddressSeq = "";
	public String incoReasonCode = "";
	public String incoStartDateReason = "";


/**
   * Called by the container after receiving a create request for this bean.
   * Creates and stores the installation contract entity.  Returns primary key.
	*/
  public InstContractPK ejbCreate(InstContractBeanData data)
                             throws CreateException {

	 	InstContractPK pk = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try
        {
          OracleInstContractDAO dao = new OracleInstContractDAO();
          // The DAO is tagged with the calling user and the application name before any database
          // work.
          dao.setUser(objCtx.getCallerPrincipal().getName());
          dao.setApplication("Focus");
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("InstallationDB");
          // Inserts the row on this connection. Any failure here skips the field copy and key
          // creation below and goes to the catch blocks.
          dao.createInstContract(data,conn);

          // The key field is assigned directly because setData in the BMP subclass copies every
          // field except the id.
          incoInstContractId = data.getIncoInstContractId();

          // Copies the remaining values into the bean without triggering ejbStore, since the row
          // has just been written by createInstContract.
          setDataInternal(data);

          // The key is read from data after the insert, so whatever id data holds when
          // createInstContract returns becomes the entity's identity.
          pk = new InstContractPK(data.getIncoInstContractId());
          return pk;
        }
        catch( ConstraintException ce )
        {
          BaseLogHandler.error("se.melritix.kss.ejb.entity.instcontract.InstContractBean",false, ce);
          throw new EJBException(ce.toString());
        }
        catch( DAOException daoe )
        {
          BaseLogHandler.error("se.melritix.kss.ejb.entity.instcontract.InstContractBean",false, daoe);
          throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe)
        {
          BaseLogHandler.error("se.melritix.kss.ejb.entity.instcontract.InstContractBean",false, cfe);
          // A connection failure is wrapped in a ClientException carrying a user-facing text, a
          // category and the failing method. Only its string form is passed on in the
          // EJBException.
          ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Databasåtkomst",
																									this.getClass().getName()+".create()",
                                  "Anläggningsdatabasen / KSS",
                                  cfe);
          throw new EJBException(ce.toString());
        }
        catch(Exception e)
        {
          BaseLogHandler.error("se.melritix.kss.ejb.entity.instcontract.InstContractBean",false, e);
          throw new EJBException(e);
        }
        finally
        {
          // Close errors are swallowed so they cannot replace the exception already being thrown
          // or the key being returned.
          try{ if(conn!=null) conn.close();} catch( Exception e) {}
        }
  }

  /**
   * Nothing is left to do after create because ejbCreate has already filled the fields.
   */
  public void ejbPostCreate(InstContractBeanData data){}

  public void ejbActivate() throws EJBException{}

	/**
	 * Refreshes the fields from the database for the key the container has bound to this instance.
	 */
	public void ejbLoad() throws EJBException{

            ConnectionFactory connFty = null;
            Connection conn = null;
            InstContractPK objKey = null;
    		InstContractBeanData data = null;

            try
            {
            	OracleInstContractDAO dao = new OracleInstContractDAO();
          	    dao.setUser(objCtx.getCallerPrincipal().getName());
         	    dao.setApplication("Focus");
                // getFactory is static, as the call through the class name in ejbCreate shows.
                // Calling it through the still-null connFty reference therefore does not throw.
                connFty = connFty.getFactory();
                conn = connFty.getConnection("InstallationDB");

                objKey = (InstContractPK)objCtx.getPrimaryKey();
                this.incoInstContractId = objKey.getIncoInstContractId();

          		// Only the id is put into a fresh holder. loadInstContract receives that holder,
          		// and the holder is then copied into the bean, so the loaded values are whatever
          		// the DAO leaves in it.
          		data = new InstContractBeanData();
                data.setIncoInstContractId(objKey.getIncoInstContractId());
                dao.loadInstContract(data,conn);
                setDataInternal(data);

            }
            catch( ConstraintException ce )
            {
                // Unlike ejbCreate, these branches rethrow without logging.
                throw new EJBException(ce.toString());
            }
            catch( DAOException daoe )
            {
			  	          throw new EJBException(daoe.toString());
            }
            catch(ConnectionFactoryException cfe)
            {
                ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Databasåtkomst",
                                        this.getClass().getName()+".load()",
                                        "Anläggningsdatabasen / KSS",
                                        cfe);
                throw new EJBException(ce.toString());
            }
            catch(Exception e)
            {
              throw new EJBException(e);
            }
						finally
						{
								try{ if(conn!=null) conn.close();} catch( Exception e) {}
						}
  }

  public void ejbPassivate() throws EJBException{}

  /**
   * Deletes the contract row through the DAO, using the bean's current in-memory state.
   */
  public void ejbRemove() throws RemoveException, EJBException
  {
		Connection conn = null;
      	ConnectionFactory connFty = null;
	 	OracleInstContractDAO dao = new OracleInstContractDAO();
      	InstContractPK objKey = null;
        try
        {
          dao.setUser(objCtx.getCallerPrincipal().getName());
          dao.setApplication("Focus");
          connFty = connFty.getFactory();
          conn = connFty.getConnection("InstallationDB");
          objKey = (InstContractPK)objCtx.getPrimaryKey();
          // The DAO receives the getData snapshot, not the primary key, so the values it deletes
          // by come from the bean's fields.
          dao.deleteInstContract( getData(),conn );
        }
        catch(ConnectionFactoryException cfe)
        {
        		ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                                                "Databasåtkomst",
                                                this.getClass().getName()+".ejbRemove()",
                                                "Ärendedatabasen eller KSS",
                                                cfe);
            throw new EJBException(ce.toString());
        }
      	catch( DAOException daoe)
        {
          BaseLogHandler.error("se.melritix.kss.ejb.entity.instcontract.InstContractBean",false, daoe);
          // Only a DAO failure marks the transaction for rollback here; the other branches just
          // rethrow.
          objCtx.setRollbackOnly();
          throw new EJBException( daoe.toString());
        }
      	catch( ConstraintException cone )
        {
  				throw new EJBException( cone.toString());
        }
        catch(Exception e)
        {
          throw new EJBException( e.toString());
        }
        finally
        {
          try{ if(conn!=null) conn.close();} catch( Exception e) {}
        }
  }

  /**
   * Writes the bean's current fields back through saveInstContract using a getData snapshot. In
   * the BMP subclass this runs only when a setter has marked the bean dirty.
   */
  public void ejbStore() throws EJBException
	{
      Connection conn = null;
      ConnectionFactory connFty = null;
      try
      {

        OracleInstContractDAO dao = new OracleInstContractDAO();
        dao.setUser(objCtx.getCallerPrincipal().getName());
 	  			dao.setApplication("Focus");
        connFty = connFty.getFactory();
        conn = connFty.getConnection("InstallationDB");
        InstContractBeanData objState = null;
        objState = this.getData();
        // The snapshot is taken just before the save, so it reflects every setter called earlier
        // in the transaction.
        dao.saveInstContract(objState,conn);
      }
      catch(ConnectionFactoryException cfe)
      {
          ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen.","Databasåtkomst",
                                  this.getClass().getName()+".ejbCreate()",
                                  "Anläggningdatabasen eller KSS",
                                  cfe);
          throw new EJBException(ce.toString());
      }
      catch( DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch( ParameterException pe)
      {
        throw new EJBException(pe.toString());
      }
      catch(Exception e)
      {
        throw new EJBException(e);
      }
      finally
      {
        try{ if(conn!=null) conn.close();} catch(Exception e) {}
      }

  }

  public void setEntityContext(EntityContext ctx) throws EJBException
  {
    // Kept for the life of the instance and used by every DAO call to read the caller principal.
    objCtx = ctx;
  }

  public void unsetEntityContext() throws EJBException
  {
    objCtx = null;
  }

  // Finder Methods

  public InstContractPK ejbFindByPrimaryKey(InstContractPK key)
    throws FinderException
  {
    // Confirms the row exists through findInstContractByPK and then returns the given key
    // unchanged.
    Connection conn = null;
    ConnectionFactory connFty = null;

    try
    {
      OracleInstContractDAO dao = new OracleInstContractDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
   	  dao.setApplication("Focus");
      connFty = connFty.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao.findInstContractByPK(key,conn);
      return key;
    }
		catch( DataNotFoundException dnfe)
		{
			// A missing row becomes ObjectNotFoundException, the FinderException the container
			// reports as no such entity. Connection and other DAO errors become EJBException
			// instead.
			throw new ObjectNotFoundException(dnfe.toString());
		}
 		catch(ConstraintException ce )
		{
			throw new EJBException( ce);
	 	}
	 	catch(ConnectionFactoryException cfe)
	 	{
	 		throw new EJBException( cfe);
	 	}
	 	catch(DAOException de)
	 	{
	 		throw new EJBException(de);
	 	}
    finally
    {
      try{ if(conn!=null) conn.close();} catch( Exception e){}
    }
  }

	/**
	 * Finds a contract by installation, network and start date through the search DAO, then wraps
	 * the returned contract id in a key.
	 */
	public InstContractPK ejbFindByAlternativeKey(
			String installationId,
			String network,
			String startDate
			) throws FinderException{
		Connection conn = null;
		ConnectionFactory connFty = null;

		try
		{
			OracleSearchInstContractDAO dao = new OracleSearchInstContractDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
   			dao.setApplication("Focus");
			connFty = connFty.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The first and fifth search criteria are passed as null, so only the three given
			// values narrow the search.
			ContractVO cvo = dao.getContract(null, installationId, network, startDate, null, conn);
			return new InstContractPK(cvo.getContractId());
		}
	 	catch(ConnectionFactoryException cfe)
	 	{
	 		throw new EJBException( cfe);
	 	}
		catch( DAOException de)
		{
			throw new EJBException(de);
		}
		finally
		{
			try{ if(conn!=null) conn.close();} catch( Exception e){}
		}
	}

	/**
	 * No-op here; InstContractBeanBMP overrides it to copy a holder into the fields and then store
	 * them.
	 */
	public void setData(InstContractBeanData dataHolder){}

	/**
	 * No-op here; the subclass overrides it to copy a holder into the fields without storing.
	 */
	protected void setDataInternal(InstContractBeanData dataHolder){}

	/**
	 * The base version returns a new, empty holder. The subclass replaces it with a cached
	 * snapshot of the fields.
	 */
	public InstContractBeanData getData()
	{
		InstContractBeanData dataHolder = new InstContractBeanData();
		return dataHolder;
	}
	
	public String getIncoInstContractId() {
		return incoInstContractId;
	}
	
	/**
	 * Plain accessors over the public fields. The BMP subclass wraps each setter so that it marks
	 * the bean dirty and drops its cached snapshot.
	 */
	public void setIncoInstContractId(String incoInstContractId) {
		this.incoInstContractId = incoInstContractId;
	}
	
	public String getIncoInstallationId() {
		return incoInstallationId;
	}
	
	public void setIncoInstallationId(String incoInstallationId) {
		this.incoInstallationId = incoInstallationId;
	}
	
	public String getIncoNetwork() {
		return incoNetwork;
	}
	
	public void setIncoNetwork(String incoNetwork) {
		this.incoNetwork = incoNetwork;
	}
	
	public String getIncoStartDate() {
		return incoStartDate;
	}
	
	public void setIncoStartDate(String incoStartDate) {
		this.incoStartDate = incoStartDate;
	}
	
	public String getIncoEndDate() {
		return incoEndDate;
	}
	
	public void setIncoEndDate(String incoEndDate) {
		this.incoEndDate = incoEndDate;
	}
	
	public String getIncoCustomerId() {
		return incoCustomerId;
	}
	
	public void setIncoCustomerId(String incoCustomerId) {
		this.incoCustomerId = incoCustomerId;
	}
	
	public String getIncoProductId() {
		return incoProductId;
	}
	
	public void setIncoProductId(String incoProductId) {
		this.incoProductId = incoProductId;
	}
	
	public String getIncoStatus() {
		return incoStatus;
	}
	
	public void setIncoStatus(String incoStatus) {
		this.incoStatus = incoStatus;
	}
	
	public String getIncoAddressType() {
		return incoAddressType;
	}
	
	public void setIncoAddressType(String incoAddressType) {
		this.incoAddressType = incoAddressType;
	}
	
	public String getIncoAddressSeq() {
		return incoAddressSeq;
	}
	
	public void setIncoAddressSeq(String incoAddressSeq) {
		this.incoAddressSeq = incoAddressSeq;
	}
	
	public String getIncoReasonCode() {
		return incoReasonCode;
	}
	
	public void setIncoReasonCode(String incoReasonCode) {
		this.incoReasonCode = incoReasonCode;
	}
	
	public String getIncoStartDateReason() {
		return incoStartDateReason;
	}
	
	public void setIncoStartDateReason(String incoStartDateReason) {
		this.incoStartDateReason = incoStartDateReason;
	}
	
}
