package torrelor.swing;

import torrelor.date.cybCal;
import torrelor.date.cybDate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Month calendar shown in the cybDatePicker popup: a title with the month and year between the
 * arrows to the previous and next month, the week day names from Monday, and the days.
 * A press on a day fires cybPickerEventDatePicked with that date to the listeners.
 * Sundays and holidays (cybCal.isFestivo) are in the holiday colour, the chosen day has the
 * selected background and today is outlined.
 * Nothing here takes the focus, so the picker's text field keeps it while the calendar is used.
 */
public class cybCalendarView extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final String[] NOMI_GIORNI = {"Lu", "Ma", "Me", "Gi", "Ve", "Sa", "Do"};

    private cybDatePicker picker;
    private cybPickerStyle pickerStyle;
    /**
     * First day of the month shown.
     */
    private Calendar mese;
    /**
     * Day marked as chosen, or null.
     */
    private Calendar selezionata = null;
    private JPanel pnlTitolo = new JPanel(new BorderLayout());
    private JPanel pnlGiorni = new JPanel(new GridLayout(7, 7));
    private JLabel lblTitolo = new JLabel("", JLabel.CENTER);
    private JLabel lblPrecedente = new JLabel("<", JLabel.CENTER);
    private JLabel lblSuccessivo = new JLabel(">", JLabel.CENTER);
    private JLabel[] lblNomi = new JLabel[7];
    private JLabel[] lblGiorni = new JLabel[42];

    public cybCalendarView(cybDatePicker picker) {
        this.picker = picker;
        this.pickerStyle = picker.getPickerStyle();
        setLayout(new BorderLayout());

        // On Mac the picker keeps its popup open on focus loss while the mouse is over the
        // calendar (cybDatePicker.FalsoFocus).
        MouseAdapter sopra = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                cybCalendarView.this.picker.FalsoFocus = true;
            }

            @Override
            public void mouseExited(MouseEvent e) {
                cybCalendarView.this.picker.FalsoFocus = false;
            }
        };

        lblPrecedente.setPreferredSize(new Dimension(26, 20));
        lblSuccessivo.setPreferredSize(new Dimension(26, 20));
        lblPrecedente.addMouseListener(sopra);
        lblSuccessivo.addMouseListener(sopra);
        lblPrecedente.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                mese.add(Calendar.MONTH, -1);
                recalculate();
            }
        });
        lblSuccessivo.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                mese.add(Calendar.MONTH, 1);
                recalculate();
            }
        });
        pnlTitolo.add(lblPrecedente, BorderLayout.WEST);
        pnlTitolo.add(lblTitolo, BorderLayout.CENTER);
        pnlTitolo.add(lblSuccessivo, BorderLayout.EAST);
        pnlTitolo.addMouseListener(sopra);

        for (int i = 0; i < 7; i++) {
            lblNomi[i] = new JLabel(NOMI_GIORNI[i], JLabel.CENTER);
            lblNomi[i].setOpaque(true);
            lblNomi[i].addMouseListener(sopra);
            pnlGiorni.add(lblNomi[i]);
        }
        for (int i = 0; i < 42; i++) {
            final JLabel giorno = new JLabel("", JLabel.CENTER);
            giorno.setOpaque(true);
            giorno.setPreferredSize(new Dimension(26, 18));
            giorno.addMouseListener(sopra);
            giorno.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Cells outside the month are blank.
                    if (!giorno.getText().isEmpty()) {
                        scegli(Integer.parseInt(giorno.getText()));
                    }
                }
            });
            lblGiorni[i] = giorno;
            pnlGiorni.add(giorno);
        }
        pnlGiorni.addMouseListener(sopra);

        add(pnlTitolo, BorderLayout.NORTH);
        add(pnlGiorni, BorderLayout.CENTER);
        impostaData("");
        applicaStile();
        recalculate();
    }

    /**
     * Sets colours and fonts and redraws the month.
     */
    public void setPickerStyle(cybPickerStyle style) {
        this.pickerStyle = style;
        applicaStile();
        recalculate();
    }

    /**
     * Marks the day written as dd/MM/yyyy as the chosen one; "" or a text that is not such a date
     * marks none. Shown at the next recalculate.
     */
    public void selezionaData(String data) {
        selezionata = leggiData(data);
    }

    /**
     * Moves to the month of the date written as dd/MM/yyyy, or to the current month when the text
     * is empty or not such a date. Shown at the next recalculate.
     */
    public void impostaData(String data) {
        Calendar c = leggiData(data);
        if (c == null) {
            c = Calendar.getInstance();
        }
        mese = new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
    }

    /**
     * Fills the title and the day cells for the month shown, then lays out and repaints.
     */
    public void recalculate() {
        int anno = mese.get(Calendar.YEAR);
        int nrMese = mese.get(Calendar.MONTH) + 1;
        lblTitolo.setText(cybDate.MeseIta(String.valueOf(nrMese), false) + " " + anno);
        // Cells before day 1: 0 when the month starts on Monday, 6 when on Sunday.
        int vuote = (mese.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int giorniMese = mese.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar oggi = Calendar.getInstance();
        for (int i = 0; i < lblGiorni.length; i++) {
            JLabel lbl = lblGiorni[i];
            int giorno = i - vuote + 1;
            lbl.setBorder(null);
            lbl.setFont(pickerStyle.getFont());
            lbl.setBackground(pickerStyle.getBackground());
            if (giorno < 1 || giorno > giorniMese) {
                lbl.setText("");
                continue;
            }
            lbl.setText(String.valueOf(giorno));
            cybCal data = new cybCal(anno, nrMese, giorno);
            lbl.setForeground(i % 7 == 6 || data.isFestivo() ? pickerStyle.getHolidayForeground() : pickerStyle.getForeground());
            if (stessoGiorno(data, selezionata)) {
                lbl.setBackground(pickerStyle.getSelectedBackground());
            }
            if (stessoGiorno(data, oggi)) {
                lbl.setBorder(BorderFactory.createLineBorder(pickerStyle.getTodayBorder()));
            }
        }
        revalidate();
        repaint();
    }

    public void addPickerEventListener(cybPickerEventListener listener) {
        listenerList.add(cybPickerEventListener.class, listener);
    }

    /**
     * The chosen day of the month shown becomes the selected one and is sent to the listeners.
     */
    private void scegli(int giorno) {
        cybCal data = new cybCal(mese.get(Calendar.YEAR), mese.get(Calendar.MONTH) + 1, giorno);
        selezionata = data;
        recalculate();
        cybPickerEvent evt = new cybPickerEvent(data);
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == cybPickerEventListener.class) {
                ((cybPickerEventListener) listeners[i + 1]).cybPickerEventDatePicked(evt);
            }
        }
    }

    private void applicaStile() {
        setBackground(pickerStyle.getBackground());
        setBorder(BorderFactory.createLineBorder(pickerStyle.getTitleBackground()));
        pnlTitolo.setBackground(pickerStyle.getTitleBackground());
        pnlGiorni.setBackground(pickerStyle.getBackground());
        for (JLabel lbl : new JLabel[] {lblTitolo, lblPrecedente, lblSuccessivo}) {
            lbl.setFont(pickerStyle.getTitleFont());
            lbl.setForeground(pickerStyle.getTitleForeground());
        }
        for (JLabel lbl : lblNomi) {
            lbl.setFont(pickerStyle.getFont());
            lbl.setBackground(pickerStyle.getTitleBackground());
            lbl.setForeground(pickerStyle.getTitleForeground());
        }
    }

    /**
     * The date of a dd/MM/yyyy text, or null when the text is not exactly such a date (the same
     * rule as cybDatePicker.isDateValid).
     */
    private static Calendar leggiData(String data) {
        try {
            Calendar c = cybDate.ITAtoCAL(data);
            if (cybDate.CALtoITA(c).equals(data)) {
                return c;
            }
        } catch (Exception e) {
            // Not a date.
        }
        return null;
    }

    private static boolean stessoGiorno(Calendar a, Calendar b) {
        return b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
