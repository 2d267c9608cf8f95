package com.lannezo.wms.casehandling.handler;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.adoptations.skagerak.casehandling.WMSCaseServiceHandlerSkagerakImpl;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.properties.WMSConfig;

import javax.ejb.SessionContext;

/**
 * Denna klass används för att skapa en instans av
 * WMSCaseHandler när man skall arbeta mot ärenden.
 *
 */
public class WMSCaseHandlerFactory {
  
  private static WMSCaseHandlerFactory instance = null;

  protected WMSCaseHandlerFactory() {
  }

  /**
   * Replacing the instance lets a subclass supply its own handlers; set it before the first
   * getInstance call, or the default instance is already in use.
   */
  public static void setInstance(WMSCaseHandlerFactory instance) {
    WMSCaseHandlerFactory.instance = instance;
  }
    
  /**
   * Skapar/returnerar en instans av denna klass.
   */
  public static WMSCaseHandlerFactory getInstance() {
    // Double-checked locking on a non-volatile field; concurrent first calls may still see the
    // instance unsafely published.
    if (instance == null) {
      synchronized (WMSCaseHandlerFactory.class) {
        if (instance == null) {
        	instance = new WMSCaseHandlerFactory();
        }
      }
    }
    return instance;
  }
  
  /**
   * Skapar en hanterare av den CaseServiceHandler-typ som
   * installationens konfiguration anger.
   *
   * @param  inCase                      ärendet som ska hanteras.
   * @param  user                        ID:t för den användare som utför operationen.
   * @param  sessCtx                     Det sessionsKontext som ärendet "gäller"
   * @return                             CaseServiceHandlern för installationen
   * @throws com.lannezo.exception.ApplicationException om tekniskt problem inträffar, tex. databasproblem.
   */
  public CaseServiceHandler getCaseHandler(SimpleCaseData inCase, String user, String system, SessionContext sessCtx) throws ApplicationException {
      // Om ärendet anger en extern användare används den istället för den angivna användaren
      if (inCase instanceof com.lannezo.wms.casehandling.data.cases.SimpleCaseData) {
          // Only the wms SimpleCaseData subtype carries an external user; other SimpleCaseData
          // implementations keep the passed user.
          String extUser = ((com.lannezo.wms.casehandling.data.cases.SimpleCaseData) inCase).getExternalUser();
          // A null or empty external user keeps the passed user; any other value replaces it for
          // the whole handler.
          if (extUser != null && !extUser.equals(""))
              user = extUser;
      }
      // The installation property picks the implementation on each call, so a changed
      // configuration affects later handlers without a new factory.
      if (WMSConfig.getInstallationProperty().isCrippledModeInstallation())
          return new WMSCaseServiceHandlerSkagerakImpl(WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler(), user, system, sessCtx);
      else
          return new WMSCaseServiceHandlerImpl(WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler(), user, system, sessCtx);
  }
  
}
