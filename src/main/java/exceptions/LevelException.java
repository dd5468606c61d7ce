/*
 * Checked exception that carries only a message string.
 */
package exceptions;

public class LevelException extends Exception {
    public LevelException(String message) {
        super(message);
    }
}
