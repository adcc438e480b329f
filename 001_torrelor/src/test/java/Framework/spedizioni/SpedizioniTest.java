package Framework.spedizioni;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import testsupport.App;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybTable;
import torrelor.swing.cybTextField;
import torrelor.threads.cybThreadedServerCall;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Framework.Main;
import Framework.Ricerca;

/** The Spedizioni screen, opened as the menu opens it, against the stand-in. */
class SpedizioniTest {
	private Spedizioni frame;
	private int scheda;

	@BeforeEach
	void apri() throws Exception {
		App.accedi("admin", "admin");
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
		SwingUtilities.invokeLater(() -> Main.frmMenu.tab_main.ChiudiTab(scheda));
		// closing while a shipment is being entered asks for confirmation
		for (int i = 0; i < 50 && Main.frmMenu.tab_main.getTabCount() > scheda; i++) {
			if (finestraDialogo() != null) rispondi(JOptionPane.YES_OPTION);
			Thread.sleep(100);
		}
	}

	@Test
	void aNewShipmentWithTwoPackagesIsSavedAndReadBack() throws Exception {
		premi("but_new");
		sulThread(() -> { testo("text_cliente").setText("Rossi"); bottone("but_searchcli").doClick(); });
		scegli(0);
		sulThread(() -> bottone("but_searchdest").doClick());
		scegli(0);
		sulThread(() -> {
			combo("combo_contenuto").setSelectedItemID("P");
			combo("combo_prodotto").setSelectedItemID("ABB");
			testo("text_pacchi").setText("2");
			// Enter in the field (key events go to the focus owner, so its listener is called here)
			for (KeyListener k : testo("text_pacchi").getKeyListeners()) k.keyPressed(new KeyEvent(testo("text_pacchi"), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			String[][] pacchi = { { "3", "40", "30", "20" }, { "5", "50", "40", "30" } };
			for (int r = 0; r < 2; r++) {
				tabella().setRowSelectionInterval(r, r);
				for (int c = 0; c < 4; c++) tabella().setValueAt(pacchi[r][c], r, c + 1);
			}
		});
		String ultima = ultima();
		premi("but_save");
		String codice = testo("text_codsped").getText();
		assertTrue(Long.parseLong(codice) > Long.parseLong(ultima), codice);
		assertEquals(codice, ultima());
		assertEquals("2", testo("text_pacchi").getText());
		assertEquals("Boutique Milano Srl", testo("text_destinatario").getText());
		assertEquals("[01, 3,00, 40,00, 30,00, 20,00, 7,20]", riga(0));
		assertEquals("[02, 5,00, 50,00, 40,00, 30,00, 18,00]", riga(1));
		assertEquals("25,20", testo("text_pesotot").getText());

		SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_delete").doClick());
		rispondi(JOptionPane.YES_OPTION);
		attendi(() -> !codice.equals(testo("text_codsped").getText()));
		assertEquals(ultima, ultima());
	}

	@Test
	void aShipmentWithoutRecipientIsRefusedWithTheFieldMarked() throws Exception {
		String ultima = ultima();
		premi("but_new");
		sulThread(() -> { testo("text_cliente").setText("Rossi"); bottone("but_searchcli").doClick(); });
		scegli(0);
		SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_save").doClick());
		rispondi(JOptionPane.NO_OPTION);
		String messaggio = App.chiudiMessaggio();
		assertTrue(messaggio.contains("Destinatario"), messaggio);
		sulThread(() -> { });
		assertEquals(Color.decode("#FFCCCC"), testo("text_destinatario").getBackground());
		assertEquals(ultima, ultima());
		premi("but_undo");
	}

	@Test
	void theVolumetricWeightOfAPackageUsesTheNationalDivisorForItaly() throws Exception {
		premi("but_new");
		sulThread(() -> {
			combo("combo_nazione").setSelectedItemID("IT");
			testo("text_l").setText("40");
			testo("text_w").setText("30");
			testo("text_h").setText("20");
		});
		assertEquals("7,20", testo("text_dp").getText());
		sulThread(() -> combo("combo_nazione").setSelectedItemID("FR"));
		assertEquals("4,80", testo("text_dp").getText());
		premi("but_undo");
	}

	@Test
	void previousAndNextNavigate() throws Exception {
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

	/** The code of the last shipment, asked of the server. */
	private static String ultima() {
		return Main.ServerCall("spedizioni/spedizioni", "RPC_azione=load&codsped=0&delta=999").getElementsByTagName("codice").item(0).getTextContent();
	}

	private void premi(String nome) throws Exception {
		sulThread(() -> frame.ToolBar.getButton(nome).doClick());
	}

	/** Double click on a row of the search window: it hands the row back to the screen. */
	private void scegli(int riga) throws Exception {
		sulThread(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Ricerca && w.isShowing()) {
					cybTable t = ((Ricerca) w).lst_result;
					t.setRowSelectionInterval(riga, riga);
					t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, t.getRowHeight() * riga + 5, 2, false));
				}
			}
		});
	}

	/** Answers the confirmation dialog the screen shows. */
	private static void rispondi(int risposta) throws Exception {
		attendi(() -> finestraDialogo() != null);
		SwingUtilities.invokeAndWait(() -> ((JOptionPane) finestraDialogo().getContentPane().getComponent(0)).setValue(risposta));
	}

	private static JDialog finestraDialogo() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
		}
		return null;
	}

	private String riga(int r) {
		StringBuilder s = new StringBuilder("[");
		for (int c = 0; c < 6; c++) s.append(c == 0 ? "" : ", ").append(tabella().getValueAt(r, c));
		return s.append("]").toString();
	}

	private cybTextField testo(String nome) {
		return (cybTextField) campo(nome);
	}

	private cybComboBox combo(String nome) {
		return (cybComboBox) campo(nome);
	}

	private JButton bottone(String nome) {
		return (JButton) campo(nome);
	}

	private TablePacchi tabella() {
		return (TablePacchi) campo("list_pacchi");
	}

	private Object campo(String nome) {
		try {
			Field f = Spedizioni.class.getDeclaredField(nome);
			f.setAccessible(true);
			return f.get(frame);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sulThread(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static void attendi(BooleanSupplier condizione) throws Exception {
		for (int i = 0; i < 100 && !condizione.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condizione.getAsBoolean(), "timeout");
		sulThread(() -> { });
	}
}
