/*
 * Command-line utility that writes a text file of fixed-width meter-reading lines from an Oracle
 * database. It reads facility ids, one per line, from a file and runs one prepared query per id.
 * For each id that returns rows, it takes the newest reading by read_dt. Each output line holds
 * the facility id padded to 15 characters, a yyMMdd date from KSSUtil.rollDateString applied to
 * the read date with 1, and the reading plus 5 padded to 36 characters. Connection settings and
 * file paths come from system properties with built-in defaults.
 */
package se.melritix.kss.external.cab.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 *  216 216   XXXXXXXXXXXXXXX YYMMDD NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN
 *  216 216   M-ADRESS        D He     Prev_address
 *
 *                            NNNN NNNN NNNN NNNN NNNN NNNN NNNN NNNN NNNN
 *                                 NNNN NNNN NNNN NNNN NNNN NNNN NNNN NNNN
 */
public class CreateSemko49File {

	public static void main(String[] args) {
		Connection conn = null;
		try {

			BaseLogHandler.debug("se.melritix.kss.external.cab.test.CreateSemko49File", true, "Begin...");

			// Loading the Oracle driver class registers it, so DriverManager can resolve the thin
			// JDBC URL.
			Class.forName("oracle.jdbc.driver.OracleDriver");
			conn =
				DriverManager.getConnection(
					System.getProperty("semko49.dburl", "jdbc:oracle:thin:@db.example:1521:EDMAT"),
					System.getProperty("semko49.dbuser", "<db-user>"),
					System.getProperty("semko49.dbpwd", "<db-password>"));

			ArrayList delsiteList = new ArrayList();

			BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("semko49.delsites", "c:\\cabtest\\delsites.txt")));

			String delsite = reader.readLine();
			// Reading stops at end of file or at the first blank or whitespace-only line, so any
			// ids after a blank line are never queried.
			while (delsite != null && !delsite.trim().equals("")) {
				delsiteList.add(delsite);
				delsite = reader.readLine();
			}

			reader.close();

			StringBuffer sql = new StringBuffer();
			sql.append("select id_facility, mvw.id_measurand, read_dt, meter_reading ");
			sql.append("from matvadm.measurand_vw mvw ");
			sql.append("inner join matvadm.meter_reading_vw mrvw on mvw.id_measurand=mrvw.id_measurand ");
			// The subquery keeps the given facility only when it has exactly one measurand with a
			// null stop_dt. A facility with zero or several such measurands gives no rows and is
			// skipped.
			sql.append("where id_facility IN ");
			sql.append("( ");
			sql.append("select id_facility  ");
			sql.append("from matvadm.measurand_vw  ");
			sql.append("where stop_dt is null and id_facility=? ");
			sql.append("group by id_facility ");
			sql.append("having count(id_facility)=1 ");
			sql.append(") ");
			sql.append("order by read_dt desc ");
			PreparedStatement stat = conn.prepareStatement(sql.toString());

			FileWriter writer = new FileWriter(System.getProperty("semko49.meterreadings", "c:\\cabtest\\meterreadings.txt"));

			int created = 0;

			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");

			int length = delsiteList.size();

			int noToCreate= 10000;

			int i = 0;

			for (i = 0; i<length; i++) {
				delsite = (String)delsiteList.get(i);
				stat.setString(1, delsite);
				ResultSet rs = stat.executeQuery();

				// Only the first row is read, and the descending read_dt order makes it the latest
				// reading.
				if (rs.next()) {
					//Put in the rows
					created++;
					writer.write(spaceFill(rs.getString("id_facility"), 15));
					String readDateOld = rs.getString("read_dt");
					// The first ten characters of read_dt are rolled, trimmed to ten characters
					// again, parsed and reformatted as yyMMdd.
					String newDate = KSSUtil.rollDateString(readDateOld.substring(0, 10), 1).substring(0, 10);
					String readDate = sdf.format(KSSUtil.formatStringToDate(newDate));
					writer.write(readDate);
					int meterReading =rs.getInt("meter_reading");
					meterReading += 5;
					// Example: a reading of 1200 is written as "1205" followed by 32 spaces, and
					// the newline closes the line.
					writer.write(spaceFill(String.valueOf(meterReading), 36));
					writer.write("\n");
					writer.flush();

					BaseLogHandler.debug("se.melritix.kss.external.cab.test.CreateSemko49File", true, "Created: " + created + " of " + i + " possible");

					// Leaves the loop once noToCreate (10000) lines exist. i then still holds the
					// index of the last facility written, and the summary log after the loop
					// reports it.
					if (created == noToCreate) {
						break; //Don't bother to continue
					}
				}
				rs.close();
			}
			BaseLogHandler.debug("se.melritix.kss.external.cab.test.CreateSemko49File", true, "Created: " + created + " of " + i + " possible");

			stat.close();
			writer.close();

			BaseLogHandler.debug("se.melritix.kss.external.cab.test.CreateSemko49File", true, "Done");
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.external.cab.test.CreateSemko49File", false, e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * Pads with spaces on the right and never truncates: spaceFill("AB", 4) gives "AB  ", while a
	 * string already at or past size comes back unchanged. A null s throws NullPointerException at
	 * s.length().
	 */
	public static String spaceFill(String s, int size) {
		while (s.length() < size) {
			s = s + " ";
		}
		return s;
	}
}
