package se.melritix.kss.xml.convertion;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.xml.sax.SAXException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.xml.GenerateException;
import se.melritix.kss.xml.XMLConsumer;
import se.melritix.kss.xml.XMLProducer;

/**
 * Converts a line based file whose records start with a "6010" line and whose input ends at a
 * "9999" line into SAX events.
 */
public class Sib2000FileConverter extends FileConverter {

	public static XMLConsumer getXMLToFileConverter(File source){
		return new Sib2000FileConverter(source);
	}

	public static XMLProducer getFileToXMLConverter(File source, XMLConsumer consumer){
		return new Sib2000FileConverter(source,consumer);
	}

	private Sib2000FileConverter(File source) {
		super(source);
	}

	private Sib2000FileConverter(File source, XMLConsumer consumer) {
		super(source, consumer);
	}

	@Override
	public void generate() throws GenerateException, IOException, SAXException {
		// Must run first, since it sets elementIndex, elementDelimit and num_of_rows that pick the
		// branch below.
		prepareConvertion();

		// A fixed format takes precedence over any delimiter, and if neither is set no events are
		// produced.
		if (elementIndex != null){
			generateFileWithFastFormat();
		}
		else if (elementDelimit != null && num_of_rows == 0){
			generateFileWithDelimiter();
		}
		else if (elementDelimit != null && num_of_rows > 0){
			generateFileWithManyRecords();
		}
	}

	@Override
	public void generateFileWithManyRecords() throws GenerateException,IOException, SAXException {
		try{

			char[] buffer = new char[1024];
			int read = -1;
			//Contains the values that are between the delimiters.
			String elementData = null;
			//Used to read from the file.
			BufferedReader buffReader = new BufferedReader(stream);

			//Used for storing one line from the file.
			String line = null;

			//Get the length of the elementDelimit array.
			int length = elementDelimit.length;

			//Temporary field for string manipulation.
			String record = "";
			String newRecord = "";
			String allRecords = "";
			int recordStart = 0;
			int recordEnd = 0;
			int elementStart = 0;
			int elementEnd = -1;
			int index = 0;
			int recordNumber=1;
			ArrayList list = new ArrayList();

			//Begin reading the file at the specified offset.
			for(int i = 0; i < offset;i++){
				buffReader.readLine();
			}

			//Collect the lines of each record (starting with "6010", ending at "9999") into one tab separated string.
			StringBuffer buff = new StringBuffer();
			// Each record is one tab separated string of its lines, so "6010a" then "x" gives
			// "6010a\tx\t".
			while((record = buffReader.readLine()) != null){
				// Only a "9999" line adds the last record, so if the file ends without one that
				// record is dropped.
				if(record.startsWith("9999")){
					list.add(buff.toString());
					break;
				}
				if(record.startsWith("6010")){
					// Text read before the first "6010" line is added as the first record when the
					// second "6010" line arrives.
					if(recordNumber != 1){
						list.add(buff.toString());
					}
					recordNumber++;
					buff = new StringBuffer();
				}

				buff.append(record).append("\t");
			}

			String tmp = null;
			for(int i = 0;i<list.size();i++){
				tmp = (String)list.get(i);
			}
			buffReader.close();

			//Notify the consumer that the data is about the begin.
			consumer.startDocument();

			//Add namespace to the consumer.
			consumer.startPrefixMapping("", URI);

			//Generate the root element and append possible namespace to it.
			start(rootElement, attr);

			/*Build all the records that will be generated. */
			String currentDelimiter = "";
			int element = 0;
			int totalnumber = 1;
			String s = null;
			StringTokenizer token=null;
			String elementValue=null;
			int delimiterIndex=-1;
			for(int i = 0; i < list.size(); i++){
				record = (String)list.get(i);
				totalnumber = 1;

				start(recordElement, attr);

					element = 0;

					// Only the first delimiter is used; text after the last delimiter in a record
					// is never emitted.
					while( (delimiterIndex = record.indexOf(elementDelimit[0])) != -1){
						elementValue = record.substring(0, delimiterIndex);
						record = record.substring(delimiterIndex + 1);
						// totalnumber counts fields from 1 within each record, so markedRows holds
						// 1 based field positions as strings.
						if(markedRows.contains(String.valueOf(totalnumber))){
							// Each kept field takes the next name in recordElements, so
							// recordElements needs at least as many names as there are marked
							// fields.
							start(recordElements[element], attr);
							data(elementValue);
							end(recordElements[element]);
							element++;
						}
						totalnumber++;
					}

				//Generate the end elements.
				end(recordElement);
			}

			//Generate the end element for the root.
			end(rootElement);

			consumer.endDocument();
			// The returned string is not used here.
			getXmlAsString();
		}
		catch(Exception e){
			// Any failure, IO and SAX included, is logged and rethrown as a GenerateException with
			// the cause message only.
			BaseLogHandler.error("se.melritix.kss.xml.convertion.Sib2000FileConverter", false, e);
			throw new GenerateException("Exception trying to generate sax-event: " + e.getMessage());
		}
	}

}
