package com.norlelor.wms.casehandling.service.function.casehandling.operation;

/**
 * A parameter of a case function, named by its constant name.
 */
public interface NamedParameter {

    /**
     * An enum implementing this interface gets this method from its own name().
     */
    String name();

}
