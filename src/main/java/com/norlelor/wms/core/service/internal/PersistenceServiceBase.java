/*
 * Abstract base that implements PersistenceService but adds nothing, so subclasses supply every
 * method.
 */
package com.norlelor.wms.core.service.internal;

public abstract class PersistenceServiceBase<T> implements PersistenceService<T>{

}
