package Framework;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static testsupport.App.bottone;
import static testsupport.App.edt;

import testsupport.App;
import torrelor.swing.RoundedBorder;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybFrame;
import torrelor.swing.cybTextField;
import torrelor.swing.cybTextPane;
import torrelor.xml.cybXML;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Framework.tabelle.TabArticoli;

/**
 * The registries opened from the menu against the stand-in: a recipient, an article and its copy,
 * a language, saved and read back by the screens' own reload; and a save refused with the fields
 * marked.
 */
class AnagraficheTest {

	@BeforeEach
	void accedi() throws Exception {
		App.accedi("admin", "admin");
	}

	@Test
	void aNewRecipientIsSavedAndShownAgainFromTheServer() throws Exception {
		cybFrame frame = apri("anag_destinatari");
		try {
			nuovoDestinatario(frame, "Boulangerie Lyon", "C002");
			// after the save the screen clears the form and loads the record again
			assertEquals("Boulangerie Lyon", testo(frame, "1").getText());
			assertEquals("C002", testo(frame, "2").getText());
			assertEquals("FR", ((cybComboBox) frame.PanelMain.getCybComponent("4")).getSelectedItemID());
			assertEquals("Lyon", ((cybComboBox) frame.PanelMain.getCybComponent("8")).getText());
			assertFalse(testo(frame, "1").isEditable());
			// Edit, the customer look-up picks C001, Save: the recipient reads back under C001, and a
			// town with an ampersand whole
			edt(() -> {
				frame.ToolBar.getButton("but_edit").doClick();
				((cybComboBox) frame.PanelMain.getCybComponent("8")).setText("Lyon & Villeurbanne");
				testo(frame, "2").setText("C001");
				bottone(testo(frame, "2").getParent(), "").doClick();
			});
			scegli((Ricerca) Main.RecuperaFaseEsistente("search_form"));
			edt(() -> frame.ToolBar.getButton("but_save").doClick());
			assertEquals("C001", testo(frame, "2").getText());
			assertEquals("Boulangerie Lyon", testo(frame, "1").getText());
			assertEquals("Lyon & Villeurbanne", ((cybComboBox) frame.PanelMain.getCybComponent("8")).getText());
		} finally {
			chiudi("anag_destinatari");
		}
	}

	/** C003 has no other recipients: the first one deleted gives way to the next, not to an empty form. */
	@Test
	void aDeletedRecipientGivesWayToOneOfTheSameCustomer() throws Exception {
		cybFrame frame = apri("anag_destinatari");
		try {
			nuovoDestinatario(frame, "Fromagerie Annecy", "C003");
			nuovoDestinatario(frame, "Fromagerie Chambery", "C003");
			edt(() -> frame.ToolBar.getButton("but_begin").doClick());
			assertEquals("Fromagerie Annecy", testo(frame, "1").getText());
			SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_delete").doClick());
			App.rispondi(JOptionPane.YES_OPTION);
			App.attendi(() -> !testo(frame, "1").getText().equals("Fromagerie Annecy"));
			assertEquals("Fromagerie Chambery", testo(frame, "1").getText());
			assertEquals("C003", testo(frame, "2").getText());
		} finally {
			chiudi("anag_destinatari");
		}
	}

	/**
	 * A recipient that another session edits keeps Edit and Delete off here; one that this screen
	 * edits is free again for the other session once the screen is closed.
	 */
	@Test
	void aRecipientsLockIsKeptToAndReleasedWhenTheScreenCloses() throws Exception {
		cybFrame frame = apri("anag_destinatari");
		String id = App.campo(frame, "idstart");
		String altra = cybXML.getTextContent(Main.ServerCall("scripts/login", "RPC_azione=login&utente=admin&password=admin"), "sessione");
		try {
			assertEquals("", blocca(altra, "lock", id));
			SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_edit").doClick());
			App.chiudiMessaggio();
			boolean[] attivi = new boolean[2];
			edt(() -> {
				attivi[0] = frame.ToolBar.getButton("but_edit").isEnabled();
				attivi[1] = frame.ToolBar.getButton("but_delete").isEnabled();
			});
			assertArrayEquals(new boolean[] {false, false}, attivi);
			blocca(altra, "unlock", id);
			chiudiConConferma(frame);

			cybFrame riaperta = apri("anag_destinatari");
			edt(() -> riaperta.ToolBar.getButton("but_edit").doClick());
			assertTrue(riaperta.ToolBar.getButton("but_save").isEnabled());
			chiudiConConferma(riaperta);
			assertEquals("", blocca(altra, "lock", id));
		} finally {
			blocca(altra, "unlock", id);
			chiudi("anag_destinatari");
		}
	}

