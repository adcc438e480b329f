/*
 * Holds the client settings: server host, port and directory, database names and printer. Main
 * reads and writes it through an XML serializer. The constructor supplies defaults, LoadFromOld
 * copies another instance field by field, and getServer_BaseUrl turns host, port and directory
 * into the HTTPS base address that the updater downloads from.
 */
package lanmeRix;

import java.io.Serializable;

public class Config implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String Server_Host;
    private Integer Server_Port;
    private String Server_Dir;
    /**
     * Twenty slots, of which the defaults fill only the first.
     */
    private String[] Databases = new String[20];
    private String Printer;
    
    public Config()
    {
        Databases[0] = "Spedizioni";
        Server_Dir = "";
        Server_Host = "server.example";
        Server_Port = 443;
        Printer = "";
    }
    
    public void LoadFromOld(Config frmConfig)
    {
        // The array reference is shared with frmConfig, not copied.
        this.setDatabases(frmConfig.getDatabases());
        this.setServer_Dir(frmConfig.getServer_Dir());
        this.setServer_Host(frmConfig.getServer_Host());
        // The int getter unboxes, so a null port in frmConfig throws here and stops the copy
        // partway.
        this.setServer_Port(frmConfig.getServer_Port());
        this.setPrinter(frmConfig.getPrinter());
    }
 
    public String getServer_BaseUrl()
    {
        String tmp = "https://"
                .concat(this.Server_Host)
                .concat(":")
                .concat(this.Server_Port.toString())
                .concat("/")
                .concat(this.Server_Dir);
        if(tmp.endsWith("/")) return tmp;
        else return tmp.concat("/");
    }
    
    public void setServer_Host(final String value)
    {
        this.Server_Host = value;
    }
    
    public String getServer_Host()
    {
        return this.Server_Host;
    }
    
    public void setServer_Port(final int value)
    {
        this.Server_Port = value;
    }
    
    /**
     * Unboxing throws a NullPointerException if the port is null.
     */
    public int getServer_Port()
    {
        return this.Server_Port;
    }
    
    public void setServer_Dir(final String value)
    {
        this.Server_Dir = value;
    }
    
    public String getServer_Dir()
    {
        return this.Server_Dir;
    }
    
    public void setDatabases(final String[] value)
    {
        this.Databases = value;
    }
    
    public String[] getDatabases()
    {
        return this.Databases;
    }
    
    public void setPrinter(final String printerName)
    {
        this.Printer = printerName;
    }
    
    public String getPrinter()
    {
        return this.Printer;
    }
}
