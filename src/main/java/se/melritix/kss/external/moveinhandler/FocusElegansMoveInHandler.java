/*
 * Runs a batch job from the command line that creates Markets customers in Elegans for pending
 * move-in cases. It first points JNDI at an OC4J or JBoss server, chosen by the app.server system
 * property. It then creates a CustomerCaseService bean, fetches the cases from
 * searchMoveInExportTemp, calls createMarketsCustomerInElegans for each one and records the
 * outcome with updateMoveInTemporary. A failure on one case is stored as status ERROR and the loop
 * goes on. Naming, home-factory, create or remote failures outside that per-case block are logged
 * and end the run.
 */
package se.melritix.kss.external.moveinhandler;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseService;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class FocusElegansMoveInHandler{

	/**
	 * Batch process that creates Markets customers in Elegans for the move-in
	 * cases returned by CustomerCaseService.searchMoveInExportTemp, and stores
	 * the outcome of each case through CustomerCaseService.updateMoveInTemporary.
	 */
	public static void main(String[] args) {
		// Must run first, because the home lookup below reads the JNDI system properties it sets;
		// it also exits the process when app.server is missing or unknown.
		intitializeAppserverParameters(args);

		// These three are reused across iterations; every path through the per-case try and
		// catches assigns both status and message, so no value from the previous case is carried
		// into updateMoveInTemporary.
		CaseBeanData ccdata=new CaseBeanData();
		String status="";
		String message="";

    try{

      EJBHomeFactory hFact = new EJBHomeFactory("test", "pwd");
      CustomerCaseServiceHome cusCaseHome = (CustomerCaseServiceHome) hFact
          .lookUpHome(CustomerCaseServiceHome.class,
              "ejb/service/cases/customercase/CustomerCaseService");
      // One remote bean instance serves the search, every per-case call and every update for the
      // whole run.
      CustomerCaseService cusCaseService = cusCaseHome.create();

    	BaseLogHandler.debug("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true,"Searching for move ins to handle...");
    	Vector caseVec=cusCaseService.searchMoveInExportTemp();
    	BaseLogHandler.debug("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true,"Found " + caseVec.size() + " applicable cases.");
    	for(int i=0;i<caseVec.size();i++){
        ccdata=(CaseBeanData)caseVec.elementAt(i);
        // Uses print without a newline, so for three cases the first progress line reads
        // "Processing 1/3" followed by a tab and the case id, and the status is logged separately.
        System.out.print("Processing " + (i + 1) + "/" + caseVec.size()
            + "\t Case Id: " + ccdata.getCaseId());
        try {
          // On success the string the service returns becomes the stored message alongside status
          // OK.
          message = cusCaseService.createMarketsCustomerInElegans(ccdata);
          status = "OK";
        }catch(ApplicationException e){
          status ="ERROR";
          // The stored message is the exception class name, a colon and the message; string
          // concatenation turns a null message into the text "null".
          message = e.getClass().getName() + ": "
							+ e.getMessage();
        }catch(RemoteException remoex){
          status ="ERROR";
          message = remoex.getClass().getName() + ": "
          					+ remoex.getMessage();
        }catch(Exception ex){
          status ="ERROR";
          message = ex.getClass().getName() + ": "
          					+ ex.getMessage();
        }
        // Keep the stored message within 998 characters
        if (message.length() > 998) {
            // substring(0, 998) keeps characters 0 to 997, so a 1500-character message is stored
            // as exactly 998 characters; shorter ones pass unchanged.
            message = message.substring(0, 998);
        }

        BaseLogHandler.debug("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true," " + status);
        if (status.equalsIgnoreCase("ERROR")) {
            BaseLogHandler.debug("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true,"Error message: " + message);
        }

    		// Runs for both OK and ERROR outcomes; a RemoteException thrown here is outside the
    		// per-case catches, so it falls to the outer handler and stops the remaining cases.
    		cusCaseService.updateMoveInTemporary(ccdata,status,message);
    	}
    }catch(NamingException e){
      BaseLogHandler.error("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true,e);
    }catch(HomeFactoryException e){
      BaseLogHandler.error("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",false,e);
    }catch(CreateException e){
      BaseLogHandler.error("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",false,e);
    }catch(RemoteException e){
    	BaseLogHandler.error("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",false,e);
    }
  }

  /**
   * Matches app.server case-insensitively against oc4j and jboss. A null, empty or any other value
   * logs a message naming the two accepted values and exits with status 0 before any lookup is
   * tried.
   */
  private static void intitializeAppserverParameters(String[] args){
		
		String appserver = System.getProperty("app.server");
		
		if(appserver!=null && !appserver.equalsIgnoreCase("")){
			if(appserver.equalsIgnoreCase("oc4j")){
				initializeOc4j(args);
			}else if(appserver.equalsIgnoreCase("jboss")){
				intitializeJboss(args);
			}else{
				BaseLogHandler.debug("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true,"Systemflaggan för app.server måste vara satt [ oc4j | jboss ].");
				System.exit(0);
			}
		}else{
			BaseLogHandler.debug("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true,"Systemflaggan för app.server måste vara satt [ oc4j | jboss ].");
			System.exit(0);
		}
	}
	
	private static void intitializeJboss(String[] args){
		
		String port = ((args==null || args.length==0) ? "1099" : args[0]);
		
		BaseLogHandler.debug("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true,"JBOSS_HOME=" + System.getProperty("JBOSS_HOME"));
		BaseLogHandler.debug("se.melritix.kss.external.moveinhandler.FocusElegansMoveInHandler",true,"port=" + port);
		
		// The login configuration path is built by appending backslash-separated directories to
		// the JBOSS_HOME system property.
		System.setProperty("java.security.auth.login.config",System.getProperty("JBOSS_HOME") + "\\jboss\\client\\auth.conf");
 		
		System.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
 		System.setProperty("java.naming.provider.url", "jnp://localhost:" + port);
 		System.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
	}
	
	private static void initializeOc4j(String[] args){
		
	    Hashtable env = new Hashtable();
		env.put("java.naming.factory.initial","com.evermind.server.ApplicationClientInitialContextFactory");
		env.put("java.naming.provider.url", "ormi://" + args[0] + "/Fortum");
		env.put("java.naming.security.principal","<principal>");
		env.put("java.naming.security.credentials","<credentials>");
		// The settings are merged into the JVM-wide system properties, so a default InitialContext
		// created later by the home factory picks them up.
		Properties p = System.getProperties();
		p.putAll(env);
		System.setProperties(p);
	}
}
