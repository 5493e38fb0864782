/*
 * Checks the chart that GraphMaker.createPanel builds from a list of Data: temperatures go to
 * dataset 0 and humidities to dataset 1, each keyed by the reading's time in milliseconds, and
 * each dataset gets its own range axis whose bounds are padded around the readings.
 */
package ValsaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;

class GraphMakerTest {

	@Test
	void chartShowsEachQuantityOnItsOwnPaddedAxis() {
		Data a = new Data(Time.parseString("2026-12-17 10:00:00"), 20, 40);
		Data b = new Data(Time.parseString("2026-12-17 10:00:05"), 25, 50);
		// The cast holds only while createPanel returns a ChartPanel; the plot is reached through
		// its chart.
		XYPlot plot = ((ChartPanel) GraphMaker.createPanel(List.of(a, b))).getChart().getXYPlot();

		XYDataset temps = plot.getDataset(0), hums = plot.getDataset(1);
		assertEquals(2, temps.getItemCount(0));
		// X values are the Calendar times as epoch milliseconds, so points compare exactly with
		// getTimeInMillis.
		assertEquals(b.getTime().getTimeInMillis(), temps.getXValue(0, 1));
		assertEquals(20, temps.getYValue(0, 0));
		assertEquals(25, temps.getYValue(0, 1));
		assertEquals(a.getTime().getTimeInMillis(), hums.getXValue(0, 0));
		assertEquals(40, hums.getYValue(0, 0));
		assertEquals(50, hums.getYValue(0, 1));

		// assertSame proves each dataset is mapped to the axis of its own index rather than
		// sharing one scale.
		assertSame(plot.getRangeAxis(0), plot.getRangeAxisForDataset(0));
		assertSame(plot.getRangeAxis(1), plot.getRangeAxisForDataset(1));
		// Each bound moves outward by 10% of its own size: temperature 20 gives 20 - 2 = 18 and 25
		// gives 25 + 2.5 = 27.5, humidity 40 gives 36 and 50 gives 55.
		assertEquals(18, plot.getRangeAxis(0).getLowerBound(), 1e-9);
		assertEquals(27.5, plot.getRangeAxis(0).getUpperBound(), 1e-9);
		assertEquals(36, plot.getRangeAxis(1).getLowerBound(), 1e-9);
		assertEquals(55, plot.getRangeAxis(1).getUpperBound(), 1e-9);
	}

	@Test
	void negativeTemperaturesArePaddedOutward() {
		Data a = new Data(Time.parseString("2026-12-17 10:00:00"), -12, 40);
		Data b = new Data(Time.parseString("2026-12-17 10:00:05"), -5, 50);
		XYPlot plot = ((ChartPanel) GraphMaker.createPanel(List.of(a, b))).getChart().getXYPlot();
		// For negatives the lower bound still goes down and the upper one up: -12 - 1.2 = -13.2
		// and -5 + 0.5 = -4.5.
		assertEquals(-13.2, plot.getRangeAxis(0).getLowerBound(), 1e-9);
		assertEquals(-4.5, plot.getRangeAxis(0).getUpperBound(), 1e-9);
	}
}
