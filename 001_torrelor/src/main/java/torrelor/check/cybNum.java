/*
 * Parses numeric text: the check methods report whether a string parses as int, long or float, and
 * the str2 methods return the parsed value or 0 when it does not.
 */
package torrelor.check;

public class cybNum {

    public cybNum() {
    }
    
    /**
     * A null string makes Integer.parseInt throw NumberFormatException, so it returns false;
     * out-of-range text such as "2147483648" also fails.
     */
    public static boolean checkINT(String s) {
        int test;
        try {
            test=Integer.parseInt(s);
            String.valueOf(test);
            return true;
        } catch(NumberFormatException ex) {
            return false;
        }
    }
    
    public static boolean checkLONG(String s) {
        long test;
        try {
            test=Long.parseLong(s);
            String.valueOf(test);
            return true;
        } catch(NumberFormatException ex) {
            return false;
        }
    }

    public static boolean checkFLOAT(String s) {
        float test;
        // Float.parseFloat throws NullPointerException rather than NumberFormatException on null,
        // so null is rejected here first.
        if(s==null) {
            return false;
        }
        try {
            test=Float.parseFloat(s);
            String.valueOf(test);
            return true;
        } catch(NumberFormatException ex) {
            return false;
        }
    }
    
    /**
     * Unparsable input gives 0, the same as "0", so callers cannot tell the two apart.
     */
    public static int str2int(String s) {
        int ret=0;
        if(checkINT(s)) {
            ret=Integer.valueOf(s);
        }
        return ret;
    }
    
    /**
     * Float parsing trims surrounding whitespace and accepts forms like "1e3" or "NaN", which all
     * pass the check here.
     */
    public static float str2float(String s) {
        float ret=0;
        if(checkFLOAT(s)) {
            ret=Float.valueOf(s);
        }
        return ret;
    }
}
