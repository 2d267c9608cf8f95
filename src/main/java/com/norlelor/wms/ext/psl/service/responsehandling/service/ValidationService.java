/*
 * Contract for checking an object of type T, failing by throwing an exception.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service;

public interface ValidationService<T>{
    void validate(T object) throws Exception;
}
