/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package cc.com.caltetix.library.adapter.base.util;

public class ItemProviderAnnotationException extends RuntimeException {
    public ItemProviderAnnotationException(String message) {
        super(message);
    }
}
