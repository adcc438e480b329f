/*
 * Builds a fixed-size Swing window that only displays one shipment's tracking data and never edits
 * it. The constructor lays out two titled panels: read-only text fields for code, date, AWB,
 * recipient and address, plus a label for the current state on top, and a scrolling one-column
 * table of events below. The caller fills the window through the public fields after construction,
 * and `idstart` defaults to "0" until it is set. Closing goes through `formWindowClosing`, which
 * removes the window from `Main.lstWindows` and disposes it.
 */
package Framework.spedizioni;

import Framework.Main;

import torrelor.swing.cybFormLabel;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybTextField;

import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Tracking window of a shipment (phase "sped_tracking"). It is opened and filled by the tracking
 * button of Spedizioni: the shipment data, the current state as HTML in text_attuale and one
 * HTML row per tracking event in list_movimenti. Its ID stays empty, so Main.RecuperaFase and
 * Main.ChiudiFase find it by name alone.
 */
public class Tracking extends cybFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the shipment the window shows, set by Spedizioni.
	 */
	public String idstart = "0";

	/**
	 * Crea il frame
	 */
	public Tracking() {
		// All public fields are created here, so they are null until the constructor returns and
		// must not be touched before then.
		initComponents();
	}

	private void initComponents() {
		// Closing is left to formWindowClosing, which also drops the window from Main's list.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Tracking");
		setIconImages(Main.imageList);
		// This name is the key the window is looked up by, so another frame given the same name
		// would be taken for this one.
		setName("sped_tracking");
		// The size therefore stays as the `pack` at the end computes it from the layout below.
		setResizable(false);
		// This listener is the only close path, since the default close operation does nothing.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		PanelMain = new cybPanel();
		PanelMain.setTitleBorder("Spedizione");
		panel_movimenti = new cybPanel();
		panel_movimenti.setTitleBorder("Movimenti");

		lbl_codsped = new cybFormLabel("Spedizione");
		lbl_data = new cybFormLabel("Data");
		lbl_AWB = new cybFormLabel("AWB");
		lbl_destinatario = new cybFormLabel("Destinatario");
		lbl_indirizzo = new cybFormLabel("Indirizzo");

		text_codsped = new cybTextField();
		// The fields only show data: values are set in code through the public fields, never typed
		// by the user.
		text_codsped.setEditable(false);
		text_data = new cybTextField();
		text_data.setEditable(false);
		text_AWB = new cybTextField();
		text_AWB.setEditable(false);
		text_destinatario = new cybTextField();
		text_destinatario.setEditable(false);
		text_indirizzo = new cybTextField();
		text_indirizzo.setEditable(false);

		// Filled with HTML by Spedizioni, which also reads it back to append further lines.
		text_attuale = new JLabel();
		text_attuale.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		text_attuale.setVerticalAlignment(SwingConstants.TOP);

		// One column; every row is an event written as HTML over several lines.
		list_movimenti = new JTable();
		// The model starts with zero rows and a single column.
		list_movimenti.setModel(new DefaultTableModel(new Object[] { "Movimenti" }, 0) {
			private static final long serialVersionUID = 1L;

			// The events are only shown, never edited.
			public boolean isCellEditable(int rowIndex, int colIndex) {
				return false;
			}
		});
		list_movimenti.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		// With only one column, the header is dropped, so the column name is never displayed.
		list_movimenti.setTableHeader(null);
		scroll_movimenti = new JScrollPane();
		scroll_movimenti.setViewportView(list_movimenti);

		// The top row puts code (130 px), date (100 px) and AWB (260 px, stretchable) side by side
		// with 10 px gaps, 130+10+100+10+260 = 510 px, while the fields below span a 520 px
		// default width.
		GroupLayout gl_PanelMain = new GroupLayout(PanelMain);
		gl_PanelMain.setHorizontalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelMain.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_PanelMain.createSequentialGroup()
							.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
								.addComponent(lbl_codsped)
								.addComponent(text_codsped, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
							.addGap(10)
							.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
								.addComponent(lbl_data)
								.addComponent(text_data, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
							.addGap(10)
							.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
								.addComponent(lbl_AWB)
								.addComponent(text_AWB, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)))
						.addComponent(lbl_destinatario)
						.addComponent(text_destinatario, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
						.addComponent(lbl_indirizzo)
						.addComponent(text_indirizzo, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
						.addComponent(text_attuale, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Each label sits 1 px above its 19 px field, with 6 px between pairs; the state label is
		// fixed at 90 px, so HTML taller than that gets no extra room.
		gl_PanelMain.setVerticalGroup(
			gl_PanelMain.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_PanelMain.createSequentialGroup()
					.addGap(6)
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
						.addComponent(lbl_codsped)
						.addComponent(lbl_data)
						.addComponent(lbl_AWB))
					.addGap(1)
					.addGroup(gl_PanelMain.createParallelGroup(Alignment.LEADING)
						.addComponent(text_codsped, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
						.addComponent(text_data, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
						.addComponent(text_AWB, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
					.addGap(6)
					.addComponent(lbl_destinatario)
					.addGap(1)
					.addComponent(text_destinatario, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addGap(6)
					.addComponent(lbl_indirizzo)
					.addGap(1)
					.addComponent(text_indirizzo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(text_attuale, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		PanelMain.setLayout(gl_PanelMain);

		// The event list defaults to 520 by 290 px and may grow in both directions.
		GroupLayout gl_panel_movimenti = new GroupLayout(panel_movimenti);
		gl_panel_movimenti.setHorizontalGroup(
			gl_panel_movimenti.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_movimenti.createSequentialGroup()
					.addContainerGap()
					.addComponent(scroll_movimenti, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
					.addContainerGap())
		);
		gl_panel_movimenti.setVerticalGroup(
			gl_panel_movimenti.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_movimenti.createSequentialGroup()
					.addGap(6)
					.addComponent(scroll_movimenti, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
					.addContainerGap())
		);
		panel_movimenti.setLayout(gl_panel_movimenti);

		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(panel_movimenti, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		// `PanelMain` keeps its preferred height, so any extra vertical space goes to the event
		// panel.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(PanelMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(panel_movimenti, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addContainerGap())
		);
		getContentPane().setLayout(groupLayout);
		// Packed here, so the frame is displayable as soon as it is built: Main.ApriFase shows
		// only a displayable window of the phase.
		pack();
	}

	/**
	 * Gestisce l'evento ricevuto quando la finestra è in chiusura
	 * @param evt
	 */
	private void formWindowClosing(WindowEvent evt) {
		// Removing the entry first keeps `Main.lstWindows` from holding a reference to a disposed
		// window.
		Main.lstWindows.removeElement(this);
		dispose();
	}

	private cybPanel panel_movimenti;
	private cybFormLabel lbl_codsped;
	private cybFormLabel lbl_data;
	private cybFormLabel lbl_AWB;
	private cybFormLabel lbl_destinatario;
	private cybFormLabel lbl_indirizzo;
	private JScrollPane scroll_movimenti;
	/**
	 * These public fields are how the window is filled; the labels and scroll pane stay private
	 * because nothing outside sets them.
	 */
	public cybTextField text_codsped;
	public cybTextField text_data;
	public cybTextField text_AWB;
	public cybTextField text_destinatario;
	public cybTextField text_indirizzo;
	/**
	 * As a `JLabel`, it renders its text as HTML when the text starts with `<html>`, which lets
	 * the state span several lines.
	 */
	public JLabel text_attuale;
	public JTable list_movimenti;
}
