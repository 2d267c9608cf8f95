/*
 * Shared base for the CAB controllers: it keeps a user string, the ignore-exceptions flag and a
 * logger for the concrete subclass, and supplies logging and error translation. Every log overload
 * ends in the five-argument log, which stamps the logging context with the current time and the
 * CAB system id before writing. handleException logs first and then, unless ignoreExceptions is
 * set, rethrows the exception to sort it: application errors pass through, communication errors
 * become CABResponseException, other exceptions become BackendException, and calls refused by
 * EmptyWSProxy are only logged.
 */
package se.melritix.kss.external.cab.client;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.util.XDINLogger;

import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

import se.melritix.kss.external.cab.exception.CABResponseException;
import se.melritix.kss.external.cab.exception.EmptyWSCallException;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.logging.ObjectSerializer;

/**
 * Base funktions for the CAB web service;
 */
abstract public class BaseCABController implements CABController {
    protected   String      focusUser;
    /**
     * When true, handleException only logs and returns normally, so the caller carries on after a
     * failed call.
     */
    protected   boolean     ignoreExceptions =  false;
    protected XDINLogger    logger;

    BaseCABController(String user, boolean ignore) {
        focusUser           =   user;
        ignoreExceptions    =   ignore;
        // getClass() gives the runtime subclass, so entries are logged under that subclass rather
        // than this base.
        logger              =   BaseLogHandler.getLogger(getClass());
    }

    protected void log(XDINLogger logger,int level, String message, Object dataObject, Throwable e) {
        BaseLogHandler.setMDC("millis", String.valueOf(System.currentTimeMillis()) );
        BaseLogHandler.setMDC("ext_system_id", "CAB");
        // A null logger falls back to the instance logger; the short overloads always pass null.
        if (logger == null)
            logger = this.logger;

        // Data and exception go to separate entries: giving both writes two entries, and the bare
        // message is written only when neither is given.
        if (e == null && dataObject == null)
            logger.log(level, message);
        if (dataObject != null)
            BaseLogHandler.log(logger, level, message + ", " + ObjectSerializer.objectToCompactString(dataObject));
        if (e != null)
            BaseLogHandler.log(logger, level, message, e);
    }

    protected void log(int prio, String string, Throwable e) {log(null, prio, string, null, e);}
    protected void log(int prio, String string, Object dataObject) {log(null, prio, string, dataObject, null);}
    protected void log(int prio, String string) {log(null, prio, string, null, null);}

    protected void handleException(Exception e, String info) throws ApplicationException {
        if (e instanceof RemoteException && e.getCause() instanceof EmptyWSCallException)
            log(10000, "No call to CAB was made");
        else
            log(40000, info, e);

        try {
            if (!ignoreExceptions)
                throw e;

        } catch (CABResponseException ae) {
            throw ae;
        } catch (ApplicationException ae) {
            throw ae;
        } catch(AxisFault e2){
            if (e2.getCause() != null && e2.getCause() instanceof EmptyWSCallException)
                log(10000, "No call to CAB was made");
            else
                throw new CABResponseException(info + ". Fel i kommunikation med CAB: " + e2.getFaultString(), "","BaseCABController.handleException()","","","","", null, e2);
        } catch (RemoteException e2) {
            // A cause of EmptyWSCallException means EmptyWSProxy refused the call, so it is logged
            // and not thrown.
            if (e2.getCause() == null || !(e2.getCause() instanceof EmptyWSCallException))
                throw new CABResponseException(info + ". Fel i kommunikation med CAB: " + e2.getMessage(), "","BaseCABController.handleException()","","","","", null, e2);
            else
                log(10000, "No call to CAB was made");
        } catch (Exception e2) {
            throw new BackendException(info, "", "", "BaseCABController.handleException()", e2);
        } catch (Throwable e2) {
            throw new BackendException(info+"\n"+e2.getMessage(), "", "", "BaseCABController.handleException()");
        }
    }

}
