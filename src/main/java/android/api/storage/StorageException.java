/*
 * Base checked exception for storage errors, carrying no message.
 */
package android.api.storage;

public class StorageException extends Exception{
    public StorageException(){
        super();
    }
}
