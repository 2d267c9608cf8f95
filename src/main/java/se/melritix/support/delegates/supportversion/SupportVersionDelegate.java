/*
 * Client-side wrapper around the SupportVersion service bean. init looks up the service's home
 * interface under a fixed JNDI name and creates one service instance, which every later call
 * reuses. Each other method passes its argument straight to the matching service method and
 * returns the result. An EJBException becomes a ClientException with a message naming the
 * operation, and a RemoteException becomes whatever ExceptionParser.parse returns. init must
 * therefore succeed before any other method is called.
 */
package se.melritix.support.delegates.supportversion;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.ejb.supportversion.SupportVersionData;
import se.melritix.support.ejb.supportversionservice.itf.SupportVersionService;
import se.melritix.support.ejb.supportversionservice.itf.SupportVersionServiceHome;

public class SupportVersionDelegate extends BaseDelegate {
		
	/**
	 * Holds the service instance created by init; it stays null until init succeeds, so any call
	 * made before that fails with NullPointerException.
	 */
	SupportVersionService service = null;
	public SupportVersionDelegate() { }
	
	/**
	 * Runs the base class init with the principal before the lookup. A ClientException from either
	 * step is logged and rethrown unchanged; any other failure is logged and replaced by a
	 * ClientException whose message carries the original message.
	 */
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			SupportVersionServiceHome serviceHome = (SupportVersionServiceHome) lookUpHome(SupportVersionServiceHome.class, "ejb/service/supportversion/SupportVersionService");
			// The home obtained from lookUpHome is used once here; later calls all share the
			// service it creates.
			service = serviceHome.create();
		} catch (ClientException e) {
			String className = "se.melritix.support.delegates.supportversion.SupportVersionDelegate";
			BaseLogHandler.error(className, true, e);
			throw e;
		}
		catch(Exception e) {
			String className = "se.melritix.support.delegates.supportversion.SupportVersionDelegate";
		    BaseLogHandler.error(className, true, e);
		    throw(new ClientException("Exception in SupportVersionDelegate, could not look up SupportVersionDelegateService: "+ e.getMessage()));
		}
	}
	
	/**
	 * Returns the object the service gives back after creating, not the argument passed in.
	 */
	public SupportVersionData createSupportVersion(SupportVersionData supportVersionData) throws ApplicationException {
		try{
			return service.createSupportVersion(supportVersionData);
		} catch(EJBException ejbe){
			// The EJBException is kept as the cause of the ClientException thrown here.
			throw new ClientException("An unexpected error occurred when a SupportVersion was about to be created", "Unexpected Error", getClass().getName() + "createSupportVersion()", "SupportRegisterHantering", ejbe);
		} catch (RemoteException re){
			// The RemoteException is not wrapped here; the exception built by
			// ExceptionParser.parse is thrown instead, so its type is decided by that parser.
			throw ExceptionParser.parse( re ) ;			
		}

	}
	
	public SupportVersionData updateSupportVersion(SupportVersionData supportVersionData) throws ApplicationException {
		try{
			return service.updateSupportVersion(supportVersionData);
		} catch(EJBException ejbe){
			throw new ClientException("An unexpected error occurred when a SupportVersion was about to be updated", "Unexpected Error", getClass().getName() + "updateSupportVersion()", "SupportRegisterHantering", ejbe);
		} catch (RemoteException re){
			throw ExceptionParser.parse( re ) ;			
		}

	}
	
		
	/**
	 * The id is quoted into the error message, so an empty id shows as '' there.
	 */
	public SupportVersionData findSupportVersionByPrimaryKey(String id) throws ApplicationException {
		try{
			return service.findSupportVersionByPrimaryKey(id);
		} catch(EJBException ejbe){
			throw new ClientException("An unexpected error occurred when a search for the SupportVersion with primary key '" + id + "' was made", "Unexpected Error", getClass().getName() + "findSupportVersionByPrimaryKey()", "SupportRegisterHantering", ejbe);
		} catch (RemoteException re){
			throw ExceptionParser.parse( re ) ;			
		}
	}
	
	/**
	 * Delegates to the service's findSupportVersionsByData and returns its raw List directly.
	 */
	public List findSupportVersionByData(SupportVersionData dataHolder) throws ApplicationException {
		try{
			return service.findSupportVersionsByData(dataHolder);
		} catch(EJBException ejbe){
			throw new ClientException("An unexpected error occurred when a search for SupportVersions was made", "Unexpected Error", getClass().getName() + "findSupportVersionByData()", "SupportRegisterHantering", ejbe);
		} catch (RemoteException re){
			throw ExceptionParser.parse( re ) ;			
		}
	}

	/**
	 * Returns nothing; success is signalled only by the absence of an exception.
	 */
	public void removeSupportVersion(SupportVersionData dataHolder) throws ApplicationException {
		try{
			service.removeSupportVersion(dataHolder);
		} catch(EJBException ejbe){
			throw new ClientException("An unexpected error occurred when a SupportVersion was about to be removed", "Unexpected Error", getClass().getName() + "removeSupportVersion()", "SupportRegisterHantering", ejbe);
		} catch (RemoteException re){
			throw ExceptionParser.parse( re ) ;			
		}
	}
	
    /**
     * Passes the data holder to the service's getVersionList and returns the resulting List
     * directly.
     */
    public List getVersionList(SupportVersionData dataHolder) throws ApplicationException {
		try{
			return service.getVersionList(dataHolder);
		} catch(EJBException ejbe){
			throw new ClientException("An unexpected error occurred when a search for SupportVersions was made", "Unexpected Error", getClass().getName() + "findSupportVersionByData()", "SupportRegisterHantering", ejbe);
		} catch (RemoteException re){
			throw ExceptionParser.parse( re ) ;			
		}
	}
	}
