/*
 * Integer validity codes: 1 means valid, and 2 to 4 name ways a product is not valid.
 */
package se.melritix.kss.ejb.service.product;

public interface ProductValidDefinitions {
	public static final int PRODUCT_VALID = 1;
	public static final int PRODUCT_NOT_VALID = 3;
	public static final int PRODUCT_NOT_VALID_DUE_TO_PRODUCT_VALIDATION = 2;
	public static final int PRODUCT_NOT_VALID_DUE_TO_END_DATE = 4;
}
