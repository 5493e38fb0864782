package ValsaVik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RefineryUtilities;

public class GraphMaker extends ApplicationFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Erzeugt ein neues Fenster bzw. GraphenFenster mit XYChart mit im Programm aktuellen Daten an
	 * 
	 * @param title Title des Chart bzw. Graph
	 * @param data momentan geladene Daten, welche am Anfang der Application leer sind
	 */
	public GraphMaker(final String title, final List<Data> data) {
		super(title);
		final JPanel chartPanel = createPanel(data);
		chartPanel.setPreferredSize(new Dimension(500, 270));
		setContentPane(chartPanel);
	}

	/**
	 * Erzeugt das Diagramm, auf welchem die Graphen dargestellt werden
	 * 
	 * @param data momentan geladene Datensätze
	 * @return Diagramm mit dargestellten Datensätzen
	 */
    private static JFreeChart createChart(List<Data> data) {
    	
    	XYPlot plot = new XYPlot();
        final XYSeries series1 = new XYSeries("Temperatur");
        final XYSeries series2 = new XYSeries("Luftfeuchtigkeit");
        
        Data d;
        Calendar time;
        double temp, hum;
        // Real readings replace these start values; the extremes set the axis ranges below.
        double temp_low = 1000d, temp_high = -1000d, hum_low = 1000d, hum_high = 0d;
        
        for (int idx = 0; idx < data.size(); idx++) {
        	d = data.get(idx);
        	time = d.getTime();
        	temp = d.getTemp();
        	hum = d.getHum();
        	
            // X values are epoch milliseconds, which the DateAxis shows as times.
            series1.add(time.getTimeInMillis(), temp);
            series2.add(time.getTimeInMillis(), hum);
            
            if (temp <= temp_low)
            	temp_low = temp;
            
            if (temp >= temp_high)
            	temp_high = temp;
            
            if (hum <= hum_low)
            	hum_low = hum;
            
            if (hum >= hum_high)
            	hum_high = hum;
        }
        
        XYSeriesCollection dataset1 = new XYSeriesCollection();
        XYSeriesCollection dataset2 = new XYSeriesCollection();
        
        dataset1.addSeries(series1);
        dataset2.addSeries(series2);
        
        // Each quantity gets its own dataset index so it can have its own renderer and range axis.
        plot.setDataset(0, dataset1);
        plot.setDataset(1, dataset2);
        
        XYLineAndShapeRenderer linerenderer1 = new XYLineAndShapeRenderer();
        // A 2×2 ellipse offset by -1 is centred on each point.
        linerenderer1.setSeriesShape(0, new Ellipse2D.Double(-1, -1, 2, 2));
        
        XYLineAndShapeRenderer linerenderer2 = new XYLineAndShapeRenderer();
        linerenderer2.setSeriesFillPaint(0, Color.BLUE);
        linerenderer2.setSeriesShape(0, new Ellipse2D.Double(-1, -1, 2, 2));
        
        plot.setRenderer(0, linerenderer1);
        plot.setRenderer(1, linerenderer2);
        
        NumberAxis nAxis1 = new NumberAxis("Temperatur in °C");
        NumberAxis nAxis2 = new NumberAxis("Luftfeuchtigkeit in %");
        
        // Ranges are padded by 10 %, e.g. 20–25 °C gives an axis from 18 to 27.5.
        nAxis1.setLowerBound(temp_low - 0.1 * Math.abs(temp_low));
        nAxis1.setUpperBound(temp_high + 0.1 * Math.abs(temp_high));
        
        nAxis2.setLowerBound(0.9 * hum_low);
        nAxis2.setUpperBound(1.1* hum_high);
        
        plot.setRangeAxis(0, nAxis1);
        plot.setRangeAxis(1, nAxis2);
        
        plot.setDomainAxis(new DateAxis("Zeit"));
        
        // Without this mapping both datasets would be scaled against axis 0.
        plot.mapDatasetToRangeAxis(0, 0);
        plot.mapDatasetToRangeAxis(1, 1);
        
        final JFreeChart chart = new JFreeChart(plot);
        chart.setTitle("Temperatur und Luftfeuchtigkeit");
        return chart;
    }

    /**
     * Erzeugt vorläufiges Panel fürs Diagramm
     * 
     * @param data momentan geladene Daten(beim Start des Programms leer)
     * @return Panel zum Nachfüllen des Diagramms
     */
    public static JPanel createPanel(List<Data> data) {
        final JFreeChart chart = createChart(data);
        final ChartPanel panel = new ChartPanel(chart);
        // Zoom state could not survive a refresh, since setData replaces the whole panel.
        panel.setRangeZoomable(false);
        panel.setDomainZoomable(false);
        panel.setDisplayToolTips(true);
        return panel;
    }
    
    /**
     * Initialisiert das GraphMaker Fenster
     * 
     * @return aktuelle GraphMaker Instanz
     */
    public static GraphMaker initialize() {
    	// Starting empty lets the window appear before the first data arrive.
    	List<Data> data = new ArrayList<Data>();
    	GraphMaker gMaker = new GraphMaker("Sensordaten", data);
    	gMaker.pack();
    	RefineryUtilities.centerFrameOnScreen(gMaker);
    	gMaker.setVisible(true);
    	
    	return gMaker;
    }
    
    /**
     * Nachfüllen des Diagramms mit den übergebenen Daten
     * 
     * @param data übergebene Liste von Datensätzen, die im Diagramm dargestellt werden sollen
     */
    public void setData(List<Data> data) {
    	// A new chart and panel are built on every call rather than updating the series.
    	final JPanel chartPanel = createPanel(data);
		chartPanel.setPreferredSize(new Dimension(500, 270));
		setContentPane(chartPanel);
		pack();
		// The window is repacked and re-centred on every refresh.
		RefineryUtilities.centerFrameOnScreen(this);
		setVisible(true);
    }
}
