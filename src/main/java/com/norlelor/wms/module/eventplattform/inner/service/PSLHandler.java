package com.norlelor.wms.module.eventplattform.inner.service;

/**
 * A handler of incoming PSL events.
 */
public interface PSLHandler {



}
