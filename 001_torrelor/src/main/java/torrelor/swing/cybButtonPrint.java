/*
 * A print button for the cyb Swing forms. It is a JButton that takes a caption and an ID, and it
 * holds the settings of a print for other code to read: file name, link name, connection ID,
 * target frame, mode, document ID and table name. It answers the shared component contract mostly
 * with no-op or constant methods. Per-state enabling, radius and error display do nothing, and the
 * form value is always null, so the button puts no data of its own into a form's parameters.
 */
package torrelor.swing;

import torrelor.utility.cybParamList;
import torrelor.xml.cybXML;

import javax.swing.JButton;

import org.w3c.dom.Element;

public class cybButtonPrint extends JButton implements cybComponentsFunctions 
{
    private static final long serialVersionUID = 1L;
    /**
     * Set only by the constructor and setID, and read back through getID for the shared component
     * contract.
     */
    private String ID;
    /**
     * These link settings are public fields with no accessors, and nothing in this class reads
     * them.
     */
    public String idMascheraLink = "";
    public String nomeMascheraLink = "";
    public String permessiMascheraLink = "";
    public boolean isLink = false;
    public cybFrame c = null;
    public String nomeFile = "";
    public String nomeLink = "";
    public String idConn = "";
    public String mode = "";
    public String IDDoc = "";
    public String nameTable ="";
    /**
     * Every shorter constructor funnels into the five-argument one, passing an empty caption or ID
     * and leaving busyinnew true unless it is given.
     */
    public cybButtonPrint() 
    {
        this("", "");
    }

    public cybButtonPrint(String IDFormDefaultValue) 
    {
        this("", IDFormDefaultValue);
    }
    public cybButtonPrint(String TextDefaultValue, String IDFormDefaultValue) 
    {
        this(TextDefaultValue, IDFormDefaultValue, true, false, true);
    }
    public cybButtonPrint(String TextDefaultValue, String IDFormDefaultValue,boolean busyinnew)
    {
        this(TextDefaultValue, IDFormDefaultValue, true, false, busyinnew);
    }
    /**
     * Only the text and the ID are applied.
     */
    public cybButtonPrint(String TextDefaultValue, String IDFormDefaultValue, boolean failingbgcblank, boolean failingnoData, boolean busyinnew) 
    {
        super();
        this.ID = IDFormDefaultValue;
        this.setText(TextDefaultValue);
        this.setSize(150, 21);
        this.setFont(new java.awt.Font("DejaVu Serif", java.awt.Font.PLAIN , 12));
        
        this.setEnabled(true);
        this.setFocusable(true);
    }
    public String getID() 
    {
        return this.ID;
    }
    public void setID(String value) 
    {
        this.ID = value;
    }
    /**
     * Radius and per-state enabling are not kept: the setters drop the value and the getters
     * return 0 or false. Code that enables components by form state therefore gets false for all
     * three states from this button.
     */
    public void setRadius(int n) {}
    public int getRadius()
    {
        return 0;
    }
    public void setEnabledInNavigating(boolean enabledInNavigating) {}
    public boolean getEnabledInNavigating() {return false;}
    public void setEnabledInEditing(boolean enabledInEditing) {}
    public boolean getEnabledInEditing() {return false;}
    public void setEnabledInSearching(boolean enabledInSearching) {}
    public boolean getEnabledInSearching() {return false;}
    public void setErrors(boolean value) {}
    public void setWhite() {}
    public void setNomeFile(String nome)
    {
        this.nomeFile = nome;
    }
    public String getNomeFile()
    {
        return this.nomeFile;
    }
    public void setNomeLink(String nome)
    {
        this.nomeLink = nome;
    }
    public String getNomeLink()
    {
        return this.nomeLink;
    }
    public void setConnessione(String conn)
    {
        this.idConn = conn;
    }
    public String getConnessione()
    {
        return this.idConn;
    }
    public void setMascheraStampa(cybFrame cyb)
    {
        this.c = cyb;
    }
    public cybFrame getMascheraStampa()
    { 
        return this.c;
    }
    public String getMode()  { return this.mode; }
    public void setMode(String tipologia)
    {
        this.mode = tipologia;
    }
    public void setIDDoc(String id)
    {
        this.IDDoc = id;
    }
    public String getIDDoc()
    {
        return this.IDDoc;
    }
    public void setNameTable(String n)
    {
        this.nameTable = n;
    }
    public String getNameTable()
    {
        return this.nameTable;
    }
    /**
     * getFormText and getFormName both return null, so any caller keying data by form name must
     * handle a null name and value from this button.
     */
    @Override
    public String getFormText() 
    {
       return null;
    }
    @Override
    public String getFormName() 
    {
        return null;
    }
    @Override
    public void setFormText(String valore) 
    {
    }
     @Override
    public boolean isVeryEnable() 
    {
        return this.isEnabled();
    }
    /**
     * Always returns null, so a caller that collects parameters from every component gets nothing
     * from this button and must cope with null.
     */
    public cybParamList getParams()
    {
        cybParamList params = null;
        return params;
    }
    /**
     * getFormName returns null and setFormText is empty, so reading the element here leaves the
     * button unchanged.
     */
    public void setParams(Element param)
    {
        this.setFormText(cybXML.getTextContent(param, this.getFormName()));
    }
}