	@Test
	void aPriceThatIsNoNumberIsKeptAsTypedAndReported() throws Exception {
		TabArticoli frame = (TabArticoli) apri("anag_articoli");
		try {
			edt(() -> {
				frame.ToolBar.getButton("but_new").doClick();
				// typed over the 0,00 that New shows
				frame.text_prezzo.selectAll();
				frame.text_prezzo.replaceSelection("4,2O");
			});
			// the field leaves the focus (as the focus manager tells its listener)
			SwingUtilities.invokeLater(() -> frame.text_prezzo.focusLost(new FocusEvent(frame.text_prezzo, FocusEvent.FOCUS_LOST)));
			String messaggio = App.chiudiMessaggio();
			assertTrue(messaggio.contains("Numero non valido"), messaggio);
			assertEquals("4,2O", frame.text_prezzo.getText());
		} finally {
			chiudi("anag_articoli");
		}
	}

	@Test
	void anArticleAndItsCopyAreSavedAndShown() throws Exception {
		// a first Articoli tab stays open: the copy is made from the second, where Copia is pressed
		apri("anag_articoli");
		edt(() -> Main.ApriTab("anag_articoli", "LSME"));
		TabArticoli frame = (TabArticoli) Main.lstWindows.lastElement();
		try {
			edt(() -> {
				frame.ToolBar.getButton("but_new").doClick();
				frame.text_descrizione.setText("Tubo portadisegni");
				frame.text_prezzo.setText("4,20");
				frame.ToolBar.getButton("but_save").doClick();
			});
			assertEquals("Tubo portadisegni", frame.text_descrizione.getText());
			String codice = testo(frame, "1").getText();
			edt(() -> frame.but_copia.doClick());
			Window copia = (Window) Main.RecuperaFaseEsistente("tab_articoli_copia");
			assertNotNull(copia);
			edt(() -> App.<cybTextField>campo(copia, "text_descrizione").setText("Tubo portadisegni grande"));
			// the copy asks for confirmation in a modal dialog
			SwingUtilities.invokeLater(() -> bottone(copia, "Copia").doClick());
			App.rispondi(JOptionPane.YES_OPTION);
			for (int i = 0; i < 100 && copia.isDisplayable(); i++) {
				Thread.sleep(100);
			}
			edt(() -> { });
			assertFalse(copia.isDisplayable());
			assertEquals("Tubo portadisegni grande", frame.text_descrizione.getText());
			assertEquals("4,20", frame.text_prezzo.getText());
			assertFalse(codice.equals(testo(frame, "1").getText()));
		} finally {
			chiudi("anag_articoli");
			chiudi("anag_articoli");
		}
	}

	@Test
	void anArticleWithTheCodeOfAnotherIsRefusedWithTheCodeMarked() throws Exception {
		TabArticoli frame = (TabArticoli) apri("anag_articoli");
		try {
			String codice = testo(frame, "1").getText();
			edt(() -> {
				frame.ToolBar.getButton("but_new").doClick();
				testo(frame, "1").setText(codice);
				frame.text_descrizione.setText("Tubo portadisegni");
				frame.text_prezzo.setText("4,20");
			});
			SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_save").doClick());
			App.chiudiMessaggio();
			Object[] letti = new Object[1];
			edt(() -> letti[0] = ((RoundedBorder) testo(frame, "1").getBorder()).borderColor);
			assertEquals(Main.errorBorder, letti[0]);
		} finally {
			chiudi("anag_articoli");
		}
	}

