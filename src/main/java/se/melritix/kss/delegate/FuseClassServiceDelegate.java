/*
 * Client-side wrapper that gets a remote FuseClassService stub once in init and forwards each fuse
 * class, suffix, alternative and category call to it, returning the service's result unchanged.
 * Every forwarding method catches EJBException and RemoteException from the stub and rethrows them
 * as ClientException, so callers see no container or transport exceptions. All but deleteFuseClass
 * build that exception from a message, a title, an origin string, the system code "KSS" and the
 * cause. The stub field is the only state the methods share, and init must run before any other
 * call.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassCathegaryBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassSuffix;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassService;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Each public method except init is a thin pass-through that adds only exception translation; no
 * argument is checked or changed before it is sent.
 */
public class FuseClassServiceDelegate extends BaseDelegate {

    /**
     * Set only by init; until then it is null, so a service call made first fails with a
     * NullPointerException, which none of the catch blocks turn into a ClientException.
     */
    FuseClassService fuseClassService = null;

    /**
     * Does no setup; the principal and the service lookup are supplied later through init.
     */
    public FuseClassServiceDelegate() {
    }

    /**
     * Must be called once with the caller's principal before any service method, because it
     * creates the stub they all use.
     */
    public void init(FortumGenericPrincipal fortumGenericPrincipal) throws ClientException {
        try {
            // Base initialisation runs before the lookup, presumably because lookUpHome works from
            // what it sets up.
            super.init(fortumGenericPrincipal);
            // Looks up the home by the name shown and casts it; create() then yields the remote
            // stub every later call goes through.
            FuseClassServiceHome fuseClassServiceHome = (FuseClassServiceHome) lookUpHome(FuseClassServiceHome.class, "ejb/service/fuse/FuseClassService");
            fuseClassService = fuseClassServiceHome.create();
        } catch (ClientException ce) {
            // Passed on as is, so an exception that is already client-level is neither logged nor
            // wrapped a second time.
            throw ce;
        } catch (Exception e) {
            // Any other failure, such as a failed cast or create, is logged together with its
            // cause before being reported.
            BaseLogHandler.log(this.getClass().getName(), "init", "Exception initiating FuseClassDelegate", e);
            // The new ClientException keeps only the cause's message text, not the cause object.
            throw new ClientException("Exception in MRPServicesDelegate, could not look up ExportsService: " + e.getMessage());
        }
    }

    /**
     * Returns the service's collection directly, without checking it for null or empty.
     */
    public Collection getAllFuseClasses() throws ApplicationException {


        try {
            return fuseClassService.getAllFuseClasses();

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod getAllFuseClasses skulle g\u00f6ras", "Ov\u00e4ntat fel", getClass().getName() + "getAllFuseClasses()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r getAllFuseClasses skulle g\u00f6ras", "Kommunikationsfel", getClass().getName() + "getAllFuseClasses()", "KSS", re);
        }
    }

    /**
     * Passes the call straight through and returns the suffix collection the service sends back.
     */
    public Collection getFuseClassSuffix() throws ApplicationException {


        try {
            return fuseClassService.getFuseClassSuffix();

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod getAllFuseClasses skulle g\u00f6ras", "Ov\u00e4ntat fel", getClass().getName() + "getAllFuseClasses()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r getAllFuseClasses skulle g\u00f6ras", "Kommunikationsfel", getClass().getName() + "getAllFuseClasses()", "KSS", re);
        }
    }

    /**
     * Fuse size, number of phases and start date are all handed over as strings; any parsing or
     * validation happens in the service.
     */
    public Collection getFuseClassList(String fuseSize, String noOfPhases, String startDate) throws ApplicationException {


        try {
            return fuseClassService.getFuseClassList(fuseSize, noOfPhases, startDate);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod getFuseClassList skulle g\u00f6ras", "Ov\u00e4ntat fel", getClass().getName() + "getFuseClassList()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r getFuseClassList skulle g\u00f6ras", "Kommunikationsfel", getClass().getName() + "getFuseClassList()", "KSS", re);
        }
    }

    /**
     * Overload that filters by a fuse class bean and a suffix instead; the two overloads differ
     * only in parameter types and are resolved at compile time.
     */
    public Collection getFuseClassList(FuseClassBeanData fuseClassBeanData, String fuseClassSuffix) throws ApplicationException {


        try {
            return fuseClassService.getFuseClassList(fuseClassBeanData, fuseClassSuffix);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod i getFuseClassList k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "getFuseClassList()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r getFuseClassList k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "getFuseClassList()", "KSS", re);
        }
    }

    /**
     * The stub is a remote interface, so the argument is sent by value; whatever the service
     * stores or sets is visible to the caller only through the returned bean.
     */
    public FuseClassBeanData updateOrCreateFuseClass(FuseClassBeanData fuseClassBeanData) throws ApplicationException {


        try {
            return fuseClassService.updateOrCreateFuseClass(fuseClassBeanData);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod updateOrCreateFuseClass k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "updateOrCreateFuseClass()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r updateOrCreateFuseClass k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "updateOrCreateFuseClass()", "KSS", re);
        }
    }

