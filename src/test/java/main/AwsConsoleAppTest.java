/*
 * Integration tests of AwsConsoleApp against a live database. Before each test both tables are
 * emptied and refilled with the same five cases, so each expected share and rate below is fixed by
 * those rows.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletException;

import org.junit.Before;
import org.junit.Test;

// Needs the database that .ci/run sets up, named by the system properties db.url, db.user and db.password.
public class AwsConsoleAppTest {

	@Before
	public void writeCases() throws Exception {
		try (Connection con = AwsConsoleApp.ConnectToServer(); Statement statement = con.createStatement()) {
			// Rows are cleared first so that leftovers from earlier runs cannot change the counts.
			statement.executeUpdate("DELETE FROM OffenderAndAbuse");
			statement.executeUpdate("DELETE FROM Recurrent");
			// father physical, father sexual twice, mother neglect, someone else emotional
			statement.executeUpdate("INSERT INTO OffenderAndAbuse VALUES (1, 1, 1), (2, 2, 2), (3, 3, 2), (4, 4, 3), (5, 99, 4)");
			// the second father sexual case and the mother neglect case recur
			statement.executeUpdate("INSERT INTO Recurrent VALUES (1, 0), (2, 1), (3, 0), (4, 2), (5, 0)");
		}
	}

	@Test
	public void createProbabilityTableGivesSharesAndRecurrenceRates() throws Exception {
		ArrayList<float[]> tables = AwsConsoleApp.createProbabilityTable();

		assertArrayEquals(new float[] {0.6f, 0.2f, 0.2f}, tables.get(0), 1e-6f);
		assertArrayEquals(new float[] {0.2f, 0.4f, 0.2f, 0.2f}, tables.get(1), 1e-6f);
		// Entries are offender row times 4 plus abuse column. Index 1 is father and sexual: one of
		// two recurs, giving 0.5. Index 6 is mother and neglect: one of one, giving 1. Pairs with
		// no cases come out as 0.
		assertArrayEquals(new float[] {0, 0.5f, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0}, tables.get(2), 1e-6f);
	}

	@Test(expected = ServletException.class)
	public void calculateProbabilityFailsWhenACountQueryFails() throws Exception {
		AwsConsoleApp.CalculateProbability("SELECT COUNT(*) FROM MissingTable", "SELECT COUNT(*) FROM OffenderAndAbuse");
	}

	@Test
	public void mainPrintsTheRecurrenceOfTheGivenCase() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// main's printed answer is captured, and the original stream is put back in finally so a
		// failing call does not leave later tests writing into this buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			AwsConsoleApp.main(new String[] {"Father", "Sexual"});
		} finally {
			System.setOut(out);
		}
		assertEquals(0.5, Double.parseDouble(printed.toString().trim()), 1e-6);
	}
}
