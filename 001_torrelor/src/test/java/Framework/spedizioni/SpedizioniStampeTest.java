/*
 * Opens the Spedizioni screen once for the whole class and moves it to the first stored shipment.
 * All three print tests press their buttons on that one shared record, and the screen is closed
 * after all of them. Setup waits in stages: first for the code field to fill, then for the
 * server-call counter to reach -100 with no cybThreadedServerCall thread alive, then for the
 * first-record view to settle. Each test first names the file its print must write, then presses
 * the button and reads the PDF text.
 */
package Framework.spedizioni;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import static testsupport.App.campo;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.App;
import testsupport.Stampe;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybTextField;
import torrelor.threads.cybThreadedServerCall;

/**
 * The prints of the Spedizioni screen on the first stored shipment, 202400000001: confirmed, of
 * contract TEST, with two packages.
 */
class SpedizioniStampeTest {

	static Spedizioni schermo;

	@BeforeAll
	static void primaSpedizione() throws Exception {
		schermo = Stampe.apri("sped_spedizioni");
		cybTextField codice = campo(schermo, "text_codsped");
		cybComboBox contratto = campo(schermo, "combo_contratto");
		// Waits up to 10 s for the screen's first load to put a code into the field.
		for (int i = 0; i < 100 && codice.getText().isEmpty(); i++) {
			Thread.sleep(100);
		}
		// the look-up lists arrive through the queue, which then loads the last shipment again
		App.attendi(() -> schermo.srv.numCall == -100 && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof cybThreadedServerCall && t.isAlive()));
		Stampe.premi(schermo, "but_begin");
		// Polls until the code, the contract and the enabled label button all match the first
		// shipment. The label test relies on that button being enabled. The loop ends quietly
		// after 10 s.
		for (int i = 0; i < 100 && !(codice.getText().equals("202400000001") && contratto.getSelectedItemID().equals("TEST")
				&& schermo.ToolBar.getButton("but_printEti").isEnabled()); i++) {
			Thread.sleep(100);
		}
	}

	@AfterAll
	static void chiudi() throws Exception {
		Stampe.chiudi(schermo);
	}

	@Test
	void shipmentSheet() throws Exception {
		Path pdf = Stampe.nuovo("sped_202400000001.pdf");
		Stampe.premi(schermo, "but_print");
		String testo = Stampe.pdf(pdf);
		assertTrue(testo.contains("Destinatario: Uhren Zuerich AG"), testo);
		// Each package row ends with a figure matching its sizes: 30 × 20 × 10 = 6000 gives 1,20,
		// and 20 × 15 × 5 = 1500 gives 0,30, both sizes divided by 5000.
		assertTrue(testo.contains("01 1,00 30,00 20,00 10,00 1,20"), testo);
		assertTrue(testo.contains("02 0,50 20,00 15,00 5,00 0,30"), testo);
	}

	@Test
	void proFormaInvoice() throws Exception {
		Path pdf = Stampe.nuovo("prof_202400000001.pdf");
		Stampe.premi(schermo, "but_printFatt");
		String testo = Stampe.pdf(pdf);
		assertTrue(testo.contains("Abbigliamento - Cartoni 2 1,50 180,00 EUR"), testo);
		assertTrue(testo.contains("Oneri doganali a carico del destinatario"), testo);
	}

	/** Without a printer each label's print fails with a message; the label files are there. */
	@Test
	void onePdfLabelPerPackageForContractTest() throws Exception {
		// Label files are named by the shipment code followed by the two-digit package number, 01
		// and 02.
		Path[] etichette = {Stampe.nuovo("label_20240000000101.pdf"), Stampe.nuovo("label_20240000000102.pdf")};
		Stampe.premi(schermo, "but_printEti");
		// Closes the printer-failure messages while polling for the second label, so a modal
		// message does not hold up the next label.
		for (int i = 0; i < 100 && !Files.exists(etichette[1]); i++) {
			chiudiMessaggi();
			Thread.sleep(100);
		}
		assertTrue(Stampe.pdf(etichette[0]).contains("Collo 1 di 2   Peso: 1,00 kg"));
		assertTrue(Stampe.pdf(etichette[1]).contains("Collo 2 di 2   Peso: 0,50 kg"));
		// Gives a late message for the last label half a second to appear, then closes it.
		Thread.sleep(500);
		chiudiMessaggi();
	}

	private static void chiudiMessaggi() throws Exception {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				String testo = App.chiudiMessaggio();
				// Any message other than the missing printer fails the test with its text.
				if (!testo.contains("Impossibile connettersi alla stampante")) fail(testo);
			}
		}
	}
}
