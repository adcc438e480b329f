/*
 * Configuration bean that cybApp.readConf loads from XML into cybApp.sysconf and that saveConfig
 * writes back. It holds the RPC server address, the FTP host and credentials, the company
 * (Azienda) fields and a parallel set for the parent company. Its only logic builds the server
 * base URL; every other method reads or replaces one field.
 */
package torrelor;

import torrelor.string.cybStr;

public class lanmeRix_2 {

    protected String    Server_Host;
    /**
     * Integer, not int: getServer_BaseUrl and getServer_Port throw NullPointerException while it
     * is unset.
     */
    protected Integer   Server_Port;
    protected String    Server_Dir;
    /**
     * Twenty null slots by default; setDatabases stores the caller's array reference as it is,
     * without copying.
     */
    protected String[]  Databases = new String[20];
    protected String    FTP_Host;
    protected String    UtenteFtp;
    protected String    PasswordFTP;
    protected String    Directory;
    protected String    Azienda;
    protected String    TipoAzienda;
    protected String    RagSocAzienda;
    protected String    CodiceAzienda;
    protected String    Printer;

    protected String    PagNewsletter = "";

    protected String     AziendaParent;
    protected String     TipoAziendaParent;
    protected String     RagSocAziendaParent;
    protected String     CodiceAziendaParent;

    public String getServer_BaseUrl() {
        return cybStr.endAssert("http://".concat(this.Server_Host).concat(":").concat(this.Server_Port.toString()).concat("/").concat(this.Server_Dir), "/");
    }

    /**
     * Builds the same string from the same fields as getServer_BaseUrl.
     */
    public String getFTPServer_BaseUrl() {
        return cybStr.endAssert("http://".concat(this.Server_Host).concat(":").concat(this.Server_Port.toString()).concat("/").concat(this.Server_Dir), "/");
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

    public void setAzienda(String Azienda) {
        this.Azienda = Azienda;
    }

    public String getAzienda() {
        return this.Azienda;
    }
    
    public void setRagSocAzienda(String Azienda) {
        this.RagSocAzienda = Azienda;
    }

    public String getRagSocAzienda() {
        return this.RagSocAzienda;
    }
    
    public void setCodiceAzienda(String Azienda) {
        this.CodiceAzienda = Azienda;
    }

    public String getCodiceAzienda() {
        return this.CodiceAzienda;
    }
    
    public void setTipoAzienda(String TipoAzienda) {
        this.TipoAzienda = TipoAzienda;
    }

    public String getTipoAzienda() {
        return this.TipoAzienda;
    }
    /*
     * PARENT
     */
    public void setAziendaParent(String Azienda) {
        this.AziendaParent = Azienda;
    }

    public String getAziendaParent() {
        return this.AziendaParent;
    }
    
    public void setRagSocAziendaParent(String Azienda) {
        this.RagSocAziendaParent = Azienda;
    }

    public String getRagSocAziendaParent() {
        return this.RagSocAziendaParent;
    }
    
    public void setCodiceAziendaParent(String Azienda) {
        this.CodiceAziendaParent = Azienda;
    }

    public String getCodiceAziendaParent() {
        return this.CodiceAziendaParent;
    }
    
    public void setTipoAziendaParent(String TipoAzienda) {
        this.TipoAziendaParent = TipoAzienda;
    }

    public String getTipoAziendaParent() {
        return this.TipoAziendaParent;
    }

    public String getPagNewsletter() {
        return PagNewsletter;
    }
    
    /**
     * FTP_Host, UtenteFtp and PasswordFTP are read together by cybApp's upload and directory
     * helpers and handed to cybHTTP; the password is kept and returned as a plain String.
     */
    public void setFTP_Host(String value) {
        this.FTP_Host = value;
    }

    public String getFTP_Host() {
        return this.FTP_Host;
    }
    
    public void setUtenteFtp(String value) {
        this.UtenteFtp = value;
    }

    public String getUtenteFtp() {
        return this.UtenteFtp;
    }
    
    public void setPasswordFTP(String value) {
        this.PasswordFTP = value;
    }

    public String getPasswordFTP() {
        return this.PasswordFTP;
    }
    
    public void setDirectory(String value) {
        this.Directory = value;
    }

    public String getDirectory() {
        return this.Directory;
    }
}
