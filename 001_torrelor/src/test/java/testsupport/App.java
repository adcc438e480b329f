package testsupport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import Framework.Main;
import Framework.Menu;
import Framework.Utente;
import lanmeRix.Config;

/**
 * The client as Main starts it, against the stand-in: settings pointing at it, the main window,
 * and the login through its form. Windows need a display (the tests run under xvfb-run).
 */
public final class App {

    private static String utente = "";

    private App() {
    }

    /** The main window, made once, with the settings pointing at the stand-in. */
    public static synchronized void avvia() throws Exception {
        if (Main.frmMenu != null) return;
        Main.sysUtente = new Utente();
        Main.sysconf = new Config();
        Main.sysconf.setServer_Host("localhost");
        Main.sysconf.setServer_Port(Server.port());
        SwingUtilities.invokeAndWait(() -> {
            Main.frmMenu = new Menu();
            Main.frmMenu.setVisible(true);
        });
    }

    /** Logs in through the login form (logging out first when another user is in). */
    public static synchronized void accedi(String nome, String password) throws Exception {
        avvia();
        if (!Main.IdSessione.equals("") && nome.equals(utente)) return;
        if (!Main.IdSessione.equals("")) SwingUtilities.invokeAndWait(() -> Main.frmMenu.logOut());
        premiAccedi(nome, password);
        for (int i = 0; i < 100 && Main.IdSessione.equals(""); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(Main.IdSessione.equals(""), "login failed");
        utente = nome;
    }

    /** Fills the login form and presses Accedi, without waiting: a message may block the event thread. */
    public static void premiAccedi(String nome, String password) {
        SwingUtilities.invokeLater(() -> {
            Main.frmMenu.text_utente.setText(nome);
            Main.frmMenu.text_password.setText(password);
            Main.frmMenu.but_login.doClick();
        });
    }

    /** Waits for a message dialog, closes it and gives its text. */
    public static String chiudiMessaggio() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JDialog dialogo = (JDialog) w;
                    String testo = ((JOptionPane) dialogo.getContentPane().getComponent(0)).getMessage().toString();
                    SwingUtilities.invokeAndWait(dialogo::dispose);
                    return testo;
                }
            }
            Thread.sleep(100);
        }
        return fail("no message shown");
    }
}
