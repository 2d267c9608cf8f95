/*
 * Converts CompositeMeter back to CompositeMeterVO. This is the only working direction: both
 * convert overloads and the target-taking convertBack throw UnsupportedOperationException. The
 * four bean-data objects are passed across by reference through their getters and setters, and the
 * measurand table starts empty.
 */
package com.norlelor.wms.core.model.converter.meter;

import com.norlelor.wms.core.model.converter.ConverterBase;
import com.lannezo.exception.ApplicationException;

import java.util.Hashtable;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

public class CompositeMeterVOToCompositeMeterConverter extends ConverterBase<CompositeMeterVO, CompositeMeter> {

	@Override
	public CompositeMeter convert(CompositeMeterVO source) throws ApplicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public CompositeMeter convert(CompositeMeterVO source, CompositeMeter target) throws ApplicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public CompositeMeterVO convertBack(CompositeMeter source) throws ApplicationException {
		
		// The VO is created before the null check, so a null source returns an empty
		// CompositeMeterVO rather than null.
		CompositeMeterVO target = new CompositeMeterVO();
		
		if (source != null) {
			target.setMeterBeanData(source.getMeterBeanData());
			target.setInstMeterBeanData(source.getInstMeterBeanData());
			target.setMeterManufBeanData(source.getMeterManufBeanData());
			target.setMeterManufCodeBeanData(source.getMeterManufCodeBeanData());
			// The measurand table is always a new, empty Hashtable, and no measurands are carried
			// over from the source.
			target.setMeasurandTable(new Hashtable<>());
		}
		return target;
	}

	@Override
	public CompositeMeterVO convertBack(CompositeMeter source, CompositeMeterVO target) throws ApplicationException {		
		throw new UnsupportedOperationException();
	}
}
