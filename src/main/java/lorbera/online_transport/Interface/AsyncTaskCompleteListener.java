package lorbera.online_transport.Interface;

public interface AsyncTaskCompleteListener<String> {
    void onTaskComplete(String result, java.lang.String type);
}
