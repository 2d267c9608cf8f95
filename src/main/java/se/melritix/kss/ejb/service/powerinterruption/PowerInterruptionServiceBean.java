/*
 * Session bean serving power-interruption call handling, routing each request either to a database
 * DAO or to an external controller. Database methods each open their own connection from
 * ConnectionFactory, build a fresh OraclePowerInterruptionDAO, pass it the connection and close it
 * before leaving, so no connection or DAO is shared between calls. Controller methods fetch the
 * default SuccelController on each call and turn failures into ClientException. getMeter instead
 * reads meters through a local entity home found by JNDI. The only instance state is the session
 * context stored by setSessionContext.
 */
package se.melritix.kss.ejb.service.powerinterruption;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OraclePowerInterruptionDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.external.succel.SuccelController;
import se.melritix.kss.external.succel.SuccelControllerFactory;
import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.SuccelResponse;
import se.melritix.kss.logging.BaseLogHandler;

public class PowerInterruptionServiceBean implements SessionBean {

	/**
	 * Assigned only in setSessionContext and not read by any method of this class, so it stays
	 * null until the container supplies a context.
	 */
	public SessionContext objCtxt;

	
	/**
	 * The connection is chosen by deployment mode: when
	 * SuccelControllerFactory.focusRunsSuccelStandalone() is true the list comes from
	 * "InstallationDB", otherwise from "ArendeDB". Any exception is logged at debug level and
	 * rethrown wrapped in EJBException, so no checked exception leaves this method.
	 */
	public Collection getInterruptionCaseTypeList()
	{
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePowerInterruptionDAO dao = null;
        try
        {
        	connFty = ConnectionFactory.getFactory();
        	
        	if (SuccelControllerFactory.focusRunsSuccelStandalone() )
        	{
        		conn = connFty.getConnection( "InstallationDB" );
        	} else {
        		conn = connFty.getConnection( "ArendeDB" );
        	}
        	dao = new OraclePowerInterruptionDAO();
        	return dao.getInterruptionCaseTypeList( conn );
        }
        catch(Exception ce)
        {
        	BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false, ""+ getClass().getName() + ": " + ce.getMessage());
        	throw new EJBException(ce);
        }
        finally
        {
            // Closing in finally releases the connection on both the return path and the exception
            // path; a failure while closing is swallowed so it cannot replace the result or the
            // original exception.
            try {
            if (conn != null)
            	conn.close();
            }
            catch (Exception e) {} // Ignore
        }
        
	}
	
	/**
	 * Resolves a servis number to an installation number through the DAO on "InstallationDB". It
	 * releases the connection with ConnectionFactory.closeConnection, which is reached with conn
	 * still null if getConnection threw. Although ApplicationException is declared, every failure
	 * leaves as EJBException, because the single catch takes all exceptions.
	 */
	public Integer getServisInstallationNumber(String servisNr) throws ApplicationException {
		
		Connection conn = null;
		
        try
        {
        	conn = ConnectionFactory.getFactory().getConnection( "InstallationDB" );
        	OraclePowerInterruptionDAO dao = new OraclePowerInterruptionDAO();
        	return dao.getServisInstallationNumber( servisNr, conn);
        }
        catch(Exception ce)
        {
        	BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false,  ""+ getClass().getName() + ": " + ce.getMessage());
        	throw new EJBException(ce);
        }
        finally
        {
            ConnectionFactory.closeConnection( conn );
        }
	}	
	
    /**
     * Hands an installation search to the DAO on "InstallationDB". There is no separate
     * ApplicationException catch here, so a business exception from the DAO is also wrapped in
     * EJBException rather than passed through.
     */
    public Collection searchInstallations( InstallationBeanData ibd)
    									throws ApplicationException

    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePowerInterruptionDAO dao = null;
        try
        {
        	connFty = ConnectionFactory.getFactory();
        	conn = connFty.getConnection( "InstallationDB" );
        	dao = new OraclePowerInterruptionDAO();
        	return dao.searchInstallations(ibd,conn);
        }
        catch(Exception ce)
        {
        	BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false, ""+ getClass().getName() + ": " + ce.getMessage());
        	throw new EJBException(ce);
        }
        finally
        {
            try {
            if (conn != null)
            	conn.close();
            }
            catch (Exception e) {} // Ignore
        }
        	
    }
    
    /**
     * Same flow as the InstallationBeanData overload, but the DAO searches by customer; Java picks
     * the overload from the argument's static type, so a bare null argument needs a cast to
     * compile.
     */
    public Collection searchInstallations( CustomerBeanData customer )
	throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePowerInterruptionDAO dao = null;
        try
        {
        	connFty = ConnectionFactory.getFactory();
        	conn = connFty.getConnection( "InstallationDB" );
        	dao = new OraclePowerInterruptionDAO();
        	return dao.searchInstallations(customer,conn);
        }
        catch(Exception ce)
        {
        	BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false, ""+ getClass().getName() + ": " + ce.getMessage());
        	throw new EJBException(ce);
        }
        finally
        {
            try {
            if (conn != null)
            	conn.close();
            }
            catch (Exception e) {} // Ignore
        }
    	
    }

	
    /**
     * Reads meters through the InstMeter local entity home rather than JDBC: findLatestActive
     * yields InstMeterLocal beans, and each bean's getData() result is added in iteration order. A
     * null or empty finder result gives an empty Vector, not null. A HomeFactoryException is
     * caught first and becomes a ClientException tagged "KSS"; any other failure gets a
     * ClientException tagged "SUCCEL".
     */
    public Vector getMeter( String installationId, String netWork ) throws ApplicationException
    {
        InstMeterHomeLocal instMeterHome = null;
        InstMeterLocal instMeterBean = null;
        InstMeterBeanData instMeterData = new InstMeterBeanData();

        Vector instMeterVec = new Vector();
        EJBHomeFactory hFact = null;

        try {
            hFact = EJBHomeFactory.getFactory();

            // The home is looked up under the component's java:comp/env name, so the deployment
            // descriptor must map ejb/InstMeterBeanLocal to the InstMeter entity.
            instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome( InstMeterHomeLocal.class,
            		"java:comp/env/ejb/InstMeterBeanLocal" );

            Collection instmeter = instMeterHome.findLatestActive( installationId, netWork );
            
            if ( ( instmeter != null ) && ( instmeter.size() > 0 ) )
            {
          	  for( Iterator iterator = instmeter.iterator(); iterator.hasNext(); )
            	{
            		instMeterData = new InstMeterBeanData();
                    instMeterBean = (InstMeterLocal) iterator.next();
                    instMeterData = instMeterBean.getData();
                    instMeterVec.add( instMeterData );
                }
            } 
           
            return instMeterVec;
            
        } catch( HomeFactoryException hfe )
        {
            throw new ClientException( "Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getMeter()","KSS",  hfe);
        } catch( Exception cfe )
        {
            throw new ClientException( "Fel uppstod när mätare skulle laddas upp.", "Applikationsfel", getClass().getName() + ".getMeter()","SUCCEL", cfe);
        }
    }
    
    /**
     * Searches for a customer.
     */
    public CustomerBeanData searchCustomer(CustomerBeanData cbd) throws ApplicationException
    {
        // Opens its own "InstallationDB" connection and passes it to the DAO together with the
        // customer criteria; the connection is closed in finally whatever the outcome.
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePowerInterruptionDAO dao = null;
       
          try
          {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		dao = new OraclePowerInterruptionDAO();
		return dao.searchCustomer(cbd, conn);
    }
    catch (ApplicationException e)
             {
                 // Rethrowing ApplicationException ahead of the generic catch lets the DAO's
                 // business errors reach the caller unchanged; this catch has to stay before the
                 // Exception catch, or those errors would be wrapped in EJBException.
                 throw e;
	}
	 catch(Exception ce)
                {
		BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false,  ""+ getClass().getName() + ": " + ce.getMessage());
		throw new EJBException(ce);
	}
    	 finally
   	  {
       	     try {
	    if (conn != null)
		conn.close();
	     }
	     catch (Exception e) {} // Ignore
	  }
    }
    
    /**
     * Returns the customer of an installation.
     * @param installation 
     * @throws ApplicationException 
     * @return CustomerBeanData
     */
    public CustomerBeanData searchCustomer(InstallationBeanData installation)
    throws ApplicationException
    {
   
        // Same open, delegate and close pattern as the customer search above, with the DAO
        // resolving the installation's customer; ApplicationException passes through and other
        // failures become EJBException.
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePowerInterruptionDAO dao = null;
       
          try
          {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		dao = new OraclePowerInterruptionDAO();
		return dao.searchCustomer(installation, conn);
    }
    catch (ApplicationException e)
             {
                 throw e;
	}
	 catch(Exception ce)
                {
		BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false,  ""+ getClass().getName() + ": " + ce.getMessage());
		throw new EJBException(ce);
	}
    	 finally
   	  {
       	     try {
	    if (conn != null)
		conn.close();
	     }
	     catch (Exception e) {} // Ignore
	  }
    }
    
    
    /**
     * Getting customer adress.
     * @param cbd, the customer
     * @return AddressBeanData
     */
    public AddressBeanData getCustomerAddress(CustomerBeanData cbd)
    														throws ApplicationException
    {
        // Connection handling and exception mapping match searchCustomer; only the DAO call
        // differs, taking the customer and returning its address.
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePowerInterruptionDAO dao = null;
       
          try
          {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		dao = new OraclePowerInterruptionDAO();
		return dao.getCustomerAddress(cbd, conn);
    }
    catch (ApplicationException e)
             {
                 throw e;
	}
	 catch(Exception ce)
                {
		BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false,  ""+ getClass().getName() + ": " + ce.getMessage());
		throw new EJBException(ce);
	}
    	 finally
   	  {
       	     try {
	    if (conn != null)
		conn.close();
	     }
	     catch (Exception e) {} // Ignore
	  }
        
    }
    
    
    /**
     * Searches meters - latest active...
     * @param installationId, internal installation ID
	   @param netWork, the network
	   @return the latest active meters
     */
    public Vector searchLatestActiveMeters( String installationId, String netWork ) throws ApplicationException
    {
        // Unlike getMeter, which goes through the InstMeter entity home and returns
        // InstMeterBeanData objects, this asks the DAO over a plain "InstallationDB" connection,
        // and the Vector holds whatever the DAO puts in it.
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePowerInterruptionDAO dao = null;
       
          try
          {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		dao = new OraclePowerInterruptionDAO();
        return dao.searchLatestActiveMeters( installationId, netWork, conn );
    }
    catch (ApplicationException e)
             {
                 throw e;
	}
	 catch(Exception ce)
                {
		BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false,  ""+ getClass().getName() + ": " + ce.getMessage());
		throw new EJBException(ce);
	}
    	 finally
   	  {
       	     try {
	    if (conn != null)
		conn.close();
	     }
	     catch (Exception e) {} // Ignore
	  }
    
    }


    public AcsUserBeanData getAcsUserByUserName(String signature)
			throws ApplicationException {
    
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePowerInterruptionDAO dao = null;
       
          try
          {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		dao = new OraclePowerInterruptionDAO();
		// The DAO looks users up by a data object, so the signature is wrapped in a new
		// AcsUserBeanData whose only field set here is the user name.
		AcsUserBeanData acsUserData = new AcsUserBeanData();
        acsUserData.setUserName( signature );
        return dao.getAcsUserByUserName(acsUserData, conn);
    }
    catch (ApplicationException e)
             {
                 throw e;
	}
	 catch(Exception ce)
                {
		BaseLogHandler.debug( "se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionServiceBean", false,  ""+ getClass().getName() + ": " + ce.getMessage());
		throw new EJBException(ce);
	}
    	 finally
   	  {
       	     try {
	    if (conn != null)
		conn.close();
	     }
	     catch (Exception e) {} // Ignore
	  }
    
	}

    
    
    /**
     * Searches after old failures.
     * @param installationId, internal installation ID
     * @param network, the network
     * @return the interruption history
     */
    public InterruptionHistoryResponse getFailureHistoric( String installationId, String network ) throws ApplicationException
    {
        // A controller is requested from SuccelControllerFactory on every call instead of being
        // kept in a field, so the bean holds nothing of it across passivation. Every exception,
        // including an ApplicationException raised by the controller, is replaced by a
        // ClientException whose method label is getFailureHistoric.
        try {
            SuccelController controller =
                    SuccelControllerFactory.getInstance().getDefaultController();
            
            return controller.getInterruptionHistory( installationId, network );
            
        } catch( Exception cfe )
        {
            throw new ClientException( "Systemet kunde inte komma åt SUCCEL.", "Applikationsfel", getClass().getName() + ".getFailureHistoric","SUCCEL", cfe);
        
        }
    }
    
    /**
     * Retrieves customer history
     * @param installationId, internal installation ID
     * @param network, the network
     * @return the customer history
     */
    public CustomerHistoryResponse getCustomerHistoric( String installationId, String network ) throws ApplicationException
    {
        // Same pattern as getFailureHistoric; the ClientException's method label names
        // getCustomerHistoric, which tells the two failures apart.
        try {
            SuccelController controller =
                    SuccelControllerFactory.getInstance().getDefaultController();
            
            return controller.getCustomerHistoric( installationId, network );            
        } catch( Exception cfe )
        {
            throw new ClientException( "Systemet kunde inte komma åt SUCCEL.", "Applikationsfel", getClass().getName() + ".getCustomerHistoric","SUCCEL", cfe);
        
        }
    }
    
    /**
     * Retrieves current failure status
     * @param installationId, internal installation ID
     * @param network, the network
     * @return the current failure status
     */
    public FailureStatusResponse getFailureStatus( String installationId, String network ) throws ApplicationException
    {
        // Same pattern again, labelled getFailureStatus; the response is passed back unchanged.
        try {
            SuccelController controller =
                    SuccelControllerFactory.getInstance().getDefaultController();
            
            return controller.getFailureStatus( installationId, network );            
        } catch( Exception cfe )
        {
            throw new ClientException( "Systemet kunde inte komma åt SUCCEL.", "Applikationsfel", getClass().getName() + ".getFailureStatus","SUCCEL", cfe);
        
        }
    }
    
    /**
     * Store an interruption to SUCCEL
     */
    public SuccelResponse saveFailure( String installationId, String network, String failureType,
        String contactPerson, String phone, String failureTime, String failureMessage,
        String sign,String callcenterContactPerson,String callcenterPhone,
        char grannarDrabbade, char luftLedning, char jordKabel, char jordfelsBrytare,
        char jordfelsBrytareKontrollerad, char huvudsakringBytt, char belkort,
        char cBelVind, char cBelHsak, char viktigDriftInfo, char lghEllerEnf, char hemma, 
        char cRes3, char cRes4, char cRes5, char cRes6, char cRes7, char cRes8, char cRes9)
                throws ApplicationException,LogicException
    {
        // Unlike the read methods, LogicException and ApplicationException from the controller
        // propagate unchanged; only other exceptions become a ClientException.
        try {
            SuccelController controller =
                    SuccelControllerFactory.getInstance().getDefaultController();
            // The installation and signing user are logged before the save is attempted, so an
            // entry exists even when the save then fails.
            BaseLogHandler.info( getClass().getName(),"saveFailure", "Saving failure for installation " + installationId + " and user " + sign + ".");

            // The 10 string values and 19 char flags are passed by position, in the same order as
            // this method's parameters, so the controller's saveFailure signature must keep that
            // order. Swapping two adjacent char flags would still compile and store the wrong
            // answers.
            return controller.saveFailure(installationId, network, failureType, contactPerson, phone, failureTime, failureMessage, sign,callcenterContactPerson,callcenterPhone,
					  grannarDrabbade, luftLedning, jordKabel, jordfelsBrytare,
 					  jordfelsBrytareKontrollerad, huvudsakringBytt, belkort,
 				          cBelVind, cBelHsak, viktigDriftInfo, lghEllerEnf, hemma, 
					  cRes3, cRes4, cRes5, cRes6, cRes7, cRes8, cRes9); 
            
        } catch (LogicException e) {
        	throw e;
        } catch (ApplicationException e) {
        	throw e;
        } catch( Exception cfe )
        {
            throw new ClientException( "Systemet kunde inte komma åt succel.", "Applikationsfel", getClass().getName() + ".saveFailure","SUCCEL", cfe);
        }
    }
    
    /**
     * Fetches announcements for the installation and network from the default controller; any
     * failure becomes a ClientException labelled getAnnouncements.
     */
    public AnnouncementsResponse getAnnouncements( String installationId, String network) throws ApplicationException
    {
        try {
            SuccelController controller =
                    SuccelControllerFactory.getInstance().getDefaultController();
            
            return controller.getAnnouncements( installationId, network );            
        } catch( Exception cfe )
        {
            throw new ClientException( "Systemet kunde inte komma åt SUCCEL.", "Applikationsfel", getClass().getName() + ".getAnnouncements","SUCCEL", cfe);
        
        }
    }
    
    // Inherited...
    public void ejbActivate() throws EJBException, RemoteException
   {

   }
   
   // Inherited...
  public void ejbPassivate() throws EJBException, RemoteException
   {

   }
   
   // Inherited...
   public void ejbRemove() throws EJBException, RemoteException
   {

   }
   
   // Inherited...
   public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
   {
	// PowerInterruptionBeanSession.setSessionContext forwards here, so this is the only place
	// objCtxt gets its value.
	objCtxt = sessionContext;
   }

    
}
