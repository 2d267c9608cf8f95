/*
 * Holds an interruption history result, created empty by SuccelBridgeServer and filled in place by
 * the native interruptionHistory call.
 */
package se.melritix.kss.external.succel.bridge;

public class InterruptionHistoryResponse extends SuccelResponse {

  /**
   * Stored apart from the array; no code here ties it to the array's length.
   */
  private int arrayLength;
  private InterruptionHistoryData[] interruptionHistArray;

  public int getArrayLength() {
    return arrayLength;
  }

  public void setArrayLength(int arrayLength) {
    this.arrayLength = arrayLength;
  }

  public InterruptionHistoryData[] getInterruptionHistArray() {
    return interruptionHistArray;
  }

  public void setInterruptionHistArray(
      InterruptionHistoryData[] interruptionHistArray) {
    this.interruptionHistArray = interruptionHistArray;
  }
}
