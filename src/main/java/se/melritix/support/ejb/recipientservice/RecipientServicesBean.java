package se.melritix.support.ejb.recipientservice;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.support.ejb.recipient.RecipientBeanData;
import se.melritix.support.ejb.recipient.RecipientHomeLocal;
import se.melritix.support.ejb.recipient.RecipientLocal;

/**
 * Stateless-style service bean. Recipient rows go through the Recipient entity, subscriptions go
 * through direct JDBC on the ArendeDB connection, and user lookups go through the local
 * AcsUserServices bean.
 */
public class RecipientServicesBean implements SessionBean 
{
	
	public SessionContext ctx;

	/**
	 * Empty constructor 
	 */
	public RecipientServicesBean() 
	{
		super();
	}

	/**
	 * See RecipientServices interface for details.
	 */
  public void addRecipient(RecipientBeanData rbd) 
  	throws ParameterException
	{
    try
    {
  		// Create a new instance of a recipient
      RecipientHomeLocal rHome = getRecipientHome();
      // A CreateException here, for example a duplicate signature, is wrapped in an EJBException
      // rather than reported as a ParameterException.
      rHome.create(rbd);
    }
    catch(HomeFactoryException hfe)
    {
    	// Most likely this exception is a fatal one. If a home cannot be
      // found the system cannot run, therefore we wrap it in an 
      // EJBException and throw it.
      throw new EJBException(hfe);
    }
    catch(CreateException ce)
    {
    	throw new EJBException(ce);
    }
  }
  
