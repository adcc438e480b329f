/*
 * Shows the application's modal Swing dialogs: Yes/No confirmations that return the chosen option,
 * and messages that only inform. Most texts are wrapped in an HTML font tag so the option pane
 * renders them as HTML, which is why some helpers rewrite caller newlines to br tags. Each call
 * blocks until the user closes the dialog, which is placed relative to the given parent or a
 * default frame when the parent is null.
 */
package torrelor.check;

import torrelor.string.cybStr;

import java.awt.Component;

import javax.swing.JOptionPane;

public class cybMessage {
    /**
     * Equal to JOptionPane.OK_OPTION, which shares its value with YES_OPTION, so callers can test
     * the result of the CFR confirmations against it without importing JOptionPane.
     */
    public static final int OK_OPTION = JOptionPane.OK_OPTION;
    
    /**
     * Returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is dismissed.
     */
    public static int CFRUNDO(Component parent) {
        return JOptionPane.showConfirmDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">I dati inseriti andranno persi. Vuoi annullare ugualmente?</font></html>", "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * Newlines in msg are rewritten to <br /> tags so line breaks survive inside the HTML wrapper.
     */
    public static int CFRBASE(Component parent, String msg) {
        return JOptionPane.showConfirmDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+msg.replace("\n", "<br />")+"</font></html>", "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * Informational helpers like this one return nothing; control comes back once the user closes
     * the dialog.
     */
    public static void EXIT(Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Chiudere le finestre aperte</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * msg is inserted unchanged, so it may carry its own HTML tags but its newlines are not
     * rewritten.
     */
    public static void UPDATE(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+msg+"</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void EXITUPDATE(Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Chiudere le finestre aperte per effettuare l'aggiornamento</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * oggetto opens the sentence and is inserted as raw HTML text, so characters such as < in it
     * are read as markup.
     */
    public static void LOCK(Component parent, String oggetto) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+oggetto+" in lavorazione da un'altro utente</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void LOCK_Paniccia(Component parent, String oggetto) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+oggetto+" diviso fra due monteore, impossibile modificarlo.</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * The question is 'Copiare' followed by oggetto and a question mark; the answer is YES_OPTION,
     * NO_OPTION or CLOSED_OPTION.
     */
    public static int CFRCOPY(Component parent, String oggetto) {
        return JOptionPane.showConfirmDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+"Copiare "+oggetto+"?</font></html>", "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * Builds the text with String.concat, which throws NullPointerException for a null oggetto,
     * whereas + would show "null".
     */
    public static int CFRDELETE(Component parent, String oggetto) {
        return JOptionPane.showConfirmDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+"Eliminare ".concat(oggetto).concat("?</font></html>"), "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * Shows oggetto as the whole question, for callers that word it themselves.
     */
    public static int CFRDELETE_(Component parent, String oggetto) {
        return JOptionPane.showConfirmDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">".concat(oggetto).concat("</font></html>"), "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }
    
    public static int CFRKICK(Component parent) {
        return JOptionPane.showConfirmDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Utente gia connesso, interrompere la sessione e iniziarne una nuova?</font></html>", "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * oggetto is appended right after 'Nessun' with no space, so the caller's text must start
     * exactly as it should read after that word.
     */
    public static int CFRINSERT(Component parent, String oggetto) {
        return JOptionPane.showConfirmDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Nessun"+oggetto+" trovato. Effettuare un inserimento ora?</font></html>", "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * oggetto appears twice, once as the subject and once after 'nuovo'.
     */
    public static int CFRADD(Component parent, String oggetto) {
        return JOptionPane.showConfirmDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+oggetto+" non trovato. Vuoi salvarlo come nuovo "+oggetto+"?</font></html>", "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }

    /**
     * Uses a null parent, and only the first line is inside the HTML wrapper; the lines after the
     * raw newlines are plain text.
     */
    public static int CFRNEWVERSION() {
        return JOptionPane.showConfirmDialog(null, "<html><font face=\"Dejavu Serif\" size=\"3\">Una nuova versione dell'applicazione \u00e8 disponibile,</font></html>\n"
                                                  +"\u00e8 necessario procedere all'aggiornamento per poter continuare?\n"
                                                  +"Eseguire l'aggiornamento ora?", "ATTENZIONE!", JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * Uses JOptionPane's default title and message type, unlike the ATTENZIONE! dialogs around it.
     */
    public static void MSGPRINTFAIL(Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Impossibile connettersi alla stampante</font></html>");
    }

    public static void MSGSAVEOK(Component parent) {
    }

    public static void MSGSAVEFAIL(Component parent, String oggetto) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Salvataggio "+oggetto+" non riuscito</font></html>", "ATTENZIONE!", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Each entry of testi goes on its own line under the heading: {"Nome", "Data"} shows the
     * heading, then Nome, then Data. Newlines inside entries are left as they are.
     */
    @Deprecated
    public static void MSGSAVEERRORS(Component parent, String[] testi) {
        String msg = "E' necessario inserire:<br />";
        for (String testo : testi) {
            msg += testo + "<br />";
        }
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+msg+"</font></html>", "ATTENZIONE!", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Entries are joined with <br /> and any newline inside an entry is then turned into <br>, so
     * multi-line entries keep their breaks; an empty array shows only the heading.
     */
    public static void MSGERRORS(Component parent, String[] testi) {
        String msg = "Errori riscontrati:<br />";
        for (String testo : testi) {
            msg += testo + "<br />";
        }
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+msg.replace("\n", "<br>")+"</font></html>", "ATTENZIONE!", JOptionPane.WARNING_MESSAGE);
    }
    
    public static void MSGSAVEUSED(Component parent, String oggetto) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+oggetto+" gia' utilizzato. Salvataggio non riuscito</font></html>", "ATTENZIONE!", JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * lettera completes the word 'utilizzat', so passing "a" gives 'utilizzata'.
     */
    public static void MSGSAVEUSED(Component parent, String oggetto, String lettera) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+oggetto+" gia' utilizzat"+lettera+". Salvataggio non riuscito</font></html>", "ATTENZIONE!", JOptionPane.WARNING_MESSAGE);
    }
    
    public static void MSGCONFIRMOK(Component parent, String oggetto) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Conferma "+oggetto+" eseguita</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void MSGCONFIRMFAIL(Component parent, String oggetto) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Conferma "+oggetto+" non riuscita</font></html>", "ATTENZIONE!", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * errore follows on a second line after a <br /> break.
     */
    public static void MSGCONFIRMFAIL(Component parent, String oggetto, String errore) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Conferma "+oggetto+" non riuscita.<br />Errore: "+errore+"</font></html>", "ATTENZIONE!", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Newlines become <br> so multi-line text keeps its breaks inside the HTML wrapper; shown with
     * the warning icon.
     */
    public static void MSGBASE(Component parent, String messaggio) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+messaggio.replace("\n", "<br>")+"</font></html>", "ATTENZIONE!", JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * tipomess goes straight to JOptionPane as the message type, such as ERROR_MESSAGE or
     * INFORMATION_MESSAGE, and selects the icon.
     */
    public static void MSGBASE(Component parent, String messaggio, int tipomess) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+messaggio.replace("\n", "<br>")+"</font></html>", "ATTENZIONE!", tipomess);
    }
    
    public static void MSGBASEINF(Component parent, String messaggio) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+messaggio.replace("\n", "<br>")+"</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void MSGNORESULT(Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Nessun risultato trovato</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void MSGNOINSERT(Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Nessuna elemento trovato</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void MSGSEARCH(Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Affinare i criteri della ricerca</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * concat throws NullPointerException when oggetto is null.
     */
    public static void MSGNODELETE(Component parent, String oggetto) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+oggetto.concat(" in uso. Impossibile eliminare</font></html>"), "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void MSGNOTIMPLEMENTED(Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+"Non ancora implementato"+"</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void MSGNOTVALID(Component parent, String oggetto) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">"+oggetto+" non valido</font></html>", "ATTENZIONE!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Three separately wrapped HTML lines are joined by newlines, shown with no title and the
     * default option set. The result is OK_OPTION when the button is pressed and CLOSED_OPTION
     * (-1) when the window is closed.
     */
    public static int MSGNEWVERSION() {
        String msg = "<html><center><font face=\"Dejavu Serif\" size=\"3\">Una nuova versione dell'applicazione \u00e8 disponibile,</font></center></html>\n";
        msg += "<html><center><font face=\"Dejavu Serif\" size=\"3\">\u00e8 necessario procedere all'aggiornamento per poter</font></center></html>\n";
        msg += "<html><center><font face=\"Dejavu Serif\" size=\"3\">continuare</font></center></html>";
        return JOptionPane.showOptionDialog(null, msg, null, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
    }

    /**
     * With no parent it appears over a default frame with JOptionPane's default title.
     */
    public static void MSGNOCONNECT() {
        JOptionPane.showMessageDialog(null, "<html><font face=\"Dejavu Serif\" size=\"3\">Non " + "\u00e8 stato possibile collegarsi al server, contattare l'assistenza tecnica" + "</font></html>");
    }
    
    public static void MSGMKLOGIN (Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">E' necessario effettuare l'accesso</font></html>", "ATTENZIONE!", JOptionPane.ERROR_MESSAGE);
    }
    
    public static void MSGINSERTUSER (Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Inserire un nome utente</font></html>", "ATTENZIONE!", JOptionPane.ERROR_MESSAGE);
    }
    
    public static void MSGINSERTPSWD (Component parent) {
        JOptionPane.showMessageDialog(parent, "<html><font face=\"Dejavu Serif\" size=\"3\">Inserire una password</font></html>", "ATTENZIONE!", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Joins code and error as 'Errore <code> : <error>', passes it through cybStr.BRToNL and shows
     * it without the HTML font wrapper; concat throws NullPointerException if either argument is
     * null.
     */
    public static void MSGHTTPERROR(String code, String error) {
        JOptionPane.showMessageDialog(null, cybStr.BRToNL("Errore ".concat(code).concat(" : ").concat(error)), "ATTENZIONE!", JOptionPane.ERROR_MESSAGE);
    }
}
