package se.melritix.kss.ejb.service.product;

/**
 * Constants for product functions referenced by code.
 */
public interface ProductDefinitions {
	/**
	 * product function for product "Flyttavgift"
	 */
	public static final String ONETIME_MOVE_IN_FEE = "FD_Flyttavgift";

}
