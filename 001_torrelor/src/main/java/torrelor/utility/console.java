package torrelor.utility;

import torrelor.xml.cybXML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Classe di supporto per la console di debug
 */
public class console {

    /**
     * Logga l'elemento. Se è documento o un elemento (parte del documento),
     * lo stampa tramite cybXML. Se è qualsiasi altra cosa, la fa stampare e via.
     * @param obj E' l'elemento da stampare
     */
    public static void log(Object obj){
        // Documents and Elements go through cybXML.Output at level 0. Anything else, including
        // null, prints through String.valueOf, so null prints "null".
        if (obj instanceof Document){
            Document doc = (Document)obj;
            cybXML.Output(doc, 0);
        }
        else if (obj instanceof Element){
            Element elm = (Element)obj;
            cybXML.Output(elm, 0);
        }
        else{
            System.out.println(String.valueOf(obj));
        }
    }


}
