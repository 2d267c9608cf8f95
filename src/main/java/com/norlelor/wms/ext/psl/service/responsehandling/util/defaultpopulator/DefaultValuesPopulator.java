package com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator;

/*
 * Generic interface used for populating defaults for object.
 */
public interface DefaultValuesPopulator<T> {

    /*
     * Populates default values for object.
     */
    public T populateDefaultValues(T object) throws Exception;
}
