package torrelor.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import torrelor.array.cybArr;

/**
 * Cell and header renderer of cybTable.
 * Text is aligned "L", "C" or "R". In image mode a cell (or header) holding the string "true"
 * shows the icon iconOn and one holding "false" the icon iconOff, both read from
 * path + "temp/icons/" + name + ".png"; any other value, such as an empty row, stays blank.
 * Unselected cells take the table's background, with odd rows striped when AlternateColor is set,
 * grey when FakeDisabled is set (except the colonneBianche, which stay white), and the colours of
 * the coloured columns (ImpostaColori, ImpostaColonneColorateSempre, ImpostaCelleColorate).
 */
public class cybTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final Color GRIGIO = Color.decode("#F0F0F0");
	private static final Color RIGA_ALTERNATA = Color.decode("#F2F5FA");

	/**
	 * Columns kept white when the table is FakeDisabled.
	 */
	public int[] colonneBianche = null;

	/**
	 * One colour per column as "#RRGGBB", null for the columns without one. These columns keep
	 * their colour even when selected.
	 */
	public String[] colonneColorateSempre = null;

	/**
	 * colonneDaColorare[i] takes as background the colour ("#RRGGBB") written in the same row's
	 * column colonneConColore[i].
	 */
	public int[] colonneDaColorare = null;
	public int[] colonneConColore = null;

	private boolean immagine;
	private ImageIcon iconOn;
	private ImageIcon iconOff;

	/**
	 * Rows drawn disabled, in grey.
	 */
	private int[] righeDisabilitate;

	public cybTableCellRenderer(String align) {
		this(align, false, "", "", null, "");
	}

	public cybTableCellRenderer(String align, int[] rowDisable) {
		this(align);
		righeDisabilitate = rowDisable;
	}

	/**
	 * Image mode with one icon, shown for "true" and for "false" alike.
	 */
	public cybTableCellRenderer(String align, boolean img, String icon) {
		this(align, img, icon, icon);
	}

	public cybTableCellRenderer(String align, boolean img, String iconOn, String iconOff) {
		this(align, img, iconOn, iconOff, null, "");
	}

	/**
	 * @param path folder the "temp/icons" folder is in, with its ending separator; "" for the
	 * working folder
	 */
	public cybTableCellRenderer(String align, boolean img, String iconOn, String iconOff, String path) {
		this(align, img, iconOn, iconOff, null, path);
	}

	public cybTableCellRenderer(String align, boolean img, String iconOn, String iconOff, int[] whiteCols, String path) {
		super();
		if (align.equals("C")) {
			setHorizontalAlignment(JLabel.CENTER);
		} else if (align.equals("R")) {
			setHorizontalAlignment(JLabel.RIGHT);
		} else {
			setHorizontalAlignment(JLabel.LEFT);
		}
		immagine = img;
		if (img) {
			this.iconOn = new ImageIcon(path + "temp/icons/" + iconOn + ".png");
			this.iconOff = new ImageIcon(path + "temp/icons/" + iconOff + ".png");
		}
		colonneBianche = whiteCols;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setEnabled(true);
		setIcon(null);
		if (immagine) {
			String testo = value == null ? "" : value.toString();
			setText("");
			if (testo.equals("true")) {
				setIcon(iconOn);
			} else if (testo.equals("false")) {
				setIcon(iconOff);
			}
		}

		// Used as a header renderer: header colours and border.
		if (row < 0) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}

		if (!isSelected) {
			// Odd rows of an enabled table are striped; the others keep the table's background.
			Color sfondo = table.getBackground();
			if (table.isEnabled() && table instanceof cybTable && ((cybTable) table).AlternateColor && row % 2 != 0) {
				sfondo = RIGA_ALTERNATA;
			}
			if (table instanceof cybTable) {
				cybTable t = (cybTable) table;
				if (t.FakeDisabled) {
					sfondo = GRIGIO;
				}
				if (t.indiciColonneColorate != null) {
					for (int i = 0; i < t.indiciColonneColorate.length; i++) {
						if (t.indiciColonneColorate[i] == column) sfondo = t.coloriColonneColorate[i];
					}
				}
			}
			if (colonneBianche != null && cybArr.in_array(colonneBianche, column)) {
				sfondo = Color.WHITE;
			}
			if (righeDisabilitate != null && cybArr.in_array(righeDisabilitate, row)) {
				sfondo = GRIGIO;
				setEnabled(false);
			}
			if (colonneDaColorare != null && colonneConColore != null) {
				for (int i = 0; i < colonneDaColorare.length; i++) {
					if (colonneDaColorare[i] == column) {
						Object colore = table.getValueAt(row, colonneConColore[i]);
						try {
							sfondo = Color.decode(colore.toString());
						} catch (Exception e) {
							// No colour in that cell: the background stays.
						}
					}
				}
			}
			setBackground(sfondo);
		}
		if (colonneColorateSempre != null && column < colonneColorateSempre.length && colonneColorateSempre[column] != null) {
			setBackground(Color.decode(colonneColorateSempre[column]));
		}
		return this;
	}

}
