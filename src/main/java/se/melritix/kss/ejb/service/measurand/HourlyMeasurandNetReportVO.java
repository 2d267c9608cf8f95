/*
 * A serializable holder for one row of the hourly measurand net report. Every value is kept as a
 * String, exactly as set, with no parsing, validation or conversion, and stays null until its
 * setter is called. Getters and setters come in independent pairs with no required call order. The
 * fields fall into groups: report-level dates and period, per-measurand identity and naming,
 * energy and power figures with status and counter codes, and a row value.
 */
package se.melritix.kss.ejb.service.measurand;

import java.io.Serializable;

/**
 *  Value Object (VO) that maps a row of the
 *  hourly measurand net report.
 */
public class HourlyMeasurandNetReportVO implements Serializable
{
   /**
    * The date and period fields describe the span and date of the report as a whole, so every row
    * of one report will usually carry the same values here.
    */
   protected String dateFrom;
   protected String dateTo;
   protected String period;
   protected String periodFrom;
   protected String periodTo;
   protected String reportDate;

   /**
    * Identity and naming fields for the measurand, its series and its installation; these are what
    * tell one row from another.
    */
   protected String installationId;
   protected String network;
   protected String measurandId;
   protected String serieId;
   protected String pomaxId;
   protected String measurandName;
   protected String concessionAreaName;
   protected String tariffName;
   /**
    * Figures are Strings, so any numeric formatting or rounding is kept as given and is never
    * computed here; the HL and LL fields form parallel pairs, as do the two counter codes below.
    */
   protected String energyHL;
   protected String energyLL;
   protected String maxPower;
   protected String maxPowerHL;
   protected String activeReactiveType;
   protected String worstStatus;
   protected String counterCodeHL;
   protected String counterCodeLL;

   /**
    * A per-row value kept apart from the report data; nothing in this class sets or reads it
    * except its own getter and setter.
    */
   protected String row;
   
   public String getDateFrom()
   {
      return dateFrom;
   }
   public void setDateFrom(String dateFrom)
   {
      this.dateFrom = dateFrom;
   }
   public String getDateTo()
   {
      return dateTo;
   }
   public void setDateTo(String dateTo)
   {
      this.dateTo = dateTo;
   }
   public String getPeriod()
   {
      return period;
   }
   public void setPeriod(String period)
   {
      this.period = period;
   }
   public String getReportDate()
   {
      return reportDate;
   }
   public void setReportDate(String reportDate)
   {
      this.reportDate = reportDate;
   }
   public String getInstallationId()
   {
      return installationId;
   }
   public void setInstallationId(String installationId)
   {
      this.installationId = installationId;
   }
   public String getNetwork()
   {
      return network;
   }
   public void setNetwork(String network)
   {
      this.network = network;
   }
   public String getMeasurandId()
   {
      return measurandId;
   }
   public void setMeasurandId(String measurandId)
   {
      this.measurandId = measurandId;
   }
   public String getSerieId()
   {
      return serieId;
   }
   public void setSerieId(String serieId)
   {
      this.serieId = serieId;
   }
   public String getPomaxId()
   {
      return pomaxId;
   }
   public void setPomaxId(String pomaxId)
   {
      this.pomaxId = pomaxId;
   }
   public String getMeasurandName()
   {
      return measurandName;
   }
   public void setMeasurandName(String measurandName)
   {
      this.measurandName = measurandName;
   }
   public String getConcessionAreaName()
   {
      return concessionAreaName;
   }
   public void setConcessionAreaName(String concessionAreaName)
   {
      this.concessionAreaName = concessionAreaName;
   }
   public String getTariffName()
   {
      return tariffName;
   }
   public void setTariffName(String tariffName)
   {
      this.tariffName = tariffName;
   }
   public String getActiveReactiveType()
   {
      return activeReactiveType;
   }
   public void setActiveReactiveType(String activeReactiveType)
   {
      this.activeReactiveType = activeReactiveType;
   }
   public String getWorstStatus()
   {
      return worstStatus;
   }
   public void setWorstStatus(String worstStatus)
   {
      this.worstStatus = worstStatus;
   }
   public String getEnergyHL()
   {
      return energyHL;
   }
   public void setEnergyHL(String energyHL)
   {
      this.energyHL = energyHL;
   }
   public String getEnergyLL()
   {
      return energyLL;
   }
   public void setEnergyLL(String energyLL)
   {
      this.energyLL = energyLL;
   }
   public String getMaxPower()
   {
      return maxPower;
   }
   public void setMaxPower(String maxPower)
   {
      this.maxPower = maxPower;
   }
   public String getMaxPowerHL()
   {
      return maxPowerHL;
   }
   public void setMaxPowerHL(String maxPowerHL)
   {
      this.maxPowerHL = maxPowerHL;
   }
   public String getCounterCodeHL()
   {
      return counterCodeHL;
   }
   public void setCounterCodeHL(String counterCodeHL)
   {
      this.counterCodeHL = counterCodeHL;
   }
   public String getCounterCodeLL()
   {
      return counterCodeLL;
   }
   public void setCounterCodeLL(String counterCodeLL)
   {
      this.counterCodeLL = counterCodeLL;
   }
   public String getPeriodFrom()
   {
      return periodFrom;
   }
   public void setPeriodFrom(String periodFrom)
   {
      this.periodFrom = periodFrom;
   }
   public String getPeriodTo()
   {
      return periodTo;
   }
   public void setPeriodTo(String periodTo)
   {
      this.periodTo = periodTo;
   }
   /**
    * Like every getter here, this returns the stored reference and may be null if the setter was
    * never called.
    */
   public String getRow()
   {
      return row;
   }
   /**
    * Like every setter here, this accepts any value, including null or an empty string, without
    * checks.
    */
   public void setRow(String row)
   {
      this.row = row;
   }
}
