/*
 * Session facade that serves mailing-list requests either through the local entity home or through
 * direct SQL on the ArendeDB connection. The entity-backed methods look up the home via
 * getListHome, then create the entity or find it by listId and delegate to it. searchMailingLists
 * and findByRecipient query list ids with JDBC and call findMailingList for each id to load the
 * data. deleteRecipients hands its own connection to a DAO. Finder and EJB exceptions become
 * ApplicationException through ExceptionParser, home lookup failures become EJBException, and JDBC
 * failures become ClientException.
 */
package se.melritix.support.ejb.mailinglistservice;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.dao.mailinglist.MailingListDAO;
import se.melritix.support.dao.mailinglist.OracleMailingListDAO;
import se.melritix.support.ejb.mailinglist.MailingListBeanData;
import se.melritix.support.ejb.mailinglist.itf.MailingListHomeLocal;
import se.melritix.support.ejb.mailinglist.itf.MailingListLocal;

/**
 * Bean som hanterar hämtning och lagring av listor
 */
public class MailingListServicesBean implements SessionBean
{
	/** Session context for bean */
	public SessionContext	ctx;

	/**
	 * Creates the entity from the given data and returns the entity's getData snapshot, so the
	 * caller receives the state the entity holds after creation.
	 */
	public MailingListBeanData addMailingList(MailingListBeanData pMData) throws ApplicationException
	{
		try
		{
			MailingListHomeLocal	lHome = this.getListHome();
			MailingListLocal		lObj = lHome.create(pMData);
			
			return lObj.getData();
		}
		catch(HomeFactoryException pHfe)
		{
			// An EJBException thrown inside this catch clause is not caught by the sibling
			// EJBException handler below, which only covers the try block, so it leaves the method
			// unchanged.
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", pHfe);
		}
		catch( CreateException lCe )
		{
			BaseLogHandler.debug("se.melritix.support.ejb.mailinglistservice.MailingListServicesBean", true, "MailingListServicesBean caught CreateException: " + lCe.getMessage());
			// The ParameterException carries only the CreateException's message text.
			throw new ParameterException("Det gick inte att lägga till ärendet. " + lCe.getMessage() );
		}
        catch(EJBException lEjbe)
        {
            // EJBExceptions raised by the home or entity calls are converted to an
            // ApplicationException by ExceptionParser before being rethrown.
            ApplicationException    lAe = ExceptionParser.parse(lEjbe);
            throw lAe;
        } 
	}

	/**
	 * Finds the existing entity by the data's listId and overwrites its state with setData. An
	 * unknown id raises FinderException, which is parsed into an ApplicationException.
	 */
	public void saveMailingList(MailingListBeanData pMData) throws ApplicationException
	{
		try
		{
			MailingListHomeLocal	lHome = this.getListHome();
			MailingListLocal		lObj = lHome.findByPrimaryKey(pMData.getListId());	
				
			lObj.setData(pMData);
		}
		catch(HomeFactoryException pHfe)
		{
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", pHfe);
		}
		catch(FinderException pFe)
		{
            ApplicationException    lAe = ExceptionParser.parse(pFe);
            throw lAe;
		} 
		catch(EJBException pEjbe)
		{
			ApplicationException    lAe = ExceptionParser.parse(pEjbe);
            throw lAe;
		}		
	}

	/**
	 * Removes the entity keyed by the data's listId; no other field of the argument is read.
	 */
	public void removeMailingList(MailingListBeanData pMData) throws ApplicationException
	{	
		try
		{
			MailingListHomeLocal	lHome = this.getListHome();
			MailingListLocal		lObj = lHome.findByPrimaryKey(pMData.getListId());		
			
			lObj.remove();
			
		}
		catch(HomeFactoryException pHfe)
		{
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", pHfe);
		}
		catch(RemoveException pRe)
		{
	            // A RemoveException becomes an EJBException with a fixed message and no cause
	            // attached.
	            throw new EJBException("Det gick inte att ta bort mailinglistan!");			
		}
		catch(FinderException pFe)
		{
            ApplicationException    lAe = ExceptionParser.parse(pFe);
            throw lAe;
		} 
        catch(EJBException pEjbe)
        {
            ApplicationException    lAe = ExceptionParser.parse(pEjbe);
            throw lAe;
        } 
	}	