	@Test
	void aNewLanguageIsSavedAndFoundThroughTheSearchWindow() throws Exception {
		cybFrame frame = apri("anag_lingue");
		try {
			edt(() -> {
				frame.ToolBar.getButton("but_new").doClick();
				testo(frame, "1").setText("PT");
				testo(frame, "2").setText("Portoghese");
				frame.ToolBar.getButton("but_save").doClick();
			});
			assertEquals("Portoghese", testo(frame, "2").getText());
			edt(() -> {
				frame.ToolBar.getButton("but_begin").doClick();
				frame.ToolBar.getButton("but_search").doClick();
				testo(frame, "2").setText("Porto");
				frame.ToolBar.getButton("but_launch").doClick();
			});
			Ricerca ricerca = (Ricerca) Main.RecuperaFaseEsistente("search_form");
			// the columns take the widths the reply gives (Nome: 250)
			assertEquals(250, ricerca.lst_result.getColumnModel().getColumn(1).getWidth());
			scegli(ricerca);
			assertEquals("PT", testo(frame, "1").getText());
			assertEquals("Portoghese", testo(frame, "2").getText());
		} finally {
			chiudi("anag_lingue");
		}
	}

	@Test
	void aRecipientWithoutRequiredFieldsIsRefusedAndTheFieldsMarked() throws Exception {
		cybFrame frame = apri("anag_destinatari");
		try {
			edt(() -> frame.ToolBar.getButton("but_new").doClick());
			SwingUtilities.invokeLater(() -> frame.ToolBar.getButton("but_save").doClick());
			String messaggio = App.chiudiMessaggio();
			assertTrue(messaggio.contains("Ragione sociale"), messaggio);
			// read on the event thread once the message is gone; the focus may come back to the first
			// field, whose background then shows the focus colour: the red border marks it either way
			Object[] letti = new Object[4];
			edt(() -> {
				letti[0] = ((RoundedBorder) testo(frame, "1").getBorder()).borderColor;
				letti[1] = ((RoundedBorder) testo(frame, "5").getBorder()).borderColor;
				letti[2] = testo(frame, "5").getBackground();
				letti[3] = testo(frame, "1").isEditable();
			});
			assertArrayEquals(new Object[] {Main.errorBorder, Main.errorBorder, Main.errorBg, true}, letti);
		} finally {
			chiudi("anag_destinatari");
		}
	}

	/** Sends a lock action on the recipient as another session; gives the lock element's text. */
	private static String blocca(String sessione, String azione, String id) {
		String mia = Main.IdSessione;
		Main.IdSessione = sessione;
		try {
			return cybXML.getTextContent(Main.ServerCall("anagrafiche/destinatari", "RPC_azione=" + azione + "&iddest=" + id), "lock");
		} finally {
			Main.IdSessione = mia;
		}
	}

	/** Closes the screen as its tab's close button does, answering Yes to its question. */
	private static void chiudiConConferma(cybFrame frame) throws Exception {
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		App.rispondi(JOptionPane.YES_OPTION);
		App.attendi(() -> !frame.isDisplayable());
		chiudi(frame.PanelMain.getName());
	}

	/** Opens the phase as its menu leaf does and gives its frame. */
	private static cybFrame apri(String fase) throws Exception {
		edt(() -> Main.ApriTab(fase, "LSME"));
		return (cybFrame) Main.RecuperaFaseEsistente(fase);
	}

	private static void chiudi(String fase) throws Exception {
		edt(() -> Main.ChiudiTab(fase));
	}

	/** New, a French recipient of the customer, Save. */
	private static void nuovoDestinatario(cybFrame frame, String ragsoc, String cliente) throws Exception {
		edt(() -> {
			frame.ToolBar.getButton("but_new").doClick();
			testo(frame, "1").setText(ragsoc);
			testo(frame, "2").setText(cliente);
			((cybTextPane) frame.PanelMain.getCybComponent("3")).setText("3 Rue de la Republique");
			((cybComboBox) frame.PanelMain.getCybComponent("4")).setSelectedItemID("FR");
			((cybComboBox) frame.PanelMain.getCybComponent("8")).setText("Lyon");
			testo(frame, "5").setText("+33 4 7000000");
			frame.ToolBar.getButton("but_save").doClick();
		});
	}

	/** Double-clicks the search window's only row, which hands it to the screen and closes the window. */
	private static void scegli(Ricerca ricerca) throws Exception {
		assertEquals(1, ricerca.lst_result.getRowCount());
		edt(() -> {
			ricerca.lst_result.setRowSelectionInterval(0, 0);
			ricerca.lst_result.dispatchEvent(new MouseEvent(ricerca.lst_result, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		});
		assertFalse(ricerca.isDisplayable());
	}

	private static cybTextField testo(cybFrame frame, String id) {
		return (cybTextField) frame.PanelMain.getCybComponent(id);
	}
}
