/*
 * Stand-in for the Elegans billing client's
 * se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory, not the vendor's code.
 * THIS STAND-IN DOES NO BILLING: the controllers it hands out send nothing to Elegans (see
 * ElegansController). Only the members the application calls.
 */
package se.fortum.focus.elegansintegrator.controller;

import com.lannezo.exception.ApplicationException;

public class ElegansControllerFactory {

    private final int controllerType;
    private final String user;

    public ElegansControllerFactory(int controllerType, String user) {
        this.controllerType = controllerType;
        this.user = user;
    }

    /** The factory for the given kind of controller, working for the given user. */
    public static ElegansControllerFactory getControllerFactory(int controllerType, String user) throws ApplicationException {
        return new ElegansControllerFactory(controllerType, user);
    }

    /** A controller for the given user. */
    public static ElegansController getDefaultController(String user) {
        return new ElegansController(user, false);
    }

    /** A controller for the given user, for move-in handling. */
    public static ElegansController getMoveInDefaultController(String user) throws ApplicationException {
        return new ElegansController(user, true);
    }

    public ElegansController createElegansController() throws ApplicationException {
        return new ElegansController(user, false);
    }

    public String toString() {
        return "ElegansControllerFactory[type=" + controllerType + ", user=" + user + "]";
    }
}
