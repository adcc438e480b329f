/*
 * Static helpers convert Italian DD/MM/YYYY and SQL YYYY-MM-DD strings to and from plain Calendar
 * objects. They read single fields, map English day names and month numbers to Italian words, and
 * stamp the current time for logs. STRtoCAL dispatches to the two parsers; nothing is kept between
 * calls.
 */
package torrelor.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class cybDate 
{ 
    // Converto Stringa a Calendario
    public static Calendar STRtoCAL(String datastr) throws IllegalArgumentException {
        // Dispatch uses only the separator, and the slash is checked first, so a string containing
        // both goes to ITAtoCAL.
        if(datastr.contains("/")){
            return ITAtoCAL(datastr);
        }
        if(datastr.contains("-")){
            return SQLtoCAL(datastr);
        }
        throw new IllegalArgumentException(datastr.concat(" non e' una data in un formato riconosciuto"));
    }
    public static Calendar ITAtoCAL(String datastr) throws IllegalArgumentException{        
        int giorno;
        int mese;
        int anno;
        if(!datastr.contains("/") || datastr.length()<8 || datastr.charAt(2)!='/' || datastr.charAt(5)!='/'){
            throw new IllegalArgumentException(datastr.concat(" non e' una data italiana valida"));
        }
        // ottengo i valori di giornio mese e anno dalla stringa per il calendario
        giorno=Integer.parseInt(datastr.substring(0, 2));
        mese=Integer.parseInt(datastr.substring(3, 5));
        // A two-digit year becomes 20YY, and with more than eight characters the four-digit year
        // after the slash replaces it.
        anno=2000+Integer.parseInt(datastr.substring(6, 8));
        if(datastr.length()>8){
            anno=Integer.parseInt(datastr.substring(6, 10));
        }
        // Builds the calendar in the default zone and locale, with the time at midnight.
        return new GregorianCalendar(anno,mese-1,giorno);
    }
    public static Calendar SQLtoCAL(String datastr) throws IllegalArgumentException{        
        int giorno;
        int mese;
        int anno;
        if(!datastr.contains("-") || datastr.length()!=10 || datastr.charAt(4)!='-' || datastr.charAt(7)!='-'){
            throw new IllegalArgumentException(datastr.concat(" non e' una data SQL valida"));
        }
        // ottengo i valori di giornio mese e anno dalla stringa per il calendario
        giorno=Integer.parseInt(datastr.substring(8, 10));
        mese=Integer.parseInt(datastr.substring(5, 7));
        anno=Integer.parseInt(datastr.substring(0, 4));
        return new GregorianCalendar(anno,mese-1,giorno);
    }
    // Converto Calendingo a Stringa
    public static String CALtoITA(Calendar data){
        // Calendar months are 0-based, hence the +1.
        return String.format("%02d/%02d/%04d", data.get(Calendar.DAY_OF_MONTH), data.get(Calendar.MONTH)+1, data.get(Calendar.YEAR));
    }
    public static String CALtoSQL(Calendar data){
        return String.format("%04d-%02d-%02d", data.get(Calendar.YEAR), data.get(Calendar.MONTH)+1, data.get(Calendar.DAY_OF_MONTH));
    }
    // Estraggo singola componente da Calendario
    public static int  Giorno(Calendar data){
        return data.get(Calendar.DAY_OF_MONTH);
    }
    public static int  Mese(Calendar data){
        // Returns the raw 0-based month, e.g. 0 for January, unlike CALtoITA.
        return data.get(Calendar.MONTH);
    }
    public static int  Anno(Calendar data){
        return data.get(Calendar.YEAR);
    }
    public static String GiornoIta(String giorno,boolean maiuscolo){
        String giornoIta = "";

        // Matches full English day names exactly and with case; any other input gives an empty
        // string, even with maiuscolo set.
        if(giorno.equals("Monday")){
            giornoIta = "Luned\u00ec";
        }
        if(giorno.equals("Tuesday")){
            giornoIta = "Marted\u00ec";
        }
        if(giorno.equals("Wednesday")){
            giornoIta = "Mercoled\u00ec";
        }
        if(giorno.equals("Thursday")){
            giornoIta = "Giovedi";
        }
        if(giorno.equals("Friday")){
            giornoIta = "Venerd\u00ec";
        }
        if(giorno.equals("Saturday")){
            giornoIta = "Sabato";
        }
        if(giorno.equals("Sunday")){
            giornoIta = "Domenica";
        }
        if(maiuscolo){
            giornoIta=giornoIta.toUpperCase();
        }
        return giornoIta;
    }
    public static String MeseIta(String mese,boolean maiuscolo){
        String meseIta = "";
        // Accepts 1 to 12, with or without a leading zero for 1 to 9; any other input gives an
        // empty string.
        if(mese.equals("01") || mese.equals("1")){
            meseIta = "Gennaio";
        }
        if(mese.equals("02")|| mese.equals("2")){
            meseIta = "Febbraio";
        }
        if(mese.equals("03")|| mese.equals("3")){
            meseIta = "Marzo";
        }
        if(mese.equals("04")|| mese.equals("4")){
            meseIta = "Aprile";
        }
        if(mese.equals("05") || mese.equals("5")){
            meseIta = "Maggio";
        }
        if(mese.equals("06")|| mese.equals("6")){
            meseIta = "Giugno";
        }
        if(mese.equals("07")|| mese.equals("7")){
            meseIta = "Luglio";
        }
        if(mese.equals("08")|| mese.equals("8")){
            meseIta = "Agosto";
        }
        if(mese.equals("09")|| mese.equals("9")){
            meseIta = "Settembre";
        }
        if(mese.equals("10")){
            meseIta = "Ottobre";
        }
        if(mese.equals("11")){
            meseIta = "Novembre";
        }
        if(mese.equals("12")){
            meseIta = "Dicembre";
        }
        if(maiuscolo){
            meseIta=meseIta.toUpperCase();
        }
        return meseIta;
    }    
    public static String getDateLog() {
        String strDateFormat = "yyyy/MM/dd HH:mm:ss.SSS";
        // Formats the current time in the default zone as year/month/day
        // hours:minutes:seconds.milliseconds. A new formatter is built on each call.
        DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        Date date = new Date();
        return dateFormat.format(date);
    } 
}
