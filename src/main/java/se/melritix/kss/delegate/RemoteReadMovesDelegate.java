/*
 * Gives callers a local entry point to the remote read moves service. init looks up the service's
 * home interface by JNDI name and creates one stub from it. getCases forwards search data to that
 * stub and converts container and transport failures into ClientException. The stub field starts
 * null, so init must succeed before getCases is called.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.remotereadmoves.RemoteReadMovesSearchData;
import se.melritix.kss.ejb.service.remotereadmoves.itf.RemoteReadMovesService;
import se.melritix.kss.ejb.service.remotereadmoves.itf.RemoteReadMovesServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class RemoteReadMovesDelegate extends BaseDelegate {

	RemoteReadMovesService service = null;

   /**
    * A ClientException from the base init or the lookup is rethrown unchanged; any other failure
    * is logged and replaced by a ClientException that wraps it.
    */
   public void init(FortumGenericPrincipal principal) throws ClientException {
   	  try {
   	  	super.init(principal);
		RemoteReadMovesServiceHome home =
			(RemoteReadMovesServiceHome) lookUpHome(RemoteReadMovesServiceHome.class, "ejb/service/remotereadmoves/RemoteReadMovesService");
        service = home.create();
      } catch (ClientException e) {
   		throw e;
   	  } catch (Exception e) { 
		BaseLogHandler.error("se.melritix.kss.delegate.JobServicesDelegate", true, e);
		throw new ClientException("Systemet kunde inte komma åt en viktig resurs. Det gick inte att instantiera ett delegate-objekt för jobbhanteringstjänsterna.",
	   							"Applikationsfel",
								this.getClass().getName()+"()",
								"Focus",
								e);
      }              
   }
   
	/**
	 * Returns the service's List as is; both an EJBException and a RemoteException become a
	 * ClientException, so no remote failure reaches the caller in its original type.
	 */
	public List getCases(RemoteReadMovesSearchData data)  throws ApplicationException {
        try{
             return service.getCases(data);
        } catch (EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när jobbet skulle läggas på kö.",
			 					"Oväntat fel",
								this.getClass().getName()+".enqueue()",
								"Focus",
								ejbe);
		} catch (RemoteException re) {
             throw new ClientException("Ett datakommunikationsfel uppstod när jobbet skulle läggas på kö.",
									   "Oväntat fel",
										this.getClass().getName()+".enqueue()",
										"Focus",
										re);
        }
    }
	
}