	/**
	 * Returns the getData snapshot of the entity keyed by the argument's listId.
	 * searchMailingLists and findByRecipient call this once for each row they match.
	 */
	public MailingListBeanData findMailingList(MailingListBeanData pMData) throws ApplicationException
	{
		try
		{
			MailingListHomeLocal	lHome = this.getListHome();
			MailingListLocal		lObj = lHome.findByPrimaryKey(pMData.getListId());		
			
			return lObj.getData(); 
		}
		catch(HomeFactoryException pHfe)
		{
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", pHfe);
		}
		catch(FinderException pFe)
		{
            ApplicationException    lAe = ExceptionParser.parse(pFe);
            throw lAe;
		} 
        catch(EJBException pEjbe)
        {
            ApplicationException    lAe = ExceptionParser.parse(pEjbe);
            throw lAe;
        } 		
	}

	/**
	 * Builds light copies of every list. Only id, name and description are copied, so
	 * listApplications and listCategories keep their default null from the no-argument
	 * constructor.
	 */
	public Vector	findAllMailingLists() throws ApplicationException
	{
		try
		{
			MailingListHomeLocal	lHome = this.getListHome();		
			Collection				lObjects = lHome.findByAll();
			Iterator				lIt = lObjects.iterator();
			// The Vector is sized to the collection, so adding each list does not grow it.
			Vector					lVo = new Vector(lObjects.size());
			
			while(lIt.hasNext() )
			{
				MailingListLocal			lList = (MailingListLocal)lIt.next();
				MailingListBeanData			lMData = new MailingListBeanData();
				
				lMData.setListId(lList.getListId());
				lMData.setListName(lList.getListName());
				lMData.setListDescription(lList.getListDescription());
				
				lVo.add(lMData);
				
			}
			
			return lVo; 
		}
		catch(HomeFactoryException pHfe)
		{
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", pHfe);
		}
		catch(FinderException pFe)
		{
            ApplicationException    lAe = ExceptionParser.parse(pFe);
            throw lAe;
		} 		
		catch(EJBException pEjbe)
		{
			BaseLogHandler.debug("se.melritix.support.ejb.mailinglistservice.MailingListServicesBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + pEjbe.getMessage());
            ApplicationException    lAe = ExceptionParser.parse(pEjbe);
            throw lAe;
		}
		
	}

	/**
	 * Searches lists whose name or description contains the given text, ignoring case. Both fields
	 * of pData must be non-null because length() is called on them. An empty string disables that
	 * filter, so two empty strings return every list.
	 */
	public Vector searchMailingLists(MailingListBeanData pData) throws ApplicationException
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			// WHERE 1=1 lets each optional filter be appended with AND whether or not another
			// filter comes before it.
			StringBuffer listIdQuery = new StringBuffer(" " +
									" SELECT z_email_list.list_id," +
									" z_email_list.list_name, " +
									" z_email_list.description" +
									" FROM arendeadm.z_email_list" +
									" WHERE 1=1 ");
			// Values bound to the query placeholders, in order
			Vector params = new Vector();
			
			if(pData.getListName().length() > 0)
			{
				// The text is bound as a parameter and wrapped in % wildcards in SQL. For the name
				// "sale" the clause compares UPPER(list_name) LIKE UPPER('%sale%').
				listIdQuery.append(" AND (UPPER (z_email_list.list_name) LIKE UPPER ('%' || ? || '%'))");
				params.add(pData.getListName());
			}
			
			if(pData.getListDescription().length() > 0)
			{
				listIdQuery.append(" AND (UPPER (z_email_list.description) LIKE UPPER ('%' || ? || '%'))");
				params.add(pData.getListDescription());
			}
			
			ConnectionFactory fty = ConnectionFactory.getFactory();
			conn = fty.getConnection("ArendeDB");
			stmt = conn.prepareStatement(listIdQuery.toString());
			// JDBC placeholders count from 1 in the order the filters were appended. With both
			// filters set, the name binds to 1 and the description to 2.
			for (int i = 0; i < params.size(); i++)
			{
				stmt.setString(i + 1, (String) params.get(i));
			}
			rs = stmt.executeQuery();

			Vector results = new Vector();

			while(rs.next())
			{
				// Only the id column is used. The entity is then reloaded through findMailingList,
				// whose getData snapshot replaces the selected name and description.
				Integer id = new Integer(rs.getInt(1));
				MailingListBeanData mldata = new MailingListBeanData();
				mldata.setListId(id);
				mldata = findMailingList(mldata);
				results.add(mldata);
			}

			return results;
		}
		catch(ConnectionFactoryException cfe)
		{
			// Connection and SQL failures are wrapped in ClientException, and the finally block
			// still closes whatever was opened.
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Applikationsfel",this.getClass().getName() + ".searchMailingLists()","Ärendedatabasen", cfe);
		}
		catch(SQLException sqlEx)
		{
			throw new ClientException("Ett databasfel uppstod när sökningen efter mottagare utfördes.",sqlEx.getMessage() ,this.getClass().getName() + ".searchMailingLists()","Ärendedatabasen", sqlEx);
		}
		finally
		{
			// Resources close in reverse order of opening. Each close has its own try, so a
			// failure closing one does not skip the others, and close errors are discarded.
			try{if (rs   != null) rs.close();}
			catch (Exception e){};
			try{if (stmt != null) stmt.close();}
			catch (Exception e){};
			try{if (conn != null) conn.close();}
			catch (Exception e){};				
		}		
	}
	
	/**
	 * Finds the lists a user receives by matching the user's name against RECIPIENT_SIGN in the
	 * list-user table, joined to the list table on list_id. The result holds one entry per
	 * matching list-user row, each loaded in full through findMailingList.
	 */
	public Vector findByRecipient(AcsUserBeanData pData) throws ApplicationException
	{  
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			String listIdQuery = " " +
				" SELECT z_email_list.list_id" +
				" FROM  arendeadm.z_email_list_user," +
				" arendeadm.z_email_list " +
				" WHERE ((" +
				" z_email_list.list_id = z_email_list_user.list_id)" +
				" AND (z_email_list_user.RECIPIENT_SIGN = ?)" +
				" )";
			
			ConnectionFactory fty = ConnectionFactory.getFactory();
			conn = fty.getConnection("ArendeDB");
			stmt = conn.prepareStatement(listIdQuery);
			stmt.setString(1, pData.getUserName());
			rs = stmt.executeQuery();

			Vector results = new Vector();

			while(rs.next())
			{
				Integer	id = new Integer(rs.getInt(1));
				MailingListBeanData mldata = new MailingListBeanData();
				mldata.setListId(id);
				mldata = findMailingList(mldata);
				results.add(mldata);
			}

			return results;
		}
		catch(ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Applikationsfel",this.getClass().getName() + ".searchRecipients()","Ärendedatabasen", cfe);
		}
		catch(SQLException sqlEx)
		{
			throw new ClientException("Ett databasfel uppstod när sökningen efter mottagare utfördes.",sqlEx.getMessage() ,this.getClass().getName() + ".searchRecipients()","Ärendedatabasen", sqlEx);
		}
		finally
		{
			try{if (rs   != null) rs.close();}
			catch (Exception e){};
			try{if (stmt != null) stmt.close();}
			catch (Exception e){};
			try{if (conn != null) conn.close();}
			catch (Exception e){};				
		}				
	}	
	
	/**
	 * Delegates to the entity keyed by listId and returns the collection produced by its
	 * getRecipientBeans.
	 */
	public Collection getRecipientBeans(MailingListBeanData pMData) throws ApplicationException
	{
		try
		{
			MailingListHomeLocal	lHome = this.getListHome();
			MailingListLocal		lObj = lHome.findByPrimaryKey(pMData.getListId());		
			
			return lObj.getRecipientBeans();
		}
		catch(HomeFactoryException pHfe)
		{
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", pHfe);
		}
		catch(FinderException pFe)
		{
            ApplicationException    lAe = ExceptionParser.parse(pFe);
            throw lAe;
		} 
        catch(EJBException pEjbe)
        {
            ApplicationException    lAe = ExceptionParser.parse(pEjbe);
            throw lAe;
        }		
	}	

	/**
	 * Finds the entity by the list's id and passes the whole recipient Vector to it for storing.
	 */
	public void saveRecipients(MailingListBeanData pData, Vector pRecipients) throws ApplicationException
	{
		try
		{
			MailingListHomeLocal	lHome = this.getListHome();
			MailingListLocal		lObj = lHome.findByPrimaryKey(pData.getListId());		
						
			lObj.saveRecipients(pRecipients);
		}	
		catch(HomeFactoryException pHfe)
		{
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", pHfe);
		}
		catch(FinderException pFe)
		{
            ApplicationException    lAe = ExceptionParser.parse(pFe);
            throw lAe;
		} 
        catch(EJBException pEjbe)
        {
            ApplicationException    lAe = ExceptionParser.parse(pEjbe);
            throw lAe;
        }		
	}


	/**
	 * Remove recipients from a specific mailing list.
	 * 
	 * @param pRecipients recipients to remove
	 * @param pMailingList List that contains the recipients
	 * @throws ApplicationException
	 */
	public void deleteRecipients(MailingListBeanData pMailingList, 
								 Vector pRecipients)
		throws ApplicationException
	{
		// Unlike the other recipient methods, this one bypasses the entity. It deletes through the
		// DAO on a connection it opens here and closes in finally.
		Connection recConn = null;
		try
		{
			recConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			MailingListDAO dao = new OracleMailingListDAO();
			// Any exception from the DAO call other than ConnectionFactoryException propagates to
			// the caller after the finally block has closed the connection.
			dao.deleteRecipients(recConn, pRecipients, pMailingList);	
		}		
		catch(ConnectionFactoryException pCfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
									  "Applikationsfel",
									   this.getClass().getName()+".getRemovedMeterReadingsForInstallation()",
									  "Mätvärdesdatabasen",
									   pCfe);
		}
		finally
		{
				try{if (recConn != null) recConn.close();}
				catch (Exception ignore) {}
		}				
	}
	
	/**
	 * Resolves the local home through EJBHomeFactory under the component name COMP_NAME. Every
	 * entity-backed method calls this first, and a lookup failure raises HomeFactoryException.
	 */
	private MailingListHomeLocal getListHome()
	throws HomeFactoryException
	{
		EJBHomeFactory			hFact = EJBHomeFactory.getFactory();
		MailingListHomeLocal lHome = (MailingListHomeLocal)
		hFact.lookUpLocalHome(MailingListHomeLocal.class,
							  MailingListHomeLocal.COMP_NAME);
		return lHome;
	}

	/**
	 * EJB required method.
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbActivate()
		throws EJBException, RemoteException
	{
		
	}


	/**
	 * EJB required method.
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbPassivate()
		throws EJBException, RemoteException
	{
		
	}


	/**
	 * EJB required method.
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbRemove()
		throws EJBException, RemoteException
	{
		
	}


	/**
	 * EJB required method.
	 * 
	 * @param sessionContext
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void setSessionContext(SessionContext sessionContext)
		throws EJBException, RemoteException
	{
		// Stores the container-supplied context; no other method in this class reads it.
		this.ctx = sessionContext;
	}





}
