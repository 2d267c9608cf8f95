/*
 * Declares a class with no fields or methods.
 */
package se.melritix.kss.external.cab.client;

public class CabServicesBean {
}
