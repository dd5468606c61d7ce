/*
 * Checked exception that carries only a message string.
 */
package exceptions;

public class LayerException extends Exception {
    public LayerException(String message) {
        super(message);
    }
}
