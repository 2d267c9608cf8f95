package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.List;

import se.melritix.kss.ejb.service.management.TimestampCommentData;
import se.melritix.kss.ejb.service.management.itf.TimestampCommentService;
import se.melritix.kss.ejb.service.management.itf.TimestampCommentServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Delegate for all services in the TimestampCommentService
 */
public class TimestampCommentDelegate extends BaseDelegate{

    //The service itself
    TimestampCommentService service = null;

    //The constructor
    public TimestampCommentDelegate() {

    }

    /**
     * Looks up the TimestampCommentService.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        
        // Must succeed before any other method. service starts as null, so calls made without init
        // fail with a NullPointerException.
        try {
            super.init(principal);
            // The JNDI name must match the deployed TimestampCommentService. A lookup failure
            // falls through to the generic catch.
            TimestampCommentServiceHome serviceHome = (TimestampCommentServiceHome) super.lookUpHome(TimestampCommentServiceHome.class, "ejb/service/management/TimestampCommentService");
            service = serviceHome.create();
            
        } catch (ClientException ce){
            // ClientException is logged here before the rethrow, so a lookup failure is recorded
            // even if the caller ignores it.
            BaseLogHandler.error(TimestampCommentDelegate.class.getName(),true,ce);
            throw ce;
        } catch (Exception e) {
            // Other checked or runtime failures are logged and wrapped, because init declares only
            // ClientException.
            BaseLogHandler.error(TimestampCommentDelegate.class.getName(),true,e);
            throw new ClientException ("Exception in TimestampCommentDelegate, could not look up TimestampCommentDelegateService: " + e.getMessage());
        }
    }

    /**
     * Adds a new TimestampComment.
     *
     * @param data The TimestampComment data
     * @return The created TimestampCommentData.
     * @throws ApplicationException If something goes wrong
     */
    public TimestampCommentData createTimestampComment(TimestampCommentData data) throws ApplicationException {
        
        try {
            return service.createTimestampComment(data);
            
        } catch (javax.ejb.EJBException ejbe) {
            // The last-but-one argument identifies the application area for this ClientException.
            // It differs from the value used by the other delegates in this package.
            throw new ClientException ("An unexpected error occurred when a TimestampComment was about to be created", "Unexpected Error", getClass().getName() + "createTimestampComment()", "FocusRegisterHantering", ejbe);
	} catch (java.rmi.RemoteException re) {
            // The parsed ApplicationException is thrown directly. This is equivalent to the
            // assign-then-throw form used elsewhere.
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Updates a TimestampComment
     *
     * @param data The TimestampComment data.
     * @return The updated TimestampCommentData.
     * @throws ApplicationException If something goes wrong
     */
    public TimestampCommentData updateTimestampComment(TimestampCommentData data) throws ApplicationException {
    
        try {
            return service.updateTimestampComment(data);
            
        } catch (javax.ejb.EJBException ejbe) {
            throw new ClientException ("An unexpected error occurred when a TimestampComment was about to be updated", "Unexpected Error", getClass().getName() + "updateTimestampComment()", "FocusRegisterHantering", ejbe);
	} catch (java.rmi.RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

    /**
     * Finds a specific TimestampComment.
     *
     * @param id The TimestampComment id.
     * @return The TimestampCommentData.
     * @throws ApplicationException If something goes wrong
     */
    public TimestampCommentData findTimestampCommentByPrimaryKey (String id) throws ApplicationException {
        
        try {
            return service.findTimestampCommentByPrimaryKey(id);
            
        } catch (javax.ejb.EJBException ejbe) {
            // The id is concatenated into the message, so a null id appears as the text "null".
            throw new ClientException ("An unexpected error occurred when a search for the TimestampComment with primary key '" + id + "' was made", "Unexpected Error", getClass().getName() + "findTimestampCommentByPrimaryKey()", "FocusRegisterHantering", ejbe);
	} catch (java.rmi.RemoteException re) {
	    throw ExceptionParser.parse(re);
        }
    }

    /**
     * Finds TimestampComments.
     *
     * @param data The TimestampComment data
     * @return A list containing TimestampComments fulfilling the criteria.
     * @throws ApplicationException If something goes wrong
     */
    public List findTimestampCommentByData(TimestampCommentData data) throws ApplicationException {
        
        try {
            // The delegate method name is singular while the service method is plural. Both return
            // the List the service builds from the fields set in data.
            return service.findTimestampCommentsByData(data);
            
        } catch (javax.ejb.EJBException ejbe) {
            throw new ClientException ("An unexpected error occurred when a search for TimestampComments was made", "Unexpected Error", getClass().getName() + "findTimestampCommentByData()", "FocusRegisterHantering", ejbe);
	} catch (java.rmi.RemoteException re) {
	    throw ExceptionParser.parse(re);
        }
    }
    /**
     * Gets the list of TimestampComments.
     *
     * @return A list containing TimestampComments.
     * @throws ApplicationException If something goes wrong
     */
    public List getTimeStampCommentList() throws ApplicationException {
        
        try {
            // Takes no filter and returns the List the service builds.
            return service.getTimeStampCommentList();
            
        } catch (javax.ejb.EJBException ejbe) {
            throw new ClientException ("An unexpected error occurred when a search for TimestampComments was made", "Unexpected Error", getClass().getName() + "findTimestampCommentByData()", "FocusRegisterHantering", ejbe);
	} catch (java.rmi.RemoteException re) {
	    throw ExceptionParser.parse(re);
        }
    }
    /**
     * Removes a TimestampComment.
     *
     * @param data The TimestampComment data.
     * @throws ApplicationException If something goes wrong
     */
    public void removeTimestampComment(TimestampCommentData data) throws ApplicationException {
        
        try {
            // Has no return value. A failed removal surfaces only as an exception.
            service.removeTimestampComment(data);
            
        } catch (javax.ejb.EJBException ejbe) {
            throw new ClientException ("An unexpected error occurred when a TimestampComment was about to be removed", "Unexpected Error", getClass().getName() + "removeTimestampComment()", "FocusRegisterHantering", ejbe);
	} catch (java.rmi.RemoteException re) {
	    throw ExceptionParser.parse(re);
        }
    }
}