	/**
	 * See RecipientServices interface for details.
	 */
  public void saveRecipient(RecipientBeanData rbd) 
  	throws ParameterException
	{
    try
    {
    	// Find the correct recipient by its signature
      RecipientHomeLocal rHome = getRecipientHome();
      // Only the signature locates the row; setData then overwrites all fields with rbd's values.
      RecipientLocal objRcpt = rHome.findByPrimaryKey(rbd.getSign());
    
      // Update the recipient's information by the new values
      objRcpt.setData(rbd);
    }
    catch(HomeFactoryException hfe)
    {
    	// Most likely this exception is a fatal one. If a home cannot be
      // found the system cannot run, therefore we wrap it in an
      // EJBException and throw it.
      throw new EJBException(hfe);
    }
    catch(FinderException fe)
    {
    	Vector err = new Vector(1);
			err.add("Det gick inte att hitta mottagaren med " +
						  "signatur: " + rbd.getSign() + ".");
			// The caller gets a ParameterException carrying one message that names the signature.
			throw new ParameterException(err);
    }
  }
  
  
	/**
	 * See RecipientServices interface for details.
	 */
  public void saveRecipientSubscriptions(AcsUserBeanData rbd, String[] recipientIds) 
  	throws ApplicationException
	{
    Connection conn=null;
    PreparedStatement stmt = null;
    PreparedStatement pstmt = null;
    

    
    // Subscriptions are replaced, not merged: every existing row for the user is deleted first,
    // then the given ids are inserted. An empty array therefore clears all of the user's
    // subscriptions.
    String sql = "DELETE FROM arendeadm.Z_EMAIL_LIST_USER WHERE RECIPIENT_SIGN = ?";
    
    try
		{
    	// Get a new connection to the database and get a new reference to it
      final ConnectionFactory connFact = ConnectionFactory.getFactory();
      conn = connFact.getConnection("ArendeDB");
      stmt = conn.prepareStatement(sql);
      // The AcsUser's user name serves as RECIPIENT_SIGN, which ties FOCUS users to recipient
      // signatures.
      stmt.setString(1, rbd.getUserName());
      stmt.executeUpdate();

      // A null recipientIds throws a NullPointerException here, after the delete has already run.
      if (recipientIds.length > 0){
        String subsSql = "INSERT INTO arendeadm.Z_EMAIL_LIST_USER (RECIPIENT_SIGN, LIST_ID) " +
        		" VALUES( ?, ? )";
        pstmt = conn.prepareStatement("INSERT INTO arendeadm.Z_EMAIL_LIST_USER (RECIPIENT_SIGN, LIST_ID) " +
            " VALUES( ?, ? )");
         
         // Parameter 1 stays bound across executions, so only the list id is rebound in each pass
         // of the loop.
         pstmt.setString(1, rbd.getUserName());
          
         for (int i = 0; i < recipientIds.length; i++){
        // Each id must parse as an int. A NumberFormatException is not caught by the SQLException
        // handler, so it propagates unchanged.
        pstmt.setInt(2, Integer.parseInt(recipientIds[i])    );
        pstmt.execute();
         }
      }
       
		}
		catch(ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
				"Applikationsfel",
				this.getClass().getName() + ".saveRecipientSubscriptions()",
				"Ärendedatabasen", cfe);
		}
    catch(SQLException sqlEx){
      // Marking rollback undoes the delete together with any inserts already made, so a failure
      // cannot leave the user with their subscriptions half removed.
      this.ctx.setRollbackOnly();
      throw new DAOException(
          "Ett databasfel uppstod när mottagarens prenumerationer skulle sparas",
          sqlEx.getMessage(),
          this.getClass().getName() + ".saveRecipientSubscriptions()",
          "Ärendedatabasen", sqlEx);
      
    }
    finally
    {
      // Each close is guarded on its own, so one failure does not stop the others and the
      // connection is always returned.
      try { if(stmt != null) stmt.close(); } catch(Exception e){}
      try { if(pstmt != null) pstmt.close(); } catch(Exception e){}
      try { if(conn != null) conn.close(); } catch(Exception e){}
    }
		
  }
  
	/**
	 * See RecipientServices interface for details.
	 */
  public AcsUserBeanData findRecipient(AcsUserBeanData rbd) 
  	throws ApplicationException
	{
    AcsUserServicesHomeLocal acsHome = null;
    AcsUserServicesLocal acsService = null;
    
    try
    {
    	// Get the AcsUserServices EJB from the server
      acsHome = getAcsUserServicesHome();
      // A new AcsUserServices instance is created for each call and removed in finally.
      acsService = acsHome.create();
	    
	    // Load the user's details from the AcsService
	    return acsService.loadAcsUser(rbd);
	  }
    catch(CreateException e)
    {
			throw new ClientException("Support-systemet kunde inte komma åt FOCUS.",
				"Applikationsfel",
				this.getClass().getName() + ".findRecipient()",
				"FOCUS", e);
    }
    finally
    {
    	// Try to get rid of the remote object of the AcsUserServices but
      // if that fails we don't really care (for the moment).
      try { if(acsService != null) acsService.remove(); } catch(Exception e){}
    }
  }
  
	/**
	 * See RecipientServices interface for details.
	 */
  public AcsUserBeanData findRecipientBySign(String signature) 
  	throws ApplicationException
	{
    AcsUserServicesHomeLocal acsHome = null;
    AcsUserServicesLocal acsService = null;
    
    try
    {
    	// Get the AcsUserServices EJB from the server
      acsHome = getAcsUserServicesHome();
      acsService = acsHome.create();
	    
      // Only the user name is filled in; the lookup goes by that field alone.
      AcsUserBeanData acsUserData = new AcsUserBeanData();
      acsUserData.setUserName(signature);
      // look the user up by its user name
	    return acsService.getAcsUserByUserName(acsUserData);
	  }
    catch(CreateException e)
    {
			// The location string names findRecipient, not findRecipientBySign.
			throw new ClientException("Support-systemet kunde inte komma åt FOCUS.",
				"Applikationsfel",
				this.getClass().getName() + ".findRecipient()",
				"FOCUS", e);
    }
    finally
    {
    	// Try to get rid of the remote object of the AcsUserServices but
      // if that fails we don't really care (for the moment).
      try { if(acsService != null) acsService.remove(); } catch(Exception e){}
    }
  }
  
	/**
	 * See RecipientServices interface for details.
	 */
  public Collection searchRecipients(AcsUserBeanData rbd)
  	throws ApplicationException
	{
    AcsUserServicesHomeLocal acsHome = null;
    AcsUserServicesLocal acsService = null;
    
    try
    {
    	// Get the AcsUserServices EJB from the server
      acsHome = getAcsUserServicesHome();
      acsService = acsHome.create();
	    return acsService.searchAcsUser(rbd);
	  }
    catch(CreateException e)
    {
			throw new ClientException("Support-systemet kunde inte komma åt FOCUS.",
				"Applikationsfel",
				this.getClass().getName() + ".searchRecipients()",
				"FOCUS", e);
    }
    finally
    {
    	// Try to get rid of the remote object of the AcsUserServices but
      // if that fails we don't really care (for the moment).
      try { if(acsService != null) acsService.remove(); } catch(Exception e){}
    }
  }

	/**
	 * See RecipientServices interface for details.
	 */
  public void removeRecipient(RecipientBeanData rbd) 
  	throws ParameterException
	{
    try
    {
    	// Find the correct recipient by its signature
      RecipientHomeLocal rHome = getRecipientHome();
      // A missing signature gives a ParameterException, while failures in the container remove
      // become EJBExceptions.
      RecipientLocal objRcpt = rHome.findByPrimaryKey(rbd.getSign());
    
      // Tell the recipient to remove itself from the database
      objRcpt.remove();
    }
    catch(HomeFactoryException hfe)
    {
    	// This exception really shouldn't occur ever, but we catch it
      // anyway... Most likely this is a fatal exception.
      throw new EJBException(hfe);
    }
    catch(FinderException fe)
    {
    	Vector err = new Vector(1);
			err.add("Det gick inte att hitta mottagaren med " +
						  "signatur: " + rbd.getSign() + ".");
			throw new ParameterException(err);
    }
    catch(RemoveException re)
    {
    	throw new EJBException(re);
    }
  }
  
  /**
   * Returns a reference to the RecipientHome.
   */
  private RecipientHomeLocal getRecipientHome()
    throws HomeFactoryException
  {
  	final EJBHomeFactory hFact = EJBHomeFactory.getFactory();
		final RecipientHomeLocal rHome =
		  (RecipientHomeLocal)hFact.lookUpLocalHome(RecipientHomeLocal.class,RecipientHomeLocal.COMP_NAME);
    
    return rHome;
  }
  
  /**
   * Returns a reference to the AcsUserServices home.
   */
  private AcsUserServicesHomeLocal getAcsUserServicesHome()
    throws ClientException
  {
  	try 
		{
			final EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			final AcsUserServicesHomeLocal home = 
        (AcsUserServicesHomeLocal)hfty.lookUpLocalHome(AcsUserServicesHomeLocal.class,"java:comp/env/ejb/AcsUserServicesBeanLocal");
			return home;
		}
		catch(HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getAcsUserServicesHome()",
				"Support", hfe);
		}
  }
  
  public void ejbActivate() throws EJBException, RemoteException { }
  public void ejbPassivate() throws EJBException, RemoteException { }
  public void ejbRemove() throws EJBException, RemoteException { }
  
  /**
   * The context is kept so saveRecipientSubscriptions can call setRollbackOnly.
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
  	{ this.ctx = sessionContext; }
}
