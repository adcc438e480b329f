package torrelor.swing;

public class cybConstants 
{
	/* Finalità: Contiene le costanti utilizzate da alcuni oggetti delle cyb Swing
	 */
 
	/* Enum che rappresenta come allineare componenti di testo */
	public enum alignmentValues 
	{
		LEFT, CENTER, RIGHT, LEADING, TRAILING
	};
	
	/* Metodo che traduce un enum alignmentValue in un intero utilizzato da javax.swing... 
	 * 
	 */
	public static int FromAlignToInt(alignmentValues alignment)
	{
		switch (alignment)
		{
			case LEFT:
				return javax.swing.SwingConstants.LEFT;
			case CENTER:
				return javax.swing.SwingConstants.CENTER;
			case RIGHT:
				return javax.swing.SwingConstants.RIGHT;
			case TRAILING:
				return javax.swing.SwingConstants.TRAILING;
			case LEADING:
				return javax.swing.SwingConstants.LEADING;
			default:
				throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Only the five listed constants map back; any other value, such as SwingConstants.TOP, throws
	 * IllegalArgumentException.
	 */
	public static alignmentValues FromIntToAlign(int alignment)
	{
		switch (alignment)
		{
			case javax.swing.SwingConstants.LEFT:
				return alignmentValues.LEFT;
			case javax.swing.SwingConstants.CENTER:
				return alignmentValues.CENTER;
			case javax.swing.SwingConstants.RIGHT:
				return alignmentValues.RIGHT;
			case javax.swing.SwingConstants.TRAILING:
				return alignmentValues.TRAILING;
			case javax.swing.SwingConstants.LEADING:
				return alignmentValues.LEADING;
			default:
				throw new IllegalArgumentException();
		}
	}
	
	/* Costanti relative allo stato di un form */
	public final static int STATO_TUTTI = -1;
	public final static int STATO_VISUALIZZAZIONE = 0;
	public final static int STATO_MODIFICA = 1;
	public final static int STATO_RICERCA = 2;
	public final static int STATO_DISATTIVA = 3;
    public final static int STATO_STAMPA = 4;
	public final static int STATO_INVISIBILE = 5;
	public final static int STATO_IMPORTAZIONE = 6;
	
	
	/* Costanti per gli spostamenti nel resultset */
	public final static int DELTA_PRIMO = -999;
	public final static int DELTA_PRECEDENTE = -1;
	public final static int DELTA_ZERO = 0;
	public final static int DELTA_SUCCESSIVO = 1;
	public final static int DELTA_ULTIMO = 999;
}
