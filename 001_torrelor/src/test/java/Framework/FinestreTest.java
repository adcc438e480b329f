/*
 * Drives the menu's settings, my-data, password, change-log and help windows on the Swing event
 * thread against the test server. Each test logs in first, opens a window through the menu, and
 * checks what it shows or sends. The server and the static state in Main are shared by every test
 * in the JVM, so the tests that change a config path, a database name or a password put them back
 * at the end.
 */
package Framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static testsupport.App.attendi;
import static testsupport.App.bottone;
import static testsupport.App.campo;
import static testsupport.App.edt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.application.Platform;
import lanmeRix.Config;
import testsupport.App;
import testsupport.Server;
import torrelor.disk.cybFile;
import torrelor.swing.cybTextField;
import torrelor.xml.cybXMLSerializer;

/** The windows of the menu against the stand-in: settings, my data, password, change log and help. */
class FinestreTest {

	@Test
	void settingsRefuseAPortThatIsNoNumberAndSaveTheDatabaseSentWithTheNextCall(@TempDir Path dir) throws Exception {
		App.accedi("admin", "admin");
		// Saved and pointed at a temporary file so the save writes there. The finally block
		// restores it.
		String file = Main.configFile;
		Path config = dir.resolve("config.xml");
		Main.configFile = config.toString();
		List<String> log = new CopyOnWriteArrayList<>();
		// Collects the messages logged by Main.cybLog, where the requests sent to the server
		// appear, so the database parameter can be checked.
		Handler richieste = new Handler() {
			public void publish(LogRecord r) { log.add(r.getMessage()); }
			public void flush() { }
			public void close() { }
		};
		Main.cybLog.addHandler(richieste);
		try {
			App.menu("sys_config");
			attendi(() -> impostazioni() != null);
			ConfigDialog d = impostazioni();
			cybTextField porta = campo(d, "text_porta");
			// invokeLater is used rather than edt because Salva opens a modal message that would
			// block the event thread. chiudiMessaggio then waits for the message and closes it.
			SwingUtilities.invokeLater(() -> {
				porta.setText("84x3");
				App.<cybTextField>campo(d, "text_database").setText("Prova");
				bottone(d, "Salva").doClick();
			});
			assertTrue(App.chiudiMessaggio().contains("Porta non valido"));
			assertTrue(d.isShowing());
			// A refused save must not create the config file.
			assertFalse(Files.exists(config));
			SwingUtilities.invokeLater(() -> {
				// The real port keeps the saved settings pointing at the running test server.
				porta.setText(String.valueOf(Server.port()));
				bottone(d, "Salva").doClick();
			});
			attendi(() -> !d.isDisplayable());
			assertEquals("Prova", ((Config) cybXMLSerializer.read(config.toString())).getDatabases()[0]);
			log.clear();
			Main.ServerCall("tabelle/valuta", "RPC_azione=fill");
			// The database saved in the dialog must travel as RPC_db in the very next request.
			assertTrue(log.stream().anyMatch(r -> r.startsWith("REQUEST:") && r.contains("&RPC_db=Prova&")), log.toString());
		} finally {
			Main.cybLog.removeHandler(richieste);
			Main.configFile = file;
			// Puts back the database name in the shared configuration, which the save changed.
			Main.sysconf.getDatabases()[0] = "Spedizioni";
		}
	}

	@Test
	void myDataShowsTheUserTheServerLoggedIn() throws Exception {
		App.accedi("cliente", "cliente");
		App.menu("miei_dati");
		// Running an empty task waits until the events already queued, including the menu's
		// opening of the window, have run.
		edt(() -> { });
		MieiDati f = (MieiDati) Main.RecuperaFaseEsistente("miei_dati");
		// The labels come as caption and value pairs. The session date is today's date in
		// dd/MM/yyyy.
		assertEquals(List.of("Utente", "cliente", "Tipo utente", "ute", "Codice azienda", "C001", "Azienda", "Rossi Abbigliamento Spa",
				"Tipo azienda", "cli", "Data sessione", new SimpleDateFormat("dd/MM/yyyy").format(new Date())), testi(f));
		edt(() -> Main.ChiudiFase("miei_dati"));
	}

