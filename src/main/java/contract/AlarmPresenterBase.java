package contract;

/** A presenter that a screen attaches itself to. */
public interface AlarmPresenterBase {
    void attach(ActivityContext view);
}
