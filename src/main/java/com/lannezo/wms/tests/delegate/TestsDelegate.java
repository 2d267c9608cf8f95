/*
 * Client-side access to the remote batch test service, which starts the meter change and meter
 * activate tests and fetches their results. A service handle is obtained once, either through init
 * with a principal via the base delegate's lookup, or through initTestService with fixed
 * connection settings for the command-line main. The start and view methods then share that
 * handle, so one of the two setup paths must run before any of them. Remote and EJB failures are
 * turned into ClientException with a short user message and the failing method's name.
 */
package com.lannezo.wms.tests.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestService;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * TestsDelegate calls the testservice in the server to fulfill the users needs.
 *
 */
public class TestsDelegate extends BaseDelegate {

      /**
       * Shared remote handle, null until init or initTestService has run; calling a start or view
       * method before that ends in a NullPointerException.
       */
      AmmBatchTestService servicesObj;

      /**
       * Setup used only by main: builds its own JNDI settings instead of going through the base
       * delegate's init.
       */
      private void initTestService()
            throws HomeFactoryException, CreateException, RemoteException, NamingException {
        Hashtable env = new Hashtable();

        // Environment constants;
        env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,
                "com.evermind.server.ApplicationClientInitialContextFactory");
        // Fixed local server address, so this path only reaches a server on the same machine.
        String providerUrl = "ormi://localhost:23781/Fortum";
        env.put(javax.naming.Context.PROVIDER_URL, providerUrl);
        env.put(javax.naming.Context.SECURITY_PRINCIPAL,"testuser");
        env.put(javax.naming.Context.SECURITY_CREDENTIALS,"<password>");

        // Merging with other's property.
        Properties p = System.getProperties();
        // Copies the settings into the JVM-wide system properties, so they stay in effect for all
        // other code in the process after this call.
        p.putAll(env);
        System.setProperties(p);

        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        AmmBatchTestServiceHome fhome = (AmmBatchTestServiceHome) hFact.lookUpHome(
              AmmBatchTestServiceHome.class, "ejb/service/AmmBatchTestServiceBean");
        // The created bean becomes the handle that every start and view method uses.
        servicesObj = fhome.create();
      }


      public void init(FortumGenericPrincipal pb) throws ClientException {
        try {
			// Base initialisation must come first because the lookUpHome call below is the base
			// class's own.
			super.init(pb);
			AmmBatchTestServiceHome home = (AmmBatchTestServiceHome) lookUpHome(AmmBatchTestServiceHome.class, "ejb/service/AmmBatchTestServiceBean");
			servicesObj = home.create();
        }
        catch (ClientException e) {
        	// Rethrown unchanged so it is not wrapped a second time by the general catch below.
        	throw e;
        }
        catch (Exception e) {
            BaseLogHandler.error("com.lannezo.dsm.delegate.InstallationChangesServiceDelegate", true, e);
            // Every other failure, checked or not, is logged and wrapped, keeping the original as
            // the cause.
            throw new ClientException("Exception in InstallationChangesServiceDelegate: " + e.getMessage(),
                                         "", "", "", e);
        }
      }

      /**
       * Forwards the four values unchanged to the service, which runs the change test as a thread;
       * the thread count stays a string.
       */
      public void startMeterChangeTest(String batchId, String performerUnitId, String rollOutDate, String numOfThreads)
      throws ApplicationException {
    	  try {
    	  servicesObj.startMeterChangeTestAsThread(batchId, performerUnitId, rollOutDate, numOfThreads);
    	  }
    	  catch (EJBException ejbe) {
    		  // Both failure types get the same message and method tag, so the caller sees only
    		  // ClientException for them.
    		  throw new ClientException("Ett oväntat fel uppstod när AMM batch skulle testas.",
                      "Oväntat fel", getClass().getName() + ".startMeterChangeTestAsThread()",  "KSS", ejbe);
    	  }
    	  catch (RemoteException re) {
    		  throw new ClientException("Ett oväntat fel uppstod när AMM batch skulle testas.",
                      "Oväntat fel", getClass().getName() + ".startMeterChangeTestAsThread()",  "KSS", re);    		  
    	  }
      }
      
      public void startMeterActivateTest(String batchId, String numOfThreads)
      throws ApplicationException {
    	  try {
    		  servicesObj.startMeterActivateTestAsThread(batchId, numOfThreads);
    	  }
    	  catch (EJBException ejbe) {
    		  throw new ClientException("Ett oväntat fel uppstod när AMM batch skulle testas.",
                      "Oväntat fel", getClass().getName() + ".startMeterActivateTestAsThread()",  "KSS", ejbe);          
    	  }
    	  catch (RemoteException re) {
    		  throw new ClientException("Ett oväntat fel uppstod när AMM batch skulle testas.",
                      "Oväntat fel", getClass().getName() + ".startMeterActivateTestAsThread()",  "KSS", re);    		  
    	  }
      }

      
      /**
       * Returns the service's collection as it comes back, with no copy or filtering here.
       */
      public Collection viewMeterChangeTestResult()
      throws ApplicationException {
    	  try {
    		  return servicesObj.getAmmBatchTestResult();
    	  }
      	  catch (EJBException ejbe) {
    		  throw new ClientException("Ett oväntat fel uppstod när AMM batch skulle testas.",
                      "Oväntat fel", getClass().getName() + ".viewMeterChangeTestResult()",  "KSS", ejbe);   		  
    	  }
    	  catch (RemoteException re) {
    		  throw new ClientException("Ett oväntat fel uppstod när AMM batch skulle testas.",
                      "Oväntat fel", getClass().getName() + ".viewMeterChangeTestResult()",  "KSS", re);    		  
    	  }
      }
      
      
      /**
       * Starts the test in a single-thread environment.
       * @param args batch id, performer unit id and rollout date
       */
      public static void main(String[] args) {

        TestsDelegate delegate = null;
        try {

          // Goes through initTestService rather than init, so no principal is needed for a
          // command-line run.
          delegate = new TestsDelegate();
          delegate.initTestService();

          // Test data from the command line.
          String batchId = args[0];
          String performerUnitId = args[1];
          String rolloutDate = args[2];
          // Fixed to "1", so the command line always runs the test on a single thread.
          delegate.startMeterChangeTest(batchId, performerUnitId, rolloutDate, "1");
        }
        catch (Exception e) {
          // Every failure ends here as a printed line, so the program still exits normally.
          System.out.println("Exception: " + e.toString());
        }
      }
}
