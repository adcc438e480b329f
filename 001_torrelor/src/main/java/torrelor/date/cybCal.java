/*
 * Wraps GregorianCalendar so that callers use months 1-12 in constructors, getters and setters,
 * while the superclass keeps them 0-11; every crossing adds or subtracts one. Text comes in
 * through fromSTR, which picks the Italian date, Italian date-time or SQL parser by pattern. Text
 * goes out through toITA, toITA_Hour or toSQL, and setDate and getDate are shorthands for fromSTR
 * and toITA. isFestivo matches the DD/MM text against fixed holidays and, in March and April,
 * against the day after the Easter date from _findEasterDay.
 */
package torrelor.date;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 *  - setMonth(m) valido m>=1 e m<=12
 *  - getMonth()  ritorna valori 1-12
 */
public class cybCal extends GregorianCalendar 
{
  private static final long serialVersionUID = 1L;  
    // Constructors
    public cybCal() {
        // Uses a fixed GMT+1 offset with no daylight-saving shift; the constructors taking year,
        // month and day use the JVM default zone and locale instead.
        super(TimeZone.getTimeZone("GMT+1"),Locale.ITALY);
    }
    public cybCal(Locale aLocale) {
        super(TimeZone.getTimeZone("GMT+1"),aLocale);
    }
    public cybCal(TimeZone zone) {
        super(zone);
    }
    public cybCal(TimeZone zone, Locale aLocale) {
        super(zone,aLocale);
    }
    public cybCal(int year, int month, int day) {
      super(year, month-1, day); // month given as 1-12
    }
    public cybCal(int year, int month, int day, int hour, int minute) {
      super(year, month-1, day, hour, minute); // month given as 1-12
    }
    public cybCal(int year, int month, int day, int hour, int minute, int second) {
      super(year, month-1, day, hour, minute, second); // month given as 1-12
    } 
    /**
     * The superclass constructor first loads the current time, and fromSTR overwrites only the
     * fields it parses, so a date-only string keeps the hour, minute and second of construction.
     */
    public cybCal(String data){
        this.setDate(data);
    }

    public void setDate(String strdate){
        this.fromSTR(strdate);
    }
    public String getDate(){
        return this.toITA();
    }

