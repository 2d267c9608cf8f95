/*
 * Three string codes, "0", "1" and "2", each naming one debit system.
 */
package se.melritix.kss.ejb.service.contract;

public interface DebitSystemDefinitions {
    public static final String POMAX = "0";
    public static final String ELEGANS = "1";
    public static final String CAB = "2";

}
