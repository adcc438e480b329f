package torrelor.swing;

import torrelor.utility.cybParamList;

import java.awt.Color;

import javax.swing.JLabel;

import org.w3c.dom.Element;

/**
 * Questa classe rappresenta l'estensione di JLabel per la piattaforma TorreLor
 */
public class cyblabel extends JLabel implements cybComponentsFunctions
{
	private static final long serialVersionUID = 1L;

	private String ID;

	/**
	 * By default a label is active only while editing.
	 */
	private boolean enabledInNavigating = false;

	private boolean enabledInEditing = true;

	private boolean enabledInSearching = false;

	/**
	 * Configura l'identificativo della label
	 * 
	 * @param id
	 *            Identificativo
	 */
	public void setID(String id)
	{
		ID = id;
	}

	public String getID()
	{
		return ID;
	}

	// Il raggio non è gestito per le label
	public void setRadius(int r)
	{

	}

	/**
	 * Always 0, because setRadius discards its argument.
	 */
	public int getRadius()
	{
		return 0;
	}

	/**
	 * Indica se attivare il componente durante la navigazione
	 * 
	 * @param state
	 *            Flag che indica se attivare o meno il componente durante la
	 *            navigazione
	 */
	public void setEnabledInNavigating(boolean state)
	{
		enabledInNavigating = state;
	}

	/**
	 * Indica se sarà attivato il componente durante la navigazione
	 * @return Flag che indica se attivare o meno il componente durante la
	 * navigazione
	 */
	public boolean getEnabledInNavigating()
	{
		return enabledInNavigating;
	}

	/**
	 * Indica se attivare il componente durante l'editing
	 * @param state
	 *            Flag che indica se attivare o meno il componente durante
	 *            l'editing
	 */
	public void setEnabledInEditing(boolean state)
	{
		enabledInEditing = state;
	}

	/**
	 * Indica se sarà attivato il componente durante l'editing
	 * @return Flag che indica se attivare o meno il componente durante
	 * l'editing
	 */
	public boolean getEnabledInEditing()
	{
		return enabledInEditing;
	}

	/**
	 * Indica se attivare il componente durante la ricerca
	 * 
	 * @param state
	 *            Flag che indica se attivare o meno il componente durante la
	 *            ricerca
	 */
	public void setEnabledInSearching(boolean state)
	{
		enabledInSearching = state;
	}

	/**
	 * Indica se sarà attivato il componente durante la ricerca
	 * @return Flag che indica se attivare o meno il componente durante la
	 * ricerca
	 */
	public boolean getEnabledInSearching()
	{
		return enabledInSearching;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see torrelor.swing.cybComponentsFunctions#setErrors(boolean)
	 */
	public void setErrors(boolean error)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see torrelor.swing.cybComponentsFunctions#setWhite()
	 */
	public void setWhite()
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see torrelor.swing.cybComponentsFunctions#getFormText()
	 */
	public String getFormText()
	{
		// Labels carry no form text, so callers of getFormText, getFormName and getParams receive
		// null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see torrelor.swing.cybComponentsFunctions#setFormText(java.lang.String)
	 */
	public void setFormText(String text)
	{

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see torrelor.swing.cybComponentsFunctions#getFormName()
	 */
	public String getFormName()
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see torrelor.swing.cybComponentsFunctions#isVeryEnable()
	 */
	public boolean isVeryEnable()
	{
		// Reports only the Swing enabled state.
		return isEnabled();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see torrelor.swing.cybComponentsFunctions#getParams()
	 */
	public cybParamList getParams()
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * torrelor.swing.cybComponentsFunctions#setParams(org.w3c.dom.Element)
	 */
	public void setParams(Element xml)
	{

	}

	/**
	 * Attiva o disattiva la label, colorando il testo di nero o di grigio
	 * 
	 * @param enabled
	 *            Flag che indica se attivare o meno la label
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		if (enabled)
		{
			// Each enable or disable overwrites the foreground, so a colour set earlier with
			// setForeground is lost.
			setForeground(Color.BLACK);
		}
		else
		{
			setForeground(Color.GRAY);
		}
		super.setEnabled(enabled);
	}

}
