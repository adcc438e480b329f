/*
 * Static helpers for arrays, Swing list models and tree paths: joining strings with a delimiter,
 * membership tests, index-range slicing, conversion between String arrays and DefaultListModel,
 * resized copies, and text output. The String[] slice converts the array to a list model with
 * String2List, slices the model, then turns it back with List2String, so it follows the model
 * slice's index rules exactly. Every method is static and keeps no state, so calls need no
 * particular order.
 */
package torrelor.array;

import java.util.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.tree.TreePath;

public class cybArr {

    public cybArr() {
    }
    
    /**
     * Skips null entries and puts the delimiter only between entries actually written, so
     * implode(",", {"a", null, "b"}) gives "a,b"; empty strings are kept, so {"", "x"} gives ",x".
     */
    public static String implode(String delim, String[] ary) {
        String out = "";
        boolean written = false;
        for(int i=0; i<ary.length; i++) {
            if(ary[i] != null){
                if(written) {
                    out += delim;
                }
                out += ary[i];
                written = true;
            }
        }
        return out;
    }
    
    /**
     * Skips both null and empty entries; since only non-empty text is ever appended, a non-empty
     * result doubles as the flag that a delimiter is due.
     */
    public static String implode(String delim, ArrayList<String> ary) {
        String out = "";
        for(String i : ary) {
            if(i != null && !i.isEmpty()){
                if(!out.isEmpty()) {
                    out += delim;
                }
                out += i;
            }
        }
        return out;
    }
    
