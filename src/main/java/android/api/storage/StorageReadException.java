/*
 * Storage exception subtype for read errors, with no message.
 */
package android.api.storage;

public final class StorageReadException extends StorageException{ 
    public StorageReadException(){
        super();
    }
}
