/*
 * Puts case and installation events on a database queue for the EDIEL system, and calls an
 * external facade, loaded by class name, for MSCONS status and message ids. Each public method
 * checks WMSConfig.getEDIELProperty().enqueueWMSEvents() first. When it is false, the enqueue
 * methods do nothing and the query methods log and return an empty map or list. The three enqueue
 * methods each fill a HashMap with their own set of keys and pass it to enqueueMessage, which
 * turns the map into Properties text and hands it to a stored procedure over a connection from
 * ConnectionFactory. The four MSCONS methods reject null arguments, then go through invoke, which
 * makes a new facade instance per call and finds the method by the arguments' runtime classes.
 */
package se.melritix.kss.external.ediel;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.properties.WMSConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Helper class to enqueue events to EDIEL system
 *
 */
public class EDIEL {

    //Keys for the messages (used by EDIEL)
    private static final String CASE_ID = "case.id";
    /**
     * Like CASE_ID above, these strings are the keys of the queued body; each enqueue method sets
     * only its own subset, so a receiver sees only the keys that variant fills.
     */
    private static final String CASE_TYPE_ID = "case.type";
    private static final String INSTALLATION_ID = "installation.id";
    private static final String NETWORK = "network";
    private static final String WMS_EDIEL_EVENT = "event";
    private static final String CASE_DATE = "case.date";
    private static final String CUSTOMER_ID = "case.customerId";
    private static final String DISTRICT_ID = "case.districtId";
    private static final String PARENT_CASE_ID = "case.parentCaseId";

    /**
     * Enqueue a case event to EDIEL system
     *
     * @param baseCaseData
     * @throws ApplicationException
     */
    public static void enqueueWMSCaseEvent(BaseCaseData baseCaseData, String wmsEdielEvent) throws ApplicationException {

        // When the flag is false this method returns without logging or throwing anything.
        if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {
            //Don't enqueue CREATE or UPDATE events for remote meter change combo cases.
            if ((wmsEdielEvent.equals("1") || wmsEdielEvent.equals("2") || wmsEdielEvent.equals("3"))
                    && (baseCaseData.isCaseType(156)
                    || baseCaseData.isCaseType(157)
                    || baseCaseData.isCaseType(151))) {
                // Events "1", "2" and "3" for case types 156, 157 or 151 are only logged at debug
                // level and never queued; any other event or case type falls through to the
                // message below.
                BaseLogHandler.debug(EDIEL.class.getName(), "enqueueWMSCaseEvent", "Ignoring EDIEL (create/update remote meter change combo) " + wmsEdielEvent);
            } else {
                // This variant fills all nine keys; the parent case key takes getMainCaseId(), and
                // every value passes through KSSUtil.NVL before it is stored.
                HashMap messageProperties = new HashMap();

                messageProperties.put(CASE_ID, KSSUtil.NVL(baseCaseData.getCaseId()));
                messageProperties.put(CASE_TYPE_ID, KSSUtil.NVL(baseCaseData.getCaseTypeId()));
                messageProperties.put(INSTALLATION_ID, KSSUtil.NVL(baseCaseData.getInstallationId()));
                messageProperties.put(NETWORK, KSSUtil.NVL(baseCaseData.getNetwork()));
                messageProperties.put(CASE_DATE, KSSUtil.NVL(baseCaseData.getCaseDate()));
                messageProperties.put(CUSTOMER_ID, KSSUtil.NVL(baseCaseData.getCustomerId()));
                messageProperties.put(DISTRICT_ID, KSSUtil.NVL(baseCaseData.getDistrictId()));
                messageProperties.put(PARENT_CASE_ID, KSSUtil.NVL(baseCaseData.getMainCaseId()));
                messageProperties.put(WMS_EDIEL_EVENT, KSSUtil.NVL(wmsEdielEvent));

                enqueueMessage(messageProperties);
            }
        }
    }


    /**
     * Unlike the BaseCaseData variant, this one has no case-type filter and sets only case id,
     * case type, case date, district and event, so installation, network, customer and parent keys
     * are absent from its body.
     */
    public static void enqueueWMSCaseEvent(CaseBeanData caseBeanData, String wmsEdielEvent) throws ApplicationException {

        if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {

            HashMap messageProperties = new HashMap();

            messageProperties.put(CASE_ID, KSSUtil.NVL(caseBeanData.getCaseId()));
            messageProperties.put(CASE_TYPE_ID, KSSUtil.NVL(caseBeanData.getCaseTypeId()));
            messageProperties.put(CASE_DATE, KSSUtil.NVL(caseBeanData.getCaseDate()));
            messageProperties.put(DISTRICT_ID, KSSUtil.NVL(caseBeanData.getDistrictId()));
            messageProperties.put(WMS_EDIEL_EVENT, KSSUtil.NVL(wmsEdielEvent));

            enqueueMessage(messageProperties);
        }
    }

