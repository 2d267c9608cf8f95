package com.lannezo.wms.booking.performer.data.search;

import java.io.Serializable;

/*
 *  Value Object to be used as base for search classes
 */
public interface SearchVO extends Serializable {
}
