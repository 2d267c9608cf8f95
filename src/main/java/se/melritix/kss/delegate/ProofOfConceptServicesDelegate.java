/*
 * Gives callers a plain-Java front to the remote proof-of-concept service EJB. init looks up the
 * service's home interface by its JNDI name and creates one remote instance, which every business
 * method then uses. Each business method passes its arguments on unchanged and returns the
 * service's Collection as received, so results and side effects all come from the service. The
 * only shared state is that one service reference, so init must succeed before any other method is
 * called. Container failures (EJBException) and RMI failures (RemoteException) become a
 * ClientException carrying a fixed Swedish user message, the title "Oväntat fel", a location label
 * and the cause.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.proofofconcept.itf.ProofOfConceptService;
import se.melritix.kss.ejb.service.proofofconcept.itf.ProofOfConceptServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ProofOfConceptServicesDelegate extends BaseDelegate {

    /**
     * Remote service reference shared by all business methods. It stays null until init completes,
     * so a business call made before a successful init throws NullPointerException.
     */
    ProofOfConceptService proofOfConceptService = null;

    /**
     * Does no work, so construction cannot fail. The lookup, which can fail, is in init, and the
     * caller must run init afterwards with a principal.
     */
    public ProofOfConceptServicesDelegate() {
    }

    /**
     * Runs the base class's init with the principal before anything else, so any base setup is in
     * place before lookUpHome is called.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);
            // The lookup result is cast to the service's home interface. A failed lookup or a
            // wrong type ends up in the generic catch below, because a ClassCastException is also
            // an Exception.
            ProofOfConceptServiceHome home = (ProofOfConceptServiceHome) lookUpHome(
                    ProofOfConceptServiceHome.class, "ejb/service/proofofconcept/ProofOfConceptService");
            // create() returns the remote business interface. This is the only place the field is
            // set, so if create fails the field keeps its previous value, which is null on a first
            // init.
            this.proofOfConceptService = home.create();
        } catch (ClientException e) {
            // A ClientException raised inside the try is rethrown as it is, so it is not logged or
            // wrapped a second time. This clause must stay above the Exception clause, because
            // Java rejects a catch that an earlier, wider catch already covers.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a failed lookup, a failed create or a bad cast, is logged
            // with the class name and the true flag. It is then reported through a ClientException
            // built from a String only. The original exception object is not passed along, so its
            // stack trace survives only in the log.
            BaseLogHandler.error("se.melritix.kss.delegate.ProofOfConceptServicesDelegate", true, e);
            throw new ClientException(
                    "Exception in ProofOfConceptServicesDelegate, could not look up "
                    + "ProofOfConceptServicesHome: " + e.getMessage());
        }
    }

    /**
     * Passes numOfCalls to the service untouched, so any range check on it belongs to the service.
     * The Collection comes back exactly as the service returned it.
     */
    public Collection databasePerformanceTest(int numOfCalls) throws ApplicationException {
        // Only EJBException and RemoteException are caught here, and any other exception from the
        // service reaches the caller unchanged. The location label joins the runtime class name
        // directly to the method text: se.melritix.kss.delegate.ProofOfConceptServicesDelegate
        // plus databasePerformanceTest() gives
        // se.melritix.kss.delegate.ProofOfConceptServicesDelegatedatabasePerformanceTest(). A
        // subclass would show its own name instead.
        try {
            return this.proofOfConceptService.databasePerformanceTest(numOfCalls);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Passes sqlStatement to the service exactly as received and returns the service's Collection.
     * Error handling is the same as in databasePerformanceTest.
     */
    public Collection runSql(String sqlStatement) throws ApplicationException {
        try {
            return this.proofOfConceptService.runSql(sqlStatement);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "runSql()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "runSql()", "KSS", re);
        }
    }

    /**
     * Same pass-through as runSql, but it calls the service's generisRunSql. The two differ only
     * in which service method handles the statement.
     */
    public Collection generisRunSql(String sqlStatement) throws ApplicationException {
        try {
            return this.proofOfConceptService.generisRunSql(sqlStatement);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "runSql()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "runSql()", "KSS", re);
        }
    }

    /**
     * Hands the registers collection to the service and returns what the service gives back. An
     * empty or null collection is passed on as is, so how those cases behave is up to the service.
     */
    public Collection testCreateRegister(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testCreateRegister(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Differs from testCreateRegister only in calling the service's Rollback variant with the same
     * argument. This delegate has no transaction handling of its own, so any rollback happens in
     * the service.
     */
    public Collection testCreateRegisterRollback(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testCreateRegisterRollback(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Forwards registers to the service's testGenerisCreateMeasurement and returns its Collection
     * unchanged.
     */
    public Collection testGenerisCreateMeasurement(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testGenerisCreateMeasurement(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Rollback counterpart of testGenerisCreateMeasurement. It has the same argument, return and
     * error mapping, and only the service method differs.
     */
    public Collection testGenerisCreateMeasurementRollback(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testGenerisCreateMeasurementRollback(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Forwards registers to the service's testStopRegister and returns the resulting Collection as
     * received.
     */
    public Collection testStopRegister(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testStopRegister(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Rollback counterpart of testStopRegister. Whether anything is undone is decided entirely by
     * the service method it calls.
     */
    public Collection testStopRegisterRollback(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testStopRegisterRollback(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Forwards registers to the service's testGenerisStopMeasurement and returns its Collection as
     * received.
     */
    public Collection testGenerisStopMeasurement(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testGenerisStopMeasurement(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Rollback counterpart of testGenerisStopMeasurement, with the same argument and the same
     * failure mapping.
     */
    public Collection testGenerisStopMeasurementRollback(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testGenerisStopMeasurementRollback(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Passes the registers collection to the service's testStoreNewInstallation and returns its
     * result unchanged.
     */
    public Collection testStoreNewInstallation(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testStoreNewInstallation(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Rollback counterpart of testStoreNewInstallation. It only differs in which service method
     * receives the collection.
     */
    public Collection testStoreNewInstallationRollback(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testStoreNewInstallationRollback(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Forwards registers to the service's testGenerisCreateMeteringPoint and returns the
     * Collection it produces.
     */
    public Collection testGenerisCreateMeteringPoint(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testGenerisCreateMeteringPoint(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }

    /**
     * Rollback counterpart of testGenerisCreateMeteringPoint, with the same argument, return and
     * exception mapping.
     */
    public Collection testGenerisCreateMeteringPointRollback(Collection registers) throws ApplicationException {
        try {
            return this.proofOfConceptService.testGenerisCreateMeteringPointRollback(registers);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "databasePerformanceTest()", "KSS", re);
        }
    }


}
