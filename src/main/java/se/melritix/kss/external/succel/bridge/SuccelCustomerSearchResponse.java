/*
 * Search result that adds the matched SuccelCustomerData records and a separate count to
 * SuccelResponse.
 */
package se.melritix.kss.external.succel.bridge;

public class SuccelCustomerSearchResponse extends SuccelResponse {

	/**
	 * Set on its own; nothing here keeps it equal to customerArray.length.
	 */
	private int arrayLength;
    private SuccelCustomerData[] customerArray;

    public SuccelCustomerSearchResponse() {
    }

    public int getArrayLength() {
        return arrayLength;
    }

    public void setArrayLength(int arrayLength) {
        this.arrayLength = arrayLength;
    }

    public SuccelCustomerData[] getCustomerArray() {
        return customerArray;
    }

    public void setCustomerArray(SuccelCustomerData[] customerArray) {
        this.customerArray = customerArray;
    }
}
