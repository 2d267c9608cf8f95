package com.norlelor.wms.core.model;

import java.io.Serializable;

/**
 * This class should be the top-class for all database entities
 */
public abstract class EntityBase implements Serializable {
	
}
