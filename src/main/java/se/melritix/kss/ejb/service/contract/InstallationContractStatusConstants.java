package se.melritix.kss.ejb.service.contract;

/**
 * This file contains the InstallationContractStatus codes.
 */
public interface InstallationContractStatusConstants {

	/*Active*/
	public static final String ACTIVE = "Aktiv";

	/*Inkoppling pågår*/
	public static final String CONNECT = "Inkoppling";

	/*Uppsagd*/
	public static final String FINISHED = "Uppsagd";

}
