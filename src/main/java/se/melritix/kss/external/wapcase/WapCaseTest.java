/*
 * Command-line driver that builds sample value objects, obtains a remote extranet service bean
 * through a JNDI home lookup, and sends one request to it. Each test method fills its value
 * objects with fixed sample data, calls a lookup helper, makes a single service call, and logs
 * success at debug level. Any exception from building, lookup or the call is caught inside the
 * test method and passed to the error log, so it never reaches main. Both lookup helpers write
 * their JNDI settings into the JVM-wide system properties before asking the home factory for a
 * home, so each lookup changes process-wide state that outlasts the call.
 */
package se.melritix.kss.external.wapcase;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.Context;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.cases.wapcase.itf.WapCaseService;
import se.melritix.kss.ejb.service.cases.wapcase.itf.WapCaseServiceHome;
import se.melritix.kss.external.ExternalTest;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompletedInstallationNotificationVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompositePreInstallationVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCustomerVO;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetService;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class WapCaseTest extends ExternalTest {

	/**
	 * Runs only the pre-installation notification test; the arguments are passed along, but the
	 * lookup helpers never read them.
	 */
	public static void main(String[] args) {
		addMeterReading(args);
	
	}
	
	
	/**
	 * Wraps the pre-installation test so any exception that escapes it is printed to standard
	 * error and also passed to the error log.
	 */
	private static void addMeterReading(String [] args){
		try{
			testCreatePreInstallationNotification(args);
			
     	}catch (Exception e){
			e.printStackTrace();
			BaseLogHandler.error(WapCaseTest.class.getName(),false,e);
		}		
		
	}
	
	/**
	 * Builds a move-management value object for one customer, installation, network and start
	 * date, then asks the extranet service to create a contract from it. Start and success are
	 * logged as debug lines under a fixed logger name rather than this class's name, and any
	 * failure goes only to the error log.
	 */
	private static void testCloseContract(String[] args) {
		try{
			BaseLogHandler.debug("se.melritix.kss.external.valtech.ValtechTest", true, "Start");
			CompositeMoveManagementVO voIn = new  CompositeMoveManagementVO();
			voIn.setCustIdIn("2317538");
			voIn.setInstallationId("38184569");
			voIn.setNetwork("NHA");
			voIn.setStartDate("2006-10-01");
			
			FocusExtranetService focusextranetservice = getFocusExtranetService(args);
			
			focusextranetservice.createContract(voIn);
			
			
			BaseLogHandler.debug("se.melritix.kss.external.valtech.ValtechTest", true, "Success");
		}catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.external.valtech.ValtechTest",false,e);
		}		
	}
	

	/**
	 * Assembles a composite pre-installation request from fixed sample data: the
	 * service-connection data and the orderer are set on the composite, which is then submitted
	 * through the extranet service.
	 */
	private static void testCreatePreInstallationNotification(String[] args) {
		try{
			ExtranetCompositePreInstallationVO vo  = new ExtranetCompositePreInstallationVO();
		
		//extranetpreinstallation
		PreInstallationNotificationBeanData pinbData = new PreInstallationNotificationBeanData();
		pinbData.setInformation("Go do it");
		pinbData.setAnnualConsumption("33600");
		pinbData.setConnectionDate("2005-05-15");
		pinbData.setServisOperation("CHANGED");
		//extranetconservis
		ConServisBeanData csbData = new ConServisBeanData();
		csbData.setNewFuse("250");
		csbData.setNewCableType("SE-N1XV-AS 4X240");
		csbData.setServisNo("C10427");
		csbData.setNewServisType("1");
		csbData.setNewStreet("Exempelgatan 1");
		csbData.setNewTotalLength("330");
		csbData.setNewNoOfCables("6");
		csbData.setGisServerId("2");
		vo.setConServisBeanData(csbData);
		
		// extranetcustomer
		ExtranetCustomerVO ecVO = new ExtranetCustomerVO();
		ecVO.setPostCode("000 00");
		ecVO.setPostAddress("EXEMPELSTAD");
		ecVO.setCustomerId("707022");
		ecVO.setCustomerType("O");
		ecVO.setOrgNo("000000-0000");
		ecVO.setLastName("Exempelbolaget AB");
		ecVO.setCommWork("000000000");
		vo.setOrderer(ecVO);
		// case
		CaseBeanData cbd = new CaseBeanData();
		cbd.setCaseTypeId("167");
		cbd.setDistrictId("26");
		cbd.setOrdererId("707022");
		cbd.setInstallerNr("228550");
		cbd.setIInstallationId("4840000026");
		cbd.setINetwork("STH");
		List list = new ArrayList();
		list.add(cbd);
		

		FocusExtranetService focusextranetservice = getFocusExtranetService(args);	
		
			
			// The call sits inside the try block, so a failed lookup and a rejected request both
			// end in the single error log call below, and neither logs success.
			focusextranetservice.createPreInstallationNotification(vo);
			BaseLogHandler.debug("se.melritix.kss.external.valtech.ValtechTest", true, "Success");
		}catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.external.valtech.ValtechTest",false,e);
		}		
	}
	
	/**
	 * Sends a completed-installation notification for one case with a connection date, using the
	 * same lookup, call and error handling as the other tests.
	 */
	private static void testcreateCompletedInstallationNotification(String[] args) {
			try{
				ExtranetCompletedInstallationNotificationVO vo = new ExtranetCompletedInstallationNotificationVO();
				vo.setCaseId("202331");
				vo.setConnectionDate("2006-10-01");
				FocusExtranetService focusextranetservice = getFocusExtranetService(args);			
				focusextranetservice.createCompletedInstallationNotification(vo);
				BaseLogHandler.debug("se.melritix.kss.external.valtech.ValtechTest", true, "Success");
			}catch (Exception e){
				BaseLogHandler.error("se.melritix.kss.external.valtech.ValtechTest",false,e);
			}		
	}
	
	
	
	
	
	/**
	 * Builds JNDI entries for the initial context factory, a local provider URL, a principal and
	 * credentials, then looks up the home registered under the case-service name and creates a
	 * bean from it. Lookup or creation failures reach the caller as the declared checked
	 * exceptions.
	 */
	private static WapCaseService getWapCaseService(String[] args)
	throws HomeFactoryException, CreateException, RemoteException {
	Hashtable env = new Hashtable();
	env.put(Context.INITIAL_CONTEXT_FACTORY,"com.evermind.server.ApplicationClientInitialContextFactory");		
	
	String providerUrl = "ormi://localhost/Fortum";
	env.put(Context.PROVIDER_URL,providerUrl);   
	
	BaseLogHandler.debug(WapCaseTest.class.getName(), true, providerUrl);
	
	env.put(Context.SECURITY_PRINCIPAL, "testuser"); 
	env.put(Context.SECURITY_CREDENTIALS, "<password>"); 
	
	// The entries are merged into the existing system properties rather than replacing them, so
	// they stay set for the rest of the JVM's life and apply to any later code that reads these
	// keys.
	Properties p = System.getProperties();
	p.putAll(env);
	System.setProperties(p);
		
	java.lang.String result = null;
	String beanNameRemote = "ejb/service/cases/wapcase/WapCaseService";
	BaseLogHandler.debug(WapCaseTest.class.getName(), true, "getting factory");
	EJBHomeFactory hFact = EJBHomeFactory.getFactory("","");
	BaseLogHandler.debug(WapCaseTest.class.getName(), true, "getting home");
	WapCaseServiceHome fhome = (WapCaseServiceHome) hFact.lookUpHome(WapCaseServiceHome.class,beanNameRemote);
	BaseLogHandler.debug(WapCaseTest.class.getName(), true, "create bean");
	return fhome.create();
	}
	

	
	
	
	/**
	 * Same sequence as the case-service lookup, differing only in the JNDI name and home type, so
	 * a change to the connection settings has to be made in both helpers.
	 */
	private static FocusExtranetService getFocusExtranetService(String[] args)
		throws HomeFactoryException, CreateException, RemoteException {
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.evermind.server.ApplicationClientInitialContextFactory");		
		
		String providerUrl = "ormi://localhost/Fortum";
		env.put(Context.PROVIDER_URL,providerUrl);   
		
		BaseLogHandler.debug(WapCaseTest.class.getName(), true, providerUrl);
		
		env.put(Context.SECURITY_PRINCIPAL, "testuser"); 
		env.put(Context.SECURITY_CREDENTIALS, "<password>"); 
		
		Properties p = System.getProperties();
		p.putAll(env);
		System.setProperties(p);
			
		String beanNameRemote = "ejb/service/external/valtech/FocusExtranetService";
		BaseLogHandler.debug(WapCaseTest.class.getName(), true, "getting factory");
		EJBHomeFactory hFact = EJBHomeFactory.getFactory("","");
		BaseLogHandler.debug(WapCaseTest.class.getName(), true, "getting home");
		FocusExtranetServiceHome fhome = (FocusExtranetServiceHome) hFact.lookUpHome(FocusExtranetServiceHome.class,beanNameRemote);
		BaseLogHandler.debug(WapCaseTest.class.getName(), true, "create bean");
		return fhome.create();
	}
}
