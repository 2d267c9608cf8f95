package com.lannezo.util.imports;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import au.com.bytecode.opencsv.CSVReader;

/**
 * Reads a CSV file whose first line names the columns. The separator is ';' when the header line
 * holds one (as Excel writes with Swedish settings), otherwise ','.
 */
public class CsvParser {

	/**
	 * Returns one Map per data line, from column name (as written in the header, trimmed) to the
	 * value of that line. Empty lines are skipped; a line with fewer values than the header has
	 * no entry for the missing columns.
	 */
	public List parseCsvFile(String content) throws IOException {
		List rows = new ArrayList();
		if (content == null || content.trim().length() == 0) {
			return rows;
		}
		// Only the first line decides the separator. A ';' anywhere in it selects ';', even inside
		// a quoted header name.
		int lineEnd = content.indexOf('\n');
		String headerLine = lineEnd >= 0 ? content.substring(0, lineEnd) : content;
		char separator = headerLine.indexOf(';') >= 0 ? ';' : ',';

		CSVReader reader = new CSVReader(new StringReader(content), separator);
		try {
			String[] header = reader.readNext();
			if (header == null) {
				return rows;
			}
			for (int i = 0; i < header.length; i++) {
				// Header names are trimmed, but the values of data lines are kept as read.
				header[i] = header[i].trim();
			}
			String[] line;
			while ((line = reader.readNext()) != null) {
				// A blank line comes back as a single empty or blank value, so that shape is
				// skipped as well as no values at all.
				if (line.length == 0 || (line.length == 1 && line[0].trim().length() == 0)) {
					continue;
				}
				Map row = new HashMap();
				// Values beyond the header's columns are dropped. With duplicate header names, the
				// later column's value replaces the earlier one.
				for (int i = 0; i < header.length && i < line.length; i++) {
					row.put(header[i], line[i]);
				}
				rows.add(row);
			}
		} finally {
			reader.close();
		}
		return rows;
	}
}
