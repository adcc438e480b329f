/*
 * Groups the widgets of one image field on a form: its label, its text field, three further form
 * labels and an optional file. Lookups over a set of these objects are done by cybImageFieldList.
 */
package torrelor.utility;

import torrelor.swing.cybFormLabel;
import torrelor.swing.cybTextField;

import java.io.File;

public class cybImageField {
    public cybFormLabel label;
    public cybTextField field;
    public cybFormLabel sfoglia;
    public cybFormLabel reset;
    public cybFormLabel view;
    /**
     * Left null by the shorter constructor.
     */
    public File datafile;
    
    /**
     * Chains to the full constructor with datafile set to null.
     */
    public cybImageField(cybFormLabel label, cybTextField field, cybFormLabel sfoglia, cybFormLabel reset, cybFormLabel view){
        this(label, field, sfoglia, reset, view, null);
    }

    public cybImageField(cybFormLabel label, cybTextField field, cybFormLabel sfoglia, cybFormLabel reset, cybFormLabel view, File datafile){
        this.label = label;
        this.field = field;
        this.sfoglia = sfoglia;
        this.reset = reset;
        this.view = view;
        this.datafile = datafile;
    }
    
}
