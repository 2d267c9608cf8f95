/*
 * Variant of the FTP batch job that prints each log row to standard output instead of storing it
 * and returns a fixed transaction id.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs;

/**
 * Skriver loggmeddelanden till konsolen och använder ett fast transaktions-id.
 */
final class TransferFilesFromToSemkoBatchJobClosure2 extends TransferFilesFromToSemkoBatchJob {

  /**
   * Receives the row number and timestamped text from the two-argument logMessage; the two index
   * arguments are not printed.
   */
  protected void logMessage(
    String transactionId,
    String itemNumber,
    String status,
    String index1,
    String index2,
    String description)
    throws Exception {
    System.out.println(
        "transactionId= " + transactionId +
        " itemNumber=" + itemNumber +
        " status=" + status +
        " description=" + description);
  }

  /**
   * Returns the same id on every call, so all rows of a run share it.
   */
  protected String getNextTransactionId()
    throws Exception {
    return String.valueOf(9898);
  }
}
