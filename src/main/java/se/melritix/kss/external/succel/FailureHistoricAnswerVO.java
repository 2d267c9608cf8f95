package se.melritix.kss.external.succel;

import java.io.Serializable;

/**
 * Marker subclass of BaseAnswerVO for failure history answers.
 */
public class FailureHistoricAnswerVO extends BaseAnswerVO implements Serializable {

}
