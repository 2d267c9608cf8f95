/*
 * English installation status texts. A status added here stays untranslated until
 * InstallationStatusConstantsUtil also maps it.
 */
package se.melritix.kss.ejb.service.installation;

public interface InstallationStatusConstants {
	String ACTIVE = "Active";
	String CONNECT = "Connecting";
	String FINISHED = "Completed";
	String DISCONNECT_NO_CUST = "Discon. Contract less";
	String DISCONNECT_DEBT_COLL = "Discon. Contractual breach";
	String DISCONNECT_VOLUNTARY = "Discon. Optional";
	String DISCONNECT_CREDIT_CONTROL = "Dis.cred.control";
}
