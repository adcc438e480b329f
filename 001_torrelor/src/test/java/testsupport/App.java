package testsupport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import Framework.Main;
import Framework.Menu;
import Framework.Utente;
import lanmeRix.Config;
import torrelor.swing.cybTreeNode;

/**
 * The client as Main starts it, against the stand-in: settings pointing at it, the main window,
 * the login through its form and the menu tree; and the small helpers that drive its screens.
 * Windows need a display (the tests run under xvfb-run).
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
        edt(() -> {
            Main.frmMenu = new Menu();
            Main.frmMenu.setVisible(true);
        });
    }

    /** Logs in through the login form (logging out first when another user is in). */
    public static synchronized void accedi(String nome, String password) throws Exception {
        avvia();
        if (!Main.IdSessione.equals("") && nome.equals(utente)) return;
        if (!Main.IdSessione.equals("")) edt(() -> Main.frmMenu.logOut());
        premiAccedi(nome, password);
        for (int i = 0; i < 100 && Main.IdSessione.equals(""); i++) {
            Thread.sleep(100);
        }
        edt(() -> { });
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

    /** Clicks the phase's leaf of the menu tree, without waiting: the settings dialog is modal. */
    public static void menu(String fase) {
        SwingUtilities.invokeLater(() -> {
            JTree albero = Main.frmMenu.tree_menu;
            for (int riga = 0; riga < albero.getRowCount(); riga++) {
                albero.expandRow(riga);
            }
            for (int riga = 0; riga < albero.getRowCount(); riga++) {
                if (fase.equals(((cybTreeNode) albero.getPathForRow(riga).getLastPathComponent()).getAction())) {
                    Rectangle r = albero.getRowBounds(riga);
                    albero.dispatchEvent(new MouseEvent(albero, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + r.height / 2, 1, false));
                }
            }
        });
    }

    /** Runs on the event thread and waits for it. */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits (up to 10 s) for the condition, then for what the event thread still has queued. */
    public static void attendi(BooleanSupplier condizione) throws Exception {
        for (int i = 0; i < 100 && !condizione.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condizione.getAsBoolean(), "timeout");
        edt(() -> { });
    }

    /** A field of a screen, also a private one. */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object schermo, String nome) {
        try {
            Field f = schermo.getClass().getDeclaredField(nome);
            f.setAccessible(true);
            return (T) f.get(schermo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The button with this text anywhere in the container. */
    public static JButton bottone(Container c, String testo) {
        for (Component x : c.getComponents()) {
            if (x instanceof JButton && testo.equals(((JButton) x).getText())) return (JButton) x;
            if (x instanceof Container && bottone((Container) x, testo) != null) return bottone((Container) x, testo);
        }
        return null;
    }

    /** The message or question on screen, null when none. */
    public static JOptionPane messaggio() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            }
        }
        return null;
    }

    /** Waits for a message, closes it and gives its text. */
    public static String chiudiMessaggio() throws Exception {
        for (int i = 0; i < 100; i++) {
            JOptionPane m = messaggio();
            if (m != null) {
                edt(() -> SwingUtilities.getWindowAncestor(m).dispose());
                return m.getMessage().toString();
            }
            Thread.sleep(100);
        }
        return fail("no message shown");
    }

    /** Waits for a question and answers it (JOptionPane.YES_OPTION, NO_OPTION). */
    public static void rispondi(int risposta) throws Exception {
        attendi(() -> messaggio() != null);
        JOptionPane domanda = messaggio();
        edt(() -> domanda.setValue(risposta));
    }
}
