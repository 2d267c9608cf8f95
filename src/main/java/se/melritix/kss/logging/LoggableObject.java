/*
 * Empty marker interface that declares no methods.
 */
package se.melritix.kss.logging;

public interface LoggableObject {

}
