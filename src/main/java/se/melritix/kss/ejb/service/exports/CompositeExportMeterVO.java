/*
 * Value object that carries one meter's identifying and date data as nine strings, and extends
 * KSSSerializer while also being Serializable. The no-argument constructor keeps the empty-string
 * defaults, while the nine-argument constructor sets every field at once. Each getter and setter
 * reads or writes one field with no checks or conversion.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CompositeExportMeterVO extends KSSSerializer implements Serializable
{

		/**
		 * Every field starts as an empty string, so an instance made with the no-argument
		 * constructor returns "" rather than null from each getter until a setter is called.
		 */
		private String meterNo = "";
		private String manufId = "";
		private String factorId = "";
		private String manufCode = "";
		private String typeCode = "";
		private String meterSort = "";
		private String verDate = "";
		private String nextRevYear = "";
		private String startDate = "";

		/**
		 * All nine parameters are Strings, so swapping two of them, for example verDate and
		 * startDate, still compiles but stores the values in the wrong fields; null arguments
		 * replace the empty-string defaults.
		 */
		public CompositeExportMeterVO(String meterNo, String manufId, String factorId, String manufCode, String typeCode, String meterSort, String verDate, String nextRevYear, String startDate)
		{
				this.meterNo = meterNo;
				this.manufId = manufId;
				this.factorId = factorId;
				this.manufCode = manufCode;
				this.typeCode = typeCode;
				this.meterSort = meterSort;
				this.verDate = verDate;
				this.nextRevYear = nextRevYear;
				this.startDate = startDate;
		}

		public CompositeExportMeterVO()
		{
		}

		public String getMeterNo()
		{
				return meterNo;
		}

		public void setMeterNo(String string)
		{
				meterNo = string;
		}

		public String getManufId()
		{
				return manufId;
		}

		public void setManufId(String string)
		{
				manufId = string;
		}

		public String getFactorId()
		{
				return factorId;
		}

		public void setFactorId(String string)
		{
				factorId = string;
		}

		public String getManufCode()
		{
				return manufCode;
		}

		public void setManufCode(String string)
		{
				manufCode = string;
		}

		public String getTypeCode()
		{
				return typeCode;
		}

		public void setTypeCode(String string)
		{
				typeCode = string;
		}

		public String getMeterSort()
		{
				return meterSort;
		}

		public void setMeterSort(String string)
		{
				meterSort = string;
		}

		public String getVerDate()
		{
				return verDate;
		}

		public void setVerDate(String string)
		{
				verDate = string;
		}

		public String getNextRevYear()
		{
				return nextRevYear;
		}

		public void setNextRevYear(String string)
		{
				nextRevYear = string;
		}

		public String getStartDate()
		{
				return startDate;
		}

		public void setStartDate(String string)
		{
				startDate = string;
		}

}
