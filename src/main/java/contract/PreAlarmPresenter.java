package contract;

/** The pre-alarm screen's presenter. */
public interface PreAlarmPresenter extends AlarmPresenterBase {
}
