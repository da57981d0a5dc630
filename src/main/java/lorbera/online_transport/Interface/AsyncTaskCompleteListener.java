/*
 * A callback that receives a finished task's result together with its type tag.
 */
package lorbera.online_transport.Interface;

public interface AsyncTaskCompleteListener<T> {
    void onTaskComplete(T result, String type);
}
