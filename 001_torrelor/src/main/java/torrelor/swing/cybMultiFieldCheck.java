/*
 * Declares an empty class with no fields or methods.
 */
package torrelor.swing;

public class cybMultiFieldCheck{
}
