/*
 * Runs Reader.main on a background thread against an SQLite file at a fixed path, inserts rows and
 * polls the shown chart through Shown until its point count changes. A database already at that
 * path is moved aside first and put back in the finally block. A second test checks that
 * Time.parseString fills every field from both zero-padded and unpadded text.
 */
package ValsaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Calendar;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;

class ReaderTest {

	/**
	 * Reader is expected to read this file, so the test must occupy the same path.
	 */
	private static final Path DB = Path.of("/home/pi/database.db");

	@Test
	void readerShowsAllRowsOfEachPass() throws Exception {
		Files.createDirectories(DB.getParent());
		// saved stays null when no file existed, so finally restores only what was there before.
		Path saved = Files.exists(DB) ? Files.move(DB, Files.createTempFile(null, ".db"),
				StandardCopyOption.REPLACE_EXISTING) : null;
		Thread reader = new Thread(() -> Reader.main(new String[0]));
		// As a daemon, a Reader thread that outlives the join cannot keep the test JVM running.
		reader.setDaemon(true);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DB)) {
			// schema.sql is read from the working directory and must create a data table whose
			// columns are time, temperature and humidity in that order, because insert fills them
			// by position.
			c.createStatement().executeUpdate(Files.readString(Path.of("schema.sql")));
			// Both rows exist before the reader starts, so its first chart must already hold two
			// points.
			insert(c, "2026-12-17 10:00:00", 20, 40);
			insert(c, "2026-12-17 10:00:05", 25, 50);
			reader.start();
			// Count 0 waits for the first chart that shows any points at all.
			XYPlot plot = awaitOtherCount(0);
			XYDataset temps = plot.getDataset(0);
			assertEquals(2, temps.getItemCount(0));
			assertEquals(Time.parseString("2026-12-17 10:00:05").getTimeInMillis(), temps.getXValue(0, 1));
			assertEquals(25, temps.getYValue(0, 1));
			assertEquals(40, plot.getDataset(1).getYValue(0, 0));

			insert(c, "2026-12-17 10:00:10", 22, 45);
			// Waiting until the count differs from 2 and then expecting 3 shows that a later pass
			// redraws with all rows, not only the new one.
			assertEquals(3, awaitOtherCount(2).getDataset(0).getItemCount(0));
		} finally {
			// The file is deleted even if the reader has not stopped within 10 seconds.
			reader.interrupt();
			reader.join(10000);
			Files.deleteIfExists(DB);
			if (saved != null)
				Files.move(saved, DB);
		}
	}

	@Test
	void parseStringReadsEveryField() {
		for (String str : new String[] { "2026-03-05 07:08:09", "2026-3-5 7:8:9" }) {
			Calendar time = Time.parseString(str);
			assertEquals(2026, time.get(Calendar.YEAR));
			// Calendar months are zero-based, so March is compared with Calendar.MARCH rather than
			// 3.
			assertEquals(Calendar.MARCH, time.get(Calendar.MONTH));
			assertEquals(5, time.get(Calendar.DAY_OF_MONTH));
			assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
			assertEquals(8, time.get(Calendar.MINUTE));
			assertEquals(9, time.get(Calendar.SECOND));
			// Milliseconds must be zero, or times parsed from the same text would not match
			// through getTimeInMillis.
			assertEquals(0, time.get(Calendar.MILLISECOND));
		}
	}

	private static void insert(Connection c, String time, double temp, double hum) throws Exception {
		try (PreparedStatement stmt = c.prepareStatement("INSERT INTO data VALUES (?, ?, ?)")) {
			stmt.setString(1, time);
			stmt.setDouble(2, temp);
			stmt.setDouble(3, hum);
			stmt.executeUpdate();
		}
	}

	/**
	 * Wartet, bis der Reader ein Diagramm zeigt, dessen Punktzahl nicht mehr count ist
	 * 
	 * @param count bisherige Anzahl der Punkte
	 * @return neues Diagramm
	 */
	private static XYPlot awaitOtherCount(int count) throws Exception {
		// 150 polls 100 ms apart give up after about 15 seconds.
		for (int i = 0; i < 150; i++) {
			XYPlot plot = Shown.plot(Reader.class);
			// The plot is null until Reader has built its window; only series 0 of the temperature
			// dataset is counted.
			if (plot != null && plot.getDataset(0).getItemCount(0) != count)
				return plot;
			Thread.sleep(100);
		}
		throw new AssertionError("the chart still has " + count + " points");
	}
}
