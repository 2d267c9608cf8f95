/*
 * Copies a ConnectionPoint's number, cable data, fuse, GCC value, date and type into a new
 * ServisBeanData. Only this direction is supported. The date is formatted to text, and the type is
 * written only when present.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

public class ConnectionPointToServisBeanData extends ConverterBase<ConnectionPoint, ServisBeanData> {

	@Override
	public ServisBeanData convert(ConnectionPoint source)
			throws ApplicationException {
		ServisBeanData servisBeanData = new ServisBeanData();
		servisBeanData.setSServisNo(source.getConnectionPointNumber());
		servisBeanData.setSCableArea(source.getCableArea());
		servisBeanData.setSCableFuse(source.getCableFuse());
		servisBeanData.setSCableType(source.getCableType());
		// A null GCC date stays null instead of being passed to DateUtil.formatDate. The text
		// format is whatever DateUtil produces.
		servisBeanData.setSStartDate(source.getGccImpDate() == null ? null : DateUtil.formatDate(source.getGccImpDate()));
		servisBeanData.setSFuse(source.getFuse());
		servisBeanData.setSGCC(source.getGccImp());
		// When the type is null, SServisType is left as ServisBeanData's default. Otherwise the
		// type is stored as its toString form.
		if (source.getConnectionPointType() != null) {
			servisBeanData.setSServisType(source.getConnectionPointType().toString());
		}
		
		return servisBeanData;
	}

	@Override
	public ConnectionPoint convertBack(ServisBeanData source)
			throws ApplicationException {
		// Reverse conversion is unsupported and throws for every input.
		throw new UnsupportedOperationException();

	}

}
