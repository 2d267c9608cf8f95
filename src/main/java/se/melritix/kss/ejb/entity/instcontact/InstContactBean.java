package se.melritix.kss.ejb.entity.instcontact;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleInstContactDAO;

/**
 * Entity bean whose persistence is handled by OracleInstContactDAO against "InstallationDB".
 * Installation id, network, contact id and role id form the key; start and end date are plain
 * fields. setData, getData and setDataInternal do nothing useful here and are replaced in
 * InstContactBeanBMP.
 */
public class InstContactBean implements EntityBean {



	/** A reference to this object's EntityContext. This is set when the EJB server calls the method setEntityContext()
	 */
	public  EntityContext objCtx ;

	// The fields of this bean.
	public String iconInstallationId = "";
	/**
	 * Fields start as empty strings, not null.
	 */
	public String iconNetwork = "";
	public String iconContactId = "";
	public String iconRoleId = "";
	public String iconStartDate = "";
	public String iconEndDate = "";




	/**
	 * Create method for Enterprise Bean.
	 *
	 * @param   dataHolder    Instance Data Holder.
	 */
	public InstContactPK	ejbCreate	(
			InstContactBeanData	dataHolder
		) throws	CreateException {
        // Each lifecycle method opens its own connection and closes it in finally, so no
        // connection outlives the call.
        Connection conn = null;
        try {
            ConnectionFactory connFty =	ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // Only the key fields are copied here; the dates reach the bean through
            // setDataInternal() after the insert.
            iconInstallationId = dataHolder.getIconInstallationId()	;
            iconNetwork = dataHolder.getIconNetwork()	;
            iconContactId = dataHolder.getIconContactId()	;
            iconRoleId = dataHolder.getIconRoleId()	;

            OracleInstContactDAO dao = new OracleInstContactDAO();
            // Uses the caller principal from objCtx, so setEntityContext() must already have run.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.createInstContact(dataHolder, conn);
            // Called only after createInstContact() returned, so the bean state is filled only for
            // a row that was inserted.
            setDataInternal(dataHolder);
            InstContactPK key = new InstContactPK();

            key.setIconInstallationId(dataHolder.getIconInstallationId());
            key.setIconNetwork(dataHolder.getIconNetwork());
            key.setIconContactId(dataHolder.getIconContactId());
            key.setIconRoleId(dataHolder.getIconRoleId());

            return key;
        } catch (ConnectionFactoryException cfe) {
            // The ClientException is only used to build the message text; it is passed on as a
            // string, so cfe is not chained as the cause.
            ClientException ce =	new	ClientException (
                    "Systemet kunde inte komma \u00e5t " +
                            "\u00c4rendedatabasen.",
                    "Databas\u00e5tkomst",
                    getClass().getName() +
                            ".ejbCreate()",
                    "Anl\u00e4ggningsdatabasen / KSS",
                    cfe
                );
            // EJBException is a system exception, so the container rolls back the transaction and
            // discards this instance.
            throw new EJBException (ce.toString());
        }

        catch (ConstraintException cone){
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe){
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            // The catch-all keeps the original exception as the cause.
            throw new EJBException(e);
        } finally {
            try {
                // Close failures are ignored so they cannot replace the result or the exception
                // already being thrown.
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
	 }




	/**
	 * Post Create method for Enterprise Bean.
	 * The implementation of this method does nothing.
	 */
	public void	ejbPostCreate	(
			InstContactBeanData	dataHolder
		) {
	 }




	/**
	 * Find method for Enterprise Bean. Checks that the row exists and
	 * returns the primary key back to the container.
	 */
	 public InstContactPK ejbFindByPrimaryKey ( InstContactPK key ) throws FinderException {
         ConnectionFactory connFty = null;
         Connection conn = null;
         try	{ // Create an	ConnectionFactory instance.
             connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("InstallationDB");

             OracleInstContactDAO dao = new OracleInstContactDAO();
             dao.setUser(objCtx.getCallerPrincipal().getName());
             dao.setApplication("Focus");
             // Used only as an existence check; the result is discarded and the given key is
             // returned as is.
             dao.findInstContactByPK(key, conn);
             return key;
         } catch (ConnectionFactoryException	cfe)  {
             ClientException ce =	new	ClientException (
                     "Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
                     "Databas\u00e5tkomst",
                     getClass().getName() + ".ejbFindByPrimaryKey()",
                     "Anl\u00e4ggningsdatabasen", cfe);
             throw new EJBException (ce.toString());
         }catch (DataNotFoundException dnfe){
             // A missing row becomes ObjectNotFoundException, a FinderException, so the caller
             // does not get a system exception.
             throw new	ObjectNotFoundException(dnfe.toString());
         }catch (ConstraintException ce){
             throw new	EJBException(ce.toString());
         }catch (DAOException daoe){
             throw new	EJBException(daoe.toString());
         } catch (Exception e) {
             throw new	EJBException(e);
         } finally {
             try {
                 if (conn != null) conn.close();
             } catch (Exception ignore) {
             }
         }
	 }


  /**
	 * Load method for Enterprise Bean.
	 * The implementation of this method is supposed to load the beans state from
	 * the database. This method is called by the EJB Container when a new
	 * transaction context has been established.
	 * This method throws a EJBException if the bean encounters a system level
	 * exception, that unexpected condition that prevents the EJB object from
	 * fulfilling its responsibilities to its clients.
	 *
	 */
	public void	ejbLoad	() throws	EJBException {
         Connection conn = null;
         try	{ // Create an	ConnectionFactory instance.
             ConnectionFactory connFty =	ConnectionFactory.getFactory();
             conn = connFty.getConnection("InstallationDB");

             // Get the primary key from the context.
             InstContactPK key =	(InstContactPK) objCtx.getPrimaryKey();

             InstContactBeanData data = new InstContactBeanData();

             // Only the key fields are seeded; loadInstContact() fills in the rest of the holder
             // from the database.
             data.setIconInstallationId(key.getIconInstallationId())	;
             data.setIconNetwork(key.getIconNetwork())	;
             data.setIconContactId(key.getIconContactId())	;
             data.setIconRoleId(key.getIconRoleId())	;

             OracleInstContactDAO dao = new OracleInstContactDAO();
             dao.setUser(objCtx.getCallerPrincipal().getName());
             dao.setApplication("Focus");
             dao.loadInstContact(data, conn);

         // Key fields are taken back from the loaded holder, and the dates arrive through
         // setDataInternal() below.
         iconInstallationId = data.getIconInstallationId()	;
         iconNetwork = data.getIconNetwork()	;
         iconContactId = data.getIconContactId()	;
         iconRoleId = data.getIconRoleId()	;



             setDataInternal(data);
         } catch (ConnectionFactoryException cfe) {
             ClientException ce =	new	ClientException (
                     "Systemet kunde inte komma \u00e5t " +
                             "Anl\u00e4ggningsdatabasen.",
                     "Databas\u00e5tkomst",
                     getClass().getName() +
                             ".ejbLoad()",
                     "Anl\u00e4ggningsdatabasen",
                     cfe
                 );
             throw new EJBException (ce.toString());
         }
         catch (ConstraintException cone){
             throw new EJBException(cone.toString());
         }
         catch (DAOException daoe){
             throw new EJBException(daoe.toString());
         }
         catch (Exception e) {
             throw new EJBException(e);
         } finally {
             try {
                 if (conn != null) conn.close();
             } catch (Exception ignore) {
             }
         }
	 }





	/**
	 * Store method for Enterprise Bean.
	 * The implementation of this method is supposed to save the beans state into
	 * the database. This method is called by the EJB Container when the current
	 * transaction context is about to commit.
	 * This method throws a EJBException if the bean encounters a system level
	 * exception, that unexpected condition that prevents the EJB object from
	 * fulfilling its responsibilities to its clients.
	 */
	public void	ejbStore	() throws	EJBException {

         Connection conn = null;
         try	{ // Create an	ConnectionFactory instance.
             ConnectionFactory connFty =	ConnectionFactory.getFactory();
             conn = connFty.getConnection("InstallationDB");
             OracleInstContactDAO dao = new OracleInstContactDAO();
             dao.setUser(objCtx.getCallerPrincipal().getName());
             dao.setApplication("Focus");
             // Saves whatever getData() returns. In this class that is an empty holder, so the
             // values come from the subclass override.
             dao.saveInstContact(getData(), conn);
         } catch (ConnectionFactoryException cfe)  {
         ClientException ce =	new	ClientException (
                 "Systemet kunde inte komma \u00e5t " +
                         "Anl\u00e4ggningsdatabasen.",
                 "Databas\u00e5tkomst",
                 getClass().getName() + ".ejbStore()",
                 "Anl\u00e4ggningsdatabasen",
                 cfe
             );
         throw new EJBException (	ce.toString());
      }catch (ConstraintException cone){
                  throw new EJBException(cone.toString());
      }catch (DAOException daoe){
                  throw new EJBException(daoe.toString());
      }
         catch (Exception e) {	throw new	EJBException(e);
      } finally {
         try {
             if (conn != null) conn.close();
         } catch (Exception ignore) {
         }
         }
	 }




	/** The EJBcontainer invokes this	method immediately before it
		  * terminates(removes) this attached EntityBean instance
	 */
	public void	ejbRemove	() throws	RemoveException, EJBException {
	 Connection conn = null;
        try	{ // Create an	ConnectionFactory instance.
            ConnectionFactory connFty =	ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // The row to delete is identified by the four key fields only.
            InstContactPK key = (InstContactPK) objCtx.getPrimaryKey();
            InstContactBeanData data = new InstContactBeanData();
            data.setIconInstallationId(key.getIconInstallationId());
            data.setIconNetwork(key.getIconNetwork());
            data.setIconContactId(key.getIconContactId());
            data.setIconRoleId(key.getIconRoleId());
            OracleInstContactDAO dao = new OracleInstContactDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.deleteInstContact(data, conn);
        } catch (ConnectionFactoryException cfe)  {
        ClientException ce =	new	ClientException (
                "Systemet kunde inte komma \u00e5t " +
                        "Anl\u00e4ggningsdatabasen.",
                "Databas\u00e5tkomst",
                getClass().getName() + ".ejbRemove()",
                "Anl\u00e4ggningsdatabasen",
                cfe
            );
        throw new EJBException (	ce.toString());
     }catch (ConstraintException cone){
                  throw new EJBException(cone.toString());
      }catch (DAOException daoe){
                  throw new EJBException(daoe.toString());
      }
         catch (Exception e) {	throw new	EJBException(e);

     } finally {
        try {
            if (conn != null) conn.close();
        } catch (Exception ignore) {
        }
        }}




	/**
	 * Multiple finder method for Enterprise Bean.
	 * Searches the installation contacts matching the criteria and
	 * returns their primary keys.
	 *
	 * @param   criteria   selection criteria.
	 */
	public Collection	ejbFindByData	(
			InstContactBeanData	criteria
		) throws	FinderException {


    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleInstContactDAO dao = new OracleInstContactDAO();
        try {
            connFty =
                ConnectionFactory.getFactory();
            conn = connFty.
                getConnection("InstallationDB");

            Collection searchResults =
                dao.searchInstContacts(criteria, conn);
            // One key per matching row; an empty search gives an empty collection rather than an
            // exception.
            Collection keys = new ArrayList(searchResults.size());
            Iterator it = searchResults.iterator();
            while (it.hasNext()) {
                InstContactBeanData data = (InstContactBeanData)it.next();
                // Keys are built from the four key fields; the dates in each result are not part
                // of the key.
                InstContactPK pk = new InstContactPK(
                    data.getIconInstallationId(),
                    data.getIconNetwork(),
                    data.getIconContactId(),
                    data.getIconRoleId()


                );
                keys.add(pk);
            }
            return keys;
        }
       catch(ConnectionFactoryException cfe) {
      throw new EJBException(cfe.toString());
    }catch(DAOException de) {
        throw new EJBException(de.toString());
       }  catch (ConstraintException e) {
            throw new EJBException(e);
        }
    finally {
        try {
            if (conn != null)
                conn.close();
        } catch(Exception e) {}
        }
}

	/**
	 * The EJB server invokes this method after the bean has been
	 * associated with an EJB Object or Handle.
	 */
	public void	ejbActivate	() {
	}

	/**
	 * It is called before an
	 * EJBObject has been dissociated from the bean instance.
	 */
	public void	ejbPassivate	() {
	}

	/**
	 * This method associates the EntityBean with an EntityContext. As part of
	 * the association, the EntityBean acquires it own identity (PrimaryKey).
	 * The implementation of this method should save the entityContext, so that
	 * at some later time, the EJB server can invoke methods on this EntityBean
	 * though the EntityContext. For example, the EntityBean's remote and home
	 * objects can be obtained from this EntityContext. The bean is also able
	 * to obtain its own identity via the EntityContext.
	 *
	 */
	public void	setEntityContext	 (EntityContext entityContext) {
		// Kept for getCallerPrincipal() and getPrimaryKey() in the lifecycle methods.
		objCtx =	entityContext;
	}

	/** Releases the reference to the EntityContext. */
	public void	unsetEntityContext (	) {

    objCtx =	null;
	}


	/** Does nothing here; overridden by subclasses. */
	public void	setData	(
			InstContactBeanData	dataHolder
		) {
  }



	/** Returns an empty data holder; overridden by subclasses. */
	public InstContactBeanData getData	(
		) {
     // A new, empty holder on every call.
     InstContactBeanData dataHolder = new InstContactBeanData();
     return dataHolder;
}

/** Does nothing here; overridden by subclasses. */
 protected void setDataInternal(InstContactBeanData	dataHolder) {
 }

/** Get Method for persistant field. */
 public String getIconInstallationId() {
	return iconInstallationId;
}

 /** Set Method for persistant field. */
 public void setIconInstallationId(String iconInstallationId) {
   this.iconInstallationId = iconInstallationId;
 }

 /** Get Method for persistant field. */
 public String getIconNetwork() {
	return iconNetwork;
}

 /** Set Method for persistant field. */
 public void setIconNetwork(String iconNetwork) {
   this.iconNetwork = iconNetwork;
 }

 /** Get Method for persistant field. */
 public String getIconContactId() {
	return iconContactId;
}

 /** Set Method for persistant field. */
 public void setIconContactId(String iconContactId) {
   this.iconContactId = iconContactId;
 }

 /** Get Method for persistant field. */
 public String getIconRoleId() {
	return iconRoleId;
}

 /** Set Method for persistant field. */
 public void setIconRoleId(String iconRoleId) {
   this.iconRoleId = iconRoleId;
 }
 /** Get Method for persistant field. */
 public String getIconStartDate() {
	return iconStartDate;
}

 /** Set Method for persistant field. */
 public void setIconStartDate(String iconStartDate) {
   this.iconStartDate = iconStartDate;
 }
 
 /** Get Method for persistant field. */
 public String getIconEndDate() {
      return iconEndDate;
 }
 
 /** Set Method for persistant field. */
 public void setIconEndDate(String iconEndDate) {
    this.iconEndDate = iconEndDate;
 }
 



}
