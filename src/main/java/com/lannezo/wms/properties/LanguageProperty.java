/*
 * Caches a single switch that reload() reads; the getter returns false until reload has run.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class LanguageProperty extends PropertyNode {

    private boolean isUsingTranslatedTables;

    public LanguageProperty() {
        super();
    }

    public boolean getIsUsingTranslatedTables() {
        return isUsingTranslatedTables;
    }

    @Override
    public void reload() throws ApplicationException {
        isUsingTranslatedTables = getProperty("isUsingTranslatedTables").getBooleanValue();
    }
}
