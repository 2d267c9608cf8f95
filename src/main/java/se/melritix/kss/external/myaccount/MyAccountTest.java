/*
 * Test client that closes one contract through FocusMyAccountService. It sets up the app-server
 * naming properties, looks up the home under its JNDI_NAME, creates the remote bean and calls
 * closeContract with a CompositeMoveManagementVO filled with fixed values. Any exception is logged
 * twice, first as a debug line with its message and class, then as an error, and the program ends.
 */
package se.melritix.kss.external.myaccount;

import com.lannezo.ejb.util.EJBHomeFactory;

import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.ExternalTest;
import se.melritix.kss.external.myaccount.myaccountservice.itf.FocusMyAccountService;
import se.melritix.kss.external.myaccount.myaccountservice.itf.FocusMyAccountServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/***************************************************************
 * Testklient som avslutar ett avtal via FocusMyAccountService.
 ***************************************************************
 */


public class MyAccountTest extends ExternalTest {

	public static void main(String[] args) {
		
		intitializeAppserverParameters(args);
		
		try{
			EJBHomeFactory hFact = new EJBHomeFactory("test","pwd");
		
			// The lookup name comes from the home interface constant, so client and bean share one
			// definition.
			FocusMyAccountServiceHome home = (FocusMyAccountServiceHome)hFact.lookUpHome(FocusMyAccountServiceHome.class,
								FocusMyAccountServiceHome.JNDI_NAME);
		
			FocusMyAccountService myAccount = home.create();
		
			new MeterReadingVO();
			
			CompositeMoveManagementVO cmmVO = new CompositeMoveManagementVO();
			cmmVO.setInstallationId("38184915");
			cmmVO.setNetwork("NHA");
			cmmVO.setStartDate("2003-09-01");
			cmmVO.setCustIdAv("210176");
			BaseLogHandler.debug("se.melritix.kss.external.myaccount.MyAccountTest",true,"Innan closeContract" );
			// Debug lines before and after this call show in the log whether the remote call
			// returned normally.
			myAccount.closeContract(cmmVO);
			BaseLogHandler.debug("se.melritix.kss.external.myaccount.MyAccountTest",true,"Efter closeContract" );
		}catch(Exception e){
			BaseLogHandler.debug("se.melritix.kss.external.myaccount.MyAccountTest",true,"Exception:" + e.getMessage() + ";" + 
				e.getClass() );
			BaseLogHandler.error("se.melritix.kss.external.myaccount.MyAccountTest",false,e);
		}
	}

}
