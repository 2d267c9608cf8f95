/*
 * Client-side delegate that forwards installation-change operations to a remote
 * InstallationChangeService bean and turns its failures into ClientException. init runs the base
 * initialisation, then initService looks up the bean's home under a fixed name and creates the
 * remote instance held in servicesObj. Every business method then makes one call on servicesObj
 * and returns its result unchanged. Each method catches EJBException and RemoteException and
 * rethrows them as ClientException; any other runtime exception passes through unwrapped. init (or
 * initService) must complete before any business method, because servicesObj is null until then.
 */
package com.lannezo.dsm.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeService;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHome;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class InstallationChangesServiceDelegate extends BaseDelegate{
   
/**
 * Shared by every business method and set only by initService; each initService call replaces it
 * with a newly created instance.
 */
InstallationChangeService servicesObj;
     
    
 /**
  * Leaves servicesObj null; the delegate cannot serve calls until init has run.
  */
 public InstallationChangesServiceDelegate() 
 {    
 }
 
   @Override
   public void init(FortumGenericPrincipal principal) throws ClientException 
   {
     // super.init must come first, since initService depends on the base class's lookUpHome.
     try {     
          super.init(principal);
          initService();
     }
      catch (ClientException ce) 
      {
        // A ClientException is rethrown as is, so failures the base class has already described
        // are not wrapped a second time.
        throw ce;
     } 
      catch (Exception e) 
      {
          // Any other failure, such as a failed lookup or create(), is logged with this class name
          // and then wrapped, with its message added to the new exception's text.
          BaseLogHandler.error("com.lannezo.dsm.delegate.InstallationChangesServiceDelegate", true, e);
          throw new ClientException("Exception in InstallationChangesServiceDelegate: " + e.getMessage(), "", "", "", e);
     }
    }
  
  @Override
  public void initService() throws Exception 
  {   
      // lookUpHome comes from the base class; the cast assumes the object bound under this name is
      // an InstallationChangeServiceHome.
      InstallationChangeServiceHome home = (InstallationChangeServiceHome) lookUpHome(InstallationChangeServiceHome.class, "ejb/service/installationchange/InstallationChangeService");
      // Exceptions from the lookup or create() are not caught here; they propagate to init, which
      // logs and wraps them.
      servicesObj = home.create();
  }
     
    /**
     * The collection is returned exactly as the remote call gives it, with no null or empty
     * handling in the delegate.
     */
    public Collection findInstallations(String installationId, String measurandName) throws ApplicationException
    {
        try {
            return servicesObj.findInstallations(installationId, measurandName);
        	}
        catch (EJBException ejbe)
        {
            // The ClientException arguments are, in order: the user message, a short title, a
            // label naming this class and method, and a system tag ("KSS" or "WMS"). The
            // EJBException branch reports an unexpected error.
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installationer utfördes.", 
            		"Oväntat fel", getClass().getName()+".findInstallations()",
            		"KSS", ejbe);
        }
        catch (RemoteException re)
        {
            // The RemoteException branch reports a communication error instead, so callers can
            // tell a transport failure from a failure on the bean side.
            throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installationer utfördes.", 
            		"Oväntat fel", getClass().getName()+".findInstallations()",
            		"KSS", re);
        }
    }
 
      /**
       * Overload without the loadActiveMeter flag; it calls the three-argument remote method, so
       * the flag's default is whatever the service applies.
       */
      public InstallationChangeCase loadNewCaseMeterAndSetCase(InstallationChangeCase subCase, String meterNo, String newMeterNo) throws ApplicationException
        {
         try {
                // The returned case is whatever the service hands back; callers should use the
                // return value rather than rely on subCase being changed in place.
                return servicesObj.loadNewCaseMeterAndSetCase(subCase, meterNo, newMeterNo);
             }
             catch (EJBException ejbe)
            {
                throw new ClientException("Ett oväntat fel uppstod när sökning efter mätare utfördes.", 
                		"Oväntat fel", getClass().getName()+".loadNewCaseMeterAndSetCase()",
                		"WMS", ejbe);
            }
            catch (RemoteException re)
            {
                throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätare utfördes.", 
                		"Oväntat fel", getClass().getName()+".loadNewCaseMeterAndSetCase()",
                		"WMS", re);
            }
      }

     /**
      * Same as the overload above, but passes loadActiveMeter through unchanged to the service.
      */
     public InstallationChangeCase loadNewCaseMeterAndSetCase(InstallationChangeCase subCase, String meterNo, String newMeterNo, boolean loadActiveMeter) throws ApplicationException
        {
         try {
                return servicesObj.loadNewCaseMeterAndSetCase(subCase, meterNo, newMeterNo, loadActiveMeter);
             }
             catch (EJBException ejbe)
            {
                throw new ClientException("Ett oväntat fel uppstod när sökning efter mätare utfördes.", 
                		"Oväntat fel", getClass().getName()+".loadNewCaseMeterAndSetCase()",
                		"WMS", ejbe);
            }
            catch (RemoteException re)
            {
                throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätare utfördes.", 
                		"Oväntat fel", getClass().getName()+".loadNewCaseMeterAndSetCase()",
                		"WMS", re);
            }
      }
     
     /**
      * Loads a temporary meter for the given functionId onto subCase, with the same error wrapping
      * and "WMS" tag as the meter loads above.
      */
     public InstallationChangeCase loadTemporaryCaseMeterAndSetCase(InstallationChangeCase subCase, String functionId) throws ApplicationException
        {
         try {
                return servicesObj.loadTemporaryCaseMeterAndSetCase(subCase, functionId);
             }
             catch (EJBException ejbe)
            {
                throw new ClientException("Ett oväntat fel uppstod när sökning efter mätare utfördes.", 
                		"Oväntat fel", getClass().getName()+".loadNewCaseMeterAndSetCase()",
                		"WMS", ejbe);
            }
            catch (RemoteException re)
            {
                throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätare utfördes.", 
                		"Oväntat fel", getClass().getName()+".loadNewCaseMeterAndSetCase()",
                		"WMS", re);
            }
      }
      /**
       * Both clock ids are forwarded as given; the delegate does not check which one is set.
       */
      public InstallationChangeCase loadNewClockOnCase(InstallationChangeCase caseData,
                                         String clockIdNew, String clockIdChange) throws ApplicationException
        {
             try {
                    return servicesObj.loadNewClockOnCase(caseData,clockIdNew,clockIdChange);
             }
             catch (EJBException ejbe)
             {
                    throw new ClientException("Ett oväntat fel uppstod när sökning efter ur utfördes.",
                           "Oväntat fel", getClass().getName()+".loadNewClockOnCase()",
                           "WMS", ejbe);
             }
             catch (RemoteException re)
             {
                    throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter ur utfördes.",
                           "Oväntat fel", getClass().getName()+".loadNewClockOnCase()",
                           "WMS", re);
             }
      }
      /**
       * The four request strings and showAll are forwarded as raw text. Any parsing or filtering
       * of phase, fuse or exemption values happens in the service, not here.
       */
      public Collection getAvailableProducts(String caseId, String phaseFromRequest, String fuseFromRequest,
                                         String apartmentExemptionFromRequest,String apartmentFuseExemptionFromRequest,boolean showAll) throws ApplicationException
      {
          try {
              return servicesObj.getAvailableProducts(caseId, phaseFromRequest, fuseFromRequest,
                                          apartmentExemptionFromRequest, apartmentFuseExemptionFromRequest, showAll);
          }
          catch (EJBException ejbe)
          {
              throw new ClientException("Ett oväntat fel uppstod när sökning efter produkter utfördes.",
                      "Oväntat fel", getClass().getName()+".getAvailableProducts()",
                      "KSS", ejbe);
          }
          catch (RemoteException re)
          {
              throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter produkter utfördes.",
                      "Oväntat fel", getClass().getName()+".getAvailableProducts()",
                      "KSS", re);
          }
      }
      /**
       * Forwards the voltage transformer id together with meterNo, so the service can tie the
       * transformer to that meter on the case.
       */
      public InstallationChangeCase loadNewVoltageTrafoOnCase(InstallationChangeCase caseData,
            String voltageTrafoId, String meterNo) throws ApplicationException
      {
    	  try {
    		  return servicesObj.loadNewVoltageTrafoOnCase(caseData, voltageTrafoId, meterNo);
    	  }
          catch (EJBException ejbe)
          {
              throw new ClientException("Ett oväntat fel uppstod när sökning efter trafo utfördes.",
                      "Oväntat fel", getClass().getName()+".loadNewVoltageTrafoOnCase()",
                      "KSS", ejbe);
          }
          catch (RemoteException re)
          {
              throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter trafo utfördes.",
                      "Oväntat fel", getClass().getName()+".loadNewVoltageTrafoOnCase()",
                      "KSS", re);
          }
      } 
      /**
       * Plain lookup by meter number; the result is the service's MeterBeanData, which may be null
       * if the service returns null.
       */
      public MeterBeanData getMeter(String meterNo) throws ApplicationException
      {
    	  try {
    		  return servicesObj.getMeter(meterNo);
    	  }
          catch (EJBException ejbe)
          {
              throw new ClientException("Ett oväntat fel uppstod när sökning efter mätare utfördes.",
                      "Oväntat fel", getClass().getName()+".getMeter()",
                      "KSS", ejbe);
          }
          catch (RemoteException re)
          {
              throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätare utfördes.",
                      "Oväntat fel", getClass().getName()+".getMeter()",
                      "KSS", re);
          }
      } 
      /**
       * Counterpart of loadNewVoltageTrafoOnCase for current transformers, with the same argument
       * order and error handling.
       */
      public InstallationChangeCase loadNewCurrentTrafoOnCase(InstallationChangeCase caseData,
              String currentTrafoId, String meterNo) throws ApplicationException
        {
      	  try {
      		  return servicesObj.loadNewCurrentTrafoOnCase(caseData, currentTrafoId, meterNo);
      	  }
            catch (EJBException ejbe)
            {
                throw new ClientException("Ett oväntat fel uppstod när sökning efter trafo utfördes.",
                        "Oväntat fel", getClass().getName()+".loadNewCurrentTrafoOnCase()",
                        "KSS", ejbe);
            }
            catch (RemoteException re)
            {
                throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter trafo utfördes.",
                        "Oväntat fel", getClass().getName()+".loadNewCurrentTrafoOnCase()",
                        "KSS", re);
            }
      }
      /**
       * counterType and tempFlag go to the service unchanged; the case returned by the service is
       * the result.
       */
      public InstallationChangeCase populateCaseCounters(InstallationChangeCase caseData,CaseMeterInfoData caseMeter,
                                                        String counterType,boolean tempFlag)throws ApplicationException
      {
    	  try
    	  {
    		  return servicesObj.populateCaseCounters(caseData, caseMeter, counterType, tempFlag);
    	  }
          catch (EJBException ejbe)
          {
              throw new ClientException("Ett oväntat fel uppstod när sökning efter mätare utfördes.",
                      "Oväntat fel", getClass().getName()+".populateCaseCounters()",
                      "KSS", ejbe);
          }
          catch (RemoteException re)
          {
              throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätare utfördes.",
                      "Oväntat fel", getClass().getName()+".populateCaseCounters()",
                      "KSS", re);
          }
      }
      /**
       * Plain lookup by id; the service's result is returned as is.
       */
      public VoltageTransfBeanData getVoltageTransf(String voltageTransfId) throws ApplicationException
      {
    	  try
    	  {
              return servicesObj.getVoltageTransf(voltageTransfId);
    	  }
          catch (EJBException ejbe)
          {
              throw new ClientException("Ett oväntat fel uppstod när sökning efter trafo utfördes.",
                      "Oväntat fel", getClass().getName()+".getVoltageTransf()",
                      "KSS", ejbe);
          }
          catch (RemoteException re)
          {
              throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter trafo utfördes.",
                      "Oväntat fel", getClass().getName()+".getVoltageTransf()",
                      "KSS", re);
          }
      }
      /**
       * Same pattern as getVoltageTransf, for current transformers.
       */
      public CurrentTransfBeanData getCurrentTransf(String currentTransfId) throws ApplicationException
      {
    	  try
    	  {
              return servicesObj.getCurrentTransf(currentTransfId);
    	  }
          catch (EJBException ejbe)
          {
              throw new ClientException("Ett oväntat fel uppstod när sökning efter trafo utfördes.",
                      "Oväntat fel", getClass().getName()+".getCurrentTransf()",
                      "KSS", ejbe);
          }
          catch (RemoteException re)
          {
              throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter trafo utfördes.",
                      "Oväntat fel", getClass().getName()+".getCurrentTransf()",
                      "KSS", re);
          }
      }
 }
