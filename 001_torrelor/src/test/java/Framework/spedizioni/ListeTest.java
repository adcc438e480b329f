/*
 * Runs each shipment list job as a user would: Stampe.apri opens its phase from the menu, the
 * filters are set, the launch button is pressed, and the PDF named beforehand with Stampe.nuovo is
 * read back and reduced to shipment codes. Filter fields are changed inside invokeAndWait, so they
 * hold their values before the button press. Two tests look at the toolbar instead of a file: one
 * checks that a reversed date range is refused, the other that the stop button ends a running job
 * before any PDF appears.
 */
package Framework.spedizioni;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static testsupport.App.campo;
import static testsupport.Stampe.codici;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testsupport.App;
import testsupport.Stampe;
import torrelor.swing.cybComboBox;

/**
 * The list jobs of the shipments, from the menu to the PDF the client fetches: each list holds
 * the stored shipments its filters pick.
 */
class ListeTest {

	@Test
	void insertedShipmentsOfACustomerBetweenTwoDates() throws Exception {
		Filtro f = Stampe.apri("sped_inserite");
		Path pdf = Stampe.nuovo("Stampa_Spedizioni_Inviate.pdf");
		// The single expected code shows that the dates and customer C002 together narrow the list
		// to one shipment.
		Stampe.date(campo(f, "date_start"), "01/01/2025", campo(f, "date_end"), "31/03/2025");
		SwingUtilities.invokeAndWait(() -> {
			f.searchCliente.setText("C002");
			// Cerca runs on the event thread right after the text is set, so the customer filter
			// is in place before the launch.
			f.Cerca(f.searchCliente, false);
		});
		Stampe.premi(f, "but_launch");
		assertEquals(List.of("202500000004"), codici(Stampe.pdf(pdf)));
		Stampe.chiudi(f);
	}

	@Test
	void confirmedShipmentsOfACustomerBetweenTwoDates() throws Exception {
		FiltroConfermate f = Stampe.apri("sped_confermate");
		Path pdf = Stampe.nuovo("Stampa_Spedizioni_Confermate.pdf");
		Stampe.date(campo(f, "date_start"), "01/12/2024", campo(f, "date_end"), "31/03/2025");
		// This screen takes the customer code as plain text, with no look-up call, unlike the
		// search field of Filtro.
		SwingUtilities.invokeAndWait(() -> f.text_codice.setText("C001"));
		Stampe.premi(f, "but_launch");
		assertEquals(List.of("202400000001", "202500000001"), codici(Stampe.pdf(pdf)));
		Stampe.chiudi(f);
	}

	@Test
	void stampedShipmentsOutsideTheEu() throws Exception {
		FiltroSpedVistate f = Stampe.apri("sped_vistate");
		Path pdf = Stampe.nuovo("Stampa_Spedizioni_Inviate.pdf");
		// No dates are set here, so the outside-EU option alone limits the list.
		SwingUtilities.invokeAndWait(() -> f.rad_extracee.setSelected(true));
		Stampe.premi(f, "but_launch");
		String testo = Stampe.pdf(pdf);
		assertEquals(List.of("202400000001"), codici(testo));
		assertTrue(testo.contains("Uhren Zuerich AG Zuerich CH UPS Express 2 1,50 1Z0000000000000002 180,00 EUR"), testo);
		Stampe.chiudi(f);
	}

	@Test
	void pickupsOfAShuttleBetweenTwoDates() throws Exception {
		RitiriStampa f = Stampe.apri("print_ritiri");
		Path pdf = Stampe.nuovo("Ritiri.pdf");
		Stampe.date(f.data_da, "01/12/2024", f.data_a, "31/03/2025");
		// Picks the shuttle by its ID, not by its shown text.
		SwingUtilities.invokeAndWait(() -> f.combo_navetta.setSelectedItemID("MIN"));
		Stampe.premi(f, "but_new");
		String testo = Stampe.pdf(pdf);
		assertEquals(List.of("202400000001", "202500000001"), codici(testo));
		assertTrue(testo.contains("16/12/2024 15:00 Rossi Abbigliamento Spa"), testo);
		Stampe.chiudi(f);
	}

	@Test
	void totalsPerServiceOfACarrier() throws Exception {
		StampaTotaliServizio f = Stampe.apri("fatt_totserv");
		Path pdf = Stampe.nuovo("Stampa_Tracking.pdf");
		cybComboBox spedizioniere = campo(f, "combo_spedizioniere");
		SwingUtilities.invokeAndWait(() -> {
			// doClick rather than setSelected, so the radio's action listeners run as they would
			// for a real click.
			f.rad_data_sel.doClick();
			spedizioniere.setSelectedItemID("UPS");
		});
		Stampe.date(campo(f, "data_da"), "01/12/2024", campo(f, "data_a"), "31/03/2025");
		Stampe.premi(f, "but_print");
		String testo = Stampe.pdf(pdf);
		assertTrue(testo.contains("UPS UPS Express 2 4 13,50 81,00"), testo);
		assertTrue(testo.contains("UPS UPS Standard 2 2 6,50 23,80"), testo);
		// The carrier filter is UPS, so no DHL row may appear, only the per-service UPS totals.
		assertFalse(testo.contains("DHL"), testo);
		Stampe.chiudi(f);
	}

	@Test
	void aStartDateAfterTheEndDateIsRefusedOnTheScreen() throws Exception {
		Filtro f = Stampe.apri("sped_inserite");
		Stampe.date(campo(f, "date_start"), "01/04/2025", campo(f, "date_end"), "31/03/2025");
		Stampe.premi(f, "but_launch");
		assertTrue(App.chiudiMessaggio().contains("Una data inizio precedente alla data fine"));
		// After the refusal, launch stays enabled and stop (but_begin) disabled, which shows that
		// no job was started.
		assertTrue(f.ToolBar.getButton("but_launch").isEnabled());
		assertFalse(f.ToolBar.getButton("but_begin").isEnabled());
		Stampe.chiudi(f);
	}

	@Test
	void stopEndsTheRunningJobAndNoFileComes() throws Exception {
		FiltroConfermate f = Stampe.apri("sped_confermate");
		Path pdf = Stampe.nuovo("Stampa_Spedizioni_Confermate.pdf");
		Stampe.date(campo(f, "date_start"), "01/12/2024", campo(f, "date_end"), "31/03/2025");
		Stampe.premi(f, "but_launch");
		// Stop is enabled while the job runs
		App.attendi(() -> f.ToolBar.getButton("but_begin").isEnabled());
		Stampe.premi(f, "but_begin");
		// Gives a job that kept running time to write its PDF, so a missing file means the stop
		// took effect.
		Thread.sleep(2500);
		assertFalse(Files.exists(pdf));
		assertTrue(f.ToolBar.getButton("but_launch").isEnabled());
		Stampe.chiudi(f);
	}
}
