package ValsaVik;

import java.lang.reflect.Field;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;

/**
 * Liest in Tests das Diagramm, welches ein Programm in seinem GraphMaker-Fenster zeigt
 */
public final class Shown {

	/**
	 * @param program Klasse des Programms mit dem statischen Feld gMaker
	 * @return Diagramm des Fensters oder null, solange es noch kein Fenster gibt
	 */
	public static XYPlot plot(Class<?> program) throws ReflectiveOperationException {
		Field field = program.getDeclaredField("gMaker");
		field.setAccessible(true);
		GraphMaker gMaker = (GraphMaker) field.get(null);
		return gMaker == null ? null : ((ChartPanel) gMaker.getContentPane()).getChart().getXYPlot();
	}
}
