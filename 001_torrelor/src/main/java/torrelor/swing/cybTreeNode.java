package torrelor.swing;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Questa classe rappresenta un singolo nodo da inserire in un cybTree.
 */
public class cybTreeNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;

	// Elementi interni la classe che permettono di sfruttare i dati solitamente
	// presenti nella gestione di un albero. Non tutti gli elementi
	// necessariamente saranno impostati
	protected String NodeID = null;
	protected String Action = null;
	protected Icon icon;
	protected String iconName;
	protected String permessi = null;
	/**
	 * Unlike the other fields, JClassName defaults to "" rather than null, so getJClassName
	 * returns "" when it was never set.
	 */
	protected String JClassName = "";

	/**
	 * Costruttore vuoto
	 */
	public cybTreeNode()
	{
		super();
	}

	/**
	 * Costruttore che accetta solo la descrizione del nodo come parametro
	 * 
	 * @param label
	 *            Descrizione del nodo
	 */
	public cybTreeNode(String label)
	{
		super(label);
	}

	/**
	 * Costruttore che accetta i parametri, in ordine, descrizione e
	 * identificativo unico
	 * 
	 * @param label
	 *            Descrizione del nodo
	 * @param ID
	 *            Identificativo unico
	 */
	public cybTreeNode(String label, String ID)
	{
		super(label);
		// Each constructor sets only the fields it receives; the others keep their defaults.
		setNodeID(ID);
	}

	/**
	 * Costruttore che accetta i parametri, in ordine, descrizione, identificativo unico e azione
	 * 
	 * @param label
	 *            Descrizione del nodo
	 * @param ID
	 *            Identificativo unico
	 * @param Act
	 *            Nome dell'azione
	 */
	public cybTreeNode(String label, String ID, String Act)
	{
		super(label);
		setNodeID(ID);
		setAction(Act);
	}

	/**
	 * Costruttore che accetta i parametri, in ordine, descrizione e icona
	 * 
	 * @param label
	 *            Descrizione del nodo
	 * @param icon
	 *            Icona del nodo
	 */
	public cybTreeNode(String label, Icon icon)
	{
		super(label);
		setIcon(icon);
	}
		
	/**
	 * Costruttore che accetta i parametri, in ordine, descrizione, identificativo unico e icona
	 * 
	 * @param label
	 *            Descrizione del nodo
	 * @param ID
	 *            Identificativo unico
	 * @param icon
	 *            Icona del nodo
	 */
	public cybTreeNode(String label, String ID, Icon icon)
	{
		super(label);
		setNodeID(ID);
		setIcon(icon);
	}

	/**
	 * Costruttore che accetta i parametri, in ordine, descrizione, identificativo unico, azione e icona
	 * 
	 * @param label
	 *            Descrizione del nodo
	 * @param ID
	 *            Identificativo unico
	 * @param Act
	 *            Nome dell'azione
	 * @param icon
	 *            Icona del nodo
	 */
	public cybTreeNode(String label, String ID, String Act, Icon icon)
	{
		super(label);
		setNodeID(ID);
		setAction(Act);
		setIcon(icon);
	}
	
	/**
	 * Imposta il nuovo identificativo unico per il nodo in esame
	 * 
	 * @param NewID
	 *            Nuovo identificativo unico
	 */
	public void setNodeID(String NewID)
	{
		NodeID = NewID;
	}

	/**
	 * Ottiene l'identificativo unico del nodo
	 * 
	 * @return Restituisce il <I>String</I> contenete l'identificativo unico
	 */
	public String getNodeID()
	{
		return NodeID;
	}

	/**
	 * Imposta il nome dell'azione del nodo
	 * 
	 * @param Act
	 *            Nome dell'azione
	 */
	public void setAction(String Act)
	{
		Action = Act;
	}

	/**
	 * Ottiene il nome dell'azione del nodo
	 * 
	 * @return Restituisce il <I>String</I> contenete il nome dell'azione
	 */
	public String getAction()
	{
		return Action;
	}
	
	/**
	 * Imposta l'icona del nodo
	 * 
	 * @param icon
	 *            Icona del nodo
	 */
	public void setIcon(Icon icon)
	{
		this.icon=icon;
	}
	
	/**
	 * Ottiene l'icona del nodo
	 * 
	 * @return Restituisce l'icona del nodo
	 */
	public Icon getIcon()
	{
		return icon;
	}

	/**
	 * Imposta i permessi del nodo
	 * 
	 * @param perm
	 *            Permessi del nodo
	 */
	public void setPermessi(String perm)
	{
		permessi = perm;
	}

	/**
	 * Ottiene i permessi del nodo
	 * 
	 * @return Restituisce i permessi del nodo
	 */
	public String getPermessi()
	{
		return permessi;
	}
	
	/**
	 * Sets the icon name of this node.
	 * @param name
	 *            Icon name
	 */
	public void setIconName(String name)
	{
		iconName = name;
	}
	
	/**
	 * Returns the icon name of this node.
	 * If not defined, it returns the text after the last dot of the
	 * userObject, or null if the userObject contains no dot.
	 */
	public String getIconName()
	{
		// An explicitly set name wins, even an empty one.
		if(iconName!=null)
			return iconName;
		// The no-argument constructor leaves userObject null, so this line throws
		// NullPointerException unless an icon name was set.
		String str = this.userObject.toString();
		int index = str.lastIndexOf(".");
		if (index != -1)
		{
			index++;
			// Example: a label "menu.clienti" gives "clienti". A label ending in a dot gives "".
			return str.substring(index);
		}
		return null;
	}
	
	/**
	 * Sets the JClassName, that is the Java class name associated
	 * with this node.
	 *  
	 * @param className
	 *            Java class name
	 */
	public void setJClassName(String className)
	{
		JClassName = className;
	}
	
	/**
	 * Returns the Java class name associated with this node.
	 * @return the Java class name
	 */
	public String getJClassName()
	{
		return JClassName;
	}
}
