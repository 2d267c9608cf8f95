/*
 * The same one-method checking contract as ValidationService, implemented by the concrete field
 * validators.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service;

public interface Validator<T> {
    void validate(T t) throws Exception;
}
