/*
 * Gives client code access to the support-case services of a remote session bean, which it reaches
 * through a home interface looked up under "ejb/support/SupportServices". The constructor and
 * init(principal) both do the lookup and call create(), storing the bean in servicesObj; init
 * first runs the base class's own init and replaces any bean the constructor stored. Each business
 * method passes its arguments straight to servicesObj and only translates failures. Older methods
 * turn any Exception into a ParameterException with a fixed message. The others split EJBException
 * (an unexpected server-side error) from RemoteException (a communication error), and each becomes
 * a ClientException that carries the cause.
 */
package se.melritix.support.delegates;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.ValueListHandler;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.support.dao.SupportCriteria;
import se.melritix.support.ejb.SupportBeanData;
import se.melritix.support.ejb.SupportCompositeVO;
import se.melritix.support.ejb.SupportDocumentVO;
import se.melritix.support.ejb.SupportServices;
import se.melritix.support.ejb.SupportServicesHome;

public class SupportServicesDelegate extends BaseDelegate {

  /**
   * Remote bean reference shared by every business method; it is set by the constructor and may be
   * replaced by init, so calls go to whichever bean was created last.
   */
  SupportServices       servicesObj;

  /**
   * Unlike the constructor, uses the inherited lookUpHome after super.init(principal), so the
   * lookup can rely on whatever the base class set up from the principal.
   */
  @Override
  public void init(FortumGenericPrincipal principal)
    throws ClientException
  {
    try {
      super.init(principal);

      // Create the object that gives us access to the bean.

      SupportServicesHome home;

      // Remote obtaining of the home interface
      home = (SupportServicesHome) lookUpHome ( SupportServicesHome.class, "ejb/support/SupportServices" );

      servicesObj = home.create();
    }
    catch ( ClientException ce ){
      // Rethrown unchanged so that a ClientException from super.init or lookUpHome keeps its own
      // message instead of being rewrapped by the generic catch below.
      throw ce ;
    }
    catch (Exception e) {
      // The message includes the failing exception's text, but the exception itself is not
      // attached as a cause.
      throw new ClientException ( "Exception in SupportServicesDelegate, could not look up SupportService: "+e.getMessage() );
    }
  }

