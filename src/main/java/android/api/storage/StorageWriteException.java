/*
 * Storage exception subtype for write errors, with no message.
 */
package android.api.storage;

public final class StorageWriteException extends StorageException{
    public StorageWriteException(){
        super();
    }
}