    /**
     * Installation-level event: only installation id, network and event are set, with no case
     * keys.
     */
    public static void enqueueWMSInstallationEvent(String installationId, String network, String wmsEdielEvent) throws ApplicationException {

        if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {

            HashMap messageProperties = new HashMap();

            messageProperties.put(INSTALLATION_ID, KSSUtil.NVL(installationId));
            messageProperties.put(NETWORK, KSSUtil.NVL(network));
            messageProperties.put(WMS_EDIEL_EVENT, KSSUtil.NVL(wmsEdielEvent));

            enqueueMessage(messageProperties);
        }
    }


    /**
     * Enqueue a message to EDIEL system.
     *
     * @param messageProperties
     * @throws ApplicationException
     */
    private static void enqueueMessage(HashMap messageProperties) throws ApplicationException {

        final XDINLogger logger = BaseLogHandler.getLogger(EDIEL.class.getName(), "enqueueMessage()");
        logger.debug("Putting focus-event-message on ediel-queue...");

        ConnectionFactory connFty = null;
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // Convert HashMap to String
            Properties p = new Properties();
            // Properties is a Hashtable, so a null value would throw NullPointerException here,
            // which the catch below turns into ApplicationException; list() later prints entries
            // in hash order, not the order they were put.
            p.putAll(messageProperties);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // list() writes a header line followed by one key=value line per entry, and that text
            // is the body the queue receives.
            p.list(pw);
            pw.flush();
            pw.close();
            String body = sw.toString();

            connFty = ConnectionFactory.getFactory();
            // The message is handed to a stored procedure on this data source; this class sends
            // nothing to a queue itself.
            conn = connFty.getConnection("jdbc/ejb/FocusEDIELJMSDS");

            // Enqueue message.
            pst = conn.prepareStatement("{call JMS_Q.SendJMSMessageToAQ(?,?)}");

            // The first parameter names the target queue and the second is the text body built
            // above; executeUpdate runs the call.
            pst.setString(1, "EDIELQ");
            pst.setString(2, body);
            pst.executeUpdate();
            // Closing here and again in finally has no further effect, since JDBC close on an
            // already closed statement or connection does nothing.
            pst.close();
            conn.close();
        } catch (Exception e) {

            // Any failure, from building the body to the procedure call, is logged and rethrown as
            // ApplicationException carrying only the original exception's text.
            BaseLogHandler.error(EDIEL.class.getName(), true, e);
            throw new ApplicationException("Could not enqueue Messageto EDIELQ due to : " + e.toString());
        } finally {
            // Close errors are swallowed so they cannot replace the ApplicationException thrown
            // from the catch block.
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
                //Ignore exception
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
                //Ignore exception
            }
        }

    }

    /**
     * Fully qualified name of the facade used by invoke; the class is loaded only when an MSCONS
     * method runs with EDIEL enabled, so it need not be present otherwise.
     */
    private static String edielFacade = "se.fortum.distribution.ediel.external.wms.WMSEDIELFacade";

    //Instantiates the class and invokes the method through reflection, matching parameter types to the argument classes
    private static Object invoke(String className, String methodName, Object[] arguments) throws Exception {
        Class helperClass = Class.forName(className);

        // A new instance is made on every call, so the facade needs a public no-argument
        // constructor and keeps no state between calls made here.
        Object helperObject = helperClass.newInstance();
        Class[] parameterTypes = new Class[arguments.length];
        for (int i = 0; i < arguments.length; i++)
            parameterTypes[i] = arguments[i].getClass();

        // getMethod matches the runtime classes exactly, so two String arguments find only a
        // (String, String) method, not one taking Object; a null argument would fail at
        // getClass(), which is why every public caller rejects nulls first.
        Method m = helperClass.getMethod(methodName, parameterTypes);
        return m.invoke(helperObject, arguments);
    }


    /**
     * Gets the MSCONS status through the EDIEL facade.
     * If the property EDIELProperty.enqueue is false a message is logged and an empty map is returned.
     *
     * @param installationId
     * @param network
     * @return the MSCONS status, or an empty map if EDIEL is not active or the invocation fails
     */
    public static HashMap getMSConsStatus(String installationId, String network) throws ApplicationException {

        // Nulls are rejected before the enabled check, so ParameterException is thrown even when
        // EDIEL is switched off.
        if (installationId == null)
            throw new ParameterException("InstallationId must contain a value");
        if (network == null)
            throw new ParameterException("network must contain a value");

        if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {
            // Invoke via reflection.
            try {
                Object[] arguments = new Object[2];
                arguments[0] = installationId;
                arguments[1] = network;

                // A return value that is not a HashMap raises ClassCastException, which the catch
                // below also absorbs.
                Object obj = invoke(edielFacade, "getMSConsStatus", arguments);
                return (HashMap) obj;
            } catch (Exception e) {
                // Unlike the other facade calls, a failure here is only logged and an empty map is
                // returned, so callers cannot tell a failed call from an empty status.
                BaseLogHandler.log(EDIEL.class.getName(), "getMSConsStatus", "Exception trying to invoke edielFacade", e);
                return new HashMap();
            }
        } else {
            logEDIELIsNotActive();
            return new HashMap();
        }

    }

    /**
     * Removes one MSCONS through the facade; a failure becomes ApplicationException, and when
     * EDIEL is disabled nothing is removed and only an info line is logged.
     */
    public static void removeMSCons(String msconsMetaMessageDbId) throws ApplicationException {

        if (msconsMetaMessageDbId == null)
            throw new ParameterException("MSConsMetaMessageDbId must contain a value");

        if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {
            // Invoke via reflection.
            try {
                Object[] arguments = new Object[1];
                arguments[0] = msconsMetaMessageDbId;

                invoke(edielFacade, "removeMSCons", arguments);
            } catch (Exception e) {
                throw new ApplicationException("Could not remove the MSCONS with msconsMetaMessageDbId " + msconsMetaMessageDbId + " due to:" + e.getMessage());
            }
        } else
            logEDIELIsNotActive();
    }


    /**
     * Same checks and fallback as getSentMSConsIds, asking the facade for ids of MSCONS not yet
     * sent; facade errors are rethrown rather than hidden, and a disabled EDIEL yields a new empty
     * ArrayList.
     */
    public static List getNotSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException {

        if (installationId == null)
            throw new ParameterException("InstallationId must contain a value");
        if (network == null)
            throw new ParameterException("network must contain a value");
        if (meterReadingDate == null)
            throw new ParameterException("MeterReadingDate must contain a value");
        if (meterReading == null)
            throw new ParameterException("MeterReading must contain a value");

        if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {
            // Invoke via reflection.
            try {
                Object[] arguments = new Object[4];
                arguments[0] = installationId;
                arguments[1] = network;
                arguments[2] = meterReadingDate;
                arguments[3] = meterReading;

                Object obj = invoke(edielFacade, "getNotSentMSConsIds", arguments);
                return (List) obj;
            } catch (Exception e) {
                throw new ApplicationException("Could not get the removeable mscons-message-ids for the installation '" + installationId + "' due to:" + e.getMessage());
            }
        } else {
            logEDIELIsNotActive();
            return new ArrayList();
        }
    }

    /**
     * All four strings must be non-null; the facade method is looked up with four String
     * parameters in exactly this order.
     */
    public static List getSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException {

        if (installationId == null)
            throw new ParameterException("InstallationId must contain a value");
        if (network == null)
            throw new ParameterException("network must contain a value");
        if (meterReadingDate == null)
            throw new ParameterException("MeterReadingDate must contain a value");
        if (meterReading == null)
            throw new ParameterException("MeterReading must contain a value");

        if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {
            // Invoke via reflection.
            try {
                Object[] arguments = new Object[4];
                arguments[0] = installationId;
                arguments[1] = network;
                arguments[2] = meterReadingDate;
                arguments[3] = meterReading;

                Object obj = invoke(edielFacade, "getSentMSConsIds", arguments);
                return (List) obj;
            } catch (Exception e) {
                throw new ApplicationException("Could not get the mscons-message-ids for the installation '" + installationId + "' due to:" + e.getMessage());
            }
        } else {
            logEDIELIsNotActive();
            return new ArrayList();
        }
    }

    /**
     * The flag is read again here, so the logged text shows the value in effect at the moment of
     * logging.
     */
    private static void logEDIELIsNotActive() {
        BaseLogHandler.info(EDIEL.class.getName(), "getMSConsStatus()", "The EDIEL-module will not be used sinde EDIELProperty.enqueue is '" + WMSConfig.getEDIELProperty().enqueueWMSEvents() + "'.");
    }
}
