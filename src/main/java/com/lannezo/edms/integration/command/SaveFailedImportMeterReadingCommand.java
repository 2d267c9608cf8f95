/*
 * Records a failed meter reading import as a row in the AMM meter reading failure table on the
 * ArendeDB connection. Callers set the reading, the throwable and the saved flag through chained
 * setters before execution. myExecute copies the reading's fields, the throwable's message and a
 * Y/N flag into AmmMeterReadingFailureData, then inserts it through the Oracle DAO. Every failure
 * is wrapped in ApplicationException, and the connection is closed in finally.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.edms.integration.dao.AmmMeterReadingFailureDAO;
import com.lannezo.edms.integration.dao.OracleAmmMeterReadingFailureDAO;
import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.sql.Connection;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class SaveFailedImportMeterReadingCommand extends WMSEJBCommandBase{

  /**
   * Required. myExecute dereferences it, and a null surfaces as an ApplicationException wrapping
   * the resulting exception.
   */
  private MeterReadingVO      m_meterReading     = null;
  /**
   * Also required: its message is stored on the row, and the throwable itself is attached to the
   * debug log entry.
   */
  private Throwable           m_throwable        = null;
  private boolean             m_meterReadingSaved     = false;

  protected void myExecute() throws ApplicationException {
    Connection connection = null;
    try{

      BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Importing meter reading for installation: " + 
          m_meterReading.getInstallationId(), m_throwable);

      AmmMeterReadingFailureData data = new AmmMeterReadingFailureData();
      data.setCounterCode(m_meterReading.getCounterNo());
      // The import date is the time this command runs, not the reading date.
      data.setImportDate(XDINUtil.getCurrentDateAsString());
      data.setInstallationId(m_meterReading.getInstallationId());
      data.setReading(m_meterReading.getMeterReading());
      data.setReadingDate(m_meterReading.getReadDt());
      data.setReadingReason(m_meterReading.getMeterReason());
      data.setReaingType(m_meterReading.getIdReadingType());
      data.setMessage(m_throwable.getMessage());
      
      // The boolean is stored as the string "Y" or "N".
      if(m_meterReadingSaved){
        data.setMeterReadingSaved("Y");
      }else{
        data.setMeterReadingSaved("N");
      }
      connection = ConnectionFactory.getFactory().getConnection("ArendeDB"); 
      AmmMeterReadingFailureDAO dao = new OracleAmmMeterReadingFailureDAO();
      dao.createAmmMeterReadingFailure(data, connection);
    }catch (Exception e){
      throw new ApplicationException(e);
    }finally{
      // Runs on success and on failure, after the DAO call or any earlier exception.
      ConnectionFactory.closeConnection(connection);
    }

  }

  /**
   * Each setter returns this so that setup can be chained before execute.
   */
  public SaveFailedImportMeterReadingCommand setMeterReading(MeterReadingVO meterReading){
    m_meterReading = meterReading;
    return this;
  }
  public SaveFailedImportMeterReadingCommand setThrowable(Throwable e){
    m_throwable = e;
    return this;
  }
  public SaveFailedImportMeterReadingCommand setMeterReadingSaved(boolean meterReadingSaved){
    m_meterReadingSaved = meterReadingSaved;
    return this;
  }
}
