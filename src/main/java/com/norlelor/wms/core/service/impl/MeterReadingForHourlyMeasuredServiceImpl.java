/*
 * Stores and looks up hourly-measured meter readings by mapping them to CaseMeterReadingInfoData
 * and back around a CaseMeterReadingInfoDAO taken from SimpleContainer in the constructor.
 * updateOrCreate and search each open an "ArendeDB" connection, convert the input with the forward
 * mapper, call the DAO, convert the results back, and close the connection in finally.
 * ConnectionFactoryException and DAO exceptions pass to the caller unwrapped.
 */
package com.norlelor.wms.core.service.impl;

import com.norlelor.wms.core.model.meterreading.MeterReadingForHourlyMeasured;
import com.norlelor.wms.core.service.additional.MeterReadingForHourlyMeasuredService;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.dao.casemeterreadinginfo.CaseMeterReadingInfoDAO;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "ejb3/MeterReadingForHourlyMeasuredService")
public class MeterReadingForHourlyMeasuredServiceImpl implements MeterReadingForHourlyMeasuredService {

    private CaseMeterReadingInfoDAO dao;

    public MeterReadingForHourlyMeasuredServiceImpl() throws ConnectionFactoryException {
        dao = SimpleContainer.getObject(CaseMeterReadingInfoDAO.class);
    }

    @Override
    public MeterReadingForHourlyMeasured updateOrCreate(MeterReadingForHourlyMeasured meterReading) throws LogicException, DAOException, ConnectionFactoryException {
        Connection connection = null;
        try {
            connection = ConnectionFactory.getFactory().getConnection("ArendeDB");
            CaseMeterReadingInfoData mcrid;
            // A blank reading id means a new record, so the DAO creates it; any other id updates
            // the existing row. In both cases the data the DAO returns, not the input, is mapped
            // back.
            if (StringUtil.isBlank(meterReading.getMeterReadingId())) {
                mcrid = dao.createCaseMeterReadingInfo(meterReadingForHourlyMeasured2CaseMeterReadingInfoData(meterReading), connection);
            } else {
                mcrid =  dao.updateCaseMeterReadingInfo(meterReadingForHourlyMeasured2CaseMeterReadingInfoData(meterReading), connection);
            }
            return caseMeterReadingInfoData2MeterReadingForHourlyMeasured(mcrid);
        } finally {
            ConnectionFactory.closeConnection(connection);
        }
    }

    @Override
    public List<MeterReadingForHourlyMeasured> search(MeterReadingForHourlyMeasured meterReading) throws ParameterException, DAOException, DataNotFoundException, ConnectionFactoryException {
        Connection connection = null;
        try {
            connection = ConnectionFactory.getFactory().getConnection("ArendeDB");
            // The reading is used as a search filter, so its counter number must still parse as an
            // integer (see the forward mapper).
            List<CaseMeterReadingInfoData> datas = dao.findCaseMeterReadingInfosByData(meterReadingForHourlyMeasured2CaseMeterReadingInfoData(meterReading), connection);
            List<MeterReadingForHourlyMeasured> list = new ArrayList<>();
            for (CaseMeterReadingInfoData data : datas) {
                list.add(caseMeterReadingInfoData2MeterReadingForHourlyMeasured(data));
            }
            return list;
        } finally {
            ConnectionFactory.closeConnection(connection);
        }
    }

    /**
     * Copies the fields one to one, with readingDate going to startDateTime and meterReadingId to
     * caseMeterReadingInfoId.
     */
    public CaseMeterReadingInfoData meterReadingForHourlyMeasured2CaseMeterReadingInfoData(MeterReadingForHourlyMeasured mrfhm) {
        CaseMeterReadingInfoData data = new CaseMeterReadingInfoData();
        data.setCaseId(mrfhm.getCaseId());
        data.setReadingType(mrfhm.getReadingType());
        data.setCounterno(mrfhm.getCounterNo());
        data.setMeterno(mrfhm.getMeterId());
        data.setMeterReading(mrfhm.getMeterReading());
        data.setCaseMeterReadingInfoId(mrfhm.getMeterReadingId());
        data.setStartDateTime(mrfhm.getReadingDate());
        // Worked example: counter number "3" gives case counter info id "-3". A null or
        // non-numeric counter number makes Integer.valueOf throw NumberFormatException.
        int caseCounterInfoId = Integer.valueOf(mrfhm.getCounterNo()) * -1; //case counter info id is the negated counter number
        data.setCaseCounterInfoId(String.valueOf(caseCounterInfoId));
        return data;
    }

    /**
     * Reverse of the forward mapper. The case counter info id is not copied; it has no field here
     * and is rebuilt from the counter number on the next forward mapping.
     */
    public MeterReadingForHourlyMeasured caseMeterReadingInfoData2MeterReadingForHourlyMeasured(CaseMeterReadingInfoData cmrid) {
        MeterReadingForHourlyMeasured data = new MeterReadingForHourlyMeasured();
        data.setCaseId(cmrid.getCaseId());
        data.setReadingType(cmrid.getReadingType());
        data.setCounterNo(cmrid.getCounterno());
        data.setMeterId(cmrid.getMeterno());
        data.setMeterReading(cmrid.getMeterReading());
        data.setMeterReadingId(cmrid.getCaseMeterReadingInfoId());
        data.setReadingDate(cmrid.getStartDateTime());
        return data;
    }

}
