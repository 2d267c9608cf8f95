/*
 * Serializable report result holding a file name and an array of HourlyMeasurandNetReportVO rows;
 * both start null, and the array is stored and returned by reference.
 */
package se.melritix.kss.ejb.service.measurand;

import java.io.Serializable;

public class HourlyMeasurandNetReportComposite implements Serializable{
  protected String fileName;
  protected HourlyMeasurandNetReportVO row[];

  public String getFileName(){
    return fileName;
  }

  public void setFileName(String name){
    fileName = name;
  }

  public HourlyMeasurandNetReportVO[] getRow(){
    return row;
  }

  public void setRow(HourlyMeasurandNetReportVO[] rows){
    row = rows;
  }
}
