/*
 * Converts a SEMKO import file into an XML string through FileConverter and holds checks on the
 * file's first line for delimiter count, prefix and fixed row length. parseSemko sets up the
 * converter with line records and pipe-separated fields named after NoraImportFileHandler's tags,
 * so that handler can read the output back. The checks raise LogicException when the file does not
 * match and ApplicationException when it cannot be read.
 */
package se.melritix.kss.xml.convertion.nora;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.convertion.FileConverter;

public final class NoraImportFormatHandler {


	private static String VALIDATE_FILEFORMAT_MSG = "Filformatet överenstämmer inte med filtypen";

	public static final int SEMKO_FILE_TYPE = 1;

	/**
	 * Only static methods are offered, so no instance is ever built.
	 */
	private NoraImportFormatHandler() {
		super();
	}

	public static String parseSemko(File file) throws IOException, SAXException,ApplicationException, LogicException{

		DefaultXMLPoducer producer
			= new DefaultXMLPoducer(){
				// Holds the last non-blank local element name the producer has seen.
				String tag = "";
				@Override
				public void startElement(String uri, String local, String raw, Attributes attrs){
					if(!local.trim().equals("")){
						tag = local;
					}
					super.startElement(uri,local, raw,attrs);
				}
				@Override
				public void characters(char[] ch, int start, int length){
					String.valueOf(ch,start,length).trim();
					super.characters(ch,start, length);
				}

			};
		FileConverter converter = (FileConverter)FileConverter.getFileToXMLConverter(file, producer);
		// Each line is one record, with seven pipe delimiters, one for each gap between the eight
		// element names.
		converter.setParameterMapping("RECORD_DELIM", "\n");
		converter.setParameterMapping("ELEMENT_DELIM", new String[]{"|","|","|","|","|","|","|"});
		converter.setParameterMapping("RECORD_ELEMENT_NAMES",new String[]{
			NoraImportFileHandler.SEMKO_CASE_ID,
			NoraImportFileHandler.KEYNUMBER,
			NoraImportFileHandler.INSTALLATION_ID,
			NoraImportFileHandler.CREATED,
			NoraImportFileHandler.ORGNO,
			NoraImportFileHandler.MESSAGE,
			NoraImportFileHandler.ERP_NAME,
			NoraImportFileHandler.ARC_ID
			});
		try {
			converter.generate();
		}
		catch (Exception e) {
			// Any conversion failure becomes a LogicException with a fixed user message.
			throw new LogicException("Filformatet överrenstämmer ej med Postens filformat.");
		}
		// The XML is read only after generate has finished.
		return converter.getXmlAsString();
	}


	// Validates with element delim and nr of occurrences
	private static void validateNrOfOccurences(File file, String element, int maxOccurance, String errorMessage) throws ApplicationException, LogicException{

		String line;
		int index;
		String MSG ="Fel uppstod när importfil skulle läsas in. " + file;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			line = in.readLine();
			index = -1;
			// Only the first line is examined. Each match cuts the line one character past its
			// start and uses up one allowed occurrence, so with maxOccurance 2, element "|" and
			// the line "a|b|c|d", the third pipe throws.
			while ((index = line.indexOf(element)) != -1) {
				line = line.substring(index + 1);
				if(maxOccurance == 0){
					throw new LogicException(errorMessage);
				}
				maxOccurance--;
			}
		}
		catch (FileNotFoundException e) {
			// Read failures are reported as ApplicationException naming the file, kept apart from
			// format errors.
			throw new ApplicationException(MSG);
		}
		catch (IOException e) {
			throw new ApplicationException(MSG);
		}
		finally{
			try{
				if(in != null) in.close();
			}catch(Exception e){
				// A failure while closing is only printed, so it cannot replace the result or the
				// exception of the try block.
				e.printStackTrace();
			}
		}
	}

	// Validates that first row start with startWith
	private static void validateStartWith(File file, String startWith, String errorMessage) throws LogicException, ApplicationException{

		String line;
		String MSG = "Fel uppstod när importfil skulle läsas in. " + file;
		BufferedReader in = null;

		try {
			in = new BufferedReader(new FileReader(file));
			line = in.readLine();

			// A null startWith turns the prefix check off, leaving only the read itself.
			if (startWith != null) {
				if (!line.startsWith(startWith))
					throw new LogicException(errorMessage);
			}
		}
		catch (FileNotFoundException e) {
			throw new ApplicationException(MSG);
		}
		catch (IOException e) {
			throw new ApplicationException(MSG);
		}
		finally{
			try{
				if(in != null) in.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	// validates that first row has ok row length and startwith
	private static void validateFixFormat(File file, int rowLength, String startWith, String errorMessage) throws LogicException, ApplicationException{
		String line;
		String MSG = "Fel uppstod när importfil skulle läsas in. " + file;
		BufferedReader in = null;

		try {
			in = new BufferedReader(new FileReader(file));
			line = in.readLine();
			// -1 turns off the length check and null turns off the prefix check; with rowLength
			// 80, a first line of 79 characters fails.
			if (rowLength != -1) {
				if (line.length() != rowLength)
					throw new LogicException(errorMessage);
			}

			if (startWith != null) {
				if (!line.startsWith(startWith)) {
					throw new LogicException(errorMessage);
				}
			}
		}
		catch (FileNotFoundException e) {
			throw new ApplicationException(MSG);
		}
		catch (IOException e) {
			throw new ApplicationException(MSG);
		}
		finally{
			try{
				if(in != null) in.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
