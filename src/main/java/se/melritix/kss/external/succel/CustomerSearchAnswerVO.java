/*
 * Answer holder for customer search; all its fields are inherited from the base answer.
 */
package se.melritix.kss.external.succel;

import java.io.Serializable;

public class CustomerSearchAnswerVO extends BaseAnswerVO implements Serializable {

}
