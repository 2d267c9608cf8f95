/*
 * Serializable marker type with no fields or methods of its own.
 */
package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

public class ExtranetCompositeCaseVO implements Serializable {
}
