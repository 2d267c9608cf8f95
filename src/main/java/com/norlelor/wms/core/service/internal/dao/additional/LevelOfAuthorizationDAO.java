/*
 * Declares local EJB lookups of authorization level items, by example item, by int id or all at
 * once; no write operations are declared.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.LevelOfAuthorizationItem;

import java.util.Collection;

import javax.ejb.Local;

/**
 * LevelOfAuthorizationDAO
 */
@Local
public interface LevelOfAuthorizationDAO {
    public LevelOfAuthorizationItem find(LevelOfAuthorizationItem lvlOfAuth);
    
    public Collection<LevelOfAuthorizationItem> findAll();
    
    public LevelOfAuthorizationItem find(int id);
}
