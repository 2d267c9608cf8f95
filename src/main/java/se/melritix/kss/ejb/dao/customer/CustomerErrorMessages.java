package se.melritix.kss.ejb.dao.customer;

import java.util.StringTokenizer;

/**
 * Various methods for error handling and value checking.
 */
public class CustomerErrorMessages {

	/**
	 * Repalces internal placeholder with a value.
	 * 
	 * @param strings - array with values to set.
	 * @param errorCode - identifying errorcode in the object.
	 * @return String - the formatted string.
	 */
	public static String getErrorDesc(String[] strings, int errorCode) {
		// Looks up the template by the error code as a string key; an unknown code gives null and
		// the indexOf call below throws.
		CustomerErrorHandling odao = CustomerErrorHandling.getInstance();
		String errorText = ( String ) odao.getErrorDescList().get(Integer.toString(errorCode)); 
		// Placeholders are numbered from one, so strings[0] fills "%s1%", strings[1] fills "%s2%",
		// and so on.
		for (int i = 0; i < strings.length; i++) {
			// Only the first occurrence of each placeholder is replaced; a template without it
			// leaves that value unused.
			if (errorText.indexOf("%s" + (i + 1) + "%") >= 0) {
				// The offset of 4 assumes a one-digit index: "%s1%" is four characters, so a tenth
				// value would leave a trailing "%".
				errorText = errorText.substring(0, errorText.indexOf("%s" + (i + 1) + "%")) + strings[i] 
				+ errorText.substring(errorText.indexOf("%s" + (i + 1) + "%") + 4);
			}
		}
		return errorText;
	}

	
	/**
	 * Formats a date into YYYY-MM-DD.
	 * 
	 * @param indate - date to format.
	 * @return String - formatted date.
	 */
	public static String formatDate (String indate) {
		String retdate = "";
		try {
			// Null or empty input gives an empty string instead of an error.
			if (indate == null || indate.equals("")) {
				return retdate;
			}
			int date_len = indate.length();
			// With a dash the parts may be unpadded (for example "5-3-7"); without one they are
			// read from fixed positions.
			boolean has_dash = (indate.indexOf('-') == -1)?false:true;
	
			String year;
			String month;
			String day;
			int year_num;
	
			if (has_dash) {
				int dash1 = indate.indexOf('-');
				int dash2 = indate.indexOf('-', dash1+1);
				retdate = indate.substring(0, dash1);
	
				// Expand a short year to four digits
				if (retdate.length() < 4) {
					// Two-digit years pivot at 70: "69" becomes 2069 and "70" becomes 1970.
					int year_temp = Integer.parseInt(retdate, 10);
					if (year_temp < 70) {
                        retdate = String.valueOf(2000 + year_temp);
                    } else {
                        retdate = String.valueOf(1900 + year_temp);
                    }
				} 
				month = indate.substring(dash1+1, dash2);
				// These parses only check that each part is numeric; a NumberFormatException is
				// caught below and gives "".
				year_num = Integer.parseInt(month);
                if (month.length() < 2) {
                    month = "0" + month;
                }

				retdate = retdate + "-" + month;
				day = indate.substring(dash2+1, date_len);
				year_num = Integer.parseInt(day);
				if (day.length() < 2) {
                    day = "0" + day;
                }

				retdate = retdate + "-" + day;	
			} else {
				// Under eight characters the layout is YYMMDD, so "850312" becomes "1985-03-12";
				// the day takes whatever follows position 4.
				if (date_len < 8 ) {
					year = indate.substring(0,2);
					year_num = Integer.parseInt(year);
					month = indate.substring(2,4);
					year_num = Integer.parseInt(month);
					day = indate.substring(4,date_len);
					year_num = Integer.parseInt(day);
					int yr = Integer.parseInt(year, 10);
					if (yr < 70) {
                        year = String.valueOf(2000 + yr);
                    } else {
                        year = String.valueOf(1900 + yr);
                    }

					retdate = year + "-" + month + "-" +day ;
				} else {
					// Eight or more characters are read as YYYYMMDD, so "19850312" becomes
					// "1985-03-12".
					year = indate.substring(0,4);
					year_num = Integer.parseInt(year);
					month = indate.substring(4, 6);
					year_num = Integer.parseInt(month);
					day = indate.substring(6,date_len);
					year_num = Integer.parseInt(day);
					retdate = year + "-" + month + "-" +day ;
				}	
			} 
			return retdate;
		} catch( Exception e) {
			return "";
		}

	
	}
	/**
	 * Formats a post code, i.e. 12345 is formatted 123 45.
	 * 
	 * @param indate - post code to format.
	 * @return String - formatted post code.
	 */
	public static String formatPostCode(String indate) {
		String retdate = indate;
		if (indate == null || indate.equals("")) {
			return retdate;
		}
		retdate = indate.trim();
		// Only a five-character trimmed value is reformatted; any other length comes back
		// untrimmed, exactly as passed.
		if (retdate.length() != 5) {
			return indate;
		}
		int indexspace = retdate.indexOf(' ');
		if (indexspace == -1) {
			// "12345" becomes "123 45".
			return(retdate.substring(0, 3) + " " + retdate.substring(3));
		} else if (indexspace == 3) {
			// A value already in the form "123 4" is returned unchanged.
			return retdate;
		} else {
			return indate;
		}	
	}
	