  /**
   * Obtains the bean without a principal, through the shared EJBHomeFactory; any failure in lookup
   * or create() becomes a ClientException with a fixed Swedish message, and the cause is dropped.
   */
  public SupportServicesDelegate() throws ClientException {
    try {
      EJBHomeFactory.getFactory();

      SupportServicesHome home = (SupportServicesHome) EJBHomeFactory.getFactory().lookUpHome(SupportServicesHome.class, "ejb/support/SupportServices" );

      servicesObj = home.create();
    } catch (Exception e) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.");
    }
  }

  /**
   * Returns the object the bean returns rather than the argument. Every failure becomes a
   * ParameterException, so this body never throws the LogicException or ClientException named in
   * its throws clause.
   */
  public SupportBeanData addSupportCase(SupportBeanData sbd)
    throws ParameterException,
           LogicException,
           ClientException
  {
  try {
    sbd=servicesObj.addSupportCase(sbd);
  } catch (Exception e) {
    throw new ParameterException ("Kunde inte lägga till nytt supportärende.");
  }
    return sbd;
  }
  
  /**
   * Creates a case together with one document in a single bean call and returns the combined
   * result; any failure is reported with the same message as addSupportCase.
   */
  public SupportCompositeVO addSupportCaseWithDocument(
  	SupportBeanData sbd,
  	SupportDocumentVO document
  ) throws ApplicationException {
  	try {
  		return servicesObj.addSupportCaseWithDocument(sbd, document);
  	} catch(Exception e) {
	    throw new ParameterException ("Kunde inte lägga till nytt supportärende.");
  	}
  }
  
  /**
   * Forwards the document id unchanged; the EJBException and RemoteException branches differ only
   * in message text and in the cause they attach.
   */
  public SupportDocumentVO getSupportDocumentInfoOnly(String supportDocumentId) throws ApplicationException {
  	try {
  		return servicesObj.getSupportDocumentInfoOnly(supportDocumentId);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när filfilinformation skulle hämtas från databasen.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getSupportDocumentInfoOnly()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  		throw new ClientException(
  			"Ett datakommunikationsfel uppstod när filinformation skulle hämtas från databasen.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getSupportDocumentInfoOnly()",
  			"KSS",
  			re
  		);
  	}
  }
  
  /**
   * Same handling as getSupportDocumentInfoOnly but calls the bean's getSupportDocumentWithBytes,
   * and the messages refer to the file instead of the file information.
   */
  public SupportDocumentVO getSupportDocumentWithBytes(String supportDocumentId) throws ApplicationException {
  	try {
  		return servicesObj.getSupportDocumentWithBytes(supportDocumentId);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när filen skulle hämtas från databasen.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getSupportDocumentWithBytes()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  		throw new ClientException(
  			"Ett datakommunikationsfel uppstod när filen skulle hämtas från databasen.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getSupportDocumentWithBytes()",
  			"KSS",
  			re
  		);
  	}
  }

  /**
   * Nothing is returned; success is signalled only by the absence of an exception, and every
   * failure becomes a ParameterException with a fixed message.
   */
  public void removeSupportCase(SupportBeanData sbd)
    throws ParameterException,
           LogicException,
           ClientException
  {
  try {
    servicesObj.removeSupportCase(sbd);
  } catch (Exception e) {
    throw new ParameterException ("Kunde inte ta bort supportärende.");
  }
  }
  
  /**
   * Saves the case and its document together and returns the bean's combined result; both failure
   * kinds become ClientException with the original exception attached.
   */
  public SupportCompositeVO saveSupportCaseWithDocument(
  	SupportBeanData supportBeanData,
  	SupportDocumentVO supportDocumentVO
  ) throws ApplicationException {
  	try {
  		return servicesObj.saveSupportCaseWithDocument(supportBeanData, supportDocumentVO);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när supportärendet och filen skulle sparas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".saveSupportCaseWithDocument()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  		throw new ClientException(
  			"Ett datakommunikationsfel uppstod när supportärendet och filen skulle sparas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".saveSupportCaseWithDocument()",
  			"KSS",
  			re
  		);
  	}
  }

  /**
   * Returns the bean's result directly, so a null from the bean reaches the caller unchanged.
   */
  public SupportBeanData saveSupportCase(SupportBeanData sbd)
    throws ParameterException,
           LogicException,
           ClientException
  {
    try {
      return servicesObj.saveSupportCase(sbd);
    } catch (Exception e) {
      throw new ParameterException ("Kunde inte ta spara supportärende.");
    }
  }
  
  /**
   * No result is returned; a caller learns of failure only through the ClientException.
   */
  public void forwardToManagement(SupportBeanData supportBeanData) throws ApplicationException {
  	try {
  		servicesObj.forwardToManagement(supportBeanData);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när ärendet skulle skickasvidare till management.",
  			"Oväntat fel",
  			this.getClass().getName()+".forwardToManagement()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod när ärendet skulle skickasvidare till management.",
  			"Oväntat fel",
  			this.getClass().getName() + ".forwardToManagement()",
  			"KSS",
  			re
  		);
  	}
  }
  
  /**
   * Returns the case data as the bean returns it after sending the mail.
   */
  public SupportBeanData sendHelpdeskResponseMail(SupportBeanData supportBeanData) throws ApplicationException {
  	try {
  		return servicesObj.sendHelpdeskResponseMail(supportBeanData);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när svaret skulle skickas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".sendHelpdeskResponseMail()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod  när svaret skulle skickas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".sendHelpdeskResponseMail()",
  			"KSS",
  			re
  		);
  	}
 }
 
 /**
  * Handled exactly like sendHelpdeskResponseMail apart from the bean method and the method name
  * placed in the exception.
  */
 public SupportBeanData sendManagementResponseMail(SupportBeanData supportBeanData) throws ApplicationException {
  	try {
  		return servicesObj.sendManagementResponseMail(supportBeanData);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när svaret skulle skickas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".sendManagementResponseMail()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod  när svaret skulle skickas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".sendManagementResponseMail()",
  			"KSS",
  			re
  		);
  	}
  }
  
  /**
   * Same pattern as the two response-mail methods, using the bean's sendDescriptionMailFromUser.
   */
  public SupportBeanData sendDescriptionMailFromUser(SupportBeanData supportBeanData) throws ApplicationException {
  	try {
  		return servicesObj.sendDescriptionMailFromUser(supportBeanData);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när svaret skulle skickas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".sendDescriptionMailFromUser()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod  när svaret skulle skickas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".sendDescriptionMailFromUser()",
  			"KSS",
  			re
  		);
  	}
  }
  
  /**
   * The delegate takes the lists first, but the bean call below takes the case first; keep this
   * order when editing either side.
   */
  public void sendMailToLists(Vector mailinglists, SupportBeanData sbd) throws ApplicationException {
  	try {
  		servicesObj.sendMailToLists(sbd,mailinglists);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när mailen skulle skickas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".sendMailToLists()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod  när svaret mailen skickas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".sendMailToLists()",
  			"KSS",
  			re
  		);
  	}
  }
  
  /**
   * Any failure, including a lookup that throws, becomes the same "not found" ParameterException.
   */
  public SupportBeanData findSupportCase(String supportId)
    throws ParameterException,
           LogicException,
           ClientException
  {
    // Starts as null and is overwritten only by a call that succeeds, so a null result means the
    // bean itself returned null.
    SupportBeanData foundSbd=null;
    try {
      foundSbd=servicesObj.findSupportCase(supportId);
    } catch (Exception e) {
      throw new ParameterException ("Kunde inte hitta supportärendet.");
    }
    return foundSbd;
  }
  
  /**
   * Returns the bean's ValueListHandler without wrapping it.
   */
  public ValueListHandler findSupportCases(SupportCriteria criteria)
  	throws ApplicationException, ParameterException {
	  try {
	        ValueListHandler vlh = servicesObj.findSupportCases(criteria);
	        return vlh;
	  } catch (ParameterException e) {
	    // ParameterException is rethrown as it is, so callers can tell bad criteria apart from
	    // infrastructure errors; the two branches below use short English messages and attach no
	    // cause.
	    throw e;
	  } catch (EJBException e) {
	       	throw new ClientException("Services Delegate caught EJB Exception");
	  } catch (RemoteException re) {
	    	throw new ClientException("Network Error");
	  }
  }
  
  /**
   * Returns the bean's Vector as it is; its element type is not fixed by this signature.
   */
  public Vector getCategoryList() throws ApplicationException {
  	try {
  		return servicesObj.getCategoryList();
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när är listan över supportkategorier skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getCategoryList()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod när är listan över supportkategorier skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getCategoryList()",
  			"KSS",
  			re
  		);
  	}
  }
  
  /**
   * Same handling as getCategoryList, for the application list.
   */
  public Vector getApplicationList() throws ApplicationException {
  	try {
  		return servicesObj.getApplicationList();
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när är listan över applikationer skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getApplicationList()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod när är listan över applikationer skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getApplicationList()",
  			"KSS",
  			re
  		);
  	}
  }
  
  /**
   * Same handling as getCategoryList, for the list of application versions.
   */
  public Vector getVersionList() throws ApplicationException {
  	try {
  		return servicesObj.getVersionList();
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när är listan över applikationsversioner skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getVersionList()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod när är listan över applikationsversioner skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getVersionList()",
  			"KSS",
  			re
  		);
  	}
  }
  
  /**
   * Same handling as getCategoryList, for the list of people responsible for support.
   */
  public Vector getAdminList() throws ApplicationException {
  	try {
  		return servicesObj.getAdminList();
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när är listan över supportansvariga skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getAdminList()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod när är listan över supportansvariga skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getAdminList()",
  			"KSS",
  			re
  		);
  	}
  }
  /**
   * Passes the user string to the bean and returns its String result; the error messages are the
   * same as in getAdminList.
   */
  public String getSupportSuperUser(String user) throws ApplicationException {
  	try {
  		return servicesObj.getSupportSuperUser(user);
  	} catch(EJBException ejbe) {
  		throw new ClientException(
  			"Ett oväntat fel uppstod när är listan över supportansvariga skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getSupportSuperUser()",
  			"KSS",
  			ejbe
  		);
  	} catch(RemoteException re) {
  	  	throw new ClientException(
  			"Ett datakommunikationsfel uppstod när är listan över supportansvariga skulle laddas.",
  			"Oväntat fel",
  			this.getClass().getName() + ".getSupportSuperUser()",
  			"KSS",
  			re
  		);
  	}
  }
  

}