	@Test
	void aWrongOldPasswordIsRefusedAndAfterAChangeOnlyTheNewOneLogsIn() throws Exception {
		App.accedi("cliente", "cliente");
		App.menu("change_pwd");
		edt(() -> { });
		ChangePWD f = (ChangePWD) Main.RecuperaFaseEsistente("change_pwd");
		cambia(f, "sbagliata", "nuova");
		assertTrue(App.chiudiMessaggio().contains("La password attuale non e' corretta"));
		assertTrue(f.isDisplayable());
		cambia(f, "cliente", "nuova");
		assertTrue(App.chiudiMessaggio().contains("Password modificata"));
		attendi(() -> !f.isDisplayable());
		// After a logout, the old password must be refused and only the new one accepted.
		edt(() -> Main.frmMenu.logOut());
		App.premiAccedi("cliente", "cliente");
		assertTrue(App.chiudiMessaggio().contains("Utente o password errati"));
		App.accedi("cliente", "nuova");
		// the stand-in is shared by the tests in this JVM
		Main.ServerCall("scripts/login", "RPC_azione=password&vecchia=nuova&nuova=cliente");
	}

	@Test
	void theChangeLogListsTheServersVersionsNewestFirst() throws Exception {
		App.accedi("admin", "admin");
		App.menu("change_log");
		edt(() -> { });
		ChangeLog f = (ChangeLog) Main.RecuperaFaseEsistente("change_log");
		// The expected order puts the newest release first.
		assertEquals(List.of("10/03/2025   Rel.: 3.1.23", "20/01/2025   Rel.: 3.1.22", "02/12/2024   Rel.: 3.1.21",
				"15/05/2024   Rel.: 3.1.9"), testi(f.panContVer));
		edt(() -> Main.ChiudiFase("change_log"));
	}

	@Test
	void theHelpWindowLoadsTheServersHelpPageAfterAListsFileWasOpened(@TempDir Path dir) throws Exception {
		App.avvia();
		// as the lists open their PDFs: Desktop must load the GTK that JavaFX loads after it
		Path pdf = Files.createFile(dir.resolve("Lista.pdf"));
		// Opens a file with the desktop before the help window starts JavaFX, in the order the
		// lists do it.
		cybFile.execFile(pdf.toString());
		edt(() -> bottone(Main.frmMenu, "Help").doClick());
		Help f = (Help) Main.RecuperaFaseEsistente("app_help");
		try {
			// Polls until the browser shows the title of the help page served by the test server.
			attendi(() -> "Spedizioni - Guida".equals(titolo(f)));
		} finally {
			edt(() -> Main.ChiudiFase("app_help"));
		}
	}

	private static ConfigDialog impostazioni() {
		for (Window w : Window.getWindows()) {
			if (w instanceof ConfigDialog && w.isShowing()) return (ConfigDialog) w;
		}
		return null;
	}

	/** Types the old and the new password and presses Salva, without waiting: a message follows. */
	private static void cambia(ChangePWD f, String vecchia, String nuova) {
		SwingUtilities.invokeLater(() -> {
			App.<JTextField>campo(f, "text_vecchia").setText(vecchia);
			App.<JTextField>campo(f, "text_nuova").setText(nuova);
			bottone(f, "Salva").doClick();
		});
	}

	/** The texts of the labels in the window, in order. */
	private static List<String> testi(Container c) {
		List<String> l = new ArrayList<>();
		for (Component x : c.getComponents()) {
			if (x instanceof JLabel) l.add(((JLabel) x).getText().trim());
			// A JLabel is also a Container, so its children are searched as well. The result
			// follows depth-first component order.
			if (x instanceof Container) l.addAll(testi((Container) x));
		}
		return l;
	}

	/** The title of the page the help window's browser shows, read on the JavaFX thread. */
	private static String titolo(Help f) {
		CompletableFuture<String> t = new CompletableFuture<>();
		// The title must be read on the JavaFX thread. The value is null while the browser has no
		// engine yet.
		Platform.runLater(() -> t.complete(f.panelBro.webEngine == null ? null : f.panelBro.webEngine.getTitle()));
		try {
			// A timeout or any other failure gives null, so attendi keeps polling instead of
			// failing.
			return t.get(5, TimeUnit.SECONDS);
		} catch (Exception e) {
			return null;
		}
	}
}