	/**
	 * Checks if a string is a valid a post code.
	 * @param inString - value to check.
	 * @param stringName - name of the object.
	 * @return String - error message.
	 * @exception Exception - if an error occurs.
	 */
	public static String checkValidPostCode( String inString,String stringName ) throws Exception {
			// Allowed characters are digits, space and the letter U.
			String refString = "1234567890 U";
			String tempChar = "";
			int count = 0;
			
			try {
				inString = inString.trim();
				// A lone "U" is accepted before any other check.
				if ("U".equals(inString)) {
					return "";
				}
				if (inString.length() == 0) {
					return stringName + " innerhåller inga tecken";
				} 
				if (inString.length() == 1 || inString.length() == 5 || inString.length() == 6) {
					if (inString.length() == 1) {
						if (!inString.equals("U")) {
							return stringName + " har ett felaktigt format.";
						}
					}
					if (inString.length() == 5) {
						if (inString.indexOf(" ") != -1) {
							return stringName + " har ett felaktigt format.";
						}
					}
					if (inString.length() == 6) {
						// A six-character code must have its space at index 3, as in "123 45".
						if (inString.indexOf(" ") != 3) {
							return stringName + " har felaktigt format.";
						}
						if (inString.indexOf(" ") != inString.lastIndexOf(" ")) {
							return stringName + " får bara innehålla ett mellanslag.";
						}
					}
					if (inString.length() == 5 || inString.length() == 6) {
						// In five- or six-character codes a U is rejected anywhere except the
						// first position.
						if (inString.indexOf("U", 1) != -1) {
							return stringName + " innehåller felaktiga tecken.";
						}
					}		
					// Spaces are removed before the character check.
					inString = ersatt(inString," ");
					for(count = 0;count < inString.length();count++) {
						tempChar = inString.substring(count,count+1);
						if(refString.indexOf(tempChar,0) == -1)
							return stringName + " innehåller felaktiga tecken.";
					}
					return "";
				} else {
					return stringName + " innehåller fel antal tecken.";
				}
			}
			catch(Exception e) {
				// A null inString fails on trim; the exception message is returned as the error
				// text.
				return e.getMessage();		
			}
	}
	
	/**
	 * Replaces certain parts of a string with other.
	 * @param inString - the string that should be changed.
	 * @param avgr - characters that should be changed.
	 * @return String - the formatted string.
	 * @exception Exception - if an error occurs.
	 */
	private static String ersatt(String inString, String avgr) throws Exception {
		String s = "";
		// Concatenates the tokens between delimiter characters, so every delimiter is dropped:
		// "123 45" with " " gives "12345".
		StringTokenizer str = new StringTokenizer(inString,avgr,false);
		while(str.hasMoreTokens()) { 
			s += str.nextToken().trim();
		}	
		return s;
	}
	
