/*
 * Answer holder for customer history; all its fields are inherited from the base answer.
 */
package se.melritix.kss.external.succel;

import java.io.Serializable;

public class CustomerHistoricAnswerVO extends BaseAnswerVO implements Serializable {
}
