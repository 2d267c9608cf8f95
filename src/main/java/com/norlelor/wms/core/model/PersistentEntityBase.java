package com.norlelor.wms.core.model;

/**
 * This class should be the top-class for all database entities
 * which are persistent.
 */
public abstract class PersistentEntityBase extends EntityBase 
{
	/**
	 * The boxed Long lets an entity have no id until setId is called.
	 */
	public abstract void setId(Long id);
	public abstract Long getId();
}
