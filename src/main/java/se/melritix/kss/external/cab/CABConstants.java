package se.melritix.kss.external.cab;

/**
 * Fixed values sent to the CAB billing system.
 */
public class CABConstants {

	/**
	 * Country of the delivery sites, meters and meter values sent to CAB.
	 */
	public static final String COUNTRY_CODE = "SE";

	/**
	 * Private so the class is never instantiated. It holds constants only.
	 */
	private CABConstants() {
	}
}