	/**
	 * Checks if a string is a valid number.
	 * @param inString - value to check.
	 * @param stringName - name of the object.
	 * @return String - error message.
	 * @exception Exception - if an error occurs.
	 */
	public static String checkValidNumber (String inString, String stringName) throws Exception {
		String refString = "1234567890,-+";
		String tempChar = "";
		int count = 0;
		
		try {
			inString = inString.trim();
			if (inString.length() == 0) {
				return stringName + " innerhåller inga tecken";
			}
			// At most one comma, one plus and one minus, signs only at index 0, and no leading or
			// trailing comma; "-12,5" passes.
			if (inString.indexOf(",") != inString.lastIndexOf(",")) {
				return stringName + " är ett ogiltigt nummer.";
			} else if (inString.indexOf("+") != inString.lastIndexOf("+")) {
				return stringName + " är ett ogiltigt nummer.";
			} else if (inString.indexOf("-") != inString.lastIndexOf("-")) {
				return stringName + " är ett ogiltigt nummer.";
			} else if (inString.indexOf("-",1) != -1) {
				return stringName + " är ett ogiltigt nummer.";
			} else if (inString.indexOf("+",1) != -1) {
				return stringName + " är ett ogiltigt nummer.";
			} else if (inString.startsWith(",")) {
				return stringName + " är ett ogiltigt nummer.";
			} else if (inString.endsWith(",")) {
				return stringName + " är ett ogiltigt nummer.";
			}

			for(count = 0;count < inString.length();count++) {
				 tempChar = inString.substring(count,count+1);
				 if(refString.indexOf(tempChar,0) == -1) {
						return stringName + " är ett ogiltigt nummer";		
				 }
			}
			return ""; 
		}

		catch(Exception e) {
			return e.getMessage();
		}	
	}	
	
	/**
	 * Checks if a string is a valid a date.
	 * @param inString - value to check.
	 * @param stringName - name of the object.
	 * @return String - error message.
	 * @exception Exception - If an error occurs.
	 */
	public static String checkValidDate (String inString, String stringName) throws Exception {
		
		String tal="";
		int ar[] = { 31,28,31,30,31,30,31,31,30,31,30,31 };
    	int skottar[] = { 31,29,31,30,31,30,31,31,30,31,30,31 };
    	int year = 0, month = 0, day = 0;
    	boolean bskottar = false;
		String date2 ="";
		
		try {
			// Length and dash positions are checked before the null test below, so a null input
			// throws and its message is returned.
			if (inString.length() != 10){
			      return stringName + " har fel längd."+inString.length();
			}
			
			if (inString.indexOf("-",0) != 4 ){
					return stringName + ". Datumformatet stämmer ej (YYYY-MM-DD).";
			}
			
		    if(inString.indexOf("-",5) != 7 ){
					return stringName + " har inte rätt datumformat (YYYY-MM-DD).";
		    }
		    
			if (inString != null && !((inString.trim()).equals(""))) {
				tal = ersatt(inString,"-");
			}
			else {
				return "";
			}
			
	        char[] chartal = tal.toCharArray();		        
	        
			// The index is read before the length check below, so fewer than eight digits ends in
			// an index exception whose message is returned.
			for(int i=0; i <= 7; i++) {
				if (!Character.isDigit(chartal[i]))
	           	  return stringName + " får inte innehålla bokstäver eller andra tecken.";
			}
					
			if (tal.length() != 8){
			     return stringName + " har inte rätt datumformat (YYYY-MM-DD).";		    
			}
		   	    		    
			year = Integer.parseInt(inString.substring(0,4));

			// Leap years are every fourth year counted from 1896, with only 1900 excluded; 2000
			// and 2096 count as leap years.
			if(year != 1900) {
				if((year-1896)%4 == 0)
					bskottar = true;
			} 

			// Years before 1896 are rejected.
			if (year < 1896)
				 return stringName + " innehåller ett felaktigt angivet årtal.";
		       
			month = Integer.parseInt(inString.substring(5,7));
			
			if (month < 1 || month > 12)
				return stringName + " innehåller en felaktigt angiven månad.";
	        
			day = Integer.parseInt(inString.substring(8,10));
		        
			if(bskottar) {
				// Uses the 29-day February table in leap years.
				if ((day < 1) || (day > skottar[month-1]))
					return stringName + " innehåller en felaktigt angiven dag."; 
			}
			else {
				if ((day < 1) || (day > ar[month-1]))
					return stringName + " innehåller en felaktigt angiven dag.";	      
			}
			return "";
		}
				
		catch(Exception e) {
			return e.getMessage();
		}
	}		
		


	public static String apa() {
		return "idiot";
	}
}
