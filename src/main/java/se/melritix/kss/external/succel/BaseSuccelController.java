/*
 * Shared connection settings for Succel controllers. The constructor loads a map from network
 * codes to port numbers out of the database, and the port getters then read that map, either for
 * customer search or for one network of an installation. The host address always comes from the
 * succel_ip system property, whatever installation is passed. An installation id that starts with
 * one of a fixed set of two-digit prefixes has that prefix stripped.
 */
package se.melritix.kss.external.succel;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINLogger;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Map;

import se.melritix.kss.ejb.dao.installation.OraclePowerInterruptionDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is a base class for the SuccelController used to provide common functions needed by the bridge between Succel and FOCUS.
 *
 */
public class BaseSuccelController {
	/**
	 * Keys are network codes or "CUSTOMER" and values are port numbers held as strings, which the
	 * getters cast and parse; initPortMap replaces this map as a whole.
	 */
	protected Map portMap = new Hashtable();

	/**
	 * initPortMap runs here, so building any instance queries the database; an override in a
	 * subclass would run before that subclass's own fields are initialised.
	 */
	protected BaseSuccelController() {
		initPortMap();
	}

	/**
	 * The installationId argument is ignored, so every call returns the succel_ip system property,
	 * or null when it is unset.
	 */
	protected String getIpByInstallationId(String installationId) {

		String returnValue = System.getProperty("succel_ip");

		return returnValue;
	}

	/**
	 * Falls back to port 6000 both when there is no CUSTOMER entry and when its value does not
	 * parse as an integer, for example "60a0".
	 */
	protected int getPortForCustomerSearch() {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getPortForCustomerSearch()");
		try {
			if (portMap.containsKey("CUSTOMER")) {
				logger.debug("Using specified port " + portMap.get(
						"CUSTOMER") + " from database for customer search");
				return Integer.parseInt((String) portMap.get("CUSTOMER"));
			} else {
				logger.info("No port specified for customer search, using default 6000");
				return 6000;
			}
		} catch (NumberFormatException nfe) {
			logger.info("Could not parse specified port for customer search, using default 6000");
			return 6000;
		}
	}

	protected String getIpForCustomerSearch() {
		return getIpByInstallationId("");
	}

	/**
	 * Unlike the customer-search lookup, a missing or unparsable entry gives -1 rather than a
	 * default port, so callers have to test for it.
	 */
	protected int getPortByInstallation(String installationId, String network) {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getPortByInstallationId()");
		try {
			if (portMap.containsKey(network)) {
				logger.debug(
						"Using specified port " + portMap.get(network) +
						" from database for installation [" + installationId + "] in network [" + network + "].");
				return Integer.parseInt((String) portMap.get(network));
			} else {
				logger.error("Could not find port number for installation [" + installationId + "] in network [" + network + "].");
				return -1;
			}
		} catch (NumberFormatException nfe) {
			logger.error("Error parsing port number (" + portMap.get(
					network) + ") for installation [" + installationId + "].");
			return -1;
		}
	}

	/**
	 * Converts FOCUS installationId into an Succel installationId.
	 *
	 * @return succelInstallationId
	 */
	protected String convertInstallationIdToSuccelInstallationId(String installationId) {
		// Needs at least two leading digits: a shorter id throws StringIndexOutOfBoundsException
		// and a non-numeric prefix throws NumberFormatException. For example, 38123456 becomes
		// 123456, while 48123456 is returned unchanged.
		String prefix = installationId.substring(0, 2);
		int iPrefix = Integer.parseInt(prefix);
		if (iPrefix == 38 || iPrefix == 39 || iPrefix == 40 || iPrefix == 41 || iPrefix == 42) {
			return installationId.substring(2);
		} else {
			return installationId;
		}
	}

	/**
	 * Picks node PROD only when succelbridgemode equals "prod" in any case, and TEST otherwise. It
	 * then reads that node's ports from InstallationDB in standalone mode, or from ArendeDB
	 * otherwise.
	 */
	protected void initPortMap() {

		ConnectionFactory connFty = null;
		Connection conn = null;

		OraclePowerInterruptionDAO dao = null;

		// flag that is set to true for prod_environments, use default TEST if null
		boolean prodSystem = (System.getProperty("succelbridgemode") == null) ? false :
		System.getProperty("succelbridgemode").equalsIgnoreCase("prod");

		String node = null;

		// specify succel node (TEST or PROD)
		if (prodSystem) {
			node = "PROD";
		} else {
			node = "TEST";
		}

		try {

			connFty = ConnectionFactory.getFactory();


			// check if there is a stand alone version of Succel Bridge relative to FOCUS.
			if (SuccelControllerFactory.focusRunsSuccelStandalone()) {
				conn = connFty.getConnection("InstallationDB");
			} else {
				conn = connFty.getConnection("ArendeDB");
			}

			dao = new OraclePowerInterruptionDAO();

			portMap = dao.getSuccelPortMap(node, conn);

		} catch (Exception ce) {
			// Any failure here, such as a missing factory or a query error, leaves an empty map,
			// so later lookups fall back to 6000 or -1 instead of throwing.
			portMap = new Hashtable();
		} finally {
			// The connection is closed whether or not loading succeeded, and an error while
			// closing is ignored.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}

	}


	/**
	 * Manual check that builds a controller, which hits the database, and prints the configured
	 * address and the port for network STH.
	 */
	public static void main(String[] args) {
		BaseSuccelController bc = new BaseSuccelController();
		System.out.println("ip = " + bc.getIpByInstallationId("48123456"));
		System.out.println("port = " + bc.getPortByInstallation("48123456", "STH"));
	}
}