    public int getHour(){
      return this.get(GregorianCalendar.HOUR_OF_DAY);
     }
    public int getMinute(){
      return this.get(GregorianCalendar.MINUTE);
     }
    public int getSecond(){
      return this.get(GregorianCalendar.SECOND);
    }    
    public int getYear(){
      return this.get(GregorianCalendar.YEAR);
    }
    public int getMonth(){
        return this.get(GregorianCalendar.MONTH)+1;
    }
    public int getDay(){
        return this.get(GregorianCalendar.DAY_OF_MONTH);
    }
    public void setYear(int y){
        this.set(GregorianCalendar.YEAR,y);
    }
    /**
     * Takes 1-12 and stores 0-11; because the calendar is lenient, 13 rolls into January of the
     * next year.
     */
    public void setMonth(int m){
        this.set(GregorianCalendar.MONTH,m-1);
    }
    public void setDay(int d){
        this.set(GregorianCalendar.DAY_OF_MONTH,d);
    }
    /**
     * Time of day is ignored; each side's fields are read in its own zone.
     */
    public boolean sameDate(cybCal other){
        if(this.getYear()==other.getYear() && this.getMonth()==other.getMonth() && this.getDay()==other.getDay()){
            return true;
        }
    return false;
  } 
    public boolean isFestivo(){
        // date->DD/MM/YYYY ->string
        String sData=this.getDate().substring(0,5);
        if (sData.equals("01/01") || sData.equals("06/01") ||
            sData.equals("25/04") || sData.equals("01/05") ||
            sData.equals("02/06") || sData.equals("15/08") ||
            sData.equals("01/11") || sData.equals("08/12") ||
            sData.equals("25/12") || sData.equals("26/12")){
             return true;   
        }
        // The day after Easter always falls in March or April, so Easter is only computed then;
        // _findEasterDay throws for years up to 1582.
        if((this.getMonth()>2)&&(this.getMonth()<5)){
            // Determine pasquetta
            cybCal pasquetta;
            pasquetta=_findEasterDay();
            pasquetta.add( GregorianCalendar.DATE, 1 );
            String sPasquetta=pasquetta.getDate().substring(0,5);
            if(sData.equals(sPasquetta)){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Computes Gregorian Easter Sunday for this year with integer arithmetic and returns it as a
     * new cybCal in the default zone, leaving this object unchanged.
     */
    public final cybCal _findEasterDay() throws IllegalArgumentException{
        // This function is used to determin Easter.
        int year    = this.getYear();
        if(year<=1582) {
            throw new IllegalArgumentException( "Algorithm invalid before April 1583" );
        }
        // Worked for 2024: golden 11, century 21, x 3, z 1, d 2517, epact (121+20+1-3)%30 = 19, n
        // = 25, then 25 + 7 - 2542%7 = 31, so Easter is 31 March.
        int golden  = (year%19)+1; // Metonic cycle
        int century = (year/100)+1; // e.g. 1984 was in 20th century
        int x       = (3*century/4) - 12; // number of years where num/100+num=0
        int z       = ((8*century+5)/25 - 5); // special case
        int d       = (5*year/4) - x - 10; // Find Sunday
        int epact   = (11*golden + 20 + z - x) % 30;
        // correct for exceptions
        if((epact==25 && golden>11) || epact==24){
            epact++;
        }
        // Find full moon
        int n = 44 - epact;
            n += 30*(n<21 ? 1 : 0);
        // advance to Sunday
        n += 7 - (d+n)%7;
        if(n>31){
            // Values of n above 31 spill into April; the month literals are 1-based, as the
            // constructor expects.
            return new cybCal( year, 04, n-31 ); 
        }else   {
            return new cybCal( year, 03, n    );
        }
    }
    
    //  Conversioni
    public void fromSTR(String datastr) throws IllegalArgumentException {
        // The Italian pattern allows any tail, and a colon anywhere selects the date-time parser.
        // The SQL pattern must match the whole string, but fromSQL also requires exactly 10
        // characters.
        if(datastr.matches("[0-9]{2}/{1}[0-9]{2}/{1}[0-9]{2,4}.*")) {          
            if(datastr.contains(":")) {
                fromITAHour(datastr);
            }else{
                fromITA(datastr);
            }
        } else if(datastr.matches("[0-9]{2,4}-{1}[0-9]{2}-{1}[0-9]{2}") ){
            fromSQL(datastr);
        } else {
            throw new IllegalArgumentException(datastr.concat(" non e' una data in un formato riconosciuto"));
        }
    }
    public void fromITA(String datastr) throws IllegalArgumentException{        
        int giorno;
        int mese;
        int anno;
        // Every failure, including a bad number or an out-of-range substring, is rethrown as
        // IllegalArgumentException with the cause attached.
        try {
            if(!datastr.contains("/") || datastr.length()<8 || datastr.charAt(2)!='/' || datastr.charAt(5)!='/'){
                throw new IllegalArgumentException(datastr.concat(" non e' una data italiana valida"));
            }
            // ottengo i valori di giornio mese e anno dalla stringa per il calendario
            giorno=Integer.parseInt(datastr.substring(0, 2));
            mese=Integer.parseInt(datastr.substring(3, 5));
            // A two-digit year becomes 20YY; with more than eight characters, the four after the
            // second slash replace it. A nine-character input fails in the substring.
            anno=2000+Integer.parseInt(datastr.substring(6, 8));
            if(datastr.length()>8){
                anno=Integer.parseInt(datastr.substring(6, 10));
            }
            this.set(anno,mese-1,giorno);
        }catch (Exception e){
            throw new IllegalArgumentException(datastr.concat(" non e' una data italiana valida"), e);
        }
    }
     public void fromITAHour(String datastr) throws IllegalArgumentException{        
        int giorno;
        int mese;
        int anno;
        int hour;
        int min;
        int sec;
        try {
            if(!datastr.contains("/") || datastr.length()<8 || datastr.charAt(2)!='/' || datastr.charAt(5)!='/'){
                throw new IllegalArgumentException(datastr.concat(" non e' una data italiana valida"));
            }
            giorno=Integer.parseInt(datastr.substring(0, 2));
            mese=Integer.parseInt(datastr.substring(3, 5));
            anno=2000+Integer.parseInt(datastr.substring(6, 8));
            if(datastr.length()>8){
                anno=Integer.parseInt(datastr.substring(6, 10));
            }
            // Time is read at fixed offsets, so the input must be DD/MM/YYYY HH:MM:SS; with a
            // two-digit year the year substring takes in a space and parsing fails.
            hour=Integer.parseInt(datastr.substring(11, 13));
            min=Integer.parseInt(datastr.substring(14, 16));
            sec=Integer.parseInt(datastr.substring(17, 19));
            this.set(anno,mese-1,giorno,hour,min,sec);
        }catch (Exception e){
            throw new IllegalArgumentException(datastr.concat(" non e' una data italiana valida"), e);
        }
    }
    public void fromSQL(String datastr) throws IllegalArgumentException{        
        int giorno;
        int mese;
        int anno;
        try {
            if(!datastr.contains("-") || datastr.length()!=10 || datastr.charAt(4)!='-' || datastr.charAt(7)!='-'){
                throw new IllegalArgumentException(datastr.concat(" non e' una data SQL valida"));
            }
            // ottengo i valori di giornio mese e anno dalla stringa per il calendario
            giorno=Integer.parseInt(datastr.substring(8, 10));
            mese=Integer.parseInt(datastr.substring(5, 7));
            anno=Integer.parseInt(datastr.substring(0, 4));
            this.set(anno,mese-1,giorno);
        }catch (Exception e){
            throw new IllegalArgumentException(datastr.concat(" non e' una data SQL valida"), e);
        }
    }
    
    // Converto calendingToSTR
    public String toITA(){
        return String.format("%02d/%02d/%04d", this.getDay(), this.getMonth(), this.getYear());
    }
    public String toITA_Hour(){
        return String.format("%02d/%02d/%04d %02d:%02d:%02d", this.getDay(), this.getMonth(), this.getYear(),this.getHour(), this.getMinute(), this.getSecond());
    }
    public String toSQL(){
         return String.format("%04d-%02d-%02d", this.getYear(), this.getMonth(), this.getDay());
    }
    /**
     * Adds days, then weeks times seven, then months, and the order matters at month ends:
     * 30/01/2024 plus one day and one month gives 31/01, then 29/02/2024.
     */
    public static String Aggiungi(int giorni,int settimane,int mesi,String oggi){
        cybCal c = new cybCal(oggi);
      if(giorni!=0){
            c.add(GregorianCalendar.DAY_OF_YEAR, giorni); // giorni
        }
        if(settimane!=0){
            c.add(GregorianCalendar.DAY_OF_YEAR, (settimane *7)); // settimane
        }
        if(mesi!=0){
           c.add(GregorianCalendar.MONTH, (mesi)); // mesi
        }
        cybCal newdata= new cybCal(c.getTimeZone());
        newdata.setTime(c.getTime());
        return newdata.getDate(); 
    }
 }