    /**
     * Compares each element's toString with the needle, so elements must be non-null; matching is
     * exact and case-sensitive.
     */
    public static boolean in_array(DefaultListModel haystack, String needle) {
        for (int i = 0; i < haystack.size(); i++) {
            if (haystack.get(i).toString().equals(needle)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean in_array(int[] haystack, int needle) {
        for (int i = 0; i < haystack.length; i++) {
            if (haystack[i] == needle) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean in_array(String[] haystack, String needle) {
        for (int i = 0; i < haystack.length; i++) {
            if (haystack[i] != null && haystack[i].equals(needle)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A negative offset or length counts back from the model size. The resolved length is used as
     * an exclusive end index rather than a count: with five items, offset 1 and length 3 copy
     * items 1 and 2, while offset -2 and length 0 copy items 3 and 4. A length of zero or one
     * beyond the size runs to the end.
     */
    public static DefaultListModel array_slice(DefaultListModel arr, Integer offset, Integer length) {
        DefaultListModel out = new DefaultListModel();
        Integer REAL_Offset;
        if(offset<0) REAL_Offset=arr.size()-Math.abs(offset);
        else REAL_Offset=offset;
        Integer REAL_Length;
        if(length<0) REAL_Length=arr.size()-Math.abs(length);
        else REAL_Length=length;
        if(REAL_Length>arr.size() || REAL_Length==0) REAL_Length=arr.size();
        for(Integer i=REAL_Offset; i<REAL_Length; i++) {
            out.addElement(arr.get(i));
        }
        return out;
    }

    /**
     * Passing zero as the length makes the slice run to the end of the model.
     */
    public static DefaultListModel array_slice(DefaultListModel arr, Integer offset) {
        return array_slice(arr, offset, 0);
    }
    
    /**
     * Elements come back through List2String's toString calls, so the input must hold no nulls.
     */
    public static String[] array_slice(String[] arr, Integer offset, Integer length) {
        DefaultListModel strin = new DefaultListModel();
        DefaultListModel strout = new DefaultListModel();
        strin=String2List(arr);
        strout=array_slice(strin, offset, length);
        return List2String(strout);
    }
    
    public static String[] array_slice(String[] arr, Integer offset) {
        return array_slice(arr, offset, 0);
    }
    
    public static DefaultListModel String2List(String[] strin) {
        DefaultListModel listout = new DefaultListModel();
        for(int i=0; i<strin.length; i++) {
            listout.addElement(strin[i]);
        }
        return listout;
    }
    
    /**
     * Each element is converted with toString, so the result holds text even when the model holds
     * other objects.
     */
    public static String[] List2String(DefaultListModel listin) {
        String[] strout = new String[listin.size()];
        for(int i=0; i<listin.size(); i++) {
            strout[i]=listin.elementAt(i).toString();
        }
        return strout;
    }
    
    /**
     * Entries run from the root component at index 0 down to the last component, each as its
     * toString.
     */
    public static String[] TreePath2String(TreePath listin) {
        String[] strout = new String[listin.getPathCount()];
        for(int i=0; i<listin.getPathCount(); i++) {
            strout[i]=listin.getPathComponent(i).toString();
        }
        return strout;
    }

    /**
     * Reads arr.length before any check, so arr must be non-null; an empty array still yields
     * null.
     */
    public static int[] Clone(int[] arr) {
        return Clone(arr, arr.length);
    }
    
    /**
     * Copies min(arr.length, newdimension) elements into a new array of the requested size,
     * leaving extra slots at the type default: {1, 2, 3} to 5 gives {1, 2, 3, 0, 0}, to 2 gives
     * {1, 2}. A null or empty source returns null, and a negative size throws
     * NegativeArraySizeException.
     */
    public static int[] Clone(int[] arr, int newdimension) {
        if(arr != null && arr.length > 0) {
            int[] arrayNew = new int[newdimension];
            for (int j = 0; j < arr.length && j < newdimension; j++) {
                arrayNew[j] = arr[j];
            }
            return arrayNew;
        } else {
            return null;
        }
    }
    
    public static String[] Clone(String[] arr) {
        return Clone(arr, arr.length);
    }
    
    /**
     * References are shared with the source, not duplicated; the same size rules as the int
     * version apply, with null filling extra slots.
     */
    public static String[] Clone(String[] arr, int newdimension) {
        if(arr != null && arr.length > 0) {
            String[] arrayNew = new String[newdimension];
            for (int j = 0; j < arr.length && j < newdimension; j++) {
                arrayNew[j] = arr[j];
            }
            return arrayNew;
        } else {
            return null;
        }
    }
    
    public static File[] Clone(File[] arr) {
        return Clone(arr, arr.length);
    }
    
    public static File[] Clone(File[] arr, int newdimension) {
        if(arr != null && arr.length > 0) {
            File[] arrayNew = new File[newdimension];
            for (int j = 0; j < arr.length && j < newdimension; j++) {
                arrayNew[j] = arr[j];
            }
            return arrayNew;
        } else {
            return null;
        }
    }
    
    public static boolean[] Clone(boolean[] arr) {
        return Clone(arr, arr.length);
    }
    
    /**
     * Slots beyond the source length are left false.
     */
    public static boolean[] Clone(boolean[] arr, int newdimension) {
        if(arr != null && arr.length > 0) {
            boolean[] arrayNew = new boolean[newdimension];
            for (int j = 0; j < arr.length && j < newdimension; j++) {
                arrayNew[j] = arr[j];
            }
            return arrayNew;
        } else {
            return null;
        }
    }
    
    public static Class[] Clone(Class[] arr) {
        return Clone(arr, arr.length);
    }
    
    public static Class[] Clone(Class[] arr, int newdimension) {
        if(arr != null && arr.length > 0) {
            Class[] arrayNew = new Class[newdimension];
            for (int j = 0; j < arr.length && j < newdimension; j++) {
                arrayNew[j] = arr[j];
            }
            return arrayNew;
        } else {
            return null;
        }
    }
    
    /**
     * Logs the nested contents at INFO level through the logger named after this class.
     */
    public static void Print(Object[] arr){
        Logger.getLogger(cybArr.class.getName()).log(Level.INFO, Arrays.deepToString(arr));
    }
            
    public static String ArrayToString(Object[] arr){
        return Arrays.deepToString(arr);
    }
    
    /**
     * Each int becomes its decimal text before formatting, so {1, 23} gives "[1, 23]".
     */
    public static String ArrayToString(int[] colonneNumber) {
        String[] test = new String[colonneNumber.length];
        for(int i = 0; i < colonneNumber.length; i++) {
            test[i] = String.valueOf(colonneNumber[i]);
        }
        return ArrayToString(test);
    }
    
    /**
     * Returns the first matching index, or -1 when the value is absent or the array is empty.
     */
    public static int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (value == array[i])
                return i;
        }
        return -1;
    }
    
}