    /**
     * Like updateOrCreateFuseClass, the caller should use the returned suffix rather than the one
     * it passed in.
     */
    public FuseClassSuffix updateOrCreateFuseClassSuffix(FuseClassSuffix fuseClassSuffix) throws ApplicationException {


        try {
            return fuseClassService.updateOrCreateFuseClassSuffix(fuseClassSuffix);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod updateOrCreateFuseClass k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "updateOrCreateFuseClass()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r updateOrCreateFuseClass k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "updateOrCreateFuseClass()", "KSS", re);
        }
    }


    /**
     * Returns nothing; failures surface only as the ClientException thrown below.
     */
    public void removeFuseClassSuffixData(FuseClassSuffix fuseClassSuffix) throws ApplicationException {


        try {
            fuseClassService.removeFuseClassSuffixData(fuseClassSuffix);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod updateOrCreateFuseClass k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "updateOrCreateFuseClass()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r updateOrCreateFuseClass k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "updateOrCreateFuseClass()", "KSS", re);
        }
    }


    /**
     * Looks up alternatives by the fuse class id as a string.
     */
    public Collection getFuseClassAlternativeList(String fuseClassId) throws ApplicationException {


        try {
            return fuseClassService.getFuseClassAlternativeList(fuseClassId);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod getFuseClassAlternativeList k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "getFuseClassAlternativeList()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r getFuseClassAlternativeList k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "getFuseClassAlternativeList()", "KSS", re);
        }
    }

    /**
     * Returns the alternative as saved by the service; the argument itself is not updated over the
     * remote call.
     */
    public FuseClassAlternativeBeanData updateOrCreateFuseClassAlternative(FuseClassAlternativeBeanData fuseClassAlternative) throws ApplicationException {


        try {
            return fuseClassService.updateOrCreateFuseClassAlternative(fuseClassAlternative);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod updateOrCreateFuseClassAlternative k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "updateOrCreateFuseClassAlternative()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r updateOrCreateFuseClassAlternative k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "updateOrCreateFuseClassAlternative()", "KSS", re);
        }
    }


    /**
     * Deletes by id only, so the caller needs no loaded alternative object.
     */
    public void deleteFuseClassAlternative(String fuseClassAlternativeId) throws ApplicationException {


        try {
            fuseClassService.deleteFuseClassAlternative(fuseClassAlternativeId);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod deleteFuseClassAlternative k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "deleteFuseClassAlternative()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r deleteFuseClassAlternative k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "deleteFuseClassAlternative()", "KSS", re);
        }
    }

    /**
     * Takes the fuse class id and returns its category collection as the service builds it.
     */
    public Collection getFuseClassCathegory(String fuseClassId) throws ApplicationException {


        try {
            return fuseClassService.getFuseClassCathegory(fuseClassId);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod getAllFuseClasses skulle g\u00f6ras", "Ov\u00e4ntat fel", getClass().getName() + "getAllFuseClasses()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r getAllFuseClasses skulle g\u00f6ras", "Kommunikationsfel", getClass().getName() + "getAllFuseClasses()", "KSS", re);
        }
    }

    /**
     * Saves one category and returns the service's copy of it.
     */
    public FuseClassCathegaryBeanData updateOrCreateFuseClassCathegory(FuseClassCathegaryBeanData fuseClassCathegaryBeanData) throws ApplicationException {


        try {
            return fuseClassService.updateOrCreateFuseClassCathegory(fuseClassCathegaryBeanData);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod updateOrCreateFuseClassAlternative k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "updateOrCreateFuseClassAlternative()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r updateOrCreateFuseClassAlternative k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "updateOrCreateFuseClassAlternative()", "KSS", re);
        }
    }

    /**
     * Unlike the other deletes, this one sends the whole category bean, which the service receives
     * as a serialized copy.
     */
    public void deleteFuseClassCathegary(FuseClassCathegaryBeanData fuseClassCathegaryBeanData) throws ApplicationException {


        try {
            fuseClassService.deleteFuseClassCathegory(fuseClassCathegaryBeanData);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod deleteFuseClassAlternative k\u00f6rdes", "Ov\u00e4ntat fel", getClass().getName() + "deleteFuseClassAlternative()", "KSS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r deleteFuseClassAlternative k\u00f6rdes", "Kommunikationsfel", getClass().getName() + "deleteFuseClassAlternative()", "KSS", re);
        }
    }


    /**
     * Only this method wraps failures with the single-argument ClientException, so no message,
     * title or system code is attached.
     */
    public void deleteFuseClass(String fuseClassId) throws ApplicationException {
        try {
            fuseClassService.deleteFuseClass(fuseClassId);
        } catch (EJBException ejbe) {
            throw new ClientException(ejbe);
        } catch (RemoteException re) {
            throw new ClientException(re);
        }
    }
}
