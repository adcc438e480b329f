/*
 * Drives the Spedizioni screen through its toolbar and fields: entering, editing, deleting,
 * searching and moving between shipments, package rows and weights, price recalculation, and the
 * tracking window. Before each test a new tab is opened with Main.ApriTab. The test then waits
 * until the screen's initial server calls have finished. After each test that tab is closed, and
 * any confirmation question is answered yes. The small helpers read private fields by name through
 * App.campo. ultima asks the server directly for the last shipment's code, so saves and deletes
 * are checked against stored data and not only against the form.
 */
package Framework.spedizioni;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static testsupport.App.attendi;
import static testsupport.App.campo;
import static testsupport.App.edt;

import testsupport.App;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybDatePicker;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.threads.cybThreadedServerCall;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Framework.Main;
import Framework.Ricerca;

/** The Spedizioni screen, opened as the menu opens it, against the stand-in. */
class SpedizioniTest {
	private Spedizioni frame;
	/**
	 * The tab count before opening, which becomes the new tab's index and is used to close it.
	 */
	private int scheda;

	@BeforeEach
	void apri() throws Exception {
		App.accedi("admin", "admin");
		// invokeAndWait so that frame is already set when the wait below reads frame.srv.
		SwingUtilities.invokeAndWait(() -> {
			scheda = Main.frmMenu.tab_main.getTabCount();
			Main.ApriTab("sped_spedizioni", "LSME");
			frame = (Spedizioni) Main.RecuperaFaseEsistente("sped_spedizioni");
		});
		// the look-up lists arrive through the queue, which then loads the last shipment again
		attendi(() -> frame.srv.numCall == -100 && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof cybThreadedServerCall && t.isAlive()));
	}

	@AfterEach
	void chiudi() throws Exception {
		// invokeLater, because a confirmation dialog would block the event thread and an
		// invokeAndWait would never return.
		SwingUtilities.invokeLater(() -> Main.frmMenu.tab_main.ChiudiTab(scheda));
		// closing while a shipment is being entered asks for confirmation
		for (int i = 0; i < 50 && Main.frmMenu.tab_main.getTabCount() > scheda; i++) {
			if (App.messaggio() != null) App.rispondi(JOptionPane.YES_OPTION);
			Thread.sleep(100);
		}
	}

	@Test
	void aNewShipmentWithTwoPackagesIsSavedAndReadBack() throws Exception {
		premi("but_new");
		edt(() -> { testo("text_cliente").setText("Rossi"); bottone("but_searchcli").doClick(); });
		scegli(0);
		edt(() -> bottone("but_searchdest").doClick());
		scegli(0);
		edt(() -> {
			combo("combo_contenuto").setSelectedItemID("P");
			combo("combo_prodotto").setSelectedItemID("ABB");
			testo("text_pacchi").setText("2");
			// Enter in the field (key events go to the focus owner, so its listener is called here)
			for (KeyListener k : testo("text_pacchi").getKeyListeners()) k.keyPressed(new KeyEvent(testo("text_pacchi"), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			// Each row gives weight, length, width and height for columns 1 to 4; column 0 holds
			// the package number.
			String[][] pacchi = { { "3", "40", "30", "20" }, { "5", "50", "40", "30" } };
			for (int r = 0; r < 2; r++) {
				tabella().setRowSelectionInterval(r, r);
				for (int c = 0; c < 4; c++) tabella().setValueAt(pacchi[r][c], r, c + 1);
			}
		});
		// Read before saving, so the new code can be shown to be greater than the last stored one.
		String ultima = ultima();
		premi("but_save");
		String codice = testo("text_codsped").getText();
		assertTrue(Long.parseLong(codice) > Long.parseLong(ultima), codice);
		assertEquals(codice, ultima());
		assertEquals("2", testo("text_pacchi").getText());
		assertEquals("Boutique Milano Srl", testo("text_destinatario").getText());
		// The last column is 7,20 for 40 × 30 × 20, the same value the Italy divisor gives in the
		// volumetric-weight test; the second row, 50 × 40 × 30 = 60000, gives 18,00 at that same
		// ratio.
		assertEquals("[01, 3,00, 40,00, 30,00, 20,00, 7,20]", riga(0));
		assertEquals("[02, 5,00, 50,00, 40,00, 30,00, 18,00]", riga(1));
		// 25,20 = 7,20 + 18,00. For each package the larger of the entered weight (3, 5) and the
		// volumetric weight is what sums.
		assertEquals("25,20", testo("text_pesotot").getText());

		// The delete asks for confirmation, so the click is queued and App.rispondi answers yes
		// from the test thread.
		SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_delete").doClick());
		App.rispondi(JOptionPane.YES_OPTION);
		// A different code on the form shows that the delete finished and the screen reloaded.
		attendi(() -> !codice.equals(testo("text_codsped").getText()));
		assertEquals(ultima, ultima());
	}

	@Test
	void aShipmentWithoutRecipientIsRefusedWithTheFieldMarked() throws Exception {
		String ultima = ultima();
		premi("but_new");
		edt(() -> { testo("text_cliente").setText("Rossi"); bottone("but_searchcli").doClick(); });
		scegli(0);
		// The first dialog after the save is a question, answered no; the next is the message
		// naming the missing field.
		SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_save").doClick());
		App.rispondi(JOptionPane.NO_OPTION);
		String messaggio = App.chiudiMessaggio();
		assertTrue(messaggio.contains("Destinatario"), messaggio);
		// Lets the event thread finish marking the field before its colour is read.
		edt(() -> { });
		assertEquals(Color.decode("#FFCCCC"), testo("text_destinatario").getBackground());
		assertEquals(ultima, ultima());
		premi("but_undo");
	}

	@Test
	void theVolumetricWeightOfAPackageUsesTheNationalDivisorForItaly() throws Exception {
		premi("but_new");
		edt(() -> {
			combo("combo_nazione").setSelectedItemID("IT");
			testo("text_l").setText("40");
			testo("text_w").setText("30");
			testo("text_h").setText("20");
		});
		assertEquals("7,20", testo("text_dp").getText());
		edt(() -> combo("combo_nazione").setSelectedItemID("FR"));
		// The same 40 × 30 × 20 = 24000 gives 7,20 for IT but 4,80 for FR, which is 24000 / 5000.
		assertEquals("4,80", testo("text_dp").getText());
		premi("but_undo");
	}

	@Test
	void previousAndNextNavigate() throws Exception {
		// Nothing is pressed first: after setup the screen shows the last shipment, so next is
		// disabled.
		String ultima = testo("text_codsped").getText();
		assertEquals(ultima(), ultima);
		assertFalse(frame.ToolBar.getButton("but_next").isEnabled());
		premi("but_prev");
		String precedente = testo("text_codsped").getText();
		assertTrue(Long.parseLong(precedente) < Long.parseLong(ultima), precedente);
		assertTrue(frame.ToolBar.getButton("but_next").isEnabled());
		premi("but_next");
		assertEquals(ultima, testo("text_codsped").getText());
	}

	@Test
	void anEditedShipmentIsSavedAndReadBack() throws Exception {
		// the screen shows the last shipment, which is still entered and so can be edited
		String codice = testo("text_codsped").getText();
		premi("but_edit");
		edt(() -> testo("text_riferimento").setText("Ordine 204"));
		premi("but_save");
		// the save empties the form and loads the last shipment again from the server
		assertEquals(codice, testo("text_codsped").getText());
		assertEquals("Ordine 204", testo("text_riferimento").getText());
	}

	@Test
	void theSearchFindsAShipmentAndLoadsIt() throws Exception {
		premi("but_search");
		edt(() -> testo("text_destinatario").setText("Mode Paris"));
		premi("but_launch");
		scegli(0);
		assertEquals("202500000002", testo("text_codsped").getText());
		assertEquals("Mode Paris Sarl", testo("text_destinatario").getText());
	}

	@Test
	void ricalcolaGivesThePriceListsPriceForTheWeight() throws Exception {
		// the third shipment: entered, UPS Express, of a customer who sees the prices
		premi("but_begin");
		// From the first record, two steps forward reach the third shipment.
		premi("but_next");
		premi("but_next");
		assertEquals("202500000002", testo("text_codsped").getText());
		premi("but_edit");
		edt(() -> {
			for (int r = 0; r < 2; r++) {
				tabella().setRowSelectionInterval(r, r);
				// Weights 2 and 3 with zero sizes, so each row's chargeable weight is its entered
				// weight and the total is 5.
				for (int c = 1; c < 5; c++) tabella().setValueAt(c == 1 ? String.valueOf(r + 2) : "0", r, c);
			}
			// Sends a press at (5, 5) inside the button straight to its mouse listeners, rather
			// than calling doClick.
			frame.ricalcola_but.dispatchEvent(new MouseEvent(frame.ricalcola_but, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		});
		// UPS Express up to 10 kg
		assertEquals("5,00", testo("text_pesotot").getText());
		assertEquals("21,00", frame.text_imponibile.getText());
		premi("but_undo");
	}

	@Test
	void theTrackingWindowShowsTheEventsOfATrackedShipment() throws Exception {
		// the second shipment, of contract UPS, is in transit
		premi("but_begin");
		premi("but_next");
		premi("but_tracking");
		// The tracking window is its own phase, looked up by name; finally closes it even when an
		// assertion fails, so later tests do not find it open.
		Tracking t = (Tracking) Main.RecuperaFase("sped_tracking");
		try {
			assertEquals("202500000001", t.text_codsped.getText());
			assertEquals(List.of("<html>Data: 04/03/2025 06:40<br/>Stato: In transito<br/>Luogo: Bologna<br/>",
					"<html>Data: 03/03/2025 16:25<br/>Stato: Ritirata<br/>Luogo: Milano<br/>",
					"<html>Data: 03/03/2025 09:10<br/>Stato: Dati spedizione ricevuti<br/>"),
					((DefaultTableModel) t.list_movimenti.getModel()).getDataVector().stream().map(r -> r.get(0)).toList());
		} finally {
			edt(() -> Main.ChiudiFase("sped_tracking"));
		}
	}

	@Test
	void packagesAreAddedWhileOneIsSelected() throws Exception {
		premi("but_new");
		edt(() -> {
			for (String pacchi : new String[] { "2", "4" }) {
				testo("text_pacchi").setText(pacchi);
				// On the second pass, Enter comes while row 1 is still selected, and the table
				// must still grow to four rows.
				for (KeyListener k : testo("text_pacchi").getKeyListeners()) k.keyPressed(new KeyEvent(testo("text_pacchi"), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
				for (int r = 0; r < 2; r++) {
					tabella().setRowSelectionInterval(r, r);
					for (int c = 1; c < 5; c++) tabella().setValueAt("10", r, c);
				}
			}
		});
		assertEquals(4, tabella().getRowCount());
		premi("but_undo");
	}

	@Test
	void aNewShipmentIsDatedTodayAfterTheSampleTrackingOfATestShipment() throws Exception {
		// the first shipment is of contract TEST, whose tracking shows sample events
		premi("but_begin");
		// The click shows a message that would block invokeAndWait, so the click is queued and the
		// message is closed from the test thread.
		SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_tracking").doClick());
		App.chiudiMessaggio();
		edt(() -> Main.ChiudiFase("sped_tracking"));
		premi("but_new");
		// Today's date in the screen's dd/MM/yyyy form, read through the date picker's own string.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), App.<cybDatePicker>campo(frame, "date_spedizione").getDateAsString());
		premi("but_undo");
	}

	/** The code of the last shipment, asked of the server. */
	private static String ultima() {
		// Loads with codsped=0 and delta=999 and takes the first codice element of the reply; a
		// reply without one would throw.
		return Main.ServerCall("spedizioni/spedizioni", "RPC_azione=load&codsped=0&delta=999").getElementsByTagName("codice").item(0).getTextContent();
	}

	private void premi(String nome) throws Exception {
		// Returns only after the button's handlers have run. Buttons that open a dialog are
		// clicked with invokeLater in the tests instead.
		edt(() -> frame.ToolBar.getButton(nome).doClick());
	}

	/** Double click on a row of the search window: it hands the row back to the screen. */
	private void scegli(int riga) throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Ricerca && w.isShowing()) {
					cybTable t = ((Ricerca) w).lst_result;
					t.setRowSelectionInterval(riga, riga);
					// A two-click MOUSE_CLICKED event placed 5 pixels into the chosen row, sent to
					// every Ricerca window showing.
					t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, t.getRowHeight() * riga + 5, 2, false));
				}
			}
		});
	}

	private String riga(int r) {
		StringBuilder s = new StringBuilder("[");
		// Six columns joined in List.toString form, so a whole row is compared as one string.
		for (int c = 0; c < 6; c++) s.append(c == 0 ? "" : ", ").append(tabella().getValueAt(r, c));
		return s.append("]").toString();
	}

	/**
	 * These helpers differ only in the type App.campo casts to; an unknown field name throws
	 * IllegalStateException.
	 */
	private cybTextField testo(String nome) {
		return campo(frame, nome);
	}

	private cybComboBox combo(String nome) {
		return campo(frame, nome);
	}

	private JButton bottone(String nome) {
		return campo(frame, nome);
	}

	private TablePacchi tabella() {
		return campo(frame, "list_pacchi");
	}
}
