/*
 * Client-side wrapper that forwards installation-parish searches and district assignment changes
 * to one remote DistrictParishService EJB. init looks up the home under a fixed name and creates
 * the remote object. The three business methods then call that object directly, so init must
 * succeed first. Each method wraps both EJBException and RemoteException in a ClientException
 * carrying a message, a title, a context string built from the class name plus the method name,
 * and the cause.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.Collection;

import se.melritix.kss.ejb.service.districtparish.itf.DistrictParishService;
import se.melritix.kss.ejb.service.districtparish.itf.DistrictParishServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class DistrictParishServicesDelegate extends BaseDelegate 
{
	
	/**
	 * Package-private remote reference that stays null until init creates it.
	 */
	DistrictParishService servicesObj ;

	@Override
	public void init(FortumGenericPrincipal fp) throws  ClientException {
        try{
		super.init(fp);	
		// create() on the looked-up home yields the remote object that all three methods use.
		DistrictParishServiceHome disPaRaHo = (DistrictParishServiceHome )lookUpHome(DistrictParishServiceHome.class,"ejb/service/districtparish/DistrictParishService");
		servicesObj = disPaRaHo.create();		
		}
		catch(ClientException ce){
			
			// Rethrown untouched, so a failure from the base init or the lookup is not logged and
			// wrapped a second time by the clause below.
			throw ce;		
		}
		catch(Exception e){
		    // Other failures are logged at error level, then replaced by a ClientException that
		    // holds only their message text.
		    BaseLogHandler.error("se.melritix.kss.delegate.DistrictParishServicesDelegate", true, e);

		throw new ClientException("Exception in ManagementServicesDelegate, could not look up ManagementService: "+e.getMessage());		
		
		}		
}

	/**
	 * Forwards the installation-parish criteria and returns the service's raw Collection
	 * unchanged.
	 */
	public Collection searchInstallationParish(se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData instParishData) throws  ApplicationException
    {
		try{
			
			return servicesObj.searchInstallationParish(instParishData);

		}
		catch(javax.ejb.EJBException ejbe)
		{
			throw new ClientException ("Ett oväntat fel uppstod när alla säkringar skulle hämtas",
									   "Oväntat fel",
										getClass().getName()+"searchInstallationParish()","KSS",ejbe);
		}
		catch(java.rmi.RemoteException re)
		{			
			throw new ClientException ("Ett datakommunikationsfel uppstod när alla säkringar   skulle hämtas",
									   "Kommunikationsfel",
										getClass().getName()+"searchInstallationParish()","KSS",re);
		}			
	  }
      
  /**
   * Hands the whole Vector to the service in one call. Nothing about its elements is checked here,
   * so the service alone decides what they must hold.
   */
  public void saveDistrictToInstallationParish(java.util.Vector districtParishVec) throws  ApplicationException
    {
		try{
			
			servicesObj.saveDistrictToInstallationParish(districtParishVec);

		}
		catch(javax.ejb.EJBException ejbe)
		{
			throw new ClientException ("Ett oväntat fel uppstod när alla säkringar skulle hämtas",
									   "Oväntat fel",
										getClass().getName()+"saveDistrictToInstallationParish()","KSS",ejbe);
		}
		catch(java.rmi.RemoteException re)
		{			
			throw new ClientException ("Ett datakommunikationsfel uppstod när alla säkringar   skulle hämtas",
									   "Kommunikationsfel",
										getClass().getName()+"saveDistrictToInstallationParish()","KSS",re);
		}			
	  }
      
  /**
   * Mirror of saveDistrictToInstallationParish, sending the Vector to the removal call with the
   * same error wrapping.
   */
  public void removeDistrictFromInstallationParish(java.util.Vector districtParishVec) throws  ApplicationException
    {
		try{
			
			servicesObj.removeDistrictFromInstallationParish(districtParishVec);

		}
		catch(javax.ejb.EJBException ejbe)
		{
			throw new ClientException ("Ett oväntat fel uppstod när alla säkringar skulle hämtas",
									   "Oväntat fel",
										getClass().getName()+"removeDistrictFromInstallationParish()","KSS",ejbe);
		}
		catch(java.rmi.RemoteException re)
		{			
			throw new ClientException ("Ett datakommunikationsfel uppstod när alla säkringar   skulle hämtas",
									   "Kommunikationsfel",
										getClass().getName()+"removeDistrictFromInstallationParish()","KSS",re);
		}			
	  }
      

}
