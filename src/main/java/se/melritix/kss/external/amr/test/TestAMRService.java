/*
 * Connects to the AMR service through the same JNDI set-up as the other test clients, builds
 * MeterReadingVO objects with fixed sample values for one installation, and passes mrVO2 to
 * saveMeterReading. init must run before getAmrService, since it sets the static factory that the
 * lookup reads.
 */
package se.melritix.kss.external.amr.test;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.Context;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.amr.itf.AmrService;
import se.melritix.kss.external.amr.itf.AmrServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class TestAMRService {

	/**
	 * Null until init has run; getAmrService dereferences it.
	 */
	private static EJBHomeFactory hFact;
	
	public static void main(String[] args) {
		
		try {
			init(args);
			
			// getAmrService looks up the home and calls create on every call; nothing is cached.
			AmrService amrService =  getAmrService(args);
		
			MeterReadingVO mrVO1 = new MeterReadingVO();
			mrVO1.setInstallationId("4833078751");
			mrVO1.setNetwork("STH");
			mrVO1.setReadDt("2005-01-02");
			mrVO1.setSVKDesc("351");
			mrVO1.setIdReadingType("A");
			mrVO1.setMeterReading("304100");
			mrVO1.setMeasurandId("5455412");
			
			MeterReadingVO mrVO2 = new MeterReadingVO();
			mrVO2.setInstallationId("4833078751");
			mrVO2.setNetwork("STH");
			mrVO2.setReadDt("2005-01-02");
			mrVO2.setSVKDesc("352");
			mrVO2.setIdReadingType("A");
			mrVO2.setMeterReading("204082");
			mrVO2.setMeasurandId("5455413");
			
			amrService.saveMeterReading(mrVO2);
			
		} catch (Exception e) {
			// Errors go to the console instead of through BaseLogHandler: the message goes to
			// standard output and the stack trace to standard error.
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	
	private static void init(String[] args) throws HomeFactoryException {
        Hashtable<String,String> env = new Hashtable<String,String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.evermind.server.ApplicationClientInitialContextFactory");
        String providerUrl = "ormi://localhost/Fortum";
        env.put(Context.PROVIDER_URL, providerUrl);
        BaseLogHandler.debug("se.melritix.kss.external.amr.test.TestExport", true, providerUrl );
            env.put(Context.SECURITY_PRINCIPAL, "example_user");
            env.put(Context.SECURITY_CREDENTIALS, "YOUR_PASSWORD");
        Properties p = System.getProperties();
        p.putAll(env);
        // The settings stay in the system properties for the whole JVM after init returns.
        System.setProperties(p);

        BaseLogHandler.debug(TestAMRService.class.getName(), "init", "getting factory");
        hFact = EJBHomeFactory.getFactory("", "");
    }
	
	private static AmrService getAmrService(String[] args) throws HomeFactoryException, CreateException,
	RemoteException {

		AmrServiceHome fhome = (AmrServiceHome) hFact.lookUpHome(
				AmrServiceHome.class,
				"ejb/service/external/amr/AmrService");
		return fhome.create();
	}
	
}
