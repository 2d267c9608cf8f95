/*
 * Holds a product function with its price with and without VAT, both as strings. Nothing here
 * derives one price from the other or checks that they agree.
 */
package se.melritix.kss.ejb.service.product;

public class ProductPriceVO {

	private String productFunction;
	private String price;
	private String priceInclVAT;

	public String getProductFunction() {
		return productFunction;
	}

	public void setProductFunction(String string) {
		productFunction = string;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String string) {
		price = string;
	}

	public String getPriceInclVAT() {
		return priceInclVAT;
	}

	public void setPriceInclVAT(String string) {
		priceInclVAT = string;
	}

}
