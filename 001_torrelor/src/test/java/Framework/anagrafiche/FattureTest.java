/*
 * Opens two invoice jobs through their menu entries and checks the files they write against the
 * invoices stored on the test server. The list job's PDF text is reduced to invoice codes with
 * codici. The CSV job is narrowed to customer C003, and its output path is given in the save
 * dialog through Stampe.salvaCome.
 */
package Framework.anagrafiche;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static testsupport.App.campo;
import static testsupport.Stampe.codici;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testsupport.Stampe;
import torrelor.swing.cybSearchField;

/** The invoice jobs, from the menu to the file: the stored invoices their filters pick. */
class FattureTest {

	@Test
	void theListHoldsTheInvoicesSent() throws Exception {
		StampaListaFattureInviate f = Stampe.apri("fatt_stampainviate");
		Path pdf = Stampe.nuovo("Stampa_Ordinato.pdf");
		Stampe.premi(f, "but_print");
		assertEquals(List.of("2025/0011", "2025/0012"), codici(Stampe.pdf(pdf)));
		Stampe.chiudi(f);
	}

	@Test
	void theCsvOfACustomersInvoicesIsSavedWhereTheUserPicks() throws Exception {
		ExportFattureCsv f = Stampe.apri("fatt_exportcsv");
		cybSearchField cliente = campo(f, "cliente_search");
		Path csv = Files.createTempDirectory("csv").resolve("fatture.csv");
		SwingUtilities.invokeAndWait(() -> {
			cliente.setText("C003");
			// Runs the look-up on the event thread right after the text is set, so the customer
			// filter holds C003 before the print button is pressed.
			f.Cerca(cliente, false);
		});
		Stampe.premi(f, "but_print");
		Stampe.salvaCome(csv);
		// Polls for up to 5 s (50 × 100 ms) until the file exists with exactly a header and one
		// data row, because the file may show up before it is fully written.
		for (int i = 0; i < 50 && !(Files.exists(csv) && Files.readAllLines(csv).size() == 2); i++) {
			Thread.sleep(100);
		}
		assertEquals(List.of("Numero;Data;Cliente;Ragione sociale;Imponibile;IVA;Totale;Inviata il",
				"2025/0013;28/02/2025;C003;Verdi & Figli Snc;45,00;9,90;54,90;"), Files.readAllLines(csv, StandardCharsets.UTF_8));
		Stampe.chiudi(f);
	}
}
