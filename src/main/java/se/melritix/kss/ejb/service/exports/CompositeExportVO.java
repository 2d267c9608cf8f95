/*
 * Holds the result of an export: a vector of CompositeExportReadingVO entries plus summary
 * strings, search criteria, error posts and reading path bounds, most of them also reachable as
 * public fields. Static factory methods return Comparators for sorting such entries by
 * installation id, reading path number, district, technical number, reading area, or street,
 * street number and letter. The three numeric comparators share compareNumbersFirst and the parse
 * helpers. Every comparator returns 0 when an element is not a CompositeExportReadingVO. main
 * builds a small street list, sorts it with the street comparator and logs the order.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

public class CompositeExportVO extends KSSSerializer implements Serializable, Cloneable
{
	/**
	 * Null until set by the constructor or setter; the comparators below cast its elements to
	 * CompositeExportReadingVO.
	 */
	public Vector exportReadingVec = null;
	/**
	 * The summary strings default to "", while exportReadingVec and searchCriteria default to
	 * null.
	 */
	public String totalt = "";
	public String fault = "";
	public String correct = "";
	public String exportDate = "";
	public String nrOfCounters = "";
	public String sign = "";
	public String case_timestamp_search = "";

	public ExportMeterReadingVO searchCriteria = null;

	public String getCase_timestamp_search()
	{
		return case_timestamp_search;
	}

	public void setCase_timestamp_search(String case_timestamp_search)
	{
		this.case_timestamp_search = case_timestamp_search;
	}

	public String getNrOfCounters()
	{
		return nrOfCounters;
	}

	public void setNrOfCounters(String nrOfCounters)
	{
		this.nrOfCounters = nrOfCounters;
	}

	public String getSign()
	{
		return sign;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public ExportMeterReadingVO getSearchCriteria()
	{
		return searchCriteria;
	}

	public void setSearchCriteria(ExportMeterReadingVO searchCriteria)
	{
		this.searchCriteria = searchCriteria;
	}

	public String getExportDate()
	{
		return exportDate;
	}

	public void setExportDate(String exportDate)
	{
		this.exportDate = exportDate;
	}

	public CompositeExportVO()
	{

	}

	/**
	 * @param exportReadingVec The exportReadingVec to set.
	 */
	public CompositeExportVO(Vector exportReadingVec)
	{
		this.exportReadingVec = exportReadingVec;
	}

/**
 * @return Returns the exportReadingVec.
 */

	public Vector getExportReadingVec()
	{
		return exportReadingVec;
	}

/**
 * @param exportReadingVec The exportReadingVec to set.
 */

	public void setExportReadingVec(Vector exportReadingVec)
	{
		this.exportReadingVec = exportReadingVec;
	}

/**
 * @return Returns the totalt.
 */

	public String getTotalt()
	{
		return totalt;
	}

/**
 * @param totalt The totalt to set.
 */

	public void setTotalt(String totalt)
	{
		this.totalt = totalt;
	}

/**
 * @return Returns the fault.
 */

	public String getFault()
	{
		return fault;
	}

/**
 * @param fault The fault to set.
 */

	public void setFault(String fault)
	{
		this.fault = fault;
	}

/**
 * @return Returns the correct.
 */

	public String getCorrect()
	{
		return correct;
	}

/**
 * @param correct The correct to set.
 */

	public void setCorrect(String correct)
	{
		this.correct = correct;
	}

// Get the comparator based on the install ID	

	static public Comparator getComparatorForInstallationId()
	{
		// Compares installation ids numerically when both parse as long, so "9" sorts before "10".
		// Numeric ids sort before other ids, which use plain string order. Missing ids sort first.
		return new Comparator()
		{
			// Any exception, including a ClassCastException from an element of another type, ends
			// in 0, so such pairs are treated as equal. Example: ids null, "10", "abc", "9" sort
			// as null, "9", "10", "abc".
			public int compare(Object data1, Object data2)
			{

				try
				{
					CompositeExportReadingVO export1 = (CompositeExportReadingVO) data1;
					CompositeExportReadingVO export2 = (CompositeExportReadingVO) data2;
					CompositeExportInstallationVO intallation1 = export1.getCompositeExportInstallationVO();
					CompositeExportInstallationVO intallation2 = export2.getCompositeExportInstallationVO();

					String id1 = intallation1 != null ? intallation1.getInstallationId() : null;
					String id2 = intallation2 != null ? intallation2.getInstallationId() : null;
					return compareNumbersFirst(id1, id2, parseInstallationId(id1), parseInstallationId(id2));
				}
				catch (Exception ex)
				{
					return 0;
				}

			}
		};
	}

	/**
	 * Long.valueOf throws NumberFormatException for null, blank or padded input such as " 12", so
	 * each of these yields null and counts as non-numeric.
	 */
	private static Long parseInstallationId(String id)
	{
		try
		{
			return Long.valueOf(id);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * A null argument also throws NumberFormatException here and yields null.
	 */
	private static Long parseTechnicalNo(String no)
	{
		try
		{
			return Long.valueOf(Integer.parseInt(no));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Missing values first, then values with a number (n1, n2) by that number, then the rest in
	 * plain string order. This order is transitive also for lists that mix the three kinds.
	 */
	private static int compareNumbersFirst(String s1, String s2, Long n1, Long n2)
	{
		// Example: s1 null and s2 "5" gives -1, so the missing value comes first; two nulls give
		// 0.
		if (s1 == null || s2 == null)
		{
			return s1 == null ? (s2 == null ? 0 : -1) : 1;
		}
		if (n1 != null && n2 != null)
		{
			// Numeric values compare by value: "9" against "10" gives 9 against 10, so "9" comes
			// first, where string order would put "10" first.
			return n1.compareTo(n2);
		}
		if (n1 != null || n2 != null)
		{
			// Exactly one side is numeric here, and the numeric side sorts ahead of the other: "7"
			// against "abc" gives -1.
			return n1 != null ? -1 : 1;
		}
		// Neither side parses, so String.compareTo decides, which is case-sensitive: "B" sorts
		// before "a".
		return s1.compareTo(s2);
	}

// Get the comparator based on the reading path no	

	static public Comparator getComparatorForReadingPathNo()
	{
		// Same rule as the installation id comparator, applied to the reading path number:
		// missing numbers first, then numeric ones by value, then the rest in string order.
		return new Comparator()
		{
			public int compare(Object data1, Object data2)
			{

				try
				{
					CompositeExportReadingVO export1 = (CompositeExportReadingVO) data1;
					CompositeExportReadingVO export2 = (CompositeExportReadingVO) data2;
					CompositeExportInstallationVO intallation1 = export1.getCompositeExportInstallationVO();
					CompositeExportInstallationVO intallation2 = export2.getCompositeExportInstallationVO();

					String no1 = intallation1 != null ? intallation1.getReadingPathNo() : null;
					String no2 = intallation2 != null ? intallation2.getReadingPathNo() : null;
					// Reading path numbers go through the same Long parser as installation ids.
					return compareNumbersFirst(no1, no2, parseInstallationId(no1), parseInstallationId(no2));
				}
				catch (Exception ex)
				{
					return 0;
				}

			}
		};
	}

	// Get the comparator based on the Distrikt	

	static public Comparator getComparatorForDistrikt()
	{
		return new Comparator()
		{
			// A missing installation or district throws a NullPointerException inside the inner
			// try and gives 0, so such an entry compares equal to whatever it meets; the outer
			// catch covers failed casts.
			public int compare(Object data1, Object data2)
			{

				try
				{
					CompositeExportReadingVO export1 = (CompositeExportReadingVO) data1;
					CompositeExportReadingVO export2 = (CompositeExportReadingVO) data2;
					CompositeExportInstallationVO intallation1 = export1.getCompositeExportInstallationVO();
					CompositeExportInstallationVO intallation2 = export2.getCompositeExportInstallationVO();

					try
					{
						// Plain String.compareTo, so upper-case districts sort before lower-case
						// ones.
						return intallation1.getDistrict().compareTo(intallation2.getDistrict());
					}
					catch (Exception e)
					{
						return 0;
					}
				}
				catch (Exception ex)
				{
					return 0;
				}

			}
		};
	}

	// Get the comparator based on the Technical no
	
	static public Comparator getComparatorForTechnicalNo()
	{
		// Parses with Integer, so technical numbers beyond the int range count as non-numeric.
		// Missing numbers sort first, then numeric ones by value, then the rest in string order.
		return new Comparator()
		{
			public int compare(Object data1, Object data2)
			{

				try
				{
					CompositeExportReadingVO export1 = (CompositeExportReadingVO) data1;
					CompositeExportReadingVO export2 = (CompositeExportReadingVO) data2;
					CompositeExportInstallationVO intallation1 = export1.getCompositeExportInstallationVO();
					CompositeExportInstallationVO intallation2 = export2.getCompositeExportInstallationVO();

					String no1 = intallation1 != null ? intallation1.getTechnicalNo() : null;
					String no2 = intallation2 != null ? intallation2.getTechnicalNo() : null;
					return compareNumbersFirst(no1, no2, parseTechnicalNo(no1), parseTechnicalNo(no2));
				}
				catch (Exception ex)
				{
					return 0;
				}

			}
		};
	}
	
	// Get the comparator based on the reading area
	
	static public Comparator getComparatorForReadingArea()
	{
		return new Comparator()
		{
			public int compare(Object data1, Object data2)
			{

				try
				{
					CompositeExportReadingVO export1 = (CompositeExportReadingVO) data1;
					CompositeExportReadingVO export2 = (CompositeExportReadingVO) data2;

					CompositeExportInstallationVO intallation1 = export1.getCompositeExportInstallationVO();
					CompositeExportInstallationVO intallation2 = export2.getCompositeExportInstallationVO();

					try
					{
						// Same handling as the district comparator: a null installation or reading
						// area gives 0, and the comparison is case-sensitive.
						return intallation1.getReadingArea().compareTo(intallation2.getReadingArea());
					}
					catch (Exception e)
					{
						return 0;
					}
				}
				catch (Exception ex)
				{
					return 0;
				}

			}
		};
	}
	
//	Get the comparator based on the street, street no and letter (in that order)
	
	static public Comparator getComparatorForStreetAndStreetNo()
	{
		// Orders by street name, then by numeric street number, then by letter, stopping at the
		// first comparison that is not 0.
		final class StreetAndStreetNoComparator implements Comparator
		{

			/**
			 * Each call to the factory builds a new comparator with its own Swedish collator; at
			 * PRIMARY strength case differences do not count, so "a" and "A" compare equal.
			 */
			Collator col = Collator.getInstance(new Locale("sv", "SE"));
			{
				col.setStrength(Collator.PRIMARY);
			}

			public StreetAndStreetNoComparator()
			{
				super();
			}

			public int compare(Object data1, Object data2)
			{
				try
				{
					CompositeExportReadingVO export1 = (CompositeExportReadingVO) data1;
					CompositeExportReadingVO export2 = (CompositeExportReadingVO) data2;
					CompositeExportInstallationVO result1 = export1.getCompositeExportInstallationVO();
					CompositeExportInstallationVO result2 = export2.getCompositeExportInstallationVO();

					try
					{
						// A null installation or street throws here and the inner catch returns 0.
						int i = col.compare(result1.getStreet().toLowerCase(), result2.getStreet().toLowerCase());
						if (i == 0)
						{
							int target = 0;
							try
							{
								// A non-numeric street number such as "12B" parses as 0 and sorts
								// before "1". A null street number throws a NullPointerException,
								// which the NumberFormatException catch does not handle, so the
								// whole comparison returns 0.
								target = Integer.parseInt(result1.getStreetNo().trim());
							}
							catch (NumberFormatException e)
							{
								target = 0;
							}
							int source = 0;
							try
							{
								source = Integer.parseInt(result2.getStreetNo().trim());
							}
							catch (NumberFormatException e)
							{
								source = 0;
							}
							// Example: street numbers "13" and "3" give 13 - 3 = 10, which is
							// positive, so 3 comes before 13.
							i = target - source;
							if (i == 0)
							{
								// A null letter counts as "", so an entry without a letter sorts
								// before one with a letter at the same street and number.
								String letter1 = result1.getLetter() != null ? result1.getLetter().toLowerCase() : "";
								String letter2 = result2.getLetter() != null ? result2.getLetter().toLowerCase() : "";
								return col.compare(letter1, letter2);
							}
							else
							{
								return i;
							}
						}
						else
						{
							return i;
						}
					}
					catch (Exception e)
					{
						return 0;
					}
				}
				catch (Exception ex)
				{
					return 0;
				}

			}
		};
		return new StreetAndStreetNoComparator();
	}

/*******************************************************
 * Used for testing only
 * 
 * @param args
 *******************************************************/

	static public void main(String[] args)
	{
		Random rnd = new Random();
		CompositeExportVO me = new CompositeExportVO();

		CompositeExportReadingVO tmp = null;
		CompositeExportInstallationVO tmpI = null;
		Vector result = new Vector(100);

		// Every street is the same, so the sort falls through to the numbers and then the letters;
		// the expected log order is 1c, 3g, 10b, 11A, 13a, 20e, 130B.
		String[] streets = { "Gatan", "Gatan", "Gatan", "Gatan", "Gatan", "Gatan", "Gatan" };
		String[] numbers = { "13", "10", "1", "130", "20", "11", "3" };
		String[] letters = { "a", "b", "c", "B", "e", "A", "g" };

		for (int i = 0; i <= streets.length - 1; i++)
		{
			tmp = new CompositeExportReadingVO();
			tmpI = new CompositeExportInstallationVO();
			tmpI.setStreet(streets[i]);
			tmpI.setStreetNo(numbers[i]);
			tmpI.setLetter(letters[i]);
			tmp.setCompositeExportInstallationVO(tmpI);
			result.add(tmp);
		}

		CompositeExportReadingVO o = null;
		Collections.sort(result, CompositeExportVO.getComparatorForStreetAndStreetNo());
		for (int i = 0; i < result.size(); i++)
		{
			o = (CompositeExportReadingVO) result.elementAt(i);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.CompositeExportVO", true, o.getCompositeExportInstallationVO().getStreet() + " " + o.getCompositeExportInstallationVO().getStreetNo() + o.getCompositeExportInstallationVO().getLetter());
		}

	}

	/**
	 * Null until setErrorPosts is called.
	 */
	private ArrayList errorPosts = null;

/**
 * @param arraylist, array of errorPosts to set.
 */

	public void setErrorPosts(ArrayList arraylist)
	{
		errorPosts = arraylist;
	}

/**
 * @return Returns the array of errorPosts.
 */

	public ArrayList getErrorPosts()
	{
		return errorPosts;
	}

	private String arendeType="";
	
	/**
	 * Writes arendeType, the same field that setArendeType writes and getArendeType reads; there
	 * is no matching getCaseType here.
	 */
	public void setCaseType(String arendeType) {
		this.arendeType = arendeType;
	}
	/**
	 * These public fields are reached through two pairs of accessors, MaxReadingPathNo and
	 * Maxreadingpathno (and likewise for Min), and both pairs read and write the same field.
	 */
	public String maxreadingpathno="";
	public String minreadingpathno="";
	public void setMaxReadingPathNo(String maxReadingPathNo) {
		this.maxreadingpathno= maxReadingPathNo;
	}
	public String getMaxReadingPathNo() {
		return this.maxreadingpathno;
	}
	public void setMinReadingPathNo(String minReadingPathNo) {
		this.minreadingpathno= minReadingPathNo;
	}
	public String getMinReadingPathNo() {
		return this.minreadingpathno;
	}
	public String getMaxreadingpathno() {
		return maxreadingpathno;
	}

	public void setMaxreadingpathno(String maxreadingpathno) {
		this.maxreadingpathno = maxreadingpathno;
	}

	public String getMinreadingpathno() {
		return minreadingpathno;
	}

	public void setMinreadingpathno(String minreadingpathno) {
		this.minreadingpathno = minreadingpathno;
	}
	public String getArendeType() {
		return arendeType;
	}
	public void setArendeType(String arendeType) {
		this.arendeType = arendeType;
	}
	
	/**
	 * Adds no copying of its own on top of super.clone(); Cloneable is declared on the class so
	 * that Object.clone does not throw CloneNotSupportedException.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		
		Object o = super.clone();
		
		return o;
	}
}
