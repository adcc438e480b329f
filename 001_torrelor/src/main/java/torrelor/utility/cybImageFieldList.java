/*
 * Keeps an ordered list of image field groups and finds the group that owns a given widget or
 * label text. Every lookup walks the list in insertion order, returns the first match and returns
 * null when nothing matches.
 */
package torrelor.utility;

import torrelor.swing.cybFormLabel;
import torrelor.swing.cybTextField;

import java.util.ArrayList;

public class cybImageFieldList {
    private ArrayList<cybImageField> _list = new ArrayList<cybImageField>();
    
    public void add(cybImageField cif){
        this._list.add(cif);
    }
    
    /**
     * Matches on the text of each group's label, so two groups sharing a label text resolve to the
     * first one added.
     */
    public cybImageField get(String name){
        for (cybImageField cif : this._list){
            if (cif.label.getText().equals(name)) return cif;
        }
        return null;
    }
    
    /**
     * Compares references, not text, against any of the four form labels. The text field is not
     * checked here.
     */
    public cybImageField get(cybFormLabel label){
        for (cybImageField cif : this._list){
            if (cif.label == label) return cif;
            if (cif.sfoglia == label) return cif;
            if (cif.reset == label) return cif;
            if (cif.view == label) return cif;
        }
        return null;
    }
    
    public cybImageField get(cybTextField field){
        for (cybImageField cif : this._list){
            if (cif.field == field) return cif;
        }
        return null;
    }

    /**
     * The same reference match, extended to the text field. Java picks the more specific overload
     * when a caller's static type is cybFormLabel or cybTextField.
     */
    public cybImageField get(Object item){
        for (cybImageField cif : this._list){
            if (cif.label == item) return cif;
            if (cif.sfoglia == item) return cif;
            if (cif.reset == item) return cif;
            if (cif.view == item) return cif;
            if (cif.field == item) return cif;
        }
        return null;
    }   

    /**
     * Returns the internal list itself, so adding or removing through it changes what the lookups
     * see.
     */
    public ArrayList<cybImageField> getList(){
        return this._list;
    }
   
}
