package contract;

/** The pre-alarm sound list's row listener (AlarmDialogManager.PrealarmListener). */
public interface PreAlarmCallback {
}
