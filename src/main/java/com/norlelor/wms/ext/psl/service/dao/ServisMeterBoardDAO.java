/*
 * Declares the local EJB contract to read, insert and update the stored sequence value kept for
 * each servis number.
 */
package com.norlelor.wms.ext.psl.service.dao;

import com.norlelor.wms.ext.psl.model.ServisMeterBoardSequence;

import javax.ejb.Local;

@Local
public interface ServisMeterBoardDAO {

	public ServisMeterBoardSequence find(ServisMeterBoardSequence meterSeq);
	public ServisMeterBoardSequence create(ServisMeterBoardSequence meterSeq);
	public ServisMeterBoardSequence update(ServisMeterBoardSequence meterSeq);
}
