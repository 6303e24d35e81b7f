/*
 * Storage exception subtype for format errors, with no message.
 */
package android.api.storage;

public final class StorageFormatException extends StorageException{
    public StorageFormatException(){
        super();
    }
}
