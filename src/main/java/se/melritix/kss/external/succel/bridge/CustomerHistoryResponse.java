/*
 * Result of a customer history query, created empty by SuccelBridgeServer and filled in place by
 * the native customerHistory call before it is returned.
 */
package se.melritix.kss.external.succel.bridge;

public class CustomerHistoryResponse extends SuccelResponse{

  private int arrayLength;
  private CustomerHistoryData[] custHistArray;

  public int getArrayLength() {
    return arrayLength;
  }

  public void setArrayLength(int arrayLength) {
    this.arrayLength = arrayLength;
  }

  public CustomerHistoryData[] getCustHistArray() {
    return custHistArray;
  }

  public void setCustHistArray(CustomerHistoryData[] custHistArray) {
    this.custHistArray = custHistArray;
  }
}
