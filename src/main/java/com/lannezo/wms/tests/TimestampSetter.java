/*
 * Command-line tool that, for each case id in a comma-separated argument, fetches the case from a
 * remote case-handling service and takes the latest timestamp of the requested type. It stamps
 * that timestamp with a signature, the current date and, if given, a group, then saves it back.
 * Arguments are positional, so a later one is read only when all earlier ones are present. The
 * port is kept in a static field that getCaseHandlingService reads when it builds the naming
 * provider URL. Failures for one case are counted and do not stop the rest, and both counts are
 * logged at the end.
 */
package com.lannezo.wms.tests;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This function sets a specific timestamp (which can be found on the
 * TIMESTAMPLIST) on a case.
 */
public class TimestampSetter {

    /**
     * Read by getCaseHandlingService to build the provider URL; main replaces it with args[0]
     * whenever at least one argument is given.
     */
    private static String portNumber = "0";

    public static void main( String[] args ) {
        String timestampId = null;
        Vector caseList = new Vector();
        String separator = ",";
        // Default signature, kept when fewer than four arguments are passed.
        String timestampSign = "DQfix";
        String timestampGroup = null;
        int successCount = 0;
        int failureCount = 0;

        // Only usage text is printed here and execution goes on; with no arguments timestampId
        // stays null, so the processing block below is skipped.
        if (args.length == 0) {
            System.out
                    .println("No arguements were provided. For proper usage see example below.");
            System.out.println("");
            System.out
                    .println("     java TimestampSetter <PortNo> <TimestampId> <CaseIdList> <UserSignature> <TimestampGroup>");
            System.out
                    .println("     example: java TimestampSetter 23797 25 3450,5672,2489 jdoe 1");
            System.out.println("");
            System.out
                    .println("This will set the timestamp with Id 25 on the cases 3450, 5672 and 2489 with the");
            System.out
                    .println("timestamp signature jdoe and the timestamp date to the current date and time.");
            System.out
                    .println("It will also set the timestampGroup to 1. This last choice is also optional.");
            System.out.println("");
            System.out
                    .println("The timestamp signature will be 'DQfix' if no arguement for the signature is given");
        }
        if (args.length >= 1) {
            portNumber = args[0];
        }
        if (args.length >= 2) {
            timestampId = args[1];
        }
        // Splits args[2] on the separator by hand. For "3450,5672,2489" the commas at index 4 and
        // 9 add "3450" and "5672", and reaching the last index, 13, adds substring 10..14, "2489".
        // A trailing comma adds nothing after it, and ",3450" adds an empty id first.
        if (args.length >= 3) {
            boolean hasMoreValues = true;
            String tmpString = args[2];
            int lastSeparatorIndex = -1;
            for (int i = 0; i < tmpString.length(); i++) {
                char[] current = { tmpString.charAt(i) };
                String currentCharacter = new String(current);
                if (currentCharacter.equals(separator)) {
                    // Takes the text from just after the previous separator up to, but not
                    // including, this one.
                    caseList.add(tmpString.subSequence(lastSeparatorIndex + 1, i));
                    lastSeparatorIndex = i;
                } else if (i == tmpString.length() - 1) {
                    caseList.add(tmpString.subSequence(lastSeparatorIndex + 1, i + 1));
                }
            }
        }
        if (args.length >= 4) {
            timestampSign = args[3];
            BaseLogHandler.debug("TimestampSetter", "main", "Signature will be set to "
                    + timestampSign);
        }
        if (args.length >= 5) {
            timestampGroup = args[4];
            BaseLogHandler.debug("TimestampSetter", "main", "Timestamp group set to "
                    + timestampGroup);
        }

        if (caseList != null && timestampId != null) {
            BaseLogHandler.debug("TimestampSetter", "main",
                    "Setting timestampId " + timestampId + " on the following caseIds");
            for (int i = 0; i < caseList.size(); i++) {
                BaseLogHandler.debug("TimestampSetter", "main",
                        "CaseID: " + caseList.get(i));

                try {
                    // A new service bean is obtained for every case, so a lookup failure is
                    // counted against that one case only.
                    CaseHandlingService caseService = getCaseHandlingService(args);
                    BaseCaseData caseData = caseService.getCaseDataAll((String) caseList.get(i));
                    caseData.setInitiatedFromCAB(true);
                    TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType(
                            timestampId);

                    ts.setTimestampSignature(timestampSign);
                    ts.setTimestampDate(new Date());
                    // The group is overwritten only when a non-empty fifth argument was given;
                    // otherwise the timestamp keeps its existing group.
                    if (timestampGroup != null && !timestampGroup.equals("")) {
                        ts.setGroupId(timestampGroup);
                    }
                    caseService.setTimestamp(caseData, ts);
                    BaseLogHandler.debug("TimestampSetter", "main",
                            "Setting timestamp " + timestampId + " on case "
                                    + caseData.getCaseId());
                    successCount++;
                } catch (HomeFactoryException e) {
                    failureCount++;
                    e.printStackTrace();
                } catch (CreateException e) {
                    failureCount++;
                    e.printStackTrace();
                } catch (RemoteException e) {
                    failureCount++;
                    e.printStackTrace();
                } catch (ApplicationException e) {
                    failureCount++;
                    e.printStackTrace();
                }

            }
            BaseLogHandler.debug("TimestampSetter", "main",
                    "Timestamps set successfully: " + successCount);
            BaseLogHandler.debug("TimestampSetter", "main",
                    "Timestamps failed to set: " + failureCount);
        }

    }

    /**
     * Sets up the naming environment, looks up the service home under its JNDI name and creates a
     * bean from it.
     */
    private static CaseHandlingService getCaseHandlingService( String[] args )
            throws HomeFactoryException, CreateException, RemoteException {
        Hashtable env = new Hashtable();
        env.put("java.naming.factory.initial",
                "com.evermind.server.ApplicationClientInitialContextFactory");
        // With port 23797 the URL ends in "localhost:23797/WMSAPP".
        String providerUrl = "ormi://localhost:" + portNumber + "/WMSAPP";
        env.put("java.naming.provider.url", providerUrl);
        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService",
                providerUrl);
        env.put("java.naming.security.principal", "wms-client");
        env.put("java.naming.security.credentials", "CHANGE_ME");
        // The environment is copied into the JVM-wide system properties rather than handed to the
        // factory, so it applies to every later naming lookup in this process.
        Properties p = System.getProperties();
        p.putAll(env);
        System.setProperties(p);

        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService",
                "getting factory");
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("", "");
        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService",
                "getting home");
        CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome(
                CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService",
                "create bean");
        return home.create();
    }

}
