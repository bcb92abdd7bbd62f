package contract;

/** The ringing screen's presenter. */
public interface AlarmPresenter extends AlarmPresenterBase {
}
