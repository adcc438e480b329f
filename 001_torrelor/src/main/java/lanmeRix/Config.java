/*
 * Holds client settings for the server connection, the database list, printer, company code and
 * help path, and is serializable through java.io. The constructor fills the defaults,
 * getServer_BaseUrl builds a URL from three fields, and every other method reads or replaces one
 * field.
 */
package lanmeRix;

import torrelor.string.cybStr;

import java.io.Serializable;

public class Config implements Serializable {
    /**
     * Must stay equal to the value in any stored serialized form, or deserialization fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    // Class variables
    private String     Server_Host;
    private Integer    Server_Port;
    private String     Server_Dir;
    /**
     * Twenty slots; the constructor fills only slot 0 and the rest stay null until setDatabases
     * replaces the whole array reference.
     */
    private String[]   Databases = new String[20];
    private String     Printer;
    private boolean    Company = false;
    private String     Azienda;
    public  String     PathHelp = "helpDoc/index.html";

    // Costruttore
    public Config() {
        this.Databases[0] = "Spedizioni";
        this.Server_Dir   = "";
        this.Server_Host  = "server.example";
        this.Server_Port  = 443;
        this.Printer      = "";
        this.Azienda      = "";
    }

    public String getServer_BaseUrl() {
        return cybStr.endAssert("https://".concat(this.Server_Host)
                               .concat(":").concat(this.Server_Port.toString())
                               .concat("/").concat(this.Server_Dir), "/");
    }

    public String getPagNewsletter() {
        return "";
    }

    public String getPathHelp() {
	return this.PathHelp;
    }

    public void setServer_Host(String value) {
        this.Server_Host = value;
    }

    public String getServer_Host() {
        return this.Server_Host;
    }

    public void setServer_Port(int value) {
        this.Server_Port = value;
    }

    public int getServer_Port() {
        return this.Server_Port;
    }

    public void setServer_Dir(String value) {
        this.Server_Dir = value;
    }

    public String getServer_Dir() {
        return this.Server_Dir;
    }

    public void setDatabases(String[] value) {
        this.Databases = value;
    }

    public String[] getDatabases() {
        return this.Databases;
    }

    public void setPrinter(String printerName) {
        this.Printer = printerName;
    }

    public String getPrinter() {
        return this.Printer;
    }
    
    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void SetCompany(Boolean value) {
        this.Company = value;
    }

    public void setAzienda(String Azienda) {
        this.Azienda = Azienda;
    }

    public String getAzienda() {
        return this.Azienda;
    }
}
