package contract;

/** The settings screen's brightness control reports here. */
public interface PresenterRef {
    void onBrightnessChanged(int value);
}
